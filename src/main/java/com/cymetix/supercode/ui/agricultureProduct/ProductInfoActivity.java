/*
 * Shows the detail page of one farming record in a ProgressWebView built in code and added to
 * listlayout. The page URL is the "Url" extra with the session token and phone=android appended.
 * The "FarmingRecordID" and "Function" extras are kept in package-visible fields, and
 * ProductInfoWebViewClient uses them to call the named page function with the record id after each
 * load. The navigation bar uses BaseNavigationUtil with a fixed title, and its return button goes
 * back through onClick.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.agriculture.BaseNavigationUtil;
import com.cymetix.supercode.ui.widget.ProgressWebView;

/**
 * @ClassName: ProductInfoActivity
 *             农事详情
 */

public class ProductInfoActivity extends Activity implements View.OnClickListener{
    private String S_Url=null;
    private String Title=null;
    ProgressWebView mWebView ;
    private LinearLayout layout;
    int windowwidth;
    int windowheight;
    private BaseNavigationUtil navigation;
    /**
     * Package-visible so ProductInfoWebViewClient can pass it to the page.
     */
    String ID=null;
    /**
     * The title is fixed here and is not taken from the intent.
     */
    private void initNavigation() {
        navigation = new BaseNavigationUtil();
        navigation.initNavigation(this);
        navigation.setTitle("批次详情");
        navigation.configBackButton(this);

    }
    /**
     * Name of the page function that ProductInfoWebViewClient calls after loading.
     */
    String function=null;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_btn_return://返回
                onBackPressed();
                break;

            default:
                break;
        }

    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productinfo);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowwidth = wm.getDefaultDisplay().getWidth();
        windowheight = wm.getDefaultDisplay().getHeight();
//		得到上一个页面传过来的值
        Intent intent =getIntent();
        // Without an intent, S_Url, ID and function stay null.
        if(intent!=null){
            S_Url=intent.getStringExtra("Url");
            ID=intent.getStringExtra("FarmingRecordID");
            function = intent.getStringExtra("Function");
        }

        initNavigation();
        // Created in code with no attributes and MATCH_PARENT params so it fills listlayout.
        mWebView = new ProgressWebView(this, null);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout = (LinearLayout) findViewById(R.id.listlayout);
        layout.addView(mWebView);

        mWebView.getSettings().setDefaultTextEncodingName("GBK"); // 设置网页的编码为GBK
        mWebView.loadUrl(S_Url+"?token="+ SysProperty.getInstance().getToken(this)+"&phone=android");
        // The client runs function(ID) in the page each time a load finishes.
        mWebView.setWebViewClient(new ProductInfoWebViewClient(this));
    }



    @Override
    protected void onDestroy(){
        // The view is detached from listlayout before it is destroyed.
        if(mWebView!=null){
            ((LinearLayout) findViewById(R.id.listlayout)).removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }

}
