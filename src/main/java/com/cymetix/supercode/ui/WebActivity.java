/*
 * Shows a page in a WebView, taking its title and address from the "title" and "url" intent
 * extras.
 */
package com.cymetix.supercode.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;

public class WebActivity extends BaseActivity implements OnClickListener {
    private NavigationUtils nav;
    private WebView resultWeb;

    private void initView() {
        nav = new NavigationUtils();
        nav.initNavigation(this);
        nav.setTitle(getIntent().getStringExtra("title"));
        nav.setBackClickListener(this);
        resultWeb = (WebView) findViewById(R.id.activity_resultWeb);
        resultWeb.getSettings().setJavaScriptEnabled(true);
        resultWeb.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that the exit animation applies to this activity closing.
        overridePendingTransition(R.anim.anim_out, R.anim.anim_back);
        finish();
    }

    public void onClick(View v) {
        int id = v.getId();
        // Only the navigation_left view is handled, and other clicks are ignored.
        if (id == R.id.navigation_left) {
            JumpUtils.simpleBack(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);
        // Runs after setContentView so that findViewById can find the navigation and WebView
        // views.
        initView();
    }
}
