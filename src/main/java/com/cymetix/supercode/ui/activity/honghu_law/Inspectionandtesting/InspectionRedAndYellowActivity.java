/*
 * Shows a ranking of yellow-light and red-light inspection counts, grouped either by subject type
 * or by company, over a date range that defaults to the last year. onCreate seeds the list with a
 * header row, builds the adapter over that same list and starts a pull-to-refresh whose listener
 * calls loadStatics; the two tab views and the date picker result call loadStatics directly. Each
 * response rebuilds the list in place and notifies the adapter. startTime, endTime and orgType are
 * shared by every path, so a picked range or grouping stays in effect for later pulls and tab
 * switches.
 */
package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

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
 * 检测红黄灯统计
 */
public class InspectionRedAndYellowActivity extends StateViewActivity implements View.OnClickListener {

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
    protected CommonAdapter adapter;

    /**
     * Backing list of the adapter, which keeps this same reference, so it is only ever changed in
     * place and never reassigned; after a successful load its first entry is the header row.
     */
    private List<InspectionStatic> rankList; //排行榜
    /**
     * startTime and endTime stay empty until a range is picked, and while empty every load falls
     * back to one year ago through now; once set they carry the time-of-day suffixes added in
     * onActivityResult.
     */
    private String startTime = "";
    private String endTime = "";
    private int requestCode = 1;
    /**
     * 1 groups by subject type and 2 by company; it chooses the header labels and which field of
     * each row fills the type column.
     */
    private int orgType = 1;    //统计类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateViewEnabled=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_rank);
        ButterKnife.bind(this);
        tvTime.setOnClickListener(this);
        setTitleBar("检测红黄灯统计", true);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        Date startDate = calendar.getTime();
        // The label shows one year ago through today, the same range the first refresh requests.
        tvTime.setText(CommonUtil.formatDisplayDate(startDate) + "-" + CommonUtil.formatDisplayDate(new Date()));
        rankList = new ArrayList<InspectionStatic>();
        // Header row shown until the first response arrives; its labels depend on orgType, which
        // is 1 at this point.
        rankList.add(new InspectionStatic("排名", orgType == 1 ? "主体类型" : "企业", orgType == 1 ? "主体类型" : "企业", "黄灯(合格)", "红灯(不合格)"));
        setupViews(startDate);
    }

    private void setupViews(final Date dateFrom) {
        setupRefreshHeader(mPtrRvLayout);
        // A disabled tab marks the active grouping, so subject type starts selected to match
        // orgType 1.
        tvMain.setEnabled(false);
        tvCampany.setEnabled(true);
        tvMain.setOnClickListener(this);
        tvCampany.setOnClickListener(this);
        tvCampany.setText("企业排行");
        tvMain.setText("主体类型排行");
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(llm);
        mRvList.setHasLoadMore(false);
        createAdapter();
        mRvList.setAdapter(adapter);
        // Called last because autoRefresh starts the first load, whose callbacks use adapter and
        // rankList.
        setupRefresh(dateFrom);
    }

    private void setupRefresh(final Date dateFrom) {
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // dateFrom is the start captured in onCreate, so repeated pulls without a picked
                // range keep that start while the end moves to the current time.
                loadStatics(TextUtils.isEmpty(startTime) ? CommonUtil.formatDateTime(dateFrom) : startTime,
                        TextUtils.isEmpty(endTime) ? CommonUtil.formatDateTime(new Date()) : endTime, orgType);
            }
        });
        mPtrRvLayout.autoRefresh();
    }

    /**
     * The orgType argument is what the server receives, while addRows and convert read the field,
     * so callers set the field before calling.
     */
    public void loadStatics(String startTime, String endTime, int orgType) {
        String token = AppTools.getToken(getContext());
        String optCode = AppTools.getClientType(getContext());
        String url = AppTools.VERSION;
        HttpClient.getNetWorkTask().getInspectDetectionResultStatistics(startTime, endTime, orgType, token, optCode, url).enqueue(new MyCallback<BaseResponse<InspectionStaticsResponse>>() {
            @Override
            public void onSuccess(Object value) {
                InspectionStaticsResponse response = (InspectionStaticsResponse) value;
                // Clearing before addRows drops the old header and rows, so the header ends up
                // exactly once at the top.
                rankList.clear();
                addRows(response.rows);
                 if(ListUtils.isEmpty(response.rows)){
                    setEmptyText("您还没有检测红黄灯记录");
                }else{
                     showNetworkError();
                 }
                initStateView();
            }

            @Override
            public void onEmptyData(String msg, String code) {
                super.onEmptyData(msg, code);
                dismissDialog();
                rankList.clear();
                initStateView();
                ToastUtils.show(InspectionRedAndYellowActivity.this, "暂无数据");
            }

            @Override
            public void onError(String code, String message) {
                setEmptyText("您还没有检测红黄灯记录");
                dismissDialog();
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh header started by autoRefresh or by a user pull.
                mPtrRvLayout.refreshComplete();
            }
        });
    }

    /**
     * Appends the server rows and then inserts a fresh header at index 0, so three rows give a
     * list of size 4 with the header first; the header labels follow orgType at the time of the
     * call.
     */
    private synchronized void addRows(List<InspectionStatic> rows) {
        rankList.addAll(rows);
        rankList.add(0, new InspectionStatic("排名", orgType == 1 ? "主体类型" : "企业", orgType == 1 ? "主体类型" : "企业", "黄灯(合格)", "红灯(不合格)"));
    }

    /**
     * 刷新列表
     */
    private synchronized void initStateView() {

        adapter.notifyDataSetChanged();

    }

    private void createAdapter() {

        // Bound to rankList itself, so what clear, addAll and add leave in that list is what the
        // adapter shows after notifyDataSetChanged.
        adapter = new CommonAdapter<InspectionStatic>(InspectionRedAndYellowActivity.this, R.layout.listitem_daily_redandyellow_rank, rankList) {

            @Override
            protected void convert(ViewHolder holder, final InspectionStatic cell, int position) {

                TextView tvRank = holder.getView(R.id.tv_rank);
                TextView tvCounty = holder.getView(R.id.tv_type);
                TextView tvYellow = holder.getView(R.id.tv_yellow_number);
                TextView tvRed = holder.getView(R.id.tv_red_number);
                View bottomLine = holder.getView(R.id.bottom_line);
                // Position 0 is the header row: no divider, rounded top border, blue text at size
                // 14, and the rank column shows the header's number label.
                if (position == 0) {
                    bottomLine.setVisibility(View.GONE);
                    holder.getConvertView().setBackgroundResource(R.drawable.border_topcorner);
                    tvRank.setText(cell.number);
                    // Removes any medal or oval background a recycled row view may still carry.
                    tvRank.setBackgroundResource(0);
                    tvRank.setTextColor(getResources().getColor(R.color.color_bule2));
                    tvCounty.setTextColor(getResources().getColor(R.color.color_bule2));
                    tvYellow.setTextColor(getResources().getColor(R.color.color_bule2));
                    tvRed.setTextColor(getResources().getColor(R.color.color_bule2));
                    tvRank.setTextSize(14);
                    tvCounty.setTextSize(14);
                    tvYellow.setTextSize(14);
                    tvRed.setTextSize(14);

                } else {
                    // The last row hides its divider; with a header plus four rows, position 4 is
                    // last.
                    if (rankList != null && rankList.size() > 0 && rankList.size() - 1 == position) {
                        bottomLine.setVisibility(View.GONE);
                    } else {
                        bottomLine.setVisibility(View.VISIBLE);
                    }
                    tvRank.setTextSize(15);
                    tvCounty.setTextSize(15);
                    tvYellow.setTextSize(15);
                    tvRed.setTextSize(15);
                    tvRank.setTextColor(getResources().getColor(R.color.gray_33));
                    tvCounty.setTextColor(getResources().getColor(R.color.gray_33));
                    tvYellow.setTextColor(getResources().getColor(R.color.gray_33));
                    tvRed.setTextColor(getResources().getColor(R.color.gray_33));
                    // Ranks one to three show medal images instead of text; from position 4 on,
                    // the rank number sits in an oval.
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
                        tvRank.setText(cell.number);
                    }

                    holder.getConvertView().setBackgroundColor(getResources().getColor(R.color.white));
                }
                // orgType is read when a row is bound, not when its data arrived, and picks either
                // the subject type name or the target name.
                if (orgType == 1) {
                    holder.setText(R.id.tv_type, cell.orgTypeName);
                } else {
                    holder.setText(R.id.tv_type, cell.TargetName);
                }
                // Yellow counts come from Result1 and red counts from Result0; a blank value is
                // shown as 0.
                holder.setText(R.id.tv_yellow_number, TextUtils.isEmpty(cell.Result1) ? "0" : cell.Result1);
                holder.setText(R.id.tv_red_number, TextUtils.isEmpty(cell.Result0) ? "0" : cell.Result0);

            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_time:
                Intent intent = new Intent(this, ChooseTimeActivity.class);
                intent.putExtra("type", 6);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.tv_mian:
                // Switches to subject-type grouping and reloads at once, outside the
                // pull-to-refresh; without a picked range this requests one year ago through now.
                tvMain.setEnabled(false);
                tvCampany.setEnabled(true);
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -1);
                Date startDate = calendar.getTime();
                orgType = 1;
                loadStatics(TextUtils.isEmpty(startTime) ? CommonUtil.formatDateTime(startDate) : startTime,
                        TextUtils.isEmpty(endTime) ? CommonUtil.formatDateTime(new Date()) : endTime, orgType);
                break;
            case R.id.tv_campany:
                // Same as the subject-type tab, but orgType 2 selects company grouping.
                tvMain.setEnabled(true);
                tvCampany.setEnabled(false);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.add(Calendar.YEAR, -1);
                Date startDate2 = calendar2.getTime();
                orgType = 2;
                loadStatics(TextUtils.isEmpty(startTime) ? CommonUtil.formatDateTime(startDate2) : startTime,
                        TextUtils.isEmpty(endTime) ? CommonUtil.formatDateTime(new Date()) : endTime, orgType);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == this.requestCode) {

            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            tvTime.setText(CommonUtil.formatDisplayDate(CommonUtil.parseDate(startTime)) + "-" + CommonUtil.formatDisplayDate(CommonUtil.parseDate(endTime)));
            // The suffixes are added after the label is built, so parseDate sees the bare values;
            // with them a single day picked for both ends covers that whole day, from 00:00:00 to
            // 23:59:59.
            startTime = startTime + " 00:00:00";
            endTime = endTime + " 23:59:59";
            loadStatics(startTime, endTime, orgType);
        }
    }
}
