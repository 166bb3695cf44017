/*
 * Shows the signed-in user's organization, role and name, read from SysProperty, and sends each
 * settings row to its screen: web pages for about and help, the feedback screen, password change,
 * or logout. initView wires every row to this fragment's onClick, which dispatches on the view id.
 * Logout clears the stored token, corp id, authorization flag and saved password, writes
 * hascominfo as true, and then opens LoginActivity.
 */
package com.cymetix.supercode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.LoginActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.mine.ModifyPasswordActivity;
import com.cymetix.supercode.ui.WebActivity;
import com.cymetix.supercode.ui.SettingComInfoActivity;
import com.cymetix.supercode.utils.PersistentUtil;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.widget.ItemLinearLayout;
import com.umeng.fb.FeedbackAgent;

public class MineFragment extends BaseFragment implements
		View.OnClickListener, SettingComInfoActivity.OnAuthorClickListener {

	private ImageView userIcon;
	private TextView userName;
	private TextView orgName;
	private TextView roleName;
	private LinearLayout changePassword, feedback, help, about;

	private Button loginOut;

	private FeedbackAgent agent;

	/**
	 * The rows are cast to ItemLinearLayout but stored as LinearLayout. The name labels are filled
	 * once here, so later changes in SysProperty show only when the view is built again.
	 */
	private void initView(View rootView) {
		loginOut = (Button) rootView.findViewById(R.id.login_exit); // 登出
		about = (ItemLinearLayout) rootView.findViewById(R.id.personal_about);
		help = (ItemLinearLayout) rootView.findViewById(R.id.personal_help);
		feedback = (ItemLinearLayout) rootView
				.findViewById(R.id.personal_feedback);
		changePassword = (ItemLinearLayout) rootView
				.findViewById(R.id.personal_changepassword);
		orgName = (TextView) rootView.findViewById(R.id.orgName);
		userName = (TextView) rootView.findViewById(R.id.userName);
		roleName = (TextView) rootView.findViewById(R.id.roleName);
		userIcon = (ImageView) rootView.findViewById(R.id.user_icon);

		orgName.setText(SysProperty.getInstance().getOrgName(getActivity()));
		roleName.setText(SysProperty.getInstance().getRoleName(getActivity()));
		userName.setText(SysProperty.getInstance().getUserName(getActivity()));

		loginOut.setOnClickListener(this);
		changePassword.setOnClickListener(this);
		feedback.setOnClickListener(this);
		help.setOnClickListener(this);
		about.setOnClickListener(this);
	}

	/**
	 * A new agent is created and synced on every feedback tap, just before startFeedbackActivity;
	 * agent stays null until the first tap.
	 */
	private void setUmengFeedBack() {
		agent = new FeedbackAgent(getActivity());
		agent.sync();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView runs before the view is returned, so labels and listeners are in place on first
		// display.
		View rootView = inflater.inflate(R.layout.ac_setting, null);
		initView(rootView);
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
		outState.putString("DO NOT CRASH", "OK");
	}

	/*
	 * 退出登录
	 */
	public void logout() {
		// All credential state is cleared before LoginActivity starts.
		SysProperty.getInstance().setToken(getActivity(), "");
		SysProperty.getInstance().setCorpId(getActivity(), "");
		SysProperty.getInstance().setIsAuthored(getActivity(), false);
		PersistentUtil.getInstance().write(getActivity(), "userpwd", "");
		// hascominfo is set to true here rather than cleared like the other stored values.
		PersistentUtil.getInstance().write(getActivity(), "hascominfo", true);

		Intent intent = new Intent(getActivity(), LoginActivity.class);
		JumpUtils.startActivity(getActivity(), intent, true, true);
	}

	@Override
	public void onAuthoerClick(int position) {
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Ids without a matching case do nothing.
		switch (v.getId()) {
		case R.id.login_exit:
			logout();
			break;
		case R.id.personal_about:// 关于超级码
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("title", "关于超级码");
			intent.putExtra("url", "http://203.0.113.10/appwap/about.aspx");
			JumpUtils.startActivity(getActivity(), intent, false, false);
			break;
		case R.id.personal_help:// 帮助
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("title", "帮助");
			intent.putExtra("url", "http://203.0.113.10/appwap/help.aspx");
			JumpUtils.startActivity(getActivity(), intent, false, false);
			break;
		case R.id.personal_feedback:// 反馈
			setUmengFeedBack();
			agent.startFeedbackActivity();
			break;
		case R.id.personal_changepassword:// 修改密码
			intent = new Intent(getActivity(), ModifyPasswordActivity.class);
			// The password screen gets empty Phone and type extras.
			intent.putExtra("Phone", "");
			intent.putExtra("type", "");
			JumpUtils.startActivity(getActivity(), intent, false, false);
			break;
		}
	}

}
