/*
 * Collects a recipient name, mobile number, picked region and street address. It then either hands
 * the result back to the calling screen or posts it to the server as a new address. The intent
 * supplies the address type (TYPE), the caller kind (FROM) and the organization id, all read in
 * onCreate. A tap on the add button runs validateInput, then buildAddressRow turns the form into a
 * request row. submitNewAddress wraps that row in a one-element list and sends it together with
 * the org id.
 */
package com.cymetix.supercode.ui.activity.store.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.bean.CurrentCity;
import com.cymetix.supercode.request.impl.org.EditSeeAddressRequest;
import com.cymetix.supercode.request.result.org.EditSeeAddressResponse;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.OptionsPickerTools;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.ArrayList;
import java.util.List;

public class SeeAddressAddActivity extends StateViewActivity {

    /**
     * Reused request payload, cleared before each submit so that it holds exactly one row.
     */
    List<EditSeeAddressRequest.Row> rows;
    @Bind(R.id.et_receipt_name)
    EditText etReceiptName;
    @Bind(R.id.et_receipt_phone)
    EditText etReceiptPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.btn_add)
    Button btnAdd;
    /**
     * Region returned by the city picker; null until the picker has been opened.
     */
    private CurrentCity currentCity;
    /**
     * Progress dialog created in onStart of a submit request and dismissed on success or failure.
     */
    private MaterialDialog progressDialog8;
    private int addressType;//0收件地址，1发货地址
    private String orgId;
    /**
     * Caller kind taken from FROM. With 10001 the row is returned as a result, and with 10002 it
     * is submitted. Any other value, including the default -1, makes the add button do nothing
     * after validation.
     */
    private int fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_address_add);
        ButterKnife.bind(this);
        rows = new ArrayList<>();
        // Must run before the switch below, which depends on addressType. A missing TYPE gives -1,
        // which matches no case and leaves the default title and button text.
        initStateView();
        switch (addressType) {
            case 0:
                setTitle("管理收货地址");
                btnAdd.setText("新增收货地址");
                break;
            case 1:
                setTitle("管理发货地址");
                btnAdd.setText("新增发货地址");
                break;
        }
        orgId = getIntent().getStringExtra("Org_id");
    }

    private void initStateView() {
        addressType = getIntent().getIntExtra("TYPE", -1);
        fromSource = getIntent().getIntExtra("FROM", -1);

    }

    @OnClick({R.id.tv_address, R.id.btn_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                hideKeyboard(tvAddress);
                // The picker's return value is kept for buildAddressRow. validateInput, however,
                // checks the region text shown in tvAddress.
                currentCity = OptionsPickerTools.getInstance()
                        .showCityPicker(this, tvAddress);
                break;
            case R.id.btn_add:
                if (validateInput()) {
                    switch (fromSource) {
                        case 10001:
                            EditSeeAddressRequest.Row address = buildAddressRow();
                            // The caller receives the built row under see_address_row, and nothing
                            // is sent to the server.
                            Intent intent = new Intent();
                            intent.putExtra("see_address_row", address);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 10002:
                            submitNewAddress();

                            break;
                    }
                }

                break;
        }
    }

    /**
     * Checks the fields in this order: name, phone, phone format, region, street. Only the first
     * problem found is shown as a toast, and the method returns true only when every check passes.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(etReceiptName.getText().toString().trim())) {
            ToastUtils.show(SeeAddressAddActivity.this, getString(R.string.register_name_hint));
        } else if (TextUtils.isEmpty(etReceiptPhone.getText().toString().trim())) {
            ToastUtils.show(SeeAddressAddActivity.this, getString(R.string.register_phone_hint));
        } else if (!TextUtils.isEmpty(etReceiptPhone.getText().toString().trim())
                && !CheckValueTools.isMobilePhone(etReceiptPhone.getText()
                .toString().trim())) {
            ToastUtils.show(SeeAddressAddActivity.this, getString(R.string.register_phone_check));
        } else if (TextUtils.isEmpty(tvAddress.getText().toString().trim())) {
            ToastUtils.show(SeeAddressAddActivity.this, getString(R.string.register_address_text));
        } else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtils.show(SeeAddressAddActivity.this, "请填写详细地址");
        } else {
            return true;
        }
        return false;
    }

    private void submitNewAddress() {
        EditSeeAddressRequest<EditSeeAddressResponse> request = new EditSeeAddressRequest() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog8 = new MaterialDialog.Builder(SeeAddressAddActivity.this)
                        .content("正在新增...")
                        .progress(true, 0)
                        .show();
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                super.onLogicSuccess(response);
                handleSuccess((EditSeeAddressResponse) response);
            }

            public void handleSuccess(EditSeeAddressResponse response) {
                progressDialog8.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                SeeAddressAddActivity.this.finish();

            }


            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A failure can arrive before onStart has created the dialog, so it may still be
                // null here.
                if (progressDialog8 != null) {
                    progressDialog8.dismiss();
                }
                // Codes 500 and 1004 show a server error and 1003 a no-network message. Any other
                // code shows the code followed directly by the message, so 404 with "Not Found"
                // shows "404Not Found".
                switch (code) {
                    case 500:
                        ToastUtils.show(SeeAddressAddActivity.this.getContext(), "服务器异常");
                        break;
                    case 1003:
                        ToastUtils.show(SeeAddressAddActivity.this.getContext(), "网络未连接");
                        break;
                    case 1004:
                        ToastUtils.show(SeeAddressAddActivity.this.getContext(), "服务器异常");
                        break;
                    default:
                        ToastUtils.show(SeeAddressAddActivity.this.getContext(), code + msg);
                        break;
                }
            }
        };
        rows.clear();
        rows.add(buildAddressRow());

        request.setRows(rows);
        request.setOrgId(orgId);
        RequestParams params = new RequestParams();
        request.post(params);
    }

    private EditSeeAddressRequest.Row buildAddressRow() {
        // Falls back to an empty CurrentCity so that the region getters below are not called on
        // null when no picker result was kept.
        if (currentCity == null) {
            currentCity = new CurrentCity();
        }
        EditSeeAddressRequest.Row row = new EditSeeAddressRequest.Row();
        row.setProvince(currentCity.getProvince());
        row.setCity(currentCity.getCity());
        row.setDistrict(currentCity.getDistrict());
        row.setRegionCode(currentCity.getRegionCode());
        row.setAddress(etAddress.getText().toString().trim());
        row.setReceivePeople(etReceiptName.getText().toString().trim());
        row.setMobile(etReceiptPhone.getText().toString().trim());
        row.setType(addressType);
        // New rows are sent with status 1 and a blank phone and mail code. Only the mobile number
        // comes from the form.
        row.setStatus(1);
        row.setPhone("");
        row.setMailCode("");
        return row;
    }

}
