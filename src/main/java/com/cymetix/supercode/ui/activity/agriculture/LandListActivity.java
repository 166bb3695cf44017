/*
 * Loads the web page at the URL passed in the launching Intent and lets that page return a choice
 * to the caller. The page calls methods on the JsToJava bridge, which is registered under the
 * JavaScript name "stub". A "plotsLists" or "usersLists" call, or a JSON callback whose Type is
 * "1", puts its values into a result Intent, sets result -1 (RESULT_OK) and finishes the activity.
 */
package com.cymetix.supercode.ui.activity.agriculture;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.AgriUploadBean;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.widget.ProgressWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LandListActivity extends StateViewActivity {


	@Bind(R.id.pwv_webview)
	ProgressWebView pwvWebview;

	String url;

	AgriUploadBean agriUploadBean;

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// The title comes from agriUploadBean, which onCreate reads from the "bean" extra.
		toolbar.setTitle(agriUploadBean.getTitle());

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_land_list);
		// Binding must come before initStateView, which uses pwvWebview.
		ButterKnife.bind(this);
		agriUploadBean = getIntent().getParcelableExtra("bean");
		// The same url is loaded first and later serves as the host that links are compared
		// against.
		url = getIntent().getStringExtra("url");
		initStateView();
	}




/**
 * This is an inner class, not a static one, so its methods call the enclosing activity's setResult
 * and finish directly.
 */
class JsToJava{
		Context context;

		public JsToJava(Context context) {
			this.context = context;
		}

	@JavascriptInterface
		public void jsMethod(String param1, String param2, String param3) {

			if (param1!=null&&param1.equals("PlotsName")){

			}
		// For the two list tags, param2 becomes the "id" extra and param3 the "name" extra.
		if (param1 != null && param1.equals("plotsLists")) {
			Intent intent = new Intent();
			intent.putExtra("id", param2);
			intent.putExtra("name", param3);
			setResult(-1, intent);
			finish();

		}
		if (param1 != null && param1.equals("usersLists")) {
			Intent intent = new Intent();
			intent.putExtra("id", param2);
			intent.putExtra("name", param3);
			setResult(-1, intent);
			finish();
		}

	}
		@JavascriptInterface
		public void jsMethodToLandEdit(String param1, String param2,String param3){
			Log.e("js返回结果",param1);
			if (param1!=null&&param1.equals("LandEdit")){

			}

		}

    @JavascriptInterface
	public void jsMethodToGetLand(String param1){
		System.out.println("js返回结果2 " + param1);
		if (param1!=null&&param1.equals("SeedEdit")){

		}

	}
	@JavascriptInterface
	public void jsMethodCallBack(String param1){
		System.out.println("js返回结果11111" + param1);
		// JSON that fails to parse leaves jsonObject null, so nothing happens. For example,
		// {"Type":"1","Function":"f","Param":"p"} returns Function=f and Param=p.
		JSONObject jsonObject=null;
		try {
			jsonObject=new JSONObject(param1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(jsonObject!=null) {
			// optString gives "" for a missing key, so a payload without Type never finishes the
			// activity.
			String type=jsonObject.optString("Type");
			String function=jsonObject.optString("Function");
			String param=jsonObject.optString("Param");
			if (type != null && type.equals("1")) {
				Intent intent = new Intent();
				intent.putExtra("Function", function);
				intent.putExtra("Param", param);
				setResult(-1, intent);
				finish();
			}
		}
	}

	}

	void initStateView() {
		WebSettings settings = pwvWebview.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// The bridge needs JavaScript enabled to be reached from the page.
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		pwvWebview.loadUrl(url);
		pwvWebview.addJavascriptInterface(new JsToJava(this), "stub");
		pwvWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// the bridge is for the farming site's pages: another site's page opens in the browser
				if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(LandListActivity.this.url).getHost()))
					view.loadUrl(url);
				else
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				// Returning true stops the WebView's own loading. Links to the same host are
				// loaded again explicitly, and links to any other host go to an ACTION_VIEW
				// Intent.
				return true;
			}
		});
	}

}
