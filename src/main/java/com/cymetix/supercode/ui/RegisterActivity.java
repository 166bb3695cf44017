/*
 * Runs a registration flow with two fragments: an info form that collects and validates the
 * fields, and an agreement page shown when either agreement link is tapped. The inherited
 * currentStep field tracks which page is showing (1 for the form, 3 for an agreement page) and
 * decides what the function button and back key do. initView adds the form and registers this
 * activity as its listener, so checkbox ticks show or hide the submit button. register posts the
 * form and, on success, clears the stored session values before jumping to the login screen.
 */
package com.cymetix.supercode.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cymetix.supercode.LoginActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.fragment.RegisterAgreeFragment;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.PersistentUtil;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 描述:注册的界面
 */
public class RegisterActivity extends NavigationBaseActivity implements OnAgreeClick {

    /**
     * The form is created eagerly because initView adds it and register reads its fields; the
     * agreement fragment is created on first use.
     */
    RegisterInfoFragment rif = new RegisterInfoFragment();
    RegisterAgreeFragment raf;
    private AsyncHttpClient ahc = new AsyncHttpClient();
    Dialog waitDialog;
    RequestHandle requesthandle;
    /**
     * Checkbox state saved when an agreement page opens, replayed on return so the submit button
     * matches the box again.
     */
    private boolean isAgreedChecked;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setTitle(String.valueOf(msg.obj));
            hideFunctionButton();
            if (raf == null) {
                raf = new RegisterAgreeFragment();
            }
            showhideFG(raf, rif, true);
        }
    };

    /**
     * Does nothing when getRegisterInfo returns null, which happens after it has already shown a
     * validation toast.
     */
    final void register() {
        RequestParams params = rif.getRegisterInfo();
        if (params != null) {
            // Cancelling the wait dialog aborts the in-flight request with cancel(false), which
            // does not interrupt a running thread, then dismisses the dialog.
            waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (requesthandle != null) {
                        requesthandle.cancel(false);
                    }
                    waitDialog.dismiss();
                }
            });
            waitDialog.show();
            //request net
            Log.v("data", "data");
            // The handle is kept so the dialog's cancel listener above can abort this request.
            requesthandle = ahc.post(this, "https://interface.example/JsonDataService.ashx?function=", params, new JsonHttpResponseHandler("UTF-8") {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONObject errorResponse) {
                    Log.v("response", "responsonfailure");
                    waitDialog.dismiss();
                    ToastUtils.simpleToast(RegisterActivity.this, "注册失败，请稍后重试");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    // Routes string failures into the JSON failure overload with a null body, so
                    // every failure shows the same toast and dismisses the dialog.
                    onFailure(statusCode, headers, throwable, (JSONObject) null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {
                    Log.v("response", "response" + response);
                    // Result 200 is success; -3 shows the wrong-verification-code toast; any other
                    // code shows the server's Error text, or an empty toast when Error is absent.
                    if (200 == response.optInt("Result")) {
                        response.optJSONObject("Data");
                        // Clears the stored token, corp id, auth flag and saved password and sets
                        // hascominfo to true, so the login screen starts without an earlier
                        // session.
                        SysProperty.getInstance().setToken(RegisterActivity.this, "");
                        SysProperty.getInstance().setCorpId(RegisterActivity.this, "");
                        SysProperty.getInstance().setIsAuthored(RegisterActivity.this, false);
                        PersistentUtil.getInstance().write(RegisterActivity.this, "userpwd", "");
                        PersistentUtil.getInstance().write(RegisterActivity.this, "hascominfo", true);
                        ToastUtils.simpleToast(RegisterActivity.this, "注册成功，请登录用户");
                        JumpUtils.startActivity(RegisterActivity.this, LoginActivity.class, true);
                    } else {
                        if (response.optInt("Result") == -3) {
                            ToastUtils.simpleToast(RegisterActivity.this, "验证码错误!");
                        } else {
                            ToastUtils.simpleToast(RegisterActivity.this, response.optString("Error"));
                        }
                    }
                    // Reached on every success-callback branch, so the dialog closes whether or
                    // not registration was accepted.
                    waitDialog.dismiss();
                }
            });
        }
    }

    private void setFunction() {
        configFunctionButton(getString(R.string.tv_title_register_status), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Step 1 submits the form and step 2 goes back; step 3 needs no case because the
                // button is hidden while an agreement page shows.
                if (currentStep == 1) {
                    register();
                } else if (currentStep == 2) {
                    onBackPressed();
                }
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.tv_title_register));
        waitDialog = DialogUtil.getLoadDialog(this, null);
        setFunction();
        configBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must be set before the user interacts, or the fragment drops checkbox and link taps.
        rif.setOnAgreeClick(this);
        addFG(rif);
    }

    @Override
    public void onAgreeCBClick(boolean isAgree) {
        // The submit button is visible only while the agreement box is ticked.
        if (isAgree) {
            showFunctionButton();
        } else {
            hideFunctionButton();
        }
    }

    @Override
    public void onAgreeClick(String title, boolean isAgree) {
        isAgreedChecked = isAgree;
        setTitle(title);
        hideFunctionButton();
        if (raf == null) {
            raf = new RegisterAgreeFragment();
        }
        // The two agreement callbacks differ only in the flag passed to setIsUserAgree: true here,
        // false from the other link.
        raf.setIsUserAgree(true);
        showhideFG(raf, rif, true);
        // Step 3 makes the back key return to the form instead of leaving for the login screen.
        currentStep = 3;
    }

    @Override
    public void onLockUpClick(String title, boolean isAgree) {
        isAgreedChecked = isAgree;
        setTitle(title);
        hideFunctionButton();
        if (raf == null) {
            raf = new RegisterAgreeFragment();
        }
        raf.setIsUserAgree(false);
        showhideFG(raf, rif, true);
        currentStep = 3;
    }

    @Override
    public void onBackPressed() {
        // From an agreement page, back restores the form title, swaps the fragments back, replays
        // the saved checkbox state to reset the submit button and returns to step 1.
        if (currentStep == 3) {
            setTitle(getString(R.string.tv_title_register));
            showhideFG(rif, raf, false);
            onAgreeCBClick(isAgreedChecked);
            currentStep = 1;
        } else {
            JumpUtils.back2Activity(this, LoginActivity.class, true);
        }
    }
}
