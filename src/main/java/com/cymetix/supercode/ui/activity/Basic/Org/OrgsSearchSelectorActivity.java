/*
 * Shows a searchable, paged list of organisations and returns the one the user taps to the caller.
 * loadData asks NetDataTask.getOrgListSimple for one page filtered by the typed keyword. Its
 * callback fills entities, which the adapter from createAdapter renders, and updates nextPage and
 * the load-more flag. The organisation passed in under EditMode.kEditData is kept in
 * selectedEntity, and the row with the same code shows the selected image. A tap puts the chosen
 * OrgEntity back under the same key with RESULT_OK and closes the screen.
 */
package com.cymetix.supercode.ui.activity.Basic.Org;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.StringUtils;

import com.cymetix.Basic.Org.OrgEntity;
import com.cymetix.Basic.Status;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织选择器界面搜索列表
 */

public class OrgsSearchSelectorActivity extends BaseListSearchActivity {
    /**
     * Organisation handed in by the caller. Rows whose strCode equals its strCode show the
     * selected image; it stays null when no extra was passed.
     */
    private OrgEntity selectedEntity;
    /**
     * Backing list shared by the adapter, onItemClick and the load callback. The adapter holds
     * this same instance, so it is cleared and appended in place and never reassigned.
     */
    private List<OrgEntity> entities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These inherited fields are assigned before super.onCreate runs, so any setup done there
        // already sees the search flag, hint text and divider choice.
        searchEnabled = true;
        searchHint = getResources().getString(R.string.enter_code_or_name);

        showDivider = false;
        super.onCreate(savedInstanceState);


        // The selection is read only after super.onCreate. A missing extra leaves selectedEntity
        // null, and no row is marked.
        Intent intent = this.getIntent();
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            this.setSelectedEntity((OrgEntity)intent.getSerializableExtra(EditMode.kEditData));
        }

    }

    public void setSelectedEntity(OrgEntity selectedEntity) {
        this.selectedEntity = selectedEntity;
    }

    @Override
    protected void createAdapter() {
        this.adapter = new CommonAdapter<OrgEntity>(this, R.layout.polling_destination_list_cell, entities) {
            @Override
            public void convert(ViewHolder holder, OrgEntity org, int position) {
                ImageView imageView = holder.getView(R.id.imageview_icon);
                imageView.setImageResource(R.mipmap.icon_org);

                holder.setText(R.id.label_name, "");

                final ImageView selectedImageview = holder.getView(R.id.imageview_selected);
                // The marker is chosen by comparing codes, not object identity, so a freshly
                // loaded copy of the selected organisation still matches.
                if (selectedEntity != null && StringUtils.isEquals(org.strCode, selectedEntity.strCode)) {
                    selectedImageview.setVisibility(View.VISIBLE);
                } else {
                    selectedImageview.setVisibility(View.GONE);
                }

                // Rows read as the name followed by the code in brackets, e.g. name A and code 001
                // give "A(代码: 001)".
                holder.setText(R.id.textview_name, org.strName + "(代码: " + org.strCode + ")");

                View lineBottom = holder.getView(R.id.line_bottom);
                // Each bind rebuilds the bottom line's constraints: one pixel tall, full width,
                // tied to the item's end and bottom. A position inside the list starts the line at
                // the icon, indenting it; otherwise it starts at the item's own start edge.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        1
                );
                if (position < entities.size()) {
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
        // index is a position in entities. The tapped entity goes back under the same key it
        // arrived under.
        OrgEntity org = this.entities.get(index);
        Intent intent = new Intent();
        intent.putExtra(EditMode.kEditData, org);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected void loadData(final int pageIndex, String keyword) {
        // The full loading state appears only while the list is still empty. Refreshes and later
        // pages keep the current rows visible.
        if (ListUtils.isEmpty(entities)) {
            showLoading();
        }

        NetDataTask.getOrgListSimple(null, null, new Status(2), keyword, pageIndex, new JgwCallback<List<OrgEntity>>() {
            @Override
            public void onSuccess(List<OrgEntity> orgEntities) {
                // Page 1 replaces the list and sets nextPage to 2. Each later page appends its
                // rows and bumps nextPage, so after pages 1 and 2 succeed it is 3.
                if (pageIndex == 1) {
                    entities.clear();
                    entities.addAll(orgEntities);
                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(orgEntities)) {
                        entities.addAll(orgEntities);
                    }
                    nextPage++;
                }

                // A page shorter than NetDataTask.pageSize is taken as the last one and turns
                // load-more off. A full page keeps it on, even if the next page later comes back
                // empty.
                if (orgEntities.size() < NetDataTask.pageSize) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }

                showContent();

                // Content is shown first. The empty-result panel then follows the whole list, not
                // just this page.
                if (ListUtils.isEmpty(entities)) {
                    llNoneData.setVisibility(View.VISIBLE);
                } else {
                    llNoneData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error, int code, Throwable throwable) {
                // A failure on any page shows an error whose action retries through retryLoad.
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });

            }

            @Override
            public void onStart() {
                // Stops whichever indicator this request used: the refresh header for page 1, the
                // load-more footer otherwise. The adapter is then told the whole data set changed.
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
     * Retries only when the network is available and stateView exists, by triggering the refresh
     * layout's auto-refresh. Otherwise the tap does nothing.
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
     * Synchronized on the activity instance, like refreshAdapter.
     */
    private synchronized void appendEntities(List<OrgEntity> orgs) {
        this.entities.addAll(orgs);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }


}
