/*
 * Shows a searchable, paged list of inspection and testing records and opens a record's details
 * when it is tapped. loadData requests one page of 20 records for the current keyword. Page 1
 * replaces the shared inspectionList and later pages append to it. A full page turns load-more on,
 * and the adapter is drawn straight from that same list. A server error shows an action that
 * retries with a pull-to-refresh if the network is up.
 */
package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.InspectionAndTest;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.InspectionAndTestResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InspectionAndTestSearchActivity extends BaseListSearchActivity {
    private List<InspectionAndTest> inspectionList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so they are already set when the base
        // class runs its setup.
        searchHint = "请输入检测名称、对象搜索";
        searchEnabled = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        // The adapter wraps inspectionList itself rather than a copy, so rows added or cleared in
        // loadData appear after notifyDataSetChanged.
        adapter = new CommonAdapter<InspectionAndTest>(this, R.layout.listitem_dailyinspection_search, inspectionList) {
            @Override
            public void convert(ViewHolder holder, InspectionAndTest inspectionAndTest, int position) {
                holder.setText(R.id.tv_inspection_name,"主体名称："+inspectionAndTest.TargetName);//主体名称
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        Intent intent = new Intent(this, InspectionAndTestDeatilsActivity.class);
        // The position indexes the same list the adapter displays, so the tapped row and the
        // DetectionID sent always match.
        intent.putExtra("id",inspectionList.get(position).DetectionID);
        startActivity(intent);
    }

    @Override
    protected void loadData(final int page, String keyword) {
        final String deviceId = AppTools.getToken(getContext());
        final String version = AppTools.getClientType(getContext());
        final String channel = AppTools.VERSION;
        // The page size of 20 here must equal the 20 checked below, or the load-more decision will
        // be wrong.
        HttpClient.getNetWorkTask().getInspectDetectionList("",page,20,keyword,deviceId,version,channel).enqueue(new MyCallback<BaseResponse<InspectionAndTestResponse>>() {
            @Override
            public void onSuccess(Object data) {
                InspectionAndTestResponse response = (InspectionAndTestResponse) data;
                // Page 1 is a fresh search or refresh, so old rows are dropped first and the next
                // page to fetch becomes 2. Any later page appends its rows and advances nextPage
                // by one.
                if (page == 1) {
                    inspectionList.clear();
                    if (!ListUtils.isEmpty(response.rows)) {
                        addRows(response.rows);
                    }
                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(response.rows)) {
                        addRows(response.rows);
                    }
                    nextPage++;
                }
                // A short page ends paging. For example, 20 rows keeps load-more on, while 13 rows
                // or no rows turns it off.
                if (ListUtils.isEmpty(response.rows) || response.rows.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                // The empty message depends on the whole accumulated list, so an empty later page
                // still leaves earlier rows on screen.
                if (ListUtils.isEmpty(inspectionList)) {
                    setEmptyText("您还没有检验检测记录");
                } else {
                    showContent();
                }
                refreshAdapter();
            }

            @Override
            public void onError(String errorCode, String msg) {
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retry();
                    }
                });
                dismissDialog();
            }

            @Override
            public void onFinish() {
                // This stops whichever indicator started the request: the pull-to-refresh for page
                // 1, or the load-more footer for any other page.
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
     * Offline, the retry does nothing. Otherwise it starts a refresh, which loads page 1 again.
     */
    private void retry() {
        if (!NetWorkTools.isNetworkAvailable(getContext())) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
    /**
     * Both helpers lock on the activity, so appending rows and notifying the adapter never overlap
     * with each other.
     */
    private synchronized void addRows(List<InspectionAndTest> rows) {
        inspectionList.addAll(rows);
    }
    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

}
