/*
 * Shows the help web page inside a ProgressWebView that reuses the about-screen layout. JavaScript
 * and DOM storage are turned on before the page is loaded.
 */
package com.cymetix.supercode.ui.activity.mine;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.widget.ProgressWebView;

/**
 * 帮助（我的 → 帮助），网页
 */
public class HelpActivity extends StateViewActivity {
    public static final String HELP_URL = "http://203.0.113.10/appwap/help.aspx";

    ProgressWebView mPwCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("帮助");
        mPwCommon = (ProgressWebView) findViewById(R.id.pw_common);
        initStateView();
    }

    private void initStateView() {
        WebSettings webSettings = mPwCommon.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The page is loaded once in onCreate, and any navigation inside it builds the history
        // that onKeyDown uses.
        mPwCommon.loadUrl(HELP_URL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the web history. Only when there is no history left does
        // it fall through to the default handling, which leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPwCommon.canGoBack()) {
            mPwCommon.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
