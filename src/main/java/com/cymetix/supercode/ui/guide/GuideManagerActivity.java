/*
 * Loads one guide's profile into an editable form and saves edits back to the JSON data service.
 * onCreate reads the TitleID extra. init then binds the navigation bar, the loading dialog and the
 * input views, and getdata fetches the record named by the ID extra and fills the fields. Tapping
 * the organisation label opens OrgListActivity, and tapping the save button validates the inputs
 * and sends a GuideEdit request. The organisation id, the fetched password and the organisation
 * label are static fields, so they outlive this instance and other classes can reach them.
 */
package com.cymetix.supercode.ui.guide;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.ui.OrgListActivity;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.FileUtils;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.JsonUtils.JsonCallBack;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.Util;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.DeleteEditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 编辑导购资料
 */
public class GuideManagerActivity extends BaseActivity implements View.OnClickListener {
    private JsonUtils utils;
    private Intent intent;
    private String title;
    /**
     * Loading dialog built in init; the save request shows it before sending and dismisses it on
     * success or failure.
     */
    Dialog dialog;
    DeleteEditText detGuideLoginName;
    DeleteEditText detGuideName;
    DeleteEditText detGuidePhone;
    DeleteEditText detGuideNote;
    DeleteEditText detGuidePhoneHome;
    private NavigationUtils nau;
    private Button btnGuideDelete;
    private String mGuideID;
    private LinearLayout llGuideDelete;
    /**
     * Filled from the Password field of the fetched record; this class only writes it.
     */
    public static String password;


    /**
     * Organisation id sent as orgID on save; getdata fills it, and being public static it can also
     * be written from outside this class.
     */
    public static String mOrgID;
    /**
     * Static so other classes can reach the organisation label; each init call rebinds it to the
     * current layout.
     */
    public static TextView tvOrgName;

    /**
     * Replaced in init with the power codes read through SysProperty.
     */
    private HashSet<String> set = new HashSet<String>();


    /**
     * Requests the record for the ID extra and copies its Data fields into the form. It must run
     * after init because it uses utils and the bound views. A null response or a Result other than
     * 200 shows a toast, and transport failures are ignored.
     */
    private void getdata() {
        HashMap<String, String> p = HttpPath.getGuideInfoParams(this, this.getIntent().getStringExtra("ID"));
        utils.get("http://interface.example/JsonDataService.ashx" + StringUtils.generateGetParams(p), new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    ToastUtils.simpleToast(GuideManagerActivity.this, "网络异常！");
                    return;
                }
                // 200 is the success code; any other value carries its message in Error.
                if (object.optInt("Result") == 200) {
                    JSONObject jb = object.optJSONObject("Data");
                    detGuideLoginName.setText(jb.optString("LoginName"));
                    detGuideName.setText(jb.optString("UserName"));
                    detGuidePhone.setText(jb.optString("Mobile"));
                    tvOrgName.setText(jb.optString("OrgName"));
                    detGuideNote.setText(jb.optString("Note"));
                    detGuidePhoneHome.setText(jb.optString("Phone"));
                    // Kept so that a save made without picking a new organisation resends the
                    // current one.
                    mOrgID = jb.optString("OrgID");
                    password = jb.optString("Password");
                } else {
                    ToastUtils.simpleToast(GuideManagerActivity.this, object.optString("Error"));
                }
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onFailure(IOException e) {
            }
        });
    }

    /**
     * Binds helpers and views; it reads title, so onCreate must set title first.
     */
    private void init() {
        set = SysProperty.getInstance().getPowerCode(this, "PowerCode");
        utils = JsonUtils.getInstance();
        dialog = DialogUtil.getLoadDialog(this, "正在提交...");
        nau = new NavigationUtils();
        nau.initNavigation(this);
        // equals is called on title, so the TitleID extra must be present; an empty value falls
        // back to the default heading.
        nau.setTitle(title.equals("") ? "导购资料" : title);
        detGuideLoginName = (DeleteEditText) findViewById(R.id.detGuide_loginname);
        detGuideName = (DeleteEditText) findViewById(R.id.detGuide_userName);
        detGuidePhone = (DeleteEditText) findViewById(R.id.detGuide_phone);
        detGuideNote = (DeleteEditText) findViewById(R.id.detGuide_Note);
        detGuidePhoneHome = (DeleteEditText) findViewById(R.id.detGuide_phoneHome);
        tvOrgName = (TextView) findViewById(R.id.tv_OrgName);
        btnGuideDelete = (Button) findViewById(R.id.btnGuideDelete);
        btnGuideDelete.setOnClickListener(this);
        tvOrgName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_OrgName:
                Intent intent = new Intent(this, OrgListActivity.class);
                // Opens the organisation picker, tagged with type guidemanager.
                intent.putExtra("type", "guidemanager");
                JumpUtils.startActivity(this, intent, false, false);
                break;
            case R.id.btnGuideDelete:
                btnGuideDelete.setOnClickListener(this);
                tvOrgName.setOnClickListener(this);
                onSaveGuideData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guidemanager);
        intent = this.getIntent();
        title = intent.getStringExtra("TitleID");
        init();
        getdata();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: login name,
     * user name, organisation, mobile present, mobile length, mobile format, then landline. Focus
     * moves to the field only for the first four checks. When all checks pass it sends GuideEdit
     * with the ID extra, the field values, mOrgID, the token and the client string.
     */
    void onSaveGuideData() {
        String mGuideLoginname = detGuideLoginName.getText().toString().trim();
        String mGuideName = detGuideName.getText().toString().trim();
        String mGuidePhone = detGuidePhone.getText().toString().trim();
        String mGuideNote = detGuideNote.getText().toString().trim();
        String mGuidePhoneHome = detGuidePhoneHome.getText().toString().trim();
        String mOrgName = tvOrgName.getText().toString().trim();
        if (TextUtils.isEmpty(mGuideLoginname)) {
            ToastUtils.simpleToast(this, "请输入登录账号");
            detGuideLoginName.requestFocus();
            return;
        } else if (TextUtils.isEmpty(mGuideName)) {
            ToastUtils.simpleToast(this, "请输用户姓名");
            detGuideName.requestFocus();
            return;
        } else if (TextUtils.isEmpty(mOrgName)) {
            ToastUtils.simpleToast(this, "请选择所属机构");
            tvOrgName.requestFocus();
            return;
        } else if (TextUtils.isEmpty(mGuidePhone)) {
            ToastUtils.simpleToast(this, "请输入手机号码");
            detGuidePhone.requestFocus();
            return;
        } else if (mGuidePhone.length() != 11) {
            ToastUtils.simpleToast(this, "请输入正确的手机号");
            return;
        } else if (!Util.isMobile(mGuidePhone)) {
            ToastUtils.simpleToast(this, getString(R.string.tv_RegisterMobileTip));
            return;
        } else {
            // Accepted landline forms: a 0 plus two digits, a hyphen and eight digits; a 0 plus
            // three digits, a hyphen and seven or eight digits; an extension after a hyphen only
            // for the 0xx-8 and 0xxx-7 forms; or a bare 7- or 8-digit number. For example,
            // 0571-12345678 matches as the four-digit code with eight digits.
            Pattern p = Pattern.compile("(^(0\\d{2})-(\\d{8})$)|(^(0\\d{3})-(\\d{7})$)|(^(0\\d{3})-(\\d{8})$)|(^(0\\d{2})-(\\d{8})-(\\d+)$)|(^(0\\d{3})-(\\d{7})-(\\d+)$)|(^(\\d{7})$)|(^(\\d{8})$)");
            // An empty landline skips the pattern, so that field is optional.
            if (!p.matcher(mGuidePhoneHome).matches() && !detGuidePhoneHome.getText().toString().trim().equals("")) {
                ToastUtils.simpleToast(this, "请输入正确的座机号,比如0571-12345678");
                return;
            } else {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("function", "GuideEdit");
                map.put("Token", SysProperty.getInstance().getToken(this));
                map.put("ID", this.getIntent().getStringExtra("ID"));
                map.put("loginName", mGuideLoginname);
                map.put("userName", mGuideName);
                map.put("orgID", mOrgID);
                map.put("mobile", mGuidePhone);
                map.put("phone", mGuidePhoneHome);
                map.put("note", mGuideNote);
                map.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
                utils.get("http://interface.example/JsonDataService.ashx" + StringUtils.generateGetParams(map), new JsonCallBack() {

                    @Override
                    public void onPreExecute() {
                        dialog.show();
                    }

                    @Override
                    public void onFailure(IOException e) {
                        dialog.dismiss();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (object == null) {
                            ToastUtils.simpleToast(GuideManagerActivity.this, "网络异常！");
                            return;
                        }
                        if (object.optInt("Result") == 200) {
                            ToastUtils.simpleToast(GuideManagerActivity.this, "保存成功");
                            // If FileUtils holds a guide list, that list is asked to reload its
                            // current page with its own keyword before this screen closes.
                            if (FileUtils.mGuideData != null)
                                FileUtils.mGuideData.getData(FileUtils.mGuideData.mCurrentPage, FileUtils.mGuideData.keyWord.getText().toString(), "after");
                            finish();
                        } else {
                            ToastUtils.simpleToast(GuideManagerActivity.this, object.optString("Error"));
                        }
                    }
                });
            }
        }
    }
}
