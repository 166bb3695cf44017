// Stand-in for trinea android-common's ScreenUtils (not served by the registry): only the members this app calls.
package cn.trinea.android.common.util;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /** Converts density-independent pixels to pixels for the context's display. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Same as {@link #dpToPx}, rounded to the nearest whole pixel. */
    public static int dpToPxInt(Context context, float dp) {
        return (int) (dpToPx(context, dp) + 0.5f);
    }
}
