/*
 * Lists inspections page by page with a fixed add button below the list, and lets each row be
 * opened, edited or deleted. The add button and each row's edit control start
 * AddLawenInspectionActivity for a result with requestCode. onActivityResult reloads page 1
 * whenever that code comes back. Tapping a row opens the details screen by InspectionID. A delete
 * goes through a confirm dialog and then a server request, and the row leaves inspections only
 * after success. loadData pages twenty rows at a time like the search screen, and it also clears
 * the list when empty data is reported.
 */
package com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection;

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
import com.cymetix.supercode.net.LawEnforceInspection;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.LawEnforceInspectionResponse;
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

public class lawenInspectionListActivity extends BaseListActivity implements View.OnClickListener {

    /**
     * Shared by the adapter rows, onItemClick, deleteInspection and loadData, and row positions
     * index into it.
     */
    private List<LawEnforceInspection> inspections = new ArrayList<LawEnforceInspection>();
    /**
     * The add and edit screens both use this one code, so onActivityResult cannot tell them apart
     * and reloads after either one.
     */
    private int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchHint = "搜索执法检查";
        // Set before super.onCreate, so both already hold when the base class's onCreate runs.
        // searchActivityClass names the screen that searching opens.
        searchActivityClass = LawenInspectionSearchActivity.class;
        super.onCreate(savedInstanceState);
        // The 44 here matches the 44 dp height that createAddButton gives the button.
        addBottomView(true, createAddButton(), 44);
        setTitle(R.string.lawen_inspection);
    }

    private View createAddButton() {
        TextView tv = new TextView(this);
        tv.setText(getResources().getString(R.string.text_addlaweninspection));
        tv.setHeight(ScreenUtils.dpToPxInt(this, 44.0F));
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setBackgroundColor(getResources().getColor(R.color.nav_background));
        tv.setGravity(Gravity.CENTER);
        // onClick switches on R.id.tv_id to recognize this button.
        tv.setId(R.id.tv_id);
        tv.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    @Override
    protected void createAdapter(){
        super.createAdapter();
        adapter = new CommonAdapter<LawEnforceInspection>(this, R.layout.listitem_lawen_inspection, inspections) {
            @Override
            protected void convert(ViewHolder holder, LawEnforceInspection inspection, final int position) {
                holder.setText(R.id.tv_inspection_number, "案件编号:" + inspection.CaseNumber);
                holder.setText(R.id.tv_inspection_name, "执法名称:" + inspection.InspectionName);
                holder.setOnClickListener(R.id.tv_bianji, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(lawenInspectionListActivity.this, AddLawenInspectionActivity.class);
                        // The cast requires LawEnforceInspection to implement Serializable at
                        // runtime. Otherwise it throws ClassCastException before the edit screen
                        // starts.
                        intent.putExtra("inspection", (Serializable) inspections.get(position));
                        startActivityForResult(intent, requestCode);
                    }
                });
                holder.setOnClickListener(R.id.iv_delete,  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(inspections.get(position).InspectionID , position);
                    }
                });
            }
        };
    }

    /**
     * Only the right-hand OK button deletes, and cancel just dismisses. deleteInspection only
     * sends the request, so the dialog closes at once and the row disappears later, when the
     * response arrives.
     */
    private void confirmDelete(final String InspectionID, final int position) {
        final CommonDialogFragment dialog = CommonDialogFragment.newInstance();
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
                        deleteInspection(InspectionID, position);
                        dialog.dismiss();
                    }
                });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        Intent intent = new Intent(this, LawenInspectionDeatilsActivity.class);
        intent.putExtra("id", inspections.get(position).InspectionID);
        startActivity(intent);
    }

    /**
     * Receives the InspectionID from confirmDelete and sends it with the token, the client type
     * and AppTools.VERSION.
     */
    private void deleteInspection(String GuideID, final int position) {
        String token = AppTools.getToken(getContext());
        String userID = AppTools.getClientType(getContext());
        String deviceID = AppTools.VERSION;
        HttpClient.getNetWorkTask().deleteLawEnforceInspection(GuideID, token, userID, deviceID).enqueue(new MyCallback<BaseResponse>() {

            @Override
            public void onSuccess(Object data) {
                // remove(Object) drops the first element equal to the one found at position, and
                // the adapter is then redrawn.
                inspections.remove(inspections.get(position));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {

            }

            // onFinish and onError do nothing here, so a failed delete leaves the row in place and
            // shows no message.
            @Override
            public void onError(String code, String msg) {

            }
        });
    }


    @Override
    protected void loadData(final int pageNo, String searchString) {
        String token = AppTools.getToken(getContext());
        String userID = AppTools.getClientType(getContext());
        String deviceID = AppTools.VERSION;
        HttpClient.getNetWorkTask().getLawEnforceInspectionList(pageNo, 20, searchString, token, userID, deviceID).enqueue(new MyCallback<BaseResponse<LawEnforceInspectionResponse>>() {

            @Override
            public void onSuccess(Object data) {
                LawEnforceInspectionResponse response = (LawEnforceInspectionResponse) data;
                // Page 1 replaces the list and sets nextPage to 2, and later pages append and add
                // one to nextPage. A page of fewer than 20 rows turns load-more off.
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
                if (response.rows.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                if (ListUtils.isEmpty(inspections)) {
                    setEmptyText("您还没有执法检查记录");
                } else {
                    showContent();
                }
                notifyAdapter();
            }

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
                // The error view's action retries through retryOnNetwork, and any open progress
                // dialog is dismissed.
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryOnNetwork();
                    }
                });
                dismissDialog();
            }

            // When the callback reports empty data, the list is cleared whatever pageNo was, the
            // adapter is redrawn and a 暂无数据 toast is shown. super.onEmptyData runs first.
            @Override
            public void onEmptyData(String code, String msg) {
                super.onEmptyData(code, msg);
                dismissDialog();
                inspections.clear();
                notifyAdapter();
                ToastUtils.show(lawenInspectionListActivity.this, "暂无数据");
            }
        });
    }



    /**
     * Retries only with a network available, and checks refreshLayout for null before requesting
     * an auto-refresh.
     */
    private void retryOnNetwork() {
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Locks on the activity instance, together with notifyAdapter, so the two never run at once.
     */
    private synchronized void addInspections(List<LawEnforceInspection> newInspections) {
        inspections.addAll(newInspections);
    }

    private synchronized void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the add button, identified by R.id.tv_id, is handled, and any other view reaching
        // this listener does nothing.
        switch (v.getId()) {
            case R.id.tv_id:
                startActivityForResult(new Intent(this, AddLawenInspectionActivity.class), requestCode);
                break;
        }

    }

    /**
     * Reloads page 1 with an empty search whenever the returned code equals the field, whatever
     * resultCode is, so backing out of add or edit also refreshes. The parameter shadows the
     * field, hence this.requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == this.requestCode) {
            loadData(1,"");
        }
    }

}
