/*
 * Realm model class with an integer ID and five string columns; Realm persists each private field,
 * and the getter and setter pairs read and write them with no checks beyond unboxing the ID.
 */
package com.misalin.realmassethelper;

import io.realm.RealmObject;

public class As_Table extends RealmObject {
    private Integer ID;
    /**
     * None of these strings is marked required, so Realm accepts and stores null for each.
     */
    private String
            As_Word,
            As_Meaning,
            As_Synonym,
            As_Antonym,
            As_Sc_Name;

    /**
     * Unboxes the Integer field, so it throws NullPointerException while ID is still null.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getAs_Word() {
        return As_Word;
    }

    public void setAs_Word(String as_Word) {
        As_Word = as_Word;
    }

    public String getAs_Meaning() {
        return As_Meaning;
    }

    public void setAs_Meaning(String as_Meaning) {
        As_Meaning = as_Meaning;
    }

    public String getAs_Synonym() {
        return As_Synonym;
    }

    public void setAs_Synonym(String as_Synonym) {
        As_Synonym = as_Synonym;
    }

    public String getAs_Antonym() {
        return As_Antonym;
    }

    public void setAs_Antonym(String as_Antonym) {
        As_Antonym = as_Antonym;
    }

    public String getAs_Sc_Name() {
        return As_Sc_Name;
    }

    public void setAs_Sc_Name(String as_Sc_Name) {
        As_Sc_Name = as_Sc_Name;
    }
}
