/*
 * Runs the law-enforcement search. The base search screen supplies the search box, refresh layout
 * and list, and this class fills in the adapter, item clicks and the paged request. loadData
 * fetches 20 rows per page for a keyword, rebuilds results on page 1 or appends otherwise, and
 * moves nextPage along. onFinish then ends the refresh or load-more indicator and redraws the
 * adapter. Tapping a row opens its detail screen only when the user's power codes allow it.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.LawEnforcement;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.MobileLawEnforcement;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LawEnforcementSearchListActivity extends BaseListSearchActivity {

    /**
     * Backing list for the adapter. It is cleared and refilled in place rather than replaced, so
     * the adapter keeps seeing the same list.
     */
    private List<LawEnforcement> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the base setup runs with search on and this hint. The
        // state view then starts on content instead of a loading view.
        searchEnabled = true;
        searchHint = getResources().getString(R.string.enterPollingDestinationCodeOrName);
        super.onCreate(savedInstanceState);
        stateView.showContent();
    }

    @Override
    protected void createAdapter() {
        // Reuses the polling-destination cell layout with a fixed icon and the enforcement name.
        adapter = new CommonAdapter<LawEnforcement>(LawEnforcementSearchListActivity.this, R.layout.polling_destination_list_cell, results) {
            @Override
            public void convert(ViewHolder holder, LawEnforcement data, int position) {
                holder.setImageResource(R.id.imageview_icon, R.mipmap.icon_enforce_list_tip);
                holder.setText(R.id.label_name, getResources().getString(R.string.pollingName) + "：");
                holder.setText(R.id.textview_name, data.getEnforcementName());
                View lineView = holder.getView(R.id.line_bottom);
                ConstraintLayout.LayoutParams lineLayoutParams = new ConstraintLayout.LayoutParams(-1, 1);
                // Rows within results get a bottom separator that starts at the icon; any other
                // position gets one spanning from the row's start. In every case the separator is
                // one pixel high and ends at the row's end and bottom.
                if (position < results.size()) {
                    lineLayoutParams.startToStart = holder.getView(R.id.imageview_icon).getId();
                } else {
                    lineLayoutParams.startToStart = holder.itemView.getId();
                }
                lineLayoutParams.endToEnd = holder.itemView.getId();
                lineLayoutParams.bottomToBottom = holder.itemView.getId();
                lineLayoutParams.height = 1;
                lineView.setLayoutParams(lineLayoutParams);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        // Opens the detail screen for the clicked row only if some power code equals
        // MobileEnforcementDetail, ignoring case. The first match returns; with no match, a toast
        // reports the missing permission.
        List<String> powerCodes = FunctionTools.getInstance().loadPowerCodes();
        for (String powerCodeKey : powerCodes
        ) {
            if (powerCodeKey.equalsIgnoreCase("MobileEnforcementDetail")) {
                LawEnforcement enforcement = results.get(position);
                Intent intent = new Intent(this, EnforcementDetailActivity.class);
                intent.putExtra(EditMode.kEditData, enforcement);
                startActivity(intent);
                return;
            }
        }
        ToastUtils.show(this, getResources().getString(R.string.noDetailInfoViewPower));
    }

    @Override
    protected void loadData(final int pageNo, String keyword) {
        // The loading view appears only while nothing is shown yet, so paging keeps the current
        // rows visible.
        if (ListUtils.isEmpty(this.results)) {
            this.showLoading();
        }
        String token = AppTools.getToken(getContext());
        String deviceId = AppTools.getClientType(getContext());
        String version = AppTools.VERSION;
        HttpClient.getNetWorkTask().getMobileEnforcementList(keyword, "", 0, pageNo, 20, token, deviceId, version).enqueue(new MyCallback<BaseResponse<MobileLawEnforcement>>() {
            @Override
            public void onSuccess(Object ret) {
                List<LawEnforcement> rows = ((MobileLawEnforcement) ret).getRows();
                // Page 1 clears and refills results and sets nextPage to 2. Each later page
                // appends and adds one to nextPage.
                if (pageNo == 1) {
                    results.clear();
                    if (!ListUtils.isEmpty(rows)) {
                        results.addAll(rows);
                    }
                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(rows)) {
                        results.addAll(rows);
                    }
                    nextPage = nextPage + 1;
                }
                // A short page ends paging: 7 rows turns load-more off, while exactly 20 leaves it
                // on. Null rows count as short.
                if (rows == null || rows.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                if (ListUtils.isEmpty(results)) {
                    LawEnforcementSearchListActivity.this.setEmptyText(getResources().getString(R.string.noEnforcementData));
                } else {
                    LawEnforcementSearchListActivity.this.showContent();
                }
            }

            @Override
            public void onError(String code, String message) {
                // Shows a fixed server-error text with a retry action that calls retryLoad.
                LawEnforcementSearchListActivity.this.showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LawEnforcementSearchListActivity.this.retryLoad();
                    }
                });
                LawEnforcementSearchListActivity.this.dismissDialog();
            }

            @Override
            public void onFinish() {
                // Stops the indicator matching the request and redraws the list, since the success
                // path changes results without notifying the adapter.
                if (pageNo == 1) {
                    refreshLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void retryLoad() {
        // Retries only when a network is available and the refresh layout exists; otherwise the
        // error view stays.
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    private synchronized void appendResults(List<LawEnforcement> items) {
        this.results.addAll(items);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
}
