/*
 * Lets the user ask for an SMS verification code to reset a password, and gathers the fields for
 * the reset request. A tap on the send button runs getValCode, which checks the phone number,
 * starts a 60-second countdown on the button through the handler, and posts a getCode request. If
 * the request fails or the server reports an error, the countdown is cancelled and the button is
 * re-enabled. getResetInfo and getReqData read the same input fields and return the reset
 * parameters and the new passwords.
 */
package com.cymetix.supercode.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.widget.DeleteEditText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ForgetPWDSMSFragment extends BaseFragment {
	Button btSend;
	private DeleteEditText etPhone;
	private DeleteEditText etValCode;
	private DeleteEditText newPass;
	private DeleteEditText newConfirmPass;
	private AsyncHttpClient ahc = new AsyncHttpClient();

	// Counts the resend button down once per second until it is enabled again
	Handler handle = new Handler() {
		// msg.arg1 holds the seconds left. Each message with a positive value disables the button
		// and posts itself again after 1000 ms with arg1 one lower. A start value of 60 therefore
		// runs 60, 59, … 0 over about a minute. The 0 message re-enables the button and replaces
		// the countdown text set just above.
		public void handleMessage(Message msg) {
			int time = msg.arg1;
			btSend.setText(time + "后继续");

			if (time <= 0) {
				btSend.setEnabled(true);
				btSend.setText("再次发送");
			} else {
				btSend.setEnabled(false);
				Message ms = this.obtainMessage();
				ms.arg1 = --time;
				this.sendMessageDelayed(ms, 1000);
			}
		}
	};

	final void getValCode() {
		String mobile = etPhone.getText().toString().trim();
		// Only the length is checked, so any 11-character string passes. Otherwise a toast is
		// shown, and no countdown or request starts.
		if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
			ToastUtils.simpleToast(getActivity(), getString(R.string.mobileTip));
			return;
		}

		// The countdown starts before the request is sent, so the button locks while the reply is
		// awaited. Both error paths below cancel it.
		Message ms = handle.obtainMessage();
		ms.arg1 = 60;
		handle.sendMessage(ms);

		RequestParams mParams = new RequestParams();
		mParams.put("mobile", mobile);
		mParams.put("function", "getCode");
		mParams.put("usage", "reset");
		mParams.put("usage", "resetPassword");
		mParams.put("version",
				SysProperty.getInstance().getAppVersion(getActivity()));
		mParams.put("client", SysProperty.getInstance().getDeviceType());

		ahc.post(getActivity(), "http://interface.example/JsonDataService.ashx?function=", mParams,
				new JsonHttpResponseHandler("UTF-8") {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						ToastUtils.simpleToast(getActivity(), "发送失败");
						// Clearing every pending message of the handler stops the countdown at
						// once. The button is reset by hand because no 0 message will arrive.
						handle.removeCallbacksAndMessages(null);
						btSend.setEnabled(true);
						btSend.setText("再次发送");
					}

					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// optInt yields 0 when Result is missing, which counts as an error. On 200
						// nothing is done here, and the countdown keeps running.
						int result = response.optInt("Result");
						if (200 != result) {
							ToastUtils.simpleToast(getActivity(),
									response.optString("Error"));
							handle.removeCallbacksAndMessages(null);
							btSend.setEnabled(true);
							btSend.setText("再次发送");
							return;
						}
					};
				});
	}

	/**
	 * Returns the two new-password fields as typed, under the keys password and cpwd. They are not
	 * trimmed or compared.
	 */
	public Map<String, String> getReqData() {
		String password = newPass.getText().toString();
		String password2 = newConfirmPass.getText().toString();
		Map<String, String> map = new HashMap<String, String>();
		map.put("password", password);
		map.put("cpwd", password2);
		return map;
	}

	/**
	 * Applies the same 11-character phone check as getValCode, plus a non-empty code. If either
	 * check fails it shows a toast and returns null, so callers must test for null. The passwords
	 * are not part of these params; getReqData supplies them.
	 */
	public RequestParams getResetInfo() {
		String mobile = etPhone.getText().toString().trim();
		String code = etValCode.getText().toString().trim();
		if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
			ToastUtils.simpleToast(getActivity(), getString(R.string.mobileTip));
			return null;
		}

		if (TextUtils.isEmpty(code)) {
			ToastUtils.simpleToast(getActivity(), getString(R.string.valcode_empty));
			return null;
		}

		RequestParams mParams = new RequestParams();
		mParams.put("mobile", mobile);
		mParams.put("version",
				SysProperty.getInstance().getAppVersion(getActivity()));
		mParams.put("client", SysProperty.getInstance().getDeviceType());
		mParams.put("code", code);
		mParams.put("function", "resetPassword");
		return mParams;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent view.
		return inflater.inflate(R.layout.fragment_forget_password, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		newPass = (DeleteEditText) view.findViewById(R.id.new_pass);

		newConfirmPass = (DeleteEditText) view
				.findViewById(R.id.new_confirm_pass);

		etPhone = (DeleteEditText) view.findViewById(R.id.new_phone);

		etValCode = (DeleteEditText) view.findViewById(R.id.new_valcode);

		btSend = (Button) view.findViewById(R.id.send);

		btSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getValCode();
			}
		});

	}
}
