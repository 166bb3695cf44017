/*
 * Lets a user fill in a special inspection, either new or an existing record passed in the
 * launching intent, and send it to the server. onCreate binds the views, attaches the photo grid
 * to imagePaths and sets defaults, which edit mode then overwrites. Pickers for the inspected
 * organization, the inspector, the date and the result write back into the form. On submit the
 * fields are checked and put in a map. Local photos are compressed and uploaded first, and the
 * returned addresses are merged with the remote ones before the save call.
 */
package com.cymetix.supercode.ui.activity.honghu_law.specialinspection;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ToastUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.Org;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.DailyInspection;
import com.cymetix.supercode.net.response.SpecialInspection;
import com.cymetix.supercode.request.impl.UploadStoreRequest;
import com.cymetix.supercode.request.result.UploadStoreRespons;
import com.cymetix.supercode.request.result.model.StoreImg;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.CommonUtil;
import com.cymetix.supercode.tools.TimePickerUtil;
import com.cymetix.supercode.ui.IApplication;
import com.cymetix.supercode.ui.activity.Basic.Org.PollingDestinationListActivity;
import com.cymetix.supercode.ui.activity.batch.UserListActivity;
import com.cymetix.supercode.ui.activity.honghu_law.AddSuccessActivity;
import com.cymetix.supercode.ui.activity.honghu_law.choosepictures.ImageUtils;
import com.cymetix.supercode.ui.activity.honghu_law.choosepictures.MyGridAdapter;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own click listener, as the grid adapter's delete callback and as the permission
 * callback target.
 */
public class AddSpecialInspectionActivity extends StateViewActivity implements View.OnClickListener, MyGridAdapter.ImageItemDeleteListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request codes for the organization picker and the person picker. onActivityResult tells the
     * returned results apart by these values.
     */
    private final static int REQUEST_CODE_PICK_ORG = 1;
    private final static int REQUEST_CODE_PICK_PERSON = 3;
    
    @Bind(R.id.gridview)
    GridView              gridView;
    @Bind(R.id.bt_add)
    Button                btAdd;
    @Bind(R.id.et_Inspection_Name)
    EditText              etInspectionName;     // 检查名称
    @Bind(R.id.et_Inspection_Target)
    TextView              etInspectionTarget;   // 检查对象
    @Bind(R.id.et_Principal)
    EditText              etPrincipal;          // 负责人
    @Bind(R.id.et_Principal_Telphone)
    EditText              etPrincipalPhone;     // 负责人电话
    @Bind(R.id.et_InspectionOrg)
    TextView              etInspectionOrg;      // 检查机构
    @Bind(R.id.et_InspectionerName)
    TextView              etInspectionerName;   // 检查人
    @Bind(R.id.et_InspectionTime)
    TextView              etInspectionTime;     // 检查时间
    @Bind(R.id.et_InspectionStandard)
    EditText              etInspectionStandard; // 检查标准
    @Bind(R.id.et_Content)
    EditText              etContent;            // 检查内容
    @Bind(R.id.tv_Result)
    TextView              tvReult;              // 检查结果
    @Bind(R.id.tv_IncentiveMeasures)
    EditText              etIncentiveMeasures;  // 奖惩措施
    @Bind(R.id.et_Remarks)
    EditText              etRemarks;            // 备注
    @Bind(R.id.re_result)
    RelativeLayout        reResult;
    @Bind(R.id.re_search_person)
    RelativeLayout        reSearchPeson;
    
    @Bind(R.id.tv_area)
    TextView              tvArea;
    @Bind(R.id.tv_Business_address)
    TextView              tvBusinessAddress;
    /**
     * The adapter renders imagePaths directly, so every change to that list below is followed by
     * notifyDataSetChanged.
     */
    private MyGridAdapter adapter;
    /**
     * Holds both remote addresses, which start with "http", and local file paths. Every later step
     * splits the list on that prefix.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    
    /**
     * Empty until a person is picked. It is also sent to the person list as the current choice.
     */
    private String selectedInspectorId = "";
    /**
     * Set only by the organization picker. While it is null, submit falls back to the edited
     * record's target.
     */
    private Org selectedOrg;
    /**
     * True only when the intent carried an "inspection" extra. It decides what happens after a
     * successful save.
     */
    private boolean isEditMode;
    private SpecialInspection inspection;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the flag is already false while the base class
        // creates itself.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_special_inspection);
        ButterKnife.bind(this);
        
        adapter = new MyGridAdapter(this, imagePaths);
        adapter.setDeleteListener(this);
        gridView.setAdapter(adapter);
        // A limit stored on the application object, so other screens that read maxPictureCount see
        // 9.
        IApplication.getInstance().maxPictureCount = 9;
        
        // Defaults are written first so that fillForm, called next in edit mode, replaces them
        // with the record's values.
        initViews();
        initInspectionData();
    }
    
    private void initInspectionData() {
        // A null result means a new record. In that case isEditMode stays false and inspection
        // stays null, which the submit code checks.
        inspection = (SpecialInspection)getIntent().getSerializableExtra("inspection");
        if (inspection != null) {
            isEditMode = true;
            fillForm(inspection);
            btAdd.setText("保存");
            setTitle(R.string.EDITE_SPECAIL_INSPECTION);
        }
        else {
            btAdd.setText("添加");
            setTitle(R.string.ADD_SPECAIL_INSPECTION);
        }
    }
    
    /**
     * Copies the record's stored fields into the form. Region and address are not filled here;
     * they come only from the organization picker.
     */
    private void fillForm(SpecialInspection inspection) {
        etInspectionName.setText(inspection.InspectionName);
        etInspectionTarget.setText(inspection.TargetName);
        etPrincipal.setText(inspection.Principal);
        etPrincipalPhone.setText(inspection.PrincipalTelphone);
        etInspectionOrg.setText(inspection.InspectionOrgName);
        etInspectionerName.setText(inspection.InspectionerName);
        etInspectionTime.setText(inspection.InspectionTime);
        etInspectionStandard.setText(inspection.InspectionStandard);
        etContent.setText(inspection.Content);
        // The record keeps its images as one comma-separated string, for example "A,B" becomes two
        // grid entries. The list is replaced only when that string is non-empty.
        if (!TextUtils.isEmpty(inspection.Images)) {
            imagePaths.clear();
            imagePaths.addAll(Arrays.asList(inspection.Images.split(",")));
            adapter.notifyDataSetChanged();
        }
        tvReult.setText(inspection.ResultText);
        etIncentiveMeasures.setText(inspection.IncentiveMeasures);
        etRemarks.setText(inspection.Remarks);
    }
    
    /**
     * The search and time rows are looked up by id because they have no bound field.
     */
    private void initViews() {
        reSearchPeson.setOnClickListener(this);
        reResult.setOnClickListener(this);
        findViewById(R.id.re_search).setOnClickListener(this);
        findViewById(R.id.re_time).setOnClickListener(this);
        // The date defaults to today, and the organization and inspector default to the logged-in
        // user. The result defaults to "合格", so the result check on submit passes unless the text
        // is cleared.
        etInspectionTime.setText(CommonUtil.formatDate(new Date(System.currentTimeMillis())));
        btAdd.setOnClickListener(this);
        etInspectionOrg.setText(new UserDao().getCurrentUser().getOrgName());
        etInspectionerName.setText(new UserDao().getCurrentUser().getUserName());
        tvReult.setText("合格");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCodes, Intent data) {
        // -1 is Activity.RESULT_OK. For request 800 the image file is rebuilt from the name the
        // adapter recorded, plus ".jpg", in the image directory. Its path is then added both to
        // the grid and to the shared selectedImages list.
        if (resultCodes == -1 && requestCode == 800) {
            String fileName = adapter.getPhotoPath();
            File file = new File(ImageUtils.getImageDir(), fileName + ".jpg");
            if (file != null) {
                String path = Uri.fromFile(file).getPath();
                imagePaths.add(path);
                IApplication.getInstance().selectedImages.add(path);
                adapter.notifyDataSetChanged();
            }
        }
        // The branches below need the returned intent, so a null data skips all of them. The 800
        // branch above does not need it.
        if (data != null) {
            // For request 600 the shared selectedImages list holds the full local selection. Local
            // entries are first removed from imagePaths and then re-added from that list, while
            // remote entries are kept.
            if (resultCodes == -1 && requestCode == 600) {
                if (IApplication.getInstance().selectedImages != null && !IApplication.getInstance().selectedImages.isEmpty()) {
                    
                    // Walks backwards so that removing index i does not shift entries that are
                    // still to be visited.
                    for (int i = imagePaths.size() - 1; i >= 0; i--) {
                        if (!imagePaths.get(i).startsWith("http")) imagePaths.remove(i);
                    }
                    
                    if (IApplication.getInstance().selectedImages.size() == 0) return;
                    // The contains check keeps duplicates out. For example, with imagePaths [R,
                    // L1] and a selection [L1, L2], the result is [R, L1, L2].
                    for (int i = 0; i < IApplication.getInstance().selectedImages.size(); i++) {
                        if (!imagePaths.contains(IApplication.getInstance().selectedImages.get(i))) imagePaths.add(IApplication.getInstance().selectedImages.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            // Fills target, principal, phone, region and address from the picked organization. The
            // region is province, city and district joined with no separator.
            if (resultCodes == -1 && requestCode == REQUEST_CODE_PICK_ORG) {
                selectedOrg = (Org)data.getSerializableExtra(EditMode.kEditData);
                if (selectedOrg != null) {
                    etInspectionTarget.setText(selectedOrg.getOrgName());
                    etPrincipal.setText(selectedOrg.getManager());
                    etPrincipalPhone.setText(selectedOrg.getManagerPhone());
                    tvArea.setText(selectedOrg.getProvince() + selectedOrg.getCity() + selectedOrg.getDistrict());
                    tvBusinessAddress.setText(selectedOrg.getAddress());
                }
            }
            // This branch checks only the request code. The id is stored even when empty, while
            // the name field changes only for a non-empty value.
            if (requestCode == REQUEST_CODE_PICK_PERSON) {
                String value = data.getStringExtra("config_option_value");
                selectedInspectorId = data.getStringExtra("config_option_id");
                if (!TextUtils.isEmpty(value)) {
                    etInspectionerName.setText(value);
                }
            }
        }
    }
    
    @Override
    public void onDelete(int position) {
        // Counts every remote entry in the whole list, wherever it sits.
        int delete = 0;
        for (int i = 0; i < imagePaths.size(); i++)
            if (imagePaths.get(i).startsWith("http")) delete++;
        // 全局列表只保存本地图片，下标需减去网络图片数
        if (!imagePaths.get(position).startsWith("http")) {
            // Example: for [R1, R2, L1, L2] the count is 2, so deleting position 3 (L2) removes
            // index 1 from selectedImages.
            IApplication.getInstance().selectedImages.remove(position - delete);
        }
        // Removed from imagePaths only after the index translation above, which needs the list in
        // its state before the deletion.
        imagePaths.remove(position);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared selection lives on the application object, so it is emptied here and the next
        // form does not start with these photos.
        IApplication.getInstance().selectedImages.clear();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        ToastUtils.show(this, "权限请求成功！");
    }
    
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // The message goes to the user only for permissions marked "never ask again", and points
        // them to the system settings.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(AddSpecialInspectionActivity.this, "为了您的正常使用，超级码需要获得相机权限，请您进去设置->应用->超级码->权限进行设置", R.string.setting,
            R.string.cancel, list);
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_search:
                startActivityForResult(new Intent(this, PollingDestinationListActivity.class), REQUEST_CODE_PICK_ORG);
                break;
            case R.id.re_search_person:
                Intent intent = new Intent(this, UserListActivity.class);
                // Passes the current inspector id, which is empty on first use, to the user list.
                intent.putExtra("product_id", selectedInspectorId);
                startActivityForResult(intent, REQUEST_CODE_PICK_PERSON);
                break;
            case R.id.re_time:
                TimePickerUtil.getInstance().showDatePicker(this, new TimePickerUtil.TimePickerListenr() {
                    @Override
                    public void onTimeSelected(String formatTime) {
                        etInspectionTime.setText(formatTime);
                    }
                });
                break;
            case R.id.re_result:
                onBtnClickedSelectResult();
                break;
            case R.id.bt_add:
                // Token, client type and version are sent with every save request.
                String token = AppTools.getToken(this);
                String client = AppTools.getClientType(this);
                String version = AppTools.VERSION;
                
                String inspectName = etInspectionName.getText().toString().trim();
                String inspectTarget = etInspectionTarget.getText().toString().trim();
                String principal = etPrincipal.getText().toString().trim();
                String principalPhone = etPrincipalPhone.getText().toString().trim();
                String inspectionOrg = etInspectionOrg.getText().toString().trim();
                String inspectionPerson = etInspectionerName.getText().toString().trim();
                String inspectionTime = etInspectionTime.getText().toString().trim();
                String inspectionStandard = etInspectionStandard.getText().toString().trim();
                String inspectionContent = etContent.getText().toString().trim();
                String inspecResult = tvReult.getText().toString().trim();
                String incentiveMeasures = etIncentiveMeasures.getText().toString().trim();
                String remarks = etRemarks.getText().toString().trim();
                String region = tvArea.getText().toString().trim();
                String address = tvBusinessAddress.getText().toString().trim();
                
                // Only name, target, inspector, content and result are required. Principal, phone,
                // standard, incentive measures, remarks, region and address may be empty.
                if (TextUtils.isEmpty(inspectName)) {
                    ToastUtils.show(this, "请输入检查名称");
                    return;
                }
                if (TextUtils.isEmpty(inspectTarget)) {
                    ToastUtils.show(this, "请选择检查机构");
                    return;
                }
                if (TextUtils.isEmpty(inspectionPerson)) {
                    ToastUtils.show(this, "请选择检查人员");
                    return;
                }
                if (TextUtils.isEmpty(inspectionContent)) {
                    ToastUtils.show(this, "请输入检查内容");
                    return;
                }
                if (TextUtils.isEmpty(inspecResult)) {
                    ToastUtils.show(this, "请选择检查结果");
                    return;
                }
                
                Map<String, String> params = new HashMap<>();
                
                // An empty InspectionID is sent for a new record. An edited record sends its own
                // id.
                params.put("InspectionID", inspection == null ? "" : inspection.InspectionID);
                params.put("InspectionName", inspectName);
                // Precedence: the organization picked now, then the edited record's target, then
                // "".
                params.put("InspectionTarget", (selectedOrg == null) ? (inspection == null ? "" : inspection.InspectionTarget) :selectedOrg.getOrgID());
                params.put("Principal", principal);
                params.put("PrincipalTelphone", principalPhone);
                // A new record takes the current user's organization id. An edit keeps the
                // record's organization, even though the form shows the user's organization name
                // by default.
                params.put("InspectionOrg", (inspection == null) ? new UserDao().getCurrentUser().getOrgID() : inspection.InspectionOrg);
                // A newly picked id always wins. For an edit with no new pick, the stored
                // InspectionerID is sent; for a new record the empty id is sent.
                params.put("InspectionerID",
                    (inspection == null || !TextUtils.isEmpty(selectedInspectorId)) ? selectedInspectorId : inspection.InspectionerID);
                params.put("InspectionerName", inspectionPerson);
                params.put("InspectionTime", inspectionTime);
                params.put("InspectionStandard", inspectionStandard);
                params.put("Content", inspectionContent);
                // Any result text other than "合格", for example "不合格", is sent as "0".
                params.put("Result", inspecResult.equals("合格") ? "1" : "0");
                params.put("IncentiveMeasures", incentiveMeasures);
                params.put("Remarks", remarks);
                params.put("Token", token);
                params.put("client", client);
                params.put("version", version);
                params.put("Region", region);
                params.put("Address", address);
                
                // The dialog is closed by the save callbacks or by an upload or compression
                // failure.
                showMessageDialog("正在添加");
                // With local photos present, the save request is sent later from the upload
                // callback, using the same map. Otherwise it is sent right away with only the
                // remote addresses, or with "".
                if (hasLocalImages()) {
                    uploadLocalImages(params);
                }
                else {
                    if (hasRemoteImages()) {
                        String images = joinRemoteImageUrls();
                        params.put("Images", images);
                    }
                    else {
                        params.put("Images", "");
                    }
                    submitInspection(params);
                }
                
                break;
        }
    }
    
    /**
     * Sends the map to saveSpecialInspection. onSuccess, onError and onFinish each close the
     * dialog, so closing it twice is expected here.
     */
    private void submitInspection(Map<String, String> params) {
        HttpClient.getNetWorkTask().saveSpecialInspection(params).enqueue(new MyCallback<BaseResponse<DailyInspection>>() {
            
            @Override
            public void onSuccess(Object res) {
                dismissDialog();
                // An edit just returns RESULT_OK to the caller. A new record also opens the
                // success screen with ClassType 2 and the new id.
                if (isEditMode) {
                    ToastUtils.show(AddSpecialInspectionActivity.this, "修改成功");
                    setResult(RESULT_OK);
                    finish();
                }
                else {
                    // A null response body still opens the success screen, with an empty id.
                    DailyInspection daily = (DailyInspection)res;
                    ToastUtils.show(AddSpecialInspectionActivity.this, "添加成功");
                    Intent intent = new Intent(AddSpecialInspectionActivity.this, AddSuccessActivity.class);
                    intent.putExtra("ClassType", 2);
                    intent.putExtra("id", daily == null ? "" : daily.InspectionID);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                }
            }
            
            @Override
            public void onError(String errorCode, String msg) {
                dismissDialog();
            };
            
            @Override
            public void onFinish() {
                dismissDialog();
            };
        });
    }
    
    /**
     * True if at least one entry starts with "http". A null or empty list gives false.
     */
    public boolean hasRemoteImages() {
        boolean hasRemoteImages = false;
        if ((imagePaths == null) || (imagePaths.size() == 0)) {
            return hasRemoteImages;
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).startsWith("http")) {
                hasRemoteImages = true;
            }
        }
        return hasRemoteImages;
    }
    
    /**
     * Example: for [A remote, B local, C remote] it returns "A,C". With no remote entries it
     * returns "".
     */
    public String joinRemoteImageUrls() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).startsWith("http")) {
                sb.append((String)imagePaths.get(i) + ",");
            }
        }
        // Drops the trailing comma that the loop adds after each address.
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }
    
    /**
     * The reverse of hasRemoteImages: true if any entry does not start with "http".
     */
    public boolean hasLocalImages() {
        boolean hasLocalImages = false;
        if ((imagePaths == null) || (imagePaths.size() == 0)) {
            return hasLocalImages;
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            if (!imagePaths.get(i).startsWith("http")) {
                hasLocalImages = true;
            }
        }
        return hasLocalImages;
    }
    
    /**
     * Compresses every local photo, uploads the compressed files in one request, merges the
     * returned addresses with the remote ones into Images, and then calls submitInspection.
     */
    private void uploadLocalImages(final Map<String, String> map) {
        // Filled by the compression callback in the order that compression finishes.
        final List<File> files = new ArrayList<>();
        final UploadStoreRequest updateOrgRequest = new UploadStoreRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse baseResult) {
                // The response is cast to UploadStoreRespons, whose rows carry the uploaded
                // addresses.
                handleUploadResponse((UploadStoreRespons)baseResult);
            }
            
            public void handleUploadResponse(UploadStoreRespons baseResult) {
                super.onLogicSuccess(baseResult);
                // Submission happens only when the upload returns at least one row.
                if (baseResult != null && baseResult.getData() != null && baseResult.getData().getRows().size() > 0) {
                    List<StoreImg> imageUrls = baseResult.getData().getRows();
                    // 拼接上传后返回的图片地址
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < imageUrls.size(); i++) {
                        // Joins the uploaded addresses with commas. For example, U1 and U2 plus
                        // remote R1 give "U1,U2,R1", with the new uploads first.
                        if (i == imageUrls.size() - 1) {
                            sb.append(imageUrls.get(i).getUrl());
                        }
                        else {
                            sb.append(imageUrls.get(i).getUrl() + ",");
                        }
                    }
                    if (hasRemoteImages()) {
                        sb.append(",").append(joinRemoteImageUrls());
                    }
                    map.put("Images", sb.toString());
                    submitInspection(map);
                }
            }
            
            @Override
            public void onFailure(int errorCode, String msg) {
                // Shows the error code and message together, then closes the dialog. The map is
                // not submitted.
                super.onFailure(errorCode, msg);
                ToastUtils.show(AddSpecialInspectionActivity.this.getContext(), errorCode + msg);
                dismissDialog();
            }
        };
        // Only paths without the "http" prefix are compressed and uploaded. Remote entries are
        // merged in after the upload.
        final List imageList = new ArrayList();
        for (int i = 0; i < imagePaths.size(); i++) {
            if (!imagePaths.get(i).startsWith("http")) {
                imageList.add(imagePaths.get(i));
            }
        }
        // The caller already checked hasLocalImages, so this list is not empty when reached from
        // submit.
        if(imageList.size() == 0) return ;
        // Luban compresses each path, and ignoreBy(100) leaves files at or below about 100 KB
        // uncompressed. onSuccess fires once per file.
        Luban.with(this)
            .load(imageList)
            .ignoreBy(100)
            .setCompressListener(new OnCompressListener() {
                @Override
                public void onSuccess(File file) {
                    files.add(file);
                    // The upload starts only when the number of finished files equals the number
                    // of local paths, so one request carries all of them.
                    if (files.size() == imageList.size()) {
                        updateOrgRequest.setFileList(files);
                        updateOrgRequest.post(new RequestParams());
                    }
                }
                
                @Override
                public void onStart() {
                }
                
                @Override
                public void onError(Throwable e) {
                    // A failed compression ends the submit: the dialog closes and no upload or
                    // save request is sent.
                    ToastUtils.show(AddSpecialInspectionActivity.this, "图片压缩失败");
                    dismissDialog();
                }
            })
            .launch();
    }
    
    /** 选择检查结果，合格或者不合格 **/
    public void onBtnClickedSelectResult() {
        // The resources are needed only for the localized cancel title.
        Resources res = getResources();
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(res.getString(R.string.cancel))
            .setOtherButtonTitles("合格", "不合格")
            .setCancelableOnTouchOutside(true)
            .setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                }
                
                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    // Index 0 and index 1 match the order of setOtherButtonTitles. Cancelling
                    // leaves the current text unchanged.
                    if (index == 0) {
                        tvReult.setText("合格");
                    }
                    else if (index == 1) {
                        tvReult.setText("不合格");
                    }
                }
            })
            .show();
    }
}
