/*
 * Holds one search-history entry: the text that was searched and the language it was searched in,
 * as plain strings.
 */
package com.misalin.Utils;

public class History_Model {
    String History_SearchText;
    String Seach_Language;

    public String getSeach_Language() {
        return Seach_Language;
    }

    public void setSeach_Language(String seach_Language) {
        this.Seach_Language = seach_Language;
    }

    public String getHistory_SearchText() {
        return History_SearchText;
    }

    public void setHistory_SearchText(String history_SearchText) {
        this.History_SearchText = history_SearchText;
    }
}
