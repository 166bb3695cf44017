/*
 * Shows a web page of farming records inside a ProgressWebView and links it to native screens. On
 * creation it reads the user's power codes, builds the navigation bar, then loads the SkipUrl
 * extra with the saved token and phone=android appended as query parameters. The search confirm
 * button pushes the typed keyword into the page by calling its getPageHistoryLists script. The
 * page calls back through the object registered as stub to open SeedEditActivity for a chosen
 * record. The nested JsToJava keeps the activity so it can read its url and title fields when it
 * builds that edit intent.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.Filter;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.agriculture.BaseNavigationTwo;
import com.cymetix.supercode.ui.widget.ProgressWebView;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class SeedRecordActivity extends Activity implements View.OnClickListener {
	/**
	 * Built in initNavigation; onClick reads its keyword and shows or hides its search view, so it
	 * must exist before any click arrives.
	 */
	private BaseNavigationTwo navigationTwo;
	private ProgressWebView mWebView;
	/**
	 * Both come from the launching intent, and JsToJava reuses them later to build the edit
	 * screen's URL and title.
	 */
	String url,title;
	public static final String action = "jason.broadcast.action";
	/**
	 * Written by the page through jsMethodsearch, from the WebView's script thread.
	 */
	String functionname = null;
    /**
     * Placeholder until initView replaces it with the set returned by getPowerCode.
     */
    private HashSet<String> set = new HashSet<String>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		initView();
	}
	
	private void initView() {
		set = SysProperty.getInstance().getPowerCode(this, "PowerCode");
		initNavigation();
		mWebView = (ProgressWebView) findViewById(R.id.wv_my);		
		mWebView.getSettings().setDefaultTextEncodingName("GBK");
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		Intent intent = getIntent();
		url = intent.getStringExtra("SkipUrl");
		title = intent.getStringExtra("Title");
		// Runs after initNavigation, so the intent's Title plus this suffix replaces the fixed
		// title set there.
		navigationTwo.setTitle(title+"记录");
		Log.v("url", url);
		// The token is joined with "?", so SkipUrl is expected to carry no query string of its
		// own.
		mWebView.loadUrl(url + "?token="+ SysProperty.getInstance().getToken(SeedRecordActivity.this)+"&phone=android");
		// Page scripts reach JsToJava as the global object stub, and its JavascriptInterface
		// methods run on a WebView background thread rather than the UI thread.
		mWebView.addJavascriptInterface(new JsToJava(this), "stub");
	}

	private void initNavigation() {
		navigationTwo = new BaseNavigationTwo();
		navigationTwo.initNavigation(SeedRecordActivity.this);
		navigationTwo.setTitle("播种记录");
		navigationTwo.configcancle(SeedRecordActivity.this);
		navigationTwo.Configsearchimage(SeedRecordActivity.this);
		navigationTwo.configAddImage(R.drawable.add_icon, SeedRecordActivity.this);
		navigationTwo.hidother();
		navigationTwo.configBackButton(SeedRecordActivity.this);
	}

	private Boolean withPermissions(String content) {
		Boolean is;
		if (content.equals("播种管理") && set.contains("SowSeedEdit")){
			Log.i("aaaa",content);
			is = true;
		}else
		{
		if (content.equals("施肥管理") && set.contains("ApplyFertilizerEdit")) {
			Log.i("bbbb", content);
			is = true;
		}else {
		if (content.equals("打药管理") && set.contains("SprayPesticideEdit")) {
			Log.i("cccc", content);
			is = true;
		}else {
		if (content.equals("采摘管理")) {
			Log.i("dddd", content);
			is = false;
			ToastUtils.simpleToast(this,"aaaaaaaaaa");
		}else {
		if (content.equals("其他作业") && set.contains("OtherFarmingEdit")) {
			Log.i("eeee", content);
			is = true;
		}else {
		if (content.equals("内部检测") && set.contains("InternalTestingEdit")) {
			Log.i("ffff", content);
			is = true;
		}else {
		if (content.equals("三方快检") && set.contains("ThirdpartyTestingEdit")) {
			Log.i("gggg", content);
			is = true;
		}
		else {
			is = false;
		}}}}}}}
		return is;
	}
	
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		default:
			break;
		case R.id.iv_navi_cancel://返回键
			onBackPressed();
			break;
		case R.id.ib_navi_search://搜索
			navigationTwo.showsearchview();
			break;
		case R.id.ib_navi_sure://搜索确定键
			String keyword = navigationTwo.getkeyword();
			// A true result from Filter.StringFilter means the keyword is rejected, so the page is
			// only queried with keywords that pass it.
			if (Filter.StringFilter(keyword)) {
				ToastUtils.simpleToast(SeedRecordActivity.this, "请输入正确关键字");
			}else {
				// Calls the page's own function with '10' and '1' as fixed leading arguments, the
				// keyword third and the last two left empty.
				mWebView.loadUrl("javascript:getPageHistoryLists('10','1','" +keyword+ "','','')");
				Log.v("url", "javascript:getPageLists('10','1','" +keyword+ "')");
			}
			break;
		case R.id.ib_navi_cannel://搜索返回键
			navigationTwo.hidsearchview();
			break;
		}	
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// The WebView is taken out of its parent layout before destroy(), so it is detached
			// from the view tree when its resources are released.
			LinearLayout mWebView_layout = (LinearLayout) findViewById(R.id.ll_my_webview);
			mWebView_layout.removeView(mWebView);
			mWebView.destroy();
		}
		super.onDestroy();
	}
  
	  
	/**
	 * Static nested class holding an explicit reference to the activity instead of an implicit
	 * outer one.
	 */
	static class JsToJava {
		@JavascriptInterface
		public void jsMethodCallBack(String param) {
			Log.v("paramFromJS",param);
			JSONObject object = null;
			try {
				object = new JSONObject(param);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// optString gives an empty string for any key the JSON lacks, so missing fields become
			// empty extras.
			String type = object.optString("Type");
			String function = object.optString("Function");
			String farmingRecordID = object.optString("Param");
				// Each callback opens SeedEditActivity, passing the record ID from Param and the
				// Function value.
				Intent intent=new Intent(activity,SeedEditActivity.class);
				intent.putExtra("FarmingRecordID",farmingRecordID);
				intent.putExtra("Function",function);
				// S_Url drops the seven characters just before the last five of url and keeps the
				// rest; for a 30-character url it keeps indices 0 to 17 and 25 to 29, so url needs
				// at least 12 characters.
				intent.putExtra("S_Url", activity.url.substring(0,activity.url.length()-5-7)+activity.url.substring(activity.url.length()-5, activity.url.length()));
				Log.i("S_Url", activity.url.substring(0,activity.url.length()-5-7)+activity.url.substring(activity.url.length()-5, activity.url.length()));
				intent.putExtra("Title",activity.title);
				JumpUtils.startActivity(activity,intent,true,false);	
		}

		@JavascriptInterface
		public void jsMethodsearch(String param){
			Log.v("paramFromJS",param);
			activity.functionname = param;
		}

		final SeedRecordActivity activity;

		JsToJava(SeedRecordActivity activity)
		{
			this.activity = activity;
		}
	}
}
