/*
 * Android screen for creating a store organization. The user fills text fields, picks a region, a
 * validity date range, a parent organization, address lists and jurisdictions, and can attach one
 * photo from the camera or gallery after a runtime permission check. Child screens return their
 * picks through onActivityResult, which stores them in fields that later feed the submit. Register
 * validates the form, shows a blocking progress dialog, uploads the photo first when one was
 * chosen and keeps its returned URL, then posts the organization request. On success it opens the
 * result screen and finishes; back press asks for confirmation when any text field holds text.
 */
package com.cymetix.supercode.ui.activity.store;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.actionsheet.ActionSheet;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.bean.CurrentCity;
import com.cymetix.supercode.constants.Types;
import com.cymetix.supercode.request.impl.UploadStoreRequest;
import com.cymetix.supercode.request.impl.org.EditOrgRequest;
import com.cymetix.supercode.request.impl.org.EditSeeAddressRequest;
import com.cymetix.supercode.request.result.UploadStoreRespons;
import com.cymetix.supercode.request.result.model.Jurisdiction;
import com.cymetix.supercode.request.result.model.Org;
import com.cymetix.supercode.request.result.model.StoreImg;
import com.cymetix.supercode.request.result.org.EditOrgResponse;
import com.cymetix.supercode.tools.CalendarTools;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.OptionsPickerTools;
import com.cymetix.supercode.ui.activity.OrgListActivity;
import com.cymetix.supercode.ui.activity.store.address.SeeAddressListActivity;
import com.cymetix.supercode.ui.activity.store.address.SeeRuleActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.jzxiang.pickerview.TimePickerDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description : 新建门店
 */

public class StoreAddActivity extends StateViewActivity
        implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code handed to EasyPermissions; the granted and denied callbacks receive it but do
     * not branch on it.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 111;
    /**
     * Key of a boolean extra set to true when this screen opens the organization list.
     */
    public static final String FORM_STORE_EXTRA = "FORM_STORE";
    /**
     * Routes the organization list result in onActivityResult; it must differ from REQUEST_ADDRESS
     * and REQUEST_JURISDICTION.
     */
    private static final int REQUEST_ORG = 11;
    @Bind(R.id.sv_main)
    ScrollView svMain;
    @Bind(R.id.et_org_name)
    EditText etOrgName;
    @Bind(R.id.et_org_code)
    EditText etOrgCode;
    @Bind(R.id.tv_parent_org)
    TextView tvParentOrg;
    @Bind(R.id.tv_provinces)
    TextView tvProvinces;
    @Bind(R.id.et_address)
    TextView etAddress;
    @Bind(R.id.et_manager)
    EditText etManager;
    @Bind(R.id.et_manager_phone)
    EditText etManagerPhone;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_login_name)
    EditText etLoginName;
    /**
     * Shows "@" plus the stored CorpID after the login field; submitRegister sends only the typed
     * login name, without this suffix.
     */
    @Bind(R.id.tv_login_name_host)
    TextView tvLoginNameHost;
    @Bind(R.id.tv_expiry_end_date)
    TextView tvExpiryEndDate;
    @Bind(R.id.tv_expiry_start_date)
    TextView tvExpiryStartDate;
    @Bind(R.id.et_note)
    EditText etNote;

    @Bind(R.id.btn_register)
    Button btnRegister;

    @Bind(R.id.iv_org_img)
    ImageView ivOrgImg;
    @Bind(R.id.tv_jurisdictions)
    TextView tvJurisdictions;
    /**
     * Holds the object returned by the city picker. It is null until a region is picked, and
     * submitRegister then substitutes an empty CurrentCity.
     */
    private CurrentCity currentCity;
    /**
     * Created on each register tap and cancelable(false), so only the request callbacks can close
     * it: the upload's onFinish on failure, or the organization request on success or finish.
     */
    private MaterialDialog progressDialog7;


    private String extraText;
    /**
     * Set from the organization list result. It is sent as ParentID and must be non-empty before
     * the jurisdiction screen can open.
     */
    private String parentOrgId;
    /**
     * Address rows returned by the address list screen. They are passed back when it reopens so
     * earlier edits carry over; submitRegister replaces null or empty values with new empty lists.
     */
    private List<EditSeeAddressRequest.Row> deliveryAddressRows;
    private List<EditSeeAddressRequest.Row> receiptAddressRows;

    /**
     * TYPE reported by the last address result; onActivityResult sets it back to -1 after handling
     * every result.
     */
    private int addressType;
    private static final int REQUEST_ADDRESS = 10;
    private static final int REQUEST_JURISDICTION = 123;
    /**
     * Sent as the jurisdictions string; the matching list is passed back to the rule screen on the
     * next open.
     */
    private String jurisdictionsText;
    private List<Jurisdiction> jurisdictionList;
    /**
     * Local path of the chosen photo; a non-empty value makes register upload before submitting.
     */
    private String photoPath;
    /**
     * Server URL from the upload response; it stays null when no photo was chosen, and setImgs
     * then receives null.
     */
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_add);
        ButterKnife.bind(this);
        resetAddressType();

        tvLoginNameHost.setText("@" + PreferencesUtils.getString(getApplicationContext(), "CorpID") + "  ");


    }

    /**
     * 联动点击事件
     */
    @OnClick(R.id.tv_provinces)
    public void addressClick(View view) {
        hideKeyboard(tvProvinces);
        // Keeps the object the picker returns; submitRegister reads province, city, district and
        // region code from it.
        currentCity = OptionsPickerTools.getInstance().showCityPicker(this, tvProvinces);
    }

    /**
     * 选择开始日期
     */
    @OnClick(R.id.tv_expiry_start_date)
    public void startDate(View view) {
        // The picker tools object is a shared instance, so bounds left by earlier calls persist;
        // each handler sets span, start and end again before showing.
        OptionsPickerTools pickerTools = OptionsPickerTools.getInstance();
        pickerTools.setSpan(pickerTools.span);
        pickerTools.setStartMillis(System.currentTimeMillis());
        // Once an end date is chosen, the start range runs from now to that end. Otherwise it runs
        // from now to now + span.
        if (expiryEndMillis != 2222) {
            pickerTools.setEndMillis(expiryEndMillis);
        } else {
            Long endMillis = System.currentTimeMillis() + pickerTools.span;
            pickerTools.setEndMillis(endMillis);
        }
        pickerTools.showDatePicker(new OptionsPickerTools.OnChangeListener() {
            @Override
            public void onDateChanged(TimePickerDialog timePickerView, long millseconds) {
                // Saved so endDate can bound its range by the chosen start.
                expiryStartMillis = millseconds;
                String text = CalendarTools.formatDate(millseconds);
                tvExpiryStartDate.setText(text);
            }
        }).show(getSupportFragmentManager(), "时间选择");
    }

    /**
     * 选择结束日期
     */
    @OnClick(R.id.tv_expiry_end_date)
    public void endDate(View view) {
        OptionsPickerTools pickerTools = OptionsPickerTools.getInstance();
        pickerTools.setSpan(pickerTools.span);
        // With a start date S picked, the end range is S to S + span; otherwise it is now to now +
        // span. A previously chosen end date does not affect this range.
        if (expiryStartMillis != 1111) {
            pickerTools.setStartMillis(expiryStartMillis);
            Long endMillis = expiryStartMillis + pickerTools.span;
            pickerTools.setEndMillis(endMillis);
        } else {
            pickerTools.setStartMillis(System.currentTimeMillis());
            Long endMillis = System.currentTimeMillis() + pickerTools.span;
            pickerTools.setEndMillis(endMillis);
        }
        pickerTools.showDatePicker(new OptionsPickerTools.OnChangeListener() {
            @Override
            public void onDateChanged(TimePickerDialog timePickerView, long millseconds) {
                expiryEndMillis = millseconds;
                String text = CalendarTools.formatDate(millseconds);
                tvExpiryEndDate.setText(text);
            }
        }).show(getSupportFragmentManager(), "时间选择");
    }

    /**
     * 开始注册
     */
    @OnClick(R.id.btn_register)
    public void register(View view) {
        // validateForm shows a toast for the first failing field and returns false, so nothing is
        // posted.
        if (validateForm()) {
            progressDialog7 = new MaterialDialog.Builder(this).content("正在注册...")
                    .progress(true, 0).cancelable(false).show();
            //上传图片
            if (TextUtils.isEmpty(photoPath)) {
                // No photo: submit right away, and imgUrl keeps its earlier value.
                submitRegister();
            } else {
                uploadPhoto();
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadPhoto() {
        // The uploaded flag decides who closes the dialog. On success the dialog stays open,
        // because submitRegister's request dismisses it later; otherwise onFinish closes it here.
        UploadStoreRequest<UploadStoreRespons> uploadRequest = new UploadStoreRequest() {

            private boolean uploaded;

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                uploaded = true;
                handleUploadSuccess((UploadStoreRespons) response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!uploaded) {
                    progressDialog7.dismiss();
                }
            }
            public void handleUploadSuccess(UploadStoreRespons response) {
                // Runs the base success handling before chaining into the organization submit.
                super.onLogicSuccess(response);
                List<StoreImg> rows = response.getData().getRows();
                // Only the URL of the first returned image row is kept.
                imgUrl = rows.get(0).gettUrl();
                submitRegister();
            }
        };
        uploadRequest.setFile(new File(photoPath));
        // The file is attached through setFile above; the params carry nothing else.
        uploadRequest.post(new RequestParams());
    }

    /**
     * 选择所属机构
     */
    @OnClick(R.id.tv_parent_org)
    public void parentOrg(View view) {
        openParentOrgList();
    }

    /**
     * 打开父机构选项列表
     */
    private void openParentOrgList() {
        Intent organizationIntent = new Intent(getContext(), OrgListActivity.class);
        // Passes the combined codes "1", "2" and "3" as org_type, while the new store itself is
        // submitted as type "4".
        organizationIntent.putExtra("org_type",  Types.combine("1", "2", "3"));
        organizationIntent.putExtra(FORM_STORE_EXTRA, true);
        startActivityForResult(organizationIntent, REQUEST_ORG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; a cancelled child screen leaves earlier selections
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_ORG:
                    if (data != null) {
                        Org org = (Org) data.getSerializableExtra("Org");
                        tvParentOrg.setText(org.getOrgName());
                        // This id is what submitRegister sends and what gates the jurisdiction
                        // screen; the text view only displays the name.
                        parentOrgId = org.getOrgID();
                    }
                    break;
                case REQUEST_ADDRESS:
                    if (data != null) {
                        // The address screen echoes back TYPE: 0 updates receipt rows, 1 updates
                        // delivery rows, and a missing value (-1) changes neither list.
                        addressType = data.getIntExtra("TYPE", -1);
                        switch (addressType) {
                            case 0:
                                receiptAddressRows = (List<EditSeeAddressRequest.Row>) data.getSerializableExtra("address_list");
                                break;
                            case 1:
                                deliveryAddressRows = (List<EditSeeAddressRequest.Row>) data.getSerializableExtra("address_list");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case REQUEST_JURISDICTION:
                    // Stores the display string sent on submit and the list handed back to the
                    // rule screen.
                    jurisdictionsText = data.getStringExtra("jurisdictions");
                    jurisdictionList = (List<Jurisdiction>) data.getSerializableExtra("jurisdictions_list");
                    break;
                default:
                    break;
            }
        }
        // Runs after every result, whatever the request or result code.
        resetAddressType();
    }


    /**
     * 收货地址
     */
    @OnClick(R.id.tv_receipt_address)
    public void gotoSeeReceiptAddressActivity(View v) {
        // Type 0 selects the receipt list in openAddressList and onActivityResult.
        openAddressList("TYPE", 0);
    }

    /**
     * 送货地址
     */
    @OnClick(R.id.tv_delivery_address)
    public void gotoSeeDeliveryAddressActivity(View v) {
        // Type 1 selects the delivery list in openAddressList and onActivityResult.
        openAddressList("TYPE", 1);
    }

    /**
     * 打开地址列表
     */
    public void openAddressList(String key, int value) {
        Intent addressChoiceIntent = new Intent(this, SeeAddressListActivity.class);
        addressChoiceIntent.putExtra("FROM", 10001);
        addressChoiceIntent.putExtra(key, value);
        // Sends the current list for the chosen type, null before the first result, so the address
        // screen starts from earlier choices.
        switch (value) {
            case 0:
                addressChoiceIntent.putExtra("address_list", (Serializable) receiptAddressRows);
                break;
            case 1:
                addressChoiceIntent.putExtra("address_list", (Serializable) deliveryAddressRows);
                break;
            default:
                break;
        }
        startActivityForResult(addressChoiceIntent, REQUEST_ADDRESS);
    }


    @OnClick(R.id.tv_jurisdictions)
    public void gotoSeeRuleActivity(View view) {
        Intent intent = new Intent(this, SeeRuleActivity.class);
        //判断是否选择了所属机构，若没有选择，则提示，若选择了，则查询该机构下的权限；
        if (TextUtils.isEmpty(parentOrgId)) {
            ToastUtils.show(getContext(), "请选择所属机构");
        } else {
            intent.putExtra("org_parent_id", parentOrgId);
            // Sends the previously returned jurisdiction list, null until the first result.
            intent.putExtra("jurisdictions_list", (Serializable) jurisdictionList);
            startActivityForResult(intent, REQUEST_JURISDICTION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions maps the result to onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        ToastUtils.show(this, "权限请求成功！");
        // Opens the photo sheet right after the grant, so the user does not need to tap the image
        // again.
        showPhotoSheet();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        //拒绝权限,默认是不弹出来让用户选择的，需要自己弹出来提醒
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, "为了您的正常使用，超级码需要获得相机权限，请您进去设置->应用->超级码->权限进行设置", R.string.setting, R.string.cancel, list);

    }

    /**
     * Codes passed to GalleryFinal; the shared callback receives them but ignores them.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    @OnClick(R.id.iv_org_img)
    public void gotoGallery(View view) {
        // The sheet opens only when both camera and storage read are granted; otherwise both are
        // requested together.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPhotoSheet();
        } else {
            EasyPermissions.requestPermissions
                    (this, "为了您能够正常使用照相功能，超级码需要获得相机权限", REQUEST_CAMERA_PERMISSION,
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void showPhotoSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the first button, take photo; index 1 is pick one picture
                        // from the gallery.
                        switch (index) {
                            case 0:
                                //index 是点击下标
                                GalleryFinal.openCamera(REQUEST_CODE_CAMERA,
                                        galleryCallback);
                                break;
                            case 1:
                                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY,
                                        galleryCallback);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * One callback serves both camera and gallery; a new pick replaces photoPath and the preview.
     */
    private GalleryFinal.OnHanlderResultCallback galleryCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result list is ignored and the previous photo is kept; otherwise the first
            // entry is used.
            if (resultList == null) {
                return;
            }
            photoPath = resultList.get(0).getPhotoPath();
            //设置图片
            ivOrgImg.setImageURI(Uri.parse(resultList.get(0).getPhotoPath()));
        }

        @Override
        public void onHanlderFailure(int reqeustCode, String errorMsg) {

        }
    };


    /**
     * Initial values that startDate and endDate compare against to tell whether a date was picked.
     * They are never sent, because submit reads the dates from the text views.
     */
    private long expiryStartMillis = 1111;
    private long expiryEndMillis = 2222;


    /**
     * 提交注册资料
     */
    private void submitRegister() {
        EditOrgRequest<EditOrgResponse> editStoreRequest = new EditOrgRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                // Shows the server's error text; the dialog is closed by onFinish.
                handleEditFailure((EditOrgResponse) response);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleEditSuccess((EditOrgResponse) response);
            }

            public void handleEditSuccess(EditOrgResponse response) {
                super.onLogicSuccess(response);
                // Dismisses, opens the result screen with the new organization id, and then
                // finishes this screen.
                progressDialog7.dismiss();
                EditOrgResponse.Data data = response.getData();
                Intent intent = new Intent(StoreAddActivity.this.getContext(), StoreAddResultActivity.class);
                intent.putExtra("Org_id", data.getOrgID());
                startActivityForResult(intent, 2);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Also runs after failures, so the non-cancelable dialog closes on every outcome.
                progressDialog7.dismiss();
            }

            public void handleEditFailure(EditOrgResponse response) {
                super.onLogicFailure(response);
                ToastUtils.show(StoreAddActivity.this.getContext(), response.getError());
            }
        };

        editStoreRequest.setOrgCode(etOrgCode.getText().toString().trim());
        editStoreRequest.setOrgName(etOrgName.getText().toString().trim());
        // Type "4" is fixed for every organization created here.
        editStoreRequest.setOrgType("4");
        editStoreRequest.setParentID(parentOrgId);
        // Without a picked region, the four region fields come from an empty CurrentCity.
        if (currentCity == null) {
            currentCity = new CurrentCity();
        }
        editStoreRequest.setProvince(currentCity.getProvince());
        editStoreRequest.setCity(currentCity.getCity());
        editStoreRequest.setDistrict(currentCity.getDistrict());
        editStoreRequest.setRegionCode(currentCity.getRegionCode());
        editStoreRequest.setLoginName(etLoginName.getText().toString().trim());
        editStoreRequest.setJurisdictions(jurisdictionsText);
        editStoreRequest.setManager(etManager.getText().toString().trim());
        editStoreRequest.setManagerPhone(etManagerPhone.getText().toString().trim());
        editStoreRequest.setAddress(etAddress.getText().toString().trim());
        editStoreRequest.setPhone(etPhone.getText().toString().trim());
        editStoreRequest.setNote(etNote.getText().toString().trim());
        // Dates are sent as the formatted text shown, and as empty strings if none was picked.
        editStoreRequest.setExpiryStartDate(tvExpiryStartDate.getText().toString().trim());
        editStoreRequest.setExpiryEndDate(tvExpiryEndDate.getText().toString().trim());
        editStoreRequest.setImgs(imgUrl);
        // Empty lists avoid a null when building the combined rows below.
        if (ListUtils.isEmpty(deliveryAddressRows)) {
            deliveryAddressRows = new ArrayList<>();
        }
        if (ListUtils.isEmpty(receiptAddressRows)) {
            receiptAddressRows = new ArrayList<>();
        }
        // 合并到新列表，避免重复提交时地址被重复追加
        List<EditSeeAddressRequest.Row> allRows = new ArrayList<>(deliveryAddressRows);
        allRows.addAll(receiptAddressRows);
        // Delivery rows come first, then receipt rows. The raw cast lets the row list fit the
        // setter's type.
        editStoreRequest.setRows((List) allRows);

        // Unlike the photo upload, these params are built with this activity.
        editStoreRequest.post(new RequestParams(this));
    }

    /**
     * 校验门店信息
     */
    private boolean validateForm() {
        // The else-if chain reports only the first problem. With name and code both empty, only
        // the name toast appears.
        boolean flag = false;
        if (TextUtils.isEmpty(etOrgName.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请输入机构名称");
        } else if (TextUtils.isEmpty(etOrgCode.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请输入机构代码");
        } else if (TextUtils.isEmpty(tvParentOrg.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请选择所属机构");
        } else if (TextUtils.isEmpty(tvProvinces.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请输入省市区");
        } else if (TextUtils.isEmpty(etManager.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请填写负责人姓名");
        } else if (TextUtils.isEmpty(etManagerPhone.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请输入手机号");
        } else if (!TextUtils.isEmpty(etManagerPhone.getText().toString().trim()) &&
                !CheckValueTools.isMobilePhone(etManagerPhone.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.register_phone_check));
        } else if (!TextUtils.isEmpty(etPhone.getText().toString().trim()) &&
                !CheckValueTools.isTelephone(etPhone.getText().toString().trim())) {
            ToastUtils.show(this, "请检查您的座机号,必须用 - 分隔");
        } else if (TextUtils.isEmpty(etLoginName.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请输入登陆账号");
        } else {
            flag = true;
        }
        return flag;
    }


    private void resetAddressType() {
        // -1 means no address type is pending.
        addressType = -1;
    }

    @Override
    public void onBackPressed() {
        // Leaves without a prompt only when every listed text view is empty. A picked region,
        // photo, address rows or jurisdictions alone do not trigger the prompt.
        if (TextUtils.isEmpty(etOrgName.getText())
                && TextUtils.isEmpty(etOrgCode.getText())
                && TextUtils.isEmpty(tvParentOrg.getText())
                && TextUtils.isEmpty(etAddress.getText())
                && TextUtils.isEmpty(etManager.getText())
                && TextUtils.isEmpty(etManagerPhone.getText())
                && TextUtils.isEmpty(etLoginName.getText())
                && TextUtils.isEmpty(etPhone.getText())
                && TextUtils.isEmpty(etAddress.getText())
                && TextUtils.isEmpty(tvExpiryStartDate.getText())
                && TextUtils.isEmpty(tvExpiryEndDate.getText())
                && TextUtils.isEmpty(etNote.getText())) {
            super.onBackPressed();
        } else {
            CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance();
            dialogFragment.setTitle("是否放弃新建门店")
                    .setLeftText(getString(R.string.cancel))
                    .setRightText(getString(R.string.ok))
                    .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                        @Override
                        public void onLeftClick(View view) {

                        }

                        @Override
                        public void onRightClick(View view) {
                            // Confirming discards the form by finishing; the left button's handler
                            // is empty.
                            finish();
                        }
                    });
            dialogFragment.show(getSupportFragmentManager(), "新建会员");
        }
    }
}
