package com.cymetix.supercode.ui.activity.store.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.CurrentCity;
import com.cymetix.supercode.request.impl.org.EditSeeAddressRequest;
import com.cymetix.supercode.request.result.model.OrgAddress;
import com.cymetix.supercode.request.result.org.EditSeeAddressResponse;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.OptionsPickerTools;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.Collections;

/**
 * 编辑一个收发货地址：extras "org_address"（OrgAddress）、"Org_id"、"FROM"。从新建门店打开（10001）时把改好的
 * 地址（"see_address_row"）交回列表；从地址管理打开（10002）时提交到机构（带地址ID，替换原地址）。
 */
public class SeeAddressEditActivity extends StateViewActivity {

    private EditText etReceiptName;
    private EditText etReceiptPhone;
    private TextView tvAddress;
    private EditText etAddress;
    private OrgAddress address;
    private CurrentCity currentCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_address_add);
        setTitle("编辑地址");
        address = (OrgAddress) getIntent().getSerializableExtra("org_address");
        etReceiptName = (EditText) findViewById(R.id.et_receipt_name);
        etReceiptPhone = (EditText) findViewById(R.id.et_receipt_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etAddress = (EditText) findViewById(R.id.et_address);
        etReceiptName.setText(address.getReceivePepole());
        etReceiptPhone.setText(address.getMobile());
        tvAddress.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
        etAddress.setText(address.getAddress());
        currentCity = new CurrentCity();
        currentCity.setProvince(address.getProvince());
        currentCity.setCity(address.getCity());
        currentCity.setDistrict(address.getDistrict());
        currentCity.setRegionCode(address.getRegionCode());
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(tvAddress);
                currentCity = OptionsPickerTools.getInstance().showCityPicker(SeeAddressEditActivity.this, tvAddress);
            }
        });
        Button btnSave = (Button) findViewById(R.id.btn_add);
        btnSave.setText("保存");
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = etReceiptName.getText().toString().trim();
        String phone = etReceiptPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, getString(R.string.register_name_hint));
            return;
        } else if (!CheckValueTools.isMobilePhone(phone)) {
            ToastUtils.show(this, getString(R.string.register_phone_check));
            return;
        } else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtils.show(this, "请填写详细地址");
            return;
        }
        EditSeeAddressRequest.Row row = new EditSeeAddressRequest.Row();
        row.setReceiveAddressID(address.getReceiveAddressID());
        row.setProvince(currentCity.getProvince());
        row.setCity(currentCity.getCity());
        row.setDistrict(currentCity.getDistrict());
        row.setRegionCode(currentCity.getRegionCode());
        row.setAddress(etAddress.getText().toString().trim());
        row.setReceivePeople(name);
        row.setMobile(phone);
        row.setType(getIntent().getIntExtra("TYPE", -1));
        row.setStatus(1);
        row.setPhone("");
        row.setMailCode("");
        if (getIntent().getIntExtra("FROM", -1) == 10001) {
            setResult(RESULT_OK, new Intent().putExtra("see_address_row", row));
            finish();
            return;
        }
        EditSeeAddressRequest<EditSeeAddressResponse> request = new EditSeeAddressRequest<EditSeeAddressResponse>() {
            @Override
            public void onLogicSuccess(EditSeeAddressResponse response) {
                super.onLogicSuccess(response);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onLogicFailure(EditSeeAddressResponse response) {
                super.onLogicFailure(response);
                ToastUtils.show(getContext(), response.getError());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                ToastUtils.show(getContext(), errorCode == 1003 ? NO_NETWORK_TEXT : SERVER_ERROR_TEXT);
            }
        };
        request.setOrgId(getIntent().getStringExtra("Org_id"));
        request.setRows(Collections.singletonList(row));
        request.post(new RequestParams());
    }
}
