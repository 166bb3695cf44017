/*
 * Stores launch state in shared preferences through PreferencesUtils with the application context.
 * It keeps a first-open flag that reads true until markFirstOpenDone writes false, and the last
 * recorded version code, which reads -1 when never stored. resetLastVersionCode writes that same
 * -1, so afterwards getLastVersionCode cannot tell a reset from a fresh install.
 */
package com.cymetix.supercode.tools;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.ui.IApplication;

/**
 * 启动工具
 */

public class SplashTools {
    public static final int STATE_FIRST = 1;//首次安装
    public static final int STATE_UPGRADE = 2;//版本更新
    public static final int STATE_NORMAL = 3;//正常进入
    private final static String TAG = SplashTools.class.getSimpleName();
    /**
     * 是否是第一次打开
     */
    private static final String KEY_FIRST_OPEN = "first_open";
    /**
     * 最后一次版本号
     */
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";

    /**
     * 是否首次打开
     *
     * @return
     */
    public static boolean isFirstOpen() {
        return PreferencesUtils.getBoolean(IApplication.getContext(), KEY_FIRST_OPEN, true);
    }

    /**
     * 设置已不是首次打开
     */
    public static void markFirstOpenDone() {
        PreferencesUtils.putBoolean(IApplication.getContext(), KEY_FIRST_OPEN, false);
    }

    /**
     * 清除上次记录的版本号
     */
    public static void resetLastVersionCode() {
        PreferencesUtils.putInt(IApplication.getContext(), KEY_LAST_VERSION_CODE, -1);
    }

    /**
     * 获取上次版本号
     *
     * @return
     */
    public static int getLastVersionCode() {
        return PreferencesUtils.getInt(IApplication.getContext(), KEY_LAST_VERSION_CODE, -1);
    }
}
