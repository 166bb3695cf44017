/*
 * Lets the user pick a polling destination (an Org) from a paged server list and returns the
 * choice to the caller. The incoming selection arrives as an extra and marks the matching row with
 * a check image. Tapping a row, or choosing one in the search screen opened by touching the search
 * bar, puts that Org into the result intent with RESULT_OK and finishes. loadData fills orgs 20
 * rows at a time and tracks nextPage for refresh and load-more.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.StringUtils;

import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.Org;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetOrgResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercode.ui.activity.Basic.Org.PollingDestinationSearchListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PollingDestinationListActivity extends BaseListActivity {

    private List<Org> orgs = new ArrayList<>();
    private Org selectedOrg;
    private List<Org> pendingOrgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchEnabled = true;
        Resources resources = getResources();
        searchHint = resources.getString(R.string.searchPollingDestination);
        searchActivityClass = PollingDestinationSearchListActivity.class;
        Intent i = getIntent();
        // A selection passed in by the caller is stored before super.onCreate, so it is already
        // set during the base setup.
        if (i.getSerializableExtra(EditMode.kEditData) != null) {
            setSelectedOrg((Org) i.getSerializableExtra(EditMode.kEditData));
        }
        super.onCreate(savedInstanceState);
        // The title is the two strings joined with no separator.
        setTitle(resources.getString(R.string.select) + resources.getString(R.string.pollingDestination));
    }

    public void setSelectedOrg(Org value) {
        this.selectedOrg = value;
    }

    @Override
    protected void createAdapter() {
        adapter = new CommonAdapter<Org>(this, R.layout.polling_destination_list_cell, orgs) {
            @Override
            public void convert(ViewHolder holder, Org data, int position) {
                ImageView selectedImageView = ((ImageView) holder.getView(R.id.imageview_selected));
                // The check image shows only for the row whose org code equals the selected one,
                // compared with StringUtils.isEquals. With no selection, every check is hidden.
                if (selectedOrg != null && StringUtils.isEquals(data.getOrgCode(), selectedOrg.getOrgCode())) {
                    selectedImageView.setVisibility(View.VISIBLE);
                } else {
                    selectedImageView.setVisibility(View.GONE);
                }
                holder.setText(R.id.textview_name, data.getOrgName());
                View lineView = holder.getView(R.id.line_bottom);
                ConstraintLayout.LayoutParams lineLayoutParams = new ConstraintLayout.LayoutParams(-1, 1);
                // Rows within orgs get a separator that starts at the icon, and other positions
                // one from the row's start; either way it is one pixel high and ends at the row's
                // end and bottom.
                if (position < orgs.size()) {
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
        // The base handling runs first, then the clicked Org is returned and the screen finishes.
        super.onItemClick(position);
        Org data = orgs.get(position);
        returnSelectedOrg(data);
    }

    @Override
    protected void loadData(final int pageNo, String keyword) {
        if (ListUtils.isEmpty(this.orgs)) {
            this.showLoading();
        }
        String token = AppTools.getToken(getContext());
        String deviceId = AppTools.getClientType(getContext());
        String version = AppTools.VERSION;
        // Requests pageNo with a page size of 20, plus the token, client type and app version.
        HttpClient.getNetWorkTask().getOrgListByUpdateTime(pageNo, 20, "", token, deviceId, version).enqueue(new MyCallback<BaseResponse<GetOrgResponse>>() {
            @Override
            public void onSuccess(Object ret) {
                List<Org> rows = ((GetOrgResponse) ret).getRows();
                // Page 1 clears and refills orgs and sets nextPage to 2. Later pages append
                // non-empty rows and add one to nextPage.
                if (pageNo == 1) {
                    orgs.clear();
                    orgs.addAll(rows);
                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(rows)) {
                        orgs.addAll(rows);
                    }
                    nextPage = nextPage + 1;
                }
                // Fewer than 20 rows ends paging: 12 rows turns load-more off, while a full page
                // of 20 keeps it on.
                if (rows.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                if (ListUtils.isEmpty(orgs)) {
                    PollingDestinationListActivity.this.setEmptyText(getResources().getString(R.string.no_org));
                } else {
                    PollingDestinationListActivity.this.showContent();
                }
            }

            @Override
            public void onError(String code, String message) {
                PollingDestinationListActivity.this.showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PollingDestinationListActivity.this.retryLoad();
                    }
                });
                PollingDestinationListActivity.this.dismissDialog();
            }

            @Override
            public void onFinish() {
                // Ends the indicator this request started and redraws, since orgs changes above
                // without notifying the adapter.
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
        // The refresh restarts only when a network is available; otherwise the error view stays.
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    private void returnSelectedOrg(Org org) {
        // The chosen Org goes back under kEditData with RESULT_OK, so the caller can read it from
        // its activity result.
        Intent finishIntent = new Intent();
        finishIntent.putExtra(EditMode.kEditData, org);
        setResult(RESULT_OK, finishIntent);
        finish();
    }

    private synchronized void appendOrg(List<Org> items) {
        this.orgs.addAll(items);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Opens the search screen on finger lift, passing the current selection. Returning true
        // consumes every touch event delivered here, including down and move.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(getContext(), searchActivityClass);
            intent.putExtra(EditMode.kEditData, selectedOrg);
            startActivityForResult(intent, EditMode.nActivityCode_Selector);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful search selection is passed straight on as this screen's result, which also
        // closes it. A missing data intent is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == EditMode.nActivityCode_Selector) {
                if (data != null) {
                    Org org = (Org) data.getSerializableExtra(EditMode.kEditData);
                    returnSelectedOrg(org);
                }
            }
        }
    }
}
