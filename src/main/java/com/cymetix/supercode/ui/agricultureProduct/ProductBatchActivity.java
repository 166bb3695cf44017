/*
 * Shows a searchable web list of production batches in the ProgressWebView from the
 * activity_selectproduct layout. The page URL is the "S_Url" extra with the session token and
 * phone=android appended, and the "Title" extra becomes the navigation title. The navigation bar's
 * search controls open a search view, and a submitted keyword calls the page's getPageHistoryLists
 * function. Page script reaches ProductBatchJsToJava through "stub", which opens
 * ProductInfoActivity for the chosen record.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.cymetix.supercode.MainActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.Filter;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.agriculture.BaseNavigationTwo;
import com.cymetix.supercode.ui.widget.ProgressWebView;

/**
 * @Description: 生产批次
 */

public class ProductBatchActivity extends Activity implements View.OnClickListener{

    private String S_Url=null;
    private String Title=null;
    private ProgressWebView mWebView;
    private BaseNavigationTwo navigationTwo;

    /**
     * Must run after Title is read from the intent in onCreate, or the bar gets a null title.
     * Passing this activity to each config call makes onClick receive the clicks on back, search,
     * cancel and the right-side image.
     */
    private void initNavigation() {
        navigationTwo = new BaseNavigationTwo();
        navigationTwo.initNavigation(this);
        navigationTwo.setTitle(Title);	//在这里设置标题
        navigationTwo.configcancle(this);
        navigationTwo.Configsearchimage(this);
        // The right-side image is set to the search icon.
        navigationTwo.configAddImage(R.mipmap.search_icon_top, this);//如果要添加右菜单 那么就调用此方法就好 图片随意更改
        navigationTwo.hidother();
        navigationTwo.configBackButton(this);
    }

    @Override
    public void onBackPressed() {
        JumpUtils.simpleBack(this, MainActivity.class);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_back://返回页面
                onBackPressed();
                break;
            case R.id.navigation_title_right://点击搜索按钮
                navigationTwo.showsearchview();
                break;
            case R.id.search_layout_cancle://点击搜索栏叉号
                navigationTwo.hidsearchview();
                break;
            case R.id.navigation_search://点击搜索btn
                String keyword=navigationTwo.getkeyword();
                // A keyword for which Filter.StringFilter returns true is rejected with a toast
                // and no search runs.
                if (Filter.StringFilter(keyword)) {
                    ToastUtils.simpleToast(ProductBatchActivity.this, "请输入正确关键字");
                }else {
                    // For example, the keyword rice runs
                    // javascript:getPageHistoryLists('10','1','rice','','').
                    mWebView.loadUrl("javascript:getPageHistoryLists('10','1','"+keyword+"','','')");
                }
                break;


            default:
                break;
        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selectproduct);
        //		得到上一个页面传过来的值
        Intent intent =getIntent();
        if(intent!=null){
            S_Url=intent.getStringExtra("S_Url");
            Title=intent.getStringExtra("Title");
        }
        initNavigation();
        mWebView=(ProgressWebView)findViewById(R.id.ppppp);
        mWebView.getSettings().setDefaultTextEncodingName("GBK"); // 设置网页的编码为GBK
        // A base URL u becomes u?token=<token>&phone=android.
        mWebView.loadUrl(S_Url+"?token="+SysProperty.getInstance().getToken(this)+"&phone=android");
        mWebView.addJavascriptInterface(new ProductBatchJsToJava(this), "stub");
    }

    @Override
    protected void onDestroy(){
        if(mWebView!=null){
            ((LinearLayout) findViewById(R.id.layoutone)).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
