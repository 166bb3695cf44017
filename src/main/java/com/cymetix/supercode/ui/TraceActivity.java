/*
 * Shows a tracing web page and lets the user scan a code to look up a product. onCreate sets up
 * the navigation bar, shows a loading dialog and loads the start page, and the WebViewClient
 * closes the dialog when a page finishes. The scan icon starts the capture screen for a result.
 * onActivityResult then loads either the scanned link or the start page with the scanned text as
 * its Code parameter.
 */
package com.cymetix.supercode.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.hardware.camera.CameraUtil;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.zxing.MipcaActivityCapture;

public class TraceActivity extends Activity implements OnClickListener {
	private WebView wv;
	/**
	 * Links the scan started in onClick to the result checked in onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private NavigationUtils nau;
	Dialog dia;

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 处理扫描结果（在界面上显示）
		if (requestCode == SCANNIN_GREQUEST_CODE && resultCode == RESULT_OK) {
			try {
				String str = data.getStringExtra("result");
				// Text that contains a scheme is opened as is. Other text, such as "abc", is shown
				// and then loaded as Default.aspx?Code=abc. A missing result extra throws here and
				// reaches the failure toast.
				if (str.contains("http://") || str.contains("https://")) {
					wv.loadUrl(str);
				} else {
					Toast.makeText(TraceActivity.this, str, 000001)
							.show();
					wv.loadUrl("http://trace.example/Default.aspx?Code=" + str);
				}

			} catch (Exception e) {

				Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
			}

		}

	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.navigation_back:
			onBackPressed();
			break;
		case R.id.navigation_img:

			// The capture screen is not started when the camera check fails.
			if (!CameraUtil.checkCheckCamera(TraceActivity.this)) {
				ToastUtils.simpleToast(TraceActivity.this, "无法使用摄像头");
				return;
			}

			// 打开扫码界面
			Intent intent = new Intent();
			intent.setClass(TraceActivity.this, MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trace);
		nau = new NavigationUtils();
		nau.initNavigation(this);
		nau.setTitle("我要溯源");
		nau.configFunctionImage(R.drawable.jgw_erweima, this);
		nau.setBackClickListener(this);
		dia = DialogUtil.getLoadDialog(this, "");
		dia.show();

		try {
			wv = (WebView) findViewById(R.id.web_web);

			wv.getSettings().setJavaScriptEnabled(true);
		
			wv.loadUrl("http://trace.example/Default.aspx");
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// The dialog is shown only once, so later page loads find it hidden and skip
					// the dismiss.
					if (dia.isShowing()) {
						dia.dismiss();
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading here and returning true keeps followed links inside this WebView.
					view.loadUrl(url);
					return true;
				}

			});

		} catch (Exception e) {

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.web, menu);
		return true;
	}
}
