/*
 * Collects a new member's phone, region, name, birthday, email and remarks, checks them, and posts
 * a registration request. The address and birthday rows open pickers that set the fields city and
 * birthday, which submit later reads along with the text fields. A successful response opens
 * VipRegisterResultActivity with the new customer ID under request code 2, and onActivityResult
 * closes this form when that screen comes back. Back asks for confirmation while any field holds
 * text.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.bean.CurrentCity;
import com.cymetix.supercode.request.impl.VipRegistRequest;
import com.cymetix.supercode.request.result.VipRegistResponse;
import com.cymetix.supercode.tools.CalendarTools;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.OptionsPickerTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.jzxiang.pickerview.TimePickerDialog;

public class VipRegisterActivity extends StateViewActivity {
	@Bind(R.id.et_phone)EditText mEtPhone;
	@Bind(R.id.tv_address)TextView mTvAddress;
	@Bind(R.id.et_name)EditText mEtName;
	@Bind(R.id.tv_birthday)TextView mTvBirthday;
	@Bind(R.id.et_email)EditText mEtEmail;
	@Bind(R.id.et_remarks)EditText mEtRemarks;

	private String phone;
	private String address;
	private String birthday;
	private String email;
	private CurrentCity city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_register);
		ButterKnife.bind(this);
		initStateView();
	}
	private void initStateView() {
	}
	@OnClick({ R.id.btn_register,R.id.ll_address,R.id.ll_birthday })
	public void onClick(View view) {
		// One handler serves all three bound views, chosen by view ID.
		OptionsPickerTools instance = OptionsPickerTools.getInstance();
		switch (view.getId()) {
			case R.id.btn_register: // 注册
				submit();
				break;
			case R.id.ll_address: // 城市
				hideKeyboard(mTvAddress);
				// Keeps the CurrentCity returned by the picker; submit reads province, city and
				// district from this object.
				city = instance.showCityPicker(this, mTvAddress);
				break;
			case R.id.ll_birthday: // 出生日期
				OptionsPickerTools.getInstance().showDatePicker(new OptionsPickerTools.OnChangeListener() {
					@Override
					public void onDateChanged(TimePickerDialog timePickerView, long millseconds) {
						// Stored as the formatted string, which is the value submit sends.
						birthday = CalendarTools.formatDate(millseconds);
						mTvBirthday.setText(birthday);
					}
				}).show(getSupportFragmentManager(), "时间选择");
				break;
		}
	}
	/**
	 * 注册提交
	 */
	private void submit() {
		// Read into fields because validateInput checks these fields, not the views.
		phone = mEtPhone.getText().toString().trim();
		address = mTvAddress.getText().toString().trim();
		email = mEtEmail.getText().toString().trim();

		// Name, birthday and remarks are not checked here and may be sent empty.
		if (!validateInput()) {
			return;
		}
		VipRegistRequest<VipRegistResponse> request = new VipRegistRequest() {
			@Override
			public void onLogicFailure(BaseApiResponse response) {
				handleFailure((VipRegistResponse)response);
			}
			@Override
			public void onLogicSuccess(BaseApiResponse response) {
				handleSuccess((VipRegistResponse)response);
			}
			public void handleSuccess(VipRegistResponse response) {
				super.onLogicSuccess(response);
				VipRegistResponse.Data data = response.getData();
				Intent lIntent = new Intent(getContext(), VipRegisterResultActivity.class);
				lIntent.putExtra("vipId", data.getCustomerID());
				// Request code 2 is what onActivityResult matches to pass a successful result
				// back.
				startActivityForResult(lIntent, 2);

			}
			public void handleFailure(VipRegistResponse response) {
				super.onLogicFailure(response);
				// Shows the server's error text and leaves the form as entered.
				ToastUtils.show(getContext(), response.getError());
			}
		};
		// The organization ID is read from shared preferences under the key "OrgID".
		request.setOrgId(PreferencesUtils.getString(this, "OrgID"));
		// The phone number serves as the login name.
		request.setLoginName(mEtPhone.getText().toString().trim());
		request.setProvince(city.getProvince());
		request.setCity(city.getCity());
		request.setDistrict(city.getDistrict());
		request.setCustomerName(mEtName.getText().toString().trim());
		request.setBirthday(birthday);
		request.setEmail(mEtEmail.getText().toString().trim());
		request.setNote(mEtRemarks.getText().toString().trim());
		RequestParams params = new RequestParams(this);
		request.post(params);
	}
	/**
	 * 检查提交信息
	 */
	private boolean validateInput() {
		// Checks run in order and only the first failure is shown: empty phone, empty address,
		// phone format, then email format, checked only when an email was entered. For example, an
		// empty address with a malformed phone reports only the address.
		boolean flag = false;
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(this, getString(R.string.register_phone_hint));
		} else if (TextUtils.isEmpty(address)) {
			ToastUtils.show(this, getString(R.string.register_address_text));
		} else if (!CheckValueTools.isMobilePhone(phone)) {
			ToastUtils.show(this, getString(R.string.register_phone_check));
		} else if (!(TextUtils.isEmpty(email) ?
				true : CheckValueTools.isEmail(email))) {
			ToastUtils.show(this, getString(R.string.register_email_check));
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A resultCode of 0 is RESULT_CANCELED, so when the result screen finishes without setting
		// a result, as back or registerAgain do, this form closes as well.
		if (resultCode == 0) {
			finish();
		}
		// Passes the success on to whoever started this screen, then closes.
		if ((resultCode == RESULT_OK) && (requestCode == 2)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 监听返回
	  */
	@Override
	public void onBackPressed() {
		// Back leaves at once only when every field is empty; otherwise a dialog asks, and only
		// its right button closes the form.
		if (TextUtils.isEmpty(mEtPhone.getText()) &&
				TextUtils.isEmpty(mTvAddress.getText()) &&
				TextUtils.isEmpty(mEtName.getText()) &&
				TextUtils.isEmpty(mTvBirthday.getText()) &&
				TextUtils.isEmpty(mEtEmail.getText()) &&
				TextUtils.isEmpty(mEtRemarks.getText())) {
			super.onBackPressed();
		} else {
			CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance();
			dialogFragment.setTitle("是否放弃新建会员")
						  .setLeftText(getString(R.string.cancel))
						  .setRightText(getString(R.string.ok))
						  .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
							  @Override
							  public void onLeftClick(View view) {
							  }
							  @Override
							  public void onRightClick(View view) {
								  finish();
							  }
						  });
			dialogFragment.show(getSupportFragmentManager(), "新建会员");
		}
	}
}
