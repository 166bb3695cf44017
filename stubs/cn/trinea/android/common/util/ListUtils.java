// Stand-in for trinea android-common's ListUtils (not served by the registry): only the members this app calls.
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {

    private ListUtils() {
    }

    /** True when the list is null or has no elements. */
    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }
}
