/*
 * Lets the user create or edit an inspection-and-test record on a form. The record can carry a
 * product, a batch, a target organization, a location, a time, a result, text content and
 * pictures. onCreate binds the views and attaches a grid adapter over the shared images list.
 * initData switches to edit mode when the intent carries an "inspection" extra. Picker screens
 * report back through onActivityResult into selectedOrg, poiItem, batch and product. On submit,
 * local picture paths are compressed and uploaded first, their returned URLs are merged with the
 * entries that start with "http", and the whole map is posted with saveInspectDetection.
 * IApplication.selectedImages mirrors the local pictures across screens and is cleared when this
 * activity is destroyed.
 */
package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.services.core.PoiItem;
import com.baoyz.actionsheet.ActionSheet;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.litepal.entity.Org;
import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.InspectionAndTest;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.request.impl.UploadStoreRequest;
import com.cymetix.supercode.request.result.UploadStoreRespons;
import com.cymetix.supercode.request.result.model.StoreImg;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.CommonUtil;
import com.cymetix.supercode.tools.TimePickerUtil;
import com.cymetix.supercode.ui.IApplication;
import com.cymetix.supercode.ui.activity.Basic.Org.PollingDestinationListActivity;
import com.cymetix.supercode.ui.activity.BatchListNetActivity;
import com.cymetix.supercode.ui.activity.ProductListNetActivity;
import com.cymetix.supercode.ui.activity.honghu_law.AddSuccessActivity;
import com.cymetix.supercode.ui.activity.honghu_law.MapLocationActivity;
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
 * 添加检验检测详单
 */
public class AddInspectionAndTestActivity extends StateViewActivity implements View.OnClickListener, MyGridAdapter.ImageItemDeleteListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks{
    /**
     * These widget fields are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @Bind(R.id.gridview) GridView gridView;
    @Bind(R.id.bt_add) Button btAdd;
    @Bind(R.id.et_Inspection_Target) TextView etInspectionTarget;
    @Bind(R.id.et_InspectionOrg) TextView etInspectionOrg;
    @Bind(R.id.et_InspectionTime) TextView etInspectionTime;
    @Bind(R.id.et_address) TextView etAddress;
    @Bind(R.id.tv_test_result) TextView tvResult;
    @Bind(R.id.et_Content) EditText etContent;
    @Bind(R.id.iv_right1) ImageView ivright1;
    @Bind(R.id.iv_right2) ImageView ivright2;
    @Bind(R.id.iv_right3) ImageView ivright3;
    @Bind(R.id.iv_right4) ImageView ivright4;
    @Bind(R.id.iv_right5) ImageView ivright5;
    @Bind(R.id.iv_right6) ImageView ivright6;

    @Bind(R.id.tv_product_bach) TextView tvProductBach;
    @Bind(R.id.tv_product_name) TextView tvProductName;
    /**
     * Set only by the address picker result. While it stays null, submit falls back to the
     * coordinates of the record being edited, or to empty strings.
     */
    private PoiItem poiItem;
    /**
     * Holds the organization picked from the target list. Its ID takes precedence over the stored
     * InspectionTarget when the map is built.
     */
    private Org selectedOrg;
    /**
     * Non-null only in edit mode. It supplies the DetectionID and the fallback values for fields
     * the user did not re-pick.
     */
    private InspectionAndTest inspection;
    private boolean editMode;
    private MyGridAdapter imageAdapter;
    /**
     * The adapter receives this same list instance, so any change here followed by
     * notifyDataSetChanged updates the grid. Entries that start with "http" are treated as already
     * uploaded, and all other entries are treated as local file paths.
     */
    private ArrayList<String> images = new ArrayList<>();
    private Batch batch;
    private Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test_and_inspection);
        // Must run before the adapter is attached, because gridView stays null until the binding
        // is done.
        ButterKnife.bind(this);
        imageAdapter = new MyGridAdapter(this, images);
        imageAdapter.setDeleteListener(this);
        gridView.setAdapter(imageAdapter);
        // Sets the application-wide picture limit to 9 for this screen.
        IApplication.getInstance().maxPictureCount = 9;
        // initViews runs before initData so that, in edit mode, fillForm overwrites the default
        // time and organization text with the stored values.
        initViews();
        initData();
    }

    private void initData() {
        inspection = (InspectionAndTest) getIntent().getSerializableExtra("inspection");
        if (inspection != null) {
            editMode = true;
            fillForm(inspection);
            setTitle(R.string.EDITE_TEST_INSPECTION);
        } else {
            setTitle(R.string.ADD_TEST_INSPECTION_DEATILS);
        }
    }

    /**
     * Fills every field from the stored record and hides the six arrow icons. The Images string is
     * split on commas, so "a,b" becomes two grid entries.
     */
    private void fillForm(InspectionAndTest inspection) {
        ivright1.setVisibility(View.GONE);
        ivright2.setVisibility(View.GONE);
        ivright3.setVisibility(View.GONE);
        ivright4.setVisibility(View.GONE);
        ivright5.setVisibility(View.GONE);
        ivright6.setVisibility(View.GONE);
        tvProductBach.setText(inspection.ProductBatch);
        tvProductName.setText(inspection.ProductName);
        tvResult.setText(inspection.ResultText);
        etInspectionTarget.setText(inspection.TargetName);
        etInspectionOrg.setText(inspection.InspectionOrgName);
        etInspectionTime.setText(inspection.InspectionTime);
        etAddress.setText(inspection.Address);
        etContent.setText(inspection.Content);

        if (!TextUtils.isEmpty(inspection.Images)) {
            // The list is cleared first so the stored pictures replace the current entries instead
            // of being appended to them.
            images.clear();
            images.addAll(Arrays.asList(inspection.Images.split(",")));
            imageAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        findViewById(R.id.re_product_name).setOnClickListener(this);
        findViewById(R.id.re_product_bach).setOnClickListener(this);
        findViewById(R.id.re_address).setOnClickListener(this);
        findViewById(R.id.re_test_result).setOnClickListener(this);
        findViewById(R.id.re_search).setOnClickListener(this);
        findViewById(R.id.re_time).setOnClickListener(this);
        // Defaults the inspection time to the current moment, formatted through CommonUtil.
        etInspectionTime.setText(CommonUtil.formatDate(new Date(System.currentTimeMillis())));
        btAdd.setOnClickListener(this);
        etInspectionOrg.setText(new UserDao().getCurrentUser().getOrgName());
    }


    /**
     * Each branch is selected by its request code. The 800 branch does not need data, because it
     * rebuilds the photo path from the adapter. Every other branch runs only when data is
     * non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 800) {
                String s = imageAdapter.getPhotoPath();
                File photofile = null;
                // The photo file name is the adapter's stored photo path plus ".jpg", inside the
                // image directory. The path is added to both images and selectedImages so the two
                // lists keep the same local entries.
                photofile = new File(ImageUtils.getImageDir(), s + ".jpg");
                if (photofile != null) {
                    Uri i = Uri.fromFile(photofile);
                    String path = i.getPath();
                    images.add(path);
                    IApplication.getInstance().selectedImages.add(path);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 600) {
                    // The 600 branch replaces the local entries with the shared selection and
                    // keeps the "http" entries. For example, images [h1, /a] with selection [/a,
                    // /b] first becomes [h1] and then [h1, /a, /b]. The contains check prevents
                    // duplicate entries.
                    if (IApplication.getInstance().selectedImages == null || IApplication.getInstance().selectedImages.isEmpty()) {
                        return;
                    }
                    // The loop walks backwards so that removing an element does not shift the
                    // index of an element that has not been checked yet.
                    for (int i = images.size() - 1; i >= 0; i--) {
                        if (!images.get(i).startsWith("http")) {
                            images.remove(i);
                        }
                    }
                    if (IApplication.getInstance().selectedImages.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < IApplication.getInstance().selectedImages.size(); i++) {
                        if (!images.contains(IApplication.getInstance().selectedImages.get(i))) {
                            images.add(IApplication.getInstance().selectedImages.get(i));
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_ORG) {
                    selectedOrg = (Org) data.getSerializableExtra(EditMode.kEditData);
                    if (selectedOrg != null) {
                        etInspectionTarget.setText(selectedOrg.getOrgName());
                    }
                }
            }
            if (resultCode == Activity.RESULT_OK) {//检验地址标记结果
                if (requestCode == REQUEST_ADDRESS) {
                    poiItem = data.getParcelableExtra("postion");
                    etAddress.setText(poiItem.getSnippet());
                }
            }
            // The batch and product branches do not check resultCode. They act whenever data is
            // present and carries the expected extra.
            if (requestCode == REQUEST_BATCH) { //从批次列表页返回结果
                batch = (Batch) data.getSerializableExtra("ProductBatch");
                if (batch != null) {
                    tvProductBach.setText(batch.getProductBatchCode());
                }
            }
            if (requestCode == REQUEST_PRODUCT) {  //从产品列表页返回结果
                product = (Product) data.getSerializableExtra("product");
                if (product != null) {
                    tvProductName.setText(product.getProductName());
                }
            }
        }
    }

    @Override
    public void onDelete(int position) {//删除图片
        int sum = 0;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).startsWith("http")) {
                sum++;
            }
        }
        if (!images.get(position).startsWith("http")) {
            IApplication.getInstance().selectedImages.remove(position - sum);
        }
        images.remove(position);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared selection so the next screen that uses it starts with no pictures.
        IApplication.getInstance().selectedImages.clear();
    }

    /**
     * These request codes route picker results in onActivityResult, and each one must be unique
     * among the codes this activity uses.
     */
    private static final int REQUEST_ORG = 1;
    private static final int REQUEST_PRODUCT = 2;
    private static final int REQUEST_BATCH = 3;
    private static final int REQUEST_ADDRESS = 4;
    private static final int REQUEST_PERMISSION = 222;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the permission result to EasyPermissions, which then calls onPermissionsGranted
        // or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.show(this, "权限请求成功！");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If the user chose never to be asked again, this shows a dialog that leads to the system
        // settings, with setting and cancel buttons.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, "为了您的正常使用，超级码需要获得相机权限，请您进去设置->应用->超级码->权限进行设置", R.string.setting, R.string.cancel, perms);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_search:
                Intent intent = new Intent(this, PollingDestinationListActivity.class);
                startActivityForResult(intent, REQUEST_ORG);
                break;
            case R.id.re_address:  //检验地点
                /*** 权限申请 ***/
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
                    return;
                }
                Intent intent1 = new Intent(this, MapLocationActivity.class);
                startActivityForResult(intent1, REQUEST_ADDRESS);
                break;
            case R.id.re_time:
                // The picker callback writes the chosen time string straight into the time field.
                TimePickerUtil.getInstance().showDatePicker(this, new TimePickerUtil.TimePickerListenr() {
                    @Override
                    public void onTimeSelected(String time) {
                        etInspectionTime.setText(time);
                    }
                });
                break;
            case R.id.re_test_result: //检验结果
                onBtnClickedSelectResult();
                break;
            case R.id.re_product_name:  //选择产品
                Intent intent3 = new Intent(AddInspectionAndTestActivity.this, ProductListNetActivity.class);
                startActivityForResult(intent3, REQUEST_PRODUCT);
                break;
            case R.id.re_product_bach:  //选择产品批次
                Intent intent4 = new Intent(AddInspectionAndTestActivity.this, BatchListNetActivity.class);
                // Passes the chosen product's ID to the batch list, or null if no product has been
                // picked yet.
                intent4.putExtra("product_id", product == null ? null : product.getProductID());
                startActivityForResult(intent4, REQUEST_BATCH);
                break;
            case R.id.bt_add: //提交
                String token = AppTools.getToken(AddInspectionAndTestActivity.this);
                String client = AppTools.getClientType(AddInspectionAndTestActivity.this);
                String version = AppTools.VERSION;
                // orgId holds the displayed target name and is used only for the empty check. The
                // ID that is actually sent comes from selectedOrg or from the stored record.
                String orgId = etInspectionTarget.getText().toString().trim();
                String time = etInspectionTime.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                String result = tvResult.getText().toString().trim();
                String content = etContent.getText().toString().trim();
                String productName = tvProductName.getText().toString().trim();
                String productBatch = tvProductBach.getText().toString().trim();

                // The checks run in this order, and the first empty field shows its own message
                // and stops the submit.
                if (TextUtils.isEmpty(orgId)) {
                    ToastUtils.show(this, "请选择检查机构");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.show(this, "请选择基地地址");
                    return;
                }
                if (TextUtils.isEmpty(productName)) {
                    ToastUtils.show(this, "请选择产品名称");
                    return;
                }
                if (TextUtils.isEmpty(productBatch)) {
                    ToastUtils.show(this, "请选择产品批次");
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.show(this, "请输入检测结果");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // An empty DetectionID is sent when adding a record. An existing ID is sent when
                // editing.
                map.put("DetectionID", inspection == null ? "" : inspection.DetectionID);
                // The value is the picked organization's ID if there is one, otherwise the stored
                // target in edit mode, otherwise an empty string.
                map.put("InspectionTarget", selectedOrg == null ? (inspection == null ? "" : inspection.InspectionTarget) : selectedOrg.getOrgID());
                map.put("InspectionOrg", inspection == null ? new UserDao().getCurrentUser().getOrgID() : inspection.InspectionOrg);
                map.put("InspectionTime", time);
                map.put("Token", token);
                map.put("client", client);
                map.put("version", version);
                map.put("Address", address);
                map.put("Content", content);
                map.put("ProductName", productName);
                map.put("ProductID", product == null ? "" : product.getProductID());
                map.put("ProductBatch", productBatch);
                map.put("ProductBatchID", batch == null ? "" : batch.getProductBatchID());
                // Any text other than "合格" is sent as "0". For example, "不合格" is sent as "0", and
                // "合格" is sent as "1".
                map.put("Result", result.equals("合格")?"1":"0");
                map.put("Longitude", poiItem == null ? (inspection == null ? "" : inspection.Longitude) : String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                map.put("Latitude", poiItem == null ? (inspection == null ? "" : inspection.Latitude) : String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                // The dialog opens before either path starts. It is dismissed by the submit
                // callbacks or by an upload or compression failure.
                showMessageDialog("正在添加");
                // When local pictures exist, the map is handed to the upload, and the upload
                // callback later fills Images and submits. Otherwise, Images is set here directly
                // to the joined remote URLs, or to an empty string.
                if (hasLocalImages()) {
                    uploadLocalImages(map);
                } else {
                    if (hasNetworkImages()) {
                        map.put("Images", joinNetworkImages());
                    } else {
                        map.put("Images", "");
                    }
                    submitInspection(map);
                }
                break;
        }
    }

    /**
     * Posts the form map. After success in edit mode, it returns RESULT_OK and closes. After
     * success in add mode, it opens AddSuccessActivity with ClassType 4 and the new DetectionID,
     * then closes. The dialog is dismissed on success, on error and on finish.
     */
    private void submitInspection(Map<String, String> map) {
        HttpClient.getNetWorkTask().saveInspectDetection(map).enqueue(new MyCallback<BaseResponse<InspectionAndTest>>() {
            @Override
            public void onSuccess(Object data) {
                dismissDialog();
                if (editMode) {
                    ToastUtils.show(AddInspectionAndTestActivity.this, "修改成功");
                    AddInspectionAndTestActivity.this.setResult(Activity.RESULT_OK);
                    AddInspectionAndTestActivity.this.finish();
                } else {
                    InspectionAndTest inspection = (InspectionAndTest) data;
                    ToastUtils.show(AddInspectionAndTestActivity.this, "添加成功");
                    Intent intent = new Intent(AddInspectionAndTestActivity.this, AddSuccessActivity.class);
                    intent.putExtra("ClassType", 4);
                    intent.putExtra("id", inspection == null ? "" : inspection.DetectionID);
                    startActivity(intent);
                    AddInspectionAndTestActivity.this.setResult(Activity.RESULT_OK);
                    AddInspectionAndTestActivity.this.finish();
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
     * Returns true if at least one entry starts with "http". It returns false for a null or empty
     * list.
     */
    public boolean hasNetworkImages() {
        boolean isNet = false;
        if (images != null && images.size() != 0) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).startsWith("http")) {
                    isNet = true;
                }
            }
            return isNet;
        }
        return isNet;
    }

    /**
     * Joins the remote entries with commas and drops the trailing comma. For example, [h1, /a, h2]
     * becomes "h1,h2", and a list with no remote entries gives an empty string.
     */
    public String joinNetworkImages() {
        StringBuilder networkImages = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).startsWith("http")) {
                String s = images.get(i);
                networkImages.append(s + ",");
            }
        }
        return networkImages.length() > 0 ? networkImages.substring(0, networkImages.length() - 1) : "";
    }

    /**
     * Returns true if at least one entry does not start with "http". It returns false for a null
     * or empty list.
     */
    public boolean hasLocalImages() {
        boolean isLocal = false;
        if (images != null && images.size() != 0) {
            for (int i = 0; i < images.size(); i++) {
                if (!images.get(i).startsWith("http")) {
                    isLocal = true;
                }
            }
            return isLocal;
        }
        return isLocal;
    }

    //上传本地图片
    private void uploadLocalImages(final Map<String, String> map) {
        final List<File> compressedFiles = new ArrayList<>();
        final UploadStoreRequest uploadRequest = new UploadStoreRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse result) {
                handleUploadResult((UploadStoreRespons) result);
            }

            public void handleUploadResult(UploadStoreRespons result) {
                super.onLogicSuccess(result);
                // The form is submitted only when the upload response contains at least one row.
                // Otherwise, nothing is posted from this callback.
                if (result != null && result.getData() != null && result.getData().getRows().size() > 0) {
                    List<StoreImg> rows = result.getData().getRows();
                    StringBuilder localImages = new StringBuilder();
                    for (int j = 0; j < rows.size(); j++) {
                        // The last row is appended without a trailing comma, so rows u1 and u2
                        // give "u1,u2".
                        if (j == rows.size() - 1) {
                            localImages.append(rows.get(j).getUrl());
                        } else {
                            localImages.append(rows.get(j).getUrl() + ",");
                        }
                    }
                    // Uploaded URLs come first and remote URLs are appended after them. For
                    // example, "u1,u2" plus h1 gives "u1,u2,h1".
                    if (hasNetworkImages()) {
                        localImages.append("," + joinNetworkImages());
                    }
                    map.put("Images", localImages.toString());
                    submitInspection(map);
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // On upload failure, the error code and message are shown and the dialog is
                // closed, so no submission follows.
                super.onFailure(errCode, errMsg);
                ToastUtils.show(AddInspectionAndTestActivity.this.getContext(), errCode + errMsg);
                dismissDialog();
            }
        };
        final List<String> localPaths = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (!images.get(i).startsWith("http")) {
                localPaths.add(images.get(i));
            }
        }
        // Returns early with no local paths, in which case nothing is compressed or submitted from
        // here.
        if (localPaths.size() == 0) {
            return;
        }
        Luban.with(this)
                .load(localPaths)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        compressedFiles.add(file);
                        // Each compressed file triggers one callback, and the upload starts only
                        // on the callback that brings the count up to the number of local paths.
                        if (compressedFiles.size() == localPaths.size()) {
                            uploadRequest.setFileList(compressedFiles);
                            uploadRequest.post(new RequestParams());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error closes the dialog and shows a message, and the form
                        // is not submitted.
                        dismissDialog();
                        ToastUtils.show(AddInspectionAndTestActivity.this, "图片压缩失败");
                    }
                }).launch();
    }

    /**
     * Shows an action sheet with the two result choices. Index 0 writes "合格" and index 1 writes
     * "不合格" into the result field, and submit later converts that text to "1" or "0".
     */
    public void onBtnClickedSelectResult() {
        Resources resources = this.getResources();
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(resources.getString(R.string.cancel)).
                setOtherButtonTitles("合格", "不合格").setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                if (index == 0) {
                    tvResult.setText("合格");
                } else if (index == 1) {
                    tvResult.setText("不合格");
                }
            }
        }).show();
    }
}
