/*
 * Shows one order page in a WebView from the "url" extra. On each resume, it also fetches the same
 * address with Jsoup on a background thread to read two elements, hidtitle and isStore. The
 * hidtitle value is sent through Handler h to the main thread, which reveals the status area and
 * maps the numeric state to a label. For the waiting-to-send state, it also shows a function
 * button that opens OrderDetailSendProActivity for the order id, unless st, read from isStore,
 * equals "1". Link taps in the page are consumed without navigating.
 */
package com.cymetix.supercode.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.webview.BaseWebViewClient;
import com.cymetix.supercode.utils.URLUtil;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;

public class OrderDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * The values of KEY_URL and KEY_ID equal the literal extra names read in initView.
	 */
	public static final String KEY_URL = "url";
	public static final String KEY_GO = "go";
	public static final String KEY_ID = "id";
	public static final String KEY_LAT = "lat";
	public static final String KEY_LNG = "lng";
	public static final String KEY_ORDERID = "orderid";

	private WebView wbDetail;

	private TextView tvTitle;
	private TextView tvBack;
	TextView tvFunction;
	/**
	 * Set by the fetch thread before it posts the message, so handleMessage sees the value from
	 * the same fetch.
	 */
	String st;

	/**
	 * 状态文字
	 */
	TextView tvState;
	private LinearLayout layout2 ;
	LinearLayout layout;

	String url;
	AsyncHttpClient ahc = new AsyncHttpClient();
	private String pid;

	// 订单状态常量
	private final int STATE_DEALCLOSE = -1;
	/**
	 * These fields are final with constant initializers, which lets the switch in h use them as
	 * case labels. Together they cover codes -1 through 9.
	 */
	private final int STATE_ABNORMALSTATUS = 0;
	private final int STATE_WATTINGPAY = 1;
	private final int STATE_WATTINGSEND = 2;
	private final int STATE_SENDED = 3;
	private final int STATE_RECVERED = 4;
	private final int STATE_DONE = 5;
	private final int STATE_BACK = 6;
	private final int STATE_BACKED = 7;
	private final int STATE_CHANGE = 8;
	private final int STATE_CHANGED = 9;

	@SuppressLint("HandlerLeak")
	Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj carries the hidtitle string, which must parse as an int such as "2" or
			// Integer.valueOf throws.
			int state = Integer.valueOf(String.valueOf(msg.obj));
			// The status area is revealed for any value. A code with no case leaves the label text
			// unchanged.
			layout.setVisibility(View.VISIBLE);
			switch (state) {
			case STATE_ABNORMALSTATUS:
				tvState.setText("异常状态");
				break;
			case STATE_BACK:
				tvState.setText("退货");
				break;
			case STATE_BACKED:
				tvState.setText("退货完成");
				break;
			case STATE_CHANGE:
				tvState.setText("换货");
				break;
			case STATE_CHANGED:
				tvState.setText("换货完成");
				break;
			case STATE_DEALCLOSE:
				tvState.setText("交易关闭");
				break;
			case STATE_DONE:
				tvState.setText("已完成");
				break;
			case STATE_RECVERED:
				tvState.setText("已收货");
				break;
			case STATE_SENDED:
				tvState.setText("已发货");
				break;
			case STATE_WATTINGPAY:
				tvState.setText("待付款");
				break;
			case STATE_WATTINGSEND:
				tvState.setText("待发货");
				// Example: the value "2" sets the label and shows a function button whose click
				// reaches the tv_function case in onClick. If st is "1", the button is hidden
				// again.
				tvFunction.setOnClickListener(OrderDetailActivity.this);
				tvFunction.setVisibility(View.VISIBLE);
				tvFunction.setText("发货");
				// isStore为"1"时不显示发货按钮
				if (st != null) {
					if (st.equals("1")) {
						tvFunction.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
	};

	
	/**
	 * 初始化控件，赋值
	 */
	private void initView() {
		// Both the title-bar area and the back text route through onClick to onBackPressed.
		layout2 = (LinearLayout) findViewById(R.id.lv_llTitleBackUp);
		tvBack = (TextView) findViewById(R.id.tv_back);
		tvBack.setOnClickListener(this);
		layout2.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("订单详情");
		tvFunction = (TextView) findViewById(R.id.tv_function);
		layout = (LinearLayout) findViewById(R.id.lv_llCostomStatu);
		tvState = (TextView) findViewById(R.id.lv_tvCostomStatu);

		wbDetail = (WebView) findViewById(R.id.wb_orderdetail);
		wbDetail.setWebViewClient(new BaseWebViewClient(
				OrderDetailActivity.this) {
			// Returning true keeps the WebView on this order page for every link tap.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				JSONObject params = URLUtil.getParameter(url);
				Intent intent = new Intent();
				intent.putExtra("id", params.optString("ID"));

				return true;
			}

		});
		// url is reused by each onResume fetch, and pid builds the delivery address in onClick.
		url = getIntent().getStringExtra("url");

		pid = getIntent().getStringExtra("id");
			
		// JavaScript is enabled before loadUrl, so scripts run on the first page load.
		wbDetail.getSettings().setJavaScriptEnabled(true);
		wbDetail.loadUrl(url);
		Log.i("url", "url" + url);
	}

	@Override
	public void onBackPressed() {
		finish();
		// overridePendingTransition must follow finish immediately to apply the reverse slide on
		// exit.
		overridePendingTransition(R.anim.slide_right_out, R.anim.slide_left_in);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back ids fall through to the same branch.
		case R.id.tv_back:
		case R.id.lv_llTitleBackUp:
			onBackPressed();
			break;
		case R.id.tv_function:
			// 发货按钮---点击触发
			Intent in = new Intent(OrderDetailActivity.this,
					OrderDetailSendProActivity.class);
			// pid is appended directly as the ID parameter, and URLUtil then adds the token.
			in.putExtra(
					"url",
					URLUtil.addPendToken(OrderDetailActivity.this,
							"http://appwap.shop.example//Delivery.aspx?ID=" + pid));
			JumpUtils
					.startActivity(OrderDetailActivity.this, in, false, false);
			break;
		default:
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView needs the views from this layout, so the layout is set first.
		setContentView(R.layout.activity_order_detail);
		// 初始化控件
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hiding the button first means it reappears only if this fetch reports the
		// waiting-to-send state and st is not "1".
		tvFunction.setVisibility(View.GONE);

		// 后台读取页面中的订单状态
		new Thread() {
			public void run() {
				try {
					Document doc = Jsoup.connect(url).get();

					Log.v("url", "urlasdasda   " + url);
					// val() reads each element's value attribute. A missing element skips its
					// step, and a missing hidtitle sends no message, leaving the status area as it
					// was.
					Element ele = doc.getElementById("hidtitle");
					Element ele2 = doc.getElementById("isStore");
					if (ele2 != null) {
						st = ele2.val();
						Log.i("ele2", "ele2" + ele2.val());
						if (ele2.val().equals("1")) {
							tvFunction.setVisibility(View.GONE);
						}
					}
					if (ele != null) {
						String text = ele.val();
						// obtainMessage binds the message to h, and sendToTarget queues it for
						// handleMessage on the main thread.
						Message msg = h.obtainMessage();
						msg.obj = text;
						msg.sendToTarget();
					}
				} catch (IOException e) {
					// On a failed fetch, only the stack trace is printed and no message is sent,
					// so the function button stays hidden.
					e.printStackTrace();
				}
			};
		}.start();
	}
}
