/*
 * Holds a global, mutable language code that starts as "As".
 */
package com.misalin.Utils;

public class TextClass {


    public static String LanguageSelected = "As";



}
