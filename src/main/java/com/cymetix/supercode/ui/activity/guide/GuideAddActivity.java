/*
 * Collects the fields for a new guide account, checks them, and posts them with EditGuideRequest,
 * opening GuideAddSuccessActivity with the returned id on success. Roles come from
 * GetCorpRoleListRequest filtered by the chosen orgId and are picked in a full-screen popup whose
 * tag layout reports the selected positions into selectedRoles. Confirming the popup turns that
 * list into the comma-joined roleIds and the role text. Picking an organisation through
 * GuideOrgSelectActivity fills the org name and address, then clears and reloads the roles for
 * that org. The login name sent is the typed name plus the "@" and zero-padded corp id suffix
 * shown beside it.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.MyTagAdapter;
import com.cymetix.supercode.bean.CurrentCity;
import com.cymetix.supercode.request.impl.EditGuideRequest;
import com.cymetix.supercode.request.impl.GetCorpRoleListRequest;
import com.cymetix.supercode.request.result.EditGuideRespons;
import com.cymetix.supercode.request.result.GetCorpRoleListRespons;
import com.cymetix.supercode.request.result.GetOrgGuideNumberListRespons;
import com.cymetix.supercode.tools.CalendarTools;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.OptionsPickerTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercode.ui.widget.tag.FlowTagLayout;
import com.cymetix.supercode.ui.widget.tag.OnTagSelectListener;
import com.jzxiang.pickerview.TimePickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建导购页
 */
public class GuideAddActivity extends StateViewActivity {
    /**
     * Request code matched in onActivityResult to recognise the organisation picker's result.
     */
    private static final int REQUEST_CODE_ORG = 0x01;
    @Bind(R.id.et_loginname)
    EditText etLoginname;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;

    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.tv_playrole)
    TextView tvPlayrole;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_moble)
    EditText etMoble;
    @Bind(R.id.tv_expiryDate)
    TextView tvExpiryDate;
    @Bind(R.id.ll_birthday)
    LinearLayout llBirthday;
    @Bind(R.id.et_remarks)
    EditText etRemarks;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.tv_login_name_host)
    TextView tvLoginNameHost;

    /**
     * Created in the submit request's onStart; onFinish and onLogicSuccess dismiss it.
     */
    private MaterialDialog progressDialog2;
    /**
     * Empty until an organisation is picked; it is sent both as the role list filter and as the
     * new guide's OrgID.
     */
    private String orgId = "";
    /**
     * Province, city and district sent with the registration; set by the city picker or by the
     * picked organisation, and created empty at submit if neither ran.
     */
    private CurrentCity currentCity;

    /**
     * Never changed here, so every role load asks for page 1.
     */
    private int pageNum = 1;

    private PopupWindow rolePopup;

    /**
     * True once a role list response has been stored; decides whether tapping the role field shows
     * the popup or first loads the list.
     */
    private boolean rolesLoaded = false;
    /**
     * Rows ticked in the popup, rebuilt on each selection change; they only become text and ids
     * when confirm is pressed.
     */
    List<GetCorpRoleListRespons.Row> selectedRoles = new ArrayList<GetCorpRoleListRespons.Row>();
    /**
     * Backing list shared with roleAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<GetCorpRoleListRespons.Row> roleList = new ArrayList<>();

    MyTagAdapter roleAdapter;//角色适配器
    /**
     * Comma-joined role ids, e.g. "3,7" for two picked rows; empty after resetRoles.
     */
    private String roleIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_add);
        ButterKnife.bind(this);

        // The popup and adapter must exist before loadRoles, since its success callback calls
        // roleAdapter.notifyDataSetChanged.
        initRolePopup();
        // Preloads roles without showing the popup; orgId is still empty at this point.
        loadRoles(true);

        // 企业ID不足5位时前面补0
        String corpId = PreferencesUtils.getString(getApplicationContext(), "CorpID");
        // Left-pads with zeros to five characters, e.g. "42" becomes "00042"; ids of five or more
        // characters stay as they are.
        if (corpId!=null&&corpId.length()<5) {
            int corpLength = corpId.length();
            int needInt = 5-corpLength;
            for (int i = 0; i < needInt; i++) {
                corpId ="0"+corpId;
            }
        }
        // This suffix is appended to the login name at submit, after trimming drops the two
        // trailing spaces.
        tvLoginNameHost.setText("@"+corpId+"  ");
    }

    @OnClick({R.id.tv_org_name})
    void setOrgOnClick(View view) {
        Intent intent = new Intent(this, GuideOrgSelectActivity.class);
        // Extra tells the org picker which screen opened it.
        intent.putExtra("fromWay", "fromWayValue_GuideAdd");
        startActivityForResult(intent, REQUEST_CODE_ORG);
    }

    @OnClick({R.id.tv_expiryDate})
    void setExpiryDateOnClick(View view) {
        // The picked date is shown formatted in tvExpiryDate and that text is what submit sends.
        OptionsPickerTools.getInstance().showFutureDatePicker(new OptionsPickerTools.OnChangeListener() {
            @Override
            public void onDateChanged(TimePickerDialog timePickerView, long millseconds) {
                String text = CalendarTools.formatDate(millseconds);
                tvExpiryDate.setText(text);

            }
        }, SystemClock.currentThreadTimeMillis()).show(getSupportFragmentManager(), "时间选择");
    }

    @OnClick({R.id.tv_playrole})
    void setPlayRoleOnClick(View view) {
        initStateView();
    }


    @OnClick({R.id.tv_address})
    void setAddress() {
        hideKeyboard(tvAddress);
        // The returned CurrentCity is what submit reads for province, city and district.
        currentCity = OptionsPickerTools.getInstance().showCityPicker(this, tvAddress);
    }

    /**
     * Shows the role popup, loading the list first if needed; loadRoles(false) calls back here
     * after success, when rolesLoaded is true, so the popup then opens.
     */
    void initStateView() {
        if (rolePopup == null) {
            initRolePopup();
        }
        if (!rolesLoaded) {
            loadRoles(false);
        } else {
            // tvAddress only serves as the anchor for the window; the popup is centered and fills
            // the screen.
            rolePopup.showAtLocation(tvAddress, Gravity.CENTER, 0, 0);
        }
    }

    void dismissRolePopup() {
        if (rolePopup != null) {
            rolePopup.dismiss();
        }
    }

    @OnClick({R.id.btn_register})
    void registerOnClick(View view) {

        // Checks run in order and stop at the first failure with one toast; the landline is
        // optional and only format-checked when non-blank, while expiry date and remarks are not
        // checked at all.
        if (TextUtils.isEmpty(etLoginname.getText().toString())) {
            ToastUtils.show(getApplicationContext(), "请输入登录账号");
        } else if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.show(getApplicationContext(), "请输入姓名");

        } else if (TextUtils.isEmpty(tvOrgName.getText().toString())) {
            ToastUtils.show(getApplicationContext(), "请选择所属机构");
        } else if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            ToastUtils.show(getApplicationContext(), "请选择地址");
        } else if (TextUtils.isEmpty(tvPlayrole.getText().toString())) {
            ToastUtils.show(getApplicationContext(), "请选择角色");
        } else if (TextUtils.isEmpty(etMoble.getText().toString())) {
            ToastUtils.show(getApplicationContext(), "请输入手机号码");
        } else if (!CheckValueTools.isMobilePhone(etMoble.getText().toString())) {
            ToastUtils.show(getApplicationContext(), "请检查您的手机号码");
        } else if (!TextUtils.isEmpty(etPhone.getText().toString().trim()) && !CheckValueTools.isTelephone(etPhone.getText().toString().trim())) {
            ToastUtils.show(getApplicationContext(), "请检查您的座机号，必须用 - 分隔");
        } else {
            submitRegister();
        }

    }

    /**
     * The adapter wraps roleList, so later refills of that list show without rebuilding the popup.
     */
    void initRolePopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popw_select_playrole, null);
        rolePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Cancel only hides the popup, so ticks made before cancelling stay in selectedRoles while
        // the text and ids keep their last confirmed values.
        View cancel = popView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissRolePopup();
            }
        });
        View confirm = popView.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateRoleText();
                dismissRolePopup();
            }
        });


        final FlowTagLayout tagLayout = (FlowTagLayout) popView.findViewById(R.id.size_flow_layout);
        tagLayout.setTagCheckedMode(2);
        roleAdapter = new MyTagAdapter<GetCorpRoleListRespons.Row>(this, R.layout.listitem_tag_time, roleList);
        tagLayout.setAdapter(roleAdapter);


        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelected(FlowTagLayout parent, List<Integer> selectedList) {
                // The listener receives every selected position each time, so the list is rebuilt
                // rather than appended to; positions index into roleList.
                selectedRoles.clear();
                for (int i = 0; i < selectedList.size(); i++) {
                    GetCorpRoleListRespons.Row row = roleList.get(selectedList.get(i));
                    selectedRoles.add(row);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, leaving the form unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ORG) {
            GetOrgGuideNumberListRespons.Row userInfo = (GetOrgGuideNumberListRespons.Row) data.getSerializableExtra("Org");

            tvOrgName.setText(userInfo.getOrgName());
            orgId = userInfo.getOrgID();

            // Roles depend on the org, so earlier picks are dropped and the list is refetched with
            // the new orgId.
            resetRoles();

            // Parts are joined with no separator, e.g. "A"+"B"+"C" gives "ABC"; they are also kept
            // separately in currentCity for the request.
            String address = userInfo.getProvince();
            address += userInfo.getCity();
            address += userInfo.getDistrict();

            tvAddress.setText(address);
            if (currentCity == null) {
                currentCity = new CurrentCity();
            }
            currentCity.setCity(userInfo.getCity());
            currentCity.setDistrict(userInfo.getDistrict());
            currentCity.setProvince(userInfo.getProvince());
        }
    }

    //		请求角色列表接口	重复调用的话先清空集合
    void resetRoles() {
        // With rolesLoaded cleared, a role tap before the reload finishes starts another load.
        roleIds = "";
        selectedRoles.clear();
        roleList.clear();
        rolesLoaded = false;
        tvPlayrole.setText("");
        loadRoles(true);
    }


    //更新角色列表文字
    void updateRoleText() {
        // Builds names and ids in step with commas only between items, e.g. rows (Sales,3) and
        // (Manager,7) give "Sales,Manager" and "3,7"; an empty selection gives empty text, which
        // registration then rejects.
        StringBuffer sb = new StringBuffer();
        roleIds = "";
        for (int i = 0; i < selectedRoles.size(); i++) {
            GetCorpRoleListRespons.Row row = selectedRoles.get(i);
            sb.append(row.getRoleName());

            roleIds += row.getRoleID();
            if (i < selectedRoles.size() - 1) {
                roleIds += ",";
                sb.append(",");
            }
        }
        tvPlayrole.setText(sb.toString());
    }


    //请求角色列表接口	//显示角色列表
    void loadRoles(final boolean noNeedPopup) {
        // Only onLogicSuccess adds behaviour; the other overrides just call super.
        GetCorpRoleListRequest getCorpRoleListRequest = new GetCorpRoleListRequest<GetCorpRoleListRespons>() {
            @Override
            protected void onSuccess(GetCorpRoleListRespons responseInfo) {
                super.onSuccess(responseInfo);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onLogicFailure(GetCorpRoleListRespons reasonObject) {
                super.onLogicFailure(reasonObject);
            }

            @Override
            public void onLogicSuccess(GetCorpRoleListRespons reasonObject) {
                super.onLogicSuccess(reasonObject);
                // Replaces contents in place so roleAdapter, which holds this list, sees the new
                // rows.
                roleList.clear();
                roleList.addAll(reasonObject.getData().getRows());
                roleAdapter.notifyDataSetChanged();
                rolesLoaded = true;
                //第一次进来不弹窗口，后面点击才弹窗口
                if (!noNeedPopup) {
                    // initStateView now finds rolesLoaded true and shows the popup.
                    initStateView();
                }
            }
        };
        getCorpRoleListRequest.setPageNum("" + pageNum);
        getCorpRoleListRequest.setPageSize("0");
        getCorpRoleListRequest.setRoleType(GetCorpRoleListRequest.getAllPlayRoleType());
        getCorpRoleListRequest.setRoleApplyTo(GetCorpRoleListRequest.getAllPlayRoleTo());
        // Before an org is picked this sends the empty orgId.
        getCorpRoleListRequest.setOrgid(orgId);
        getCorpRoleListRequest.post(new RequestParams(this));
    }


    // 提交注册
    private void submitRegister() {
        // onFinish dismisses the progress dialog on any outcome; a logic failure also toasts the
        // server's error text and leaves the form open for another try.
        EditGuideRequest editGuideRequest = new EditGuideRequest() {
            @Override
            public void onLogicFailure(EditGuideRespons reasonObject) {
                super.onLogicFailure(reasonObject);
                ToastUtils.show(GuideAddActivity.this.getApplicationContext(), reasonObject.getError());
            }

            @Override
            public void onLogicSuccess(EditGuideRespons reasonObject) {
                super.onLogicSuccess(reasonObject);
                progressDialog2.dismiss();
                Intent intent = new Intent(GuideAddActivity.this.getContext(), GuideAddSuccessActivity.class);
                intent.putExtra("guideid", reasonObject.getData().getId());
                startActivity(intent);
                finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                progressDialog2 = new MaterialDialog.Builder(GuideAddActivity.this).content("正在注册导购...").progress(true, 0).show();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog2.dismiss();
            }
        };

        // E.g. typed "abc" with suffix "@00042" sends "abc@00042".
        editGuideRequest.setLoginName(etLoginname.getText().toString().trim()+tvLoginNameHost.getText().toString().trim());
        editGuideRequest.setUserName(etName.getText().toString().trim());
        editGuideRequest.setOrgID(orgId);//组织机构ID
        editGuideRequest.setMobile(etMoble.getText().toString().trim());
        editGuideRequest.setPhone(etPhone.getText().toString().trim());
        editGuideRequest.setNote(etRemarks.getText().toString().trim());
        editGuideRequest.setRoleid(roleIds);

        // Keeps the getters below from hitting null when neither the city picker nor an org choice
        // set a city.
        if (currentCity == null) {
            currentCity = new CurrentCity();
        }
        editGuideRequest.setProvince(currentCity.getProvince());
        editGuideRequest.setCity(currentCity.getCity());
        editGuideRequest.setDistrict(currentCity.getDistrict());
        // Sent as the displayed text, which is empty when no date was picked.
        editGuideRequest.setExpiryDate(tvExpiryDate.getText().toString());
        editGuideRequest.setAddress(tvAddress.getText().toString());
        editGuideRequest.post(new RequestParams());

    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when every checked field is empty; expiry date and landline are not
        // among them, so text there alone does not bring up the prompt.
        if (TextUtils.isEmpty(etMoble.getText()) && TextUtils.isEmpty(etLoginname.getText()) && TextUtils.isEmpty(etName.getText()) &&
                TextUtils.isEmpty(tvPlayrole.getText()) && TextUtils.isEmpty(tvAddress.getText()) &&
                TextUtils.isEmpty(tvOrgName.getText()) && TextUtils.isEmpty(etRemarks.getText()) && TextUtils.isEmpty(tvOrgName.getText()) && TextUtils.isEmpty(etMoble.getText())) {
            super.onBackPressed();
        } else {
            CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance();
            // The left button does nothing, so the dialog just closes and the form stays; the
            // right one finishes without saving.
            commonDialogFragment.setTitle("是否放弃注册").setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.ok)).setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                @Override
                public void onLeftClick(View view) {

                }

                @Override
                public void onRightClick(View view) {
                    finish();
                }
            });
            commonDialogFragment.show(getSupportFragmentManager(), "新建导购");
        }

    }
}
