/*
 * Prefills the edit form from the GuideData passed in, checks the input when Save is tapped, and
 * posts an EditGuideRequest. The request carries the edited name, mobile, landline and note, plus
 * fields copied unchanged from the loaded data and the Guide. Both extras are read once in
 * onCreate and held in fields for save() to use. The Guide supplies the ID and address, and the
 * GuideData supplies the region and expiry date. The screen closes only on a logical success,
 * after setting RESULT_OK.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.EditGuideRequest;
import com.cymetix.supercode.request.result.EditGuideRespons;
import com.cymetix.supercode.request.result.model.Guide;
import com.cymetix.supercode.request.result.model.GuideData;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.ui.base.StateViewActivity;

/**
 * 编辑导购：extras "guide"（Guide）与 "guide_data"（GuideData，详情页已取得的资料）。
 * 可改姓名、手机号、座机和备注，保存（GuideEdit）成功后 RESULT_OK 关闭，详情页据此重新加载。
 */
public class GuideDataEditActivity extends StateViewActivity {

    private EditText etName;
    private EditText etMoble;
    private EditText etPhone;
    private EditText etRemarks;
    private Guide guide;
    private GuideData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_data_edit);
        setTitle("编辑导购");
        guide = (Guide) getIntent().getSerializableExtra("guide");
        data = (GuideData) getIntent().getSerializableExtra("guide_data");
        etName = (EditText) findViewById(R.id.et_name);
        etMoble = (EditText) findViewById(R.id.et_moble);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etRemarks = (EditText) findViewById(R.id.et_remarks);
        // Without GuideData the form starts empty.
        if (data != null) {
            etName.setText(data.getUserName());
            etMoble.setText(data.getMobile());
            etPhone.setText(data.getPhone());
            etRemarks.setText(data.getNote());
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Values are trimmed, so input of only spaces counts as empty.
        String name = etName.getText().toString().trim();
        String mobile = etMoble.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Checks run in order and stop at the first failure: the name is required, and the mobile
        // must pass isMobilePhone. The landline is optional but must pass isTelephone when given.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, "请输入导购姓名");
            return;
        } else if (!CheckValueTools.isMobilePhone(mobile)) {
            ToastUtils.show(this, "请检查您的手机号码");
            return;
        } else if (!TextUtils.isEmpty(phone) && !CheckValueTools.isTelephone(phone)) {
            ToastUtils.show(this, "请检查您的座机号，必须用 - 分隔");
            return;
        }
        EditGuideRequest request = new EditGuideRequest() {
            @Override
            public void onLogicSuccess(EditGuideRespons response) {
                super.onLogicSuccess(response);
                ToastUtils.show(getContext(), "导购资料已保存");
                // RESULT_OK tells the caller the data changed; this is the only path that closes
                // the screen.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onLogicFailure(EditGuideRespons response) {
                super.onLogicFailure(response);
                // On a logical failure the server's error text is shown and the form stays open
                // for another try.
                ToastUtils.show(getContext(), response.getError());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Transport failures keep the form open; error code 1003 gets its own message, and
                // any other code gets the generic server message.
                ToastUtils.show(getContext(), errorCode == 1003 ? "网络未连接" : "服务器异常");
            }
        };
        request.setId(guide.getUserID());
        request.setUserName(name);
        request.setMobile(mobile);
        request.setPhone(phone);
        // The note is sent as typed, with no check, and may be empty.
        request.setNote(etRemarks.getText().toString().trim());
        // what the screen does not edit is sent as loaded
        request.setProvince(data.getProvince());
        request.setCity(data.getCity());
        request.setDistrict(data.getDistrict());
        request.setExpiryDate(data.getExpiryDate());
        request.setAddress(guide.getAddress());
        request.post(new RequestParams(this));
    }
}
