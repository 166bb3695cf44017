/*
 * Lists daily inspections with a search box and pages through them 20 at a time. The base list
 * activity calls loadData with a page number and the search text. Page 1 replaces the inspections
 * list and sets nextPage to 2, while later pages append and advance nextPage. The adapter renders
 * that same inspections list, and a tapped row opens the details screen with that row's
 * InspectionID. A short page turns off load-more, and an empty result shows a placeholder message.
 */
package com.cymetix.supercode.ui.activity.honghu_law.daliyinspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.DailyInspection;
import com.cymetix.supercode.net.response.DailyInspectionResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DailyInspectionSearchActivity extends BaseListSearchActivity {
    private List<DailyInspection> inspections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base setup already has the hint, which asks for an
        // inspection name or target, and has search turned on.
        searchHint = "请输入巡检名称、对象搜索";
        searchEnabled = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        // Replaces the adapter the base class set up with one backed by inspections, so list
        // positions and adapter positions coincide. Each row shows the "inspection name:" label
        // followed by the name.
        adapter = new CommonAdapter<DailyInspection>(this, R.layout.listitem_dailyinspection_search, inspections) {
            @Override
            public void convert(ViewHolder holder, DailyInspection inspection, int position) {
                holder.setText(R.id.tv_inspection_name, "巡检名称：" + inspection.InspectionName);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        Intent intent = new Intent(this, DailyInspectionDeatilsActivity.class);
        // position indexes inspections directly, which holds because the adapter renders that
        // list. The details screen reads the id under the key "id".
        intent.putExtra("id", inspections.get(position).InspectionID);
        startActivity(intent);
    }


    @Override
    protected void loadData(final int page, String data) {
        String userId = AppTools.getToken(getContext());
        String userToken = AppTools.getClientType(getContext());
        String version = AppTools.VERSION;
        // Here userId holds the token and userToken holds the client type; both go after the page
        // size 20 and the search text.
        HttpClient.getNetWorkTask()
                .getDailyInspectionList(page, 20, data, userId, userToken, version).enqueue(new MyCallback<BaseResponse<DailyInspectionResponse>>() {
            @Override
            public void onSuccess(Object response) {
                DailyInspectionResponse inspectionResponse = (DailyInspectionResponse) response;
                // Example: a fresh search loads page 1, which clears old rows and sets nextPage to
                // 2. Loading page 2 next appends its rows and moves nextPage to 3.
                if (page == 1) {
                    inspections.clear();
                    addInspections(inspectionResponse.rows);
                    DailyInspectionSearchActivity.this.nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(inspectionResponse.rows)) {
                        addInspections(inspectionResponse.rows);
                    }
                    DailyInspectionSearchActivity.this.nextPage++;
                }

                // This 20 must match the page size sent in the request. A page of 7 rows ends
                // load-more, while a full 20 keeps it on.
                if (inspectionResponse.rows.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }

                // Checks the whole accumulated list, so an empty later page does not show the
                // placeholder when earlier rows exist.
                if (ListUtils.isEmpty(inspections)) {
                    setEmptyText("您还没有执法检查记录");
                } else {
                    showContent();
                }
                notifyAdapterChanged();
            }

            @Override
            public void onError(String code, String msg) {
                // The retry action reloads only once the network is back.
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryWhenOnline();
                    }
                });
            }

            @Override
            public void onFinish() {
                // Page 1 ends the refresh indicator and later pages end the load-more indicator;
                // either way the list is redrawn.
                if (page == 1) {
                    refreshLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void retryWhenOnline() {
        // When offline, or when there is no refresh layout, the tap does nothing; otherwise
        // autoRefresh starts a new load.
        if (NetWorkTools.isNetworkAvailable(getContext()) && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Both this and notifyAdapterChanged lock the activity instance, so an append and a notify
     * never run at the same time.
     */
    private synchronized void addInspections(List<DailyInspection> inspecitons) {
        inspections.addAll(inspecitons);
    }

    private synchronized void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }
}
