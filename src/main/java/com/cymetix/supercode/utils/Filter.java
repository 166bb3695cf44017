package com.cymetix.supercode.utils;

/** Checks of typed-in keywords and codes. */
public class Filter {

    /** Whether a search keyword holds other characters than letters, digits, Chinese and - _ . @ */
    public static boolean StringFilter(String keyword) {
        return !keyword.matches("[\\w\\u4e00-\\u9fa5@.\\-]*");
    }

    /** The logistics code in a typed-in text (letters and digits only), or "" when it is none. */
    public static String getDeliver(String code) {
        return code != null && code.matches("[0-9A-Za-z]{6,}") ? code : "";
    }
}
