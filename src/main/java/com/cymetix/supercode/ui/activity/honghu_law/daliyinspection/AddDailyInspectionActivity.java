/*
 * Builds the form for creating or editing a daily inspection record and sends it to the server.
 * When the intent carries an existing DailyInspection, the form is filled from it and the screen
 * runs in edit mode; otherwise defaults from the current user are shown. Picker screens hand back
 * the organisation, location, inspector and signature through onActivityResult. Photos live in
 * imagePaths, which the grid adapter reads and which mixes server URLs starting with "http" with
 * local files mirrored in the app-wide selectedImages list. On submit the fields are checked,
 * local photos are compressed and uploaded first, and the returned URLs are joined with the kept
 * server URLs before saveDailyInspection is called.
 */
package com.cymetix.supercode.ui.activity.honghu_law.daliyinspection;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.services.core.PoiItem;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.Org;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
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
import com.cymetix.supercode.ui.activity.honghu_law.MapLocationActivity;
import com.cymetix.supercode.ui.activity.honghu_law.choosepictures.ImageUtils;
import com.cymetix.supercode.ui.activity.honghu_law.choosepictures.MyGridAdapter;
import com.cymetix.supercode.ui.activity.honghu_law.sginature.SignatureActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.serenegiant.utils.BitmapUtil;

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

public class AddDailyInspectionActivity extends StateViewActivity implements View.OnClickListener, MyGridAdapter.ImageItemDeleteListener, EasyPermissions.PermissionCallbacks {
    /**
     * The single list the grid adapter shows. Server images keep their "http" URL and local images
     * their file path; methods tell the two kinds apart only by that prefix.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell which picker screen returned.
     */
    private static final int REQUEST_ORG = 0x001;
    private static final int REQUEST_LOCATION = 0x002;
    private static final int REQUEST_USER = 0x003;
    private static final int REQUEST_SIGNATURE = 0x004;
    private static final int REQUEST_CODE_222 = 222;
    private static final int REQUEST_CODE_333 = 333;
    @Bind(R.id.gridview)
    GridView gridView;
    private MyGridAdapter imageAdapter;
    @Bind(R.id.et_Inspection_Name)
    EditText etInspectionName;
    @Bind(R.id.et_Inspection_Target)
    TextView etInspectionTarget;
    @Bind(R.id.et_Principal)
    EditText etPrincipal;
    @Bind(R.id.et_Principal_Telphone)
    EditText etPrincipalPhone;
    @Bind(R.id.et_address)
    TextView etAddress;
    @Bind(R.id.et_InspectionOrg)
    TextView etInspectionOrg;
    @Bind(R.id.et_InspectionerName)
    TextView etInspectionerName;
    @Bind(R.id.et_InspectionTime)
    TextView etInspectionTime;
    @Bind(R.id.et_InspectionStandard)
    EditText etInspectionStandard;
    @Bind(R.id.et_Content)
    EditText etContent;
    @Bind(R.id.tv_Result)
    TextView etReult;
    @Bind(R.id.re_result)
    RelativeLayout reResult;
    @Bind(R.id.tv_IncentiveMeasures)
    EditText etIncentiveMeasures;
    @Bind(R.id.et_Remarks)
    EditText etRemarks;
    @Bind(R.id.bt_add)
    Button btAdd;
    /**
     * Organisation picked on this screen; stays null in edit mode until the user picks again, and
     * the submit then falls back to the stored target.
     */
    private Org selectedOrg;
    /**
     * Location from the map screen; when null, the submit falls back to the stored coordinates or
     * empty strings.
     */
    private PoiItem poiItem;
    /**
     * Empty until a user is picked; it is also handed to the user list so the current choice can
     * be passed along.
     */
    private String inspectorId = "";
    @Bind(R.id.re_choose_time)
    RelativeLayout reChooseTime;
    @Bind(R.id.re_search_person)
    RelativeLayout reSearchPeson;
    /**
     * Non-null only when the intent carried a record to edit; the submit reads its IDs and
     * coordinates as fallbacks.
     */
    private DailyInspection dailyInspection;
    private boolean isEditMode;
    //电子签名
    @Bind(R.id.iv_add_signature)
    ImageView ivAddSignature;
    /**
     * Holds the signature as the Base64 text that BitmapUtil.fromBase64 decodes, not a file path;
     * it is sent unchanged as SignaturePictures.
     */
    private String signaturePath = "";
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    //整改时间
    @Bind(R.id.tv_rectific_time)
    TextView tvRectificTime;
    @Bind(R.id.et_rectific_contents)
    EditText etRectificContents;
    @Bind(R.id.et_question)
    EditText etQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, where the base activity presumably reads it to decide on its
        // state view.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_daily_inspection);
        ButterKnife.bind(this);
        // The adapter gets the same list object, so changes made here to imagePaths show up after
        // notifyDataSetChanged.
        imageAdapter = new MyGridAdapter(this, imagePaths);
        imageAdapter.setDeleteListener(this);
        gridView.setAdapter(imageAdapter);
        // App-wide limit shared with the picture picker, reset to 9 each time this screen opens.
        IApplication.getInstance().maxPictureCount = 9;
        // initViews runs before initData, so in edit mode fillForm overwrites the defaults
        // (current time, user, org, "没有问题") with the stored values.
        initViews();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The "inspection" extra alone decides between add and edit mode.
        dailyInspection = (DailyInspection) intent.getSerializableExtra("inspection");
        if (dailyInspection != null) {
            isEditMode = true;
            fillForm(dailyInspection);
            setTitle(R.string.EDITE_DAILY_INSPECTION);
        } else {
            setTitle(R.string.ADD_DAILY_INSPECTION);
        }
    }

    private void fillForm(DailyInspection dailyInspection) {
        etInspectionName.setText(dailyInspection.InspectionName);
        etInspectionTarget.setText(dailyInspection.TargetName);
        etPrincipal.setText(dailyInspection.Principal);
        etPrincipalPhone.setText(dailyInspection.PrincipalTelphone);
        etAddress.setText(dailyInspection.BaseAddress);
        etInspectionOrg.setText(dailyInspection.InspectionOrgName);
        etInspectionerName.setText(dailyInspection.InspectionerName);
        etInspectionTime.setText(dailyInspection.InspectionTime);
        etInspectionStandard.setText(dailyInspection.InspectionStandard);
        etContent.setText(dailyInspection.Content);
        if (!TextUtils.isEmpty(dailyInspection.Images)) {
            imagePaths.clear();
            imagePaths.addAll(Arrays.asList(dailyInspection.Images.split(",")));
            imageAdapter.notifyDataSetChanged();
        }
        etReult.setText(dailyInspection.ResultText);
        etIncentiveMeasures.setText(dailyInspection.IncentiveMeasures);
        etRemarks.setText(dailyInspection.Remarks);
        //填充签名
        if (TextUtils.isEmpty(dailyInspection.SignaturePictures)) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            signaturePath = dailyInspection.SignaturePictures;
            ivAddSignature.setImageBitmap(BitmapUtil.fromBase64(dailyInspection.SignaturePictures));
            tvRectificTime.setText(dailyInspection.RectificationTimeLimit);
            etRectificContents.setText(dailyInspection.RectificationContents);
            etQuestion.setText(dailyInspection.ProblemDescription);
        }
    }


    private void initViews() {
        ivAddSignature.setOnClickListener(this);
        reChooseTime.setOnClickListener(this);
        reSearchPeson.setOnClickListener(this);
        reResult.setOnClickListener(this);
        findViewById(R.id.re_address).setOnClickListener(this);
        findViewById(R.id.re_search).setOnClickListener(this);
        findViewById(R.id.re_time).setOnClickListener(this);
        // Defaults for a new record: today's date, the logged-in user's organisation and name, and
        // the "no problem" result, which keeps the signature optional.
        etInspectionTime.setText(CommonUtil.formatDate(new Date(System.currentTimeMillis())));
        btAdd.setOnClickListener(this);
        etInspectionOrg.setText(new UserDao().getCurrentUser().getOrgName());
        etInspectionerName.setText(new UserDao().getCurrentUser().getUserName());
        etReult.setText("没有问题");
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // 800: photo taken with the camera
        if (resultCode == RESULT_OK && requestCode == 800) {
            String photoPath = imageAdapter.getPhotoPath();
            File file = new File(ImageUtils.getImageDir(), photoPath + ".jpg");
            if (file != null) {
                String path = Uri.fromFile(file).getPath();
                imagePaths.add(path);
                // Kept in step with imagePaths so that local entries appear in both lists in the
                // same order, which onDelete relies on.
                IApplication.getInstance().selectedImages.add(path);
                imageAdapter.notifyDataSetChanged();
            }
        }
        if (data == null) {
            return;
        }
        // 600: images picked from the gallery
        if (resultCode == RESULT_OK && requestCode == 600) {
            if (IApplication.getInstance().selectedImages == null || IApplication.getInstance().selectedImages.isEmpty()) {
                return;
            }
            for (int i = imagePaths.size() - 1; i >= 0; i--) {
                if (!imagePaths.get(i).startsWith("http")) {
                    imagePaths.remove(i);
                }
            }
            if (IApplication.getInstance().selectedImages.size() == 0) {
                return;
            }
            for (int i = 0; i < IApplication.getInstance().selectedImages.size(); i++) {
                if (!imagePaths.contains(IApplication.getInstance().selectedImages.get(i))) {
                    imagePaths.add(IApplication.getInstance().selectedImages.get(i));
                }
            }
            imageAdapter.notifyDataSetChanged();
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_ORG) {
            // Choosing an organisation also fills the principal and phone from it; the user can
            // still edit those fields.
            selectedOrg = (Org) data.getSerializableExtra(EditMode.kEditData);
            if (selectedOrg != null) {
                etInspectionTarget.setText(selectedOrg.getOrgName());
                etPrincipal.setText(selectedOrg.getManager());
                etPrincipalPhone.setText(selectedOrg.getManagerPhone());
            }
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOCATION) {
            // Only the address snippet is shown; the coordinates are read from poiItem when the
            // form is submitted.
            poiItem = data.getParcelableExtra("postion");
            etAddress.setText(poiItem.getSnippet());
        }
        if (requestCode == REQUEST_USER) {
            String string = data.getStringExtra("config_option_value");
            // The ID is stored even when the name is empty, and the shown name changes only when a
            // non-empty name came back.
            inspectorId = data.getStringExtra("config_option_id");
            if (!TextUtils.isEmpty(string)) {
                etInspectionerName.setText(string);
            }
        }
        if (requestCode == REQUEST_SIGNATURE) {
            // The signature screen returns Base64 text under "picture", which is decoded straight
            // into the preview.
            signaturePath = data.getStringExtra("picture");
            Bitmap bitmap = BitmapUtil.fromBase64(signaturePath);
            ivAddSignature.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDelete(int position) {
        int networkCount = 0;
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).startsWith("http")) {
                networkCount++;
            }
        }
        if (!imagePaths.get(position).startsWith("http")) {
            IApplication.getInstance().selectedImages.remove(position - networkCount);
        }
        imagePaths.remove(position);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The shared selection is cleared so the next screen that uses the picker starts with no
        // local images.
        super.onDestroy();
        IApplication.getInstance().selectedImages.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.show(this, "权限请求成功！");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows a dialog pointing to the app's settings only when the permission was denied
        // permanently; otherwise nothing further happens.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, "为了您的正常使用，超级码需要获得相机权限，请您进去设置->应用->超级码->权限进行设置", R.string.setting, R.string.cancel, perms);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_signature:
                // Without storage permission, the tap only asks for it and does not open the
                // signature screen, so the user has to tap again after granting.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x12);
                } else {
                    Intent intent = new Intent(AddDailyInspectionActivity.this, SignatureActivity.class);
                    startActivityForResult(intent, REQUEST_SIGNATURE);
                }
                break;
            case R.id.re_choose_time:
                // Sets the rectification deadline shown in the bottom section.
                TimePickerUtil.getInstance()
                        .showDatePicker(AddDailyInspectionActivity.this, new TimePickerUtil.TimePickerListenr() {
                            @Override
                            public void onTimeSelected(String time) {
                                tvRectificTime.setText(time);
                            }
                        });
                break;
            case R.id.re_time:
                TimePickerUtil.getInstance()
                        .showDatePicker(AddDailyInspectionActivity.this, new TimePickerUtil.TimePickerListenr() {
                            @Override
                            public void onTimeSelected(String time) {
                                etInspectionTime.setText(time);
                            }
                        });
                break;
            case R.id.re_result:
                onBtnClickedSelectResult();
                break;
            case R.id.re_search:
                Intent intent1 = new Intent(this, PollingDestinationListActivity.class);
                startActivityForResult(intent1, REQUEST_ORG);
                break;
            case R.id.re_search_person:
                Intent intent = new Intent(this, UserListActivity.class);
                intent.putExtra("product_id", inspectorId);
                startActivityForResult(intent, REQUEST_USER);
                break;
            case R.id.re_address:
                // Works like the signature case: the map screen opens only once coarse location is
                // already granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else {
                    Intent intent2 = new Intent(this, MapLocationActivity.class);
                    startActivityForResult(intent2, REQUEST_LOCATION);
                }
                break;
            case R.id.bt_add:
                // Reads every field first; the checks below stop at the first missing required
                // value and show a toast for it.
                String token = AppTools.getToken(this);
                String client = AppTools.getClientType(this);
                String version = AppTools.VERSION;
                String inspectionName = etInspectionName.getText().toString().trim();
                String target = etInspectionTarget.getText().toString().trim();
                String principal = etPrincipal.getText().toString().trim();
                String phone = etPrincipalPhone.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                String inspectioner = etInspectionerName.getText().toString().trim();
                String inspectionTime = etInspectionTime.getText().toString().trim();
                String inspectionStandard = etInspectionStandard.getText().toString().trim();
                String content = etContent.getText().toString().trim();
                String result = etReult.getText().toString().trim();
                String incentiveMeasures = etIncentiveMeasures.getText().toString().trim();
                String remarks = etRemarks.getText().toString().trim();
                String RectificationContents = etRectificContents.getText().toString().trim();
                String ProblemDescription = etQuestion.getText().toString().trim();
                String RectificationTimeLimit = tvRectificTime.getText().toString().trim();
                if (TextUtils.isEmpty(inspectionName)) {
                    ToastUtils.show(this, "请输入巡检名称");
                    return;
                }
                if (TextUtils.isEmpty(target)) {
                    ToastUtils.show(this, "请选择巡检机构");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.show(this, "请选择基地地址");
                    return;
                }
                if (TextUtils.isEmpty(inspectioner)) {
                    ToastUtils.show(this, "请选择巡检人员");
                    return;
                }
                // The result comes from the action sheet; a signature is required only for "发现问题".
                // Principal, phone, standard, content and the rectification fields may stay empty.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.show(this, "请选择巡检结果");
                    return;
                }
                if (result.equals("发现问题") && TextUtils.isEmpty(signaturePath)) {
                    ToastUtils.show(this, "请签名");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // An empty InspectionID sends a new record; an existing ID sends an update of that
                // record.
                params.put("InspectionID", dailyInspection == null ? "" : dailyInspection.InspectionID);
                params.put("InspectionName", inspectionName);
                // A newly picked organisation wins; otherwise edit mode keeps the stored target
                // and add mode sends an empty string.
                params.put("InspectionTarget", selectedOrg == null ? (dailyInspection == null ? "" : dailyInspection.InspectionTarget) : selectedOrg.getOrgID());
                params.put("Principal", principal);
                params.put("PrincipalTelphone", phone);
                params.put("BaseAddress", address);
                // A new record belongs to the logged-in user's organisation; an edited one keeps
                // its stored organisation, even though the shown name comes from the form.
                params.put("InspectionOrg", dailyInspection == null ? new UserDao().getCurrentUser().getOrgID() : dailyInspection.InspectionOrg);
                // Sends inspectorId for a new record or when a user was picked on this screen;
                // otherwise the stored inspector ID is kept.
                params.put("InspectionerID", dailyInspection == null || !TextUtils.isEmpty(inspectorId) ? inspectorId : dailyInspection.InspectionerID);
                params.put("InspectionerName", inspectioner);
                params.put("InspectionTime", inspectionTime);
                params.put("InspectionStandard", inspectionStandard);
                params.put("Content", content);
                // Maps the shown text to the server code: "没有问题" becomes "1" and anything else
                // becomes "0".
                params.put("Result", result.equals("没有问题") ? "1" : "0");
                params.put("IncentiveMeasures", incentiveMeasures);
                params.put("Remarks", remarks);
                // Same fallback order for both coordinates: a freshly picked location, then the
                // stored value, then an empty string.
                params.put("Longitude", poiItem == null ? (dailyInspection == null ? "" : dailyInspection.Longitude) : String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                params.put("Latitude", poiItem == null ? (dailyInspection == null ? "" : dailyInspection.Latitude) : String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                params.put("Token", token);
                params.put("client", client);
                params.put("version", version);
                params.put("SignaturePictures", signaturePath);
                params.put("RectificationContents", RectificationContents);
                params.put("ProblemDescription", ProblemDescription);
                params.put("RectificationTimeLimit", RectificationTimeLimit);
                // The dialog stays open through image upload and save; submit's callbacks or the
                // failure handlers close it.
                showMessageDialog("正在添加");
                //上传图片成功后，上传正文
                if (hasLocalImages()) {
                    uploadLocalImages(params);
                } else {
                    if (hasNetworkImages()) {
                        params.put("Images", getNetworkImagePaths());
                    } else {
                        params.put("Images", "");
                    }
                    submit(params);
                }
                break;
        }
    }

    private void submit(Map<String, String> params) {
        // Sends the filled map to saveDailyInspection; every outcome closes the progress dialog.
        HttpClient.getNetWorkTask()
                .saveDailyInspection(params)
                .enqueue(new MyCallback<BaseResponse<DailyInspection>>() {
                    @Override
                    public void onSuccess(Object content2) {
                        dismissDialog();
                        // An edit just returns RESULT_OK to the caller, while a new record also
                        // opens the success screen with ClassType 1 and the ID the server
                        // returned, or an empty ID when no record came back.
                        if (isEditMode) {
                            ToastUtils.show(AddDailyInspectionActivity.this, "修改成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            DailyInspection content = (DailyInspection) content2;
                            ToastUtils.show(AddDailyInspectionActivity.this, "添加成功");
                            Intent intent = new Intent(AddDailyInspectionActivity.this, AddSuccessActivity.class);
                            //巡检
                            intent.putExtra("ClassType", 1);
                            intent.putExtra("id", content == null ? "" : content.InspectionID);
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

    public boolean hasNetworkImages() {
        // True as soon as any entry starts with "http"; the loop does not stop early but the
        // result is the same.
        boolean haveNetWorkImg = false;
        if (imagePaths == null || imagePaths.size() == 0) {
            haveNetWorkImg = false;
        } else {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i).startsWith("http")) {
                    haveNetWorkImg = true;
                }
            }
        }
        return haveNetWorkImg;
    }

    public String getNetworkImagePaths() {
        // Joins server URLs with commas and drops the final comma; for example [http a, /x, http
        // b] gives "http a,http b", and a list with no server URL gives "".
        StringBuilder networkPaths = new StringBuilder();
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).startsWith("http")) {
                networkPaths.append(imagePaths.get(i) + ",");
            }
        }
        return networkPaths.length() > 0 ? networkPaths.substring(0, networkPaths.length() - 1) : "";
    }

    public boolean hasLocalImages() {
        // The mirror of hasNetworkImages: true when any entry does not start with "http", i.e. is
        // a local file.
        boolean haveNetWorkImg = false;
        if (imagePaths == null || imagePaths.size() == 0) {
            haveNetWorkImg = false;
        } else {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (!imagePaths.get(i).startsWith("http")) {
                    haveNetWorkImg = true;
                }
            }
        }
        return haveNetWorkImg;
    }

    private void uploadLocalImages(final Map<String, String> params) {
        // Filled by the compressor's callbacks; the upload starts only once it holds as many files
        // as there are local images.
        final List<File> compressedFiles = new ArrayList<>();
        final UploadStoreRequest storeRequest = new UploadStoreRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse result) {
                handleUploadResult((UploadStoreRespons) result);
            }

            public void handleUploadResult(UploadStoreRespons response) {
                super.onLogicSuccess(response);
                // Submitting happens only when the server returned at least one stored image row.
                if (response != null && response.getData() != null && response.getData().getRows().size() > 0) {
                    List<StoreImg> imgList = response.getData().getRows();
                    StringBuilder sb = new StringBuilder();
                    // Uploaded URLs are joined with commas. The last one gets a trailing comma
                    // only when server URLs follow, so uploads u1, u2 plus "h1,h2" give
                    // "u1,u2,h1,h2", and without server URLs give "u1,u2".
                    for (int k = 0; k < imgList.size(); k++) {
                        if (k == imgList.size() - 1 && !hasNetworkImages()) {
                            sb.append(imgList.get(k).getUrl());
                        } else {
                            sb.append(imgList.get(k).getUrl() + ",");
                        }
                    }
                    if (hasNetworkImages()) {
                        sb.append(getNetworkImagePaths());
                    }
                    params.put("Images", sb.toString());
                    submit(params);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // An upload failure shows the code and message together and closes the dialog;
                // nothing is submitted.
                super.onFailure(code, msg);
                ToastUtils.show(AddDailyInspectionActivity.this.getContext(), code + msg);
                dismissDialog();
            }
        };

        // Only local paths are sent for compression and upload; server URLs are appended later as
        // they are.
        final List<String> images = new ArrayList<>();
        for (int k = 0; k < imagePaths.size(); k++) {
            if (!imagePaths.get(k).startsWith("http")) {
                images.add(imagePaths.get(k));
            }
        }
        if (images.size() != 0) {
            // Luban compresses each file on its own, and ignoreBy(100) leaves files under its size
            // limit in kilobytes as they are. onSuccess is called once per file.
            Luban.with(this).load(images).ignoreBy(100).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    compressedFiles.add(file);
                    // The last compressed file triggers one upload of all files with empty request
                    // parameters.
                    if (compressedFiles.size() == images.size()) {
                        storeRequest.setFileList(compressedFiles);
                        storeRequest.post(new RequestParams());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // If any file fails to compress, the count never reaches the total, so no
                    // upload or submit takes place after this message.
                    dismissDialog();
                    ToastUtils.show(AddDailyInspectionActivity.this, "图片压缩失败");
                }

            }).launch();
        }
    }

    public void onBtnClickedSelectResult() {
        final Resources res = getResources();
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(res.getString(R.string.cancel))
                .setOtherButtonTitles(res.getString(R.string.noProblem), res.getString(R.string.discoveryProblem))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the no-problem option and hides the signature and
                        // rectification section; index 1 shows it. Both reset the preview to the
                        // add-signature image but keep signaturePath.
                        if (index == 0) {
                            etReult.setText("没有问题");
                            llBottom.setVisibility(View.GONE);
                            Glide.with(getContext()).load(Integer.valueOf(R.mipmap.qianzi_i_add)).into(ivAddSignature);
                        } else if (index == 1) {
                            etReult.setText("发现问题");
                            llBottom.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(Integer.valueOf(R.mipmap.qianzi_i_add)).into(ivAddSignature);
                        }
                    }
                }).show();
    }

}
