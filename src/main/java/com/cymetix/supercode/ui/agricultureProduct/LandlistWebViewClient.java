/*
 * Configures LandlistActivity's web view so that link taps never navigate, and each finished page
 * load receives the activity's ids. After a load, the client calls the page functions getPlotsID,
 * getProductID and getCorpID, one for each id that is not null or empty. For example, plotsId "12"
 * runs javascript:getPlotsID('12'). The ids are sent again on every finished load.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LandlistWebViewClient extends WebViewClient {

    final LandlistActivity activity;

    LandlistWebViewClient(LandlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView that the URL was handled, and since nothing loads it,
        // tapping a link keeps the current page.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(!TextUtils.isEmpty(activity.plotsId)){
            activity.mWebView.loadUrl("javascript:getPlotsID('"+activity.plotsId+"')");
            Log.i("function","javascript:getPlotsID('"+activity.plotsId+"')");
        }

        if(!TextUtils.isEmpty(activity.productID)){
            activity.mWebView.loadUrl("javascript:getProductID('"+activity.productID+"')");
            Log.i("function","javascript:getProductID('"+activity.productID+"')");
        }

        if(!TextUtils.isEmpty(activity.corpID)){
            activity.mWebView.loadUrl("javascript:getCorpID('"+activity.corpID+"')");
            Log.i("function","javascript:getCropID('"+activity.corpID+"')");
        }
        super.onPageFinished(view, url);
    }

}
