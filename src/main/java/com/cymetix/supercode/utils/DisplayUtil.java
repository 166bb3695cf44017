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
}
