/*
 * Shows the trace nodes set up for one product as a paged list and opens a node so its details can
 * be entered. Intent extras give the product, the checked batches and the source code. loadData
 * fills nodeConfigs, the list behind the adapter, in pages of 20, from the network when loggedIn
 * is set and from the local database otherwise. Tapping a row opens NodeConfigDetailsActivity for
 * a result. EventBus messages bring back the entered nodes or clear the record of single-entry
 * nodes, and the relation button sends the entered nodes on to BatchListResultActivity.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.app.Activity;
import android.content.Intent;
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
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.bean.AddNodeConfig;
import com.cymetix.supercode.litepal.dao.TraceNodeConfigDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.litepal.entity.node.TraceNodeConfig;
import com.cymetix.supercode.receiver.AddNodeConfigEvent;
import com.cymetix.supercode.receiver.ResetEvent;
import com.cymetix.supercode.receiver.SingleEvent;
import com.cymetix.supercode.request.impl.batch.GetTraceNodeConfigRequest;
import com.cymetix.supercode.request.result.batch.GetTraceNodeConfigRespons;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增节点
 *
 */
public class NodeConfigActivity extends StateViewActivity {
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.stateView)
    StateView stateView;
    @Bind(R.id.btn_relation)
    Button btnRelation;

    /**
     * Built over nodeConfigs itself, so rows change by changing that list in place and then
     * calling notifyDataSetChanged.
     */
    private CommonAdapter adapter;
    /**
     * Value of the "FROM" extra, or -1 if it is absent. It is passed to the detail and batch
     * result screens, and 4 makes the relation button appear after an OK result.
     */
    private int from;
    private String productId, productBatchId;
    /**
     * nodeConfigs is the list the adapter holds, so it is only cleared and filled, never replaced.
     * dbNodeConfigs holds every row for the product, read again from the DAO on each database
     * page.
     */
    private List<TraceNodeConfig> nodeConfigs = new ArrayList<>(),//跟节点配置列表
            dbNodeConfigs;//从本地数据库拿到的节点配置列表
    private List<Batch> checkedBatches;//产品批次列表
    private int requestCode = 1;//节点详情页请求码
    /**
     * Replaced as a whole by each AddNodeConfigEvent and sent as "json_contents" to both the
     * detail screen and BatchListResultActivity.
     */
    private List<AddNodeConfig> addNodeConfigs = new ArrayList<>(); //添加的节点信息
    /**
     * Rows already recorded. For nodes whose input times is 1, these rows cannot be opened again.
     */
    private List<Integer> clickedPositions = new ArrayList<>();
    /**
     * Last tapped row, -1 before any tap. It is added to clickedPositions when an
     * AddNodeConfigEvent arrives.
     */
    private int clickedPosition = -1;
    /**
     * Page to load next. It starts at 1 and becomes page + 1 after each load.
     */
    private int nextPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_config);
        // Must run before setStateView, because stateView is null until it is bound.
        ButterKnife.bind(this);
        setStateView(stateView);
        // Must run before setupRecyclerView, which ends in loadData and needs productId.
        initStateView();
        setupRecyclerView();
    }

    /**
     * 初始化数据
     */
    private void initStateView() {
        from = getIntent().getIntExtra("FROM", -1);
        productId = getIntent().getStringExtra("product_id");
        productBatchId = getIntent().getStringExtra("product_batch_id");
        // Unchecked cast: the extra must be a serializable List of Batch, and it is null if
        // absent.
        checkedBatches = (List<Batch>) getIntent().getSerializableExtra("checked_list");
    }

    private void setupRecyclerView() {
        setupRecyclerNoLoadMore(mRvList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(linearLayoutManager);
        adapter = new CommonAdapter<TraceNodeConfig>(this, R.layout.listitem_node_config, nodeConfigs) {
            @Override
            public void convert(ViewHolder holder, TraceNodeConfig traceNodeConfig, int position) {
                // Numbers are 1-based, so position 0 shows "1".
                holder.setText(R.id.tv_sort_id, "" + (position + 1));
                holder.setText(R.id.tv_node_name, traceNodeConfig.getNodeName());
                holder.setBackgroundRes(R.id.ll_node_name, CheckValueTools.getNodeBackgroundRes(traceNodeConfig.getNodeID()));
                // Only the last row shows iv_dot; with 3 rows only position 2 does. Each
                // notifyDataSetChanged rebinds every row, so the dot moves as pages are added.
                if (position + 1 == nodeConfigs.size()) {
                    holder.setVisible(R.id.iv_dot, true);
                } else {
                    holder.setVisible(R.id.iv_dot, false);
                }
            }
        };
        mRvList.setAdapter(adapter);
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                TraceNodeConfig nodeConfig = nodeConfigs.get(position);
                // A node that allows one entry is blocked once its row is in clickedPositions. A
                // row is only added there when an AddNodeConfigEvent arrives, so tapping and
                // backing out does not block it.
                if (1 == nodeConfig.getInputTimes()) {
                    if (isPositionClicked(position)) {
                        ToastUtils.show(getContext(), "该节点只能录入单次");
                        return;
                    }
                }
                // Saved so onMessageEvent can mark this row as recorded.
                clickedPosition = position;
                Intent intent = new Intent(getContext(), NodeConfigDetailsActivity.class);
                intent.putExtra("TraceNodeConfig", nodeConfig);
                intent.putExtra("product_id", productId);
                intent.putExtra("checked_list", (Serializable) checkedBatches);
                intent.putExtra("FROM", from);
                // Sends the nodes entered so far, so the detail screen sees earlier entries.
                intent.putExtra("json_contents", (Serializable) addNodeConfigs);
                startActivityForResult(intent, requestCode);
            }
        });
        loadData();
    }

    /**
     * 检测该条数据是否已经被单次录入过
     *
     * @param position，该条数据的位置
     */
    private boolean isPositionClicked(int position) {
        boolean flag = false;
        for (int i = 0; i < clickedPositions.size(); i++) {
            // The Integer from the list is unboxed, so this compares values, not objects.
            if (clickedPositions.get(i) == position) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The source is chosen once, at setup; the first page and every later load-more use the
        // same source.
        if (loggedIn) {
            loadPageFromNetwork(nextPage);
            mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    loadPageFromNetwork(nextPage);
                }
            });
        } else {
            loadPageFromDatabase(nextPage);
            mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    loadPageFromDatabase(nextPage);
                }
            });
        }
    }

    /**
     * 加载节点列表，分页加载
     */
    private void loadPageFromNetwork(final int page) {
        GetTraceNodeConfigRequest<GetTraceNodeConfigRespons> request = new GetTraceNodeConfigRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                handleFailure((GetTraceNodeConfigRespons) baseApiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleSuccess((GetTraceNodeConfigRespons) baseApiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading view appears only for an empty list, so loading later pages leaves
                // the rows on screen.
                if (ListUtils.isEmpty(nodeConfigs)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRvList.onLoadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            public void handleSuccess(GetTraceNodeConfigRespons getTraceNodeConfigRespons) {
                super.onLogicSuccess(getTraceNodeConfigRespons);
                showNetworkError();
                List<TraceNodeConfig> dataList = getTraceNodeConfigRespons.getData().getRows();
                // A null or empty rows list becomes an empty list, so the addAll and size check
                // below still work.
                if (ListUtils.isEmpty(dataList)) {
                    dataList = new ArrayList<>();
                }
                // Page 1 replaces the list and later pages append. nextPage moves on only after a
                // successful response.
                if (page == 1) {
                    nodeConfigs.clear();
                }
                nextPage = page + 1;
                nodeConfigs.addAll(dataList);
                // A page with fewer rows than the 20 requested ends paging: 20 rows allows more, 7
                // stops. A last page of exactly 20 leads to one more request.
                if (dataList.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
            }

            public void handleFailure(GetTraceNodeConfigRespons getTraceNodeConfigRespons) {
                super.onLogicFailure(getTraceNodeConfigRespons);
                showErrorText(getTraceNodeConfigRespons.getError());
                dismissDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                showErrorText(errorNo + strMsg);
                dismissDialog();
            }
        };
        GetTraceNodeConfigRequest.Param param = new GetTraceNodeConfigRequest.Param();
        param.setPageNum(page);
        // Must match the 20 checked in handleSuccess.
        param.setPageSize(20);
        param.setProductID(productId);
        request.setParam(param);
        request.get();
    }

    /**
     * 从本地数据库加载节点列表
     */
    private void loadPageFromDatabase(final int page) {
        // The DAO query runs on a new thread. All changes to the list and views are posted back
        // with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TraceNodeConfigDao traceNodeConfigDao = new TraceNodeConfigDao();
                dbNodeConfigs = traceNodeConfigDao.findByProductId(productId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtils.isEmpty(dbNodeConfigs)) {
                            dbNodeConfigs = new ArrayList<>();
                        }
                        nextPage = page + 1;
                        // Pages are slices of the full list. With 45 rows, page 2 gives 20..40,
                        // and since 40 < 45 more can load; page 3 gives 40..45, and 45 >= 45 ends
                        // paging. The min calls keep a page past the end as an empty slice.
                        int fromIndex = Math.min((page - 1) * 20, dbNodeConfigs.size());
                        int toIndex = Math.min(fromIndex + 20, dbNodeConfigs.size());
                        boolean loadMoreFlag = toIndex >= dbNodeConfigs.size();
                        if (page == 1) {
                            nodeConfigs.clear();
                        }
                        // subList is a view of dbNodeConfigs; addAll copies its items into
                        // nodeConfigs.
                        appendNodeConfigs(dbNodeConfigs.subList(fromIndex, toIndex));
                        mRvList.setHasLoadMore(!loadMoreFlag);
                        if (ListUtils.isEmpty(nodeConfigs)) {
                            // Shown only when no rows were loaded at all.
                            stateView.showCustom(R.mipmap.icon_batch_null, "该产品还未设置溯源节点哦~\n请联系相关人员协助设置溯源节点");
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

    private synchronized void appendNodeConfigs(List<TraceNodeConfig> dbNodeConfigs) {
        nodeConfigs.addAll(dbNodeConfigs);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_relation)
    public void onViewClicked() {
        // Moves on only once at least one node entry has come back.
        if (ListUtils.isEmpty(addNodeConfigs)) {
            ToastUtils.show(getContext(), "请录入节点信息");
        } else {
            openBatchListResult();
        }
    }

    /**
     * 打开批次列表
     */
    private void openBatchListResult() {
        Intent intent = new Intent();
        intent.setClass(getContext(), BatchListResultActivity.class);
        intent.putExtra("json_contents", (Serializable) addNodeConfigs);
        intent.putExtra("FROM", from);
        intent.putExtra("product_id", productId);
        startActivity(intent);
        // Closes this screen, so going back from the batch result screen does not return here.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks both this screen's request code and RESULT_OK. Only from == 4 shows the button
        // here; otherwise onMessageEvent decides.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            if (from == 4) {
                btnRelation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        //通知重置
        EventBus mEventBus = new EventBus();
        // getDefault is static, so the ResetEvent goes to the shared default bus that other
        // screens register with, not to the new instance.
        mEventBus.getDefault().post(new ResetEvent(true));
        super.onBackPressed();
    }

    /**
     * 接收消息，判断是否显示跟单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddNodeConfigEvent event) {
        // Takes the event's list as the current entries and marks the last tapped row as recorded
        // even when that list is empty. The button is shown only when there are entries.
        addNodeConfigs = event.getConfigs();
        clickedPositions.add(clickedPosition);
        if (ListUtils.isEmpty(addNodeConfigs)) {
            btnRelation.setVisibility(View.GONE);
        } else {
            btnRelation.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPositionEvent(SingleEvent event) {
        // A false single flag clears every recorded row, so single-entry nodes can be opened
        // again.
        if (!event.getSingle()) {
            clickedPositions.clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back to the front, and EventBus rejects a second
        // register for the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps events arriving while the detail screen is on top, which
        // is how AddNodeConfigEvent gets through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
