/*
 * Static helpers: the application-wide Context from IApplication, and conversion from dp to
 * pixels.
 */
package com.cymetix.supercode.utils;

import android.content.Context;

import com.cymetix.supercode.ui.IApplication;

/**
 * 旧版取全局 Context（程序的 Application）
 */
public class DisplayUtil {

    public static Context getContext() {
        return IApplication.getContext();
    }

    /** dp 换算成像素 */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at 1.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
