/*
 * Checks the law space's data screens by first adding rows to the server's Law arrays and then
 * starting the screen that loads them. The screens covered are the daily trend's own and
 * whole-area lists, the time-range picker's checks and its answer per type, the ranking, the
 * inspection track's positions, and the enforcement statistics by org type and by target. Loads
 * are asynchronous, so every check waits with idleUntil. Where a screen shows its results only in
 * a private list, that list is read by reflection.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.ui.activity.honghu_law.LawSpacesActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.DailyInspectionTrendListActivity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cymetix.supercode.ui.activity.honghu_law.ChooseTimeActivity;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.InspectionTrackActivity;
import com.cymetix.supercode.ui.activity.honghu_law.bean.InspectionStatic;
import com.cymetix.supercode.ui.activity.honghu_law.bean.Postion;
import com.cymetix.supercode.ui.activity.honghu_law.specialinspection.SpecialInspectionStatisticsActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.InspectionRankActivity;
import com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection.lawenInspectionStatisticsActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31 the law space's data grid. */
public class LawDataTest extends AppTestCase {

    @Test
    public void dailyTrendShowsOwnRecordsThenTheWholeArea() throws Exception {
        loginOnline("admin", "123456");
        // This record names U0002 as its inspector, so it must stay out of the own list until the
        // whole area is shown.
        JSONObject other = new JSONObject();
        other.put("InspectionID", "RC-0009");
        other.put("InspectionName", "冷链巡检");
        other.put("InspectionerID", "U0002");
        other.put("CreateTime", "2026-12-09 09:00:00");
        server.getData().getJSONObject("Law").getJSONArray("DailyInspection").add(other);
        JSONObject mine = new JSONObject(); // no inspector picked: the one who entered it
        mine.put("InspectionName", "夜间巡检");
        // With no inspector set, CreateBy decides whose record this is; the test expects U0001 to
        // count as the logged-in admin's own.
        mine.put("InspectionerID", "");
        mine.put("CreateBy", "U0001");
        mine.put("CreateTime", "2026-12-10 09:00:00");
        server.getData().getJSONObject("Law").getJSONArray("DailyInspection").add(mine);
        Activity space = start(LawSpacesActivity.class, new Intent());
        assertTrue(Start.tap(space.getWindow().getDecorView(), "日常巡检趋势"));
        Activity trend = start(DailyInspectionTrendListActivity.class, nextStarted(space));
        View root = trend.getWindow().getDecorView();
        // 门店日常巡检 is a record already on the server; waiting for it means the first page has loaded
        // before the other rows are checked.
        idleUntil(() -> Start.withText(root, "巡检名称:门店日常巡检") != null);
        assertNotNull(Start.withText(root, "巡检名称:夜间巡检"));
        assertNull(Start.withText(root, "巡检名称:冷链巡检"));
        // Switching to the whole area brings in other users' records as well, while the own
        // records stay listed.
        Start.tap(root, "全区域动态");
        idleUntil(() -> Start.withText(root, "巡检名称:冷链巡检") != null);
        assertNotNull(Start.withText(root, "巡检名称:门店日常巡检"));
    }

    @Test
    public void chooseTimeChecksTheRangeAndAnswersTheScreenOfItsType() throws Exception {
        loginOnline("admin", "123456");
        // The type extra selects which screen the picker answers with: type 4 answers with the
        // law-enforcement statistics, and type 5 with the ranking.
        Activity choose = start(ChooseTimeActivity.class, new Intent().putExtra("type", 4));
        // The checks run in this order: a missing start, then a missing end, then an end before
        // the start.
        click(choose, R.id.tv_finsh);
        assertEquals("请选择开始时间", latestToast());
        ((TextView) choose.findViewById(R.id.et_start_time)).setText("2026-12-05");
        click(choose, R.id.tv_finsh);
        assertEquals("请选择结束时间", latestToast());
        ((TextView) choose.findViewById(R.id.et_end_time)).setText("2026-12-01");
        click(choose, R.id.tv_finsh);
        assertEquals("结束时间不能小于开始时间", latestToast());
        ((TextView) choose.findViewById(R.id.et_end_time)).setText("2026-12-09");
        // Once the range is valid, the result intent names the target screen and carries both
        // dates unchanged.
        click(choose, R.id.tv_finsh);
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(lawenInspectionStatisticsActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("2026-12-05", result.getStringExtra("startTime"));
        assertEquals("2026-12-09", result.getStringExtra("endTime"));
        // A range of a single day, with start equal to end, is accepted.
        choose = start(ChooseTimeActivity.class, new Intent().putExtra("type", 5));
        ((TextView) choose.findViewById(R.id.et_start_time)).setText("2026-12-05");
        ((TextView) choose.findViewById(R.id.et_end_time)).setText("2026-12-05");
        click(choose, R.id.tv_finsh);
        assertEquals(InspectionRankActivity.class.getName(), shadowOf(choose).getResultIntent().getComponent().getClassName());
    }

    @Test
    public void rankingPutsTheTargetWithMostInspectionsFirst() throws Exception {
        loginOnline("admin", "123456");
        // Two rows for O0003 are added, dated 2026-12-05 and 2026-12-06, because "2026-12-0" + (5
        // + i) gives 5 and then 6.
        for (int i = 0; i < 2; i++) {
            JSONObject row = new JSONObject();
            row.put("InspectionTarget", "O0003");
            row.put("TargetName", "城东经销商");
            row.put("CreateTime", "2026-12-0" + (5 + i) + " 09:00:00");
            server.getData().getJSONObject("Law").getJSONArray("DailyInspection").add(row);
        }
        Activity rank = start(InspectionRankActivity.class, new Intent());
        View root = rank.getWindow().getDecorView();
        Start.tap(root, "企业排行");
        idleUntil(() -> Start.withText(root, "城东经销商") != null);
        RecyclerView rows = (RecyclerView) rank.findViewById(R.id.rv_list);
        // 城东经销商, with its two added rows, ranks above 示范门店 in the list.
        assertEquals("城东经销商", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("示范门店", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void inspectionTrackShowsTheUsersPositionsInTheOrgForTheChosenRange() throws Exception {
        loginOnline("admin", "123456");
        // This position was created by U0002, so the track must leave it out and show only the
        // user's own position at 示范路1号.
        JSONObject other = new JSONObject();
        other.put("InspectionOrg", "O0001");
        other.put("CreateBy", "U0002");
        other.put("Latitude", "30.7");
        other.put("Longitude", "114.4");
        other.put("CreateTime", "2026-12-05 09:00:00");
        server.getData().getJSONObject("Law").getJSONArray("InspectDetection").add(other);
        InspectionTrackActivity track = start(InspectionTrackActivity.class, new Intent());
        // positions is private, so it is read by reflection; a non-null value means the first load
        // has finished.
        Field field = InspectionTrackActivity.class.getDeclaredField("positions");
        field.setAccessible(true);
        idleUntil(() -> field.get(track) != null);
        List<Postion> positions = (List<Postion>) field.get(track);
        assertEquals(1, positions.size());
        assertEquals("示范路1号", positions.get(0).Address);
        click(track, R.id.et_time);
        // The range is delivered as the time picker's answer, and the test expects no positions
        // for the user within it.
        shadowOf(track).receiveResult(nextStarted(track), Activity.RESULT_OK,
                new Intent().putExtra("startTime", "2026-12-05").putExtra("endTime", "2026-12-09"));
        idleUntil(() -> ((List<Postion>) field.get(track)).isEmpty());
    }

    @Test
    public void lawEnforcementStatisticsCountAnAddedRecordByOrgType() throws Exception {
        loginOnline("admin", "123456");
        for (int i = 0; i < 2; i++) {
            JSONObject row = new JSONObject();
            row.put("InspectionTarget", "O0003");
            row.put("TargetName", "城东经销商");
            row.put("CreateTime", "2026-12-0" + (5 + i) + " 09:00:00");
            server.getData().getJSONObject("Law").getJSONArray("LawEnforceInspection").add(row);
        }
        Activity statistics = start(lawenInspectionStatisticsActivity.class, new Intent());
        // The field is declared on SpecialInspectionStatisticsActivity and read from a
        // lawenInspectionStatisticsActivity, which works because the latter is a subclass.
        Field field = SpecialInspectionStatisticsActivity.class.getDeclaredField("inspectionStatics");
        field.setAccessible(true);
        // The list reference is taken once, so the waits see new figures only if the screen fills
        // this same list object.
        List<InspectionStatic> figures = (List<InspectionStatic>) field.get(statistics);
        idleUntil(() -> figures.size() == 2);
        assertEquals("经销商", figures.get(0).orgTypeName);
        // 经销商 counts the two added rows; 门店 counts the one record already on the server.
        assertEquals("2", figures.get(0).typecount);
        assertEquals("门店", figures.get(1).orgTypeName);
        assertEquals("1", figures.get(1).typecount);

        // the switch to the count by target
        assertTrue(Start.tap(statistics.getWindow().getDecorView(), "企业"));
        // After switching to counts by company, the same list holds entries per target, whose
        // TargetName is then set.
        idleUntil(() -> figures.get(0).TargetName != null);
        assertEquals("城东经销商", figures.get(0).TargetName);
        assertEquals("2", figures.get(0).typecount);
    }
}
