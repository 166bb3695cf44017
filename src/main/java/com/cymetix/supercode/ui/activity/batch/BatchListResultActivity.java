/*
 * Lets the user tick batches of one product from the local database and attach the node records
 * passed in the intent to every ticked batch. onCreate reads the records, the product id and any
 * pre-ticked batches before the base list setup runs. loadData fills the list page by page on a
 * worker thread, and item taps toggle entries in checkedBatches. submit writes the comma-joined
 * batch ids and codes into every record. When loggedIn is false it then saves the records and
 * batches locally; when loggedIn is true it uploads local image files first and sends all records
 * in one request. The upload step shares four collections: three lists kept in step by index, and
 * a map from each image field to its images.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.AddNodeConfig;
import com.cymetix.supercode.bean.ExtField;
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
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 关联批次：从某个产品录入节点（NodeConfigActivity / NodeConfigDetailsActivity 的“提交关联”）后，
 * 勾选该产品的批次，把录入的节点记录关联到这些批次上。
 * 在线：先上传本地图片，再批量添加溯源节点（AddProductBatchTraceNodes），结果页 NodeConfigResultActivity；
 * 离线：节点记录保存到本地数据库，批次标记为未上传（在“未上传数据”里上传）。
 * 传入："json_contents"（List&lt;AddNodeConfig&gt;）、"product_id"、"checked_list"（预先勾选的批次，可空）
 */
public class BatchListResultActivity extends BaseListActivity {

    /**
     * Batches per database page; a page with fewer rows turns load-more off.
     */
    private static final int PAGE_SIZE = 20;

    private List<AddNodeConfig> nodeConfigs;
    private String productId;

    /**
     * Rows the adapter shows: the pages loaded so far, minus batches whose trace type is not 0.
     */
    private List<Batch> batches = new ArrayList<>();
    /**
     * Last raw page read on the worker thread, passed to the UI-thread runnable through this
     * field.
     */
    private List<Batch> pageBatches;
    //勾选的批次，key 为 ProductBatchID
    private Map<String, Batch> checkedBatches = new LinkedHashMap<>();

    private TextView tvSelectedNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All of these are assigned before super.onCreate, so they are already set while the base
        // class's onCreate runs.
        title = "关联批次";
        searchEnabled = false;
        showDivider = true;

        nodeConfigs = (List<AddNodeConfig>) getIntent().getSerializableExtra("json_contents");
        if (nodeConfigs == null) {
            nodeConfigs = new ArrayList<>();
        }
        productId = getIntent().getStringExtra("product_id");
        // Pre-ticked batches are keyed by ProductBatchID, so duplicates in the list collapse into
        // one entry. A null or empty list leaves nothing ticked.
        List<Batch> preChecked = (List<Batch>) getIntent().getSerializableExtra("checked_list");
        if (!ListUtils.isEmpty(preChecked)) {
            for (Batch batch : preChecked) {
                checkedBatches.put(batch.getProductBatchID(), batch);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_list_result;
    }

    /**
     * 不需要搜索栏，底部为已选数量和提交按钮
     */
    @Override
    protected void initViews() {
        tvSelectedNum = (TextView) findViewById(R.id.textview_selected_num);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Shows the count of pre-ticked batches before any data is loaded.
        updateSelectedNum();
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        adapter = new CommonAdapter<Batch>(this, R.layout.listitem_batch_result, batches) {
            @Override
            public void convert(ViewHolder holder, Batch batch, int position) {
                holder.setText(R.id.tv_batch_code, batch.getProductBatchCode());
                holder.setText(R.id.tv_product_name, batch.getProductName());
                holder.setText(R.id.tv_plots_name, batch.getPlotsName());
                // The tick icon is read from checkedBatches, so a ticked batch stays ticked across
                // refreshes and pages as long as its ProductBatchID matches.
                holder.setImageResource(R.id.iv_select, checkedBatches.containsKey(batch.getProductBatchID())
                    ? R.mipmap.icon_batch_default_pressed : R.mipmap.icon_batch_default);
                ImageView ivCommon = (ImageView) holder.getView(R.id.iv_common);
                Glide.with(getContext()).load(batch.getThumbnail()).placeholder(R.mipmap.icon_default)
                    .error(R.mipmap.icon_default).into(ivCommon);
            }
        };
    }

    /**
     * 点击批次：勾选/取消勾选
     */
    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // The position indexes batches, which is the filtered list the adapter shows.
        Batch batch = batches.get(position);
        // Toggles by ProductBatchID. The LinkedHashMap keeps tick order, and that order later sets
        // the order of the ids and codes that are sent.
        if (checkedBatches.containsKey(batch.getProductBatchID())) {
            checkedBatches.remove(batch.getProductBatchID());
        } else {
            checkedBatches.put(batch.getProductBatchID(), batch);
        }
        // Only the tapped row is rebound, which swaps its icon.
        adapter.notifyItemChanged(position);
        updateSelectedNum();
    }

    /**
     * 加载该产品下以溯源节点方式追溯的批次（本地数据库）
     */
    @Override
    protected void loadData(final int page, final String key) {
        // The database query runs off the UI thread; all list and view changes happen inside the
        // runOnUiThread block.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BatchDao batchDao = new BatchDao();
                List<Batch> result;
                // Without a product id the search covers all batches; with one, it covers only
                // that product's batches matched by key.
                if (TextUtils.isEmpty(productId)) {
                    result = batchDao.searchPage(PAGE_SIZE, page, key);
                } else {
                    result = batchDao.findPageByProductAndCode(PAGE_SIZE, page, productId, key);
                }
                pageBatches = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null page counts as empty, so the loop and the size check below need
                        // no null test.
                        if (ListUtils.isEmpty(pageBatches)) {
                            pageBatches = new ArrayList<>();
                        }
                        nextPage = page + 1;
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            batches.clear();
                        }
                        for (Batch batch : pageBatches) {
                            //微页方式的批次不录入节点
                            if (batch.getTraceType() == 0) {
                                batches.add(batch);
                            }
                        }
                        // Load-more depends on the unfiltered page size. For example, 20 rows with
                        // 5 of another trace type add 15 rows but keep load-more on.
                        mRvList.setHasLoadMore(pageBatches.size() >= PAGE_SIZE);
                        // The empty view follows the filtered list, so a first page made only of
                        // other trace types shows it.
                        llNoneData.setVisibility(ListUtils.isEmpty(batches) ? View.VISIBLE : View.GONE);
                        stateView.showContent();
                        // Both the refresh and the load-more indicators are ended, whichever one
                        // started this load.
                        refreshLayout.refreshComplete();
                        mRvList.onLoadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void updateSelectedNum() {
        // Null until initViews has run.
        if (tvSelectedNum != null) {
            tvSelectedNum.setText(String.valueOf(checkedBatches.size()));
        }
    }

    /*---------------------------------------------- 提交关联 ----------------------------------------------*/

    private void submit() {
        // Nothing is sent or saved unless there is at least one node record and one ticked batch.
        if (ListUtils.isEmpty(nodeConfigs)) {
            ToastUtils.show(getContext(), "请录入节点信息");
            return;
        }
        if (checkedBatches.isEmpty()) {
            ToastUtils.show(getContext(), "请选择要关联的产品批次");
            return;
        }
        // Joins ids and codes with commas: batches A and B give A,B, and the substring drops the
        // trailing comma to leave A,B. The emptiness check above guarantees there is a comma to
        // drop.
        String batchIds = "";
        String batchCodes = "";
        for (Batch batch : checkedBatches.values()) {
            batchIds += batch.getProductBatchID() + ",";
            batchCodes += batch.getProductBatchCode() + ",";
        }
        batchIds = batchIds.substring(0, batchIds.length() - 1);
        batchCodes = batchCodes.substring(0, batchCodes.length() - 1);
        // Every record gets the same id and code strings, so each node is attached to all ticked
        // batches. Null extra fields become an empty list so the later loops can iterate over
        // them.
        for (AddNodeConfig config : nodeConfigs) {
            config.setBatchID(batchIds);
            config.setBatchName(batchCodes);
            if (config.getExtFields() == null) {
                config.setExtFields(new ArrayList<ExtField>());
            }
        }
        if (loggedIn) {
            uploadImagesThenSubmit();
        } else {
            saveLocal();
        }
    }

    /**
     * 离线：保存节点记录到本地，批次标记为未上传
     */
    private void saveLocal() {
        ExtFieldDao extFieldDao = new ExtFieldDao();
        for (AddNodeConfig config : nodeConfigs) {
            // Each record's extra fields are saved through ExtFieldDao before the record's own
            // LitePal save.
            extFieldDao.saveAllIfNotEmpty(config.getExtFields());
            config.save();
        }
        BatchDao batchDao = new BatchDao();
        for (Batch batch : checkedBatches.values()) {
            // setToDefault makes LitePal write isSelect even though 0 is the field's default
            // value, which LitePal otherwise leaves out of an update.
            batch.setIsSelect(0);
            batch.setToDefault("isSelect");
            // An unUpload value of 1 flags the batch as not yet uploaded.
            batch.setUnUpload(1);
            batchDao.save(batch);
        }
        ToastUtils.show(getContext(), "保存成功");
        // Returns RESULT_OK with an empty intent to the caller and closes.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /*---------------------------------------------- 在线提交 ----------------------------------------------*/

    //要上传的本地图片，以及每张图片所属的图片字段
    private List<File> uploadFiles = new ArrayList<>();
    /**
     * uploadFiles, uploadKeys and uploadFields are parallel lists: index i holds one local image,
     * its form name and its field.
     */
    private List<String> uploadKeys = new ArrayList<>();
    private List<ExtField> uploadFields = new ArrayList<>();
    //每个图片字段的图片（本地图片上传后替换成服务器地址）
    private Map<ExtField, List<UploadImage>> fieldImages = new LinkedHashMap<>();

    private void uploadImagesThenSubmit() {
        collectLocalImages();
        // With no local files, the upload is skipped and the records go out with their field
        // values unchanged.
        if (uploadFiles.isEmpty()) {
            submitTraceNodes();
            return;
        }
        showMessageDialog("正在上传图片...");
        UploadStoreRequest<UploadStoreRespons> request = new UploadStoreRequest<UploadStoreRespons>() {
            @Override
            public void onLogicSuccess(UploadStoreRespons response) {
                super.onLogicSuccess(response);
                // A missing data object passes null rows. fillUploadedImages then matches nothing,
                // and each field keeps only its server images.
                List<StoreImg> rows = response.getData() == null ? null : response.getData().getRows();
                fillUploadedImages(rows);
                dismissDialog();
                // Trace nodes are submitted only after a successful upload; both failure paths
                // stop with a toast.
                submitTraceNodes();
            }

            @Override
            public void onLogicFailure(UploadStoreRespons response) {
                super.onLogicFailure(response);
                dismissDialog();
                ToastUtils.show(getContext(), response.getError());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.show(getContext(), errorCode + msg);
            }
        };
        // Each file is sent under its field's item name; uploadKeys and uploadFiles share indices.
        request.setFileList(uploadFiles, uploadKeys);
        request.post(new RequestParams());
    }

    /**
     * 收集图片字段里的本地图片（录入时保存的是本地路径）
     */
    private void collectLocalImages() {
        // All four collections are rebuilt from the records on each submit, so a second attempt
        // starts fresh.
        uploadFiles.clear();
        uploadKeys.clear();
        uploadFields.clear();
        fieldImages.clear();
        for (AddNodeConfig config : nodeConfigs) {
            for (ExtField field : config.getExtFields()) {
                // Only image-type fields with a value are examined. Other fields keep their value
                // untouched and get no map entry.
                if (field.getType() != ExtField.TYPE_IMAGE || TextUtils.isEmpty(field.getItemValue())) {
                    continue;
                }
                List<FieldImage> images = JsonTools.jsonToList(field.getItemValue(), FieldImage.class);
                List<UploadImage> kept = new ArrayList<>();
                if (images != null) {
                    for (FieldImage image : images) {
                        // An image counts as local when its url names an existing, non-empty file.
                        // Any other non-empty url, including the path of a missing file, is kept
                        // as it stands.
                        File file = TextUtils.isEmpty(image.getUrl()) ? null : new File(image.getUrl());
                        if (file != null && file.exists() && file.length() > 0) {
                            uploadFiles.add(file);
                            uploadKeys.add(field.getItemName());
                            uploadFields.add(field);
                        } else if (!TextUtils.isEmpty(image.getUrl())) {
                            //已经是服务器图片
                            kept.add(createUploadImage(field, image.getUrl()));
                        }
                    }
                }
                // Each examined field gets an entry, even an empty one, so fillUploadedImages can
                // add to it and rewrite its value.
                fieldImages.put(field, kept);
            }
        }
    }

    /**
     * 上传结果按表单名（字段名+序号）对应回图片字段，写回字段值
     */
    private void fillUploadedImages(List<StoreImg> rows) {
        // Builds a lookup from each returned key to its url; rows without a key can be reached
        // only by position.
        Map<String, String> urls = new HashMap<>();
        if (rows != null) {
            for (StoreImg row : rows) {
                if (row.getKey() != null) {
                    urls.put(row.getKey(), row.getUrl());
                }
            }
        }
        for (int i = 0; i < uploadFiles.size(); i++) {
            ExtField field = uploadFields.get(i);
            // Looks up the field's item name plus the file's index. For example, a field named
            // photo whose file is third in uploadFiles is looked up as photo2.
            String url = urls.get(uploadKeys.get(i) + i);
            // The positional fallback applies only when some rows came back without a key; it
            // takes row i for file i.
            if (url == null && rows != null && i < rows.size() && urls.size() < rows.size()) {
                url = rows.get(i).getUrl();//服务器没有返回表单名时按顺序对应
            }
            if (!TextUtils.isEmpty(url)) {
                // Uploaded urls are added after the images kept as already on the server. A file
                // for which no url is found is dropped from its field.
                fieldImages.get(field).add(createUploadImage(field, url));
            }
        }
        for (Map.Entry<ExtField, List<UploadImage>> entry : fieldImages.entrySet()) {
            // Each examined field's value becomes the JSON of its images, or null when none
            // remain.
            entry.getKey().setItemValue(entry.getValue().isEmpty() ? null : JsonTools.toJson(entry.getValue()));
        }
    }

    private UploadImage createUploadImage(ExtField field, String url) {
        UploadImage image = new UploadImage();
        // Each image is titled with the field's fieldName.
        image.setTitle(field.getFieldName());
        image.setUrl(url);
        return image;
    }

    /**
     * 批量添加溯源节点
     */
    private void submitTraceNodes() {
        AddTraceNodesRequest<AddTraceNodesRespons> request = new AddTraceNodesRequest<AddTraceNodesRespons>() {
            @Override
            public void onStart() {
                super.onStart();
                // The saving dialog opens in onStart, and each callback below closes it.
                showMessageDialog("正在保存...");
            }

            @Override
            public void onLogicSuccess(AddTraceNodesRespons response) {
                super.onLogicSuccess(response);
                dismissDialog();
                ToastUtils.show(getContext(), "保存成功");
                // The result screen gets error_msg and success only when those lists are
                // non-empty. On success this screen finishes either way.
                Intent intent = new Intent(getContext(), NodeConfigResultActivity.class);
                if (response.getData() != null) {
                    List<String> errorMsg = response.getData().getErrorMsg();
                    List<AddTraceNodesRespons.Data.SuccessBean> success = response.getData().getSuccess();
                    if (!ListUtils.isEmpty(errorMsg)) {
                        intent.putExtra("error_msg", (Serializable) errorMsg);
                    }
                    if (!ListUtils.isEmpty(success)) {
                        intent.putExtra("success", (Serializable) success);
                    }
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onLogicFailure(AddTraceNodesRespons response) {
                super.onLogicFailure(response);
                dismissDialog();
                ToastUtils.show(getContext(), response.getError());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.show(getContext(), msg + errorCode);
            }
        };
        // All node records go in one request, each already holding the comma-joined batch ids and
        // codes.
        request.setJsonContent(nodeConfigs);
        request.post(new RequestParams());
    }
}
