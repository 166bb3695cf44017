// Stand-in for toolsfinal's StringUtils (cn.finalteam.toolsfinal, not served by the registry): only the members this app calls.
package cn.finalteam.toolsfinal;

public class StringUtils {

    private StringUtils() {
    }

    /** True when the text is null or has length 0. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
