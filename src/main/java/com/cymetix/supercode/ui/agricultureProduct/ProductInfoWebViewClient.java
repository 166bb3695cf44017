/*
 * After each finished load, calls the page function named by activity.function with activity.ID.
 * For example, function f and ID 42 run javascript:f('42').
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProductInfoWebViewClient extends WebViewClient {

    final ProductInfoActivity activity;

    ProductInfoWebViewClient(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.mWebView.loadUrl("javascript:" + activity.function + "('" + activity.ID + "')");
        Log.i("URL", "javascript:" + activity.function + "('10','1','','','','" + activity.ID + "')");
        super.onPageFinished(view, url);
    }

}
