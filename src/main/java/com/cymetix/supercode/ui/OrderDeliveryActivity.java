/*
 * Shows an order list in a WebView, with five radio buttons that each choose a filter by appending
 * a state parameter to a base address. URLUtil adds a token before each load. Link taps inside the
 * page never navigate the WebView: the link's go and ID parameters pick the next activity, which
 * receives a tokenized order URL and the ID. onCreate registers the listeners before checking the
 * "all" button, so that check triggers the first load.
 */
package com.cymetix.supercode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.webview.BaseWebViewClient;
import com.cymetix.supercode.utils.URLUtil;
import com.cymetix.supercode.utils.activity.JumpUtils;

import org.json.JSONObject;

public class OrderDeliveryActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Base list address; each filter appends an "&state=N" parameter to it.
	 */
	private static final String ORDERLIST_HOME_URL = "http://interface.shop.example/JsonDataService.ashx?function=orderlist.aspx?ID=0";

	private RadioButton cbWaitPay;
	private RadioButton cbWaitSend;
	private RadioButton cbSended;
	private RadioButton cbRecved;
	private RadioButton cbAll;

	private WebView wbOrder;
	private TextView tvTitle;
	private TextView tvBack;

	@Override
	public void onBackPressed() {
		// Also handles the system back key, so both routes go through JumpUtils.simpleBack instead
		// of the default finish.
		JumpUtils.simpleBack(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The listener also fires when a button is unchecked. Those events are ignored, so each
		// switch triggers exactly one load.
		if (isChecked) {
			// 设置URL
			int id = buttonView.getId();
			String newURL = ORDERLIST_HOME_URL;
			// Example: checking cb_orderdelivery_doing loads the base plus "&state=2".
			// cb_orderdelivery_all, or any other id, loads the base unchanged.
			switch (id) {
			case R.id.cb_orderdelivery_all:
				newURL = ORDERLIST_HOME_URL;
				break;
			case R.id.cb_orderdelivery_ownfinish:
				newURL = ORDERLIST_HOME_URL + "&state=1";
				break;
			case R.id.cb_orderdelivery_doing:
				newURL = ORDERLIST_HOME_URL + "&state=2";
				break;
			case R.id.cb_orderdelivery_done:
				newURL = ORDERLIST_HOME_URL + "&state=3";
				break;
			case R.id.cb_orderdelivery_owndone:
				newURL = ORDERLIST_HOME_URL + "&state=4";
				break;

			default:
				break;
			}
			// 加载地址
			wbOrder.loadUrl(URLUtil.addPendToken(this, newURL));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_delivery);

		cbWaitPay = (RadioButton) findViewById(R.id.cb_orderdelivery_ownfinish);
		// All five buttons share this activity as their listener, and onCheckedChanged tells them
		// apart by view id.
		cbWaitPay.setOnCheckedChangeListener(this);
		cbWaitSend = (RadioButton) findViewById(R.id.cb_orderdelivery_doing);
		cbWaitSend.setOnCheckedChangeListener(this);
		cbSended = (RadioButton) findViewById(R.id.cb_orderdelivery_done);
		cbSended.setOnCheckedChangeListener(this);
		cbRecved = (RadioButton) findViewById(R.id.cb_orderdelivery_owndone);
		cbRecved.setOnCheckedChangeListener(this);
		cbAll = (RadioButton) findViewById(R.id.cb_orderdelivery_all);
		cbAll.setOnCheckedChangeListener(this);
		wbOrder = (WebView) findViewById(R.id.wb_order_delivery);
		wbOrder.setWebViewClient(new BaseWebViewClient(OrderDeliveryActivity.this) {
			// Returning true cancels the WebView's own navigation, so every tapped link launches
			// an activity and the list page stays loaded.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				JSONObject params = URLUtil.getParameter(url);
				// A link with no go parameter matches neither literal below and falls to the last
				// branch.
				String goFlag = params.optString("go");
				Intent intent = new Intent();
				// "OrderStore" opens OrderDoorStoreActivity. "Delivery" and every other value open
				// OrderDetailActivity, with the same extras in each case.
				if ("OrderStore".equals(goFlag)) {
					// 商城订单，打开门店派单页
					intent.setClass(OrderDeliveryActivity.this,
							OrderDoorStoreActivity.class);
					// The "url" and "id" extra names match what OrderDetailActivity reads in
					// initView.
					intent.putExtra(
							"url",
							URLUtil.addPendToken(OrderDeliveryActivity.this,
									URLUtil.getOrderURL(url)));
					intent.putExtra("id",
							params.optString("ID"));
					JumpUtils
							.startActivity(OrderDeliveryActivity.this, intent, false,
									false);
				} else if ("Delivery".equals(goFlag)) {
					// 发货
					intent.setClass(OrderDeliveryActivity.this,
							OrderDetailActivity.class);
					intent.putExtra("url", URLUtil.addPendToken(
							OrderDeliveryActivity.this, URLUtil.getOrderURL(url)));
					intent.putExtra("id",
							params.optString("ID"));
					JumpUtils
							.startActivity(OrderDeliveryActivity.this, intent, false,
									false);
				} else {
					// 其他情况进入详情页
					intent.setClass(OrderDeliveryActivity.this,
							OrderDetailActivity.class);
					intent.putExtra("url", URLUtil.addPendToken(
							OrderDeliveryActivity.this, URLUtil.getOrderURL(url)));
					intent.putExtra("id",
							params.optString("ID"));
					JumpUtils
							.startActivity(OrderDeliveryActivity.this, intent, false,
									false);
				}

				return true;
			}

		});

		// setChecked fires the listener only on a change. If the layout already marks this button
		// checked, no event fires and no page loads.
		cbAll.setChecked(true);

		tvBack = (TextView) findViewById(R.id.tv_back);
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the title-bar back button through the same onBackPressed path as the
				// system back key.
				OrderDeliveryActivity.this.onBackPressed();
			}
		});
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.title_delivery));
	}
}
