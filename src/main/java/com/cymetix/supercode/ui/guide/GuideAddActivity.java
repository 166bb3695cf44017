/*
 * Lets the user create a new shopping-guide account or view and disable an existing one, chosen by
 * the "type" intent extra. onCreate binds the views and builds the company-ID suffix. In edit mode
 * it loads the guide's fields over HTTP. onClick routes each button, either to the
 * password-visibility toggle, to onSaveGuideData (which validates the form and posts a "GuideEdit"
 * request) or to a confirm dialog that sends "changeGuideStatus" with status 0. Every successful
 * change calls FileUtils.mGuideData.getData(1, "", "") when that holder is set, then the screen
 * finishes.
 */
package com.cymetix.supercode.ui.guide;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.Util;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.Common2BtnDialog;
import com.cymetix.supercode.widget.DeleteEditText;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 导购管理——新增/编辑导购信息
 */
public class GuideAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the "type" extra; "add" selects add mode and any other value selects edit mode, which
     * also reads the "ID" extra.
     */
    String mType = "";
    JsonUtils utils;
    Dialog dialog;
    DeleteEditText detGuideLoginName;
    DeleteEditText detGuideName;
    /**
     * Public static, so other classes can read or set the organization label. Save reads it only
     * to check that an organization was chosen.
     */
    public static TextView tvOrgName;
    DeleteEditText detGuidePhone;
    private EditText detGuidePassword;
    private Button change_password_button;
    private DeleteEditText detGuiderePassword;
    DeleteEditText detGuideNote;
    DeleteEditText detGuidePhoneHome;
    private LinearLayout llGuideDelete;
    private Button btnGuideDelete;
    private Button btnGuideSave;
    public  static TextView CorpID;
    /**
     * Set only in edit mode. In add mode it stays null, so save sends a null "ID" and disable is
     * never reachable because its button is hidden.
     */
    String mGuideID;
    /**
     * The organization ID sent as "orgID" on save. In edit mode it is filled from the loaded
     * record; it is public static so it can be set from outside this class.
     */
    public static String mOrgID;
    private NavigationUtils nau;
    /**
     * True while the password is masked; the eye button flips it together with the transformation
     * method.
     */
    private Boolean isHidden1 = true;

    /**
     * 初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide_add_v1);
    try{
        utils = JsonUtils.getInstance();
        Intent intent = getIntent();
        mType = intent.getStringExtra ("type");
        detGuideLoginName = (DeleteEditText)findViewById(R.id.det_guide_login_name);
        detGuideName = (DeleteEditText)findViewById(R.id.det_guide_name);
        detGuidePhone = (DeleteEditText)findViewById (R.id.det_guide_phone);
        detGuidePassword = (EditText) findViewById (R.id.det_guide_password);
        detGuiderePassword = (DeleteEditText)findViewById(R.id.det_guide_repassword);
        detGuideNote = (DeleteEditText)findViewById (R.id.det_guide_note);
        detGuidePhoneHome = (DeleteEditText)findViewById (R.id.det_guide_phone_home);
        llGuideDelete = (LinearLayout)findViewById (R.id.ll_btn_supply_delete);
        btnGuideDelete = (Button)findViewById (R.id.btn_guide_delete);
        btnGuideSave = (Button)findViewById(R.id.btn_guide_save);
        btnGuideSave.setOnClickListener(this);
        btnGuideDelete.setOnClickListener (this);
        change_password_button =  (Button)findViewById(R.id.change_password_button);
        change_password_button.setOnClickListener (this);
        tvOrgName = (TextView)findViewById(R.id.tv_organization_name);
        CorpID=(TextView) findViewById(R.id.tv_CorpID);
        // For example, a corp ID of "42" has length 2, so the substring is "@00000".substring(0,
        // 4) = "@000", giving "@00042". A six-character ID takes substring(0, 0) and gets no "@"
        // at all.
        String CorpIDsize =SysProperty.getInstance().getCorpId(this);
        // 企业编号补零到 5 位,前缀 "@"
        String CorpIDsizes = "@00000".substring(0, 6 - CorpIDsize.length()) + CorpIDsize;
        System.out.println(CorpIDsizes);
        CorpID.setText(CorpIDsizes);
        tvOrgName.setOnClickListener (this);
        dialog = DialogUtil.getLoadDialog(GuideAddActivity.this, "正在提交...");
        nau=new NavigationUtils ();
        nau.initNavigation(this);
        // Add mode shows Save and hides Delete. Edit mode does the reverse, hides the
        // repeat-password field and fetches the existing record.
        if(mType.equals ("add")){
            nau.setTitle("导购添加");
            btnGuideDelete.setVisibility (View.GONE);
            btnGuideSave.setVisibility (View.VISIBLE);
        }else{
            nau.setTitle("导购编辑");
            btnGuideDelete.setVisibility (View.VISIBLE);
            mGuideID = intent.getStringExtra("ID");
            // Hidden because edit mode does not collect a confirmed password; Save is hidden as
            // well, so onSaveGuideData runs only in add mode.
            detGuiderePassword.setVisibility (View.GONE);
            btnGuideSave.setVisibility (View.GONE);
            onEditGuideData();
        }
    }catch(Exception e){
        e.printStackTrace ();

    }
}
    /**
     * 点击事件
     */
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.change_password_button:
                // Switching to HideReturnsTransformationMethod shows plain text and swaps the icon
                // to the closed eye; the else branch masks the text again with
                // PasswordTransformationMethod.
                if (isHidden1){
                    detGuidePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    change_password_button.setBackgroundResource(R.drawable.closeeye);
                    isHidden1 = false;
                }else{
                    detGuidePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    change_password_button.setBackgroundResource(R.drawable.openeye);
                    isHidden1 = true;
                }
                break;
            case R.id.btn_guide_save:
                onSaveGuideData();
                break;
            case R.id.btn_guide_delete:
                // Asks for confirmation first. The dialog is not cancelable, so the user must
                // press one of the two buttons.
                Common2BtnDialog guideDialog = DialogUtil.getCommon2BtnDialog(this, "",
                        "确定要禁用?", "取消", "确认", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("function", "changeGuideStatus");
                                params.put("token", SysProperty.getInstance ().getToken(GuideAddActivity.this));
                                params.put("id", mGuideID);
                                // Status "0" is sent with the guide's ID. The response handler
                                // treats Result 200 as success and otherwise shows the server's
                                // Error text.
                                params.put("status", "0");
                                utils.get("http://api.example/JsonDataService.ashx"+StringUtils.generateGetParams(params), new JsonUtils.JsonCallBack() {

                                    @Override
                                    public void onSuccess(JSONObject obj) {
                                        if(obj.optInt("Result") != 200){
                                            ToastUtils.simpleToast(GuideAddActivity.this,obj.optString("Error"));
                                        }else{
                                            ToastUtils.simpleToast(GuideAddActivity.this,"禁用成功");
                                            if(FileUtils.mGuideData != null){
                                                FileUtils.mGuideData.getData(1,"","");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onPreExecute() {

                                    }

                                    @Override
                                    public void onFailure(IOException arg0) {

                                    }
                                });
                                // Runs right after the request is issued, without waiting for its
                                // response. The success or error toast still comes from the
                                // callback after the screen has closed.
                                finish();
                            }
                        });
                guideDialog.setCancelable(false);
                guideDialog.show();
                break;
            case R.id.tv_organization_name:
                // Opens the organization list with type "guide". This class does not read a result
                // back; save uses whatever tvOrgName and mOrgID hold at that time.
                Intent orgIntent = new Intent(GuideAddActivity.this,OrgListActivity.class);
                orgIntent.putExtra("type","guide");
                JumpUtils.startActivity(GuideAddActivity.this, orgIntent, false,false);
                break;
            case R.id.iv_title_back:
                onBackPressed();
                break;
        }
        // Runs after every click. It puts the cursor at the end of the password text, because
        // changing the transformation method moves the selection.
        CharSequence text = detGuidePassword.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_null, menu);
        return true;
    }
    /**
     * 获取网络数据
     */
    void onEditGuideData(){
        // Builds the query for the guide identified by mGuideID. The response is handled on the
        // callback; failures are ignored and the fields stay empty.
        HashMap<String, String> params = HttpPath.getGuideInfoParams(this, mGuideID);
        utils.get("http://api.example/JsonDataService.ashx"+StringUtils.generateGetParams(params), new JsonUtils.JsonCallBack() {

            @Override
            public void onSuccess(JSONObject arg0) {
                if(arg0.optInt("Result")!= 200){
                    ToastUtils.simpleToast(GuideAddActivity.this,arg0.optString("Error"));
                }else{
                    // org.json optString returns "" for a missing key, so absent fields blank the
                    // inputs rather than throwing. The password is never filled in.
                    JSONObject jsonObj = arg0.optJSONObject("Data");
                    detGuideLoginName.setText(jsonObj.optString("LoginName"));
                    detGuideName.setText(jsonObj.optString("UserName"));
                    tvOrgName.setText(jsonObj.optString("OrgName"));
                    // Keeping the loaded OrgID means a later save would send the same organization
                    // unless it is changed from outside.
                    mOrgID = jsonObj.optString("OrgID");
                    detGuidePhone.setText(jsonObj.optString("Mobile"));
                    detGuidePhoneHome.setText(jsonObj.optString("Phone"));
                    detGuideNote.setText(jsonObj.optString("Note"));
                }

            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onFailure(IOException arg0) {

            }
        });

    }
    /**
     * 添加或修改导购信息
     */
    void onSaveGuideData(){
        // All fields are trimmed before checking. The checks below run in order; the first failure
        // shows a toast and returns, and the early checks also focus the offending field.
        String loginName = detGuideLoginName.getText().toString().trim();
        String userName = detGuideName.getText().toString().trim();
        String mobile = detGuidePhone.getText().toString().trim();
        String password = detGuidePassword.getText().toString().trim();
        String repassword = detGuiderePassword.getText().toString().trim();
        String note= detGuideNote.getText().toString().trim();
        String phone = detGuidePhoneHome.getText().toString().trim();
        String orgName = tvOrgName.getText().toString().trim();
        // The toast shows only when the login name is empty; an empty string always satisfies the
        // length test.
        if(TextUtils.isEmpty(loginName)&&loginName.length()<=20){
            ToastUtils.simpleToast(GuideAddActivity.this, getString(R.string.loginName));
            detGuideLoginName.requestFocus ();
            return;
        } else if(TextUtils.isEmpty(userName)){
            ToastUtils.simpleToast(GuideAddActivity.this, getString(R.string.guide_name));
            detGuideName.requestFocus ();
            return;
        }else if(TextUtils.isEmpty(password) && !mType.equals("edit")){
            ToastUtils.simpleToast(GuideAddActivity.this, getString(R.string.password_null));
            detGuidePassword.requestFocus ();
            return;
        }  else if(TextUtils.isEmpty(repassword) ||!password.equals(repassword)){
            ToastUtils.simpleToast(GuideAddActivity.this, getString(R.string.password_repeat));
            detGuiderePassword.requestFocus ();
            return;
        }else if(TextUtils.isEmpty(orgName)){
            ToastUtils.simpleToast(GuideAddActivity.this, getString(R.string.organization_null));
            tvOrgName.requestFocus ();
            return;
        }else if(TextUtils.isEmpty(mobile)){
            ToastUtils.simpleToast(GuideAddActivity.this, getString(R.string.phone_null));
            detGuidePhone.requestFocus ();
            return;
        } else if(mobile.length() != 11){
            ToastUtils.simpleToast(GuideAddActivity.this, getString(R.string.guide_mobile_length));
            return;
        }else if(!Util.isMobile(mobile)){
            ToastUtils.simpleToast(this, getString(R.string.phone_error));
            return;
        }else if(!Pattern.compile("(^(0\\d{2})-(\\d{8})$)|(^(0\\d{3})-(\\d{7})$)|(^(0\\d{3})-(\\d{8})$)|(^(0\\d{2})-(\\d{8})-(\\d+)$)|(^(0\\d{3})-(\\d{7})-(\\d+)$)|(^(\\d{7})$)|(^(\\d{8})$)").matcher(phone).matches()&&!detGuidePhoneHome.getText().toString().trim().equals("")){
            ToastUtils.simpleToast(this, getString(R.string.guide_phone_error));
            return;
        }
        // The same "GuideEdit" function serves add and edit; the server can tell them apart only
        // by the "ID" value.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("function" , "GuideEdit");
        params.put("Token" , SysProperty.getInstance().getToken(GuideAddActivity.this));
        params.put("ID" , mGuideID);
        // The login name gets the padded company suffix from the header. For example, "alice" with
        // "@00042" is sent as "alice@00042".
        params.put("loginName", loginName+CorpID.getText().toString());
        params.put("password", password);
        params.put("userName", userName);
        params.put("orgID", mOrgID);
        params.put("mobile", mobile);
        params.put("phone", phone);
        params.put("note", note);
        // The client value comes from SysProperty, using DisplayUtil's context rather than this
        // activity.
        params.put("client", SysProperty.getInstance ().getClient(DisplayUtil.getContext()));
        utils.post("http://api.example/JsonDataService.ashx", params, new JsonUtils.JsonCallBack() {

            @Override
            public void onSuccess(JSONObject arg0) {
                // The loading dialog is dismissed if showing in both outcomes, before any toast.
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if(arg0.optInt("Result")!= 200){
                    ToastUtils.simpleToast(GuideAddActivity.this,arg0.optString("Error"));
                }else{
                    if(mType.equals("add")){
                        ToastUtils.simpleToast(GuideAddActivity.this, getString(R.string.guide_add_success));
                    }else{
                        ToastUtils.simpleToast(GuideAddActivity.this, getString(R.string.guide_edit_success));
                    }
                    // After a successful add or edit this refreshes the guide list holder the same
                    // way the disable path does, then closes the screen. On error the form stays
                    // open for correction.
                    if(FileUtils.mGuideData != null){
                        FileUtils.mGuideData.getData(1,"","");
                    }
                    finish();
                }
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onFailure(java.io.IOException arg0) {
                // Network failure keeps the screen open with the entered data and shows a generic
                // failure toast.
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                ToastUtils.simpleToast(GuideAddActivity.this, "提交失败");
            }
        });
    }
}
