/*
 * Shows a paged list of all organisations to pick from and hands the chosen one back to the
 * caller, either directly or through the search screen. loadData fetches pages from
 * NetDataTask.getOrgListSimple with no keyword and fills entities, which the adapter built in
 * createAdapter renders. When a touch is released on a view reporting to onTouch,
 * OrgsSearchSelectorActivity opens with the current selection. Its RESULT_OK answer is passed
 * straight back up through finishWithResult, so both paths return an OrgEntity under
 * EditMode.kEditData with RESULT_OK.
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

import com.cymetix.Basic.Org.OrgEntity;
import com.cymetix.Basic.Status;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织选择器
 */

public class OrgsSelectorActivity extends BaseListActivity {
    /**
     * Organisation the caller marked as current. It is shown with the selected image and forwarded
     * to the search screen.
     */
    private OrgEntity selectedEntity;
    /**
     * Backing list handed to the adapter and indexed by onItemClick. It is cleared and appended in
     * place, so the adapter keeps seeing the same instance.
     */
    private List<OrgEntity> entities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // title and searchActivityClass are inherited fields set before super.onCreate.
        // searchActivityClass is also the screen that onTouch launches.
        searchEnabled = true;
        Resources r = getResources();
        title = r.getString(R.string.find) + r.getString(R.string.org);
        searchActivityClass = OrgsSearchSelectorActivity.class;

        showDivider = false;

        // Here the incoming selection is stored before super.onCreate, so selectedEntity is
        // already set when the base setup runs and when the first rows bind.
        Intent intent = this.getIntent();
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            this.setSelectedEntity((OrgEntity)intent.getSerializableExtra(EditMode.kEditData));
        }

        super.onCreate(savedInstanceState);


        // The screen title is set after the base setup and combines the select and organisation
        // strings. The title field above holds a different, find-organisation string.
        setTitle(r.getString(R.string.select) + r.getString(R.string.org));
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
                // Codes are compared rather than objects, so a reloaded copy of the selected
                // organisation is still marked.
                if (selectedEntity != null && StringUtils.isEquals(org.strCode, selectedEntity.strCode)) {
                    selectedImageview.setVisibility(View.VISIBLE);
                } else {
                    selectedImageview.setVisibility(View.GONE);
                }

                // The label joins name and code, e.g. name A and code 001 show as "A(代码: 001)".
                holder.setText(R.id.textview_name, org.strName + "(代码: " + org.strCode + ")");

                View lineBottom = holder.getView(R.id.line_bottom);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        1
                );
                // The one-pixel bottom line starts at the icon for positions inside the list and
                // at the item's start otherwise. Its end and bottom always follow the item.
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
        // The base handler runs first. Then the entity at the same index in entities is returned
        // and the screen closes.
        super.onItemClick(index);

        OrgEntity org = this.entities.get(index);

        this.finishWithResult(org);
    }

    @Override
    protected void loadData(final int pageIndex, String keyword) {
        // The full loading state is shown only before any rows exist, so paging and refresh keep
        // the list visible.
        if (ListUtils.isEmpty(entities)) {
            showLoading();
        }

        // The keyword parameter is not used: null is sent, so this list is never filtered. Keyword
        // search goes through the search screen.
        NetDataTask.getOrgListSimple(null, null, new Status(2), null, pageIndex, new JgwCallback<List<OrgEntity>>() {
            @Override
            public void onSuccess(List<OrgEntity> orgEntities) {
                // Page 1 replaces the rows and sets nextPage to 2. Later pages append and
                // increment nextPage, e.g. a successful page 2 leaves it at 3.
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

                // Fewer rows than NetDataTask.pageSize marks the last page and disables load-more.
                // A full page leaves it enabled.
                if (orgEntities.size() < NetDataTask.pageSize) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }

                // An empty result switches to the base empty state with the no-organisation
                // message instead of toggling a panel, as the search screen does.
                if (ListUtils.isEmpty(entities)) {
                    Resources resources = OrgsSelectorActivity.this.getResources();
                    String message = resources.getString(R.string.no_org);
                    showEmpty(message);
                } else {
                    showContent();
                }
            }

            @Override
            public void onError(String error, int code, Throwable throwable) {
                // Any failed page shows an error state whose action calls retryLoad.
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });

            }

            @Override
            public void onStart() {
                // Ends the refresh header for page 1 or the load-more footer for later pages. It
                // then redraws the whole list.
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
     * Triggers auto-refresh only when the network is available and stateView is not null.
     * Otherwise nothing happens.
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
     * Shared exit for a direct tap and for a pick relayed from the search screen: puts org under
     * EditMode.kEditData with RESULT_OK and finishes.
     */
    private void finishWithResult(OrgEntity org) {
        Intent intent = new Intent();
        intent.putExtra(EditMode.kEditData, org);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }


    /**
     * Synchronized on this activity, so it cannot interleave with refreshAdapter on the same
     * instance.
     */
    private synchronized void appendEntities(List<OrgEntity> entities) {
        this.entities.addAll(entities);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP launches the search screen, passing selectedEntity so it can mark the
        // same row. Returning true consumes every event, including down and move.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                Intent intent = new Intent(this.getContext(), searchActivityClass);
                intent.putExtra(EditMode.kEditData, selectedEntity);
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

        // An answer is relayed only when it has RESULT_OK, the selector request code and data. A
        // cancelled search leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == EditMode.nActivityCode_Selector) {
                if (data != null) {
                    OrgEntity org = (OrgEntity)data.getSerializableExtra(EditMode.kEditData);
                    this.finishWithResult(org);
                }
            }
        }
    }
}
