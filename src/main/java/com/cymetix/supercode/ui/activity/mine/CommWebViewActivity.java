/*
 * Shows the content passed in the launching Intent's "data" extra in a zoomable web view with
 * large text. The content loads as a URL when it starts with "http" and as inline HTML otherwise.
 * The extra is read before the web view is set up, and the back key moves through web history
 * first.
 */
package com.cymetix.supercode.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.widget.ProgressWebView;

public class CommWebViewActivity extends StateViewActivity {

    @Bind(R.id.pw_common)
    ProgressWebView mPwCommon;

    private String mContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitleBar("培训教育", true);
        ButterKnife.bind(this);
        // This must run before setupWebView, which decides what to load from mContent.
        initStateView();
        setupWebView();
    }

    private void initStateView() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, which replaces the "" default;
            // the isEmpty check in setupWebView covers both cases.
            mContent = intent.getStringExtra("data");
        }
    }

    private void setupWebView() {
        WebSettings webSettings = mPwCommon.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setBuiltInZoomControls(true);//缩放控制
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mDensity = dm.densityDpi;
        // Only screens denser than 240 dpi get a default font size of 30. For example, a 320 dpi
        // device gets it and a 240 dpi device keeps the stock size.
        if (mDensity > 240) {
            webSettings.setDefaultFontSize(30);
        }
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        if (!TextUtils.isEmpty(mContent)) {
            if(mContent.startsWith("http")){
                mPwCommon.loadUrl(mContent);
            }else {
                mPwCommon.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mPwCommon.canGoBack()) {
            mPwCommon.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
