/*
 * Checks the workbench on the main screen after an online login. It covers which tiles each grid
 * lists for a user's power codes, whether each tile with a target class opens that screen, and
 * that a user without power codes sees only the empty view. It also reads the counter on the top
 * pager's first page. workbench logs in, starts MainActivity and returns the 工作台 fragment's view,
 * and labels reads the Work items behind each grid's adapter.
 */
package com.cymetix.supercode;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.cymetix.supercode.adapter.MainPagerAdapter;
import com.cymetix.supercode.bean.Work;
import com.cymetix.supercode.ui.activity.CustomActivity;
import com.cymetix.supercode.ui.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** J2 home workbench (tiles by power codes, stock counters) and J35 custom functions. */
public class WorkbenchTest extends AppTestCase {

    @Test
    public void tilesFollowThePowerCodesAndCustomFunctions() throws Exception {
        View work = workbench("admin", "123456");
        assertEquals(Arrays.asList("产品出库", "收货确认"), labels(work, R.id.gv_work_logistics));
        assertEquals(Arrays.asList("会员注册", "积分管理", "会员列表", "导购列表", "门店列表"), labels(work, R.id.gv_work_market));
        assertEquals(Arrays.asList("产品批次", "溯源信息", "码绑定", "码关联", "执法空间", "移动执法", "合格证", "播种", "未上传数据", "企业官网"), labels(work, R.id.gv_work_bottom));

        GridView bottom = (GridView) work.findViewById(R.id.gv_work_bottom);
        // Position 9 with id 9 clicks the tenth tile of the bottom grid, 企业官网; no view is passed.
        bottom.performItemClick(null, 9, 9);
        Intent next = nextStarted((android.app.Activity) work.getContext());
        assertEquals(CustomActivity.class.getName(), next.getComponent().getClassName());
        // The custom tile opens CustomActivity with its address in EXTRA_GOTO_URL.
        assertEquals("http://wap.example/corp/index.html", next.getStringExtra(CustomActivity.EXTRA_GOTO_URL));
    }

    @Test
    public void eachTileThatNamesAScreenOpensIt() throws Exception {
        View work = workbench("admin", "123456");
        android.app.Activity main = (android.app.Activity) work.getContext();
        for (int gridId : new int[]{R.id.gv_work_logistics, R.id.gv_work_market, R.id.gv_work_bottom}) {
            GridView grid = (GridView) work.findViewById(gridId);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Work item = (Work) grid.getAdapter().getItem(i);
                // Tiles with no target class are skipped.
                if (item.getGotoClass() != null) {
                    grid.performItemClick(null, i, i);
                    Intent next = nextStarted(main);
                    // The tile's label is the assertion message, so a failure names the tile.
                    assertEquals(item.getFunctionStr(), item.getGotoClass().getName(), next.getComponent().getClassName());
                    // Starting each target makes a screen that fails while opening fail the test.
                    start(item.getGotoClass().asSubclass(android.app.Activity.class), next);
                }
            }
        }
    }

    @Test
    public void userWithoutPowerCodesSeesNoGrids() throws Exception {
        View work = workbench("guest", "654321");
        assertEquals(View.VISIBLE, work.findViewById(R.id.ll_work_empty).getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.ll_work).getVisibility());
    }

    @Test
    public void countersShowTheBillCounts() throws Exception {
        final View work = workbench("admin", "123456");
        final ViewPager pager = (ViewPager) work.findViewById(R.id.vp_work_top);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        // The first page's fragment holds the counters grid; its first item is the 昨日发货 counter.
        Fragment page = ((MainPagerAdapter) pager.getAdapter()).getItem(0);
        Work sent = (Work) ((GridView) page.getView().findViewById(R.id.gv_main_list)).getAdapter().getItem(0);
        assertEquals("昨日发货", sent.getFunctionStr());
        // The count is held as a string.
        assertEquals("2", sent.getFunctionCount());
    }

    private static View workbench(String name, String password) throws Exception {
        FragmentActivity main = start(MainActivity.class, loginOnline(name, password));
        // idle lets the main screen add its fragments before the 工作台 tag is looked up.
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("工作台").getView();
    }

    private static List<String> labels(View work, int gridId) {
        GridView grid = (GridView) work.findViewById(gridId);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Work item = (Work) grid.getAdapter().getItem(i);
            // Items of type 2 are listed by getName, all others by getFunctionStr.
            labels.add(item.getType() == 2 ? item.getName() : item.getFunctionStr());
        }
        return labels;
    }
}
