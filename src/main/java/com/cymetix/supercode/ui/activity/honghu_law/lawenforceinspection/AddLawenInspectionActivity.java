/*
 * Lets the user create a new law-enforcement inspection record or edit an existing one, with
 * optional case photos. onCreate binds the views, fills in default values and, when an
 * "inspection" extra is present, overwrites them with that record. The pickers for target
 * organisation, inspector and dates report back through onActivityResult or callbacks, and these
 * update the fields and the selection state. On submit, onClick validates and builds a parameter
 * map; local photos are compressed and uploaded first, and the uploaded URLs plus any existing
 * "http" URLs go into CaseImages before submitInspection posts the map. imagePaths and the
 * app-wide selectedImages list must stay aligned, because deletion maps indexes between them.
 */
package com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection;

import android.content.Intent;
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

import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.Org;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.LawEnforceInspection;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.DailyInspection;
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
 * The activity is its own click listener, its own image-delete listener and its own
 * permission-result callback.
 */
public class AddLawenInspectionActivity extends StateViewActivity implements View.OnClickListener, MyGridAdapter.ImageItemDeleteListener, EasyPermissions.PermissionCallbacks {
    @Bind(R.id.gridview)
    GridView gridView;
    @Bind(R.id.bt_add)
    Button btAdd;
    @Bind(R.id.et_Inspection_Name)
    EditText etInspectionName;
    @Bind(R.id.et_Inspection_Target)
    TextView etInspectionTarget;
    @Bind(R.id.et_Principal)
    EditText etPrincipal;
    @Bind(R.id.et_Principal_Telphone)
    EditText etPrincipalPhone;
    @Bind(R.id.et_InspectionOrg)
    TextView etInspectionOrg;
    @Bind(R.id.et_InspectionerName)
    TextView etInspectionerName;
    @Bind(R.id.et_InspectionTime)
    TextView etInspectionTime;
    @Bind(R.id.et_Content)
    EditText etContent;
    @Bind(R.id.re_search_person)
    RelativeLayout reSearchPeson;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_Business_address)
    TextView tvBusinessAddress;
    @Bind(R.id.et_case_Content)
    EditText etCaseContent;
    @Bind(R.id.tv_case_number)
    TextView tvCaseNumber;
    @Bind(R.id.tv_filling_time)
    TextView tvFillTime;
    @Bind(R.id.tv_close_time)
    TextView tvCloseTime;
    /**
     * Non-null only when editing. It supplies the InspectionID, the original target, the
     * organisation and the inspector id when nothing new was picked.
     */
    private LawEnforceInspection inspection;
    private MyGridAdapter imageAdapter;
    /**
     * Holds remote URLs and local file paths together. A "http" prefix is the only test the code
     * uses to tell them apart. URLs are kept ahead of the local paths, and onDelete relies on that
     * order.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private boolean editMode;
    private static final int REQUEST_CODE_ORG = 1;
    /**
     * Codes 800 (camera) and 600 (picture picker) are handled in onActivityResult as literals,
     * alongside these two.
     */
    private static final int REQUEST_CODE_PERSON = 3;
    /**
     * Stays null until an organisation is picked. Once set, its id takes priority as
     * InspectionTarget on submit.
     */
    private Org selectedOrg;
    /**
     * Stays empty until a user is picked in UserListActivity. On submit it replaces the stored
     * inspector id when it is non-empty.
     */
    private String inspectionerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lqwen_inspection);
        // Binding must come after setContentView so the views exist; the gridView is used right
        // after.
        ButterKnife.bind(this);
        imageAdapter = new MyGridAdapter(this, imagePaths);
        imageAdapter.setDeleteListener(this);
        gridView.setAdapter(imageAdapter);
        // This limit lives in the shared application object, so it affects any picker that reads
        // it.
        IApplication.getInstance().maxPictureCount = 9;
        // The order matters: initViews first writes the defaults (current date, the user's
        // organisation and name), then initMode lets fillForm overwrite them in edit mode.
        initViews();
        initMode();
    }

    private void initMode() {
        // The "inspection" extra decides the mode. When it is absent, the screen adds a new
        // record.
        inspection = (LawEnforceInspection) getIntent().getSerializableExtra("inspection");
        if (inspection != null) {
            editMode = true;
            fillForm(inspection);
            btAdd.setText("保存");
            setTitle(R.string.EDITE_LAWEN_INSPECTION);
        } else {
            btAdd.setText("添加");
            setTitle(R.string.ADD_LAWEN_INSPECTION);
        }
    }

    private void fillForm(LawEnforceInspection inspection) {

        etContent.setText(inspection.InspectionContent);
        etInspectionName.setText(inspection.InspectionName);
        etInspectionTarget.setText(inspection.TargetName);
        tvArea.setText(inspection.Region);
        tvBusinessAddress.setText(inspection.Address);
        etPrincipal.setText(inspection.Principal);
        etPrincipalPhone.setText(inspection.PrincipalTelphone);
        etInspectionOrg.setText(inspection.InspectionOrgName);
        etInspectionerName.setText(inspection.InspectionerName);
        etInspectionTime.setText(inspection.InspectionTime);
        tvFillTime.setText(inspection.FilingTime);
        tvCloseTime.setText(inspection.ClosingTime);
        etCaseContent.setText(inspection.CaseContent);
        // CaseImages is a comma-separated list. For example, "u1,u2" becomes two entries. These
        // entries are not copied into selectedImages.
        if (!TextUtils.isEmpty(inspection.CaseImages)) {
            imagePaths.clear();
            imagePaths.addAll(Arrays.asList(inspection.CaseImages.split(",")));
            imageAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        reSearchPeson.setOnClickListener(this);
        findViewById(R.id.re_search).setOnClickListener(this);
        findViewById(R.id.re_time).setOnClickListener(this);
        findViewById(R.id.re_time1).setOnClickListener(this);
        findViewById(R.id.re_time2).setOnClickListener(this);
        // All three date fields start at today's date, formatted by CommonUtil.
        etInspectionTime.setText(CommonUtil.formatDate(new Date(System.currentTimeMillis())));
        tvFillTime.setText(CommonUtil.formatDate(new Date(System.currentTimeMillis())));
        tvCloseTime.setText(CommonUtil.formatDate(new Date(System.currentTimeMillis())));
        btAdd.setOnClickListener(this);
        etInspectionOrg.setText(new UserDao().getCurrentUser().getOrgName());
        etInspectionerName.setText(new UserDao().getCurrentUser().getUserName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 800: a photo was taken with the camera
        if (resultCode == RESULT_OK && requestCode == 800) {
            // The adapter's photo path is a base name. The file is expected as that name plus
            // ".jpg" inside the image directory.
            String photoName = imageAdapter.getPhotoPath();
            File file = new File(ImageUtils.getImageDir(), photoName + ".jpg");
            if (file != null) {
                String path = Uri.fromFile(file).getPath();
                imagePaths.add(path);
                // The path goes into both lists so that onDelete's index arithmetic between them
                // stays consistent.
                IApplication.getInstance().selectedImages.add(path);
                imageAdapter.notifyDataSetChanged();
            }
        }
        // The camera branch above runs even when the intent is null. The branches below need the
        // intent's extras.
        if (intent != null) {
            // 600: pictures were chosen in the picker
            if (resultCode == RESULT_OK && requestCode == 600
                    && IApplication.getInstance().selectedImages != null
                    && !IApplication.getInstance().selectedImages.isEmpty()) {
                // This walks backwards so that removing items does not shift the indexes still to
                // be visited. It drops every local path and keeps only URLs, so the picker result
                // replaces the previous local selection.
                for (int i = imagePaths.size() - 1; i >= 0; i--) {
                    if (!imagePaths.get(i).startsWith("http"))
                        imagePaths.remove(i);
                }
                if (IApplication.getInstance().selectedImages.size() == 0) {
                    return;
                }
                for (int i = 0; i < IApplication.getInstance().selectedImages.size(); i++) {
                    if (!imagePaths.contains(IApplication.getInstance().selectedImages.get(i)))
                        imagePaths.add(IApplication.getInstance().selectedImages.get(i));
                }
                imageAdapter.notifyDataSetChanged();
            }

            if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ORG) {
                selectedOrg = (Org) intent.getSerializableExtra(EditMode.kEditData);
                if (selectedOrg != null) {
                    etInspectionTarget.setText(selectedOrg.getOrgName());
                    etPrincipal.setText(selectedOrg.getManager());
                    etPrincipalPhone.setText(selectedOrg.getManagerPhone());
                    // Province, city and district are concatenated with no separator.
                    tvArea.setText(selectedOrg.getProvince() + selectedOrg.getCity() + selectedOrg.getDistrict());
                    tvBusinessAddress.setText(selectedOrg.getAddress());
                }
            }
            // Unlike the other branches, this one does not check resultCode. It takes both extras
            // from any returned intent.
            if (requestCode == REQUEST_CODE_PERSON) {
                String text = intent.getStringExtra("config_option_value");
                inspectionerId = intent.getStringExtra("config_option_id");
                if (!TextUtils.isEmpty(text)) {
                    etInspectionerName.setText(text);
                }
            }
        }
    }

    /**
     * Converts a position in imagePaths to a position in selectedImages by subtracting the URL
     * count, since URLs come first. For example, with [http1, http2, /a, /b] and position 3, the
     * count is 2, so selectedImages index 1 (/b) is removed. URL entries are removed only from
     * imagePaths.
     */
    @Override
    public void onDelete(int position) {
        int newtworkImageCount = 0;
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).startsWith("http")) {
                newtworkImageCount++;
            }
        }
        if (!imagePaths.get(position).startsWith("http")) {
            IApplication.getInstance().selectedImages.remove(position - newtworkImageCount);
        }
        imagePaths.remove(position);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // selectedImages is application-wide, so it is cleared here to keep it from carrying over
        // into the next screen.
        IApplication.getInstance().selectedImages.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which in turn calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.show(this, "权限请求成功！");

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // EasyPermissions shows a dialog leading to the app settings only if a denied permission
        // was marked "never ask again".
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, "为了您的正常使用，示例应用需要获得相机权限，请您进去设置->应用->示例应用->权限进行设置",
                R.string.setting, R.string.cancel, perms);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                String Token = AppTools.getToken(this);
                String client = AppTools.getClientType(this);
                String version = AppTools.VERSION;
                String InspectionName = etInspectionName.getText().toString().trim();
                String InspectionTargetName = etInspectionTarget.getText().toString().trim();
                String Principal = etPrincipal.getText().toString().trim();
                String PrincipalTelphone = etPrincipalPhone.getText().toString().trim();
                String InspectionerName = etInspectionerName.getText().toString().trim();
                String InspectionTime = etInspectionTime.getText().toString().trim();
                String InspectionContent = etContent.getText().toString().trim();
                String CaseContent = etCaseContent.getText().toString().trim();
                String region = tvArea.getText().toString().trim();
                String address = tvBusinessAddress.getText().toString().trim();
                String FilingTime = tvFillTime.getText().toString().trim();
                String ClosingTime = tvCloseTime.getText().toString().trim();
                // Only the name, target and inspector are required. The first empty one shows its
                // message and stops the submit.
                if (TextUtils.isEmpty(InspectionName)) {
                    ToastUtils.show(this, "请输入检查名称");
                    return;
                }
                if (TextUtils.isEmpty(InspectionTargetName)) {
                    ToastUtils.show(this, "请选择检查机构");
                    return;
                }
                if (TextUtils.isEmpty(InspectionerName)) {
                    ToastUtils.show(this, "请选择检查人员");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // An empty InspectionID marks a new record; in edit mode the existing id is sent.
                params.put("InspectionID", inspection == null ? "" : inspection.InspectionID);
                params.put("InspectionName", InspectionName);
                // Priority order: the organisation picked on this screen, then the edited record's
                // target, then an empty string.
                params.put("InspectionTarget", selectedOrg == null ? (inspection == null ? "" : inspection.InspectionTarget) : selectedOrg.getOrgID());
                params.put("Principal", Principal);
                params.put("PrincipalTelphone", PrincipalTelphone);
                params.put("InspectionOrg", inspection == null ? new UserDao().getCurrentUser().getOrgID() : inspection.InspectionOrg);
                // For a new record this sends inspectionerId even if it is empty. When editing, a
                // picked id wins, otherwise the stored InspectionerID is kept.
                params.put("InspectionerID", inspection == null || !TextUtils.isEmpty(inspectionerId) ? inspectionerId : inspection.InspectionerID);
                params.put("InspectionerName", InspectionerName);
                params.put("InspectionTime", InspectionTime);
                params.put("InspectionContent", InspectionContent);
                params.put("CaseContent", CaseContent);
                params.put("Token", Token);
                params.put("client", client);
                params.put("version", version);
                params.put("Region", region);
                params.put("Address", address);
                params.put("FilingTime", FilingTime);
                params.put("ClosingTime", ClosingTime);
                // The progress dialog opens before either path. It is dismissed in the submit
                // callbacks or on an upload or compression failure.
                showMessageDialog("正在添加");
                // Local photos must be uploaded first, because the server only receives URLs in
                // CaseImages. Without local photos, CaseImages is the joined existing URLs or an
                // empty string.
                if (hasLocalImages()) {
                    uploadLocalImagesThenSubmit(params);
                } else {
                    if (hasNetworkImages()) {
                        params.put("CaseImages", joinNetworkImages());
                    } else {
                        params.put("CaseImages", "");
                    }
                    submitInspection(params);
                }
                break;
            case R.id.re_search:
                Intent intent = new Intent(this, PollingDestinationListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ORG);
                break;
            case R.id.re_search_person:
                Intent intent1 = new Intent(this, UserListActivity.class);
                // The current inspectionerId is passed to the user list under the "product_id"
                // key.
                intent1.putExtra("product_id", inspectionerId);
                startActivityForResult(intent1, REQUEST_CODE_PERSON);
                break;
            case R.id.re_time:
                // Each of the three date rows opens the same picker and writes the chosen string
                // into its own field.
                TimePickerUtil.getInstance().showDatePicker(this, new TimePickerUtil.TimePickerListenr() {
                    @Override
                    public void onTimeSelected(String time) {
                        etInspectionTime.setText(time);
                    }
                });
                break;
            case R.id.re_time1:
                TimePickerUtil.getInstance().showDatePicker(this, new TimePickerUtil.TimePickerListenr() {
                    @Override
                    public void onTimeSelected(String time) {
                        tvFillTime.setText(time);
                    }
                });
                break;
            case R.id.re_time2:
                TimePickerUtil.getInstance().showDatePicker(this, new TimePickerUtil.TimePickerListenr() {
                    @Override
                    public void onTimeSelected(String time) {
                        tvCloseTime.setText(time);
                    }
                });
                break;
        }
    }

    /**
     * Posts the parameter map asynchronously. Every callback path closes the progress dialog.
     */
    private void submitInspection(Map<String, String> params) {
        HttpClient.getNetWorkTask().saveLawEnforceInspection(params).enqueue(new MyCallback<BaseResponse<DailyInspection>>() {
            @Override
            public void onSuccess(Object baseResponse) {
                dismissDialog();
                // An edit returns RESULT_OK straight to the caller. An add first opens
                // AddSuccessActivity with ClassType 3 and the new InspectionID, or an empty id if
                // the response is null.
                if (editMode) {
                    ToastUtils.show(AddLawenInspectionActivity.this, "修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    DailyInspection dailyRespect = (DailyInspection) baseResponse;
                    ToastUtils.show(AddLawenInspectionActivity.this, "添加成功");
                    Intent intent = new Intent(AddLawenInspectionActivity.this, AddSuccessActivity.class);
                    intent.putExtra("ClassType", 3);
                    intent.putExtra("id", dailyRespect == null ? "" : dailyRespect.InspectionID);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                dismissDialog();
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }

    /**
     * Returns true if any entry starts with "http". The loop does not stop early, but the result
     * is the same.
     */
    public boolean hasNetworkImages() {
        boolean hasNetworkImages = false;

        if (imagePaths == null || imagePaths.size() == 0) {
            hasNetworkImages = false;
        } else {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i).startsWith("http")) {
                    hasNetworkImages = true;
                }
            }
        }

        return hasNetworkImages;
    }

    public String joinNetworkImages() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).startsWith("http")) {
                builder.append(imagePaths.get(i) + ",");
            }
        }

        if (builder.length() > 0)
            return builder.substring(0, builder.length() - 1);
        else
            return "";
    }

    /**
     * Returns true if any entry lacks the "http" prefix, meaning it is a local file path.
     */
    public boolean hasLocalImages() {
        boolean hasNativeImages = false;

        if (imagePaths == null || imagePaths.size() == 0) {
            hasNativeImages = false;
        } else {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (!imagePaths.get(i).startsWith("http")) {
                    hasNativeImages = true;
                }
            }
        }
        return hasNativeImages;
    }

    /**
     * Collects the local paths and compresses each one with Luban. Once every path has a
     * compressed file, it uploads them all in one request. The response URLs, followed by any
     * existing URLs, become CaseImages, and then submitInspection runs.
     */
    private void uploadLocalImagesThenSubmit(final Map<String, String> params) {
        final List<File> compressedFiles = new ArrayList<File>();

        final UploadStoreRequest uploadRequest = new UploadStoreRequest() {
            @Override
            public void onLogicSuccess(final BaseApiResponse resultInfo) {
                handleUploadResponse((UploadStoreRespons) resultInfo);

            }

            // Calls the superclass's onLogicSuccess first. Only a response with at least one row
            // leads to submission.
            public void handleUploadResponse(UploadStoreRespons resultInfo) {
                super.onLogicSuccess(resultInfo);
                if (resultInfo != null && resultInfo.getData() != null && resultInfo.getData().getRows().size() > 0) {
                    List<StoreImg> storeImgs = resultInfo.getData().getRows();
                    StringBuilder images = new StringBuilder();

                    for (int i = 0; i < storeImgs.size(); i++) {
                        if (i == storeImgs.size() - 1) {
                            images.append(storeImgs.get(i).getUrl());
                        } else {
                            images.append(storeImgs.get(i).getUrl() + ",");
                        }
                    }

                    if (hasNetworkImages()) {
                        images.append(",");
                        images.append(joinNetworkImages());
                    }

                    params.put("CaseImages", images.toString());
                    submitInspection(params);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // The failure code and message are shown joined with no separator.
                ToastUtils.show(AddLawenInspectionActivity.this.getContext(), code + msg);
                dismissDialog();
            }
        };

        final List<String> localPaths = new ArrayList<String>();

        for (int i = 0; i < imagePaths.size(); i++) {
            if (!imagePaths.get(i).startsWith("http")) {
                localPaths.add(imagePaths.get(i));
            }
        }

        // When there are no local paths, nothing is compressed or uploaded.
        if (localPaths.size() == 0) {
            return;
        }
        // With ignoreBy(100), Luban leaves files of 100 KB or less uncompressed. onSuccess fires
        // once for each loaded file.
        Luban.with(this).load(localPaths).ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        compressedFiles.add(file);
                        // The upload starts only when the compressed count equals the number of
                        // local paths, so it runs once. The file order follows completion order.
                        if (compressedFiles.size() == localPaths.size()) {
                            uploadRequest.setFileList(compressedFiles);
                            // The files travel through setFileList, so the request parameters are
                            // empty.
                            uploadRequest.post(new RequestParams());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error closes the dialog and shows a message. The submit
                        // does not go ahead.
                        dismissDialog();
                        ToastUtils.show(AddLawenInspectionActivity.this, "图片压缩失败");
                    }
                }).launch();
    }
}
