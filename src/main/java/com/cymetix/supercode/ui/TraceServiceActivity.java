/*
 * Opens the service request page in a WebView and passes the user's token from SysProperty in the
 * query string. A loading dialog shown in onCreate is closed when a page finishes. Links stay in
 * the WebView, except links containing "tel:", which open the phone dialer instead.
 */
package com.cymetix.supercode.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.activity.NavigationUtils;

public class TraceServiceActivity extends Activity implements OnClickListener {
	private WebView wv;
	private NavigationUtils nau;
	Dialog dia;
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.navigation_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traceservice);
		nau = new NavigationUtils();
		nau.initNavigation(this);
		nau.setTitle("服务申请");
		nau.setBackClickListener(this);
		dia = DialogUtil.getLoadDialog(this, "");
		dia.show();
		try {
			wv = (WebView) findViewById(R.id.web_traceservice);

			wv.getSettings().setJavaScriptEnabled(true);
	
			wv.loadUrl("http://service.example/TraceService.aspx?token="+SysProperty.getInstance().getToken(this));
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if (dia.isShowing()) {
						dia.dismiss();
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Any URL containing "tel:" anywhere is treated as a phone link.
					if(url.indexOf("tel:")<0){
						view.loadUrl(url);
					}else{
						
	                    String number=url.substring(url.indexOf("tel:")+4).replaceFirst("^//","");
	                    Log.i(number+"aaa",number);
	                    // ACTION_DIAL only fills in the dialer with the number, and the user still
	                    // places the call.
	                    Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+number));
	                     startActivity(callIntent);  	
					}
				
					// Returning true in both branches stops the WebView from handling the URL
					// itself.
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
