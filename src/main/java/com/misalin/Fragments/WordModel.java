/*
 * Gives one read-only view of a dictionary entry backed by either an As_Table or an Eng_Table row.
 * The constructor that is used sets is_en, and each getter reads from the matching table. Text
 * getters pass their value through checkNull, so callers get "" instead of null.
 */
package com.misalin.Fragments;

import com.misalin.realmassethelper.As_Table;
import com.misalin.realmassethelper.Eng_Table;

public class WordModel {

    /**
     * Stays false for the As_Table constructor; only the Eng_Table constructor sets it, and it
     * decides which of the two table fields every getter reads.
     */
    private boolean is_en=false;
    private
    As_Table as_table;
    private Eng_Table eng_table;
    WordModel (As_Table as_table){
        this.as_table=as_table;
    }

    WordModel (Eng_Table eng_table){
        is_en=true;
        this.eng_table=eng_table;
    }

    public String getSynnonym() {
        if(is_en){
            return checkNull(eng_table.getEng_Synonym());
        }else {
        return checkNull(as_table.getAs_Synonym());
        }
    }

    public String getAntonym() {
        if (is_en) {
            return checkNull(eng_table.getEng_Antonym());
        }else{
            return checkNull(as_table.getAs_Antonym());
        }
    }

    public String getSc_meaning() {
        if (is_en) {
            return checkNull(eng_table.getEng_Sc_Name());
        }else{
        return checkNull(as_table.getAs_Sc_Name());
        }
    }

    /**
     * Returned without any null handling, unlike the text getters.
     */
    public int getId() {
        if (is_en) {
            return  eng_table.getID();
        }else{
            return  as_table.getID();
        }
    }

    public String getWord() {
        if (is_en) {
            return checkNull(eng_table.getEng_Word());
        }else{
            return checkNull(as_table.getAs_Word());
        }
    }
    public String getMeaning() {
        if (is_en) {
            return checkNull(eng_table.getEng_Meaning());
        } else {
            return checkNull(as_table.getAs_Meaning());
        }
    }

    /**
     * Turns null into "" and returns any other string unchanged, including an empty one.
     */
    private String checkNull(String text) {
        if(text!=null) {
            return text;
        }else{
            return "";
        }
    }
}
