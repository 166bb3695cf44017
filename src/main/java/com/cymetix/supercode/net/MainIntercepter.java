/*
 * Logs the method and URL of each outgoing OkHttp request, then passes the same request on
 * unchanged. A single shared instance is created lazily.
 */
package com.cymetix.supercode.net;

import com.cymetix.supercode.tools.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主拦截器：记录请求地址后原样发出请求
 */
public class MainIntercepter implements Interceptor {

    private static final String TAG = "MainIntercepter";

    private static MainIntercepter instance;

    private MainIntercepter() {
    }

    /**
     * This is synchronized so two threads calling at the same time cannot each create their own
     * instance.
     */
    public static synchronized MainIntercepter getInstance() {
        if (instance == null) {
            instance = new MainIntercepter();
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtil.debug(TAG, request.method() + " " + request.url());
        return chain.proceed(request);
    }
}
