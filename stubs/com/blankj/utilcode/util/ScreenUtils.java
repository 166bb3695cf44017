// Stand-in for blankj utilcode's ScreenUtils (not served by the registry): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth() {
        WindowManager windowManager =
                (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
