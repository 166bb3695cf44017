/*
 * Shows inspection counts as a bar chart for a time range, grouped one of two ways. onCreate, each
 * tab click and each returned time choice call loadStatistics, which sends the request built by
 * the overridable statistics hook. The callback copies the returned rows into inspectionStatics,
 * and showChart turns them into labels and values. The mode field is shared by the request and by
 * showChart, which reads it while drawing to pick each row's label. startTime and endTime stay
 * empty until ChooseTimeActivity returns a range, and until then each load covers the past year.
 */
package com.cymetix.supercode.ui.activity.honghu_law.specialinspection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.cymetix.supercode.ui.activity.honghu_law.view.BarChartView;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 当前类注释:专项检查统计的界面
 */
public class SpecialInspectionStatisticsActivity extends StateViewActivity implements View.OnClickListener
{
    /**
     * Request code for ChooseTimeActivity; onActivityResult handles only results that carry it.
     */
    private static final int REQUEST_CODE_CHOOSE_TIME = 1;

    @Bind(R.id.et_time)
    TextView tvTime;//时间
    @Bind(R.id.brchart)
    BarChartView barChartView;
    @Bind(R.id.tv_mian)
    TextView tvMain;
    @Bind(R.id.tv_campany)
    TextView tvCampany;

    /**
     * Holds the rows of the latest successful response; it is cleared and refilled in place rather
     * than replaced.
     */
    private List<InspectionStatic> inspectionStatics = new ArrayList<>();

    /**
     * Day strings returned by ChooseTimeActivity. Empty means no range has been chosen, and loads
     * then fall back to the past year.
     */
    private String startTime = "";
    private String endTime = "";
    private int mode; //1:按机构类型统计，2:按对象统计

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_inspection_statics);
        ButterKnife.bind(this);
        setTitleBar(kind() + "统计", true);

        tvTime.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // The default range starts one year before the current moment and ends now. The label
        // shows both ends as dates, while the request sends full date-times.
        calendar.add(Calendar.YEAR,-1);
        Date oldTime = calendar.getTime();
        tvTime.setText(CommonUtil.formatDate(oldTime) + "-" + CommonUtil.formatDate(new Date()));

        // The active mode's tab is disabled, so clicking it again does nothing and only the other
        // tab can switch. Mode 1 starts selected.
        tvMain.setEnabled(false);
        tvCampany.setEnabled(true);

        tvMain.setOnClickListener(this);
        tvCampany.setOnClickListener(this);

        mode = 1;
        // On a fresh start both fields are still empty, so the first load uses the one-year
        // default.
        loadStatistics(TextUtils.isEmpty(startTime)?CommonUtil.formatDateTime(oldTime):startTime,
                TextUtils.isEmpty(endTime)?CommonUtil.formatDateTime(new Date()):endTime, mode);
    }


    /**
     * Builds one bar per row, so a typecount of "12" gives a bar of 12.0. In mode 1 the label is
     * orgTypeName; otherwise it is TargetName. A null list draws an empty chart, which is how the
     * failure paths clear old bars.
     */
    private void showChart(List<InspectionStatic> inspectionStatics)
    {
        if (inspectionStatics == null)
        {
            barChartView.setData(new ArrayList<String>(), new ArrayList<Float>());
        }
        else
        {
            List<String> orgTypeNames = new ArrayList<>();
            List<Float> typecounts = new ArrayList<>();
            for (int i = 0; i < inspectionStatics.size(); i++)
            {
                if (mode == 1){
                    orgTypeNames.add(inspectionStatics.get(i).orgTypeName);
                }else{
                    orgTypeNames.add(inspectionStatics.get(i).TargetName);
                }
                typecounts.add(Float.parseFloat(inspectionStatics.get(i).typecount));
            }
            barChartView.setData(orgTypeNames, typecounts);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Both tab cases swap the enabled states, set mode and reload. A chosen range is widened
        // to whole days by appending 00:00:00 to the start and 23:59:59 to the end, so days A to B
        // cover A from midnight through B's last second.
        switch (v.getId())
        {
            case R.id.et_time:
                Intent intent = new Intent(this, ChooseTimeActivity.class);
                intent.putExtra("type", chooseTimeType());
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_TIME);
                break;
            case R.id.tv_mian:
                tvMain.setEnabled(false);
                tvCampany.setEnabled(true);
                Calendar calendarM = Calendar.getInstance();
                calendarM.add(Calendar.YEAR,-1);
                Date oldTimeM = calendarM.getTime();
                mode = 1;
                loadStatistics(TextUtils.isEmpty(startTime)?CommonUtil.formatDateTime(oldTimeM):startTime+" 00:00:00",
                        TextUtils.isEmpty(endTime)?CommonUtil.formatDateTime(new Date()):endTime+" 23:59:59", mode);
                break;
            case R.id.tv_campany:
                tvMain.setEnabled(true);
                tvCampany.setEnabled(false);
                Calendar calendarC = Calendar.getInstance();
                calendarC.add(Calendar.YEAR,-1);
                Date oldTimeC = calendarC.getTime();
                mode = 2;
                loadStatistics(TextUtils.isEmpty(startTime)?CommonUtil.formatDateTime(oldTimeC):startTime+" 00:00:00",
                        TextUtils.isEmpty(endTime)?CommonUtil.formatDateTime(new Date()):endTime+" 23:59:59", mode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when data is present and the request code matches.
        if (data != null)
        {
            if (requestCode == REQUEST_CODE_CHOOSE_TIME)
            {
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
                // The label is rebuilt by parsing each returned string and formatting it again.
                // The new range loads in the current mode, so the chosen grouping survives a time
                // change.
                tvTime.setText(CommonUtil.formatDate(CommonUtil.parseDate(startTime)) + "-" + CommonUtil.formatDate(CommonUtil.parseDate(endTime)));
                loadStatistics(startTime+" 00:00:00",endTime+" 23:59:59", mode);
            }
        }
    }

    // 专项检查与执法检查统计共用本界面：检查种类、选择时间的类型和统计接口
    protected String kind()
    {
        return "专项检查";
    }

    /**
     * Passed to ChooseTimeActivity as the "type" extra; a subclass can return a different value.
     */
    protected int chooseTimeType()
    {
        return 3;
    }

    /**
     * Builds the request without sending it, and loadStatistics enqueues it. An override only
     * needs to return a different call with the same response type.
     */
    protected retrofit2.Call<BaseResponse<InspectionStaticsResponse>> statistics(String startTime, String endTime, int mode, String cbsUserID, String cbsOrgID, String cbsAppID)
    {
        return HttpClient.getNetWorkTask().getSpecialInspectionStatistics(startTime, endTime, mode, cbsUserID, cbsOrgID, cbsAppID);
    }

    private void loadStatistics(String startTime, String endTime, int mode)
    {
        // Each request sends the stored token, client type and app version as its identity
        // parameters.
        String cbsUserID = AppTools.getToken(getContext());
        String cbsOrgID = AppTools.getClientType(getContext());
        String cbsAppID = AppTools.VERSION;
        statistics(startTime, endTime, mode, cbsUserID, cbsOrgID, cbsAppID).enqueue(new MyCallback<BaseResponse<InspectionStaticsResponse>>()
        {

            @Override
            public void onFinish()
            {

            }

            @Override
            public void onSuccess(Object body)
            {
                // A null body or null rows is handled like an error: the chart is cleared, the
                // empty text is set and a toast is shown.
                InspectionStaticsResponse checkLawRsponse = (InspectionStaticsResponse) body;
                if (checkLawRsponse != null && checkLawRsponse.rows != null)
                {
                    // Rows are copied into the field list before drawing, so inspectionStatics
                    // matches the bars now shown.
                    inspectionStatics.clear();
                    inspectionStatics.addAll(checkLawRsponse.rows);
                    showChart(inspectionStatics);
                }
                else
                {
                    showChart(null);
                    setEmptyText("您还没有" + kind() + "统计记录");
                    ToastUtils.show(SpecialInspectionStatisticsActivity.this, "暂无数据");
                }
            }

            @Override
            public void onError(String code, String msg)
            {
                showChart(null);
                setEmptyText("您还没有" + kind() + "统计记录");
                ToastUtils.show(SpecialInspectionStatisticsActivity.this, "暂无数据");
            }

            @Override
            public void onEmptyData(String code, String msg)
            {
                // Unlike the other failure branches, this one also dismisses the dialog and clears
                // the stored rows, but it does not set the empty text.
                super.onEmptyData(code, msg);
                dismissDialog();
                inspectionStatics.clear();
                showChart(null);
                ToastUtils.show(SpecialInspectionStatisticsActivity.this, "暂无数据");
            }
        });
    }
}
