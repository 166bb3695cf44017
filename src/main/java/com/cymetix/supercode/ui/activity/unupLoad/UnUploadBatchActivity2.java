/*
 * Lists locally stored batches that have not been uploaded, twenty per page, and lets the user
 * mark batches and send pending work with the bottom button. Pages are read from the local
 * database on a worker thread and merged into batchList on the UI thread, and pageNum advances
 * after each load. The button first sends each ext field's local field images to the store
 * endpoint, one field per request, and writes the returned URLs back into the image rows. Only
 * after the last field does it post every saved node config. On success the local pending records
 * are reset or deleted and the result screen replaces this one.
 */
package com.cymetix.supercode.ui.activity.unupLoad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.ui.activity.batch.AddNodeListActivity;
import com.cymetix.supercode.ui.activity.batch.NodeConfigResultActivity;
import com.cymetix.supercode.ui.activity.batch.ProductBatchDetailsActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class UnUploadBatchActivity2 extends StateViewActivity {
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.stateView)
    StateView stateView;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.btn_common)
    Button btnCommon;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Backing list of the adapter. Rows are appended page by page, and the list is cleared only
     * when page 1 is loaded.
     */
    private List<Batch> batchList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Batches the user has ticked, in tick order. Its size is what tvNum shows.
     */
    private List<Batch> selectedBatches = new ArrayList<>();
    /**
     * Next page to request, starting at 1. loadBatches sets it to the loaded page plus one.
     */
    private int pageNum = 1;
    private String keyword = "";
    /**
     * Result of the last page query. It is written on the worker thread and read in the UI
     * callback, which replaces an empty or null result with an empty list.
     */
    private List<Batch> batches;
    /**
     * Parsed images of the ext field at currentIndex, set by hasFieldImages before each upload.
     */
    List<FieldImage> fieldImages;
    private AddNodeConfigDao addNodeConfigDao;
    private ExtFieldDao extFieldDao;
    List<ExtField> extFieldList;
    /**
     * Position in extFieldList of the field whose images are being uploaded. The upload chain
     * moves it forward one field per finished request.
     */
    private int currentIndex;
    private long[] selectedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_upload_batch);
        ButterKnife.bind(this);
        initStateView();
        // loggedIn comes from the base activity. The bottom bar with the count and the submit
        // button is shown only when it is true.
        if (loggedIn) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
    }

    private void initStateView() {
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before initData runs, because the first load's UI callback calls
        // notifyDataSetChanged on it.
        initAdapter();

        mRvList.setAdapter(adapter);

        initData();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<Batch>(this, R.layout.listitem_batch, batchList) {

            @Override
            public void convert(ViewHolder viewHolder, final Batch batch, int i) {
                viewHolder.setText(R.id.tv_batch_code, batch.getProductBatchCode());
                viewHolder.setText(R.id.tv_product_name, batch.getProductName());
                viewHolder.setText(R.id.tv_plots_name, batch.getPlotsName());
                ImageView iv_common = (ImageView) viewHolder.getView(R.id.iv_common);
                // Selection is stored on the Batch itself as isSelect 1 or 0, so the icon stays
                // correct when rows are recycled.
                viewHolder.setImageResource(R.id.iv_select, batch.getIsSelect() == 1 ? R.mipmap.icon_batch_default_pressed : R.mipmap.icon_batch_default);
                Glide.with(getContext()).load(batch.getThumbnail()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(iv_common);
                viewHolder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling keeps isSelect and selectedBatches in step. Removal matches the
                        // same Batch instance that was added earlier.
                        if (batch.getIsSelect() == 1) {
                            batch.setIsSelect(0);
                            selectedBatches.remove(batch);
                        } else {
                            batch.setIsSelect(1);
                            selectedBatches.add(batch);
                        }
                        // The row refresh and the count update are posted back to the UI thread
                        // through runOnUiThread.
                        final int position1 = i;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(position1);
                                        tvNum.setText(String.valueOf(selectedBatches.size()));
                                    }
                                });

                            }
                        }).start();
                    }
                });

                // Opens the node list for this batch, keyed by its product batch id.
                viewHolder.setOnClickListener(R.id.btn_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), AddNodeListActivity.class);
                        intent.putExtra("product_batch_id", batch.getProductBatchID());
                        startActivity(intent);
                    }
                });
            }
        };
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
                Intent intent = new Intent(getContext(), ProductBatchDetailsActivity.class);
                // Passes the whole Batch as a Serializable extra under ProductBatch, looked up by
                // the clicked position in batchList.
                intent.putExtra("ProductBatch", (Serializable) batchList.get(i));
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Loads page 1 now and registers the load-more hook, which asks for whatever pageNum the
        // previous load left behind.
        loadBatches(pageNum, keyword);
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

                loadBatches(pageNum, keyword);
            }
        });
    }

    /**
     * Queries up to 20 unuploaded batches for the keyword off the UI thread, then updates the list
     * and the state view on the UI thread. The pageNum parameter shadows the field, so the field
     * is set through the outer instance.
     */
    private void loadBatches(final int pageNum, final String keyword) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BatchDao batchDao = new BatchDao();
                batches = batchDao.findUnuploadedPage(20, pageNum, keyword);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtils.isEmpty(batches)) {
                            batches = new ArrayList<Batch>();
                        }
                        // Example: loading page 1 sets the field to 2, so the next loadMore asks
                        // for page 2.
                        UnUploadBatchActivity2.this.pageNum = pageNum + 1;
                        // A short page ends paging. A page of 20 rows keeps load-more on, and a
                        // page of 7 rows turns it off.
                        boolean noMore = batches.size() < 20;
                        // Only a first-page load replaces the list; later pages append to it.
                        if (pageNum == 1) {
                            batchList.clear();
                        }
                        addBatches(batches);
                        mRvList.setHasLoadMore(!noMore);

                        // The empty state depends on the whole accumulated list, not just the page
                        // that was read.
                        if (ListUtils.isEmpty(batchList)) {
                            stateView.showEmpty();
                        } else {
                            stateView.showContent();
                        }
                        mRvList.onLoadMoreComplete();
                        refreshAdapter();
                    }
                });

            }
        }).start();

    }

    private synchronized void addBatches(List<Batch> batches) {
        batchList.addAll(batches);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    // Pending field images are uploaded first; node configs are submitted afterwards.
    @OnClick(R.id.btn_common)
    public void onViewClicked() {
        // extFieldDao must be set here because uploadFieldImages reads through it. When the image
        // table has no rows, the image step is skipped entirely.
        extFieldDao = new ExtFieldDao();
        if (DataSupport.count(FieldImage.class) == 0) {
            submitNodeConfigs();
        } else {
            uploadFieldImages();
        }

    }

    private void submitNodeConfigs() {
        addNodeConfigDao = new AddNodeConfigDao();
        // Every stored node config for the current user is sent in a single request.
        List<AddNodeConfig> configList = addNodeConfigDao.findAllForUser();
        postTraceNodes(configList);
    }

    /**
     * Starts the chain at the first ext field. hasFieldImages skips fields without images. If no
     * field has any, currentIndex reaches the end and the node configs are submitted right away.
     */
    private void uploadFieldImages() {
        extFieldList = extFieldDao.findAllForUser();
        currentIndex = 0;
        if (currentIndex < extFieldList.size()) {
            if (hasFieldImages()) {
                uploadImages(fieldImages, currentIndex);
            } else {
                if (currentIndex >= extFieldList.size()) {
                    submitNodeConfigs();
                }
            }

        }
    }

    private boolean hasFieldImages() {
        // Moves currentIndex past fields whose value is empty or parses to no images, and stops on
        // the first field that has some, leaving its images in fieldImages. Example: with three
        // fields where only the third has images, it returns true with currentIndex 2.
        while (currentIndex < extFieldList.size()) {
            fieldImages = parseFieldImages();
            if (!ListUtils.isEmpty(fieldImages)) {
                return true;
            }
            currentIndex++;
        }
        return false;
    }

    private List<FieldImage> parseFieldImages() {
        // The field value holds its images as a JSON array of FieldImage.
        String itemValue = extFieldList.get(currentIndex).getItemValue();
        if (TextUtils.isEmpty(itemValue)) {
            return new ArrayList<>();
        } else {
            return JsonTools.jsonToList(itemValue, FieldImage.class);
        }
    }

    /**
     * Uploads one field's images in a single request. The success callback then continues with the
     * next field, so the requests run strictly one after another.
     */
    private void uploadImages(final List<FieldImage> images, final int index) {
        UploadStoreRequest<UploadStoreRespons> uploadStoreRequest = new UploadStoreRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleUploadResponse((UploadStoreRespons) baseApiResponse);
            }

            public void handleUploadResponse(UploadStoreRespons baseApiResponse) {
                super.onLogicSuccess(baseApiResponse);
                // Server rows are matched to images by position, so the response must return one
                // row per uploaded file, in the same order.
                List<StoreImg> rows = baseApiResponse.getData().getRows();
                for (int i = 0; i < images.size(); i++) {
                    long id = images.get(i).getId();
                    // A fresh FieldImage with only the url set, updated by id, overwrites just the
                    // url of the stored row with the server address.
                    FieldImage fieldImage = new FieldImage();
                    fieldImage.setUrl(rows.get(i).getUrl());
                    fieldImage.update(id);
                }
                // Continues from the field after the one just uploaded, using the index captured
                // for this request.
                currentIndex = index + 1;
                if (hasFieldImages()) {
                    uploadImages(fieldImages, currentIndex);
                } else {
                    dismissDialog();
                    submitNodeConfigs();
                }
            }
        };
        uploadStoreRequest.setFileList(this.toFiles(images));
        uploadStoreRequest.post(new RequestParams());
    }

    private List<File> toFiles(List<FieldImage> list) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Before upload, the url field holds a local file path, which is why it is turned into
            // a File here.
            String url = list.get(i).getUrl();
            files.add(new File(url));
        }
        return files;
    }

    /**
     * Posts the configs as the JSON body. A saving dialog is shown from onStart until success,
     * logic failure or transport failure dismisses it.
     */
    private void postTraceNodes(List<AddNodeConfig> list) {
        AddTraceNodesRequest<AddTraceNodesRespons> addTraceNodesRequest = new AddTraceNodesRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                handleFailure((AddTraceNodesRespons) baseApiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleSuccess((AddTraceNodesRespons) baseApiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                showMessageDialog("正在保存...");
            }

            public void handleSuccess(AddTraceNodesRespons baseApiResponse) {
                super.onLogicSuccess(baseApiResponse);
                dismissDialog();
                clearUnuploadData();
                ToastUtils.show(getContext(), "保存成功");
                List<String> errorMsg = baseApiResponse.getData().getErrorMsg();
                List<AddTraceNodesRespons.Data.SuccessBean> success = baseApiResponse.getData().getSuccess();
                Intent intent = new Intent(getContext(), NodeConfigResultActivity.class);
                // Each result list goes into the intent only when it has entries, so the result
                // screen may receive either, both or neither.
                if (!ListUtils.isEmpty(errorMsg)) {
                    intent.putExtra("error_msg", (Serializable) errorMsg);
                }
                if (!ListUtils.isEmpty(success)) {
                    intent.putExtra("success", (Serializable) success);
                }
                startActivity(intent);
                // Finishing removes this screen, so going back from the result does not return to
                // the cleared list.
                finish();
            }

            public void handleFailure(AddTraceNodesRespons baseApiResponse) {
                super.onLogicFailure(baseApiResponse);
                dismissDialog();
                // On a logic failure the local data is kept and only the server's error text is
                // shown.
                ToastUtils.show(getContext(), baseApiResponse.getError());
            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
                dismissDialog();
                // On a transport failure the message text is shown with the numeric code appended
                // directly after it.
                ToastUtils.show(getContext(), s + i);
            }
        };
        addTraceNodesRequest.setJsonContent(list);
        addTraceNodesRequest.post(new RequestParams());
    }

    /**
     * Runs only after a successful save. A Batch carrying isSelect 0, with unUpload marked by
     * LitePal's setToDefault for reset to its default, is passed to BatchDao.updateById. All node
     * configs and ext fields are then deleted. addNodeConfigDao is set at this point because
     * submitNodeConfigs assigns it before posting.
     */
    private void clearUnuploadData() {
        Batch batch = new Batch();
        batch.setIsSelect(0);
        batch.setToDefault("unUpload");
        BatchDao batchDao = new BatchDao();
        batchDao.updateById(batch);
        addNodeConfigDao.deleteAll();
        ExtFieldDao extFieldDao = new ExtFieldDao();
        extFieldDao.deleteAll();
    }
}
