/*
 * Shows a ranking of inspection-and-testing counts over a date range, grouped either by subject
 * type (rankType 1) or by enterprise (rankType 2). Pull-to-refresh, the two tab buttons and the
 * date picker's result each call fetchRankings. fetchRankings replaces `stats` with the server
 * rows and inserts a header row at index 0. The adapter over `stats` draws position 0 as the
 * header, positions 1 to 3 with medal images and the rest with a number in an oval. Until the
 * picker sets startTime and endTime, the range defaults to one year back up to now.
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

public class InspectionAndTestRankActivity extends StateViewActivity implements View.OnClickListener {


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
     * Shared with the adapter: the header sits at index 0 and ranked rows follow. It is created in
     * onCreate before initViews because createAdapter binds to this instance.
     */
    private List<InspectionStatic> stats;

    /**
     * Both stay empty until the picker returns, and empty means the one-year default range; picked
     * values are date strings that get " 00:00:00" or " 23:59:59" appended.
     */
    private String startTime = "";
    private String endTime = "";
    private int timeRequestCode = 1;

    /**
     * Selects which column the adapter shows (orgTypeName or TargetName) and the header label
     * built in appendStats.
     */
    private int rankType = 1;//（ 1：主体类型 2：企业 ）


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_rank);
        // Binding must follow setContentView so that the views exist to be found.
        ButterKnife.bind(this);
        tvTime.setOnClickListener(this);
        setTitleBar("检验检测排行榜", true);
        // Default range label: one year before now up to today.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        Date date = calendar.getTime();

        tvTime.setText(CommonUtil.formatDate(date) + "-" + CommonUtil.formatDate(new Date()));
        stats = new ArrayList<>();
        // The header row is placed first, so the list shows it before the first response arrives.
        stats.add(new InspectionStatic("排名",  rankType == 1 ? "主体类型" : "企业","数量", rankType == 1 ? "主体类型" : "企业"));
        initViews(date);
    }

    private void initViews(Date date) {
        setupRefreshHeader(mPtrRvLayout);
        // The disabled tab marks the current selection; the screen starts on the subject-type
        // ranking.
        tvMain.setEnabled(false);
        tvCampany.setEnabled(true);
        tvMain.setOnClickListener(this);
        tvCampany.setOnClickListener(this);
        tvCampany.setText("企业排行");
        tvMain.setText("主体类型排行");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(linearLayoutManager);
        // The whole ranking arrives in one response, so load-more is off.
        mRvList.setHasLoadMore(false);
        createAdapter();
        mRvList.setAdapter(adapter);
        // This comes last because autoRefresh starts the first fetch, and that fetch needs the
        // adapter already attached.
        setupRefresh(date);
    }

    private void setupRefresh(final Date date) {
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a picked range it uses the captured date from onCreate and the current
                // time. With a picked start S and end E it sends "S 00:00:00" and "E 23:59:59".
                fetchRankings(TextUtils.isEmpty(startTime) ? CommonUtil.formatDateTime(date) : startTime + " 00:00:00", TextUtils.isEmpty(endTime) ? CommonUtil.formatDateTime(new Date()) : endTime + " 23:59:59",rankType);
            }
        });
        mPtrRvLayout.autoRefresh();
    }

    /**
     * The rankType parameter shadows the field, but appendStats and the adapter read the field, so
     * callers set the field first, as both tab handlers do.
     */
    public void fetchRankings(String startTime, String endTime,int rankType) {

        String enterpriseCode = AppTools.getToken(getContext());
        String userCode = AppTools.getClientType(getContext());
        String accessToken = AppTools.VERSION;
        HttpClient.getNetWorkTask().getInspectDetectionStatistics(startTime, endTime, rankType,enterpriseCode, userCode, accessToken).enqueue(new MyCallback<BaseResponse<InspectionStaticsResponse>>() {
            @Override
            public void onSuccess(Object data) {
                InspectionStaticsResponse response = (InspectionStaticsResponse) data;
                // The list is cleared and refilled; appendStats puts the header back at index 0.
                stats.clear();
                appendStats(response.rows);

                if (ListUtils.isEmpty(response.rows)) {
                    setEmptyText("您还没有检验检测排行记录");
                } else {
                    showNetworkError();
                }
                initStateView();
            }

            // An empty reply clears everything, header row included, so the list shows no rows at
            // all.
            @Override
            public void onEmptyData(String msg, String errorCode) {
                super.onEmptyData(msg, errorCode);
                InspectionAndTestRankActivity.this.dismissDialog();
                stats.clear();
                initStateView();
                ToastUtils.show(InspectionAndTestRankActivity.this,"暂无数据");
            }

            // On error the current rows stay and the adapter is not redrawn.
            @Override
            public void onError(String msg, String errorCode) {
                setEmptyText("您还没有检验检测排行记录");
                InspectionAndTestRankActivity.this.dismissDialog();
            }

            // Ends the pull-to-refresh indicator for every outcome, including fetches started by a
            // tab or the picker.
            @Override
            public void onFinish() {
                mPtrRvLayout.refreshComplete();
            }
        });
    }

    /**
     * Rows are added first and the header is then inserted at 0, so ranked rows sit at positions
     * 1..n. For example, 5 rows give a size of 6 with ranks at positions 1 to 5. The header label
     * follows the field rankType at call time.
     */
    private synchronized void appendStats(List<InspectionStatic> traceatasInfoList) {
        stats.addAll(traceatasInfoList);
        stats.add(0,new InspectionStatic("排名",  rankType == 1 ? "主体类型" : "企业","数量",rankType == 1 ? "主体类型" : "企业"));
    }


    private synchronized void initStateView() {
        adapter.notifyDataSetChanged();
    }


    private void createAdapter() {
        adapter = new CommonAdapter<InspectionStatic>(this, R.layout.listitem_daily_inspection_rank, stats) {
            @Override
            protected void convert(ViewHolder holder, InspectionStatic stat, int position) {
                TextView tvRank = (TextView) holder.getView(R.id.tv_rank);
                TextView tvType = (TextView) holder.getView(R.id.tv_type);
                TextView number = (TextView) holder.getView(R.id.tv_number);
                View bottomLine = (View)holder.getView(R.id.bottom_line);
                // The header row shows stat.number in the rank column, in blue at size 14 with no
                // background.
                if (position == 0) {
                    bottomLine.setVisibility(View.GONE);
                    holder.getConvertView().setBackgroundResource(R.drawable.border_topcorner);
                    tvRank.setText(stat.number);
                    tvRank.setBackgroundResource(0);
                    tvRank.setTextColor(getResources().getColor(R.color.color_bule2));
                    tvType.setTextColor(getResources().getColor(R.color.color_bule2));
                    number.setTextColor(getResources().getColor(R.color.color_bule2));
                    tvRank.setTextSize(14);
                    tvType.setTextSize(14);
                    number.setTextSize(14);
                } else {
                    // The last row hides its bottom divider; every other ranked row shows it.
                    if (stats != null && stats.size() > 0 && stats.size()-1 == position)
                    {
                        bottomLine.setVisibility(View.GONE);
                    }else {
                        bottomLine.setVisibility(View.VISIBLE);
                    }

                    tvRank.setTextSize(15);
                    tvType.setTextSize(15);
                    number.setTextSize(15);
                    tvRank.setTextColor(getResources().getColor(R.color.gray_33));
                    tvType.setTextColor(getResources().getColor(R.color.gray_33));
                    number.setTextColor(getResources().getColor(R.color.gray_33));

                    // Positions 1 to 3 are the top three and show a medal image with blank text;
                    // from position 4 the oval shows stat.number.
                    if (position == 1)
                    {
                        tvRank.setText("");
                        tvRank.setBackgroundResource(R.mipmap.ic_frist);
                    }else if (position == 2)
                    {
                        tvRank.setText("");
                        tvRank.setBackgroundResource(R.mipmap.ic_second);
                    }else if (position == 3)
                    {
                        tvRank.setText("");
                        tvRank.setBackgroundResource(R.mipmap.ic_thred);
                    }else {
                        // Every branch sets both the text and the background, because recycled row
                        // views keep whatever the previous binding left.
                        tvRank.setBackgroundResource(R.drawable.border_oval);
                        tvRank.setText(stat.number);
                    }
                    holder.getConvertView().setBackgroundColor(getResources().getColor(R.color.white));
                }

                if (rankType == 1)
                {
                    holder.setText(R.id.tv_type, stat.orgTypeName);
                }else
                {
                    holder.setText(R.id.tv_type, stat.TargetName);
                }

                holder.setText(R.id.tv_number, stat.typecount);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // The picked range comes back through onActivityResult under timeRequestCode.
            case R.id.et_time:
                Intent intent = new Intent(this, ChooseTimeActivity.class);
                intent.putExtra("type", 7);
                startActivityForResult(intent, timeRequestCode);
                break;
            // Switching tabs flips which button is disabled and sets the rankType field before
            // fetching, so the header and column choice use the new type; the one-year default is
            // recomputed from the current time.
            case R.id.tv_mian:
                tvMain.setEnabled(false);
                tvCampany.setEnabled(true);
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -1);
                Date date1 = calendar.getTime();
                rankType = 1;
                fetchRankings(TextUtils.isEmpty(startTime) ? CommonUtil.formatDateTime(date1) : startTime + " 00:00:00", TextUtils.isEmpty(endTime) ? CommonUtil.formatDateTime(new Date()) : endTime + " 23:59:59",rankType);

                break;
            case R.id.tv_campany:
                tvMain.setEnabled(true);
                tvCampany.setEnabled(false);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.add(Calendar.YEAR, -1);
                Date date2 = calendar1.getTime();
                rankType = 2;
                fetchRankings(TextUtils.isEmpty(startTime) ? CommonUtil.formatDateTime(date2) : startTime + " 00:00:00", TextUtils.isEmpty(endTime) ? CommonUtil.formatDateTime(new Date()) : endTime + " 23:59:59",rankType);

                break;
        }
    }
    /**
     * Handled only when data is present, so returning without data keeps the current range. The
     * picked strings are parsed and reformatted for the label, then fetched with day bounds under
     * the current rankType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == this.timeRequestCode) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            tvTime.setText(CommonUtil.formatDate(CommonUtil.parseDate(startTime)) + "-" + CommonUtil.formatDate(CommonUtil.parseDate(endTime)));
            fetchRankings(startTime + " 00:00:00", endTime + " 23:59:59",rankType);
        }
    }

}
