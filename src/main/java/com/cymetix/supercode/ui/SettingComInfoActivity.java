/*
 * Shows and edits the company's details. onCreate binds the views and the navigation bar, then
 * getData posts a getCorpInfo request whose reply fills the fields, keeps the address and status
 * code, and sets the status label through convertAuthorCode. Tapping 完成 runs back2pre(true), which
 * calls editComInfo to check the input and post editCorpInfo. The screen closes only once that
 * request has been sent. The status label passes the stored code to whatever listener
 * setOnAuthorClickListener registered, and onDestroy cancels an unfinished load.
 */
package com.cymetix.supercode.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.DeleteEditText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置企业信息
 * 
 */
public class SettingComInfoActivity extends BaseActivity implements View.OnClickListener {

	private NavigationUtils bau;
	TextView etAccount;
	EditText etName;
	DeleteEditText etPhone;
	private EditText etIntro;
	/**
	 * One client shared by the load and the save requests.
	 */
	private AsyncHttpClient ahc;
	/**
	 * Only the load request is kept here, so onDestroy can cancel it; the save request is not
	 * tracked.
	 */
	private RequestHandle queryHandle;
	public static final int AUTHOR_DONE = 2;
	private final int AUTHOR_UNSTART = 1;
	private final int AUTHOR_AUDIT = 3;
	OnAuthorClickListener onauthorclickListener;
	/**
	 * Status code from the last successful load (1 not started, 2 done, 3 in review); it stays 0
	 * until a load succeeds.
	 */
	int authorState;
	/**
	 * No field on this screen edits the address, so editComInfo sends back the value that was
	 * loaded, or null if no load has succeeded.
	 */
	String address;
	TextView tvSettingAuthor;

	/**
	 * 点击认证事件处理
	 */
	public interface OnAuthorClickListener {

		/**
		 * @param state 1未认证，2已认证，3审核中
		 */
		void onAuthoerClick(int state);
	}

	/**
	 * 保存或者丢弃
	 * 
	 * @param isSave
	 */
	private void back2pre(boolean isSave) {
		// If editComInfo returns false it has already shown a toast, and the user stays on the
		// screen to correct the input.
		if (isSave) {
			if (editComInfo()) {
				JumpUtils.simpleBack(this);
			}
		} else {
			JumpUtils.simpleBack(this);
		}
	}

	/**
	 * 认证状态码转换为显示文字
	 *
	 * @param code
	 * @return 认证状态码： 1：未认证 2：已认证 3：审核中
	 */
	final String convertAuthorCode(int code) {
		// Any other code, including 0 before a load, gives an empty label and leaves the stored
		// certified flag unchanged.
		String result = "";
		switch (code) {
		case AUTHOR_UNSTART:
			result = "未认证";
			SysProperty.getInstance().setIsAuthored(getApplicationContext(),
					false);
			break;
		case AUTHOR_AUDIT:
			result = "审核中";
			SysProperty.getInstance().setIsAuthored(getApplicationContext(),
					true);
			break;
		// Once certification is done, the name and phone fields are locked against editing.
		case AUTHOR_DONE:
			result = "已认证";
			SysProperty.getInstance().setIsAuthored(getApplicationContext(),
					true);
			etName.setEnabled(false);
			etPhone.setEnabled(false);
			etName.setEnabled(false);
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * 保存编辑内容
	 */
	public boolean editComInfo() {
		boolean result = false;
		// 请求网络
		String name = etName.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		// Both fields are trimmed before the check, so input that is only spaces counts as empty.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
			// matches() must cover the whole number: "010-12345678" fits the first branch (0,
			// "10", hyphen, 8 digits), "0571-87654321-123" the extension branch, "4001234567" the
			// last one. An 11-digit mobile number starting with 1 fits none of them.
			Pattern p = Pattern.compile("(0[0-9]{2,3}-?[0-9]{7,8})|(0[0-9]{2,3}-[0-9]{7,8}-[0-9]{1,5})|[4,8]00[0-9]{7}$");
			Matcher m = p.matcher(phone);
			if(m.matches()){
				RequestParams params = new RequestParams();
				params.put("function", "editCorpInfo");
				params.put("Token", SysProperty.getInstance().getToken(getApplicationContext()));
				params.put("Account", etAccount.getText().toString().trim());
				params.put("CorpName", etName.getText().toString().trim());
				params.put("Phone", etPhone.getText().toString().trim());
				params.put("Address", address);
				// the save goes on after the screen closes: its answer is shown with the application's context
				ahc.post(getApplicationContext(), "http://interface.api-host.example/JsonDataService.ashx?function=", params, new JsonHttpResponseHandler("UTF-8") {
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						ToastUtils.simpleToast(getApplicationContext(), "编辑失败：" + statusCode);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						int result = response.optInt("Result");
						if (getApplicationContext() != null) {
							// Success is a Result value of 200 in the response body, separate from
							// the HTTP status code.
							if (200 == result) {
								ToastUtils.simpleToast(getApplicationContext(), "编辑成功");
							} else {
								ToastUtils.simpleToast(getApplicationContext(), response.optString("Error"));
							}
						}
					}
				});
				// True means the request was sent, not that the server accepted it; the outcome
				// arrives later as a toast.
				result = true;
			}else{
				ToastUtils.simpleToast(getApplicationContext(), "请输入正确的座机号");
			}
		} else {
			ToastUtils.simpleToast(getApplicationContext(), "请填写所有的数据");
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The navigation bar's 完成 button was registered here in onCreate. Clicks on the text
		// fields also arrive here and fall through to default.
		case R.id.navigation_finish:// 导航栏“完成”
			back2pre(true);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_company);
		ahc = new AsyncHttpClient();
		bau = new NavigationUtils();
		bau.initNavigation(this);
		bau.setTitle("企业信息");
		bau.setNextClickListener("完成", this);

		etAccount = (TextView) findViewById(R.id.et_setting_company_account);
		etName = (EditText) findViewById(R.id.et_setting_company_name);
		etName.setOnClickListener(this);
		etPhone = (DeleteEditText) findViewById(R.id.et_setting_company_phone);
		etPhone.setOnClickListener(this);
		etIntro = (EditText) findViewById(R.id.et_setting_company_intro);
		etIntro.setOnClickListener(this);
		tvSettingAuthor = (TextView) findViewById(R.id.tv_setting_company_process);
		tvSettingAuthor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onauthorclickListener != null) {
					onauthorclickListener.onAuthoerClick(authorState);
				}
				
			}
		});
		// The load starts only after every view is bound, because its reply writes into them.
		getData();
	}

	/**
	 * 从服务器拉取数据
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("function", "getCorpInfo");
		params.put("Token", SysProperty.getInstance().getToken(this));
		queryHandle = ahc.post(this, "http://interface.api-host.example/JsonDataService.ashx?function=", params,
				new JsonHttpResponseHandler("UTF-8") {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						int result = response.optInt("Result");
						// Result 200 in the body means success; any other value shows the server's
						// Error text and leaves the fields as they are.
						if (200 != result) {
							ToastUtils.simpleToast(getApplicationContext(), response.optString("Error"));
						} else {
							JSONObject obj = response.optJSONObject("Data");
							etAccount.setText(obj.optString("Account"));
							etName.setText(obj.optString("CorpName"));
							etPhone.setText(obj.optString("Phone"));
							address = obj.optString("Address");
							authorState = obj.optInt("Status");
							tvSettingAuthor.setText(convertAuthorCode(authorState));
							super.onSuccess(statusCode, headers, response);
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A load that has already finished or been cancelled needs no action.
		if (queryHandle != null && !queryHandle.isFinished()
				&& !queryHandle.isCancelled()) {
			queryHandle.cancel(true);
		}
	}
	
	/**
	 * Until a listener is set, taps on the status label do nothing.
	 */
	public void setOnAuthorClickListener(OnAuthorClickListener listener) {
		onauthorclickListener = listener;
	}
}
