/*
 * Realm model class with an integer ID and five string columns, laid out like As_Table except that
 * the first string column is required; plain getter and setter pairs read and write each field.
 */
package com.misalin.realmassethelper;

import io.realm.RealmObject;
import io.realm.annotations.Required;

public class Eng_Table extends RealmObject {
    private Integer ID;
    /**
     * Realm rejects null for this field, so a record cannot be saved with it unset.
     */
    @Required
    private String Eng_Word;
    private String Eng_Meaning;
    private String Eng_Synonym;
    private String Eng_Antonym;
    private String Eng_Sc_Name;

    /**
     * Unboxes the Integer field and throws NullPointerException if ID was never set.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getEng_Word() {
        return Eng_Word;
    }

    public void setEng_Word(String eng_Word) {
        Eng_Word = eng_Word;
    }

    public String getEng_Meaning() {
        return Eng_Meaning;
    }

    public void setEng_Meaning(String eng_Meaning) {
        Eng_Meaning = eng_Meaning;
    }

    public String getEng_Synonym() {
        return Eng_Synonym;
    }

    public void setEng_Synonym(String eng_Synonym) {
        Eng_Synonym = eng_Synonym;
    }

    public String getEng_Antonym() {
        return Eng_Antonym;
    }

    public void setEng_Antonym(String eng_Antonym) {
        Eng_Antonym = eng_Antonym;
    }

    public String getEng_Sc_Name() {
        return Eng_Sc_Name;
    }

    public void setEng_Sc_Name(String eng_Sc_Name) {
        Eng_Sc_Name = eng_Sc_Name;
    }
}
