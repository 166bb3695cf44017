/*
 * Shows a daily inspection ranking table for a date range, switchable between two ranking types.
 * onCreate sets a default range from one year ago to now, then initViews wires the list, the
 * adapter and pull-to-refresh. autoRefresh triggers loadRanking, which fetches rows and refills
 * the shared rankList that the adapter renders, with a header row at index 0 after a successful
 * load. rankType, startTime and endTime are shared state read by every request and by the adapter.
 * The time field opens a picker whose result reloads through onActivityResult, and the two tab
 * labels switch rankType and reload.
 */
package com.cymetix.supercode.ui.activity.honghu_law.daliyinspection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.CommonUtil;
import com.cymetix.supercode.ui.activity.honghu_law.ChooseTimeActivity;
import com.cymetix.supercode.ui.activity.honghu_law.bean.InspectionStatic;
import com.cymetix.supercode.ui.activity.honghu_law.bean.InspectionStaticsResponse;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @desc 类的作用描述      日常巡检排行榜
 */

public class InspectionRankActivity extends StateViewActivity implements View.OnClickListener {

    @Bind(R.id.et_time)
    TextView tvTime;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.tv_mian)
    TextView tvMain;
    @Bind(R.id.tv_campany)
    TextView tvCampany;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;
    /**
     * Backing list handed to the adapter and mutated in place, never reassigned, so adapter
     * notifications see each change.
     */
    private List<InspectionStatic> rankList;
    /**
     * Empty until the picker returns a range; while empty, requests fall back to one year back
     * through now.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Request code for the time picker; onActivityResult only acts on results carrying this code.
     */
    private int requestCode = 1;
    protected CommonAdapter adapter;

    /**
     * Also chooses which item field fills the type column and which labels the header row uses.
     */
    private int rankType = 1;//  1代表主体排行榜，2代表企业排行榜

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_rank);
        ButterKnife.bind(this);
        tvTime.setOnClickListener(this);
        setTitleBar("日常巡检排行榜", true);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        Date d = calendar.getTime();
        tvTime.setText(CommonUtil.formatDisplayDate(d) + "-" + CommonUtil.formatDisplayDate(new Date()));
        rankList = new ArrayList<>();
        // Seeds the header row so column titles show before the first load; rankType is still 1
        // here, so the first-type labels are used.
        rankList.add(new InspectionStatic("排名", rankType == 1 ? "主体类型" : "企业", "数量", rankType == 1 ? "主体类型" : "企业"));
        initViews(d);

    }


    /**
     * Must run after ButterKnife.bind because it uses the bound views; the disabled tab marks the
     * active selection, matching the initial rankType of 1.
     */
    private void initViews(Date d) {
        setupRefreshHeader(mPtrRvLayout);
        tvMain.setEnabled(false);
        tvCampany.setEnabled(true);
        tvMain.setOnClickListener(this);
        tvCampany.setOnClickListener(this);
        tvCampany.setText("企业排行");
        tvMain.setText("主体类型排行");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        mRvList.setHasLoadMore(false);
        // initAdapter assigns the adapter field, so it must run before setAdapter reads it.
        initAdapter();
        mRvList.setAdapter(adapter);
        setupRefresh(d);

    }

    /**
     * Captures d, so every pull-to-refresh without a picked range starts at the moment fixed in
     * onCreate rather than a freshly computed one.
     */
    private void setupRefresh(Date d) {
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRanking(TextUtils.isEmpty(startTime) ? CommonUtil.formatDate(d) : startTime,
                        TextUtils.isEmpty(endTime) ? CommonUtil.formatDate(new Date()) : endTime, rankType);
            }
        });
        // Starts the first load through the listener above, so onCreate needs no direct
        // loadRanking call.
        mPtrRvLayout.autoRefresh();
    }


    /**
     * Sends the request asynchronously; the callbacks refill or clear rankList and notify the
     * adapter, and onFinish ends the refresh indicator.
     */
    public void loadRanking(String startTime, String endTime, int type) {
        String imei = AppTools.getToken(getContext());
        String appversion = AppTools.getClientType(getContext());
        String token = AppTools.VERSION;
        HttpClient.getNetWorkTask().getDailyInspectionStatistics(startTime, endTime, type, imei, appversion, token).enqueue(new MyCallback<BaseResponse<InspectionStaticsResponse>>() {
            @Override
            public void onSuccess(Object response) {
                InspectionStaticsResponse inspectionStaticsResponse = (InspectionStaticsResponse) response;
                // Cleared first so a reload replaces the rows instead of appending; addRanks then
                // restores the header at index 0.
                rankList.clear();
                addRanks(inspectionStaticsResponse.rows);
                if (ListUtils.isEmpty(inspectionStaticsResponse.rows)) {
                    setEmptyText("您还没有巡检排行记录");
                } else {
                    showNetworkError();
                }
                initStateView();
            }

            // No data empties the list, header row included, so the table goes blank and a toast
            // is shown.
            @Override
            public void onEmptyData(String msg, String code) {
                super.onEmptyData(msg, code);
                dismissDialog();
                rankList.clear();
                initStateView();
                ToastUtils.show(InspectionRankActivity.this, "暂无数据");
            }

            // An error likewise empties the list, header included, and redraws before setting the
            // empty text.
            @Override
            public void onError(String errorCode, String error) {
                rankList.clear();
                initStateView();
                setEmptyText("您还没有巡检排行记录");
                dismissDialog();
            }

            // Ends the pull-to-refresh indicator started by autoRefresh or by a pull.
            @Override
            public void onFinish() {
                mPtrRvLayout.refreshComplete();
            }
        });
    }

    /**
     * Appends the fetched rows, then inserts the header at index 0, shifting every row up by one;
     * for example, three fetched rows give a list of four, with the ranked entries at positions 1
     * to 3.
     */
    private synchronized void addRanks(List<InspectionStatic> list) {
        rankList.addAll(list);
        // Header labels follow the current rankType, so they match the tab that started this load.
        rankList.add(0, new InspectionStatic("排名", rankType == 1 ? "主体类型" : "企业", "数量", rankType == 1 ? "主体类型" : "企业"));
    }

    /**
     * Redraws all rows; the adapter reads rankList directly, so this must follow every change to
     * it.
     */
    private synchronized void initStateView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Position 0 is the header row, styled in blue with smaller text and a top-corner border.
     * Positions 1 to 3 show a medal image instead of a number, and later positions show the number
     * inside an oval.
     */
    private void initAdapter() {
        adapter = new CommonAdapter<InspectionStatic>(this, R.layout.listitem_daily_inspection_rank, rankList) {
            @Override
            protected void convert(ViewHolder holder, InspectionStatic itemData, int position) {
                TextView tvRank = holder.getView(R.id.tv_rank);
                TextView tvType = holder.getView(R.id.tv_type);
                TextView tvNumber = holder.getView(R.id.tv_number);
                View bottom = holder.getView(R.id.bottom_line);
                if (position == 0) {
                    bottom.setVisibility(View.GONE);
                    holder.getConvertView().setBackgroundResource(R.drawable.border_topcorner);
                    tvRank.setText(itemData.number);
                    // Clears any medal or oval background left on a recycled holder.
                    tvRank.setBackgroundResource(0);
                    tvRank.setTextColor(getResources().getColor(R.color.color_bule2));
                    tvType.setTextColor(getResources().getColor(R.color.color_bule2));
                    tvNumber.setTextColor(getResources().getColor(R.color.color_bule2));
                    tvRank.setTextSize(14);
                    tvType.setTextSize(14);
                    tvNumber.setTextSize(14);

                } else {
                    // Only the last row hides its divider; for example, with five entries (the
                    // header plus four rows), position 4 hides it.
                    if (rankList != null && rankList.size() > 0 && rankList.size() - 1 == position) {
                        bottom.setVisibility(View.GONE);
                    } else {
                        bottom.setVisibility(View.VISIBLE);
                    }
                    tvRank.setTextSize(15);
                    tvType.setTextSize(15);
                    tvNumber.setTextSize(15);
                    tvRank.setTextColor(getResources().getColor(R.color.gray_33));
                    tvType.setTextColor(getResources().getColor(R.color.gray_33));
                    tvNumber.setTextColor(getResources().getColor(R.color.gray_33));
                    // Text is cleared because a recycled holder may still show a number from an
                    // earlier row.
                    if (position == 1) {
                        tvRank.setText("");
                        tvRank.setBackgroundResource(R.mipmap.ic_frist);
                    } else if (position == 2) {
                        tvRank.setText("");
                        tvRank.setBackgroundResource(R.mipmap.ic_second);
                    } else if (position == 3) {
                        tvRank.setText("");
                        tvRank.setBackgroundResource(R.mipmap.ic_thred);
                    } else {
                        tvRank.setBackgroundResource(R.drawable.border_oval);
                        holder.setText(R.id.tv_rank, itemData.number);
                    }
                    holder.getConvertView().setBackgroundColor(getResources().getColor(R.color.white));
                }
                // Because this reads the current rankType, rows rebuilt after a tab switch show
                // the other item field.
                if (rankType == 1) {
                    holder.setText(R.id.tv_type, itemData.orgTypeName);
                } else {
                    holder.setText(R.id.tv_type, itemData.TargetName);
                }
                holder.setText(R.id.tv_number, itemData.typecount);

            }
        };
    }

    /**
     * Tab taps swap the enabled states so the disabled tab marks the active one, then reload with
     * the stored range or the one-year default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_time:
                Intent intent = new Intent(this, ChooseTimeActivity.class);
                // The picker receives type 5, and its result returns through onActivityResult
                // under requestCode.
                intent.putExtra("type", 5);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.tv_campany:
                tvMain.setEnabled(true);
                tvCampany.setEnabled(false);
                // The fallback start is computed fresh here, one year back from the tap, unlike
                // the refresh listener, which reuses the date from onCreate.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -1);
                Date d = calendar.getTime();
                // Set before loading so that addRanks and the adapter both use the new type.
                rankType = 2;
                loadRanking(TextUtils.isEmpty(startTime) ? CommonUtil.formatDate(d) : startTime,
                        TextUtils.isEmpty(endTime) ? CommonUtil.formatDate(new Date()) : endTime, rankType);
                break;
            case R.id.tv_mian:
                tvMain.setEnabled(false);
                tvCampany.setEnabled(true);
                calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -1);
                d = calendar.getTime();
                rankType = 1;
                loadRanking(TextUtils.isEmpty(startTime) ? CommonUtil.formatDate(d) : startTime,
                        TextUtils.isEmpty(endTime) ? CommonUtil.formatDate(new Date()) : endTime, rankType);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data and leaves the range unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == this.requestCode) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            tvTime.setText(CommonUtil.formatDisplayDate(CommonUtil.parseDate(startTime)) + "-" + CommonUtil.formatDisplayDate(CommonUtil.parseDate(endTime)));
            // The request widens the picked dates to whole days, from 00:00:00 to 23:59:59, while
            // startTime and endTime keep the values exactly as the picker returned them.
            loadRanking(startTime + " 00:00:00", endTime + " 23:59:59", rankType);
        }
    }
}
