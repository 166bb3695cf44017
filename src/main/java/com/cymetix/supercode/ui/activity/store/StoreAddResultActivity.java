/*
 * Shows the success screen after a store is registered and offers two follow-ups. onCreate reads
 * the new org's id from the "Org_id" extra and shows the details button only when the
 * "CustomerList" power is granted. The details button opens StoreDetailsActivity for a result with
 * request code 1, and onActivityResult uses that result to decide whether this screen closes and
 * reports success to its caller. Registering again replaces this screen with a fresh
 * StoreAddActivity.
 */
package com.cymetix.supercode.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.model.Org;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.base.StateViewActivity;

public class StoreAddResultActivity extends StateViewActivity {

	@Bind(R.id.btn_register_again)
	Button btnRegisterAgain;
	@Bind(R.id.btn_see_details)
	Button btnSeeDetails;
	@Bind(R.id.tv_result)
	TextView tvResult;

	/**
	 * Null when the launching intent carries no "Org_id" extra; it is passed unchecked into the
	 * Org sent to the details screen.
	 */
	private String orgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_register_result);

		// Must run before tvResult and btnSeeDetails are touched below, or those fields are still
		// null.
		ButterKnife.bind(this);
		orgId = getIntent().getStringExtra("Org_id");
		tvResult.setText("恭喜您，注册门店成功啦！");
		// GONE rather than INVISIBLE, so the hidden button takes no layout space.
		if (FunctionTools.getInstance().hasPower("CustomerList")) {
			btnSeeDetails.setVisibility(View.VISIBLE);
		} else {
			btnSeeDetails.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.btn_see_details)
	public void gotoVip(View view) {
		Intent intent = new Intent(getContext(),StoreDetailsActivity.class);
		// Builds a minimal Org holding only the id and a status of 1 as the details screen's
		// input.
		Org org = new Org();
		org.setOrgID(orgId);
		org.setStatus(1);
		intent.putExtra("Org",org);
		// Request code 1 is the value onActivityResult checks before passing RESULT_OK back.
		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.btn_register_again)
	public void registerAgain(View view) {
		startActivity(new Intent(StoreAddResultActivity.this, StoreAddActivity.class));
		// Finishing prevents Back from returning to this result screen after a new registration
		// starts.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled details screen closes this one for any request code without setting a
		// result; RESULT_OK with code 1 also closes it but reports OK upward; any other outcome
		// leaves it open.
		if (resultCode == RESULT_CANCELED) {
			finish();
		}
		if (resultCode == RESULT_OK && requestCode == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
