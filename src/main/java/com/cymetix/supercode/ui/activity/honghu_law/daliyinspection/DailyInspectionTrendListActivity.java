/*
 * Lists daily inspection records page by page, with search and a two-tab bottom bar that switches
 * between the user's own records and the whole area. loadData asks the server for 20 rows at a
 * time with the current scope; page 1 replaces the shared inspections list, later pages add to it,
 * and nextPage and the load-more flag follow the row count. Every row opens the detail screen for
 * its InspectionID. Switching tabs, or returning from an activity started with requestCode,
 * reloads from page 1.
 */
package com.cymetix.supercode.ui.activity.honghu_law.daliyinspection;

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
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.DailyInspection;
import com.cymetix.supercode.net.response.DailyInspectionResponse;
import com.cymetix.supercode.tools.AppTools;
import cn.trinea.android.common.util.ScreenUtils;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailyInspectionTrendListActivity extends BaseListActivity implements View.OnClickListener {
    private List<DailyInspection> inspections = new ArrayList<>();
    private TextView mineTab;
    private TextView companyTab;
    /**
     * 1 is sent while the own-records tab is chosen, 0 for the whole-area tab; every loadData call
     * passes the current value.
     */
    int scope = 1;
    private static final int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Search settings are set before super.onCreate so they already hold when the base class's
        // onCreate runs.
        this.searchEnabled = true;
        this.searchHint = "搜索日常巡检";
        this.searchActivityClass = DailyInspectionSearchActivity.class;
        super.onCreate(savedInstanceState);
        // The tab bar is attached at the bottom with 44, the same height in dp as the layout
        // params set in createTabBar.
        addBottomView(true, createTabBar(), 44);
        this.setTitle(R.string.viewPollingDetail);
    }

    private View createTabBar() {
        View tabBar = LayoutInflater.from(DailyInspectionTrendListActivity.this).inflate(R.layout.bottom_twoselect_layout, null);
        mineTab = (TextView) tabBar.findViewById(R.id.tv_mian);
        companyTab = (TextView) tabBar.findViewById(R.id.tv_campany);
        mineTab.setText("本人动态");
        companyTab.setText("全区域动态");
        companyTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        // The chosen tab is the disabled one; the own-records tab starts chosen to match the
        // starting scope of 1.
        mineTab.setEnabled(false);
        companyTab.setEnabled(true);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPxInt(this, 44f));
        tabBar.setLayoutParams(rlp);
        return tabBar;
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        // The adapter holds the inspections list itself, so changes to that list show after
        // notifyDataSetChanged.
        adapter = new CommonAdapter<DailyInspection>(this, R.layout.listitem_daliy_inspection, inspections) {
            @Override
            protected void convert(ViewHolder holder, DailyInspection dailyInspection, int position) {
                holder.setText(R.id.tv_inspection_number, "巡检编号:" + dailyInspection.InspectionNumber);
                holder.setText(R.id.tv_inspection_name, "巡检名称:" + dailyInspection.InspectionName);
                holder.setText(R.id.tv_inspection_result, "巡检结果:" + dailyInspection.ResultText);
                holder.setOnClickListener(R.id.tv_bianji, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DailyInspectionTrendListActivity.this, AddDailyInspectionActivity.class);
                        intent.putExtra("inspection", (Serializable) inspections.get(position));
                        startActivityForResult(intent, requestCode);
                    }
                });
                // The divider, edit and delete views are hidden in every row.
                holder.setVisible(R.id.line,false);
                holder.setVisible(R.id.tv_bianji,false);
                holder.setVisible(R.id.iv_delete,false);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        Intent intent = new Intent(DailyInspectionTrendListActivity.this, DailyInspectionDeatilsActivity.class);
        // Only the InspectionID is passed, under the key "id".
        intent.putExtra("id", inspections.get(position).InspectionID);
        startActivity(intent);
    }

    @Override
    protected void loadData(final int page, String keyword) {
        showMessageDialog("正在加载...");
        String orgCode = AppTools.getToken(getContext());
        String postCode = AppTools.getClientType(getContext());
        String uId = AppTools.VERSION;
        // The page size of 20 must match the 20 in the load-more check below.
        HttpClient.getNetWorkTask().getDailyInspectionTrend(page, 20, keyword, scope, orgCode, postCode, uId)
                .enqueue(new MyCallback<BaseResponse<DailyInspectionResponse>>() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissDialog();
                        DailyInspectionResponse response = (DailyInspectionResponse) data;
                        // Page 1 clears the list and sets nextPage to 2; a later page adds its
                        // rows and moves nextPage on by one, so after page 2 loads it goes from 2
                        // to 3, even if that page came back empty.
                        if (page == 1) {
                            inspections.clear();
                            addInspections(response.rows);
                            nextPage = 2;
                        } else {
                            if (!ListUtils.isEmpty(response.rows)) {
                                addInspections(response.rows);
                            }
                            nextPage++;
                        }
                        // A full page of 20 rows leaves load-more on; 13 rows, or none, means no
                        // further page is asked for.
                        if (ListUtils.isEmpty(response.rows) || response.rows.size() < 20) {
                            mRvList.setHasLoadMore(false);
                        } else {
                            mRvList.setHasLoadMore(true);
                        }
                        if (ListUtils.isEmpty(response.rows)) {
                            setEmptyText("您还没有执法检查记录");
                        } else {
                            showContent();
                        }
                        refreshAdapter();
                    }

                    @Override
                    public void onError(String code, String message) {
                        dismissDialog();
                        showErrorWithAction("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        dismissDialog();
                    }

                    @Override
                    public void onEmptyData(String code, String message) {
                        super.onEmptyData(code, message);
                        dismissDialog();
                        // Only a first-page request clears the list; an empty later page keeps the
                        // rows already shown.
                        if (page == 1) {
                            inspections.clear();
                        }
                        refreshAdapter();
                        ToastUtils.show(DailyInspectionTrendListActivity.this, "暂无数据");
                    }

                    @Override
                    public void onFinish() {
                        dismissDialog();
                        // Page 1 ends the pull-to-refresh spinner, other pages end the load-more
                        // footer.
                        if (page == 1) {
                            refreshLayout.refreshComplete();
                        } else {
                            mRvList.onLoadMoreComplete();
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Retry goes through the refresh layout's autoRefresh rather than calling loadData, and does
     * nothing while the network is down or the layout is missing.
     */
    private void retryLoad() {
        if (NetWorkTools.isNetworkAvailable(getContext()) && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * The parameter hides the field, so this.inspections is the adapter's list and inspections is
     * the new page.
     */
    private synchronized void addInspections(List<DailyInspection> inspections) {
        this.inspections.addAll(inspections);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Each tab swaps which tab is disabled, sets scope and reloads page 1 with an empty keyword.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_campany:
                mineTab.setEnabled(true);
                companyTab.setEnabled(false);
                scope = 0;
                loadData(1, "");
                break;
            case R.id.tv_id:
                Intent intent = new Intent(this, AddDailyInspectionActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.tv_mian:
                mineTab.setEnabled(false);
                companyTab.setEnabled(true);
                scope = 1;
                loadData(1, "");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code reloads page 1, whatever the result code or data.
        if (requestCode == DailyInspectionTrendListActivity.requestCode) {
            loadData(1,"");
        }
    }
}
