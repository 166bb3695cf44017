/*
 * Lets the user change their password. The confirm button reads and trims the three fields, checks
 * them locally, then sends the old and new passwords with the stored token while a progress dialog
 * is shown. On success it opens the login screen and finishes; on error it shows the server's
 * message. Each eye icon's selected state records whether its field is currently shown unmasked.
 */
package com.cymetix.supercode.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.ModifyPasswordResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.activity.LoginActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;

public class ModifyPasswordActivity extends StateViewActivity {

    @Bind(R.id.et_old_password)
    EditText mEtOldPassword;

    @Bind(R.id.et_new_password)
    EditText mEtNewPassword;

    @Bind(R.id.et_new_password_again)
    EditText mEtNewPasswordAgain;

    @Bind(R.id.btn_ok)
    Button mBtnOk;

    @Bind(R.id.iv_look1)
    ImageView ivLook1;

    @Bind(R.id.iv_look2)
    ImageView ivLook2;

    @Bind(R.id.iv_look3)
    ImageView ivLook3;

    /**
     * These hold the trimmed inputs. They are refreshed on every confirm click and read by both
     * the checks and the request.
     */
    private String mOldPassword;
    private String mNewPassword;
    private String mConfirmPassword;

    /**
     * Created in submitPassword and dismissed in the callback's onFinish.
     */
    private MaterialDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_ok,R.id.iv_look1,R.id.iv_look2,R.id.iv_look3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Trimming happens before any check, so surrounding spaces neither count toward
                // the length limit nor reach the server. For example, "  abc123  " becomes
                // "abc123".
                mOldPassword = mEtOldPassword.getText().toString().trim();
                mNewPassword = mEtNewPassword.getText().toString().trim();
                mConfirmPassword = mEtNewPasswordAgain.getText().toString().trim();
                // initStateView returns true only when every check passes; otherwise it has
                // already shown a toast and nothing is sent.
                if (initStateView()) {
                    submitPassword();
                }
                break;
            case R.id.iv_look1:
                // Selected means the text is shown, so a click flips the flag and applies the
                // matching transformation to field 1, the old password.
                if (ivLook1.isSelected()){
                    ivLook1.setSelected(false);
                    hidePassword(1);
                }else {
                    ivLook1.setSelected(true);
                    showPassword(1);
                }

                break;
            case R.id.iv_look2:
                if (ivLook2.isSelected()){
                    ivLook2.setSelected(false);
                    hidePassword(2);
                }else {
                    ivLook2.setSelected(true);
                    showPassword(2);
                }
                break;
            case R.id.iv_look3:
                if (ivLook3.isSelected()){
                    ivLook3.setSelected(false);
                    hidePassword(3);
                }else {
                    ivLook3.setSelected(true);
                    showPassword(3);
                }
                break;
        }

    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. They require an
     * old password, a new password of 6 to 16 characters inclusive, a confirmation, and an exact
     * match between new password and confirmation. A 5- or 17-character new password fails before
     * the confirmation is examined.
     */
    private boolean initStateView() {
        if (TextUtils.isEmpty(mOldPassword)) {
            ToastUtils.show(this, "请输入原密码");
            return false;
        }
        if (TextUtils.isEmpty(mNewPassword)) {
            ToastUtils.show(this, "请输入新密码");
            return false;
        }
        if (mNewPassword.length()<6||mNewPassword.length()>16){
            ToastUtils.show(this, "密码输入格式不正确，请重输入");
            return false;
        }
        if (TextUtils.isEmpty(mConfirmPassword)) {
            ToastUtils.show(this, "请输入确认密码");
            return false;
        }
        if (!mNewPassword.equals(mConfirmPassword)) {
            ToastUtils.show(this, "两次密码输入不一致");
            return false;
        }
        return true;
    }

    private void submitPassword() {
        mProgressDialog = new MaterialDialog.Builder(getContext())
                .content("正在提交...")
                .progress(true, 0)
                .show();

        // The action name "ChangePassword" and the stored token, client type and app version are
        // sent alongside both passwords. enqueue runs the call asynchronously, so the dialog stays
        // up until onFinish.
        HttpClient.getNetWorkTask()
                .modifyPassword(
                        mOldPassword,
                        mNewPassword,
                        "ChangePassword",
                        AppTools.getToken(getContext()),
                        AppTools.getClientType(getContext()),
                        AppTools.VERSION
                )
                .enqueue(new MyCallback<BaseResponse<ModifyPasswordResponse>>() {
                    @Override
                    public void onSuccess(Object response) {
                        ToastUtils.show(ModifyPasswordActivity.this.getContext(), "密码修改成功！");
                        // Success opens the login screen instead of returning to the previous
                        // screen. The finish broadcast goes out after this activity has already
                        // called finish.
                        ModifyPasswordActivity.this.startActivity(new Intent(ModifyPasswordActivity.this.getContext(), LoginActivity.class));
                        ModifyPasswordActivity.this.finish();
                        ModifyPasswordActivity.this.sendFinishBroadcast();
                    }

                    @Override
                    public void onError(String errcode, String errmsg) {
                        // The server's message is shown unchanged; the dialog is closed in
                        // onFinish, not here.
                        ToastUtils.show(ModifyPasswordActivity.this.getContext(), errmsg);
                    }

                    @Override
                    public void onFinish() {
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * The id selects the field: 1 is the old password, 2 the new one and 3 the confirmation; other
     * values are ignored. HideReturnsTransformationMethod shows the characters in plain form.
     */
    public void showPassword(int id) {
        switch (id) {
            case 1:
                mEtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case 2:
                mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case 3:
                mEtNewPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
        }
    }

    /**
     * Uses the same id mapping; PasswordTransformationMethod masks the text again.
     */
    public void hidePassword(int id) {
        switch (id) {
            case 1:
                mEtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case 2:
                mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case 3:
                mEtNewPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
    }
}
