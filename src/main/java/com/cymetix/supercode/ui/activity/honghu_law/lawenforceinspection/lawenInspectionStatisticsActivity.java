/*
 * Reuses the special-inspection statistics screen for law-enforcement inspections by overriding
 * three hooks. They supply the label shown as the kind, the time-chooser type 4, and the network
 * call that fetches the statistics.
 */
package com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection;

import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.ui.activity.honghu_law.bean.InspectionStaticsResponse;
import com.cymetix.supercode.ui.activity.honghu_law.specialinspection.SpecialInspectionStatisticsActivity;

import retrofit2.Call;

/**
 * 当前类注释:执法检查统计的界面（快照里缺这个类：与专项检查统计同一界面，由 ChooseTimeActivity 的 type 4 打开）
 */
public class lawenInspectionStatisticsActivity extends SpecialInspectionStatisticsActivity
{
    @Override
    protected String kind()
    {
        return "执法检查";
    }

    @Override
    protected int chooseTimeType()
    {
        return 4;
    }

    @Override
    protected Call<BaseResponse<InspectionStaticsResponse>> statistics(String startTime, String endTime, int mode, String cbsUserID, String cbsOrgID, String cbsAppID)
    {
        // Passes the date range, mode and the user, org and app ids unchanged to the
        // law-enforcement statistics endpoint.
        return HttpClient.getNetWorkTask().getLawEnforceInspectionStatistics(startTime, endTime, mode, cbsUserID, cbsOrgID, cbsAppID);
    }
}
