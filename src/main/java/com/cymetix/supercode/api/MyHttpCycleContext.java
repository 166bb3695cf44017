/*
 * Extends the library's HTTP cycle context so that implementers also expose an Android Context.
 */
package com.cymetix.supercode.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.HttpCycleContext;

public interface MyHttpCycleContext extends HttpCycleContext {
    public Context getContext();
}
