/*
 * Shows the trace nodes of one product batch as a vertical list, where each node lists its
 * extension fields as text, a start and end time, or a grid of images. onCreate reads the login
 * state and the batch id from the intent, then requestTraceNodes(1) asks the server for page 1;
 * the success handler merges the rows into traceNodes and rebuilds the adapters with setupAdapter.
 * Edit opens a detail screen for a result, and an OK result reloads page 1. Delete asks for
 * confirmation, posts the delete, removes the local copy and reloads page 1. traceNodes is the
 * state shared by the request handlers, both adapter levels and the sticky header.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.dao.TraceNodeDao;
import com.cymetix.supercode.litepal.dao.UpdateTimeDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.node.NodeExt;
import com.cymetix.supercode.litepal.entity.node.TraceNode;
import com.cymetix.supercode.request.impl.batch.DeleteSingleNodeRequest;
import com.cymetix.supercode.request.impl.batch.GetSystemTimeRequest;
import com.cymetix.supercode.request.impl.batch.GetTraceNodeListRequest;
import com.cymetix.supercode.request.result.batch.GetSystemTimeResponse;
import com.cymetix.supercode.request.result.batch.GetTraceNodeListRespons;
import com.cymetix.supercode.request.result.model.FieldImage;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.nineoldandroids.view.ViewHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：NodeListActivity
 * 描述：溯源节点列表
 **/
public class NodeListActivity extends StateViewActivity {

    /**
     * Used to start the edit screen, and matched again in onActivityResult to decide whether to
     * reload.
     */
    private final static int REQUEST_CODE = 0x01;
    /**
     * Comes from the "product_batch_id" intent extra. It is sent as the ProductBatchID request
     * parameter and is also the key for the local database lookup.
     */
    private String productBatchId;
    //上拉刷新加载
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    /**
     * llNodeFather, tvPosition and tvNodeName form the sticky header that the scroll listener
     * fills. The "two" views are bound here but are not touched anywhere in this class.
     */
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_node_name)
    TextView tvNodeName;
    @Bind(R.id.ll_node_father)
    LinearLayout llNodeFather;
    @Bind(R.id.tv_position_two)
    TextView tvPositionTwo;
    @Bind(R.id.tv_node_name_two)
    TextView tvNodeNameTwo;
    @Bind(R.id.ll_node_father_two)
    LinearLayout llNodeFatherTwo;
    /**
     * The adapter keeps this list instance. handleSuccess changes it in place, but
     * loadFromDatabase replaces the reference, so setupAdapter has to run after that to show the
     * new list.
     */
    private List<TraceNode> traceNodes = new ArrayList<>();
    //服务器返回的下一页
    private int nextPage = 1;
    /**
     * True only when the stored login state equals 1. Edit and delete buttons can appear only when
     * this is true.
     */
    private boolean canEdit;

    /**
     * Views are bound before anything that touches mRvList, and the batch id is read before the
     * first request uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_list);
        ButterKnife.bind(this);
        UserDao userDao = new UserDao();
        canEdit = userDao.getLoginState(getContext()) == 1;
        productBatchId = getIntent().getStringExtra("product_batch_id");
        initStateView();
    }


    /**
     * Always restarts from page 1. Delete also calls it so the list matches the server again.
     */
    private void initStateView() {
        requestTraceNodes(1);
    }

    /**
     * 从数据库加载溯源节点
     */
    private void loadFromDatabase() {
        // The database read runs on a worker thread. The adapter is rebuilt on the UI thread
        // through runOnUiThread, because views may only be changed there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TraceNodeDao burnReportDao = new TraceNodeDao();
                traceNodes = burnReportDao.findByBatchId(productBatchId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setupAdapter();
                    }
                });
            }
        }).start();
    }

    /**
     * 溯源节点列表的适配器
     */
    private LinearLayoutManager layoutManager;
    private CommonAdapter nodeAdapter;

    /**
     * Each call builds a new layout manager and new adapters instead of notifying the old ones.
     * The layoutManager field set here is the one the scroll listener reads.
     */
    private void setupAdapter() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);

        nodeAdapter = new CommonAdapter<TraceNode>(NodeListActivity.this, R.layout.listitem_node, traceNodes) {
            @Override
            public void convert(ViewHolder holder, final TraceNode traceNode, final int position) {
                // Rows show edit and delete only when canEdit is true and powerTrace.hasPower(1)
                // also holds. When editing is allowed but that power is missing, the delete
                // button's parent container is hidden as well.
                if (canEdit) {
                    if(UserEntity.sharedInstance().powerTrace.hasPower(1)){
                        holder.setVisible(R.id.btn_node_edit, true);
                        holder.setVisible(R.id.btn_node_delete, true);
                    }else {
                        holder.setVisible(R.id.btn_node_edit, false);
                        holder.setVisible(R.id.btn_node_delete, false);
                        View view=(View)holder.getView(R.id.btn_node_delete).getParent();
                        view.setVisibility(View.GONE);
                    }
                } else {
                    holder.setVisible(R.id.btn_node_edit, false);
                    holder.setVisible(R.id.btn_node_delete, false);

                }

                // Numbering is 1-based: the row at position 0 shows "1".
                holder.setText(R.id.tv_position, "" + (position + 1));
                holder.setText(R.id.tv_node_name, traceNode.getNodeName());
                holder.setText(R.id.tv_operate_time_name, traceNode.getOperateTimeName());

                holder.setText(R.id.tv_operate_time, traceNode.getOperateTime());

                // The end-time row appears only when operateTimeEnd is non-empty. Its label reuses
                // the start time's name.
                holder.setVisible(R.id.ll_time_end, !TextUtils.isEmpty(traceNode.getOperateTimeEnd()));
                holder.setText(R.id.tv_operate_time_name_end, traceNode.getOperateTimeName());

                holder.setText(R.id.tv_operate_time_end, traceNode.getOperateTimeEnd());
                holder.setOnClickListener(R.id.btn_node_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), NodeConfigDetailsActivity.class);
                        // Passes the whole node and a FROM value of 5. The result comes back to
                        // onActivityResult under REQUEST_CODE.
                        intent.putExtra("TraceNode", traceNode);
                        intent.putExtra("FROM", 5);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
                holder.setOnClickListener(R.id.btn_node_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The left button only closes the dialog. The right button sends the
                        // delete for this row's node id.
                        CommonDialogFragment fragment = new CommonDialogFragment();
                        fragment.setDetails("确定删除该条记录？").setLeftText("取消").setRightText("确定")
                                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                                    @Override
                                    public void onLeftClick(View view) {
                                    }

                                    @Override
                                    public void onRightClick(View view) {
                                        // 删除溯源进度节点
                                        deleteTraceNode(traceNode.getTraceNodeID());
                                    }
                                });
                        fragment.show(getSupportFragmentManager(), "删除溯源节点");
                    }
                });

                // Reads the node from traceNodes by position. A null or empty extension list
                // becomes an empty list, so the inner adapter always gets a list object.
                List<NodeExt> nodeExtList = traceNodes.get(position).getNodeExt();
                final List<NodeExt> nodeExts = ListUtils.isEmpty(nodeExtList) ? new ArrayList<NodeExt>() : nodeExtList;

                // Each row holds its own nested list. Every bind gives it a new layout manager and
                // a new adapter.
                RecyclerViewFinal rvList = holder.getView(R.id.rv_list);
                rvList.setLayoutManager(new LinearLayoutManager(NodeListActivity.this));

                CommonAdapter commonAdapter = new CommonAdapter<NodeExt>(NodeListActivity.this, R.layout.listitem_node_details, nodeExts) {

                    @Override
                    protected void convert(ViewHolder holder, NodeExt nodeExt, int position) {
                        holder.setText(R.id.tv_field_name, nodeExt.getFieldName());
                        // Field type 2 is shown as an image grid. Every other type is shown as
                        // text, and type 4 can additionally be split into two time rows.
                        switch (nodeExt.getFieldType()) {
                            case 2:
                                holder.setVisible(R.id.tv_field_value, false);
                                holder.setVisible(R.id.gv_list, true);
                                final GridView gridView = holder.getView(R.id.gv_list);
                                // The field value is parsed as a JSON array of FieldImage entries,
                                // each holding the URL that is loaded into the grid.
                                final List<FieldImage> imageList = JsonTools.jsonToList(nodeExt.getFieldValue(), FieldImage.class);

                                com.zhy.base.adapter.abslistview.CommonAdapter<FieldImage> adapter = new com.zhy.base.adapter.abslistview.CommonAdapter<FieldImage>(getContext(), R.layout.adapter_photo_list_item, imageList) {
                                    @Override
                                    public void convert(com.zhy.base.adapter.ViewHolder holder, FieldImage entity) {
                                        ImageView iv_photo = holder.getView(R.id.iv_photo);
                                        Glide.with(getContext()).load(entity.getUrl()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(iv_photo);
                                    }
                                };
                                gridView.setAdapter(adapter);
                                // Tapping a grid cell opens ImageActivity with the URL of the
                                // image at that index.
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getContext(), ImageActivity.class);
                                        intent.putExtra("image_path", imageList.get(position).getUrl());
                                        startActivity(intent);
                                    }
                                });
                                break;
                            default:
                                holder.setVisible(R.id.gv_list, false);
                                holder.setVisible(R.id.tv_field_value, true);
                                holder.setText(R.id.tv_field_value, nodeExt.getFieldValue());
                                // A type-4 value with a comma shows both times. For example,
                                // "08:00,17:00" gives time[0]="08:00" and time[1]="17:00". The -1
                                // limit keeps trailing empty parts, so "08:00," still gives a
                                // time[1], which is the empty string. A value without a comma
                                // shows the single time row instead.
                                if (nodeExt.getFieldType() == 4) {
                                    if (nodeExt.getFieldValue().contains(",")) {
                                        holder.setVisible(R.id.ll_time, false);
                                        holder.setVisible(R.id.ll_times, true);
                                        String [] time=nodeExt.getFieldValue().split(",", -1);
                                        holder.setText(R.id.tv_field_name1,nodeExt.getFieldName());
                                        holder.setText(R.id.tv_field_value1,time[0]);
                                        holder.setText(R.id.tv_field_name2,nodeExt.getFieldName());
                                        holder.setText(R.id.tv_field_value2,time[1]);
                                    } else {
                                        holder.setVisible(R.id.ll_times, false);
                                        holder.setVisible(R.id.ll_time, true);
                                    }
                                }
                                break;
                        }
                    }
                };
                rvList.setAdapter(commonAdapter);
            }
        };

        mRvList.setAdapter(nodeAdapter);
        // When there are no nodes, the list shows an empty-state message instead.
        if (ListUtils.isEmpty(traceNodes)) {
            setEmptyText("您还没有溯源信息哦~");
        }
    }

    /**
     * Measured height of the sticky header. It is only written to the log.
     */
    private int stickyHeaderHeight;

    /**
     * Must run after setupAdapter, because onScrolled reads the layoutManager field that
     * setupAdapter assigns.
     */
    private void setupScrollListener() {
        //设置吸顶视图
        llNodeFather.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        stickyHeaderHeight = llNodeFather.getMeasuredHeight();

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible index is shown 1-based in the header. When nothing is visible
                // the index is negative, and the header is hidden.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                View secondView = layoutManager.findViewByPosition(firstVisiblePosition + 1);
                if (firstVisiblePosition >= 0) {
                    if (secondView != null) {
                        float nexty = ViewHelper.getY(secondView);//获取view左上角的y坐标
                        Log.v("tag", "mStickyHeadHeight=" + stickyHeaderHeight);
                        Log.v("tag", "nexty=" + nexty);
                    }
                    llNodeFather.setVisibility(View.VISIBLE);
                    tvPosition.setText(String.valueOf(firstVisiblePosition + 1));
                    tvNodeName.setText(traceNodes.get(firstVisiblePosition).getNodeName());
                } else {
                    llNodeFather.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Only an OK result from the edit screen reloads page 1. A cancelled edit leaves the list as
     * it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE: // 编辑后重新请求网络
                    requestTraceNodes(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求批次节点
     */
    private void requestTraceNodes(final int pageNum) {
        if (pageNum == 1) {
            Log.v("tag", "initTraceNodeList");
        }
        GetTraceNodeListRequest<GetTraceNodeListRespons> getTraceNodeListRequest = new GetTraceNodeListRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSuccess((GetTraceNodeListRespons) response);
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleFailure((GetTraceNodeListRespons) response);
            }
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            // A null or empty page counts as zero rows, and page 1 clears the list before the rows
            // are appended. Load-more is switched on only when the page held at least 20 rows: 15
            // rows turns it off, 20 rows leaves it on.
            public void handleSuccess(GetTraceNodeListRespons respons) {
                super.onLogicSuccess(respons);
                showNetworkError();
                List<TraceNode> allTraceNodeList = respons.getData().getRows();
                if (ListUtils.isEmpty(allTraceNodeList)) {
                    allTraceNodeList = new ArrayList<TraceNode>();
                }
                if (pageNum == 1) {
                    traceNodes.clear();
                }
                nextPage = pageNum + 1;
                traceNodes.addAll(allTraceNodeList);
                if (allTraceNodeList.size() < 20) {
                    mRvList.setHasLoadMore(false);//没有下一页
                } else {
                    mRvList.setHasLoadMore(true);//有下一页
                }

                setupAdapter();
            }

            // Logic failures show the server's error text in a toast, prefixed with the method
            // tag.
            public void handleFailure(GetTraceNodeListRespons respons) {
                super.onLogicFailure(respons);
                showNetworkError();
                ToastUtils.show(getContext(), "initTraceNodeList" + respons.getError());
                dismissDialog();
            }

            // Transport failures show the error number followed by the message.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                showNetworkError();
                ToastUtils.show(getContext(), errorNo + strMsg);
                dismissDialog();
            }
        };
        GetTraceNodeListRequest.Param param = new GetTraceNodeListRequest.Param();

        // Sends the last time stored under "traceNodeTime". syncSystemTime writes that same key.
        UpdateTimeDao uTimeDao = new UpdateTimeDao();
        String updateTime = uTimeDao.getTime("traceNodeTime");

        param.setUpdateTime(updateTime);
        param.setPageNum(pageNum);
        param.setPageSize(50);
        param.setProductBatchID(productBatchId);
        getTraceNodeListRequest.setParam(param);
        getTraceNodeListRequest.get();
    }

    /**
     * Does nothing for a null or empty list. Otherwise it saves the nodes on a worker thread, asks
     * the server for the current time, and then reloads the list from the database on the UI
     * thread.
     */
    private void saveTraceNodes(final List<TraceNode> allTraceNodeList) {
        if (!ListUtils.isEmpty(allTraceNodeList)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    TraceNodeDao dao = new TraceNodeDao();
                    dao.saveAll(allTraceNodeList);
                    syncSystemTime("traceNodeTime");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNetworkError();
                            loadFromDatabase();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Stores the server's current time under the given key. The time is saved only in the success
     * handler.
     */
    private void syncSystemTime(final String timeType) {
        GetSystemTimeRequest request = new GetSystemTimeRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSystemTime((GetSystemTimeResponse) response);
            }

            public void handleSystemTime(GetSystemTimeResponse response) {
                super.onLogicSuccess(response);
                String time = response.getData().getSysInfo().getTime();
                UpdateTimeDao uTimeDao = new UpdateTimeDao();
                uTimeDao.saveTime(time, timeType);
            }
        };
        request.get();
    }

    /**
     * 删除进度节点
     */
    private void deleteTraceNode(final String traceNodeID) {
        // A progress dialog shows while the request runs. On success the node is removed from the
        // local database by id and page 1 is requested again. Both failure paths only close the
        // dialog.
        DeleteSingleNodeRequest<BaseApiResponse> request = new DeleteSingleNodeRequest() {
            @Override
            public void onStart() {
                super.onStart();
                showMessageDialog("正在删除...");
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                super.onLogicSuccess(response);
                dismissDialog();
                ToastUtils.show(getContext(), "删除成功");
                TraceNodeDao nodeDao = new TraceNodeDao();
                nodeDao.deleteByTraceNodeId(traceNodeID);
                initStateView();
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                super.onLogicFailure(response);
                dismissDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissDialog();
            }
        };
        // The node id travels on the request object itself. The posted params are empty.
        request.setTraceNodeID(traceNodeID);
        RequestParams params = new RequestParams();
        request.post(params);
    }
}
