/*
 * Edits one trace record of a trace node by filling in its date, option, text and picture cells,
 * then saves it. A TraceNodeEditView is built from the record passed in the intent. Each cell
 * callback stores the touched item in currentItem and opens a date picker, a selector, a text
 * editor, the photo source sheet or a picture viewer. Their results come back through
 * onActivityResult or photoResultCallback, which write into that same item and refresh its cell,
 * so every result lands on the last cell clicked. Saving checks required items, then either hands
 * the record back to TraceNodesActivity in a list, or uploads local pictures, swaps in their
 * returned URLs and submits the record to one batch or to several bound batches.
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.okhttpfinal.RequestParams;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cymetix.Basic.Product.TraceNodeEntity;
import com.cymetix.Basic.Product.TraceNodeItemDateContent;
import com.cymetix.Basic.Product.TraceNodeItemEntity;
import com.cymetix.Basic.Product.TraceNodeItemOptionalContent;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent;
import com.cymetix.Basic.Product.TraceNodeItemTextContent;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.UploadStoreRequest;
import com.cymetix.supercode.request.result.UploadStoreRespons;
import com.cymetix.supercode.request.result.model.StoreImg;
import com.cymetix.supercode.ui.activity.Basic.Org.OrgsSelectorActivity;
import com.cymetix.supercode.ui.activity.Basic.Product.ProductsSelectorActivity;
import com.cymetix.supercode.ui.activity.Basic.User.UsersSelectorActivity;
import com.cymetix.supercode.ui.activity.batch.NodeConfigResultActivity;
import com.cymetix.supercode.ui.activity.law_enforcement.ImageCellObject;
import com.cymetix.supercode.ui.activity.law_enforcement.ViewPictureActivity;
import com.cymetix.supercode.ui.activity.trace.batch.BatchsSelectorActivity;
import com.cymetix.supercode.ui.activity.trace.input.InputsSelectorActivity;
import com.cymetix.supercode.ui.activity.trace.monitordevice.DevicesSelectorActivity;
import com.cymetix.supercode.ui.activity.trace.plot.PlotsSelectorActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.supercodetrace.node.TraceNodeEditView;
import com.cymetix.trace.ProductBatchEntity;
import com.cymetix.trace.TraceRecordEntity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions callbacks so the camera and storage request made from a picture cell
 * ends in onPermissionsGranted or onPermissionsDenied.
 */
public class TraceInfoEditActivity extends StateViewActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra key under which the caller passes the list of batches the record is bound to;
     * read in onCreate and used by hasBoundBatch and submitPending.
     */
    public static String bindBatchsKey = "kBindBatchs";
    /**
     * Request code given to GalleryFinal.openCamera; the same value is also used as the view id of
     * the editor view added in initStateView.
     */
    final private int CAMERA_REQUEST_CODE = 1000;
    /**
     * Request code given to GalleryFinal.openGallerySingle.
     */
    final private int ALBUM_REQUEST_CODE = 1001;
    private TraceNodeEditView nodeEditView;
    private TraceRecordEntity traceRecord;
    /**
     * Records already collected for the node list; on save without a batch, the current record is
     * appended here and the whole list is sent back to TraceNodesActivity.
     */
    private List<TraceRecordEntity> traceRecords;
    /**
     * Batches passed in under bindBatchsKey; one entry makes it the record's batch, more than one
     * switches saving to submitBatchRecords.
     */
    private List<ProductBatchEntity> boundBatches;
    /**
     * Decides the success toast and the next screen in submitTraceRecord; Modify shows the modify
     * text, any other value takes the add path.
     */
    private EditMode editMode;

    //目前处理的TraceNodeItemEntity
    private TraceNodeItemEntity currentItem;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trace_info_edit);
        Intent intent = getIntent();
        // Every extra is optional: a missing one leaves its field null. The record itself must be
        // present, because initStateView and the save path read it without a null check.
        Serializable editData = intent.getSerializableExtra(EditMode.kEditData);
        if (editData != null) {
            traceRecord = (TraceRecordEntity) editData;
            // The screen title is the name of the trace node the record belongs to.
            this.setTitle(traceRecord.traceNode.strName);
        }
        //待绑定的批次
        Serializable bindData = intent.getSerializableExtra(bindBatchsKey);
        if (bindData != null) {
            boundBatches = (List<ProductBatchEntity>) bindData;
        }

        Serializable tempData = intent.getSerializableExtra(TraceNodesActivity.traceNodeInfosKey);
        if (tempData != null) {
            traceRecords = (List<TraceRecordEntity>) tempData;
        }

        Serializable modeData = intent.getSerializableExtra(EditMode.kEditMode);
        if (modeData != null) {
            editMode = (EditMode) modeData;
        }

        // Called only after all extras are read, so the editor view is built from the final
        // traceRecord.
        initStateView();
    }

    /**
     * Builds the editor view for traceRecord, wires its cell clicks to the pickers, and pins it to
     * the top of main_content with a ConstraintSet cloned from the layout's current constraints.
     */
    private void initStateView() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.main_content);

        ConstraintSet set = new ConstraintSet();
        set.clone(layout);

        TraceNodeEditView tmpView = TraceNodeEditView.create(getContext());

        tmpView.setRecord(this.traceRecord, getContext(), new TraceNodeEditView.OnClickCellListener() {
            @Override
            public void onDateClick(TraceNodeEntity parentNode, TraceNodeItemEntity<TraceNodeItemDateContent> item, boolean isEnd) {
                currentItem = item;
                showDatePicker(parentNode, item, isEnd);
            }

            @Override
            public void onOptionalClick(TraceNodeEntity parentNode, TraceNodeItemEntity<TraceNodeItemOptionalContent> item) {
                currentItem = item;
                Intent intent = new Intent();
                // nType picks the selector screen: 1 supplier, 2 product, 3 batch, 4 operator, 5
                // plot, 6 input, 7 device; any other value opens the string selector with the item
                // name as title and its own option values.
                switch (item.content.nType) {
                    case 1://供应商
                        intent.setClass(getContext(), OrgsSelectorActivity.class);
                        break;
                    case 2://产品
                        intent.setClass(getContext(), ProductsSelectorActivity.class);
                        break;
                    case 3://批次
                        intent.setClass(getContext(), BatchsSelectorActivity.class);
                        break;
                    case 4://操作人
                        intent.setClass(getContext(), UsersSelectorActivity.class);
                        break;
                    case 5://地块
                        intent.setClass(getContext(), PlotsSelectorActivity.class);
                        break;
                    case 6://投入品
                        intent.setClass(getContext(), InputsSelectorActivity.class);
                        break;
                    case 7://设备
                        intent.setClass(getContext(), DevicesSelectorActivity.class);
                        break;
                    default://其他
                        intent.setClass(getContext(), StringOptionalSelectorActivity.class);
                        intent.putExtra(EditMode.kTitle, item.strName);
                        intent.putExtra(StringOptionalSelectorActivity.optionalDataListKey, (Serializable) item.content.optionValues);
                        break;
                }

                // The current value is passed for preselection when it is not a plain String, or
                // always for the string selector because only that branch puts the option list
                // extra.
                if (!(item.content.value instanceof String) || intent.hasExtra(StringOptionalSelectorActivity.optionalDataListKey)) {//已录入的记录只带回名称：选择页不能预选
                intent.putExtra(EditMode.kEditData, (Serializable) item.content.value);
                }
                // The picked object returns in onActivityResult under nActivityCode_Selector and
                // replaces the option's value.
                startActivityForResult(intent, EditMode.nActivityCode_Selector);
            }

            @Override
            public void onTextClick(TraceNodeEntity parentNode, TraceNodeItemEntity<TraceNodeItemTextContent> item) {
                currentItem = item;
                // The whole item is sent to the text editor; on return, only its strValue is
                // copied back into currentItem.
                Intent intent = new Intent(getContext(), TraceItemTextEditActivity.class);
                intent.putExtra(EditMode.kEditData, item);
                startActivityForResult(intent, EditMode.nActivityCode_Modify);
            }

            @Override
            public void onPictureClick(TraceNodeEntity parentNode, TraceNodeItemEntity<TraceNodeItemPictureContent> item, TraceNodeItemPictureContent.PictureInfo pic, int nIndex) {
                currentItem = item;
                // A null picture or one with an empty path means the add slot was tapped; a
                // picture with a path opens the viewer instead.
                if (pic == null || StringUtils.isEmpty((CharSequence) pic.strPath)) {//添加图片

                    // Camera and read-storage are requested together; when both are already held,
                    // onPermissionsGranted is called directly so both cases reach the same photo
                    // source sheet.
                    List<String> perms = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                    //先判断有没有权限 ，没有就在帮回调中获取
                    if (EasyPermissions.hasPermissions(getContext(), perms.get(0), perms.get(1))) {
                        //拥有权限，直接执行操作
                        onPermissionsGranted(PERMISSION_REQUEST_CAMERA, perms);
                    } else {
                        //没有权限，申请权限。
                        EasyPermissions.requestPermissions(TraceInfoEditActivity.this, "为了您能够正常使用照相功能，超级码需要获得相机权限", PERMISSION_REQUEST_CAMERA, perms.get(0), perms.get(1));
                    }
                } else {//查看图片
                    // The viewer gets a one-element list holding this picture's path and is
                    // started with nActivityCode_Delete; a returned ImageCellObject removes the
                    // matching picture in onActivityResult.
                    Intent intent = new Intent(TraceInfoEditActivity.this, ViewPictureActivity.class);
                    List<ImageCellObject> list = new ArrayList<>();
                    ImageCellObject ico = new ImageCellObject();
                    ico.strUrl = pic.strPath;
                    list.add(ico);

                    intent.putExtra(EditMode.kEditData, (Serializable) list);
                    startActivityForResult(intent, EditMode.nActivityCode_Delete);
                }
            }
        });

        // ConstraintSet addresses views by id, so the view needs one before connect and
        // constrainHeight can refer to it.
        tmpView.setId(CAMERA_REQUEST_CODE);
        layout.addView(tmpView);

        // Start, end and top are tied to the parent and the height wraps content, so the editor
        // spans the full width from the top and grows with its cells.
        set.connect(tmpView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(tmpView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(tmpView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.constrainHeight(tmpView.getId(), ConstraintSet.WRAP_CONTENT);
        set.applyTo(layout);

        nodeEditView = tmpView;
    }

    /**
     * Save button handler. It stops silently when the record has neither a bound batch nor a
     * product id, and shows the first missing required item as a toast.
     */
    public void onBtnClickedSave(View view) {
        boolean hasBatch = hasBoundBatch();
        boolean hasProd = traceRecord.batch != null && traceRecord.batch.product != null && !StringUtils.isEmpty((CharSequence) traceRecord.batch.product.strID);
        if (!hasBatch && !hasProd) {
            return;
        }

        // checkRequirdItem returns an empty string when all required items are filled; any other
        // text is the message to show.
        String strItemCheck = traceRecord.checkRequirdItem();
        if (!StringUtils.isEmpty((CharSequence) strItemCheck)) {
            ToastUtils.showShort(strItemCheck);
            return;
        }

        //region 没有绑定批次资料 && 不允许创建批次资料
        if (!hasBatch && (!traceRecord.traceNode.bBatchCreate || traceRecord.traceNode.nBatchCreateType != 3)) {
            // This branch runs when no batch is bound and the node does not allow batch creation
            // of type 3. Example: bBatchCreate true with nBatchCreateType 3 and no batch skips
            // this branch and submits to the server; nBatchCreateType 2 goes here.
            if (traceRecords == null) {
                traceRecords = new ArrayList<>();
            }
            traceRecords.add(traceRecord);

            //提交到上个页面
            Intent intent = new Intent(this, TraceNodesActivity.class);
            // The product is sent back with the record list so TraceNodesActivity can show the
            // nodes for the same product; the result intent is also set before finishing.
            intent.putExtra(EditMode.kEditData, traceRecord.batch.product);
            intent.putExtra(TraceNodesActivity.traceNodeInfosKey, (Serializable) traceRecords);
            startActivity(intent);
            setResult(RESULT_OK, intent);
            finish();
        }
        //endregion
        else {//绑定了批次 || 允许创建批次时
            // Local pictures must be uploaded first; the upload callback calls submitPending after
            // the paths are replaced with URLs, so the submit never carries local file paths.
            List<TraceNodeItemPictureContent.PictureInfo> pictureList = getPicturesToUpload(traceRecord.getItems());
            if (pictureList != null && pictureList.size() > 0) {
                uploadPictures(pictureList, true);
            } else {
                submitPending();
            }
        }
    }

    //从指定列表中获取需要上传的图片
    private List<TraceNodeItemPictureContent.PictureInfo> getPicturesToUpload(List<TraceNodeItemEntity> arrayItems) {
        List<TraceNodeItemPictureContent.PictureInfo> list = new ArrayList<>();
        for (TraceNodeItemEntity item : arrayItems) {
            if (item.content.getClass().equals(TraceNodeItemPictureContent.class)) {
                TraceNodeItemPictureContent icontent = (TraceNodeItemPictureContent) item.content;
                for (TraceNodeItemPictureContent.PictureInfo info : icontent.arrayPicturePath) {
                    // A path is treated as already uploaded when it contains http anywhere.
                    // Example: a path under /storage ending in a.jpg is collected, while one
                    // starting with https is skipped; empty paths are skipped too.
                    if (!StringUtils.isEmpty((CharSequence) info.strPath) && (info.strPath.indexOf("http") < 0)) {
                        list.add(info);
                    }
                }
            }
        }

        return list;
    }

    //检测是否绑定批次
    private boolean hasBoundBatch() {
        return (boundBatches != null && boundBatches.size() != 0) || (traceRecord.batch != null && !StringUtils.isEmpty((CharSequence) traceRecord.batch.strID));
    }

    /**
     * Chooses the submit call by the number of bound batches: more than one uses the multi-batch
     * call, exactly one becomes the record's batch, none keeps the record's own batch.
     */
    private void submitPending() {
        if ((boundBatches != null) && (boundBatches.size() > 1)) {////绑定多个批次
            submitBatchRecords(traceRecord, boundBatches);
        } else {
            if ((boundBatches != null) && (boundBatches.size() == 1)) {////绑定单个批次
                traceRecord.batch = boundBatches.get(0);
            }
            //提交数据
            submitTraceRecord(traceRecord);
        }
    }

    //消息提交
    private void submitTraceRecord(TraceRecordEntity traceRecord) {
        // The loading dialog is shown before the request starts; onStart dismisses it again.
        showLoadingDialog();

        NetDataTask.submitTraceRecord(traceRecord, new JgwCallback<Map<String, String>>() {
            @Override
            public void onStart() {
                dismissDialog();
            }

            @Override
            public void onSuccess(Map<String, String> strID) {
                // On Modify only the modify toast is shown before opening the record list; on add,
                // a record with no bound batch returns to the node list instead.
                if (editMode.equals(EditMode.Modify)) {
                    ToastUtils.showShort(R.string.trace_info_modify_succeed);
                } else {
                    ToastUtils.showShort(R.string.trace_info_add_succeed);
                    if (!hasBoundBatch()) {
                        Intent intent = new Intent(TraceInfoEditActivity.this, TraceNodesActivity.class);
                        intent.putExtra(EditMode.kEditData, traceRecord.batch.product);
                        intent.putExtra(TraceNodesActivity.traceNodeInfosKey, (Serializable) traceRecords);
                        startActivity(intent);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    else {
                        // The server's new id is read from the TraceNodeID key of the returned map
                        // and stored on the record before the record list is opened.
                        traceRecord.strID = strID.get("TraceNodeID");
                    }
                }
                //参数准备
                Intent intent = new Intent(TraceInfoEditActivity.this, TraceInfosActivity.class);
                // The record list is opened for the record's batch and this screen finishes with
                // RESULT_OK.
                intent.putExtra(EditMode.kEditData, traceRecord.batch);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String strMsg, int errorCode, Throwable e) {
                ToastUtils.showShort(strMsg);
            }
        });
    }

    //批量入库
    private void submitBatchRecords(TraceRecordEntity traceRecord, List<ProductBatchEntity> boundBatches) {
        List<TraceRecordEntity> list = new ArrayList<>();
        list.add(traceRecord);

        showLoadingDialog();
        NetDataTask.addRecordsToBatches(list, boundBatches, new JgwCallback<List>() {
            @Override
            public void onStart() {
                dismissDialog();
            }

            @Override
            public void onSuccess(List entity) {
                // On success the result screen is started without error messages; this screen is
                // not finished here.
                ToastUtils.showShort("保存成功");

                Intent intent = new Intent(getContext(), NodeConfigResultActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(String strMsg, int errorCode, Throwable e) {
                // Error codes 200 and 1 carry a per-batch report with one message per line, shown
                // on the result screen. Example: a message of a newline, then A failed, newline, B
                // failed splits into an empty string, A failed and B failed; the leading empty
                // entry is dropped, leaving two lines.
                if (errorCode == 200 || errorCode == 1) {
                    List<String> errorMsg = new ArrayList<>();
                    errorMsg.addAll(Arrays.asList(strMsg.split("\n")));
                    if (errorMsg.size() > 0 && errorMsg.get(0).length() == 0) {
                        errorMsg.remove(0);
                    }
                    Intent intent = new Intent(getContext(), NodeConfigResultActivity.class);
                    intent.putExtra("error_msg", (Serializable) errorMsg);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort(strMsg);
                }

            }
        });
    }

    //imgs的本地路径替换为网络路径中
    private void uploadPictures(List<TraceNodeItemPictureContent.PictureInfo> imgList, boolean bshow) {

        final List<File> fileList = new ArrayList<>();
        for (TraceNodeItemPictureContent.PictureInfo item : imgList) {
            String path = item.strPath;
            // getPicturesToUpload already drops empty paths, so fileList keeps the same order and
            // size as imgList, which the index pairing in handleUploadSuccess relies on.
            if (!StringUtils.isEmpty((CharSequence) path)) {
                fileList.add(new File(path));
            }
        }

        if (bshow) {
            showMessageDialog("正在上传图片");
        }

        UploadStoreRequest<UploadStoreRespons> uploadStoreRequest = new UploadStoreRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse response) {
                // Logic results are routed to the named handlers below, which call the superclass
                // handlers first.
                handleUploadFailure((UploadStoreRespons) response);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleUploadSuccess((UploadStoreRespons) response);
            }

            public void handleUploadSuccess(UploadStoreRespons response) {
                super.onLogicSuccess(response);
                UploadStoreRespons.Data data = response.getData();
                if (data != null && data.getRows() != null) {
                    List<StoreImg> list = data.getRows();
                    // The i-th returned row replaces the path of the i-th picture, so the server's
                    // row order pairs files with URLs; since the PictureInfo objects are the ones
                    // inside the record's items, the record now holds the URLs.
                    for (int i = 0; i < list.size(); i++) {
                        imgList.get(i).strPath = list.get(i).getUrl();
                    }
                    // Submission runs only when data and rows are present; otherwise the flow
                    // stops here with no toast.
                    submitPending();
                }
            }

            public void handleUploadFailure(UploadStoreRespons response) {
                super.onLogicFailure(response);
                // Both failure paths show the error text and dismiss the dialog, leaving the user
                // on this screen to retry saving.
                cn.trinea.android.common.util.ToastUtils.show(TraceInfoEditActivity.this.getContext(), response.getError());
                TraceInfoEditActivity.this.dismissDialog();
            }

            @Override
            public void onFailure(int errorcode, String errormsg) {
                super.onFailure(errorcode, errormsg);
                cn.trinea.android.common.util.ToastUtils.show(TraceInfoEditActivity.this.getContext(), errorcode + errormsg);
                TraceInfoEditActivity.this.dismissDialog();
            }
        };

        uploadStoreRequest.setFileList(fileList);
        RequestParams params = new RequestParams();
        // The request carries no form fields; the files set above are the payload.
        uploadStoreRequest.post(params);
    }

    //region 权限请求
    private static final int PERMISSION_REQUEST_CAMERA = 111;

    //当用户允许了之后直接用图库获取图片
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Shows a sheet with take photo and pick from album; both open GalleryFinal with the
        // camera enabled and cropping off, and deliver to photoResultCallback.
        Resources resources = this.getResources();
        ActionSheet
                .createBuilder(TraceInfoEditActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle(resources.getString(R.string.cancel))
                .setOtherButtonTitles("拍照", "从相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        FunctionConfig functionConfig = new FunctionConfig.Builder().setEnableCamera(true).setEnableCrop(false).build();
                        // Index 0 is the first other button (camera) and 1 the second (album); the
                        // cancel button does not reach this listener.
                        switch (index) {
                            case 0:
                                GalleryFinal.openCamera(CAMERA_REQUEST_CODE, functionConfig, photoResultCallback);
                                break;
                            case 1:
                                GalleryFinal.openGallerySingle(ALBUM_REQUEST_CODE, functionConfig, photoResultCallback);
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Hands the denied permissions to EasyPermissions with the camera guide text and the
        // settings and cancel button labels.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getResources().getString(R.string.cameraPermissionGuide), R.string.setting, R.string.cancel, perms);
    }

    /**
     * Receives the picked or captured photo and adds it to the picture item stored in currentItem,
     * then redraws that cell.
     */
    private GalleryFinal.OnHanlderResultCallback photoResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            TraceNodeItemEntity tmpItem = currentItem;
            if (resultList != null) {
                // Only the first result is used, since the album is opened in single-pick mode and
                // the camera returns one photo.
                String strPicURL = resultList.get(0).getPhotoPath();

                TraceNodeItemPictureContent.PictureInfo info = new TraceNodeItemPictureContent.PictureInfo();
                info.strPath = strPicURL;

                // The new picture is inserted just before the last entry, keeping the current last
                // entry at the end. Example: with 3 entries the index becomes 2 and the list grows
                // to 4 with the old last entry at index 3; with 0 entries it goes in at index 0.
                int targetIndex = ((TraceNodeItemPictureContent) tmpItem.content).arrayPicturePath.size();
                if (targetIndex > 0) {
                    targetIndex -= 1;
                }
                ((TraceNodeItemPictureContent) tmpItem.content).arrayPicturePath.add(targetIndex, info);

                nodeEditView.refreshPictureCell(currentItem);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtils.showShort(errorMsg);
        }
    };
    //endregion

    //region DateCell的Date更改
    private void showDatePicker(TraceNodeEntity parentNode, TraceNodeItemEntity<TraceNodeItemDateContent> item, boolean isEnd) {
        // The item's format array decides which of year, month, day, hour, minute and second
        // columns are shown.
        boolean[] format = item.content.getDatePickerFormat();

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January: the earliest selectable date is 23
        // January 2013 and the latest is 31 December of the current year.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);

        //时间选择器
        new TimePickerView.Builder(TraceInfoEditActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // isEnd comes from the clicked cell and picks the end field, so one cell can edit
                // a date range.
                if (isEnd) {
                    item.content.dateEndValue = date;
                } else {
                    item.content.dateValue = date;
                }

                nodeEditView.refreshDateCell(item);
            }
        })
                .setType(format)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xffffff)
                .setDecorView((ViewGroup) null)
                .build()
                .show();
    }
    //endregion

    //通过Activity获取返回的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results, a missing kEditData extra or an unknown request code change nothing;
        // every branch writes into currentItem, the item clicked last.
        if (resultCode == RESULT_OK) {
            Serializable obj = data.getSerializableExtra(EditMode.kEditData);
            if (obj != null) {
                // The picture viewer returns an ImageCellObject; the first picture whose path
                // equals its URL is removed.
                if (requestCode == EditMode.nActivityCode_Delete) {
                    if (obj.getClass().equals(ImageCellObject.class)) {
                        TraceNodeItemEntity tmpItem = currentItem;
                        ImageCellObject ico = (ImageCellObject) obj;

                        // The loop breaks right after removing, so the for-each never advances
                        // over the changed list and cannot throw ConcurrentModificationException.
                        for (TraceNodeItemPictureContent.PictureInfo info : ((TraceNodeItemPictureContent) tmpItem.content).arrayPicturePath) {
                            if (StringUtils.equals((CharSequence) info.strPath, (CharSequence) ico.strUrl)) {
                                ((TraceNodeItemPictureContent) tmpItem.content).arrayPicturePath.remove(info);
                                nodeEditView.refreshPictureCell(currentItem);
                                break;
                            }
                        }
                    }
                } else if (requestCode == EditMode.nActivityCode_Selector) {
                    ((TraceNodeItemOptionalContent) currentItem.content).value = obj;
                    // The object from the selector replaces the option value as returned before
                    // the cell is redrawn.
                    nodeEditView.refreshOptionalCell(currentItem);
                } else if (requestCode == EditMode.nActivityCode_Modify) {
                    // Only the text value is copied from the edited item; the rest of currentItem
                    // is kept.
                    TraceNodeItemEntity newItem = (TraceNodeItemEntity) obj;
                    ((TraceNodeItemTextContent) currentItem.content).strValue = ((TraceNodeItemTextContent) newItem.content).strValue;
                    nodeEditView.refreshTextCell(currentItem);
                }
            }
        }
    }
}
