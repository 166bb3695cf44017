/*
 * Lists the locally stored product batches that have not been uploaded, and uploads their pending
 * trace-node data when the user confirms. The list is read from BatchDao 20 rows per page on a
 * worker thread and appended on the UI thread. Uploading loads every node config for the user,
 * collects the image fields (type 3) of each config into one group, and sends the groups' files
 * one request at a time, each next request started from the previous success callback. The
 * returned image URLs are then written back into the field values, and all node configs are posted
 * in one request. On success the touched batch ids go to BatchDao, the local node-config and
 * extended-field tables are emptied, and a result screen replaces this one.
 */
package com.cymetix.supercode.ui.activity.unupLoad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.bean.AddNodeConfig;
import com.cymetix.supercode.bean.ExtField;
import com.cymetix.supercode.litepal.dao.AddNodeConfigDao;
import com.cymetix.supercode.litepal.dao.BatchDao;
import com.cymetix.supercode.litepal.dao.ExtFieldDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.request.impl.UploadStoreRequest;
import com.cymetix.supercode.request.impl.batch.AddTraceNodesRequest;
import com.cymetix.supercode.request.result.UploadStoreRespons;
import com.cymetix.supercode.request.result.batch.AddTraceNodesRespons;
import com.cymetix.supercode.request.result.model.FieldImage;
import com.cymetix.supercode.request.result.model.StoreImg;
import com.cymetix.supercode.request.result.model.UploadImage;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.AddNodeListActivity;
import com.cymetix.supercode.ui.activity.batch.NodeConfigResultActivity;
import com.cymetix.supercode.ui.activity.batch.ProductBatchDetailsActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercode.ui.fragment.SynDialogFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the first page as soon as the list is set up, and shows the upload button only when the
 * inherited loggedIn flag is set.
 */
public class UnUploadBatchActivity extends StateViewActivity {
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.stateView)
    StateView stateView;
    /**
     * 数据源
     */
    private List<Batch> batches = new ArrayList<>();
    /**
     * Holds the same batches list instance, so every change to batches must be followed by
     * notifyDataSetChanged.
     */
    private CommonAdapter adapter;
    /**
     * 页码
     */
    private int pageNo = 1;
    /**
     * 关键字
     */
    private String keyword = "";
    /**
     * Written on the worker thread in loadBatches and read in its UI-thread callback, so each load
     * replaces the previous page's result.
     */
    private List<Batch> fetchedBatches;
    /**
     * Replaced wholesale in onViewClicked; its ExtField values are rewritten in place by
     * fillImageUrls before being posted in addTraceNodes.
     */
    private List<AddNodeConfig> nodeConfigs = new ArrayList<>();//全部的环节
    // 把一次提交的数据分成三个部分，图片文件，图片名称，图片字段
    private List<List<File>> imageFileGroups = new ArrayList<>();
    /**
     * Entry i lists one field name for each file in imageFileGroups entry i, so a field holding
     * three images adds its name three times and the two lists stay index-aligned.
     */
    private List<List<String>> imageNameGroups = new ArrayList<>();
    /**
     * Entry i holds the image fields of the i-th node config that has at least one, not of
     * nodeConfigs entry i, because configs without image fields add no group.
     */
    private List<List<ExtField>> imageFieldGroups = new ArrayList<>();
    /**
     * Collects the response rows of every uploaded group; fillImageUrls matches them against
     * fields by name only, whichever group they came from.
     */
    private List<StoreImg> uploadedImages = new ArrayList<>();
    /**
     * Index of the group being uploaded; it is reset to 0 in startUpload and advanced only by a
     * successful upload.
     */
    private int uploadIndex;
    private SynDialogFragment synDialog;
    private int uploadProgress;
    /**
     * Never cleared here; containsBatchId keeps each id in it once.
     */
    private List<String> batchIdsToDelete = new ArrayList<>();//要删除的批次id
    private AddNodeConfigDao addNodeConfigDao;
    @Bind(R.id.btn_common)
    Button btnCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_upload_batch);
        ButterKnife.bind(this);
        setupList();
        if (loggedIn) {
            btnCommon.setVisibility(View.VISIBLE);
        } else {
            btnCommon.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化列表
     */
    private void setupList() {
        mRvList.setLayoutManager(new LinearLayoutManager(this));

        setupAdapter();
        mRvList.setAdapter(adapter);
        loadFirstPage();
    }

    /**
     * 设置adapter
     */
    private void setupAdapter() {
        // Binds one stored batch per row; the select button opens AddNodeListActivity for that
        // batch's id, separately from the row click below.
        adapter = new CommonAdapter<Batch>(this, R.layout.listitem_batch_upload, batches) {
            @Override
            public void convert(ViewHolder holder, final Batch batch, int position) {
                holder.setText(R.id.tv_batch_code, batch.getProductBatchCode());
                holder.setText(R.id.tv_product_name, batch.getProductName());
                holder.setText(R.id.tv_plots_name, batch.getPlotsName());
                ImageView iv_common = holder.getView(R.id.iv_common);

                Glide.with(getContext()).load(batch.getThumbnail())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default).into(iv_common);
                holder.setOnClickListener(R.id.btn_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), AddNodeListActivity.class);
                        intent.putExtra("product_batch_id", batch.getProductBatchID());
                        startActivity(intent);
                    }
                });

            }
        };
        // The row position is used directly as the index into batches to pass the tapped batch to
        // the details screen with FROM set to 2.
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                //点击跳转详情页
                Intent detailIntent = new Intent(getContext(), ProductBatchDetailsActivity.class);
                detailIntent.putExtra("ProductBatch", (Serializable) UnUploadBatchActivity.this.batches.get(position));
                detailIntent.putExtra("FROM", 2);
                startActivity(detailIntent);
            }
        });
    }

    /**
     * Each load-more event reads the pageNo field at that moment, which loadBatches has already
     * advanced, so pages are requested in order 1, 2, 3 and so on.
     */
    private void loadFirstPage() {
        loadBatches(pageNo, keyword);
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadBatches(pageNo, keyword);
            }
        });
    }

    /**
     * 加载数据
     *
     * @param pageNo
     * @param keyword
     */
    private void loadBatches(final int pageNo, final String keyword) {
        // The database query runs off the UI thread; the list and adapter are only touched inside
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BatchDao batchDao = new BatchDao();
                fetchedBatches = batchDao.findUnuploadedPage(20, pageNo, keyword);
                UnUploadBatchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result is replaced by an empty list, so the size check
                        // and addAll below never see null.
                        if (ListUtils.isEmpty(fetchedBatches)) {
                            fetchedBatches = new ArrayList<>();
                        }
                        // The parameter shadows the field, so this sets the next page to request;
                        // after loading page 1 the next request is page 2.
                        UnUploadBatchActivity.this.pageNo = pageNo + 1;
                        // A short page ends paging: 7 rows disable load-more, while exactly 20
                        // rows keep it on and the next request may come back empty.
                        boolean lastPage = fetchedBatches.size() < 20;
                        // Only the first page clears the list, so a reload from page 1 replaces
                        // the rows instead of appending duplicates.
                        if (pageNo == 1) {
                            batches.clear();
                        }
                        appendBatches(fetchedBatches);
                        mRvList.setHasLoadMore(lastPage ? false : true);
                        if (ListUtils.isEmpty(batches)) {
                            //展示无内容视图
                            stateView.showEmpty();
                        } else {
                            stateView.showNetworkError();
                        }

                        mRvList.onLoadMoreComplete();
                        refreshAdapter();
                    }
                });
            }
        }).start();
    }


    private synchronized void appendBatches(List<Batch> fetchedBatches) {
        this.batches.addAll(fetchedBatches);
    }

    /**
     * 刷新列表
     */
    private synchronized void refreshAdapter() {

        adapter.notifyDataSetChanged();
    }

    /**
     * With no node configs there is nothing to send, so every listed batch id is passed to
     * BatchDao.markNotUploaded and false is returned; a missing network also returns false, but
     * only shows a message.
     */
    private boolean checkUploadable() {
        boolean uploadable = false;
        if (ListUtils.isEmpty(nodeConfigs)) {
            ToastUtils.show(getContext(), "无数据可以上传");
            deleteAllBatches();
        } else if (!NetWorkTools.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), "网络未连接");
        } else {
            uploadable = true;
        }
        return uploadable;
    }

    @OnClick(R.id.btn_common)
    public void onViewClicked() {
        // Node configs are read on a worker thread, then checked and confirmed on the UI thread;
        // only the right-hand button of the dialog starts the upload.
        addNodeConfigDao = new AddNodeConfigDao();
        new Thread(new Runnable() {
            @Override
            public void run() {
                nodeConfigs = addNodeConfigDao.findAllForUser();
                UnUploadBatchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (checkUploadable()) {
                            final CommonDialogFragment dialogFragment = new CommonDialogFragment();
                            dialogFragment
                                    .setTitle("上传产品批次")
                                    .setDetails("请确认是否上传当前产品批次")
                                    .setLeftText("取消")
                                    .setRightText("确定")
                                    .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                                        @Override
                                        public void onLeftClick(View v) {

                                        }

                                        @Override
                                        public void onRightClick(View v) {
                                            startUpload();
                                        }
                                    });
                            dialogFragment.show(getSupportFragmentManager(), "删除图片");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * All shared upload state is reset first, so a repeated attempt after a failure starts again
     * from group 0 with no rows left over from it. With no image fields the node configs are
     * posted at once and no progress dialog is shown.
     */
    private void startUpload() {
        imageFieldGroups.clear();
        imageFileGroups.clear();
        imageNameGroups.clear();
        uploadedImages.clear();
        uploadIndex = 0;
        uploadProgress = 0;
        collectImageFields();
        if (ListUtils.isEmpty(imageFieldGroups)) {
            submitTraceNodes();
        } else {
            showProgressDialog("产品批次正在上传...", 100);
            buildImageFiles(imageFieldGroups);
            uploadCurrentGroup();
        }
    }

    /**
     * Progress may be reported from request callbacks, so the dialog update is posted to the UI
     * thread, and it is skipped when no dialog has been created.
     */
    @Override
    protected void updateProgress(final int progress) {
        if (synDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synDialog.setProgress(progress);
                }
            });
        }
    }

    /**
     * Called at every end of the chain, whether success, logic failure or transport failure, to
     * close the progress dialog.
     */
    protected void initStateView() {
        if (synDialog != null) {
            synDialog.dismiss();
        }
    }

    /**
     * Each call creates a new non-cancellable dialog and stores it in synDialog, which later calls
     * to updateProgress and initStateView use.
     */
    @Override
    protected void showProgressDialog(String prompt, int progressCount) {
        synDialog = new SynDialogFragment();
        synDialog.setMessage(prompt);
        synDialog.setCancelEnabled(false);
        synDialog.show(getSupportFragmentManager(), "上传");
    }

    private void collectImageFields() {
        for (int i = 0; i < nodeConfigs.size(); i++) {
            List<ExtField> extFields = nodeConfigs.get(i).getExtFields();
            List<ExtField> imageFields = new ArrayList<>();
            for (int j = 0; j < extFields.size(); j++) {
                // Only fields of type 3 are collected, the same ones whose values buildImageFiles
                // parses as image lists and fillImageUrls overwrites.
                if (extFields.get(j).getType() == 3) {
                    imageFields.add(extFields.get(j));
                }
            }
            if (!ListUtils.isEmpty(imageFields)) {
                imageFieldGroups.add(imageFields);
            }
        }
    }

    /**
     * The group order of imageFieldGroups is kept, so file group i and name group i both come from
     * field group i.
     */
    private void buildImageFiles(List<List<ExtField>> imageFieldGroups) {
        for (int i = 0; i < imageFieldGroups.size(); i++) {
            List<ExtField> imageFields = imageFieldGroups.get(i);
            List<File> imageFiles = new ArrayList<>();
            List<String> imageNames = new ArrayList<>();
            for (int j = 0; j < imageFields.size(); j++) {
                String itemName = imageFields.get(j).getItemName();
                // The field value is a JSON list of FieldImage, and each entry's url is opened as
                // a local File path for upload.
                List<FieldImage> images = JsonTools.jsonToList(imageFields.get(j).getItemValue(), FieldImage.class);
                for (int k = 0; k < images.size(); k++) {
                    File imageFile = new File(images.get(k).getUrl());
                    imageFiles.add(imageFile);
                    imageNames.add(itemName);
                }
            }
            imageFileGroups.add(imageFiles);
            imageNameGroups.add(imageNames);
        }
    }

    /**
     * Sends only the group at uploadIndex, which is 0 here; the remaining groups are sent one by
     * one from the success handler.
     */
    private void uploadCurrentGroup() {
        uploadImages(imageFileGroups.get(uploadIndex), imageNameGroups.get(uploadIndex));
    }

    private void uploadImages(List<File> imageFiles, List<String> imageNames) {
        UploadStoreRequest<UploadStoreRespons> uploadStoreRequest = new UploadStoreRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse loginRespons) {
                handleUploadFailure((UploadStoreRespons) loginRespons);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse apiResponse) {
                handleUploadSuccess((UploadStoreRespons) apiResponse);
            }


            // Each finished group adds an integer share of 100: with 3 groups each adds 33, so the
            // dialog ends at 99 rather than 100. The size is never zero here, because this path
            // only runs when startUpload found at least one group.
            public void handleUploadSuccess(UploadStoreRespons apiResponse) {
                super.onLogicSuccess(apiResponse);
                uploadProgress += (100 / imageFileGroups.size());
                UnUploadBatchActivity.this.updateProgress(uploadProgress);

                List<StoreImg> rows = apiResponse.getData().getRows();
                uploadedImages.addAll(rows);
                uploadIndex++;
                // The next group is only sent after this one succeeds; after the last group the
                // URLs are filled in and the node configs are posted.
                if (uploadIndex < imageFileGroups.size()) {
                    UnUploadBatchActivity.this.uploadImages(imageFileGroups.get(uploadIndex), imageNameGroups.get(uploadIndex));
                } else {
                    ToastUtils.show(UnUploadBatchActivity.this.getContext(), "图片上传成功");
                    UnUploadBatchActivity.this.fillImageUrls();
                    UnUploadBatchActivity.this.submitTraceNodes();
                }
            }

            // A failed group ends the chain: later groups are not sent, the node configs are not
            // posted, and the dialog is closed.
            public void handleUploadFailure(UploadStoreRespons apiResponse) {
                super.onLogicFailure(apiResponse);
                ToastUtils.show(UnUploadBatchActivity.this.getContext(), apiResponse.getError());
                UnUploadBatchActivity.this.initStateView();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.show(UnUploadBatchActivity.this.getContext(), errorNo + strMsg);
                UnUploadBatchActivity.this.initStateView();
            }
        };

        // Files and names are passed as two lists paired by index, as buildImageFiles built them.
        uploadStoreRequest.setFileList(imageFiles, imageNames);

        RequestParams requestParams = new RequestParams();
        uploadStoreRequest.post(requestParams);

    }

    /**
     * Shared entry point for both paths: directly when there are no images, and after the last
     * image group when there are.
     */
    private void submitTraceNodes() {
        addTraceNodes();
    }

    /**
     * @describe 添加节点
     */
    private void addTraceNodes() {
        AddTraceNodesRequest<AddTraceNodesRespons> request = new AddTraceNodesRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse loginRespons) {
                handleSubmitFailure((AddTraceNodesRespons) loginRespons);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse apiResponse) {
                handleSubmitSuccess((AddTraceNodesRespons) apiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            // The dialog is closed before showResult, which does its database work on its own
            // thread and then opens the result screen.
            public void handleSubmitSuccess(AddTraceNodesRespons loginRespons) {
                super.onLogicSuccess(loginRespons);
                UnUploadBatchActivity.this.initStateView();
                ToastUtils.show(UnUploadBatchActivity.this.getContext(), "保存成功");
                List<String> errorMsg = loginRespons.getData().getErrorMsg();
                List<AddTraceNodesRespons.Data.SuccessBean> success = loginRespons.getData().getSuccess();
                UnUploadBatchActivity.this.showResult(success, errorMsg);
            }

            public void handleSubmitFailure(AddTraceNodesRespons loginRespons) {
                super.onLogicFailure(loginRespons);
                UnUploadBatchActivity.this.initStateView();
                ToastUtils.show(UnUploadBatchActivity.this.getContext(), loginRespons.getError());
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                UnUploadBatchActivity.this.initStateView();
                ToastUtils.show(UnUploadBatchActivity.this.getContext(), strMsg + errorNo);
            }
        };
        // The whole nodeConfigs list, including any image values rewritten by fillImageUrls,
        // becomes the JSON body of the request.
        request.setJsonContent(nodeConfigs);
        RequestParams requestParams = new RequestParams();
        request.post(requestParams);
    }

    /**
     * Replaces each image field's value with a JSON list of uploaded URLs whose key matches the
     * field's item name, each with an empty title. A field with no matching rows gets an empty
     * list.
     */
    private void fillImageUrls() {
        for (int i = 0; i < nodeConfigs.size(); i++) {
            List<ExtField> extFields = nodeConfigs.get(i).getExtFields();
            for (int j = 0; j < extFields.size(); j++) {
                if (extFields.get(j).getType() == 3) {
                    List<UploadImage> images = new ArrayList<>();
                    for (int k = 0; k < uploadedImages.size(); k++) {
                        String tempStr = uploadedImages.get(k).getKey();
                        // The last character of each returned key is dropped before comparing, so
                        // a key like "Photo1" matches a field named "Photo"; this requires every
                        // key to have at least one character.
                        String key = tempStr.substring(0, tempStr.length() - 1);
                        String url = uploadedImages.get(k).getUrl();
                        if (key.equals(extFields.get(j).getItemName())) {
                            UploadImage uploadImage = new UploadImage();
                            uploadImage.setTitle("");
                            uploadImage.setUrl(url);
                            images.add(uploadImage);
                        }
                    }
                    extFields.get(j).setItemValue(JsonTools.toJson(images));
                }
            }
        }
    }

    /**
     * Batch ids are collected from nodeConfigs before clearNodeConfigs empties the tables, and
     * both database steps run off the UI thread. The result screen gets the error and success
     * lists only when they are non-empty, and this screen then finishes.
     */
    private void showResult(final List<AddTraceNodesRespons.Data.SuccessBean> success, final List<String> errorMsg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                collectBatchIdsToDelete();
                clearNodeConfigs();
                UnUploadBatchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), NodeConfigResultActivity.class);
                        intent.putExtra("upupload_msg", "恭喜你，数据上传成功！");
                        if (!ListUtils.isEmpty(errorMsg)) {
                            intent.putExtra("error_msg", (Serializable) errorMsg);
                        }
                        if (!ListUtils.isEmpty(success)) {
                            intent.putExtra("success", (Serializable) success);
                        }
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }).start();

    }

    /**
     * A config's batch id may hold several ids separated by commas: "a,b" adds "a" and "b", each
     * only if it is not already listed. Every collected id is then passed on through
     * deleteBatchIds.
     */
    private void collectBatchIdsToDelete() {
        for (int i = 0; i < nodeConfigs.size(); i++) {
            String batchId = nodeConfigs.get(i).getBatchID();
            String[] ids = batchId.split(",");
            for (int j = 0; j < ids.length; j++) {
                if (!containsBatchId(ids[j])) {
                    batchIdsToDelete.add(ids[j]);
                }
            }
        }
        deleteBatchIds();
    }

    /**
     * A linear equality search over batchIdsToDelete that stops at the first match.
     */
    private boolean containsBatchId(String deletingId) {
        boolean contains = false;
        for (int i = 0; i < batchIdsToDelete.size(); i++) {
            if (deletingId.equals(batchIdsToDelete.get(i))) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Creates a BatchDao for each id and passes the id to markNotUploaded.
     */
    private void deleteBatchIds() {
        for (int i = 0; i < batchIdsToDelete.size(); i++) {
            String batchId = batchIdsToDelete.get(i);
            BatchDao batchDao = new BatchDao();
            //删除批次
            batchDao.markNotUploaded(batchId);
        }
    }

    /**
     * Works only on the batches loaded into the list so far, not on pages that have not been
     * loaded yet.
     */
    private void deleteAllBatches() {
        for (int i = 0; i < batches.size(); i++) {
            String productBatchID = batches.get(i).getProductBatchID();
            BatchDao batchDao = new BatchDao();
            batchDao.markNotUploaded(productBatchID);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes all stored node configs and extended fields, so the next upload attempt finds no
     * data unless new nodes are added.
     */
    private void clearNodeConfigs() {
        AddNodeConfigDao addNodeConfigDao = new AddNodeConfigDao();
        addNodeConfigDao.deleteAll();
        new ExtFieldDao().deleteAll();
    }
}
