/*
 * Hosts a web page in a WebView with its own title bar and a JavaScript object named "stub"
 * through which the page asks the app to act. The page calls Hoplinks with a JSON string; the
 * bridge parses it, stores the callback name and posts a Message to messageHandler, which on the
 * main thread either opens the scanner or shows a new title and loads a path under a base URL. The
 * scan result returns through onActivityResult, which calls the stored JavaScript function with
 * the scanned code. Links to another host leave the WebView for an external app.
 */
package com.cymetix.supercode.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.R;
import com.cymetix.supercode.env.UrlConstants;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.widget.ProgressWebView;

import java.util.ArrayList;
import java.util.List;

public class CommonWebActivity extends StateViewActivity {

    public static final String EXTRA_URL_KEY = "urlKey";
    public static final String EXTRA_TITLE_KEY = "titleKey";
    @Bind(R.id.webView)
    ProgressWebView webView;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_this_title)
    TextView tvThisTitle;
    @Bind(R.id.capture_mask_top)
    RelativeLayout captureMaskTop;

    List<String> titleHistory = new ArrayList<>();
    private String pageUrl = "";
    private String pageTitle = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);
        pageUrl = getIntent().getStringExtra(EXTRA_URL_KEY);
        pageTitle = getIntent().getStringExtra(EXTRA_TITLE_KEY);
        tvThisTitle.setText(pageTitle);
        // 记录每次进入的页面标题
        titleHistory.add(pageTitle);
        // The inherited toolbar is hidden; tvThisTitle serves as the title bar instead.
        toolbar.setVisibility(View.GONE);
        //设置自适应屏幕，两者合用
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); // 开启DOM storage API 功能
        webSettings.setBuiltInZoomControls(true);
        webView.loadUrl(pageUrl);
        Log.v(">>url", pageUrl);
        // Page scripts reach the bridge as the global object stub, for example
        // stub.Hoplinks(jsonText).
        webView.addJavascriptInterface(new JsToJava(this), "stub");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean loadUrlLocally = false;
                // the bridge is for the site's own pages: another site's page opens in the browser
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                    loadUrlLocally = false;
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // With no app to handle the link it is only logged, and the WebView does
                        // not load it either.
                        Log.w(">>url", "no activity for " + url);
                    }
                    loadUrlLocally = true;
                }
                return loadUrlLocally;
            }
        });
    }

    @OnClick(R.id.iv_back)
    void backOnClick(View v) {
        // Closes the whole screen at once, unlike the back key, which steps through WebView
        // history first.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when the WebView has no history left does the back key reach the default handling;
        // the title goes back to the one passed in the intent.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            tvThisTitle.setText(pageTitle);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Request code 1 matches the startActivityForResult call in the scan case of
                    // messageHandler.
                    case 1:
                        String scanCode = data.getStringExtra("scanCode");
                        // 扫码结果以 JSON 字符串字面量传给页面回调
                        if (jsCallbackName != null
                                && jsCallbackName.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*")) {
                            webView.loadUrl("javascript:" + jsCallbackName + "("
                                    + JSONObject.toJSONString(String.valueOf(scanCode)) + ")");
                        }
                }
        }
    }

    class JsToJava {
        private Context context;

        public JsToJava(Context context) {
            this.context = context;
        }

        /**
         * Runs outside the main thread, so UI work is posted to messageHandler. Type selects the
         * case: 0 scans, 1 changes title and page. Each call overwrites jsCallbackName, so a later
         * call before the scan returns changes which function receives the result.
         */
        @JavascriptInterface
        public void Hoplinks(String json) {
            Log.v("LDH>>>>>>",json);
            JSONObject jsonObject = JSONObject.parseObject(json);
            // getIntValue gives 0 when Type is absent, which routes to the scan case, and that
            // still requires For to equal ScanQRCode.
            int type = jsonObject.getIntValue("Type");
            String pageTitle = jsonObject.getString("Title");
            String url = jsonObject.getString("Url");
            String forStr = jsonObject.getString("For");
            jsCallbackName = jsonObject.getString("Function");
            Message message = new Message();
            message.what = type;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", pageTitle);
            bundle.putString("forStr", forStr);
            bundle.putString("function", jsCallbackName);
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }
    }

    private final int titleMessageType = 1;

    private String jsCallbackName = "";

    /**
     * Built on the thread that creates the activity, so handleMessage runs there and may touch
     * views.
     */
    final Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://扫一扫
                    String forStr = msg.getData().getString("forStr");
                    if("ScanQRCode".equals(forStr)) {
                        Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
                        intent.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, CaptureActivity.SCAN_TYPES[3]);
                        startActivityForResult(intent, 1);
                    }
                    break;
                case titleMessageType:
                    String title = msg.getData().getString("title");
                    String url = msg.getData().getString("url");
                    tvThisTitle.setText(title);
                    titleHistory.add(title);
                    // The page sends a path relative to the base URL; the new title shows before
                    // the page finishes loading.
                    webView.loadUrl(UrlConstants.ACTIVE_BASE_URL + url);
                    break;

                default:
                    break;
            }
        }

    };
}
