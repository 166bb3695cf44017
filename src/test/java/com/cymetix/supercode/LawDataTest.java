package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.ui.activity.honghu_law.LawSpacesActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.DailyInspectionTrendListActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J31 the law space's data grid. */
public class LawDataTest extends AppTestCase {

    @Test
    public void dailyTrendShowsOwnRecordsThenTheWholeArea() throws Exception {
        loginOnline("admin", "123456");
        JSONObject other = new JSONObject();
        other.put("InspectionID", "RC-0009");
        other.put("InspectionName", "冷链巡检");
        other.put("InspectionerID", "U0002");
        other.put("CreateTime", "2026-12-09 09:00:00");
        server.getData().getJSONObject("Law").getJSONArray("DailyInspection").add(other);
        Activity space = start(LawSpacesActivity.class, new Intent());
        assertTrue(Start.tap(space.getWindow().getDecorView(), "日常巡检趋势"));
        Activity trend = start(DailyInspectionTrendListActivity.class, nextStarted(space));
        View root = trend.getWindow().getDecorView();
        idleUntil(() -> Start.withText(root, "巡检名称:门店日常巡检") != null);
        assertNull(Start.withText(root, "巡检名称:冷链巡检"));
        Start.tap(root, "全区域动态");
        idleUntil(() -> Start.withText(root, "巡检名称:冷链巡检") != null);
        assertNotNull(Start.withText(root, "巡检名称:门店日常巡检"));
    }
}
