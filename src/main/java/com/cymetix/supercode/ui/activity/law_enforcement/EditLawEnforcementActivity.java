/*
 * Form screen for creating or editing a law-enforcement record, with text fields, a chosen
 * inspected organisation, a chosen result and a grid of photos. onCreate fills the form from the
 * record passed in the intent; a null record means a new one is being added. The imageCells list
 * backs the grid adapter and keeps an "add" placeholder cell at its end. Photos taken or picked
 * are inserted just before that placeholder. Submitting validates the required fields, uploads
 * local photos one at a time through callbacks, and only then posts an add or edit request built
 * from a copy of the record.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.loadingviewfinal.ScrollViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.actionsheet.ActionSheet;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.entity.LawEnforcement;
import com.cymetix.supercode.litepal.entity.Org;
import com.cymetix.supercode.request.impl.UploadStoreRequest;
import com.cymetix.supercode.request.result.UploadStoreRespons;
import com.cymetix.supercode.request.result.model.StoreImg;
import com.cymetix.supercode.request.result.org.EditOrgResponse;
import com.cymetix.supercode.ui.activity.Basic.Org.PollingDestinationListActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加编辑巡查
 */
public class EditLawEnforcementActivity extends StateViewActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, EasyPermissions.PermissionCallbacks {


    @Bind(R.id.root_content)
    ScrollViewFinal mScrollView;
    @Bind(R.id.textview_name)
    EditText mEditTextName;
    @Bind(R.id.textview_destination)
    TextView mTextViewDestination;
    @Bind(R.id.textview_content)
    EditText mEditTextContent;
    @Bind(R.id.textview_standard)
    EditText mEditTextStandard;
    /**
     * Filled only from the result action sheet or the loaded record, never typed in, so its text
     * is one of the two result strings.
     */
    @Bind(R.id.textview_result)
    TextView mTextViewResult;
    @Bind(R.id.textview_measures)
    EditText mEditTextMeasures;
    @Bind(R.id.textview_notes)
    EditText mEditTextNotes;

    /**
     * Shows imageCells through an ImageCellAdapt; tapping a photo opens the picture viewer, and
     * tapping the last cell adds a photo.
     */
    @Bind(R.id.grideview_assets)
    com.cymetix.supercode.ui.widget.NotRollGridView mGridViewAssets;
    @Bind(R.id.btn_bottom)
    Button mBtnAdd;

    /**
     * Read from the intent only to choose the button label and title; the add-versus-edit request
     * is decided by whether enforcement is null.
     */
    private EditMode editMode;
    /**
     * The record being edited, or null when adding; saveEnforcement copies it instead of changing
     * it in place.
     */
    private LawEnforcement enforcement;

    /**
     * Shared with the grid adapter; every change is followed by setObjects so the grid redraws.
     */
    List<ImageCellObject> imageCells = new ArrayList<>();

    private static final int cameraPermissionRequestCode = 111;
    private final int takePhotoRequestCode = 1000;//拍照
    private final int pickPhotoRequestCode = 1001;//选择照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_law_enforcement);
        // Must run before initViews and loadEnforcement, which both use the bound fields.
        ButterKnife.bind(this);
        initViews();

        // Runs before the mode is read; a missing extra gives null, which still yields a form
        // holding only the add placeholder.
        LawEnforcement enforcement = (LawEnforcement) getIntent().getSerializableExtra(EditMode.kEditData);
        loadEnforcement(enforcement);


        //编辑，创建 模式
        editMode = (EditMode) getIntent().getSerializableExtra(EditMode.kEditMode);
        // Any other mode, including a missing extra, keeps the button text and title from the
        // layout.
        if (editMode == EditMode.Modify) {
            mBtnAdd.setText(getResources().getString(R.string.save));
            this.setTitle(getResources().getString(R.string.edit) + getResources().getString(R.string.lawEnforcement));
        } else if (editMode == EditMode.Add) {
            mBtnAdd.setText(getResources().getString(R.string.add));
            this.setTitle(getResources().getString(R.string.add) + getResources().getString(R.string.lawEnforcement));
        }
    }

    private void initViews() {
        // The three fields marked as required here are the same ones onClick refuses to submit
        // while empty, along with the result.
        mEditTextName.setHint(getResources().getString(R.string.enterPollingName) + "(必填)");
        mTextViewDestination.setHint(getResources().getString(R.string.selectPollingOrg) + "(必填)");
        mEditTextContent.setHint(getResources().getString(R.string.enterPollingContent) + "(必填)");

        mEditTextName.setFocusable(true);
        // The adapter is installed before loadEnforcement runs, because loadEnforcement casts
        // getAdapter() to ImageCellAdapt.
        ImageCellAdapt adapt = new ImageCellAdapt(this, imageCells);
        mGridViewAssets.setAdapter(adapt);
        mGridViewAssets.setOnItemClickListener(this);

        mBtnAdd.setOnClickListener(this);
    }

    /**
     * Rebuilds the image list from scratch: it clears the list, adds the record's saved images,
     * then appends one placeholder cell. For example, a record with two images gives [img0, img1,
     * placeholder].
     */
    public void loadEnforcement(LawEnforcement enforcement) {
        this.enforcement = enforcement;
        imageCells.clear();
        if (enforcement != null) {
            // Rebuilds the selected organisation from the record's stored fields, so saving
            // without choosing again keeps the same organisation.
            selectedOrg = new Org();
            selectedOrg.setOrgName(enforcement.getEnforcementObject());
            selectedOrg.setOrgID(enforcement.getEnforcementObjectOrgID());
            selectedOrg.setOrgCode(enforcement.getOrgCode());
            selectedOrg.setOrgType(enforcement.getEnforcementObjectType());

            mEditTextName.setText(enforcement.getEnforcementName());
            // Puts the cursor after the loaded name; this is skipped for an empty name.
            if (!StringUtils.isEmpty((CharSequence) enforcement.getEnforcementName()))
                mEditTextName.setSelection(enforcement.getEnforcementName().length());
            mTextViewDestination.setText(enforcement.getEnforcementObject());
            mEditTextContent.setText(enforcement.getEnforcementContent());

            mEditTextStandard.setText(enforcement.getEnforcementStandard());
            mTextViewResult.setText(enforcement.getEnforcementResult());
            mEditTextMeasures.setText(enforcement.getEnforcementMeasures());
            mEditTextNotes.setText(enforcement.getNotes());

            List<ImageCellObject> imageObjects = enforcement.getImageObjects();
            imageCells.addAll(imageObjects);

        }
        // The placeholder is marked by index -1 and a drawable resource id, with no file path or
        // URL. findPendingImage and saveEnforcement both rely on that to skip it.
        ImageCellObject cellObject = new ImageCellObject();
        cellObject.nIndexPosition = -1;
        cellObject.nResourceID = R.mipmap.icon_add_image;
        imageCells.add(cellObject);

        ((ImageCellAdapt) mGridViewAssets.getAdapter()).setObjects(imageCells);
    }

    /**
     * Set from the loaded record or the selector result; saveEnforcement reads its name, ID and
     * type.
     */
    Org selectedOrg;

    /**
     * Passes the current selection to the list screen; the returned organisation is handled in
     * onActivityResult under nActivityCode_Selector.
     */
    public void onClickedSelectOrg(View view) {
        Intent intent = new Intent(this, PollingDestinationListActivity.class);
        intent.putExtra(EditMode.kEditData, selectedOrg);
        startActivityForResult(intent, EditMode.nActivityCode_Selector);
    }

    /**
     * Offers the two result strings; the chosen text is saved verbatim as the result. Cancelling
     * or touching outside leaves the current text unchanged.
     */
    public void onBtnClickedSelectResult(View view) {
        final Resources resources = getResources();
        ActionSheet.createBuilder(EditLawEnforcementActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle(resources.getString(R.string.cancel))
                .setOtherButtonTitles(resources.getString(R.string.noProblem), resources.getString(R.string.discoveryProblem))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Indexes follow the order of setOtherButtonTitles: 0 is noProblem and 1
                        // is discoveryProblem.
                        if (index == 0) {
                            mTextViewResult.setText(resources.getString(R.string.noProblem));
                        } else if (index == 1) {
                            mTextViewResult.setText(resources.getString(R.string.discoveryProblem));
                        }

                    }
                }).show();
    }

    /**
     * Grid position of the last tap, saved in onItemClick so the photo callback knows where to
     * insert.
     */
    private int clickedPosition;

    //拍照 和 相册选择 回调
    private GalleryFinal.OnHanlderResultCallback resultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int i, List<PhotoInfo> list) {
            if (list != null) {
                // Only the first returned photo is used, matching the single-pick gallery and
                // single-shot camera calls.
                String filePath = list.get(0).getPhotoPath();
                ImageCellObject cellObject = new ImageCellObject();
                cellObject.nIndexPosition = clickedPosition;
                cellObject.strFilePath = filePath;

                // Inserts at the tapped placeholder's position, which moves the placeholder right
                // by one. For example, [A, B, +] with the tap at 2 becomes [A, B, C, +].
                imageCells.add(clickedPosition, cellObject);
                ((ImageCellAdapt) mGridViewAssets.getAdapter()).setObjects(imageCells);
            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            ToastUtils.showShort(s);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.clickedPosition = position;
        // Every position except the last is a photo. With three cells, positions 0 and 1 open the
        // viewer and position 2, the placeholder, adds a photo.
        if (position + 1 < imageCells.size()) {

            //看原图
            Intent intent = new Intent(this, ViewPictureActivity.class);
            // Sends a copy of the list without the trailing placeholder, plus the tapped index.
            // The viewer's returned list replaces imageCells in onActivityResult.
            List objs = new ArrayList(imageCells.subList(0, imageCells.size() - 1));
            intent.putExtra(EditMode.kEditData, (Serializable) objs);
            intent.putExtra("kIndex", position);
            startActivityForResult(intent, 8193);

        } else {
            //添加照片
            String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            List<String> permissions = Arrays.asList(perms);
            // When both permissions are already granted, the chooser opens directly through the
            // same method EasyPermissions calls after a successful request.
            if (EasyPermissions.hasPermissions(getContext(), perms[0], perms[1])) {
                onPermissionsGranted(cameraPermissionRequestCode, permissions);
            } else {

                // Shows the rationale and asks for both permissions; the outcome arrives in
                // onPermissionsGranted or onPermissionsDenied with cameraPermissionRequestCode.
                EasyPermissions.requestPermissions(this
                        , "为了您能够正常使用照相功能，超级码需要获得相机权限"
                        ,
                        cameraPermissionRequestCode, perms[0], perms[1]);
            }
        }
    }

    /**
     * Opens the camera-or-gallery sheet. Both choices share resultCallback, which puts the new
     * photo at clickedPosition. Crop is disabled and the camera is enabled in the picker.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        final Resources resources = getResources();
        ActionSheet.createBuilder(EditLawEnforcementActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle(resources.getString(R.string.cancel))
                .setOtherButtonTitles("拍照"
                        , "从相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        FunctionConfig functionConfig = new FunctionConfig.Builder().setEnableCamera(true).setEnableCrop(false).build();

                        switch (index) {
                            case 0:
                                GalleryFinal.openCamera(takePhotoRequestCode, functionConfig, resultCallback);
                                break;
                            case 1:
                                GalleryFinal.openGallerySingle(pickPhotoRequestCode, functionConfig, resultCallback);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();

    }


    /**
     * If the permissions were denied permanently, EasyPermissions shows the guide text with
     * buttons that lead to settings; otherwise nothing more happens here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String rationaleStr = getResources().getString(R.string.cameraPermissionGuide);
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, rationaleStr,
                R.string.setting, R.string.cancel, perms);
    }

    /**
     * Returns null once the grid field is no longer bound, instead of failing on the cast.
     */
    ImageCellAdapt getImageCellAdapt() {
        if (mGridViewAssets == null)
            return null;
        return ((ImageCellAdapt) mGridViewAssets.getAdapter());
    }

    @Override
    public void onClick(View v) {


        Resources resources = getResources();

        // Checks run in order name, organisation, content, result. Only the first empty one is
        // reported, and nothing is uploaded or saved.
        if (StringUtils.isEmpty(mEditTextName.getText())) {
            ToastUtils.showShort(resources.getString(R.string.enterPollingName));
            return;
        } else if (StringUtils.isEmpty(mTextViewDestination.getText())) {
            ToastUtils.showShort(resources.getString(R.string.selectPollingOrg));
            return;
        } else if (StringUtils.isEmpty(mEditTextContent.getText())) {
            ToastUtils.showShort(resources.getString(R.string.enterPollingContent));
            return;
        } else if (StringUtils.isEmpty(mTextViewResult.getText())) {
            ToastUtils.showShort(resources.getString(R.string.selectPollingResult));
            return;
        }


        //先上传照片，再保存
        uploadPendingImages();
    }

    /**
     * A cell is pending when it has a local file path, no uploaded URL yet, and no resource id, so
     * the placeholder never matches. Returns the first such cell in grid order, or null when none
     * is left.
     */
    private ImageCellObject findPendingImage() {
        for (ImageCellObject object : imageCells) {
            if (StringUtils.isEmpty((CharSequence) object.strFilePath)
                    || !StringUtils.isEmpty((CharSequence) object.strUrl)
                    || object.nResourceID != 0) {
                continue;
            }
            return object;
        }
        return null;
    }

    /**
     * Drives a chain of uploads through callbacks. Each successful upload sets strUrl, which
     * removes that cell from the pending set, and then calls this method again. Once nothing is
     * pending it saves the record, so the save sees every URL.
     */
    private void uploadPendingImages() {
        final ImageCellObject pendingImage = findPendingImage();
        if (pendingImage != null) {
            showMessageDialog(getResources().getString(R.string.uploadingPicture));
            uploadImage(pendingImage);
        } else {
            saveEnforcement();
        }
    }

    /**
     * The request subclass narrows the generic success and failure callbacks to UploadStoreRespons
     * and closes over the cell so the result can be written back to it.
     */
    private void uploadImage(final ImageCellObject image) {
        UploadStoreRequest<UploadStoreRespons> uploadStoreRequest = new UploadStoreRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse result) {
                handleFailure((UploadStoreRespons) result);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse result) {
                handleSuccess((UploadStoreRespons) result);
            }

            public void handleSuccess(UploadStoreRespons result) {
                super.onLogicSuccess(result);
                // Takes the URL of the first returned row as the image's remote address.
                StoreImg storeImg = (StoreImg) result.getData().getRows().get(0);
                image.strUrl = storeImg.getUrl();
                uploadPendingImages();
            }

            // Stops the chain. Images uploaded earlier keep their URL, so submitting again uploads
            // only the rest.
            public void handleFailure(UploadStoreRespons result) {
                super.onLogicFailure(result);
                ToastUtils.showShort(result.getError());
                dismissDialog();
            }

            // Transport-level failure; shows the error number joined with the message and closes
            // the upload dialog.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.showShort(errorNo + strMsg);
                dismissDialog();
            }
        };

        uploadStoreRequest.setFile(new File(image.strFilePath));
        uploadStoreRequest.post(new RequestParams());
    }

    /**
     * Builds the record to send from the current form and image list, then posts it. An add
     * request is used when no record was loaded, and an edit request otherwise.
     */
    private void saveEnforcement() {
        // Works on a copy built from the loaded record (null when adding), so the original object
        // is left unchanged if the request fails.
        final LawEnforcement updated = new LawEnforcement(enforcement);
        updated.setEnforcementName(mEditTextName.getText().toString().trim());
        updated.setEnforcementObject(selectedOrg.getOrgName());
        updated.setEnforcementObjectOrgID(selectedOrg.getOrgID());
        updated.setEnforcementObjectType(selectedOrg.getOrgType());
        updated.setEnforcementContent(mEditTextContent.getText().toString().trim());

        updated.setEnforcementStandard(mEditTextStandard.getText().toString().trim());
        // The result text is not trimmed because it comes from the fixed action-sheet strings.
        updated.setEnforcementResult(mTextViewResult.getText().toString());
        updated.setEnforcementMeasures(mEditTextMeasures.getText().toString().trim());
        updated.setNotes(mEditTextNotes.getText().toString().trim());

        // Keeps cells that have a file path or a URL, which drops the placeholder. Any failed
        // upload has already stopped the chain before this point.
        List<ImageCellObject> objects = new ArrayList<>();
        for (ImageCellObject object : imageCells) {
            if (!StringUtils.isEmpty((CharSequence) object.strFilePath)
                    || !StringUtils.isEmpty((CharSequence) object.strUrl))
                objects.add(object);
        }
        updated.setImageObjects(objects);

        // Closes the upload message dialog, if one was shown, before showing the non-cancellable
        // progress dialog used during the save.
        dismissDialog();
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.loading_view_loading))
                .progress(true, 0)
                .cancelable(false)
                .show();
        EditEnforcementRequest<EditOrgResponse> request = null;
        // A null loaded record means the form was opened to add; a record means it is updated with
        // the edit request.
        if (enforcement == null) {
            request = new AddEnforcementRequest() {
                @Override
                public void onLogicFailure(BaseApiResponse result) {
                    handleFailure((EditOrgResponse) result);
                }

                @Override
                public void onLogicSuccess(BaseApiResponse result) {
                    handleSuccess((EditOrgResponse) result);
                }


                public void handleSuccess(EditOrgResponse result) {
                    super.onLogicSuccess(result);
                    dialog.dismiss();
                    result.getData();
                    ToastUtils.showShort(getResources().getString(R.string.add_success));
                    // RESULT_OK tells the calling screen that the record was stored before this
                    // screen closes.
                    setResult(RESULT_OK);
                    finish();
                }

                // Also dismisses the progress dialog, including after a logic failure, where
                // handleFailure only shows the error.
                @Override
                public void onFinish() {
                    super.onFinish();
                    dialog.dismiss();
                }

                public void handleFailure(EditOrgResponse result) {
                    super.onLogicFailure(result);
                    ToastUtils.showShort(result.getError());
                }
            };
        } else {
            request = new EditEnforcementRequest() {
                @Override
                public void onLogicFailure(BaseApiResponse result) {
                    handleFailure((EditOrgResponse) result);
                }

                @Override
                public void onLogicSuccess(BaseApiResponse result) {
                    handleSuccess((EditOrgResponse) result);
                }

                public void handleSuccess(EditOrgResponse result) {
                    super.onLogicSuccess(result);
                    dialog.dismiss();
                    result.getData();
                    ToastUtils.showShort(getResources().getString(R.string.modify_success));
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dialog.dismiss();
                }

                public void handleFailure(EditOrgResponse result) {
                    super.onLogicFailure(result);
                    ToastUtils.showShort(result.getError());
                }
            };
        }

        request.setEnforcement(updated);
        request.post(new RequestParams(this));
    }

    /**
     * Results other than RESULT_OK are ignored, so backing out of the viewer or the selector
     * leaves the form as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == EditMode.nActivityCode_Delete) {
                // Replaces the list with the viewer's returned photos, which come back without the
                // placeholder. The placeholder is appended again and the new list is handed to the
                // adapter.
                imageCells = (List<ImageCellObject>) data.getSerializableExtra(EditMode.kEditData);
                ImageCellObject cellObject = new ImageCellObject();
                cellObject.nIndexPosition = -1;
                cellObject.nResourceID = R.mipmap.icon_add_image;
                imageCells.add(cellObject);
                getImageCellAdapt().setObjects(imageCells);
            } else if (requestCode == EditMode.nActivityCode_Selector) {
                //受检单位
                Org org = (Org) data.getSerializableExtra(EditMode.kEditData);
                // A null organisation leaves both the previous selection and its displayed name
                // unchanged.
                if (org != null) {
                    selectedOrg = org;
                    mTextViewDestination.setText(selectedOrg.getOrgName());
                }
            }
        }

    }
}
