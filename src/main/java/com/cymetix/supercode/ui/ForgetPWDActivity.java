package com.cymetix.supercode.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.cymetix.supercode.fragment.ForgetPWDResetFragment;
import com.cymetix.supercode.fragment.ForgetPWDSMSFragment;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 忘记密码：第一步手机号和短信验证码，第二步设置新密码，完成后回到登录
 */
public class ForgetPWDActivity extends NavigationBaseActivity {

    /**
     * Both steps live as long as the activity, and step two reuses the fields step one gathered in
     * resetInfo.
     */
    private final ForgetPWDSMSFragment smsFragment = new ForgetPWDSMSFragment();
    private final ForgetPWDResetFragment resetFragment = new ForgetPWDResetFragment();
    private final AsyncHttpClient ahc = new AsyncHttpClient();
    private RequestParams resetInfo;
    private Dialog waitDialog;
    /**
     * One button serves both steps, and currentStep decides whether it advances or submits.
     */
    private final View.OnClickListener onFunction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentStep == STEP_FIRST) {
                next();
            } else {
                reset();
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        setTitle("忘记密码");
        waitDialog = DialogUtil.getLoadDialog(this, "正在提交...");
        configFunctionButton("下一步", onFunction);
        addFG(smsFragment);
    }

    // 手机号和验证码填好后设置新密码
    private void next() {
        resetInfo = smsFragment.getResetInfo();
        // A null result means step one's input isn't ready, and the page stays on step one.
        if (resetInfo != null) {
            currentStep = STEP_SECOND;
            configFunctionButton("完成", onFunction);
            showhideFG(resetFragment, smsFragment, true);
        }
    }

    private void reset() {
        Map<String, String> pwd = resetFragment.getReqData();
        // This runs first, so the equals below never sees a null or empty password.
        if (TextUtils.isEmpty(pwd.get("password"))) {
            ToastUtils.simpleToast(this, "请输入新密码");
            return;
        }
        if (!pwd.get("password").equals(pwd.get("cpwd"))) {
            ToastUtils.simpleToast(this, "两次输入的密码不一致");
            return;
        }
        // resetInfo is non-null here, because step two is reached only through next(). The new
        // password joins step one's fields.
        resetInfo.put("password", pwd.get("password"));
        waitDialog.show();
        ahc.post(this, "http://interface.example/JsonDataService.ashx?function=", resetInfo, new JsonHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                waitDialog.dismiss();
                // Result is read as an int. 200 means reset, -3 means a wrong SMS code, and
                // anything else shows the server's Error text.
                if (200 == response.optInt("Result")) {
                    ToastUtils.simpleToast(ForgetPWDActivity.this, "密码已重置，请登录");
                    finish();
                } else if (response.optInt("Result") == -3) {
                    ToastUtils.simpleToast(ForgetPWDActivity.this, "验证码错误!");
                } else {
                    ToastUtils.simpleToast(ForgetPWDActivity.this, response.optString("Error"));
                }
            }

            // The handler calls one of these two failure overloads depending on whether the error
            // body parsed as JSON, so both close the dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                waitDialog.dismiss();
                ToastUtils.simpleToast(ForgetPWDActivity.this, "重置失败");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                waitDialog.dismiss();
                ToastUtils.simpleToast(ForgetPWDActivity.this, "重置失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back on step two returns to step one and keeps resetInfo. The next "下一步" replaces it.
        if (currentStep == STEP_SECOND) {
            currentStep = STEP_FIRST;
            configFunctionButton("下一步", onFunction);
            showhideFG(smsFragment, resetFragment, false);
        } else {
            finish();
        }
    }
}
