/*
 * Hosts a web page for picking land plots, users or seeds, and returns the pick to the screen that
 * launched it. The page loads in a ProgressWebView built in code and added to the listlayout
 * container, from the "url" extra, and the "Title" extra titles the navigation bar. The plot,
 * product and corp ids from the intent sit in package-visible fields that LandlistWebViewClient
 * passes into the page after each load. LandlistJsToJava, exposed to page script as "stub", sets a
 * result and closes the activity when an item is picked.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.agriculture.BaseNavigationTwo;
import com.cymetix.supercode.ui.widget.ProgressWebView;

import java.util.ArrayList;
import java.util.List;

public class LandlistActivity extends Activity implements View.OnClickListener{
	private List<String> list = new ArrayList<String>();
	private LinearLayout layout;
	private TextView T_nowland;
	private int windowwidth;
	private int windowheight;
	/**
	 * Package-visible so LandlistWebViewClient can run script in the page after each load.
	 */
	ProgressWebView mWebView ;
	private String id;
	private String name;
	/**
	 * Read by LandlistWebViewClient after each page load; an empty or null id is simply not sent
	 * to the page.
	 */
	String plotsId,corpID,productID;
	private String url;
	private LinearLayout listlayout;

	private BaseNavigationTwo util;
	/**
	 * Must run before util.setTitle in onCreate, since util is only built here; registering this
	 * activity as the back button listener is what routes navigation_back clicks to onClick.
	 */
	private void initNavigation() {
		util = new BaseNavigationTwo();
		util.initNavigation(this);
		util.showTitle();
		util.configBackButton(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_back://返回
			onBackPressed();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_landlist);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		windowwidth = wm.getDefaultDisplay().getWidth();
		windowheight = wm.getDefaultDisplay().getHeight();
		initNavigation();
		listlayout=(LinearLayout)findViewById(R.id.listlayout);
		layout=(LinearLayout)findViewById(R.id.layout);
		T_nowland=(TextView)findViewById(R.id.T_nowland);
		// Created in code with no attributes and MATCH_PARENT params so it fills listlayout.
		mWebView = new ProgressWebView(this, null);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listlayout.addView(mWebView);
		Intent intent  = getIntent();
//		标题
		id=intent.getStringExtra("Title");
		url=intent.getStringExtra("url");
//		地块id
		plotsId=intent.getStringExtra("PlotsID");
		productID=intent.getStringExtra("productID");
		corpID=intent.getStringExtra("corpID");
		
		Log.i("function","javascript:getCropID('"+corpID+"')"+id+plotsId+productID );
		util.setTitle(id);
		// With no "url" extra nothing is loaded and the web view stays blank.
		if (url != null) {
    		mWebView.loadUrl(url);
			Log.v("url",url);
    	}
        mWebView.getSettings().setDomStorageEnabled(true);
        // GBK applies only to pages that declare no encoding of their own.
        mWebView.getSettings().setDefaultTextEncodingName("GBK"); // 设置网页的编码为GBK
        mWebView.addJavascriptInterface(new LandlistJsToJava(this), "stub");
        mWebView.setWebViewClient(new LandlistWebViewClient(this));
	}
	@Override
	protected void onDestroy(){
		// The view is detached from its container first, then paused and destroyed.
		if(mWebView!=null){
			((LinearLayout) findViewById(R.id.listlayout)).removeView(mWebView);
			mWebView.onPause();
			mWebView.destroy();

		}
		super.onDestroy();
	}
}
