/*
 * Lists the user's special inspections in pages of 20. Each row shows the number, name and a pass
 * or fail result, with edit and delete actions, and a bottom button adds a new record. Row taps
 * open the details screen. The edit and add buttons both start AddSpecialInspectionActivity with
 * the same request code, and any result returned for that code reloads page 1. Delete asks for
 * confirmation, calls the server and, on success, drops the row locally. The callbacks share the
 * inspections list with the adapter and nextPage with the base class.
 */
package com.cymetix.supercode.ui.activity.honghu_law.specialinspection;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.SpecialInspection;
import com.cymetix.supercode.net.response.SpecialInspectionResponse;
import com.cymetix.supercode.tools.AppTools;
import cn.trinea.android.common.util.ScreenUtils;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专项检查列表
 *
 */
public class SpecialInspectionListActivity extends BaseListActivity implements View.OnClickListener {
    /**
     * Shared with the adapter built in createAdapter; the rows shown are whatever this list holds
     * once the adapter is notified.
     */
    private List<SpecialInspection> inspections = new ArrayList<>();
    /**
     * One request code serves both add and edit, so onActivityResult cannot tell which one
     * returned.
     */
    private int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so they are already set while the base
        // class runs its onCreate; searchActivityClass points at the search screen in this
        // package.
        searchEnabled = true;
        stateViewEnabled = false;
        searchHint = "搜索专项检查";
        searchActivityClass = SpecailInspectionSearchActivity.class;
        super.onCreate(savedInstanceState);
        // The 44 here matches the 44dp height that createAddView gives the button.
        this.addBottomView(true, createAddView(), 44);
        this.setTitle(R.string.specail_inspection);
    }

    private View createAddView() {
        TextView textView = new TextView(this);
        textView.setText(getResources().getString(R.string.text_addspecialinspection));
        textView.setHeight(ScreenUtils.dpToPxInt(this, 44));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setBackgroundColor(getResources().getColor(R.color.nav_background));
        textView.setGravity(Gravity.CENTER);
        // onClick switches on this id to recognize the add button, so the two must stay the same.
        textView.setId(R.id.tv_id);
        textView.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        return textView;
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        this.adapter = new CommonAdapter<SpecialInspection>(this, R.layout.listitem_daliy_inspection, inspections) {

            @Override
            protected void convert(ViewHolder viewHolder, SpecialInspection item, final int positon) {
                viewHolder.setText(R.id.tv_inspection_number, "专项检查编号:" + item.InspectionNumber);
                viewHolder.setText(R.id.tv_inspection_name, "专项检查名称:" + item.InspectionName);
                // Only a Result of exactly 1 shows as qualified; any other value, 0 included,
                // shows as not qualified.
                viewHolder.setText(R.id.tv_inspection_result, "巡检结果:" + (item.Result == 1 ? "合格" : "不合格"));
                viewHolder.setOnClickListener(R.id.tv_bianji, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SpecialInspectionListActivity.this, AddSpecialInspectionActivity.class);
                        // The cast to Serializable succeeds only if SpecialInspection implements
                        // it; otherwise the tap throws ClassCastException.
                        intent.putExtra("inspection", (Serializable) inspections.get(positon));
                        startActivityForResult(intent, requestCode);
                    }
                });
                viewHolder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id and position are captured when the row is drawn, so the later
                        // delete acts on the position the row had at that moment.
                        confirmDelete(inspections.get(positon).InspectionID, positon);
                    }
                });
            }
        };
    }

    /**
     * 删除
     *
     * @param inspectionId
     * @param position
     */
    private void confirmDelete(final String inspectionId, final int position) {
        final CommonDialogFragment dialog = CommonDialogFragment.newInstance();
        // The right button deletes and then dismisses; the left button only dismisses. The dialog
        // is shown with an empty tag.
        dialog.setTitle(getResources().getString(R.string.PELEASE_MAKESURE_DELETE))
                .setLeftText(getResources().getString(R.string.cancel))
                .setRightText(getResources().getString(R.string.ok))
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(View v) {
                        deleteInspection(inspectionId, position);
                        dialog.dismiss();
                    }
                });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        Intent intent = new Intent(this, SpecialInspectionDeatilsActivity.class);
        intent.putExtra("id", inspections.get(position).InspectionID);
        startActivity(intent);
    }

    private void deleteInspection(String id, final int position) {
        String deviceID = AppTools.getToken(getContext());
        String appVersion = AppTools.getClientType(getContext());
        String token = AppTools.VERSION;
        HttpClient.getNetWorkTask().deleteSpecialInspection(id, deviceID, appVersion, token).enqueue(new MyCallback<BaseResponse>() {
            @Override
            public void onSuccess(Object obj) {
                // On success the entry at the captured position is removed from the local list and
                // the adapter is notified; the list is not fetched again.
                inspections.remove(inspections.get(position));
                adapter.notifyDataSetChanged();
            }

            // Errors and finish change nothing, so a failed delete leaves the row in place with no
            // message.
            @Override
            public void onError(String code, String errMsg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void loadData(final int page, String searchString) {
        String deviceID = AppTools.getToken(getContext());
        String appVersion = AppTools.getClientType(getContext());
        String token = AppTools.VERSION;
        HttpClient.getNetWorkTask().getSpecialInspectionList(page, 20, searchString, "",
                deviceID, appVersion, token).enqueue(new MyCallback<BaseResponse<SpecialInspectionResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                SpecialInspectionResponse response = (SpecialInspectionResponse) obj;
                // Page 1 clears the list and refills it; later pages append only non-empty rows
                // and increment nextPage, so after pages 1 and 2 nextPage is 3.
                if (page == 1) {
                    inspections.clear();
                    addInspections(response.rows);
                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(response.rows))
                        addInspections(response.rows);
                    nextPage++;
                }
                // Fewer than 20 rows marks the last page: 20 rows keep load-more on, while 12 turn
                // it off.
                if (response.rows.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                // Emptiness is judged on the whole accumulated list, so a later page with no rows
                // still shows the content already loaded.
                if (ListUtils.isEmpty(inspections)) {
                    setEmptyText("您还没有专项检查记录");
                } else {
                    showContent();
                }
                refreshAdapter();
            }

            @Override
            public void onEmptyData(String s, String err) {
                super.onEmptyData(s, err);
                dismissDialog();
                if (page == 1) {
                    inspections.clear();
                }
                refreshAdapter();
                ToastUtils.show(SpecialInspectionListActivity.this, "暂无数据");
            }

            @Override
            public void onError(String code, String errMsg) {
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retry();
                    }
                });
                dismissDialog();
            }

            @Override
            public void onFinish() {
                // Ends the pull-to-refresh indicator for page 1, and the load-more footer for any
                // other page.
                if (page == 1)
                    refreshLayout.refreshComplete();
                else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Acts only when a network is available and the refresh layout exists; otherwise the error
     * action does nothing.
     */
    private void retry() {
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Both helpers lock on the activity, so appending rows and notifying the adapter cannot run at
     * the same time through these two methods.
     */
    private synchronized void addInspections(List<SpecialInspection> stallInspections) {
        this.inspections.addAll(stallInspections);
    }

    private synchronized void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_id:
                Intent intent = new Intent(this, AddSpecialInspectionActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored: any return for this request code, a cancel
        // included, reloads page 1 with an empty search.
        if (requestCode == this.requestCode) {
            loadData(1, "");
        }
    }
}
