/*
 * Hosts the store-dispatch web page in a WebView and turns two kinds of page navigation into
 * native actions. onCreate loads the URL passed under KEY_URL, then installs a client whose
 * shouldOverrideUrlLoading reads the go query parameter. orderlist closes the screen,
 * OrderStoreStock opens OrderDetailActivity, and every other URL is left for the WebView to load.
 * The back text and the back layout both route through onBackPressed.
 */
package com.cymetix.supercode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.webview.BaseWebViewClient;
import com.cymetix.supercode.utils.URLUtil;
import com.cymetix.supercode.utils.activity.JumpUtils;

import org.json.JSONObject;

/**
 * 门店派单
 * 
 */
public class OrderDoorStoreActivity extends Activity
{

	/**
	 * 传入的URL
	 */
	public static final String KEY_URL = "url";

	ImageView img_search;
	private TextView tvTitle,tvBack;
	private LinearLayout layout;

	private WebView wbOrder;

	private RadioButton cbAll;

	private RadioButton cbWaitPay;

	private RadioButton cbWaitSend;

	private RadioButton cbSended;

	private RadioButton cbRecved;

	public void onBackPressed()
	{
		JumpUtils.simpleBack(this);
		onDestroy();
	};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_door_store);

		String sUrl = getIntent().getStringExtra(KEY_URL);

		img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setVisibility(View.VISIBLE);

		wbOrder = (WebView) findViewById(R.id.wb_door_store);

		tvBack = (TextView) findViewById(R.id.tv_back);
		layout = (LinearLayout) findViewById(R.id.ll_back);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("门店派单");

		wbOrder.loadUrl(sUrl);
		Log.i("url", "url"+sUrl);
		wbOrder.getSettings().setJavaScriptEnabled(true);

		wbOrder.setWebViewClient(new BaseWebViewClient(this)
		{

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				JSONObject params = URLUtil.getParameter(url);

				String go = params.optString("go");

				Intent intent = new Intent();

				if ("orderlist".equals(go))
				{
					JumpUtils.simpleBack(OrderDoorStoreActivity.this);
				}
				else if ("OrderStoreStock".equals(go))
				{
					intent.setClass(OrderDoorStoreActivity.this, OrderDetailActivity.class);

					// The child URL is the clicked URL run through URLUtil.getOrderURL with the
					// pending token added, followed by "&orgid=" and the clicked link's orgid
					// parameter.
					intent.putExtra("url", URLUtil.addPendToken(OrderDoorStoreActivity.this, URLUtil.getOrderURL(url))+"&orgid="+params.optString("orgid"));
					Log.i("跳转的URl", "asdada"+ URLUtil.addPendToken(OrderDoorStoreActivity.this, URLUtil.getOrderURL(url))+"&orgid="+params.optString("orgid"));
					// The link's ID parameter travels separately under "id".
					intent.putExtra("id", params.optString("ID"));
					JumpUtils.startActivity(OrderDoorStoreActivity.this, intent, false, false);
				}

				else
				{
					// Returning false lets the WebView load the URL itself, without going through
					// BaseWebViewClient's handling, so ordinary links inside the page keep
					// working.
					return false;
				}

				return true;
			}
		});
		
		tvBack.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			
			}
		});
		
		layout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onBackPressed();
				
			}
		});

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	
}
