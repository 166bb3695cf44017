/*
 * Opens a URL from the "url" extra in a WebView and falls back to a fixed portal address when the
 * extra is missing or empty. Each load, the first one and every link followed, passes through
 * URLUtil.addPendToken.
 */
package com.cymetix.supercode.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.webview.BaseWebViewClient;
import com.cymetix.supercode.utils.URLUtil;

public class WebViewActivity extends Activity
{
    public static final String KEY_URL = "url";

    WebView wvComm;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_web_view);

        String url = getIntent().getStringExtra(KEY_URL);

        // A null or empty extra gets the default page, which is not passed through getProductURL.
        if (TextUtils.isEmpty(url))
        {
            url = "http://portal.example/";
        }
        else
        {
            url = URLUtil.getProductURL(url);
        }

        wvComm = (WebView) findViewById(R.id.wvComm);
        wvComm.setWebViewClient(new BaseWebViewClient(this)
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Reloading here with the token added and returning true keeps navigation inside
                // this WebView.
                wvComm.loadUrl(URLUtil.addPendToken(WebViewActivity.this, url));
                return true;
            }
        });
        wvComm.loadUrl(URLUtil.addPendToken(this, url));
    }

}
