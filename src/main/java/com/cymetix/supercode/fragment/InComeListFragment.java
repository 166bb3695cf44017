/*
 * Shows income for a date range. Two calendar pickers write the start and end dates as text on two
 * buttons, and queryIncome builds a query URL from that text. It loads the page into a WebView
 * while a background thread fetches the same page with Jsoup. The thread reads a hidden field's
 * value as the total and passes it through the handler to the total TextView. The pickers limit
 * each other so the start stays on or before the end. Links in the page are passed to the listener
 * given to setOnClickIncomeInfoListener.
 */
package com.cymetix.supercode.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

@SuppressLint("SimpleDateFormat")
public class InComeListFragment extends BaseFragment implements View.OnClickListener {
	
	private Button btConfirm;
	private WebView wbIncome;
	CaldroidFragment startDialog; // 起始时间提示框
	CaldroidFragment endDialog; // 结束时间提示框
	Button btStartTime;
	Button btEndTime;
	String url;
	TextView tvTotal;
	OnURLClickListener onurlclickListener;
	
	/**
	 * Built without a Looper argument, so it binds to the constructing thread's Looper; the worker
	 * thread in queryIncome sends the total here so the TextView is set on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
				tvTotal.setText(String.valueOf(msg.obj));
		};
	};
	
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		return inflater.inflate(R.layout.fragment_income_list, null);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		tvTotal = (TextView) view.findViewById(R.id.tv_income_total);
		btStartTime = (Button) view.findViewById(R.id.btStartTime);
		btStartTime.setOnClickListener(this);
		Date date = new Date();
		// Date normalizes day numbers below 1 into the previous month: from 3 March, setDate(-4)
		// gives 24 February in a non-leap year, exactly seven days back.
		date.setDate(date.getDate()-7);
		btStartTime.setText(dateFormat.format(date));
		btEndTime = (Button) view.findViewById(R.id.btEndTime);
		btEndTime.setOnClickListener(this);
		btEndTime.setText(dateFormat.format(new Date()));
		btConfirm = (Button) view.findViewById(R.id.btConfirm);
		btConfirm.setOnClickListener(this);
		wbIncome = (WebView) view.findViewById(R.id.wbIncome);

		wbIncome.getSettings().setJavaScriptEnabled(true);
		wbIncome.setWebViewClient(new BaseWebViewClient(getActivity()){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only URLs with this custom scheme reach the listener, and only when one is set.
				// Returning true for every URL keeps the WebView from navigating by itself.
				if (onurlclickListener != null && url.startsWith("supercode://")) {
					onurlclickListener.onURLClickListener(url);
				}
				return true;
			}
		});
		startDialog = new CaldroidFragment();
		endDialog = new CaldroidFragment();
		// The start picker cannot go past today, and the end picker starts out unable to go before
		// the default start date.
		startDialog.setMaxDate(new Date());
		startDialog.setCaldroidListener(new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				btStartTime.setText(format.format(date));
				startDialog.dismiss();
				// Picking a start raises the end picker's minimum, and picking an end lowers the
				// start picker's maximum, so the chosen range keeps start on or before end.
				endDialog.setMinDate(date);
			}
		});
		endDialog.setMinDate(date);
		endDialog.setCaldroidListener(new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				btEndTime.setText(format.format(date));
				endDialog.dismiss();
				startDialog.setMaxDate(date);
			}
		});
		// Loads the default seven-day range at once, without waiting for Confirm.
		queryIncome();
	}
	
	private void queryIncome() {
		url = "http://wap.service.example/my_income.aspx?st=";
		String startDate = btStartTime.getText().toString().trim();
		// Button text equal to the placeholder string means no date was chosen; a toast is shown
		// and nothing is loaded.
		if(getString(R.string.please_select_start_time).equals(startDate)){
			ToastUtils.simpleToast(getActivity(),getString(R.string.prompt_start_time));
			return;
		}
		String endDate = btEndTime.getText().toString().trim();
		if(getString(R.string.please_select_end_time).equals(endDate)){
			ToastUtils.simpleToast(getActivity(),getString(R.string.promot_end_time));
			return;
		}
		// The query becomes st=<start text>&end=<end text>, in yyyy-MM-dd form.
		url += startDate +"&end="+endDate;
		// Fetch the total amount from the page's hidden field in the background
		new Thread() {
			public void run() {
				try {
					Document doc;
					doc = Jsoup.connect(URLUtil.addPendToken(getActivity(), url)).get();
					Element hidTitle = doc.getElementById("hidtitle");
					// Without the hidden element no message is sent and the total text stays as it
					// was.
					if (hidTitle == null) {
						return;
					}
					String setAmount = hidTitle.val();
					Message msg = handler.obtainMessage();
					msg.obj = setAmount;
					msg.sendToTarget();
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
		// The WebView load starts while the Jsoup thread is still running; both use the same URL
		// with the token from addPendToken.
		wbIncome.loadUrl(URLUtil.addPendToken(getActivity(), url));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btStartTime:
			startDialog.show(getActivity().getSupportFragmentManager(), "loadingStart");
			break;
		case R.id.btEndTime:
			endDialog.show(getActivity().getSupportFragmentManager(), "end");
			break;
		case R.id.btConfirm:
			queryIncome();
			break;
		}
	}
	
	/**
	 * With no listener set, custom-scheme links are ignored but are still blocked from loading.
	 */
	public void setOnClickIncomeInfoListener(OnURLClickListener onurlclickListener){
		this.onurlclickListener = onurlclickListener;
	}
	
}
