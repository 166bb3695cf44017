/*
 * Shows one fixed web page in a web view that reports its loading progress. The back key moves
 * through that page's history before it leaves the screen.
 */
package com.cymetix.supercode.ui.activity.mine;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.widget.ProgressWebView;

public class AboutActivity extends StateViewActivity {
    public static final String SUPER_CODE_URL = "https://www.company.example/about?id=00000000-0000-0000-0000-000000000000";

    @Bind(R.id.pw_common)
    ProgressWebView mPwCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView because the field is looked up in the inflated
        // layout; otherwise initStateView would find it null.
        ButterKnife.bind(this);
        initStateView();
    }

    private void initStateView() {
        WebSettings webSettings = mPwCommon.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mPwCommon.loadUrl(SUPER_CODE_URL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default back handling, which closes the activity, runs only once canGoBack is false.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPwCommon.canGoBack()) {
            mPwCommon.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
