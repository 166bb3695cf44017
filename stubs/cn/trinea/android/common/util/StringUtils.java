// Stand-in for trinea android-common's StringUtils (not served by the registry): only the members this app calls.
package cn.trinea.android.common.util;

public class StringUtils {

    private StringUtils() {
    }

    /** True when the text is null or has length 0. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** Null-safe equality of two strings. */
    public static boolean isEquals(String actual, String expected) {
        return actual == expected || (actual != null && actual.equals(expected));
    }
}
