package com.cymetix.supercode.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.webview.BaseWebViewClient;
import com.cymetix.supercode.utils.URLUtil;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 练习积分
 */
@SuppressLint("SimpleDateFormat")
public class ExerciseIntegralWapFragment extends BaseFragment {

	CaldroidFragment startDialog, endDialog;
	WebView wb;
	/**
	 * Shared state: set by the latest supercode link and used by whichever picker reports a date.
	 */
	String objID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_exercise_integral_wap, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		startDialog = new CaldroidFragment();
		endDialog = new CaldroidFragment();
		wb = (WebView) view.findViewById(R.id.wb_exercise);
		WebSettings s = wb.getSettings();
		s.setJavaScriptEnabled(true);
		wb.setWebViewClient(new BaseWebViewClient(getActivity()) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url.startsWith("supercode://")) {
					JSONObject json = URLUtil.getParameter(url);
					String go = json.optString("go");
					// Stored even when neither picker opens.
					objID = json.optString("objID");
					if ("selectDate".equalsIgnoreCase(go)
							&& "StartTime".equalsIgnoreCase(objID)) {
						startDialog
								.show(getActivity().getSupportFragmentManager(),
										"loadingStart");
					} else if ("selectDate".equalsIgnoreCase(go)
							&& "EndTime".equalsIgnoreCase(objID)) {
						endDialog.show(getActivity().getSupportFragmentManager(),
								"end");
					}

					// Every supercode link is consumed, so the WebView never navigates to one.
					return true;
				}

				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		startDialog.setCaldroidListener(new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
				// For objID StartTime, this runs
				// document.getElementById('StartTime').innerHTML='<date>' with the date in
				// yyyy-MM-dd form.
				wb.loadUrl("javascript:document.getElementById(\'" + objID
						+ "\')" + ".innerHTML=\'" + fmt.format(date) + "\'" + ";");
				startDialog.dismiss();
				// The chosen start becomes the end picker's minimum.
				endDialog.setMinDate(date);
			}
		});
		endDialog.setCaldroidListener(new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
				wb.loadUrl("javascript:document.getElementById(\'" + objID
						+ "\')" + ".innerHTML=\'" + fmt.format(date) + "\'" + ";");
				endDialog.dismiss();
				// The chosen end becomes the start picker's maximum.
				startDialog.setMaxDate(date);
			}
		});

		// Loaded only after the client and both listeners are set, so the page's date links are
		// intercepted from the start.
		wb.loadUrl(URLUtil.addPendToken(getActivity(), "http://wap.example/Activ.aspx"));
	}
}
