/*
 * Shows a paged list of inspection and testing records with two bottom tabs that switch between
 * the user's own records and the whole region's. The tabs set scope (1 for the user's own, 0 for
 * the region), and each loadData request sends it along with the page, a page size of 20 and the
 * keyword. Search opens InspectionAndTestSearchActivity. Tapping a row opens the details screen. A
 * loading dialog covers each request until a callback closes it. Whenever an activity started with
 * requestCode returns, page 1 is reloaded with the current scope.
 */
package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.InspectionAndTest;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.InspectionAndTestResponse;
import com.cymetix.supercode.tools.AppTools;
import cn.trinea.android.common.util.ScreenUtils;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InspectionAndTestTrendListActivity extends BaseListActivity implements View.OnClickListener{
    private List<InspectionAndTest> inspectionList = new ArrayList<>();
    private int requestCode = 1;
    private TextView selfTab ;
    private TextView regionTab;
    /**
     * Starts at 1 to match the own-records tab, which createTabView marks as the active one.
     */
    private int scope = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchEnabled = true;
        searchHint = "搜索检验检测动态";
        searchActivityClass = InspectionAndTestSearchActivity.class;
        super.onCreate(savedInstanceState);
        // The tab view is added only after super.onCreate, once the base layout exists to hold it.
        addBottomView(true, createTabView(), 50);
        setTitle(R.string.test_inspection);

    }

    private View createTabView() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_twoselect_layout, null);
        selfTab = view.findViewById(R.id.tv_mian);
        regionTab = view.findViewById(R.id.tv_campany);

        selfTab.setText("本人动态");
        regionTab.setText("全区域动态");
        regionTab.setOnClickListener(this);
        selfTab.setOnClickListener(this);
        // A disabled tab marks the active one, so it cannot be clicked again. The region tab stays
        // clickable.
        selfTab.setEnabled(false);
        regionTab.setEnabled(true);
        // The tab bar is set to full width and 44dp high, converted to pixels for this screen.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(this, 44)));
        return view;
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        adapter = new CommonAdapter<InspectionAndTest>(this, R.layout.listitem_daliy_inspection, inspectionList) {
            @Override
            protected void convert(ViewHolder holder, InspectionAndTest inspectionAndTest, final int position) {
                holder.setText(R.id.tv_inspection_number,"检查编号:"+inspectionAndTest.InspectionNumber);
                holder.setText(R.id.tv_inspection_name,"主体名称:"+inspectionAndTest.TargetName);
                // Only a Result of 1 shows as 合格 (passed). Any other value, such as 0 or 2, shows
                // as 不合格 (failed).
                holder.setText(R.id.tv_inspection_result,"巡检结果:"+(inspectionAndTest.Result==1?"合格":"不合格"));
                // Sends the row's record as a Serializable extra. The edit screen it opens is
                // started with requestCode, so returning from it reloads page 1.
                holder.setOnClickListener(R.id.tv_bianji, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(InspectionAndTestTrendListActivity.this, AddInspectionAndTestActivity.class);
                        intent.putExtra("inspection",(Serializable) inspectionList.get(position));
                        startActivityForResult(intent,requestCode);
                    }
                });
                // The divider, edit and delete views are hidden on every row of this list.
                holder.setVisible(R.id.line,false);
                holder.setVisible(R.id.tv_bianji,false);
                holder.setVisible(R.id.iv_delete,false);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        Intent intent = new Intent(this, InspectionAndTestDeatilsActivity.class);
        intent.putExtra("id",inspectionList.get(position).DetectionID);
        startActivity(intent);
    }

    @Override
    protected void loadData(final int page, String keyword) {
        showMessageDialog("正在加载...");
        final String deviceId = AppTools.getToken(getContext());
        final String version = AppTools.getClientType(getContext());
        final String channel = AppTools.VERSION;
        // scope decides which records the server returns. Page size 20 is also the threshold used
        // for load-more below.
        HttpClient.getNetWorkTask().getInspectDetectionTrend(page,20,keyword,scope,deviceId,version,channel ).enqueue(new MyCallback<BaseResponse<InspectionAndTestResponse>>() {
            @Override
            public void onSuccess(Object data) {
                dismissDialog();
                InspectionAndTestResponse response = (InspectionAndTestResponse) data;
                // Page 1 replaces the list and resets nextPage to 2. Later pages append only when
                // rows came back and then advance nextPage by one.
                if (page == 1) {
                    inspectionList.clear();
                    addRows(response.rows);
                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(response.rows)) {
                        addRows(response.rows);
                    }
                    nextPage++;
                }
                // For example, 20 rows leaves load-more on, while fewer rows or none turns it off.
                if (ListUtils.isEmpty(response.rows) || response.rows.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                 // Whether to show the empty message or the content is decided from this
                 // response's rows alone.
                 if (ListUtils.isEmpty(response.rows)) {
                    setEmptyText("您还没有检验检测记录");
                } else {
                    showContent();
                }
                refreshAdapter();
            }

            @Override
            public void onError(String errorCode, String msg) {
                dismissDialog();
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retry();
                    }
                });
                dismissDialog();

            }

            // When the server reports no data, page 1 clears the list so an old scope's rows are
            // not left showing. Later pages keep what is loaded. Both show the 暂无数据 (no data)
            // toast.
            @Override
            public void onEmptyData(String errorCode, String msg) {
                super.onEmptyData(errorCode, msg);
                dismissDialog();
                if (page == 1) {
                    inspectionList.clear();
                }
                refreshAdapter();
                ToastUtils.show(InspectionAndTestTrendListActivity.this, "暂无数据");
            }

            @Override
            public void onFinish() {
                // The dialog is also closed here, so it goes away whichever result callback ran.
                dismissDialog();
                if (page == 1) {
                    refreshLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void retry() {
        if (!NetWorkTools.isNetworkAvailable(getContext())) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
    private synchronized void addRows(List<InspectionAndTest> rows) {
        inspectionList.addAll(rows);
    }
    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Each tab click swaps which tab is disabled, sets scope (0 for region, 1 for own) and reloads
     * page 1 with an empty keyword.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_campany:
                selfTab.setEnabled(true);
                regionTab.setEnabled(false);
                scope = 0;
                loadData(1,"");
                break;
            case R.id.tv_id:
                // Opens the add screen with requestCode, so returning from it triggers a reload.
                Intent intent = new Intent(this, AddInspectionAndTestActivity.class);
                startActivityForResult(intent,requestCode);
                break;
            case R.id.tv_mian:
                selfTab.setEnabled(false);
                regionTab.setEnabled(true);
                scope = 1;
                loadData(1,"");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked, so page 1 reloads whatever resultCode came back, including
        // a cancel.
        if (requestCode == this.requestCode) {
            loadData(1,"");
        }
    }
}
