/*
 * Shows the signed-in user's profile page. It fills the role, name, organization and app version
 * from shared preferences and app helpers, and routes taps on seven views by id. Most taps open an
 * activity. Check-upgrade shows a spinner, asks the server for the app version and passes the
 * answer to UpdateTools. Sign-out first asks for confirmation. If confirmed, it finishes the
 * current activity, blanks the stored password and token, and opens the login screen.
 */
package com.cymetix.supercode.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.PreferencesUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.AppVersionResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.tools.UpdateTools;
import com.cymetix.supercode.ui.activity.LoginActivity;
import com.cymetix.supercode.ui.activity.mine.AboutActivity;
import com.cymetix.supercode.ui.activity.mine.FeedbackActivity;
import com.cymetix.supercode.ui.activity.mine.HelpActivity;
import com.cymetix.supercode.ui.activity.mine.ModifyPasswordActivity;
import com.cymetix.supercode.ui.activity.mine.UserInfoActivity;
import com.cymetix.supercode.ui.base.BaseFragment;

import java.util.List;

public class MyFragment extends BaseFragment {

    @Bind(R.id.tv_role)
    TextView      mTvRole;
    @Bind(R.id.tv_username)
    TextView      mTvUserName;
    @Bind(R.id.tv_org)
    TextView      mTvOrg;
    @Bind(R.id.tv_current_grade)
    TextView      tvCurrentGrade;
    /**
     * Created anew on each upgrade check and dismissed when that request finishes.
     */
    private MaterialDialog progressDialog; // 进度条对话框
    private View  rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, rootView);
        loadUserInfo();
        return rootView;
    }

    /**
     * 加载用户个人信息
     */
    private void loadUserInfo() {
        String orgName = PreferencesUtils.getString(getContext(), "OrgName");
        String userName = PreferencesUtils.getString(getContext(), "UserName");
        String roleName =  PreferencesUtils.getString(getContext(), "RoleName");
        // RoleName holds a JSON array of strings, and only its first entry is shown. For example,
        // ["A","B"] displays 角色：A, while an empty array makes get(0) throw
        // IndexOutOfBoundsException.
        List<String> roles = JsonTools.jsonToList(roleName, String.class);
        mTvRole.setText("角色：" + roles.get(0));
        mTvOrg.setText("单位：" + orgName);
        mTvUserName.setText(userName);
        // Shows the app's version name in the current-grade view.
        tvCurrentGrade.setText(AppTools.getVersionName(getContext()));
    }

    /**
     * These ids match the seven click listeners attached in the view binder.
     */
    @OnClick({R.id.tv_help, R.id.ll_userinfo, R.id.ll_check_upgrade, R.id.btn_sign_out, R.id.ll_feedback, R.id.ll_modify_password, R.id.ll_about})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_password:
                startActivity(new Intent(getContext(), ModifyPasswordActivity.class));
                break;
            case R.id.ll_check_upgrade:
                checkUpgrade();
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.tv_help:
                startActivity(new Intent(getContext(), HelpActivity.class));
                break;
            case R.id.btn_sign_out:
                // Confirm sits on the right button and cancel on the left.
                String rightText = getResources().getString(R.string.ok);
                String leftText = getResources().getString(R.string.cancel);
                final CommonDialogFragment dialog = new CommonDialogFragment();
                dialog.setTitle("注销提示").setDetails("确定要退出当前账号吗？")
                        .setLeftText(leftText).setRightText(rightText).setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        // Cancel only closes the dialog and keeps the session.
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(View v) {
                        signOut();
                    }
                });
                // Showing the dialog through the child fragment manager ties it to this fragment's
                // lifecycle, under the given tag.
                dialog.show(getChildFragmentManager(), "退出");
                break;
            case R.id.ll_userinfo:
                startActivity(new Intent(getContext(), UserInfoActivity.class));
                break;
        }
    }

    private void checkUpgrade() {
        // progress(true, 0) makes the dialog an indeterminate spinner, so no progress value needs
        // updating.
        progressDialog = new MaterialDialog.Builder(getActivity())
                .content("正在检查更新...")
                .progress(true, 0).show();

        // Sends the stored token, the client type and AppTools.VERSION to ask the server about the
        // app's version.
        HttpClient.getNetWorkTask()
                .getAppVersion(AppTools.getToken(getContext()), AppTools.getClientType(getContext()), AppTools.VERSION)
                .enqueue(new MyCallback<BaseResponse<AppVersionResponse>>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The callback hands over an Object, which is cast here to the response
                        // type; a different type would throw ClassCastException.
                        final AppVersionResponse appVersionResponse = (AppVersionResponse) o;
                        // The child fragment manager and the activity are passed so that
                        // UpdateTools can present its result on this screen.
                        UpdateTools.getInstance().checkUpdate(appVersionResponse, getChildFragmentManager(), getActivity(), true);

                    }

                    // Errors are dropped here without any message to the user.
                    @Override
                    public void onError(String code, String message) {
                    }

                    @Override
                    public void onFinish() {
                        // Closes the spinner that was opened when the check started.
                        progressDialog.dismiss();
                    }

                });
    }

    /**
     * 注销，并返回登录界面
     */
    private void signOut() {
        // 结束当前界面
        getActivity().finish();
        // The password and token are overwritten with empty strings rather than removed. finish()
        // does not return early, so these writes and the login start below still run.
        PreferencesUtils.putString(getActivity(),"password","");
        PreferencesUtils.putString(getActivity(),"Token","");
        // 转到登录界面
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the UpdateTools observer when the fragment itself is destroyed.
        UpdateTools.getInstance().unregisterObserver();
    }
}
