// Stand-in for blankj utilcode's ConvertUtils (not served by the registry): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** Density-independent pixels to whole pixels for the device's display. */
    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
