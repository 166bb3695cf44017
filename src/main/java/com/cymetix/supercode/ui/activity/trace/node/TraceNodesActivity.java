/*
 * Lets the user pick one of a product's trace nodes and opens either the entry screen or the
 * batch-binding screen from it. The launching intent supplies a product or a batch list, plus any
 * records already entered. The product comes from the first batch when a list is given. Those
 * records drive the row markers and are passed on to both child screens. Nodes are fetched by
 * product id into a list the adapter reads directly. Tapping a node fetches its full details
 * before editing, and an OK result from either child screen closes this one.
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.cymetix.Basic.Product.ProductEntity;
import com.cymetix.Basic.Product.TraceNodeEntity;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.ui.activity.trace.batch.BatchsMultSelectorToBindActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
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
 * @info: 溯源 选择节点
 */
public class TraceNodesActivity extends StateViewActivity {

    /**
     * Intent extra key for the list of already entered records, used both when this screen is
     * opened and when it opens the child screens.
     */
    public static String traceNodeInfosKey = "kTraceNodeInfos";

    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.stateView)
    StateView stateView;
    private CommonAdapter adapter;
    @Bind(R.id.btn_relation)
    Button btnRelation;

    private ProductEntity product; //产品,溯源节点都是基于产品的
    private List<ProductBatchEntity> batches; //选中的批次
    private List<TraceRecordEntity> records;      //当前批次已经录入的节点信息

    /**
     * Backing list shared by reference with the adapter, so loaded rows are appended here and the
     * adapter only needs notifying.
     */
    private List<TraceNodeEntity> nodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of the superclass call, so anything super.onCreate reads from this flag
        // already sees false.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_nodes);

        Resources res = getResources();
        setTitle(res.getString(R.string.select) + res.getString(R.string.trace_node));

        // Views must be bound before setStateView and setupList touch stateView, mRvList and
        // btnRelation.
        ButterKnife.bind(this);

        setStateView(stateView);

        // Extras are read first because setupList starts the node request, which needs
        // product.strID, and sets button visibility from records.
        initStateView();
        setupList();
    }

    private void initStateView() {
        Intent intent = getIntent();

        Serializable s = intent.getSerializableExtra(EditMode.kEditData);
        if (s != null) {
            // Exact class comparison: only a plain ProductEntity takes this branch, and any other
            // value is cast to a batch list whose first batch supplies the product.
            if (s.getClass().equals(ProductEntity.class)) {
                product = (ProductEntity) s;
            } else {
                batches = (List<ProductBatchEntity>) s;
                product = batches.get(0).product;
            }
        }

        // An absent extra leaves records null, which the rest of the class treats like an empty
        // list.
        Serializable s2 = intent.getSerializableExtra(traceNodeInfosKey);
        if (s2 != null) {
            records = (List<TraceRecordEntity>) s2;
        }


    }

    private void setupList() {
        setupRecyclerNoLoadMore(mRvList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);

        adapter = new CommonAdapter<TraceNodeEntity>(this, R.layout.trace_node_item_cell, nodes) {
            @Override
            public void convert(ViewHolder holder, TraceNodeEntity item, int position) {
                // The top connector shows only on the first row, and the bottom connector and end
                // dot only on the last; with 3 nodes, position 2 gives 2 + 1 == 3, so only that
                // row shows them.
                holder.setVisible(R.id.panel_top, position == 0);
                holder.setVisible(R.id.panel_bottom, position + 1 == nodes.size());

                holder.setVisible(R.id.imageview_end_bluedot, position + 1 == nodes.size());
                if (!ListUtils.isEmpty(records)) {
                    boolean hasInputed = false;
                    // A node counts as entered when any record's node has the same strID.
                    for (TraceRecordEntity re : records) {
                        if (re.traceNode.strID.equals(item.strID)) {
                            hasInputed = true;
                            break;
                        }
                    }
                    holder.setVisible(R.id.imageview_has_inputed_traceinfo, hasInputed);

                    // The auto-bind label is hidden for entered nodes. Otherwise it shows only
                    // when bBatchCreate is set and either batches were passed and nBatchCreateType
                    // is not 3, or no batches were passed, a product is known and the type is 3.
                    // For example, 2 batches with type 1 show it and 2 batches with type 3 hide
                    // it.
                    if (hasInputed) {
                        holder.setVisible(R.id.textview_auto_bind_batch, false);
                    } else {
                        if(item.bBatchCreate)
                        {
                            if (batches != null && batches.size() > 0 && item.nBatchCreateType != 3)
                            {
                                holder.setVisible(R.id.textview_auto_bind_batch, true);
                            }
                            else if((batches == null ||  batches.size() == 0)&& (product!=null&& item.nBatchCreateType == 3))
                            {
                                holder.setVisible(R.id.textview_auto_bind_batch, true);
                            }
                            else
                            {
                                holder.setVisible(R.id.textview_auto_bind_batch, false);
                            }

                        }
                        else
                        {
                            holder.setVisible(R.id.textview_auto_bind_batch, false);
                        }
                    }
                } else {
                    // Without records no row is marked entered, and the auto-bind label follows
                    // the same rule as above.
                    holder.setVisible(R.id.imageview_has_inputed_traceinfo, false);
                    if(item.bBatchCreate)
                    {
                        if (batches != null && batches.size() > 0 && item.nBatchCreateType != 3)
                        {
                            holder.setVisible(R.id.textview_auto_bind_batch, true);
                        }
                        else if((batches == null ||  batches.size() == 0)&& (product!=null&& item.nBatchCreateType == 3))
                        {
                            holder.setVisible(R.id.textview_auto_bind_batch, true);
                        }
                        else
                        {
                            holder.setVisible(R.id.textview_auto_bind_batch, false);
                        }
                    }
                    else
                    {
                        holder.setVisible(R.id.textview_auto_bind_batch, false);
                    }
                }
                // The row number is 1-based.
                holder.setText(R.id.textview_index, "" + (position + 1));
                holder.setText(R.id.textview_name, item.strName);
                // The background image is chosen from the node's strID.
                holder.setImageResource(R.id.imageview_contentBk, CheckValueTools.getNodeBackgroundRes(item.strID));
            }
        };
        mRvList.setAdapter(adapter);
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                TraceNodeEntity item = nodes.get(position);
                // A single-entry node that already has a record is refused with a toast; every
                // other node goes on to fetch its details.
                if (!item.bCanInputMoreOnce) {
                    if (hasRecordedNode(item)) {
                        ToastUtils.showShort("该节点只能录入单次");
                        return;
                    }
                }

                fetchNodeAndEdit(item);
            }
        });

        setupLoadMore();

        // Button visibility is decided once, from the records passed in, and is not updated later.
        if (records != null && records.size() > 0) {
            btnRelation.setVisibility(View.VISIBLE);
        } else {
            btnRelation.setVisibility(View.GONE);
        }
    }

    private void setupLoadMore() {
        // Both the first load and each load-more request ask for page 1.
        loadNodes(1);

        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadNodes(1);
            }
        });
    }

    private boolean hasRecordedNode(TraceNodeEntity _node) {
        boolean recorded = false;
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                TraceRecordEntity r = records.get(i);
                if (_node.strID.equals(r.traceNode.strID)) {
                    recorded = true;
                    break;
                }
            }
        }
        return recorded;
    }

    private void loadNodes(int pageBegin) {
        // The loading indicator covers only the first load, while no nodes are held yet.
        if(ListUtils.isEmpty(nodes)){
            showLoading();
        }
        // product must be set by now, so the launching intent has to carry kEditData.
        NetDataTask.getTraceNodes(product.strID, new JgwCallback<List<TraceNodeEntity>>() {

            @Override
            public void onSuccess(List<TraceNodeEntity> response) {
                showContent();
                // An empty result keeps the list empty and shows a hint asking for trace nodes to
                // be set up for the product.
                if (ListUtils.isEmpty(response)) {
                    setEmptyText("该产品还未设置溯源节点哦~\n请联系相关人员协助设置溯源节点");
                } else {
                    nodes.addAll(response);
                }
                // Load-more is switched off after any successful response, so later scrolling does
                // not request again.
                mRvList.setHasLoadMore(false);
            }

            @Override
            public void onError(String errorStr, int errorCode, Throwable error) {
                showErrorText(errorStr);
                dismissDialog();
            }

            // The adapter is notified only from this callback, not from onSuccess; it redraws from
            // nodes, the list that onSuccess appends to.
            @Override
            public void onStart() {
                mRvList.onLoadMoreComplete();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private synchronized void addNodes(List<TraceNodeEntity> response) {
        nodes.addAll(response);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Also wired by the generated view binder through a debounced listener.
     */
    @OnClick(R.id.btn_relation)
    public void onViewClicked() {
        // With no entered records there is nothing to bind, so a toast asks for node information
        // first.
        if (ListUtils.isEmpty(records)) {
            ToastUtils.showShort("请录入节点信息");
        } else {
            startBatchBinding();
        }
    }

    /**
     * Hands the entered records and the product to the batch selector; an OK result there closes
     * this screen.
     */
    private void startBatchBinding() {
        Intent intent = new Intent(this, BatchsMultSelectorToBindActivity.class);
        intent.putExtra(traceNodeInfosKey, (Serializable) records);
        intent.putExtra(EditMode.kEditData, product);
        startActivityForResult(intent, EditMode.nActivityCode_Selector);
    }

    private void openTraceInfoEdit(TraceNodeEntity traceNode) {
        Intent intent = new Intent(this, TraceInfoEditActivity.class);

        // The new record starts from the fetched node, its item list receives the node's items,
        // and its batch carries the product.
        TraceRecordEntity node = new TraceRecordEntity();
        node.traceNode = traceNode;
        node.getItems().addAll(traceNode.items());
        node.batch.product = product;

        // batches is null when the screen was opened with a product alone.
        intent.putExtra(TraceInfoEditActivity.bindBatchsKey, (Serializable) batches);

        intent.putExtra(traceNodeInfosKey, (Serializable) records);
        intent.putExtra(EditMode.kEditData, node);
        // Opened in Add mode; an OK result makes this screen report RESULT_OK to its caller and
        // close.
        intent.putExtra(EditMode.kEditMode, EditMode.Add);

        startActivityForResult(intent, EditMode.nActivityCode_Add);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child results leave this screen open.
        if (resultCode == RESULT_OK) {

            if (requestCode == EditMode.nActivityCode_Selector) {
                finish();
            } else if (requestCode == EditMode.nActivityCode_Add) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Fetches the full details of the tapped node behind a loading dialog, then opens the edit
     * screen with them.
     */
    private void fetchNodeAndEdit(TraceNodeEntity node) {
        showMessageDialog(getResources().getString(R.string.loading_view_loading));
        NetDataTask.getFirstTraceNode(node.strID, new JgwCallback<TraceNodeEntity>() {
            @Override
            public void onSuccess(TraceNodeEntity response) {
                // The create type from the listed node replaces the fetched value, so the edit
                // screen sees the value the list used.
                response.nBatchCreateType = node.nBatchCreateType;
                openTraceInfoEdit(response);
            }

            @Override
            public void onError(String errorStr, int errorCode, Throwable error) {
                // Errors only show a toast, and closing the dialog is left to onStart.
                ToastUtils.showShort(errorStr); //错误处理

            }

            @Override
            public void onStart() {
                dismissDialog();
            }
        });
    }
}
