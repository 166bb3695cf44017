/*
 * Lets the user pick a polling destination from a paged list of organisations and returns it to
 * the caller. loadData requests pages of 20 through HttpClient's getOrgListByUpdateTime, sending
 * the token, client type and version from AppTools. It fills orgList for the adapter built in
 * createAdapter. The Org passed in under EditMode.kEditData marks the row with the same org code.
 * A tap, or a pick made in PollingDestinationSearchListActivity opened from onTouch, ends in
 * finishWithResult, which returns the Org under the same key with RESULT_OK.
 */
package com.cymetix.supercode.ui.activity.Basic.Org;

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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮询目的地选择器界面
 */

public class PollingDestinationListActivity extends BaseListActivity {
    /**
     * Destination the caller marked as current. It is forwarded to the search screen and drives
     * the selected image in rows.
     */
    private Org selectedOrg;
    private List<Org> orgCache;
    /**
     * Backing list for the adapter and for onItemClick. It is changed in place so the adapter's
     * reference stays valid.
     */
    private List<Org> orgList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inherited fields set before super.onCreate, so any setup done there sees them.
        // searchActivityClass is what onTouch launches.
        searchEnabled = true;
        Resources r = getResources();
        title = r.getString(R.string.searchPollingDestination);
        searchActivityClass = PollingDestinationSearchListActivity.class;

        showDivider = false;

        // The selection is stored before the base setup, so it is in place for the first bind.
        Intent intent = this.getIntent();
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            this.setSelectedOrg((Org)intent.getSerializableExtra(EditMode.kEditData));
        }

        super.onCreate(savedInstanceState);

        // The title shown on screen is set after super.onCreate and differs from the search title
        // stored in title.
        setTitle(r.getString(R.string.select) + r.getString(R.string.pollingDestination));
    }

    public void setSelectedOrg(Org org) {
        this.selectedOrg = org;
    }

    @Override
    protected void createAdapter() {
        // Rows set only the marker, the org name and the divider. The icon and label_name keep
        // whatever the cell already holds.
        this.adapter = new CommonAdapter<Org>(this, R.layout.polling_destination_list_cell, orgList) {
            @Override
            public void convert(ViewHolder holder, Org org, int position) {
                final ImageView selectedImageview = holder.getView(R.id.imageview_selected);
                // Matching is by org code, so a reloaded copy of the selected destination is still
                // marked.
                if (selectedOrg != null && StringUtils.isEquals(org.getOrgCode(), selectedOrg.getOrgCode())) {
                    selectedImageview.setVisibility(View.VISIBLE);
                } else {
                    selectedImageview.setVisibility(View.GONE);
                }

                holder.setText(R.id.textview_name, org.getOrgName());


                View lineBottom = holder.getView(R.id.line_bottom);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        1
                );
                // The one-pixel bottom line is indented to the icon for positions inside the list,
                // and runs from the item's start otherwise.
                if (position < orgList.size()) {
                    layoutParams.startToStart =  holder.getView(R.id.imageview_icon).getId();
                } else {
                    layoutParams.startToStart =  holder.itemView.getId();
                }
                layoutParams.endToEnd = holder.itemView.getId();
                layoutParams.bottomToBottom = holder.itemView.getId();
                layoutParams.height = 1;
                lineBottom.setLayoutParams(layoutParams);
            }
        };
    }

    @Override
    protected void onItemClick(int index) {
        // The base handler runs first. The Org at the same index is then returned.
        super.onItemClick(index);

        Org org = this.orgList.get(index);

        this.finishWithResult(org);
    }

    @Override
    protected void loadData(final int pageIndex, String keyword) {
        // The full loading state appears only while orgList is empty, so refreshes and later pages
        // keep the rows on screen.
        if (ListUtils.isEmpty(orgList)) {
            showLoading();
        }

        // The AppTools token is passed as deviceId, next to the client type and app version, on
        // every page request.
        String deviceId = AppTools.getToken(getContext());
        String appChannel = AppTools.getClientType(getContext());
        String userAgent = AppTools.VERSION;
        // The page size 20 appears here and again in the load-more check below. Changing one
        // without the other breaks end-of-list detection.
        HttpClient.getNetWorkTask().getOrgListByUpdateTime(pageIndex, 20, "", deviceId, appChannel, userAgent).enqueue(new MyCallback<BaseResponse<GetOrgResponse>>() {
            @Override
            public void onSuccess(Object result) {
                // The callback hands back an Object, which is cast to GetOrgResponse; its rows are
                // this page's destinations.
                GetOrgResponse response = (GetOrgResponse)result;
                List<Org> orgs = response.getRows();
                // Page 1 replaces the list and sets nextPage to 2. Later pages append non-empty
                // rows and increment nextPage, e.g. from 2 to 3.
                if (pageIndex == 1) {
                    orgList.clear();
                    orgList.addAll(orgs);
                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(orgs)) {
                        orgList.addAll(orgs);
                    }
                    nextPage++;
                }

                // A full page of 20 keeps load-more on. A shorter one, e.g. 7 rows, is taken as
                // the last page.
                if (orgs.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }

                // An empty list switches to the base empty state with the no-organisation message.
                if (ListUtils.isEmpty(orgList)) {
                    showEmpty(getResources().getString(R.string.no_org));
                } else {
                    showContent();
                }
            }

            @Override
            public void onError(String error, String status) {
                // Any failure shows an error state whose action runs retryLoad.
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });

            }

            @Override
            public void onFinish() {
                // onFinish ends the refresh header for page 1 or the load-more footer for later
                // pages, then redraws the list.
                if (pageIndex == 1) {
                    refreshLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Auto-refresh runs only with an available network and a non-null stateView. Otherwise it does
     * nothing.
     */
    private void retryLoad() {
        // 判断网络连接状态
        if (NetWorkTools.isNetworkAvailable(this.getContext())) {
            if (stateView != null) {
                refreshLayout.autoRefresh();
            }
        }
    }


    /**
     * Single exit for a tap and for a relayed search pick: the Org goes under EditMode.kEditData
     * with RESULT_OK, then the screen finishes.
     */
    private void finishWithResult(Org org) {
        Intent intent = new Intent();
        intent.putExtra(EditMode.kEditData, org);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }


    /**
     * Synchronized on the activity, as is refreshAdapter.
     */
    private synchronized void appendOrgs(List<Org> orgs) {
        this.orgList.addAll(orgs);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On ACTION_UP the search screen opens for a result, carrying selectedOrg so it can mark
        // the same row. Returning true consumes every event.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                Intent intent = new Intent(this.getContext(), searchActivityClass);
                intent.putExtra(EditMode.kEditData, selectedOrg);
                startActivityForResult(intent, EditMode.nActivityCode_Selector);
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK answer to the selector request that carries data is relayed to this screen's
        // caller. A cancelled search keeps this list open.
        if (resultCode == RESULT_OK) {
            if (requestCode == EditMode.nActivityCode_Selector) {
                if (data != null) {
                    Org org = (Org)data.getSerializableExtra(EditMode.kEditData);
                    this.finishWithResult(org);
                }
            }
        }
    }

}
