/*
 * Lets the user pick one or more batches of a product and attach a set of trace records to all of
 * them. The product and the records arrive as intent extras. The batches are fetched into
 * mBatchList, which backs the list adapter, and the picked batches go into mSelectedBatches,
 * matched by batch id. Tapping OK first uploads every picture in the records whose path is local,
 * writes the returned URLs back into those same picture objects, and only then sends the records
 * and batches to the server. The outcome opens a result or trace-info screen and finishes with
 * RESULT_OK.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cymetix.Basic.Product.ProductEntity;
import com.cymetix.Basic.Product.TraceNodeItemEntity;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent.PictureInfo;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.bean.Code;
import com.cymetix.supercode.request.impl.UploadStoreRequest;
import com.cymetix.supercode.request.result.UploadStoreRespons;
import com.cymetix.supercode.request.result.batch.AddTraceNodesRespons;
import com.cymetix.supercode.request.result.model.StoreImg;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.activity.batch.NodeConfigResultActivity;
import com.cymetix.supercode.ui.activity.trace.node.TraceInfosActivity;
import com.cymetix.supercode.ui.activity.trace.node.TraceNodesActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.trace.ProductBatchEntity;
import com.cymetix.trace.TraceRecordEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 类功能：关联溯源信息到产品批次
 */
public class BatchsMultSelectorToBindActivity extends StateViewActivity {

    public static final String EXTRA_FIRST_ID  = "first_id";
    /**
     * Holds the same key value under which onActivityResult reads the scanned code list.
     */
    public static final String EXTRA_BATCH_RESULT  = "batch_result";
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.textview_total)
    TextView m_textViewSelectedNum;
    @Bind(R.id.textview_select_all)
    TextView m_btnSelectAll;
    /**
     * Index into the parallel lists mFileLists and mFileNameLists, read by bindCurrentBatch.
     */
    private int                       mCurrentIndex;
    private int mPageIndex;
    private CommonAdapter<ProductBatchEntity> mAdapter;
    /**
     * The adapter is built over this exact list instance, so the code clears and refills it in
     * place and never reassigns it.
     */
    private List<ProductBatchEntity> mBatchList = new ArrayList<>();
    private List<TraceRecordEntity> mTraceRecords;
    private ProductEntity mProduct;
    /**
     * Batches the user has picked; isBatchSelected decides membership by strID, not by object
     * identity.
     */
    private List<ProductBatchEntity> mSelectedBatches = new ArrayList<>();
    /**
     * Sent to the scan screen as its starting code list and replaced by the list the scan screen
     * returns.
     */
    private List<Code> mSelectedCodes = new ArrayList<Code>();
    private List<List<File>>   mFileLists     = new ArrayList<>();
    private List<List<String>> mFileNameLists = new ArrayList<>();
    private List<StoreImg> mStoreImages = new ArrayList<>();

    private static final int REQUEST_CODE_SCAN = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_records_relate_batchs);
        // Must come before the init calls below, because they use mRvList and the other bound
        // views.
        ButterKnife.bind(this);
        // Runs first because loadBatches reads mProduct.strID, which this call takes from the
        // intent.
        initStateView();
        initRecyclerView();
        initHeaderView();
        setStatusBarColor(R.color.nav_background);
    }

    private void initStateView() {

        Intent intent = getIntent();
        Serializable intentProduct = intent.getSerializableExtra(EditMode.kEditData);
        if (intentProduct != null)
            mProduct = (ProductEntity)intentProduct ;

        Serializable serTraceNodeInfos = intent.getSerializableExtra(TraceNodesActivity.traceNodeInfosKey);
        if (serTraceNodeInfos != null) {
            // Unchecked cast: the extra is trusted to be a list of TraceRecordEntity.
            mTraceRecords = (List<TraceRecordEntity>)serTraceNodeInfos;
        }

        loadBatches(1);
    }

    private void initHeaderView() {

        View headerView = LayoutInflater.from(this).inflate(R.layout.header_batch, null);
        ImageView iv = (ImageView) headerView.findViewById(R.id.iv_batch_scan);

        // Acts only on ACTION_UP, but returns true for every event, so the header image consumes
        // the whole touch sequence.
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    // Scanning is refused while any batch is picked by hand, so a manual selection
                    // and a scanned selection are never combined.
                    if (!ListUtils.isEmpty(mSelectedBatches)) {
                        ToastUtils.showShort("已手动选择批次," + "暂不支持扫码");
                        return true;
                    }

                    Intent mainIntent = new Intent(getContext(), CaptureActivity.class);
                    Bundle mainBundle = new Bundle();
                    // Passes a scan type taken from CaptureActivity.SCAN_TYPES, the current code
                    // list and the product id, so the scan screen starts from the existing codes.
                    mainBundle.putString(CaptureActivity.EXTRA_SCAN_TYPE, CaptureActivity.SCAN_TYPES[9]);
                    mainBundle.putSerializable(CaptureActivity.EXTRA_CODE_LIST,
                            (Serializable)mSelectedCodes);
                    mainBundle.putString("product_id",mProduct.strID);

                    mainIntent.putExtras(mainBundle);
                    startActivityForResult(mainIntent, REQUEST_CODE_SCAN);
                }
                return true;
            }
        });

        mRvList.addHeaderView(headerView);
    }

    private void initRecyclerView() {
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the batch name and a checked or unchecked icon chosen by isBatchSelected.
        // That check scans mSelectedBatches, so each row costs time proportional to the selection
        // size.
        mAdapter = new CommonAdapter<ProductBatchEntity>(this, R.layout.listitem_common_select, mBatchList) {

            @Override protected void convert(ViewHolder holder, ProductBatchEntity productBatchEntity, int position) {
                holder.setText(R.id.tv_common, productBatchEntity.strName);

                boolean isSelected = isBatchSelected(productBatchEntity);
                if (isSelected) {
                    holder.setImageResource(R.id.iv_select, R.mipmap.icon_batch_default_pressed);
                }
                else {
                    holder.setImageResource(R.id.iv_select, R.mipmap.icon_batch_default);
                }
            }
        };

        mRvList.setAdapter(mAdapter);
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {

            @Override public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Toggles the clicked batch and repaints only that row's icon directly rather than
                // rebinding the whole list.
                ImageView ivSelect = (ImageView) holder.itemView.findViewById(R.id.iv_select);
                ProductBatchEntity productBatchEntity = mBatchList.get(position);
                if (isBatchSelected(productBatchEntity)) {
                    mSelectedBatches.remove(productBatchEntity);
                    ivSelect.setImageResource(R.mipmap.icon_batch_default);

                    // Removing any batch means not all are picked, so the select-all icon always
                    // returns to unchecked here.
                    Drawable selectAll = getResources().getDrawable(R.mipmap.icon_batch_default);
                    // setCompoundDrawables draws nothing sensible without bounds, so the drawable
                    // is sized to its intrinsic minimum first.
                    selectAll.setBounds(0, 0, selectAll.getMinimumWidth(), selectAll.getMinimumHeight());
                    m_btnSelectAll.setCompoundDrawables(selectAll, null, null, null);
                }
                else {
                    mSelectedBatches.add(productBatchEntity);
                    ivSelect.setImageResource(R.mipmap.icon_batch_default_pressed);

                    // For example, with 3 batches loaded, picking the third makes the sizes 3 ==
                    // 3, and the select-all icon switches to checked.
                    if (mSelectedBatches.size() == mBatchList.size()) {
                        Drawable selectAll = getResources().getDrawable(R.mipmap.icon_batch_default_pressed);
                        selectAll.setBounds(0, 0, selectAll.getMinimumWidth(), selectAll.getMinimumHeight());
                        m_btnSelectAll.setCompoundDrawables(selectAll, null, null, null);
                    }
                }
                m_textViewSelectedNum.setText("" + mSelectedBatches.size());
            }
        });
    }

    /**
     * Two batch objects count as the same when their strID values are equal, so a separate
     * instance with a matching id is reported as selected.
     */
    private boolean isBatchSelected(ProductBatchEntity productBatchEntity) {

        boolean isSelected = false;
        for (ProductBatchEntity selected : mSelectedBatches) {
            if (StringUtils.equals((CharSequence) productBatchEntity.strID, (CharSequence) selected.strID)) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCAN) {
            if (getIntent() == null) {
                return;
            }
            // A successful scan resets both the loaded batches and the manual selection, then
            // adopts the code list returned under "batch_result".
            mSelectedCodes.clear();
            mBatchList.clear();
            mSelectedBatches.clear();
            mSelectedCodes = (List<Code>)data.getSerializableExtra("batch_result");
            for (Code code : mSelectedCodes) {
            }
            mAdapter.notifyDataSetChanged();
            return;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A full-screen loading state is shown only while the list is still empty. A page-1 result
     * replaces the list, or switches to the empty state if nothing came back, while any other page
     * appends.
     */
    private void loadBatches(final int page) {

        if (mBatchList.size() == 0)
            showLoading();

        NetDataTask.getProductBatches(mProduct.strID, null, 1, new JgwCallback<List<ProductBatchEntity>>() {
            @Override public void onSuccess(List<ProductBatchEntity> productBatchEntities) {

                if (page == 1) {
                    if (productBatchEntities == null || productBatchEntities.size() == 0)
                        showEmpty();
                    else {
                        mBatchList.clear();
                        showContent();
                        mBatchList.addAll(productBatchEntities);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                else {
                    if (productBatchEntities != null) {
                        mBatchList.addAll(productBatchEntities);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override public void onError(String message, int code, Throwable throwable) {
                ToastUtils.showShort(message);
            }

            @Override public void onStart() {

            }
        });
    }

    /**
     * Works as a toggle. If every loaded batch is picked, it clears the selection; otherwise it
     * selects them all. For example, with 5 loaded and 2 picked, the selection becomes all 5 and
     * the count shows 5. With nothing loaded, 0 == 0 holds, so the selection is cleared and the
     * icon shows unchecked.
     */
    public void onClickedSelectAll(View v) {

        Drawable selectAll;
        if (mSelectedBatches.size() == mBatchList.size()) {
            mSelectedBatches.clear();
            selectAll = getResources().getDrawable(R.mipmap.icon_batch_default);
        }
        else {
            mSelectedBatches.clear();
            mSelectedBatches.addAll(mBatchList);

            selectAll = getResources().getDrawable(R.mipmap.icon_batch_default_pressed);
        }

        selectAll.setBounds(0, 0, selectAll.getMinimumWidth(), selectAll.getMinimumHeight());
        m_btnSelectAll.setCompoundDrawables(selectAll, null, null, null);

        mAdapter.notifyDataSetChanged();
        m_textViewSelectedNum.setText("" + mSelectedBatches.size());
    }

    /**
     * At least one batch is required. Records with no local pictures are bound at once; otherwise
     * the upload runs first, and its success handler performs the bind.
     */
    public void onClickedOk(View v) {

        if (mSelectedBatches.size() == 0) {
            ToastUtils.showShort(R.string.please_select_product_batch);
            return;
        }

        List<PictureInfo> localPictureInfoList = collectLocalPictures(mTraceRecords);
        if (localPictureInfoList == null || localPictureInfoList.size() <= 0)
            bindTraceRecords(mTraceRecords, mSelectedBatches);
        else
            uploacPictures(localPictureInfoList, true);

    }

    /**
     * Keeps picture entries whose path is non-empty and contains no "http", which treats them as
     * files still on the device. The items are matched by exact class, so a subclass of the
     * picture content is skipped. The same PictureInfo objects are returned, so the caller can
     * rewrite their paths inside the records. For example, the paths "", "http…" and
     * "/sdcard/a.jpg" yield only the third entry.
     */
    private List<PictureInfo> collectLocalPictures(List<TraceRecordEntity> traceNodeInfos) {

        List<PictureInfo> localPictureInfoList = new ArrayList<>();
        for (TraceRecordEntity traceRecordEntity : traceNodeInfos) {
            List<TraceNodeItemEntity> items = traceRecordEntity.getItems();
            for (TraceNodeItemEntity item : items) {
                if (item.content.getClass().equals(TraceNodeItemPictureContent.class)) {

                    TraceNodeItemPictureContent content = (TraceNodeItemPictureContent)item.content;
                    List<PictureInfo> arrayPicturePaths = content.arrayPicturePath;
                    for (PictureInfo picturePath : arrayPicturePaths) {

                        if (StringUtils.isEmpty((CharSequence) picturePath.strPath))
                            continue;
                        else if (picturePath.strPath.indexOf("http") < 0)
                            localPictureInfoList.add(picturePath);
                    }
                }
            }
        }

        return localPictureInfoList;
    }

    /**
     * collectLocalPictures has already dropped empty paths, so file i in uploadFiles corresponds
     * to entry i of localPictureInfoList. The success handler relies on that pairing.
     */
    private void uploacPictures(final List<PictureInfo> localPictureInfoList,boolean isNeedDialog) {

        List<File> uploadFiles = new ArrayList<File>();
        for (PictureInfo info : localPictureInfoList) {
            String strPath = info.strPath;
            if (!StringUtils.isEmpty((CharSequence) strPath)) {
                uploadFiles.add(new File(strPath));
            }
        }

        if (isNeedDialog) {
            showMessageDialog("正在上传图片");
        }



        // onLogicSuccess and onLogicFailure are overridden to cast the response and hand it to the
        // typed handlers below. Those handlers call the super versions themselves.
        UploadStoreRequest<UploadStoreRespons> uploadStoreRequest = new UploadStoreRequest() {
            @Override public void onLogicFailure(BaseApiResponse result) {
                onUploadFailure((UploadStoreRespons) result);
            }

            @Override public void onLogicSuccess(BaseApiResponse result) {
                onUploadSuccess((UploadStoreRespons) result);
            }

            public void onUploadSuccess(UploadStoreRespons result) {
                super.onLogicSuccess(result);
                UploadStoreRespons.Data data = result.getData();
                if (data != null && data.getRows() != null) {
                    List<StoreImg> rows = data.getRows();
                    // Each returned URL replaces the local path of the picture at the same index.
                    // For example, rows [u0, u1] set picture 0 to u0 and picture 1 to u1. Because
                    // these objects live inside mTraceRecords, the records that are bound next
                    // carry the URLs.
                    for (int i = 0; i < rows.size(); i++) {
                        localPictureInfoList.get(i).strPath = rows.get(i).getUrl();
                    }
                    // The bind is reached only when the response has data and rows.
                    bindTraceRecords(mTraceRecords,mSelectedBatches);
                }
            }

            public void onUploadFailure(UploadStoreRespons result) {
                // A logical upload failure shows the server's error text and closes the upload
                // dialog.
                super.onLogicFailure(result);
                cn.trinea.android.common.util.ToastUtils.show(BatchsMultSelectorToBindActivity.this.getContext(),
                        result.getError());
                BatchsMultSelectorToBindActivity.this.dismissDialog();
            }

            // A transport failure shows the error code followed directly by its message.
            @Override public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cn.trinea.android.common.util.ToastUtils.show(BatchsMultSelectorToBindActivity.this.getContext(),
                        errorCode + msg);
                BatchsMultSelectorToBindActivity.this.dismissDialog();
            }
        };
        uploadStoreRequest.setFileList(uploadFiles);
        // The pictures travel as the request's file list, and the parameters are left empty.
        uploadStoreRequest.post(new RequestParams());
    }

    /**
     * Shows a loading dialog, and the callback's onStart dismisses it. On success, more than one
     * batch opens the result screen, while a single batch opens its trace-info screen. Either way
     * the activity returns RESULT_OK and finishes.
     */
    private void bindTraceRecords(List<TraceRecordEntity> traceRecords, final List<ProductBatchEntity> selectProductBatchs) {

        showLoadingDialog();
        NetDataTask.addRecordsToBatches(traceRecords, selectProductBatchs, new JgwCallback<List>() {
            @Override public void onSuccess(List resultList) {
                ToastUtils.showShort("保存成功");
                if(selectProductBatchs.size() > 1){
                    Intent intent = new Intent(getContext(), NodeConfigResultActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent =  new Intent(getContext(), TraceInfosActivity.class);
                    intent.putExtra(EditMode.kEditData, (Serializable) selectProductBatchs.get(0));
                    startActivity(intent);
                }

                setResult(RESULT_OK);
                finish();
            }

            @Override public void onError(String message, int code, Throwable throwable) {

                // Codes 200 and 1 carry a line-separated list of per-item errors. The message is
                // split on newlines, a leading empty line is dropped, and the list goes to the
                // result screen as "error_msg". For example, "\nA\nB" becomes ["A", "B"]. Any
                // other code only shows a toast and leaves the screen open.
                if(code == 200 || code == 1) {
                    //错误信息
                    List<String> errorMsg = new ArrayList<String>();
                    errorMsg.addAll(Arrays.asList(message.split("\n")));
                    if(errorMsg.size() > 0 && errorMsg.get(0).length() == 0) {
                        errorMsg.remove(0);
                    }
                    Intent intent = new Intent(getContext(), NodeConfigResultActivity.class);
                    intent.putExtra("error_msg", (Serializable) errorMsg);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                }else {
                    ToastUtils.showShort(message);
                }
            }

            @Override public void onStart() {
                dismissDialog();
            }
        });
    }

    private void resetSelection() {

    }

    private void clearPendingState() {

    }

    /**
     * Requires mCurrentIndex to be a valid index into both mFileLists and mFileNameLists;
     * otherwise get throws.
     */
    private void bindCurrentBatch() {
        List<File> currentFileList = mFileLists.get(mCurrentIndex);
        List<String> currentFileNameList = mFileNameLists.get(mCurrentIndex);
        handleFileUpload(currentFileList, currentFileNameList);
    }

    private void handleFileUpload(List<File> currentFileList, List<String> currentFileNameList) {

    }


    /**
     * Checks in order: first a non-empty selection, then network connectivity. Only the first
     * failing check shows its toast.
     */
    private boolean checkCanUpload() {
        boolean checkSuccess = true;
        if (ListUtils.isEmpty(mSelectedBatches)) {
            ToastUtils.showShort("请先选择产品批次");
            checkSuccess = false;
        }
        else if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络未连接");
            checkSuccess = false;
        }
        return checkSuccess;
    }


    private void initViews() {
        initTitleBar();
        initListeners();
        initStatus();
    }

    private void initTitleBar() {
    }

    private void initListeners() {
    }


    private void initStatus() {

    }


    /**
     * Each list becomes an extra only when it is non-empty, so the result screen may receive
     * errors, successes, both or neither.
     */
    private void showResult(List<AddTraceNodesRespons.Data.SuccessBean> successList, List<String> failList) {
        Intent intent = new Intent(getContext(), NodeConfigResultActivity.class);
        if(!ListUtils.isEmpty(failList)) {
            intent.putExtra("error_msg", (Serializable)failList);
        }
        if(!ListUtils.isEmpty(successList)) {
            intent.putExtra("success", (Serializable)successList);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Opens the result screen with a fixed message under "msg" and closes this screen.
     */
    private void showPendingMessage() {
        Intent intent = new Intent(getContext(), NodeConfigResultActivity.class);
        intent.putExtra("msg", "恭喜你，溯源信息已保存在未上传数据中，请及时上传");
        startActivity(intent);
        finish();
    }


    /**
     * With nothing selected, back closes the screen at once. Otherwise a non-cancelable
     * confirmation appears; only its right button finishes, and the left button runs no code of
     * its own.
     */
    @Override public void onBackPressed() {
        if (mSelectedBatches == null || mSelectedBatches.size() == 0) {
            finish();
        }
        else {
            CommonDialogFragment m_mymessageInfo = new CommonDialogFragment();
            m_mymessageInfo.setCancelable(false);
            m_mymessageInfo.setTitle("请确认是否放弃选中的产品批次？")
                    .setLeftText(getResources().getString(R.string.cancel))
                    .setRightText(getResources().getString(R.string.ok))
                    .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                        @Override public void onLeftClick(View v) {

                        }

                        @Override public void onRightClick(View v) {
                            BatchsMultSelectorToBindActivity.this.finish();
                        }
                    });
            m_mymessageInfo.show(getSupportFragmentManager(), "退出");
        }
    }

}
