package com.cymetix.supercode.ui.activity.agriculture;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SowSeedActivity$1 extends WebViewClient {

    final SowSeedActivity activity;

    SowSeedActivity$1(final SowSeedActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String str) {
        webview.loadUrl(str);
        return true;
    }
}
