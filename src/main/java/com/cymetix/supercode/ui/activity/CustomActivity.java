/*
 * Opens a URL passed in the launching Intent in a JavaScript-enabled web view and uses the
 * Intent's name extra as the screen title. The back key walks the page history before leaving.
 */
package com.cymetix.supercode.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.widget.ProgressWebView;

public class CustomActivity extends StateViewActivity {

    public static final String EXTRA_GOTO_URL = "gotoUrl";
    public static final String EXTRA_GOTO_NAME = "gotoName";

    @Bind(R.id.pw_common)
    ProgressWebView mPwCommon;

    private String gotoUrl;
    private String gotoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        ButterKnife.bind(this);
        // initStateView must run before setupWebView, which reads the URL and name that it stores.
        initStateView();
        setupWebView();
    }

    private void initStateView() {
        gotoUrl = getIntent().getStringExtra(EXTRA_GOTO_URL);
        gotoName = getIntent().getStringExtra(EXTRA_GOTO_NAME);
    }

    private void setupWebView() {
        setTitle(gotoName);
        WebSettings webSettings = mPwCommon.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mPwCommon.loadUrl(gotoUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while there is web history
        // to go back through.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mPwCommon.canGoBack()) {
            mPwCommon.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
