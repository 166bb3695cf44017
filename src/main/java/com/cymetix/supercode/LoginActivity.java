/*
 * Login screen that checks the name and password, sends them to the server and saves the returned
 * session on success. initView prefills both fields and the remember-password box from stored
 * values. login validates the trimmed inputs, writes the user name, issues the request and writes
 * the password. When the reply is good, the callbacks store the token, ids, names and first role
 * through SysProperty, and open MainActivity with the custom function list once a token and corp
 * id are set. Back presses exit only when two come within two seconds.
 */
package com.cymetix.supercode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.cymetix.supercode.bean.UserInfoBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.enable.http.HttpHandle;
import com.cymetix.supercode.ui.ForgetPWDActivity;
import com.cymetix.supercode.utils.FileUtils;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.JsonUtils.JsonCallBack;
import com.cymetix.supercode.utils.PersistentUtil;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.widget.BottomLineEditText;
import com.cymetix.supercode.widget.LoadingTips;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends com.cymetix.supercode.ui.BaseActivity implements View.OnClickListener {
	private BottomLineEditText etLoginName;
	private BottomLineEditText etLoginPWD;
	private Button btnLogin;
	private TextView tvForgetPWD;
	private CheckBox cbLoginRememberpwd;
	/**
	 * Its retry click listener is this activity, and the R.id.retry case in onClick runs login
	 * again.
	 */
	LoadingTips loadingTips;
	private JsonUtils utils;
	/**
	 * 提示是否退出程序
	 */
	static Boolean isExit = false;
	UserInfoBean bean;

	private void closeKeyBoard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// If nothing has focus, getCurrentFocus() is null; the resulting exception is caught
			// and printed, and the keyboard stays as it is.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, R.string.exit_tip, Toast.LENGTH_SHORT).show();
			Timer timerExit = new Timer();// 使用timer做个计时操作
			timerExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);// 2秒后重置退出标记
		} else {
			// A second press inside the window finishes the activity and then ends the whole
			// process with System.exit(0).
			finish();
			System.exit(0);
		}
	}

	private void initView() {
		loadingTips = new LoadingTips(this, "正在登录");
		loadingTips.setRetryClickListener(this);
		utils = JsonUtils.getInstance();
		tvForgetPWD = (TextView) findViewById(R.id.tv_login_forgetpwd);
		tvForgetPWD.setOnClickListener(this);
		btnLogin = (Button) findViewById(R.id.btn_login_login);
		btnLogin.setOnClickListener(this);
		etLoginName = (BottomLineEditText) findViewById(R.id.et_login_loginname);
		String userName = PersistentUtil.getInstance().readString(this, "username", "");
		etLoginName.setText(userName);
		// Alpha 0xDD is 221 of 255, about 87% opaque black.
		etLoginName.setTextColor(Color.argb(0xDD, 0, 0, 0));
		CharSequence etext = etLoginName.getText();
		if (etext instanceof Spannable) {
			// Puts the cursor after the prefilled text.
			Selection.setSelection((Spannable) etext, etext.length());
		}
		etLoginPWD = (BottomLineEditText) findViewById(R.id.et_login_loginpwd);
		String userPwd = PersistentUtil.getInstance().readString(this, "userpwd", "");
		etLoginPWD.setText(userPwd);
		etLoginPWD.setTextColor(Color.argb(0xDD, 0, 0, 0));
		CharSequence etext2 = etLoginPWD.getText();
		if (etext2 instanceof Spannable) {
			Selection.setSelection((Spannable) etext2, etext2.length());
		}
		cbLoginRememberpwd = (CheckBox) findViewById(R.id.cb_login_rememberpwd);
		boolean isRememberPWD = PersistentUtil.getInstance().readBoolean(this, "isRememberPWD", false);
		cbLoginRememberpwd.setChecked(isRememberPWD);
		PushManager.getInstance().initialize(this.getApplicationContext());
	}

	private void login() {
		// 在外部存储中创建超码的图标
		File file = FileUtils.createFile(FileUtils.getExternalStoragePath(), "super_code.png");
		// On every login attempt, the bundled icon is written into super_code.png in external
		// storage whenever FileUtils.exists reports the created file.
		if (FileUtils.exists(file)) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.super_code);
			FileUtils.storeImage(file, bitmap);
		}
		
		// Loading starts before validation, so each rejected-input branch below must call
		// loadingStop.
		loadingTips.loadingStart();

		String userName = etLoginName.getText().toString().trim();
		String userPwd = etLoginPWD.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			loadingTips.loadingStop();
			ToastUtils.simpleToast(this, getString(R.string.user_name_empty));
		} else if (TextUtils.isEmpty(userPwd)) {
			loadingTips.loadingStop();
			ToastUtils.simpleToast(this, getString(R.string.userpwd_empty));
		} else {
			HashMap<String, String> params = HttpPath.getLoginParams(this, userName, userPwd);
			// The user name is saved before the request is sent, so it is kept even when login
			// fails.
			PersistentUtil.getInstance().write(this, "username", userName);
			utils.get("http://interface.example/JsonDataService.ashx" + StringUtils.generateGetParams(params), new JsonCallBack() {

				@Override
				public void onPreExecute() {

				}

				@Override
				public void onSuccess(JSONObject t) {
					// A null reply shows the loading-failed state rather than an error message.
					if (t == null) {
						loadingTips.loadingFail();
					} else {
						int code = t.optInt("Result");
						if (code != 200) {
							// Any Result other than 200, including the 0 that optInt gives when it
							// is absent, shows the server's Error text.
							ToastUtils.simpleToast(LoginActivity.this, t.optString("Error"));
							loadingTips.loadingStop();
						} else {
							try {
								String	data = t.getString("Data");
								bean =JSON.parseObject(data, UserInfoBean.class);
							} catch (JSONException e) {
								// On JSONException the trace is printed and bean keeps the value
								// it held before this reply.
								e.printStackTrace();
							}
							SysProperty.getInstance().setPowerCode(LoginActivity.this, bean.getPowerCode());
							Log.e("powercode",""+ bean.getPowerCode());
							SysProperty.getInstance().setToken(LoginActivity.this, bean.getToken());
							SysProperty.getInstance().setCorpId(LoginActivity.this, bean.getCorpID());
							SysProperty.getInstance().setOrgID(LoginActivity.this, bean.getOrgID());
							SysProperty.getInstance().setUserID(LoginActivity.this, bean.getUserID());
							SysProperty.getInstance().setUserName(LoginActivity.this, bean.getUserName());

							PushManager.getInstance().getClientid(LoginActivity.this);

							// Only the first entry of the role-name and role-id lists is saved;
							// both lists need at least one element or get(0) throws.
							SysProperty.getInstance().setRoleName(LoginActivity.this, bean.getRoleName().get(0));
							SysProperty.getInstance().setOrgName(LoginActivity.this, bean.getOrgName());
							SysProperty.getInstance().setRoleID(LoginActivity.this, bean.getRoleID().get(0));

							// Success is decided from the values read back from SysProperty: both
							// token and corp id must be non-empty to enter MainActivity.
							if (!TextUtils.isEmpty(SysProperty.getInstance().getToken(LoginActivity.this))
									&& !TextUtils.isEmpty(SysProperty.getInstance().getCorpId(LoginActivity.this))) {
								loadingTips.loadingStop();
								// The cast requires getCustomFunction to return an ArrayList
								// instance.
								JumpUtils.startActivity(LoginActivity.this, MainActivity.class, "CustomFunction",
										(ArrayList<UserInfoBean.CustomFunctionEntity>) bean.getCustomFunction(), true);
							} else {
								ToastUtils.simpleToast(LoginActivity.this, getString(R.string.login_error));
								loadingTips.loadingStop();
							}
						}
					}
				}

				@Override
				public void onFailure(IOException e) {
					// HttpHandle turns the IOException into user feedback, then the network-error
					// state offers retry.
					new HttpHandle().handleFailE(LoginActivity.this, e);
					Log.e("12", "12");
					loadingTips.loadingNetError();
				}
			});
			// Runs right after utils.get returns, outside the callbacks, so the password is stored
			// whatever the server replies.
			PersistentUtil.getInstance().write(this, "userpwd", userPwd);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_login: // 登陆
			closeKeyBoard();
			login();
			break;
		case R.id.tv_login_forgetpwd: // 忘记密码
			JumpUtils.startActivity(this, ForgetPWDActivity.class, false);
			break;
		case R.id.retry:
			login();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉界面标题
		setContentView(R.layout.activity_old_login);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to exitBy2Click. super.onKeyDown is never called and false is returned
		// for every key, so this method adds no default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Stops the loading indicator before the activity is torn down.
		loadingTips.loadingStop();
		super.onDestroy();
	}

}
