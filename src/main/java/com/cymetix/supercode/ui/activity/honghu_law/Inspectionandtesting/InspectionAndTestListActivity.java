/*
 * Lists inspection-and-testing records in pages of 20 on top of BaseListActivity, which drives the
 * paging through createAdapter, loadData and onItemClick. The adapter and the list screen share
 * one `tests` list. loadData fills it: page 1 replaces the contents and later pages append. A row
 * delete removes its entry only after the server reports success. The add button and each row's
 * edit button open AddInspectionAndTestActivity for a result, and any return with that request
 * code reloads page 1. Tapping a row opens the detail screen for that record's DetectionID.
 */
package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.InspectionAndTest;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.InspectionAndTestResponse;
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

public class InspectionAndTestListActivity extends BaseListActivity implements View.OnClickListener{

    /**
     * Backing list for the adapter created in createAdapter; it is changed in place (clear,
     * addAll, remove) and never reassigned, because the adapter holds this same instance.
     */
    private List<InspectionAndTest> tests = new ArrayList<>();
    /**
     * One request code serves both add and edit launches, so onActivityResult reloads page 1 after
     * either one without telling them apart.
     */
    private int requestCode  = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchEnabled = true;
        searchHint = "搜索检验检测";
        searchActivityClass = InspectionAndTestSearchActivity.class;
        super.onCreate(savedInstanceState);
        // The 44 passed here matches the 44dp height that createAddButton gives the button.
        addBottomView(true,createAddButton(),44);
        setTitle(R.string.test_inspection);
    }

    /**
     * Builds the full-width bottom button; its id R.id.tv_id is the case that onClick matches to
     * open the add screen.
     */
    private View createAddButton() {
        TextView addView = new TextView(this);

        addView.setText(getResources().getString(R.string.text_addtestinspection));
        // setHeight takes pixels, so the 44dp height is converted for the current screen density
        // first.
        addView.setHeight(ScreenUtils.dpToPxInt(this, 44));
        addView.setTextColor(getResources().getColor(R.color.white));
        addView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView.setBackgroundColor(getResources().getColor(R.color.nav_background));
        addView.setGravity(Gravity.CENTER);
        addView.setId(R.id.tv_id);
        addView.setOnClickListener(this);
        RelativeLayout.LayoutParams vl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView.setLayoutParams(vl);
        return addView;
    }

    @Override
    protected void createAdapter() {
       super.createAdapter();
        adapter = new CommonAdapter<InspectionAndTest>(this, R.layout.listitem_daliy_inspection,tests) {
            @Override
            protected void convert(ViewHolder holder, final InspectionAndTest inspectionAndTest, final int position) {

                holder.setText(R.id.tv_inspection_number,"检查编号:" +inspectionAndTest.InspectionNumber);
                holder.setText(R.id.tv_inspection_name,"主体名称:" + inspectionAndTest.TargetName);
                // Only Result == 1 shows the qualified label; any other value, 0 included, shows
                // the unqualified one.
                holder.setText(R.id.tv_inspection_result,"巡检结果:" + (inspectionAndTest.Result == 1 ?  "合格" : "不合格"));
                holder.setOnClickListener(R.id.tv_bianji, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InspectionAndTestListActivity.this,AddInspectionAndTestActivity.class);
                        // The record travels as a Serializable extra under "inspection", and the
                        // same request code makes the list reload when the edit screen returns.
                        intent.putExtra("inspection",(Serializable) tests.get(position));
                        startActivityForResult(intent,requestCode);
                    }
                });

                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting goes through a confirmation dialog first; the position captured
                        // at bind time is the row removed after the server confirms.
                        confirmDelete(tests.get(position).DetectionID,position);
                    }
                });

            }
        };
    }

    /**
     * Two-button dialog: the left button only closes it, and the right button sends the delete
     * request and closes at once without waiting for the reply.
     */
    private void confirmDelete(final String id, final int position) {
        final CommonDialogFragment dialog = CommonDialogFragment.newInstance();
        dialog.setTitle(getResources().getString(R.string.PELEASE_MAKESURE_DELETE))
                .setLeftText(getResources().getString(R.string.cancel))
                .setRightText(getResources().getString(R.string.ok))
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(View view) {
                        deleteInspection(id,position);
                        dialog.dismiss();
                    }
                });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Sends the delete request with the record id. On success it drops the row from the shared
     * list and redraws the whole adapter. onError and onFinish do nothing, so a failed delete
     * leaves the list as it was and shows no message.
     */
    private void deleteInspection(String id, final int position) {
        String enterpriseCode = AppTools.getToken(getContext());
        String userCode = AppTools.getClientType(getContext());
        String accessToken = AppTools.VERSION;

        HttpClient.getNetWorkTask().deleteInspectDetection(id,enterpriseCode,userCode,accessToken).enqueue(new MyCallback<BaseResponse>() {
            @Override
            public void onSuccess(Object data) {

                // Looks up the object at the bound position and removes that object from the
                // shared list.
                tests.remove(tests.get(position));

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, String errorCode) {

            }

            @Override
            public void onFinish() {

            }


        });
    }


    /**
     * Opens the detail screen with only DetectionID as "id"; it is not started for a result, so
     * coming back does not reload the list.
     */
    @Override
    protected void onItemClick(int position)
    {
        super.onItemClick(position);

        Intent intent = new Intent(this,InspectionAndTestDeatilsActivity.class);
        intent.putExtra("id",tests.get(position).DetectionID);
        startActivity(intent);
    }
    /**
     * Fetches page `page` of 20 rows filtered by str. Page 1 replaces the list and sets nextPage
     * to 2, while later pages append and increment nextPage. For example, loading page 3 that
     * returns 20 rows appends them, makes nextPage 4 and keeps load-more on; if it returns 7 rows,
     * load-more is turned off.
     */
    @Override
    protected void loadData(final int page, String str) {

        String enterpriseCode = AppTools.getToken(getContext());
        String userCode = AppTools.getClientType(getContext());
        String accessToken = AppTools.VERSION;

        // The page size of 20 here must stay equal to the 20 in the load-more check below.
        HttpClient.getNetWorkTask().getInspectDetectionList("", page, 20, str, enterpriseCode,userCode, accessToken).enqueue(new MyCallback<BaseResponse<InspectionAndTestResponse>>() {
            @Override
            public void onSuccess(Object data) {
                InspectionAndTestResponse response = (InspectionAndTestResponse) data;
                if (page == 1) {
                    tests.clear();
                    appendTests(response.rows);
                    // nextPage is reset to 2 after any page-1 response, even an empty one.
                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(response.rows)) {
                        appendTests(response.rows);
                    }
                    // Incremented even when this page returned no rows.
                    nextPage++;
                }

                // A page shorter than 20 is taken as the last one: 20 rows keep load-more on, 19
                // turn it off.
                if (response.rows.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }

                // Decided from this response's rows alone, not from the whole accumulated list.
                if (ListUtils.isEmpty(response.rows)) {
                    setEmptyText("您还没有检验检测记录");
                } else {
                    showContent();
                }
                refreshAdapter();
            }

            // On a first-page empty reply the list is cleared; on later pages the rows already
            // shown are kept. The redraw happens in onFinish.
            @Override
            public void onEmptyData(String msg, String errorCode) {
                super.onEmptyData(msg, errorCode);
                InspectionAndTestListActivity.this.dismissDialog();
                if (page == 1) {
                    tests.clear();
                }
                ToastUtils.show(InspectionAndTestListActivity.this,"暂无数据");
            }

            // Shows a server-error message whose action retries through retryLoad.
            @Override
            public void onError(String msg, String errorCode) {
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
                InspectionAndTestListActivity.this.dismissDialog();
            }

            // Stops whichever indicator started this load: the pull-to-refresh header for page 1,
            // the load-more footer for other pages. It then redraws so that a clear made in
            // onEmptyData shows up.
            @Override
            public void onFinish() {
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
     * The retry does nothing unless the network is available and the refresh layout exists.
     */
    private void retryLoad() {
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }
    /**
     * Synchronized on the activity, the same lock that refreshAdapter uses.
     */
    private synchronized void appendTests(List<InspectionAndTest> moreGoods) {
        tests.addAll(moreGoods);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_id:
                Intent intent = new Intent(this,AddInspectionAndTestActivity.class);
                startActivityForResult(intent,requestCode);
                break;
        }
    }

    /**
     * Reloads page 1 with an empty filter whenever the request code matches, whatever the result
     * code, cancel included.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode)
        {
            loadData(1,"");
        }
    }
}
