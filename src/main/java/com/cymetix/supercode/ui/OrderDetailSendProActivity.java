/*
 * Shows an order-shipping web page in a WebView and connects it to the native barcode scanner. The
 * page asks for a scan by navigating to a URL whose parameters carry go=scan and an objID naming
 * the input to fill. shouldOverrideUrlLoading stores that ID in the objID field and starts
 * MipcaActivityCapture for a result. onActivityResult then writes the scanned text into that
 * element with a javascript: URL, so the two methods share objID and must run in that order.
 */
package com.cymetix.supercode.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.hardware.camera.CameraUtil;
import com.cymetix.supercode.enable.webview.BaseWebViewClient;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.URLUtil;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.zxing.MipcaActivityCapture;

import org.json.JSONObject;

/**
 * 订单发货带条码
 * 
 */
public class OrderDetailSendProActivity extends Activity
{
	/**
	 * Intent extra key for the page address; onCreate reads the same "url" literal directly
	 * instead of this constant.
	 */
	public final static String KEY_URL = "url";
	/**扫一扫回调*/
	private static final int SCANNIN_GREQUEST_CODE = 1;
	/**导航栏*/
	private RelativeLayout rlNav;
	
	private LinearLayout layout;
	private TextView tvTitle;
	private TextView tvBack;
	private WebView wb;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_sendgoods);
		
		rlNav = (RelativeLayout) findViewById(R.id.rl_nav);
		rlNav.setVisibility(View.VISIBLE);
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("订单发货");
		
		layout = (LinearLayout) findViewById(R.id.ll_back);
    	layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			
			}
		});
    	
		tvBack = (TextView) findViewById(R.id.tv_back);
		tvBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
				
			}
		});
		wb = (WebView) findViewById(R.id.wb_sendgoods);
		String sUrl = getIntent().getStringExtra("url");
		wb.loadUrl(sUrl);
		wb.getSettings().setJavaScriptEnabled(true);

		
		Log.i("url", "url"+sUrl);
		wb.setWebViewClient(new BaseWebViewClient(this){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String urls) {
				// Every URL the page navigates to is split into its query parameters. objID is
				// overwritten on each call, so it holds the value from the last intercepted URL
				// even when that URL is not a scan request.
				JSONObject obj = URLUtil.getParameter(urls);
				String go = obj.optString("go");
				//扫码结果要填入的页面元素ID
				objID = obj.optString("objID");
				if("scan".equals(go)){
					//判断摄像头是否被禁止
					boolean result = CameraUtil.checkCheckCamera(OrderDetailSendProActivity.this);
					if(!result){
						ToastUtils.simpleToast(OrderDetailSendProActivity.this, "无法使用摄像头");
						// Returning true stops the WebView from loading the scan URL even though
						// no scanner is opened.
						return true;
					}
					Intent intent = new Intent();
					intent.setClass(OrderDetailSendProActivity.this, MipcaActivityCapture.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
					
					// Called right after startActivityForResult so the zoom animation applies to
					// this transition.
					overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				}else if("orderlist".equals(go)){
					JumpUtils.simpleBack(OrderDetailSendProActivity.this);
					
				}else{
					// Any other URL goes to BaseWebViewClient, whose return value decides whether
					// the WebView loads it; the scan and orderlist cases both end at the return
					// true below, so those URLs are never loaded as pages.
					return super.shouldOverrideUrlLoading(view, urls);
				}
				return true;
			}
		});
	}
	
	String objID;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode) {
	    case SCANNIN_GREQUEST_CODE:
	        // The result is ignored when the scan did not end with RESULT_OK or the page gave no
	        // target ID.
	        if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(objID)) {
	            
	            Bundle bundle = data.getExtras();
	            //把扫描结果写入页面中对应的输入框
	            String scanResult = bundle.getString("result");
	            // JSONObject.quote turns both values into escaped string literals, so objID code1
	            // and a scan of 69"01 give document.getElementById("code1").value="69\"01";
	            wb.loadUrl("javascript:document.getElementById(" + JSONObject.quote(objID) + ").value=" + JSONObject.quote(scanResult) + ";");
	        }
	        break;
	    }
	}
	
	@Override
	public void onBackPressed()
	{
		// overridePendingTransition has to follow finish directly to replace the exit animation.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
