/*
 * Lists customers within a date range. Two buttons show the start and end dates and open calendar
 * pickers, and a confirm button runs the query. The query builds a list-page URL from the two
 * button texts and loads it into the WebView. On a background thread it also fetches the same page
 * with Jsoup to read a hidden total field, then posts that total through the Handler so the
 * TextView is updated on the Handler's thread. The range starts as the last seven days, and each
 * picker then bounds the other. Every link clicked in the page goes to the registered listener
 * instead of being opened.
 */
package com.cymetix.supercode.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.webview.BaseWebViewClient;
import com.cymetix.supercode.ui.OnURLClickListener;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.URLUtil;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 客户管理
 */
@SuppressLint({"SimpleDateFormat", "SetJavaScriptEnabled"})
public class CustomerManagerFragment extends BaseFragment implements
		View.OnClickListener {

	Button btStartTime, btEndTime;
	private Button btConfirm;
	CaldroidFragment startDialog, endDialog;
	// May be null, in which case clicked links are dropped.
	OnURLClickListener onurlclickListener;
	private WebView wbCustomer;
	TextView tvCusTotal;
	// Query URL written by queryCustomer and read by its background thread.
	String url;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.obj becomes text through String.valueOf.
			String res = String.valueOf(msg.obj);
			tvCusTotal.setText(res);
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_customer_manager, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		btStartTime = (Button) view.findViewById(R.id.bt_customer_star_time);
		btStartTime.setOnClickListener(this);
		Date d = new Date();
		// Date.setDate accepts out-of-range days and rolls the month back: on March 3 the day
		// becomes -4, which in a non-leap year lands on February 24.
		int date = d.getDate() - 7;
		d.setDate(date);
		btStartTime.setText(fmt.format(d));
		btEndTime = (Button) view.findViewById(R.id.bt_customer_end_time);
		btEndTime.setOnClickListener(this);
		btEndTime.setText(fmt.format(new Date()));
		btConfirm = (Button) view.findViewById(R.id.bt_customer_confirm);
		btConfirm.setOnClickListener(this);

		tvCusTotal = (TextView) view.findViewById(R.id.tv_customer_total);

		wbCustomer = (WebView) view.findViewById(R.id.wb_customer);
		WebSettings s = wbCustomer.getSettings();
		s.setJavaScriptEnabled(true);
		wbCustomer.setWebViewClient(new BaseWebViewClient(getActivity()) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (onurlclickListener != null) {
					onurlclickListener.onURLClickListener(url);
				}
				return true;
			}
		});

		startDialog = new CaldroidFragment();
		endDialog = new CaldroidFragment();
		// The start picker cannot go past today, and the end picker cannot precede the default
		// start d; later picks tighten these bounds.
		startDialog.setMaxDate(new Date());
		startDialog.setCaldroidListener(new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
				btStartTime.setText(fmt.format(date));
				startDialog.dismiss();
				// The chosen start becomes the end picker's lower bound.
				endDialog.setMinDate(date);
			}
		});
		endDialog.setMinDate(d);
		endDialog.setCaldroidListener(new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
				btEndTime.setText(fmt.format(date));
				endDialog.dismiss();
				// The chosen end becomes the start picker's upper bound.
				startDialog.setMaxDate(date);
			}
		});
		// Runs the first query with the default seven-day range.
		queryCustomer();
	}

	/**
	 * 查询客户
	 */
	private void queryCustomer() {
		url = "http://wap.example/All_customers.aspx?st=";
		String startTime = btStartTime.getText().toString().trim();
		// A placeholder text means no date was picked, so the query stops with a toast.
		if (getString(R.string.default_start_time).equals(startTime)) {
			ToastUtils
					.simpleToast(getActivity(),
							getString(R.string.err_msg_please_select_start_time));
			return;
		}
		String endTime = btEndTime.getText().toString().trim();
		if (getString(R.string.default_end_time).equals(endTime)) {
			ToastUtils
					.simpleToast(getActivity(),
							getString(R.string.err_msg_please_select_end_time));
			return;
		}

		// Dates go in unchanged as the st and end values, in the yyyy-MM-dd form the buttons
		// display.
		url = url + startTime + "&end=" + endTime;

		// 后台读取页面中的客户总数
		new Thread() {
			// Network access runs off the main thread, and its result reaches the UI only through
			// handler.
			public void run() {
				try {
					Document doc = Jsoup.connect(
							URLUtil.addPendToken(getActivity(), url)).get();
					Element el = doc.getElementById("hidtitle");
					// A page without the hidtitle element leaves the displayed total unchanged.
					if (el == null) {
						return;
					}
					String res = el.val();
					Message m = handler.obtainMessage();
					m.obj = res;
					m.sendToTarget();
				} catch (IOException e) {
					// I/O failures are only logged, and the total keeps its previous value.
					e.printStackTrace();
				}
			};
		}.start();

		// The WebView shows the same URL the background thread reads.
		wbCustomer.loadUrl(URLUtil.addPendToken(getActivity(), url));
	}

	@Override
	public void onClick(View v) {
		// The two date pickers use separate fragment tags; confirm re-reads the current button
		// texts.
		switch (v.getId()) {
		case R.id.bt_customer_star_time:
			startDialog.show(getActivity().getSupportFragmentManager(),
					"loadingStart");
			break;
		case R.id.bt_customer_end_time:
			endDialog.show(getActivity().getSupportFragmentManager(), "end");
			break;
		case R.id.bt_customer_confirm:
			queryCustomer();
			break;
		}
	}

	public void setOnurlclickListener(OnURLClickListener onurlclickListener) {
		this.onurlclickListener = onurlclickListener;
	}
}
