/*
 * Lists product batches from the local database page by page and acts on them. Tapping a row opens
 * its details, and a row can be ticked for batch node entry. Rows also offer viewing and recording
 * nodes and, when logged in with the matching powers, editing, copying and deleting. Ticked
 * batches live in selectedBatches keyed by ProductBatchID, and each reload rewrites the isSelect
 * flag of each loaded Batch from that map, so the row icons stay in step with it. BatchAdapter
 * binds each row and attaches small listener objects that call back into the activity's
 * package-level methods. Save and reset events arrive over EventBus to reload the list or clear
 * the ticks. Deleting goes to the server first and only then removes the batch from the list and
 * the local database.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.cymetix.UserEntity;
import com.cymetix.powercodedefinition.Power;
import com.cymetix.powercodedefinition.Power_ProductBatch;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.BatchDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetDeleteRecordResponse;
import com.cymetix.supercode.receiver.ResetEvent;
import com.cymetix.supercode.receiver.SaveEvent;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercodecommonui.UIHoldSearchView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 产品批次列表（离线模式首页的“产品批次”）：数据来自本地数据库（同步下来的批次，LitePal BatchDao）。
 * 每行：勾选（批量录入节点）、查看节点、录入节点；在线登录时按权限显示编辑、复制、删除。
 * 列表适配器和行内按钮的监听器见文末的内部类 BatchAdapter 等。
 */
public class ProductBatchListActivity extends BaseListActivity {

    /**
     * Rows per page; a page that comes back with this many rows allows another load-more.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 是否在线登录（登录状态为 1），适配器 BatchAdapter 读这个字段；
     * 在 super.onCreate 之前取好，值与 StateViewActivity 里的同名字段相同。
     */
    boolean loggedIn;

    /**
     * Backing list of BatchAdapter; loadData changes it only on the UI thread.
     */
    private List<Batch> batches = new ArrayList<>();
    /**
     * Carries the page read on the worker thread over to the UI runnable.
     */
    private List<Batch> pageBatches;
    //已勾选的批次，key 为 ProductBatchID
    private Map<String, Batch> selectedBatches = new LinkedHashMap<>();

    private View panelBottom;
    private TextView tvSelectedNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first, before super.onCreate, so the flag is set before any base-class setup and
        // before the adapter reads it.
        loggedIn = new UserDao().isLoggedIn(this);
        title = getString(R.string.product_batch);
        searchHint = getString(R.string.search_product_batch);
        searchActivityClass = BatchListSearchActivity.class;
        showDivider = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_batch_list;
    }

    /**
     * 搜索框作为列表的头部（适配器里的位置因此要减去 1），底部为批量录入、新增批次
     */
    @Override
    protected void initViews() {
        // The search box is added as a list header that opens the separate search activity; it
        // does not filter this list.
        UIHoldSearchView searchHeader = UIHoldSearchView.create(this);
        searchHeader.setHoldText(R.string.search_product_batch);
        searchHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索页点击批次直接进入批次详情
                Intent intent = new Intent(getContext(), searchActivityClass);
                intent.putExtra("FROM", 2);
                startActivity(intent);
            }
        });
        mRvList.addHeaderView(searchHeader);

        panelBottom = findViewById(R.id.panel_bottom);
        tvSelectedNum = (TextView) findViewById(R.id.textview_selected_num);
        View btnAdd = findViewById(R.id.btn_add);
        View btnAddTrace = findViewById(R.id.btn_add_trace);

        // Adding needs loggedIn from UserDao plus the add power, while node entry checks
        // UserEntity's online flag through canRecordNodes, so the two buttons depend on different
        // sources.
        boolean canAdd = loggedIn && UserEntity.sharedInstance().powerProductBatch.hasPower(Power.PowerCode_Add);
        boolean canSelect = canRecordNodes();
        btnAdd.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        btnAddTrace.setVisibility(canSelect ? View.VISIBLE : View.GONE);
        tvSelectedNum.setVisibility(canSelect ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_selected_label).setVisibility(canSelect ? View.VISIBLE : View.GONE);
        // The bottom panel is hidden only when neither adding nor selecting is allowed.
        panelBottom.setVisibility(canAdd || canSelect ? View.VISIBLE : View.GONE);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddBatchActivity.class));
            }
        });
        btnAddTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSelectedBatches();
            }
        });
        // Shows 0 at start, since nothing is ticked yet.
        updateSelectedNum();
    }

    /**
     * 离线时总能录入节点，在线时需要溯源录入权限
     */
    private boolean canRecordNodes() {
        UserEntity user = UserEntity.sharedInstance();
        // For example, an offline login returns true whatever the powers are, while an online
        // login without the trace view power returns false and hides the tick count and the batch
        // entry button.
        return !user.isOnlineLogin || user.powerTrace.hasPower(Power.PowerCode_View);
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        // BatchAdapter binds straight to batches and keeps this activity so that its row listeners
        // can call toggleSelect, deleteBatch and the other actions.
        adapter = new BatchAdapter(this, this, R.layout.listitem_product_batch, batches);
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        Intent intent = new Intent(getContext(), ProductBatchDetailsActivity.class);
        intent.putExtra("ProductBatch", batches.get(position));
        startActivity(intent);
    }

    @Override
    protected void loadData(final int page, final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread; the page reaches the UI thread through the pageBatches
                // field.
                pageBatches = new BatchDao().searchPage(PAGE_SIZE, page, key);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtils.isEmpty(pageBatches)) {
                            pageBatches = new ArrayList<>();
                        }
                        nextPage = page + 1;
                        // Page 1 means a fresh load, such as the first load or a reload after a
                        // save event, so the old rows are dropped.
                        if (page == 1) {
                            batches.clear();
                        }
                        //重新加载后保留勾选状态
                        for (Batch batch : pageBatches) {
                            // Reloaded rows are new Batch objects. A ticked ID sets isSelect to 1
                            // and replaces its map entry with the new object, so later toggles and
                            // batch entry use the instance shown in the list. IDs not on this page
                            // stay in the map unchanged.
                            if (selectedBatches.containsKey(batch.getProductBatchID())) {
                                batch.setIsSelect(1);
                                selectedBatches.put(batch.getProductBatchID(), batch);
                            } else {
                                batch.setIsSelect(0);
                            }
                        }
                        addBatches(pageBatches);
                        // For example, 20 rows may mean more exist, while 13 rows marks the last
                        // page.
                        mRvList.setHasLoadMore(pageBatches.size() >= PAGE_SIZE);
                        llNoneData.setVisibility(ListUtils.isEmpty(batches) ? View.VISIBLE : View.GONE);
                        stateView.showContent();
                        refreshLayout.refreshComplete();
                        mRvList.onLoadMoreComplete();
                        refreshAdapter();
                    }
                });
            }
        }).start();
    }

    private synchronized void addBatches(List<Batch> list) {
        batches.addAll(list);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /*------------------------------------------- 列表行里的按钮 -------------------------------------------*/

    /**
     * 勾选/取消勾选批次
     *
     * @param index 批次在列表中的位置
     */
    void toggleSelect(Batch batch, int index) {
        // Selection is keyed by ProductBatchID, so two Batch objects with the same ID count as one
        // tick. The isSelect flag is updated too, because the row icon is drawn from it.
        if (selectedBatches.containsKey(batch.getProductBatchID())) {
            selectedBatches.remove(batch.getProductBatchID());
            batch.setIsSelect(0);
        } else {
            selectedBatches.put(batch.getProductBatchID(), batch);
            batch.setIsSelect(1);
        }
        // index arrives with the header offset already removed, and any value outside the list
        // falls back to a full refresh instead of a single-item update.
        if (index >= 0 && index < batches.size()) {
            adapter.notifyItemChanged(index);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateSelectedNum();
    }

    /**
     * 删除批次（在线，需要删除权限）：服务器删除成功后删除本地批次
     */
    void deleteBatch(final Batch batch) {
        // Only the right button acts; the left one just closes the dialog.
        CommonDialogFragment dialog = CommonDialogFragment.newInstance();
        dialog.setTitle("确定删除该批次？").setLeftText("取消").setRightText("确定")
            .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                @Override
                public void onLeftClick(View v) {
                }

                @Override
                public void onRightClick(View v) {
                    submitDelete(batch);
                }
            });
        dialog.show(getSupportFragmentManager(), "删除批次");
    }

    private void submitDelete(final Batch batch) {
        showMessageDialog("正在删除...");
        // The progress dialog is dismissed in onFinish, whatever the outcome of the request.
        HttpClient.getNetWorkTask()
            .submitProductBatchId("DeleteSingleProductBatch", batch.getProductBatchID(), AppTools.getToken(getContext()),
                AppTools.getClientType(getContext()), AppTools.VERSION)
            .enqueue(new MyCallback<BaseResponse<GetDeleteRecordResponse>>() {
                @Override
                public void onSuccess(Object data) {
                    onBatchDeleted(batch);
                }

                @Override
                public void onEmptyData(String code, String errorMessage) {
                    //删除接口成功时可能不返回数据
                    onBatchDeleted(batch);
                }

                @Override
                public void onError(String code, String errorMessage) {
                    // On error nothing local changes: the batch stays in the list, in the
                    // selection and in the database.
                    ToastUtils.show(getContext(), errorMessage);
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
    }

    /**
     * Updates the in-memory list, the selection and the count first, then deletes the local record
     * on a separate thread so the database write runs off the UI thread.
     */
    private void onBatchDeleted(final Batch batch) {
        ToastUtils.show(getContext(), "删除成功");
        selectedBatches.remove(batch.getProductBatchID());
        // List.remove(Object) removes the first element equal to the batch that the row was bound
        // with.
        batches.remove(batch);
        llNoneData.setVisibility(ListUtils.isEmpty(batches) ? View.VISIBLE : View.GONE);
        refreshAdapter();
        updateSelectedNum();
        new Thread(new Runnable() {
            @Override
            public void run() {
                new BatchDao().deleteByProductBatchId(batch.getProductBatchID());
            }
        }).start();
    }

    /**
     * Editing and copying open the same screen with the same batch extra; only the title passed
     * along differs.
     */
    void editBatch(Batch batch) {
        Intent intent = new Intent(getContext(), EditBatchActivity.class);
        intent.putExtra("ProductBatch", batch);
        intent.putExtra("title", "编辑产品批次");
        startActivity(intent);
    }

    void copyBatch(Batch batch) {
        Intent intent = new Intent(getContext(), EditBatchActivity.class);
        intent.putExtra("ProductBatch", batch);
        intent.putExtra("title", "复制产品批次");
        startActivity(intent);
    }

    /**
     * 给单个批次录入节点
     */
    private void recordNodes(Batch batch) {
        // A single batch goes through the same path as a multi-selection, wrapped in a one-item
        // list with its own product ID.
        List<Batch> checked = new ArrayList<>();
        checked.add(batch);
        openNodeConfig(batch.getProductID(), checked);
    }

    /**
     * 给勾选的批次批量录入节点，勾选的批次必须属于同一个产品
     */
    private void recordSelectedBatches() {
        // The batch entry button stays usable with nothing ticked, so the empty case is caught
        // here.
        if (selectedBatches.isEmpty()) {
            ToastUtils.show(getContext(), "请选择产品批次录溯源！");
            return;
        }
        // LinkedHashMap keeps the order in which batches were ticked, so the first ticked batch
        // sets the product that the others are compared against.
        List<Batch> checked = new ArrayList<>(selectedBatches.values());
        String productId = checked.get(0).getProductID();
        for (int i = 1; i < checked.size(); i++) {
            String id = checked.get(i).getProductID();
            // The comparison is null-safe, so two null product IDs count as equal. For example,
            // ticks with product IDs A, A, B stop at the third one with a toast and open nothing.
            if (productId == null ? id != null : !productId.equals(id)) {
                ToastUtils.show(getContext(), "所选产品批次不属于同一个产品");
                return;
            }
        }
        openNodeConfig(productId, checked);
    }

    private void openNodeConfig(String productId, List<Batch> checked) {
        Intent intent = new Intent(getContext(), NodeConfigActivity.class);
        intent.putExtra("FROM", 3);
        intent.putExtra("product_id", productId);
        // The cast picks the Serializable overload of putExtra; both callers pass an ArrayList.
        intent.putExtra("checked_list", (Serializable) checked);
        startActivity(intent);
    }

    private void updateSelectedNum() {
        // tvSelectedNum is only assigned in initViews, and this check keeps earlier calls from
        // failing.
        if (tvSelectedNum != null) {
            tvSelectedNum.setText(String.valueOf(selectedBatches.size()));
        }
    }

    private void clearSelection() {
        // Clears both the map and the flag on each loaded row, since the adapter draws the tick
        // icon from the flag.
        selectedBatches.clear();
        for (Batch batch : batches) {
            batch.setIsSelect(0);
        }
        refreshAdapter();
        updateSelectedNum();
    }

    /*------------------------------------------------ 事件 ------------------------------------------------*/

    /**
     * 新增、编辑、复制批次保存后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveEvent(SaveEvent event) {
        // Reloads from page 1 with the current search keyword, which also reapplies the ticks
        // still held in the map.
        if (event.getSave()) {
            loadData(1, keyword);
        }
    }

    /**
     * 从节点录入返回时清除勾选
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetEvent(ResetEvent event) {
        if (event.getReset()) {
            clearSelection();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, and EventBus throws when the same subscriber
        // registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy means events are still received while the screen is
        // stopped behind another one, such as the edit screen that posts a save event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Static nested adapter that holds an explicit reference to the activity. convert sets the
     * visibility of each control on every bind, because row views are recycled.
     */
    static class BatchAdapter extends CommonAdapter<Batch> {
        final ProductBatchListActivity activity;

        BatchAdapter(final ProductBatchListActivity activity, final Context context, final int layoutId, final List batches) {
            super(context, layoutId, batches);
            this.activity = activity;
        }

        @Override
        public void convert(final ViewHolder viewHolder, final Batch batch, final int position) {
            // The search header added in initViews takes the first adapter position, so the
            // batch's index in batches is one less.
            final int index = position - 1;
            final TextView tvViewNodes = viewHolder.getView(R.id.btn_select);
            final TextView tvRecordNodes = viewHolder.getView(R.id.btn_do_select);
            final ImageView ivSelect = viewHolder.getView(R.id.iv_select);
            final TextView tvEdit = viewHolder.getView(R.id.btn_edit);
            final TextView tvCopy = viewHolder.getView(R.id.btn_copy);
            final ImageView ivDelete = viewHolder.getView(R.id.iv_batch_delete);
            // Rows with trace type 0 get the view and record node controls. When logged in online,
            // recording and ticking also need the trace view power; offline they are always shown.
            if (batch.getTraceType() == 0) {
                tvViewNodes.setVisibility(View.VISIBLE);
                if (UserEntity.sharedInstance().isOnlineLogin) {
                    if (UserEntity.sharedInstance().powerTrace.hasPower(Power.PowerCode_View)) {
                        tvRecordNodes.setVisibility(View.VISIBLE);
                        ivSelect.setVisibility(View.VISIBLE);
                    }
                    else {
                        tvRecordNodes.setVisibility(View.GONE);
                        ivSelect.setVisibility(View.GONE);
                    }
                }
                else {
                    tvRecordNodes.setVisibility(View.VISIBLE);
                    ivSelect.setVisibility(View.VISIBLE);
                }
            }
            else {
                tvViewNodes.setVisibility(View.GONE);
                tvRecordNodes.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not
                // shift.
                ivSelect.setVisibility(View.INVISIBLE);
            }
            if (this.activity.loggedIn) {
                // When logged in, the view nodes button is shown for every trace type, overriding
                // the choice made above.
                tvViewNodes.setVisibility(View.VISIBLE);
                final boolean canEdit = UserEntity.sharedInstance().powerProductBatch.hasPower(Power.PowerCode_Edit);
                final boolean canCopy = UserEntity.sharedInstance().powerProductBatch.hasPower(Power_ProductBatch.PowerCode_Copy);
                if (canEdit) {
                    tvEdit.setVisibility(View.VISIBLE);
                }
                else {
                    tvEdit.setVisibility(View.GONE);
                }
                if (canCopy) {
                    tvCopy.setVisibility(View.VISIBLE);
                }
                else {
                    tvCopy.setVisibility(View.GONE);
                }
                if (UserEntity.sharedInstance().powerProductBatch.hasPower(Power.PowerCode_Delete)) {
                    ivDelete.setVisibility(View.VISIBLE);
                }
                else {
                    ivDelete.setVisibility(View.GONE);
                }
                // Hide the whole action row when none of its buttons is shown
                if (canCopy || canEdit || tvViewNodes.getVisibility() != View.GONE || tvRecordNodes.getVisibility() != View.GONE) {
                    ((View)tvViewNodes.getParent()).setVisibility(View.VISIBLE);
                }
                else {
                    ((View)tvViewNodes.getParent()).setVisibility(View.GONE);
                }
            }
            else {
                // When logged out, edit, copy and view nodes are hidden, and delete is made
                // INVISIBLE so its space is kept.
                tvEdit.setVisibility(View.GONE);
                tvCopy.setVisibility(View.GONE);
                ivDelete.setVisibility(View.INVISIBLE);
                tvViewNodes.setVisibility(View.GONE);
            }
            viewHolder.setText(R.id.tv_batch_code, batch.getProductBatchCode());
            viewHolder.setText(R.id.tv_product_name, batch.getProductName());
            viewHolder.setText(R.id.tv_plots_name, batch.getPlotsName());
            final ImageView ivThumbnail = viewHolder.getView(R.id.iv_common);
            int selectIcon;
            // The icon mirrors isSelect, which toggleSelect, loadData and clearSelection keep in
            // step with selectedBatches.
            if (batch.getIsSelect() == 1) {
                selectIcon = R.mipmap.icon_batch_default_pressed;
            }
            else {
                selectIcon = R.mipmap.icon_batch_default;
            }
            viewHolder.setImageResource(R.id.iv_select, selectIcon);
            // Glide shows the default icon while the thumbnail loads and again if loading fails.
            Glide.with(this.activity.getContext()).load(batch.getThumbnail()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(ivThumbnail);
            // New listeners are created on each bind and capture this row's batch and index, so a
            // recycled view always acts on the batch it currently shows.
            viewHolder.setOnClickListener(R.id.iv_select, new ToggleSelectClickListener(this, batch, index));
            viewHolder.setOnClickListener(R.id.iv_batch_delete, new DeleteBatchClickListener(this, batch));
            viewHolder.setOnClickListener(R.id.btn_edit, new EditBatchClickListener(this, batch));
            viewHolder.setOnClickListener(R.id.btn_copy, new CopyBatchClickListener(this, batch));
            viewHolder.setOnClickListener(R.id.btn_select, new ViewNodesClickListener(this, batch));
            viewHolder.setOnClickListener(R.id.btn_do_select, new RecordNodesClickListener(this, batch));
        }
    }

    /**
     * Each listener class holds the adapter only to reach its activity, and forwards one row
     * action with the batch that was captured at bind time.
     */
    static class ToggleSelectClickListener implements View.OnClickListener {
        final BatchAdapter adapter;
        final Batch       batch;
        final int         index;

        ToggleSelectClickListener(final BatchAdapter adapter, final Batch batch, final int index) {
            this.adapter = adapter;
            this.batch = batch;
            this.index = index;
        }

        @Override
        public void onClick(final View v) {
            // 勾选/取消勾选该批次（批量录入节点）
            this.adapter.activity.toggleSelect(this.batch, this.index);
        }
    }

    static class DeleteBatchClickListener implements View.OnClickListener {
        final BatchAdapter adapter;
        final Batch       batch;

        DeleteBatchClickListener(final BatchAdapter adapter, final Batch batch) {
            this.adapter = adapter;
            this.batch = batch;
        }

        @Override
        public void onClick(final View v) {
            // 删除该批次（确认后提交服务器）
            this.adapter.activity.deleteBatch(this.batch);
        }
    }

    static class EditBatchClickListener implements View.OnClickListener {
        final BatchAdapter adapter;
        final Batch       batch;

        EditBatchClickListener(final BatchAdapter adapter, final Batch batch) {
            this.adapter = adapter;
            this.batch = batch;
        }

        @Override
        public void onClick(final View v) {
            // 编辑产品批次
            this.adapter.activity.editBatch(this.batch);
        }
    }

    static class CopyBatchClickListener implements View.OnClickListener {
        final BatchAdapter adapter;
        final Batch       batch;

        CopyBatchClickListener(final BatchAdapter adapter, final Batch batch) {
            this.adapter = adapter;
            this.batch = batch;
        }

        @Override
        public void onClick(final View v) {
            // 复制产品批次
            this.adapter.activity.copyBatch(this.batch);
        }
    }

    static class ViewNodesClickListener implements View.OnClickListener {
        final BatchAdapter adapter;
        final Batch       batch;

        ViewNodesClickListener(final BatchAdapter adapter, final Batch batch) {
            this.adapter = adapter;
            this.batch = batch;
        }

        @Override
        public void onClick(final View v) {
            // Opens the node list for this batch by its ProductBatchID; apart from the button's
            // visibility, no permission is checked here.
            final Intent intent = new Intent(this.adapter.activity.getContext(), NodeListActivity.class);
            intent.putExtra("product_batch_id", this.batch.getProductBatchID());
            this.adapter.activity.startActivity(intent);
        }
    }

    /**
     * Goes through recordNodes, so a single batch reaches node entry the same way as a ticked set.
     */
    static class RecordNodesClickListener implements View.OnClickListener {
        final BatchAdapter adapter;
        final Batch       batch;

        RecordNodesClickListener(final BatchAdapter adapter, final Batch batch) {
            this.adapter = adapter;
            this.batch = batch;
        }

        @Override
        public void onClick(final View v) {
            // Hands the batch over to the activity's own handler
            this.adapter.activity.recordNodes(this.batch);
        }
    }
}
