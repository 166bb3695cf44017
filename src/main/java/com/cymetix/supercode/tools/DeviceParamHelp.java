/*
 * Returns the display width in pixels from the Context's resource DisplayMetrics.
 */
package com.cymetix.supercode.tools;

import android.content.Context;

/**
 * 设备参数
 */
public class DeviceParamHelp {

    private DeviceParamHelp() {
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
