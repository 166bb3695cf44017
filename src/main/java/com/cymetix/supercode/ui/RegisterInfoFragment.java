/*
 * Collects the registration form fields: phone number, password, verification code and company
 * name. Tapping the code button sends an SMS-code request and starts a 60-second countdown on the
 * button, driven by self-reposting handler messages. getRegisterInfo validates the fields and
 * builds the register request for the host activity. Checkbox changes and the two agreement-link
 * taps go to the OnAgreeClick listener given through setOnAgreeClick. All views are bound in
 * onViewCreated, so the other methods need the view to exist.
 */
package com.cymetix.supercode.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.widget.DeleteEditText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 描述:注册的输入用户名
 */

public class RegisterInfoFragment extends Fragment implements View.OnClickListener {
    private DeleteEditText ldfRegisterPhoneNum;
    private DeleteEditText ldfRegisterPWD;
    private DeleteEditText ldfRegisterValCode;
    private DeleteEditText ldfRegisterCoName;
    private TextView tvRegisterAgree;
    private TextView tvlockUp;
    /**
     * The message type used for every countdown step.
     */
    private final int MSG_VALCODE = 0;
    TextView btnRegisterFreeValCode;
    private CheckBox cbRegisterAgree;
    /**
     * Null until setOnAgreeClick is called; each call site checks for null, so taps before then
     * are ignored.
     */
    OnAgreeClick onAgreeClick;
    private AsyncHttpClient ahc = new AsyncHttpClient();

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the seconds left: above zero the button shows them and the same message
            // is reposted one second later with arg1 minus one. Starting from 60, the label counts
            // 60 down to 1, then at 0 the button is enabled with the resend text.
            switch (msg.what) {
                case MSG_VALCODE:// 重新获取验证码
                    int num = msg.arg1;
                    if (num > 0) {
                        btnRegisterFreeValCode.setText(msg.arg1 + "秒后重发");
                        Message msg2 = this.obtainMessage();
                        msg2.what = MSG_VALCODE;
                        msg2.arg1 = num - 1;
                        this.sendMessageDelayed(msg2, 1000);
                    } else {
                        btnRegisterFreeValCode.setEnabled(true);
                        btnRegisterFreeValCode.setText("再次发送");
                    }
                    break;
            }
        }

    };

    private void getValCode() {
        String phoneNum = ldfRegisterPhoneNum.getText().toString().trim();
        // The trimmed phone number must be exactly 11 characters; a 10-digit entry only shows the
        // toast below and sends nothing.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            // The button is disabled and the countdown started before the request goes out, so
            // repeat taps are blocked straight away.
            btnRegisterFreeValCode.setEnabled(false);
            Message msg = handler.obtainMessage();
            msg.what = MSG_VALCODE;
            msg.arg1 = 60;
            msg.sendToTarget();
            RequestParams params = new RequestParams();
            params.put("mobile", phoneNum);
            params.put("function", "getCode");
            params.put("usage", "register");
            params.put("version", SysProperty.getInstance().getAppVersion(getActivity()));
            params.put("client", SysProperty.getInstance().getDeviceType());
            ahc.post(getActivity(), "https://interface.example/JsonDataService.ashx?function=", params, new JsonHttpResponseHandler("UTF-8") {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString,
                            throwable);
                    ToastUtils.simpleToast(getActivity(), "发送失败");
                    // Removing every pending message on this handler stops the countdown, since
                    // each step only schedules the next one.
                    handler.removeCallbacksAndMessages(null);
                    btnRegisterFreeValCode.setEnabled(true);
                    btnRegisterFreeValCode.setText("再次发送");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // A 200 result leaves the countdown running; any other result stops it and
                    // re-enables the button at once.
                    if (200 != response.optInt("Result")) {
                        ToastUtils.simpleToast(getActivity(), response.optString("Error"));
                        handler.removeCallbacksAndMessages(null);
                        btnRegisterFreeValCode.setEnabled(true);
                        btnRegisterFreeValCode.setText("再次发送");
                    }
                }
            });
        } else {
            ToastUtils.simpleToast(getActivity(), "请输入11位手机号码");
        }
    }

    /**
     * Checks the phone number, then the password, the code and the company name, in that order.
     * The first failure shows its toast and returns null, which register treats as "do not
     * submit". Any exception is printed and also yields null.
     */
    public RequestParams getRegisterInfo() {
        try {
            String phoneNum = ldfRegisterPhoneNum.getText().toString().trim();
            String valCode = ldfRegisterValCode.getText().toString().trim();
            String coName = ldfRegisterCoName.getText().toString().trim();
            // The password is not trimmed, so surrounding spaces are kept and a password of only
            // spaces passes the empty check.
            String pwd = ldfRegisterPWD.getText().toString();
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.simpleToast(getActivity(), "请输入密码");
                } else if (TextUtils.isEmpty(valCode)) {
                    ToastUtils.simpleToast(getActivity(), getString(R.string.tips_valcode));
                } else if (TextUtils.isEmpty(coName)) {
                    ToastUtils.simpleToast(getActivity(), getString(R.string.tips_coname));
                } else {
                    RequestParams params = new RequestParams();
                    params.put("mobile", phoneNum);
                    params.put("password", ldfRegisterPWD.getText().toString());
                    params.put("version", SysProperty.getInstance().getAppVersion(getActivity()));
                    params.put("client", SysProperty.getInstance().getDeviceType());
                    params.put("code", valCode);
                    params.put("corpname", coName);
                    params.put("function", "register");
                    return params;
                }
            } else {
                ToastUtils.simpleToast(getActivity(), getString(R.string.tips_phone_number));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // The three ids match the views given this fragment as click listener in onViewCreated.
        switch (v.getId()) {
            case R.id.btn_register_free_val_code:
                getValCode();
                break;
            case R.id.tv_register_agree:
                if (null != onAgreeClick) {
                    // The current checkbox state is passed so the host can restore the submit
                    // button when it returns to this form.
                    onAgreeClick.onAgreeClick(getString(R.string.register_user), cbRegisterAgree.isChecked());
                }
                break;
            case R.id.tv_lockup:
                if (null != onAgreeClick) {
                    onAgreeClick.onLockUpClick("禁售品说明", cbRegisterAgree.isChecked());
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied.
        return inflater.inflate(R.layout.fragment_register, null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ldfRegisterPhoneNum = (DeleteEditText) view.findViewById(R.id.ldf_register_phone_number);
        ldfRegisterPWD = (DeleteEditText) view.findViewById(R.id.ldf_register_pwd);
        ldfRegisterValCode = (DeleteEditText) view.findViewById(R.id.ldf_register_valcode);
        ldfRegisterCoName = (DeleteEditText) view.findViewById(R.id.ldf_register_conmpany);
        tvRegisterAgree = (TextView) view.findViewById(R.id.tv_register_agree);
        tvRegisterAgree.setOnClickListener(this);
        tvlockUp = (TextView) view.findViewById(R.id.tv_lockup);
        tvlockUp.setOnClickListener(this);
        btnRegisterFreeValCode = (TextView) view.findViewById(R.id.btn_register_free_val_code);
        btnRegisterFreeValCode.setOnClickListener(this);
        cbRegisterAgree = (CheckBox) view.findViewById(R.id.cb_register_agree);
        cbRegisterAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null != onAgreeClick) {
                    // Every check change goes to the host, which shows the submit button while the
                    // box is ticked and hides it otherwise.
                    onAgreeClick.onAgreeCBClick(isChecked);
                }
            }
        });
    }

    public void setOnAgreeClick(OnAgreeClick onAgreeClick) {
        this.onAgreeClick = onAgreeClick;
    }

}
