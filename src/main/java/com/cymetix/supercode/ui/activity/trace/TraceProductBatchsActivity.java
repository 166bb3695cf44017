/*
 * Shows a paged, pull-to-refresh list of product batches and lets the user pick batches to record
 * trace data for. onCreate binds the views, and initStateView wires the list, its adapter, the
 * header and the listeners. autoRefresh loads page 1 through loadBatches, and each load-more call
 * asks for pageIndex + 1. batches is the list the adapter draws and that loadBatches and delete
 * change in place. selectedBatches collects the checked rows, and onBtnClickedAdd passes them to
 * TraceNodesActivity only when they all belong to one product.
 */
package com.cymetix.supercode.ui.activity.trace;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.cymetix.EditMode;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetDeleteRecordResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.activity.trace.batch.ProductBatchCell;
import com.cymetix.supercode.ui.activity.trace.node.TraceInfosActivity;
import com.cymetix.supercode.ui.activity.trace.node.TraceNodesActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.trace.ProductBatchEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TraceProductBatchsActivity extends StateViewActivity {
    @Bind(R.id.stateView)
    StateView stateView;




    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRecyclerView;

    @Bind(R.id.textview_selected_num)
    TextView mTextViewSelectedNum;

    /**
     * The adapter holds this same list object, so it is changed in place with clear, addAll and
     * remove, followed by notifyDataSetChanged; assigning a new list would leave the adapter
     * showing the old one.
     */
    List<ProductBatchEntity> batches = new ArrayList<>();
    /**
     * Filled and emptied only by the check toggle in convert; contains and remove rely on
     * ProductBatchEntity equality.
     */
    List<ProductBatchEntity> selectedBatches = new ArrayList<>();

    /**
     * Last page that loaded successfully; it is set only in onSuccess, and load-more requests the
     * page after it.
     */
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base onCreate runs.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_batch_list_activity);
        // Must follow setContentView, because the bound ids are looked up in the inflated layout.
        ButterKnife.bind(this);

        setTitleBarColor(R.color.nav_background);

        initStateView();
    }

    protected void initStateView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        CommonAdapter adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
        // initListeners ends with autoRefresh, so the layout manager and adapter are set up first,
        // before any data arrives.
        setupRefreshHeader(mPtrClassicFrameLayout);
        initListeners();

        // The bottom panel with the selected count and add-trace button appears only when
        // powerTrace.hasPower(1) is true.
        showBottomPanel(UserEntity.sharedInstance().powerTrace.hasPower(1));

        addSearchHeader();

        findViewById(R.id.btn_add).setVisibility(View.GONE);
    }

    private void addSearchHeader() {
        // Inflated with a null parent, so the layout params are set explicitly below, with a
        // height of 134dp converted to pixels.
        View headerView = LayoutInflater.from(this).inflate(R.layout.trace_batch_list_head_search, null);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(134));
        headerView.setLayoutParams(lp);
        mRecyclerView.addHeaderView(headerView);


        headerView.findViewById(R.id.imageview_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner with an empty code list and SCAN_MODES[8]; startActivity is
                // used, so this screen receives no scan result.
                ArrayList enums = new ArrayList<>();
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(CaptureActivity.EXTRA_SCAN_MODE, CaptureActivity.SCAN_MODES[8]);
                bundle.putSerializable(CaptureActivity.EXTRA_CODE_LIST, (Serializable) enums);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void showBottomPanel(boolean hasPower) {
        View viewBottomPanel = findViewById(R.id.panel_bottom);
        if (hasPower) {
            viewBottomPanel.setVisibility(View.VISIBLE);

        } else {
            viewBottomPanel.setVisibility(View.GONE);
        }
    }

    private CommonAdapter createAdapter() {
        // Read once when the adapter is built, so each row's check and bottom-panel visibility
        // follow the permission at that moment.
        final boolean hasPower = UserEntity.sharedInstance().powerTrace.hasPower(1);
        return new CommonAdapter<ProductBatchEntity>(this, R.layout.product_batch_cell, batches) {
            @Override
            public void convert(ViewHolder holder, final ProductBatchEntity entity, int position) {
                // The row's root view is cast to ProductBatchCell, so the product_batch_cell
                // layout must have that type as its root.
                final ProductBatchCell cell = (ProductBatchCell) holder.itemView;

                cell.bindData(TraceProductBatchsActivity.this, entity);
                // Recycled cells may still carry another row's state, so the selection is rebuilt
                // from selectedBatches on every bind.
                cell.setSelected(selectedBatches.contains(entity));
                holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonDialogFragment dialog = new CommonDialogFragment();
                        dialog.setTitle("确定删除该批次？")
                                .setLeftText("取消")
                                .setRightText("确定")
                                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                                    @Override
                                    public void onLeftClick(View v) {

                                    }

                                    @Override
                                    public void onRightClick(View v) {
                                        // The progress dialog shown here is closed in onFinish,
                                        // after either success or error.
                                        showMessageDialog("正在删除...");
                                        HttpClient.getNetWorkTask()
                                                .submitProductBatchId("DeleteSingleProductBatch",
                                                        entity.strID,
                                                        AppTools.getToken(getContext()),
                                                        AppTools.getClientType(getContext()),
                                                        AppTools.VERSION)
                                                .enqueue(new MyCallback<BaseResponse<GetDeleteRecordResponse>>() {
                                                    @Override
                                                    public void onSuccess(Object data) {
                                                        ToastUtils.show(getContext(), "刪除成功");
                                                        // Removes the entity from the shared list and
                                                        // redraws every row; no request is made to reload
                                                        // the list.
                                                        batches.remove(entity);
                                                        mRecyclerView.getAdapter().notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void onError(String code, String message) {
                                                        ToastUtils.show(getContext(), message);
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        dismissDialog();
                                                    }
                                                });
                                    }
                                });

                        dialog.show(TraceProductBatchsActivity.this.getSupportFragmentManager(), "删除批次");
                    }
                });

                holder.setOnClickListener(R.id.imageview_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cell is toggled first and the list is then synced to its new state.
                        // For example, checking two rows sets the count text to 2.
                        cell.toggleSelected();
                        if (cell.isSelected()) {
                            selectedBatches.add(entity);
                        } else {
                            selectedBatches.remove(entity);
                        }
                        mTextViewSelectedNum.setText(String.valueOf(selectedBatches.size()));
                    }
                });

                holder.setOnClickListener(R.id.btn_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The per-row add action wraps only this entity in a new list, so no
                        // same-product check is needed.
                        List selectedList = new ArrayList();
                        selectedList.add(entity);
                        startTraceNodes(selectedList);
                    }
                });

                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), TraceInfosActivity.class);
                        intent.putExtra(EditMode.kEditData, entity);
                        startActivity(intent);
                    }
                });

                holder.setVisible(R.id.btn_copy, false);
                holder.setVisible(R.id.btn_edit, false);
                // The bottom panel and check box are shown only when the user has trace power and
                // the batch is not a micro page.
                holder.setVisible(R.id.panel_bottom, hasPower && entity.isMicroPage() == false);
                holder.setVisible(R.id.imageview_check, hasPower && entity.isMicroPage() == false);

                // Unlike hasPower above, the delete permission is read again on every bind.
                boolean canDelete = UserEntity.sharedInstance().powerProductBatch.hasPower(8);
                holder.setVisible(R.id.btn_delete, canDelete);
            }
        };
    }

    private void initListeners() {
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without an online login, the refresh ends at once and nothing is loaded.
                if (UserEntity.sharedInstance().isOnlineLogin) {
                    if (ListUtils.isEmpty(batches)) {
                        showLoading();
                    }
                    loadBatches(1);
                } else {
                    frame.refreshComplete();
                }
            }

        });
        // Starts the first load: the header animates and onRefreshBegin runs, which calls
        // loadBatches(1).
        mPtrClassicFrameLayout.autoRefresh();
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadBatches(pageIndex + 1);
            }
        });
        setupRecyclerNoLoadMore(mRecyclerView);
    }

    @OnClick(R.id.btn_add_trace)
    public void onBtnClickedAdd(View view) {
        // With nothing selected, only a toast is shown.
        if (ListUtils.isEmpty(selectedBatches)) {
            ToastUtils.show(getContext(), "请选择产品批次录溯源！");
        } else {
            ProductBatchEntity first = selectedBatches.get(0);
            // Each batch from index 1 on is compared with the first by product.strID. For
            // selections A, A, B the loop stops at index 2, shows a toast and returns without
            // starting the next screen.
            for (int i = 1; i < selectedBatches.size(); i++) {
                ProductBatchEntity entity = selectedBatches.get(i);
                if (!first.product.strID.equals(entity.product.strID)) {
                    ToastUtils.show(getContext(), "所选产品批次不属于同一个产品");
                    return;
                }
            }

            startTraceNodes(selectedBatches);
        }
    }

    private void startTraceNodes(List<ProductBatchEntity> selectedList) {
        Intent intent = new Intent(this, TraceNodesActivity.class);
        // Both callers pass an ArrayList, which lets the list go into the intent as a Serializable
        // extra.
        intent.putExtra(EditMode.kEditData, (Serializable) selectedList);
        startActivity(intent);
    }

    public void loadBatches(final int page) {
        // The full loading state is shown only while the list is empty, so a refresh over existing
        // rows keeps them visible.
        if (ListUtils.isEmpty(batches)) {
            showLoading();
        }

        NetDataTask.getProductBatches(null, null, page, new JgwCallback<List<ProductBatchEntity>>() {
            @Override
            public void onSuccess(List<ProductBatchEntity> data) {
                // Page 1 replaces the whole list: it is cleared first, and an empty or null result
                // shows the no_product_batch text instead of rows.
                if (page == 1) {
                    batches.clear();
                    if (ListUtils.isEmpty(data)) {
                        setEmptyText(getResources().getString(R.string.no_product_batch));
                    } else {
                        showContent();
                        batches.addAll(data);
                    }
                    // A full page keeps load-more on: 20 items enable it, while 12 items or a null
                    // result disable it.
                    mRecyclerView.setHasLoadMore(data != null && data.size() >= 20);
                    mPtrClassicFrameLayout.refreshComplete();
                } else {
                    // Later pages are appended, and an empty page turns load-more off.
                    mRecyclerView.onLoadMoreComplete();
                    if (ListUtils.isEmpty(data)) {
                        mRecyclerView.setHasLoadMore(false);
                    } else {
                        batches.addAll(data);
                        // a page shorter than 20 items means there is nothing more to load
                        mRecyclerView.setHasLoadMore(data.size() >= 20);
                    }
                }
                // Set only on success, so after a failed load-more the next attempt asks for the
                // same page again.
                pageIndex = page;
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int error, Throwable exception) {
                // Stops whichever indicator this request belongs to, chosen by page: the pull
                // header for page 1, the load-more footer for any other page.
                if (page == 1) {
                    mPtrClassicFrameLayout.refreshComplete();
                } else {
                    mRecyclerView.onLoadMoreComplete();
                }
                showErrorText(msg);
                dismissDialog();
            }

            @Override
            public void onStart() {
                // Ends the refresh or load-more indicator as soon as the request starts, chosen by
                // page the same way as in onError.
                if (page == 1) {
                    mPtrClassicFrameLayout.refreshComplete();
                } else {
                    mRecyclerView.onLoadMoreComplete();
                }
            }
        });
    }
}
