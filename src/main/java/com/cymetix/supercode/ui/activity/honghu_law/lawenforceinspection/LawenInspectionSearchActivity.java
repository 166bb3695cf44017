/*
 * Searches inspections by text, lists the matching names and opens the details screen for a tapped
 * row. loadData overrides the base list-search activity and takes a page number and a search
 * string. It fetches twenty rows per page, replaces the list for page 1 and appends for later
 * pages. It then updates nextPage and the load-more flag, and refreshes the adapter that
 * createAdapter built over the same inspections list.
 */
package com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.LawEnforceInspection;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.LawEnforceInspectionResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LawenInspectionSearchActivity extends BaseListSearchActivity {

    /**
     * onItemClick reads the tapped row's id from this list by position, so the list must stay in
     * the adapter's order.
     */
    private List<LawEnforceInspection> inspections = new ArrayList<LawEnforceInspection>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so they are already in place when the base
        // class's onCreate runs.
        searchHint = "请输入执法检查名称、对象搜索";
        searchEnabled = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createAdapter(){
        super.createAdapter();
        // Each row shows only the inspection name, prefixed by the 执法检查名称： label.
        adapter = new CommonAdapter<LawEnforceInspection>(this, R.layout.listitem_dailyinspection_search, inspections) {
            @Override
            public void convert(ViewHolder holder, LawEnforceInspection inspection, int position) {
                holder.setText(R.id.tv_inspection_name, "执法检查名称：" + inspection.InspectionName);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        Intent intent = new Intent(this,LawenInspectionDeatilsActivity.class);
        // Passes InspectionID under the id extra that LawenInspectionDeatilsActivity reads in
        // loadInspection.
        intent.putExtra("id",inspections.get(position).InspectionID);
        startActivity(intent);
    }

    @Override
    protected void loadData(final int pageNo, String searchString) {
        String token = AppTools.getToken(getContext());
        String userID = AppTools.getClientType(getContext());
        String deviceID = AppTools.VERSION;
        // Sends the page number, a page size of 20, the search text and the token, then the client
        // type and AppTools.VERSION.
        HttpClient.getNetWorkTask().getLawEnforceInspectionList(pageNo, 20, searchString, token, userID, deviceID).enqueue(new MyCallback<BaseResponse<LawEnforceInspectionResponse>>() {

            @Override
            public void onSuccess(Object data) {
                LawEnforceInspectionResponse response = (LawEnforceInspectionResponse) data;
                // Page 1 replaces the list and sets nextPage to 2. Any later page appends its
                // rows, if it has any, and advances nextPage by one; for example, loading page 2
                // moves nextPage from 2 to 3.
                if (pageNo == 1) {
                    inspections.clear();
                    addInspections(response.rows);
                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(response.rows)) {
                        addInspections(response.rows);
                    }
                    nextPage++;
                }
                // A page shorter than 20 rows is taken as the last one: a page of 20 rows keeps
                // load-more on, and a page of 7 turns it off.
                if (response.rows.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                // The empty message depends on the whole accumulated list, not only on the latest
                // page.
                if (ListUtils.isEmpty(inspections)) {
                    setEmptyText("您还没有执法检查记录");
                } else {
                    showContent();
                }
                notifyAdapter();
            }

            // Ends the pull-to-refresh indicator for page 1, or the load-more indicator for any
            // other page.
            @Override
            public void onFinish() {
                if (pageNo == 1) {
                    refreshLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                // The error view's action goes through retryOnNetwork, and any open progress
                // dialog is dismissed.
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryOnNetwork();
                    }
                });
                dismissDialog();
            }
        });
    }

    /**
     * Retries only when a network is available, and otherwise leaves the error view in place.
     * refreshLayout is null-checked before its auto-refresh is requested.
     */
    private void retryOnNetwork() {
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Both helpers lock on the activity instance, so adding rows and notifying the adapter cannot
     * run at the same time.
     */
    private synchronized void addInspections(List<LawEnforceInspection> newInspections) {
        inspections.addAll(newInspections);
    }

    private synchronized void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }
}
