/*
 * Screen that credits points to a member. The user enters a login name and a points code, typed or
 * scanned, and submits them, and the reply fills a result panel. Clicks reach onClick: the scan
 * icon opens CaptureActivity, whose result comes back through onActivityResult into the code field
 * and a lookup of that code's points. The submit button goes through submit for input checks and
 * then integral for the request, whose callbacks show a progress dialog, pass the reply data to
 * showResult and toast the outcome. The success and failure callbacks return early once
 * isFinishing is true.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.impl.CustomerIntegralRequest;
import com.cymetix.supercode.request.impl.Integral.IntegralRechargeCodeRequest;
import com.cymetix.supercode.request.result.Integral.IntegralRechargeCodeRespons;
import com.cymetix.supercode.request.result.CustomerIntegralRespons;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;

/**
 * <h2> 类描述：&会员积分充值</h2>
 * 输入会员登录名（手机号）和积分码（手输或扫码），提交 CustomerCodeIntegral，
 * 显示本次积分、累计积分、剩余积分以及充值失败的积分码和原因。
 * 入口：首页“积分充值”（只有 CustomerIntegral 权限时）、积分管理-会员页的“积分充值”。
 */
public class VipIntegralActivity extends StateViewActivity implements View.OnClickListener {

    /**
     * Request code for the scan screen; onActivityResult only accepts results carrying this code.
     */
    private static final int REQUEST_SCAN = 1;
    /**
     * 扫码页返回的码
     */
    private static final String KEY_SCAN_CODE = "scanCode";

    /**
     * The view fields stay null until initViews runs from onCreate, after setContentView.
     */
    private EditText etLoginName;
    private EditText etIntegralCode;
    private ImageView ivScan;
    private Button btnSubmit;
    private LinearLayout llResult;
    private TextView tvIntegralThisTime;
    private TextView tvTotalIntegral;
    private TextView tvRemainIntegral;
    private LinearLayout llErrorCodes;
    private TextView tvErrorCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_integral);
        setTitle("积分充值");
        initViews();
    }

    private void initViews() {
        etLoginName = (EditText) findViewById(R.id.et_login_name);
        etIntegralCode = (EditText) findViewById(R.id.et_integral_code);
        ivScan = (ImageView) findViewById(R.id.iv_scan);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        llResult = (LinearLayout) findViewById(R.id.ll_result);
        tvIntegralThisTime = (TextView) findViewById(R.id.tv_integral_this_time);
        tvTotalIntegral = (TextView) findViewById(R.id.tv_total_integral);
        tvRemainIntegral = (TextView) findViewById(R.id.tv_remain_integral);
        llErrorCodes = (LinearLayout) findViewById(R.id.ll_error_codes);
        tvErrorCodes = (TextView) findViewById(R.id.tv_error_codes);
        ivScan.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The result panel starts hidden; only showResult makes it visible, once a reply with data
        // arrives.
        llResult.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan: // 扫积分码
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                // Passes the fourth entry of CaptureActivity.SCAN_TYPES as the scan type; the
                // scanned text is read back under KEY_SCAN_CODE.
                intent.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, CaptureActivity.SCAN_TYPES[3]);
                startActivityForResult(intent, REQUEST_SCAN);
                break;
            case R.id.btn_submit: // 充值
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, another request code or a missing Intent leaves the code field
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCAN && data != null) {
            String code = data.getStringExtra(KEY_SCAN_CODE);
            if (!TextUtils.isEmpty(code)) {
                // The trimmed code replaces the field text and the cursor moves to its end. The
                // lookup then runs on the same trimmed value; a typed code never triggers this
                // lookup.
                etIntegralCode.setText(code.trim());
                etIntegralCode.setSelection(etIntegralCode.getText().length());
                codeInfo(code.trim());
            }
        }
    }

    private void submit() {
        // Both inputs are trimmed, so a field holding only spaces fails the empty check below. The
        // login name is checked first, so when both are empty only the phone-number toast shows.
        String loginName = etLoginName.getText().toString().trim();
        String integralCode = etIntegralCode.getText().toString().trim();
        if (TextUtils.isEmpty(loginName)) {
            ToastUtils.show(getContext(), "请输入会员手机号");
            return;
        }
        if (TextUtils.isEmpty(integralCode)) {
            ToastUtils.show(getContext(), "请输入或扫描积分码");
            return;
        }
        // The keyboard is hidden before the request starts and its progress dialog appears.
        hideSoftKeyboard();
        integral(loginName, integralCode);
    }

    /**
     * 扫到的积分码的积分（GetIntegralCodeInfo）；不存在或已使用的码显示原因
     */
    private void codeInfo(String code) {
        IntegralRechargeCodeRequest<IntegralRechargeCodeRespons> request = new IntegralRechargeCodeRequest<IntegralRechargeCodeRespons>() {
            @Override
            public void onLogicSuccess(IntegralRechargeCodeRespons response) {
                super.onLogicSuccess(response);
                // A reply without data shows nothing. A null integral value is shown as an empty
                // string after the label.
                if (!isFinishing() && response.getData() != null) {
                    ToastUtils.show(getContext(), "积分码积分：" + nullToEmpty(response.getData().getIntegral()));
                }
            }

            @Override
            public void onLogicFailure(IntegralRechargeCodeRespons response) {
                super.onLogicFailure(response);
                if (!isFinishing()) {
                    ToastUtils.show(getContext(), response.getError());
                }
            }
        };
        // The code reaches the request only through setCode; the RequestParams passed to post is
        // created empty here.
        request.setCode(code);
        request.post(new RequestParams());
    }

    /**
     * 写入积分
     */
    private void integral(String loginName, String integralCode) {
        CustomerIntegralRequest<CustomerIntegralRespons> request = new CustomerIntegralRequest<CustomerIntegralRespons>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is closed in onFinish.
                showMessageDialog("正在充值...");
            }

            @Override
            public void onLogicSuccess(CustomerIntegralRespons response) {
                super.onLogicSuccess(response);
                if (isFinishing()) {
                    return;
                }
                CustomerIntegralRespons.Data data = response.getData();
                // showResult runs before the toast, even for a reply without data, where it hides
                // the panel. With null data, errorCodes stays null and the success branch runs.
                showResult(data);
                String[] errorCodes = data == null ? null : data.getErrorCodes();
                // Any entry in errorCodes counts as a failure, even an empty one, and the code
                // field keeps its text for another try. For example, errorCodes of length 1 gives
                // the failure toast, while null or length 0 gives the success toast and clears the
                // field.
                if (errorCodes != null && errorCodes.length > 0) {
                    ToastUtils.show(getContext(), "积分充值失败");
                } else {
                    ToastUtils.show(getContext(), "积分充值成功");
                    etIntegralCode.setText("");
                }
            }

            @Override
            public void onLogicFailure(CustomerIntegralRespons response) {
                super.onLogicFailure(response);
                if (isFinishing()) {
                    return;
                }
                ToastUtils.show(getContext(), response.getError());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (isFinishing()) {
                    return;
                }
                // Error code 1003 maps to the no-network text; every other code maps to the
                // server-error text.
                ToastUtils.show(getContext(), errorCode == 1003 ? NO_NETWORK_TEXT : SERVER_ERROR_TEXT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // dismissDialog runs even when the activity is finishing, closing the dialog shown
                // in onStart.
                dismissDialog();
            }
        };
        // Both values go in through setters before post. integral is only reached from submit, so
        // neither value is empty here.
        request.setLoginname(loginName);
        request.setIntegralcode(integralCode);
        request.post(new RequestParams());
    }

    /**
     * 显示本次充值结果；失败的积分码每项为“积分码:原因”
     */
    private void showResult(CustomerIntegralRespons.Data data) {
        // A reply without data hides the whole panel, including any errors from an earlier submit.
        if (data == null) {
            llResult.setVisibility(View.GONE);
            return;
        }
        llResult.setVisibility(View.VISIBLE);
        tvIntegralThisTime.setText(nullToEmpty(data.getIntegralThisTime()));
        tvTotalIntegral.setText(nullToEmpty(data.getTotalIntegral()));
        tvRemainIntegral.setText(nullToEmpty(data.getRemainIntegral()));
        String[] errorCodes = data.getErrorCodes();
        // Without error codes the error block is hidden and its text cleared, so errors from an
        // earlier submit don't stay on screen.
        if (errorCodes == null || errorCodes.length == 0) {
            llErrorCodes.setVisibility(View.GONE);
            tvErrorCodes.setText("");
            return;
        }
        StringBuilder details = new StringBuilder();
        for (String errorCode : errorCodes) {
            // Empty entries are skipped. If every entry is empty, the block still becomes visible
            // with empty text.
            if (TextUtils.isEmpty(errorCode)) {
                continue;
            }
            // Each entry splits at its first colon. "A123:used" gives code A123 and reason used,
            // "A1:x:y" keeps "x:y" as the reason, and an entry without a colon is all code with an
            // empty reason.
            int index = errorCode.indexOf(':');
            String code = index < 0 ? errorCode : errorCode.substring(0, index);
            String reason = index < 0 ? "" : errorCode.substring(index + 1);
            // A blank line separates entries, with none before the first.
            if (details.length() > 0) {
                details.append("\n\n");
            }
            details.append("积分码：").append(code).append("\n原因：").append(reason);
        }
        llErrorCodes.setVisibility(View.VISIBLE);
        tvErrorCodes.setText(details.toString());
    }

    /**
     * Turns null into an empty string, so the label concatenation in codeInfo never prints the
     * word null.
     */
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
