/*
 * WebView client for older web pages that shows a network-error toast when a page fails to load.
 * Subclasses can reach the context through the protected field.
 */
package com.cymetix.supercode.enable.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymetix.supercode.utils.ToastUtils;

/**
 * 旧版网页的 WebViewClient：页面在本 WebView 中打开，加载失败时提示
 */
public class BaseWebViewClient extends WebViewClient {

    protected final Context context;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ToastUtils.simpleToast(context, "网络错误，请稍后重试");
    }
}
