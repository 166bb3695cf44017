/*
 * Pads a string to a given length with a fill character on the left or the right. Strings already
 * at or above that length come back unchanged and are never truncated.
 */
package com.cymetix.supercode.tools;

/**
 *  补齐工具
 */

public class PadTools {
    /**
     * 左补齐
     */
    public static  String padLeft(String src, int len, char ch) {
        // Example: padLeft("42", 5, '0') gives diff 3, copies "42" to offsets 3 and 4, fills
        // offsets 0 to 2 and yields "00042".
        int diff = len - src.length();
        if (diff > 0) {
            char[] charr = new char[len];
            char[] old = src.toCharArray();
            System.arraycopy(old, 0, charr, diff, old.length);
            for (int i = 0; i < diff; i++) {
                charr[i] = ch;
            }
            return new String(charr);
        }
        return src;
    }
    /**
     * 右补齐
     */
    public static String padRight(String src, int len, char ch) {
        int diff = len - src.length();
        if (diff > 0) {
            char[] charr = new char[len];
            char[] old = src.toCharArray();
            System.arraycopy(old, 0, charr, 0, old.length);
            for (int i = src.length(); i < len; i++) {
                charr[i] = ch;
            }
            return new String(charr);
        }
        return src;
    }
}
