package com.cymetix.supercode.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.webview.BaseWebViewClient;
import com.cymetix.supercode.ui.OrderDetailActivity;
import com.cymetix.supercode.utils.URLUtil;
import com.cymetix.supercode.utils.activity.JumpUtils;

import org.json.JSONObject;

/**
 * 客户信息
 */
@SuppressLint("SetJavaScriptEnabled")
public class CustomerInfoFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener {
	private RadioButton cbInfo;
	private RadioButton cbOrder;
	private RadioButton cbIntegral;
	private WebView wbCustomer;
	/**
	 * Customer id read from the id parameter of the URL given to setURL; it is appended to every
	 * page URL.
	 */
	private String cid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_customer_info, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cbInfo = (RadioButton) view.findViewById(R.id.cb_web_info_show);
		cbInfo.setOnCheckedChangeListener(this);
		cbOrder = (RadioButton) view.findViewById(R.id.cb_web_order_list);
		cbOrder.setOnCheckedChangeListener(this);
		cbIntegral = (RadioButton) view.findViewById(R.id.cb_web_integral_info);
		cbIntegral.setOnCheckedChangeListener(this);
		wbCustomer = (WebView) view.findViewById(R.id.wb_customer);
		WebSettings s = wbCustomer.getSettings();
		s.setJavaScriptEnabled(true);
		wbCustomer.setWebViewClient(new BaseWebViewClient(getActivity()) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("supercode://")) {

					JSONObject json = URLUtil.getParameter(url);
					String go = json.optString("go");
					if ("OrderDetail".equals(go)) {
						Intent toIntent = new Intent();
						toIntent.setClass(getActivity(),
								OrderDetailActivity.class);
						// The product URL and the ID parameter from the same link are handed to
						// the order screen, the URL after passing through addPendToken.
						String url1 = URLUtil.getProductURL(url);
						toIntent.putExtra("url", URLUtil.addPendToken(
								getActivity(), url1));
						toIntent.putExtra("id", json.optInt("ID"));
						JumpUtils.startActivity(getActivity(), toIntent, false,
								false);
					}

					// Returning true stops the WebView from navigating to any supercode link,
					// including ones whose go value is not OrderDetail.
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// Checking this button fires onCheckedChanged, which performs the initial page load.
		cbInfo.setChecked(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; the callback for the button being unchecked is
		// ignored, so each switch loads a page once.
		if (isChecked) {
			String url = "http://wap.example/";
			switch (buttonView.getId()) {
			case R.id.cb_web_info_show:
				url += "customers_information.aspx?ID=";
				break;
			case R.id.cb_web_order_list:
				url += "orderlist.aspx?ID=";
				break;
			case R.id.cb_web_integral_info:
				url += "integral_information.aspx?ID=";
				break;
			}
			// For example, with cid 42 and the order button checked, the loaded URL is the base
			// plus orderlist.aspx?ID=42, passed through addPendToken.
			wbCustomer.loadUrl(URLUtil.addPendToken(getActivity(), url + cid));
		}
	}

	/**
	 * optString yields an empty string when the id parameter is missing.
	 */
	public void setURL(String url) {
		JSONObject json = URLUtil.getParameter(url);
		this.cid = json.optString("id");
	}
}
