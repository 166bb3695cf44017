/*
 * Lists the trace records already entered for one batch, loaded by batch ID with pull-to-refresh
 * and a retry view when the first load fails. Deleting a row asks for confirmation, then updates
 * the list, the row numbers and the batch's node count locally. Editing a row first fetches its
 * node configuration, merges it with copies of the record's item values and hands the result to
 * TraceInfoEditActivity. Adding opens TraceNodesActivity for this batch. An edit or add returning
 * RESULT_OK closes this screen with RESULT_OK, while a delete sets RESULT_OK and keeps the screen
 * open.
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.cymetix.Basic.Product.TraceNodeEntity;
import com.cymetix.Basic.Product.TraceNodeItemEntity;
import com.cymetix.EditMode;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.batch.DeleteSingleNodeRequest;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.trace.ProductBatchEntity;
import com.cymetix.trace.TraceRecordEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 溯源信息：一个产品批次已录入的溯源记录
 * 传入 EditMode.kEditData = ProductBatchEntity
 * 每条记录可编辑（TraceInfoEditActivity）、删除；底部按钮为该批次录入新的溯源信息（TraceNodesActivity）。
 */
public class TraceInfosActivity extends StateViewActivity {

    private PtrClassicFrameLayout mPtrClassicFrameLayout;
    private RecyclerViewFinal mRvList;
    private TextView mNoneDataView;

    private ProductBatchEntity batch;
    /**
     * This same list instance backs the adapter, so it is only changed in place with clear, addAll
     * and remove, and never reassigned.
     */
    private List<TraceRecordEntity> records = new ArrayList<>();
    private CommonAdapter<TraceRecordEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_infos);
        setTitle(getResources().getString(R.string.trace_info));

        Serializable data = getIntent().getSerializableExtra(EditMode.kEditData);
        if (data instanceof ProductBatchEntity) {
            batch = (ProductBatchEntity) data;
        } else {
            batch = new ProductBatchEntity();
        }

        mPtrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_rv_layout);
        mRvList = (RecyclerViewFinal) findViewById(R.id.rv_list);
        mNoneDataView = (TextView) findViewById(R.id.tv_none_data);

        initHeader();
        initList();
        initAddButton();

        // Only the first load shows the full loading state; pull-to-refresh calls loadRecords
        // directly.
        showLoading();
        loadRecords();
    }

    private void initHeader() {
        TextView batchName = (TextView) findViewById(R.id.textview_batch_name);
        TextView productName = (TextView) findViewById(R.id.textview_product_name);
        batchName.setText(batch.strName);
        productName.setText(batch.product == null ? "" : batch.product.strName);
    }

    private void initList() {
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<TraceRecordEntity>(this, R.layout.trace_info_item_cell, records) {
            @Override
            protected void convert(ViewHolder holder, final TraceRecordEntity record, int position) {
                // The cast relies on the root of trace_info_item_cell being a TraceInfoItemCell.
                // The click listeners are set on every bind, so a recycled row always acts on the
                // record it currently shows.
                TraceInfoItemCell cell = (TraceInfoItemCell) holder.itemView;
                cell.bindRecord(record, TraceInfosActivity.this);
                cell.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(record);
                    }
                });
                cell.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editRecord(record);
                    }
                });
            }
        };
        mRvList.setAdapter(adapter);
        setupRecyclerNoLoadMore(mRvList);
        // All records for the batch arrive in one response, so paging is switched off.
        mRvList.setHasLoadMore(false);

        setupRefreshHeader(mPtrClassicFrameLayout);
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRecords();
            }
        });
    }

    //有录入权限且不是微页批次时可录入溯源信息
    private boolean canInput() {
        // Uses the same rule as the detail screen's add button: the trace permission check and a
        // batch that is not a micro page.
        return UserEntity.sharedInstance().powerTrace.hasPower(1) && !batch.isMicroPage();
    }

    private void initAddButton() {
        Button addButton = (Button) findViewById(R.id.btn_add_trace);
        addButton.setVisibility(canInput() ? View.VISIBLE : View.GONE);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClickedAdd(v);
            }
        });
    }

    public void onBtnClickedAdd(View view) {
        List<ProductBatchEntity> batches = new ArrayList<>();
        batches.add(batch);
        Intent intent = new Intent(this, TraceNodesActivity.class);
        intent.putExtra(EditMode.kEditData, (Serializable) batches);
        // Unlike the detail screen, this starts TraceNodesActivity for a result, so a successful
        // add closes this screen through onActivityResult.
        startActivityForResult(intent, EditMode.nActivityCode_Add);
    }

    private void loadRecords() {
        NetDataTask.getTraceRecords(batch.strID, new JgwCallback<List<TraceRecordEntity>>() {
            @Override
            public void onSuccess(List<TraceRecordEntity> data) {
                // A null or empty response leaves the list empty, and the empty-data view then
                // shows.
                records.clear();
                if (!ListUtils.isEmpty(data)) {
                    records.addAll(data);
                }
                //序号
                for (int i = 0; i < records.size(); i++) {
                    records.get(i).traceNode.nIndex = i + 1;
                }
                showContent();
                mNoneDataView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String message, int code, Throwable throwable) {
                // With nothing on screen yet, a full error view with a retry action replaces the
                // list. Otherwise the current rows stay and only a toast appears, using the
                // generic server error text when the message is empty.
                if (ListUtils.isEmpty(records)) {
                    showErrorWithAction(SERVER_ERROR_TEXT, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            loadRecords();
                        }
                    });
                } else {
                    ToastUtils.showShort(message == null || message.length() == 0 ? SERVER_ERROR_TEXT : message);
                }
            }

            // onSuccess never calls notifyDataSetChanged, so the list redraw depends on this
            // callback, which also ends the pull-to-refresh animation.
            @Override
            public void onStart() {
                mPtrClassicFrameLayout.refreshComplete();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void confirmDelete(final TraceRecordEntity record) {
        CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setTitle("确定删除该溯源信息？")
                .setLeftText(getResources().getString(R.string.cancel))
                .setRightText(getResources().getString(R.string.ok))
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                    }

                    @Override
                    public void onRightClick(View v) {
                        deleteRecord(record);
                    }
                });
        // The second argument is the fragment tag used by the fragment manager.
        dialog.show(getSupportFragmentManager(), "删除溯源信息");
    }

    private void deleteRecord(final TraceRecordEntity record) {
        DeleteSingleNodeRequest<BaseApiResponse> request = new DeleteSingleNodeRequest<BaseApiResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showMessageDialog("正在删除...");
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                super.onLogicSuccess(response);
                dismissDialog();
                ToastUtils.showShort("删除成功");
                // Removes by object, then renumbers so the sequence stays contiguous; deleting the
                // second of three records leaves rows numbered 1 and 2.
                records.remove(record);
                for (int i = 0; i < records.size(); i++) {
                    records.get(i).traceNode.nIndex = i + 1;
                }
                // The local count is kept from going below zero if it was already 0.
                if (batch.nTraceNodeCount > 0) {
                    batch.nTraceNodeCount--;
                }
                adapter.notifyDataSetChanged();
                mNoneDataView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                // The result is set but the screen stays open, so the caller learns of the
                // deletion when the user leaves.
                setResult(RESULT_OK);
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                super.onLogicFailure(response);
                dismissDialog();
                ToastUtils.showShort(response.getError());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.showShort(msg);
            }
        };
        // The delete is keyed by the record's own ID, not its node's ID.
        request.setTraceNodeID(record.strID);
        request.post(new RequestParams());
    }

    //取该记录所属节点的配置，再进入编辑
    private void editRecord(final TraceRecordEntity record) {
        // The loading dialog is dismissed in onStart, before onSuccess or onError shows any
        // message.
        showLoadingDialog();
        NetDataTask.getFirstTraceNode(record.traceNode.strID, new JgwCallback<TraceNodeEntity>() {
            @Override
            public void onSuccess(TraceNodeEntity node) {
                // A null node is treated as a node that no longer exists, and no edit screen
                // opens.
                if (node == null) {
                    ToastUtils.showShort("该溯源节点已不存在");
                    return;
                }
                openTraceInfoEdit(record, node);
            }

            @Override
            public void onError(String message, int code, Throwable throwable) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onStart() {
                dismissDialog();
            }
        });
    }

    private void openTraceInfoEdit(TraceRecordEntity record, TraceNodeEntity node) {
        // A node whose product has no ID borrows the batch's product.
        if (node.product == null || node.product.strID == null || node.product.strID.length() == 0) {
            node.product = batch.product;
        }

        //编辑用的副本：节点配置 + 已录入的内容
        TraceRecordEntity editRecord = new TraceRecordEntity();
        editRecord.strID = record.strID;
        editRecord.batch = batch;
        editRecord.traceNode = node;
        for (TraceNodeItemEntity item : record.getItems()) {
            editRecord.getItems().add(item.copy());
        }
        //编辑页改的是节点的字段：节点的字段换成记录的副本
        for (int i = 0; i < node.items().size(); i++) {
            for (TraceNodeItemEntity item : editRecord.getItems()) {
                if (node.items().get(i).strFieldKey.equals(item.strFieldKey)) {
                    item.syncNodeConfig(node.items().get(i));
                    node.items().set(i, item);
                    break;
                }
            }
        }

        Intent intent = new Intent(this, TraceInfoEditActivity.class);
        intent.putExtra(EditMode.kEditData, editRecord);
        // Modify mode with the modify request code; onActivityResult closes this screen when the
        // edit is saved.
        intent.putExtra(EditMode.kEditMode, EditMode.Modify);
        startActivityForResult(intent, EditMode.nActivityCode_Modify);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deletes never arrive here: they only set the result, in deleteRecord.
        if (resultCode == RESULT_OK
                && (requestCode == EditMode.nActivityCode_Modify || requestCode == EditMode.nActivityCode_Add)) {
            //保存后编辑页已打开该批次新的溯源信息页，本页关闭
            setResult(RESULT_OK);
            finish();
        }
    }
}
