/*
 * Shown after a member registers, it offers to open that member's details or start another
 * registration. The new customer ID comes in as the "vipId" extra, and the details button appears
 * only when the user has the "CustomerList" power. When the details screen returns, this screen
 * closes, passing RESULT_OK on for request code 2.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.model.Vip;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.base.StateViewActivity;

/**
 * <h2> 类描述：&注册会员成功</h3>
 */
public class VipRegisterResultActivity extends StateViewActivity {
	@Bind(R.id.btn_register_again)Button btnRegisterAgain;
	@Bind(R.id.btn_see_details)Button btnSeeDetails;
	private String vipId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_register_result);
		ButterKnife.bind(this);

		vipId = getIntent().getStringExtra("vipId");

		FunctionTools tools = FunctionTools.getInstance();
		if (tools.hasPower("CustomerList")) {
			btnSeeDetails.setVisibility(View.VISIBLE);
		} else {
			btnSeeDetails.setVisibility(View.GONE);
		}

	}
	/**
	 * 查看会员详情
	 */
	@OnClick(R.id.btn_see_details)
	public void gotoVip(View view) {
		Intent intent = new Intent(getContext(), VipDataActivity.class);
		// Builds a minimal Vip holding only the ID and status 1 for the details screen.
		Vip vip = new Vip();
		vip.setCustomerID(vipId);
		vip.setStatus(1);
		intent.putExtra("vip", vip);
		startActivityForResult(intent, 2);
	}

	/**
	 * 继续注册
	 */
	@OnClick(R.id.btn_register_again)
	public void registerAgain(View view) {
		startActivity(new Intent(this, VipRegisterActivity.class));
		// Finishing without a result gives the registration form resultCode 0, so it closes and
		// only the new form remains.
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == 0) {
			finish();
		}
		if ((resultCode == RESULT_OK) && (requestCode == 2)) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
