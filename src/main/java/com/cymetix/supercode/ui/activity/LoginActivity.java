/*
 * Login screen. On creation it restores the last entered name and password from preferences, and
 * in a debuggable build it immediately triggers the login button. Every click goes through
 * onClick, which first saves the trimmed field text to preferences and then dispatches on view id.
 * Online login validates the input, checks the network, sends the credentials through HttpClient,
 * stores the result through UserDao, fills the shared UserEntity and opens MainActivity. Offline
 * login matches the pair against locally stored users and opens MainOffActivity. The eye icon
 * switches the password between hidden and visible.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetLoginResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.Timer;
import java.util.TimerTask;

/********************************
 * 文件名：LoginActivity
 * 功能描述：用户登录界面
 *
 */

public class LoginActivity extends StateViewActivity {

    /**
     * These are bound by ButterKnife.bind in onCreate, so they are null before that call and after
     * unbind.
     */
    @Bind(R.id.et_login_name)
    EditText mEtLoginName;
    @Bind(R.id.et_login_pwd)
    EditText mEtLoginPwd;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.iv_look)
    ImageView ivLook;

    /**
     * Sent to MainActivity as an int extra under needTokenLoginExtra when online login succeeds.
     */
    public static final int needTokenLoginValue = 8;
    public static final String needTokenLoginExtra = "need_token_login";
    private static final String TAG = "LoginActivity";
    /**
     * Preference key for the password; it is written on every click and read back in
     * restoreSavedCredentials.
     */
    public static final String passwordKey = "password";

    /**
     * Created in doLogin and dismissed both in the request's onFinish and in openMainActivity.
     */
    private MaterialDialog loginDialog;
    //用户输入的账户名
    private String userName;
    //用户输入的密码
    private String password;
    /**
     * Preference key for the user name, used the same way as passwordKey.
     */
    public static final String userNameKey = "userName";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before restoreSavedCredentials and autoLogin, because both read the
        // bound EditText fields.
        ButterKnife.bind(this);
        initToolbar();
        restoreSavedCredentials();
        // autoLogin acts only when the restored name and password are both non-empty.
        if (isDebuggable(getContext())) {
            autoLogin();
        }
    }

    /**
     * Returns true when bit 2 (ApplicationInfo.FLAG_DEBUGGABLE) is set in the application flags.
     * Any exception, such as a null context, leaves the result false.
     */
    public static boolean isDebuggable(Context ctx) {
        boolean debuggable = false;
        try {
            // ApplicationInfo.FLAG_DEBUGGABLE
            if ((ctx.getApplicationInfo().flags & 2) != 0) {
                debuggable = true;
            }
        } catch (Exception e) {
        }
        return debuggable;
    }

    private void autoLogin() {
        // Both checks use trimmed text, so a field holding only spaces counts as empty and no
        // automatic login happens.
        if (!StringUtils.isEmpty((CharSequence) mEtLoginName.getText().toString().trim())
                && !StringUtils.isEmpty((CharSequence) mEtLoginPwd.getText().toString().trim())) {
            // The timer fires after 1 ms on its own background thread. The Handler is created here
            // on the main thread, so sending it a message moves the simulated click back onto the
            // UI thread.
            final Timer timer = new Timer();
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Runs the full login-button path, including saving preferences and
                    // validation.
                    onClick(mBtnLogin);
                }
            };
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendMessage(new Message());
                }
            }, 1);
        }
    }

    private void restoreSavedCredentials() {
        String savedUserName = PreferencesUtils.getString(getContext(), userNameKey);
        String savedPassword = PreferencesUtils.getString(getContext(), passwordKey);
        mEtLoginName.setText(savedUserName);
        mEtLoginPwd.setText(savedPassword);
        // Places the cursor at the end of the restored text; for example, a saved name "abc" gives
        // selection 3. An empty or null value gives 0.
        mEtLoginName.setSelection(TextUtils.isEmpty(savedUserName) ? 0 : savedUserName.length());
        mEtLoginPwd.setSelection(TextUtils.isEmpty(savedUserName) ? 0 : savedPassword.length());
        // Keeps the clear icon visible only while the name field has text. The check runs on every
        // text change, including the setText calls above.
        ValueTools.setOnTextChangeListener(mEtLoginName, new ValueTools.OnTextChangeListener() {
            @Override
            public void onTextChange(String txt) {
                if (TextUtils.isEmpty(txt)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The text listener fires only on changes, so visibility is synchronised again each time
        // the screen resumes.
        if (TextUtils.isEmpty(mEtLoginName.getText().toString().trim())) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_login, R.id.iv_clear, R.id.iv_look, R.id.btn_login_off})
    public void onClick(View view) {
        // The snapshot and the preference writes happen before the switch, for every clickable
        // view. For example, tapping the clear icon saves the old name first and only then empties
        // the field.
        userName = mEtLoginName.getText().toString().trim();
        password = mEtLoginPwd.getText().toString().trim();
        UserDao dao = new UserDao();
        PreferencesUtils.putString(getContext(), userNameKey, userName);
        PreferencesUtils.putString(getContext(), passwordKey, password);
        switch (view.getId()) {
            case R.id.btn_login:
                // The login state is set to true before validation, so it is set even when the
                // input is rejected.
                dao.setLoginState(getContext(), true);
                if (validateInput()) {
                    // The network is checked only after both fields pass validateInput.
                    if (NetWorkTools.isNetworkAvailable(getContext())) {
                        doLogin();
                    } else {
                        ToastUtils.show(getContext(), "网络未连接");
                    }
                }

                break;
            case R.id.btn_login_off:
                if (validateInput()) {
                    // If no stored user matches both name and password, a second lookup by name
                    // alone decides the message. An unknown name asks for an online login first; a
                    // known name means the password is wrong.
                    if (ListUtils.isEmpty(dao.findUsersByLogin(userName,password))) {
                        if(ListUtils.isEmpty(dao.queryLoginNames(userName))){
                            ToastUtils.show(getContext(), "请先进行在线登陆");
                        }else{
                            ToastUtils.show(getContext(), "密码错误");
                        }
                    } else {
                        // On a match, the offline state is recorded and the user id saved before
                        // switching screens. finish() does not stop this method, so the
                        // isOnlineLogin flag below is still set.
                        dao.setLoginState(getContext(), false);
                        dao.saveUserId(getContext(), userName, password);
                        openMainOffActivity();
                        UserEntity.sharedInstance().isOnlineLogin = false;
                    }

                }
                break;
            case R.id.iv_clear:
                //  清空账号
                mEtLoginName.setText("");
                break;
            case R.id.iv_look:
                //  设置小眼睛状态的变化
                if (ivLook.isSelected()) {
                    ivLook.setSelected(false);
                    hidePassword();
                } else {
                    ivLook.setSelected(true);
                    initStateView();
                }
                //  光标始终保持在输入框后边
                mEtLoginPwd.setSelection(TextUtils.isEmpty(mEtLoginPwd.getText()) ? 0 : mEtLoginPwd.getText().length());
                break;
        }
    }

    private void openMainActivity() {
        // Guards against a null dialog when this is reached without doLogin having shown one.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra(needTokenLoginExtra, needTokenLoginValue);
        startActivity(intent);
        // finish() removes the login screen so that Back from MainActivity does not return here.
        finish();
    }

    private void openMainOffActivity() {
        Intent intent = new Intent(getContext(), MainOffActivity.class);
        // The trimmed credentials captured in onClick are passed on as extras.
        intent.putExtra("username", userName);
        intent.putExtra("password", password);
        startActivity(intent);
        finish();
    }

    /**
     * Checks the name first, then the password, and shows a toast only for the first missing
     * value. Returns true only when both are non-empty. The values were already trimmed in
     * onClick, so whitespace-only input fails.
     */
    private boolean validateInput() {
        boolean can = false;
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(this, getString(R.string.login_enter_username));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, getString(R.string.login_enter_pwd));
        } else {
            can = true;
        }

        return can;
    }

    private void doLogin() {
        // progress(true, 0) shows an indeterminate spinner, which stays up until the request's
        // onFinish dismisses it.
        loginDialog = new MaterialDialog.Builder(this).content("正在登录...")
                .progress(true, 0)
                .show();
        // The call is queued asynchronously. The callbacks below receive the trimmed name and
        // password, the fixed action "UserLogin", the client type and the app version.
        HttpClient.getNetWorkTask()
                .login(userName, password, "UserLogin", AppTools.getClientType(getContext()), AppTools.VERSION)
                .enqueue(new MyCallback<BaseResponse<GetLoginResponse>>() {

                    @Override
                    public void onSuccess(Object response) {
                        // The payload arrives as Object and is cast to the login response type.
                        GetLoginResponse data = (GetLoginResponse) response;
                        Log.i(TAG, data.toString());
                        // The user is saved locally and the shared UserEntity filled in before
                        // MainActivity is opened, so the next screen starts with the login data in
                        // place.
                        new UserDao().saveUser(data,userName,password);
                        UserEntity.sharedInstance()
                                .parseLoginData(data.convertLoginDataToMap());
                        UserEntity.sharedInstance().isOnlineLogin = true;
                        openMainActivity();
                    }

                    @Override
                    public void onError(String errcode, String errmsg) {
                        Log.i(TAG, errcode + "---" + errmsg);
                        // The server's message is shown as-is; the progress dialog is dismissed
                        // separately in onFinish.
                        ToastUtils.show(LoginActivity.this.getContext(), errmsg);
                    }

                    @Override
                    public void onFinish() {
                        loginDialog.dismiss();
                        Log.i(TAG, "finish");
                    }
                });
    }

    /**
     * Shows the password as plain text; it is called when the eye icon becomes selected.
     */
    public void initStateView() {
        mEtLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Masks the password again.
     */
    public void hidePassword() {
        mEtLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                hideSoftKeyboard();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
