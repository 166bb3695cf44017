/*
 * Walks the shipping and receiving screens as a user would while keeping each started screen's
 * lifecycle. open and close carry that: open taps a text, builds the screen it started for a
 * result, pauses the screen that opened it and stores the request code on the new screen's intent;
 * close waits for the child to finish, destroys it, delivers its result to the parent under that
 * code and resumes the parent. Each opened screen must therefore be closed against the screen that
 * opened it, innermost first. scan waits after each code for the capture count to move, then for
 * every code's check to come back.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.adapter.MainPagerAdapter;
import com.cymetix.supercode.bean.Work;
import com.cymetix.supercode.ui.activity.BookActivity;
import com.cymetix.supercode.ui.activity.DeliverGoodsActivity;
import com.cymetix.supercode.ui.activity.DeliverGoodsListActivity;
import com.cymetix.supercode.ui.activity.MainActivity;
import com.cymetix.supercode.ui.activity.NotReceiveGoodsListActivity;
import com.cymetix.supercode.ui.activity.ReceiveGoodsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 deliver goods, J7 confirm receipt, J8 shipping and receiving records. */
public class LogisticsTest extends AppTestCase {

    @Test
    public void shipTwoScannedCodesToAnOrgAndFindTheBillInTheRecords() throws Exception {
        loginOnline("admin", "123456");
        Activity deliver = screen(DeliverGoodsActivity.class);
        // The receiving org is picked in its own screen, whose result reaches the deliver screen
        // only when close hands it back.
        Activity orgs = open(deliver, "请选择收货方");
        tap(orgs, "城东经销商(代码：SC003)");
        close(deliver, orgs);
        Activity capture = open(deliver, "扫码添加物流码");
        scan(capture, "10000000000000003", "10000000000000004");
        Activity list = open(capture, "完成");
        tap(list, "确定");
        // The list closes back to the capture screen, which then closes back to the deliver
        // screen, so each result travels one level up.
        close(capture, list);
        close(deliver, capture);
        tap(deliver, "发货");
        final JSONArray bills = server.getData().getJSONArray("Bills");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Five bills exist beforehand, so the shipment is stored once a sixth appears, at
                // index 5.
                return bills.size() == 6;
            }
        });
        JSONObject bill = bills.getJSONObject(5);
        // The sender is the admin's org, the receiver the picked org, and the codes the two
        // scanned, in order.
        assertEquals(Arrays.asList("O0001", "O0003", "[\"10000000000000003\",\"10000000000000004\"]"),
                Arrays.asList(bill.getString("OutOrgID"), bill.getString("InOrgID"), bill.getString("Codes")));

        Activity records = screen(DeliverGoodsListActivity.class);
        Activity time = open(records, "时间范围");
        // The records open on yesterday only, as the counters test shows, so the week range is
        // needed to find the bill made now.
        tap(time, "近一周");
        close(records, time);
        tap(records, bill.getString("BillCode"));
    }

    @Test
    public void confirmAReceiptAndFindTheBillUnderReceived() throws Exception {
        loginOnline("admin", "123456");
        Activity pending = screen(NotReceiveGoodsListActivity.class);
        Activity bill = open(pending, "B20261210003");
        // The bill's details name the logged-in admin's org as the receiver.
        assertTrue(shows(bill, "收货机构：超级码示范企业"));
        tap(bill, "确认收货");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        final Activity details = bill;
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The confirm button hides once the receipt is answered, so the wait ends after
                // the backend has stored it.
                return details.findViewById(R.id.btn_confirm_receipt).getVisibility() == android.view.View.GONE;
            }
        });
        // Index 3 is the bill confirmed here, now flagged as received in the backend data.
        assertTrue(server.getData().getJSONArray("Bills").getJSONObject(3).getBooleanValue("Received"));
        // back by the title bar's arrow
        android.support.v7.widget.Toolbar bar = ((com.cymetix.supercode.ui.base.ToolBarActivity) bill).getToolbar();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The toolbar's navigation arrow is found as an ImageButton child; clicking it
            // finishes the screen so close can hand back.
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        close(pending, bill);
        // After the details screen hands back, the pending list no longer shows the confirmed
        // bill.
        assertTrue(gone(pending, "B20261210003"));

        Activity received = screen(ReceiveGoodsListActivity.class);
        Activity time = open(received, "时间范围");
        tap(time, "近一周");
        close(received, time);
        tap(received, "B20261210003");
        // the ledger names who confirmed the receipt, not the shipper (李经销)
        assertTrue(shows(start(BookActivity.class, new Intent().putExtra("code", "10000000000000011")), "[收货入库] 操作人 张管理 将产品入库到超级码示范企业"));
    }

    @Test
    public void theScannerChecksEachCodeAndScansBackOnlyListedOnes() throws Exception {
        loginOnline("admin", "123456");
        Activity deliver = screen(DeliverGoodsActivity.class);
        Activity capture = open(deliver, "扫码添加物流码");
        // Only the first code is accepted; the other three produce the three failure messages
        // checked below.
        scan(capture, "10000000000000003", "ABC-1", "10000000000000021", "10000000000000011");
        Activity list = open(capture, "完成");
        // the 添加失败 tab lists the failed codes only
        tap(list, "添加失败");
        // The accepted code is absent from the failure tab.
        assertTrue(gone(list, "10000000000000003"));
        for (String failure : new String[]{"添加失败,该码不是本系统的物流码", "添加失败,该码不在本机构库存中", "添加失败,该码已发货，对方尚未收货"}) {
            assertTrue(failure, shows(list, failure));
        }
        tap(list, "确定");
        close(capture, list);
        close(deliver, capture);

        Activity back = open(deliver, "反扫");
        // Back-scanning counts only codes already in the list, and of these two only the accepted
        // one is, so the count reads 1.
        scan(back, "10000000000000004", "10000000000000003");
        assertEquals("已扫描 1 个", ((TextView) back.findViewById(R.id.tv_capture_count)).getText().toString());
    }

    @Test
    public void countersAndRecordsFollowShipmentsReceiptsAndTheTimeRange() throws Exception {
        // Each entry is a work tile's label and count, read from a fresh login in grid order.
        assertEquals(Arrays.asList("昨日发货 2", "待收货 1", "昨日收货 1", "昨日入库 1"), counters("admin", "123456"));
        // Marking bill 3 received one day ago moves it from pending to yesterday's receipts:
        // pending drops from 1 to 0 and yesterday's receipts rise from 1 to 2, while shipments and
        // stock-ins stay.
        server.getData().getJSONArray("Bills").getJSONObject(3).put("Received", true);
        server.getData().getJSONArray("Bills").getJSONObject(3).put("ReceiveDaysAgo", 1);
        assertEquals(Arrays.asList("昨日发货 2", "待收货 0", "昨日收货 2", "昨日入库 1"), counters("admin", "123456"));

        // yesterday's records hold yesterday's bills only; a week's hold the older one too
        Activity records = screen(DeliverGoodsListActivity.class);
        idle();
        assertTrue(shows(records, "B20261210002"));
        assertFalse(shows(records, "B20261209001"));
        Activity time = open(records, "时间范围");
        tap(time, "近一周");
        close(records, time);
        assertTrue(shows(records, "B20261209001"));
        // newest first
        int[] older = new int[2], newer = new int[2];
        // getLocationInWindow fills x then y, so comparing index 1 compares vertical positions;
        // the newer bill must sit higher.
        Start.withText(records.getWindow().getDecorView(), "B20261209001").getLocationInWindow(older);
        Start.withText(records.getWindow().getDecorView(), "B20261210002").getLocationInWindow(newer);
        assertTrue(newer[1] < older[1]);
    }

    @Test
    public void yesterdaysShipmentWhoseCodesAllFailedIsListedUnderFailures() throws Exception {
        loginOnline("admin", "123456");
        // no code of the bill went out, so it has no product lines
        JSONArray bills = server.getData().getJSONArray("Bills");
        // Empty Codes with one ErrorCodes entry is what files the bill under the failures tab.
        JSONObject failed = JSONObject.parseObject("{\"BillCode\":\"B20261210009\",\"Type\":\"StockOut\",\"OutOrgID\":\"O0001\","
                + "\"InOrgID\":\"O0003\",\"UserName\":\"张管理\",\"Received\":false,\"Codes\":[],"
                + "\"ErrorCodes\":[{\"Code\":\"10000000000000021\",\"Msg\":\"该码不在本机构库存中\"}]}");
        // Copying the first bill's CreateTime puts the new bill in that bill's time range, which
        // the default range shows.
        failed.put("CreateTime", bills.getJSONObject(0).getString("CreateTime"));
        bills.add(failed);
        Activity records = screen(DeliverGoodsListActivity.class);
        tap(records, "发货失败");
        assertTrue(shows(records, "B20261210009"));
    }

    private static List<String> counters(String name, String password) throws Exception {
        // Each call logs in again and starts a fresh main screen, so the counts reflect the
        // backend data at that moment.
        FragmentActivity main = start(MainActivity.class, loginOnline(name, password));
        idle();
        final ViewPager pager = (ViewPager) main.getSupportFragmentManager().findFragmentByTag("工作台").getView().findViewById(R.id.vp_work_top);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager has no adapter until the work page has loaded.
                return pager.getAdapter() != null;
            }
        });
        // Only the pager's first page is read; each item's label and count are joined with a
        // space, e.g. a label followed by 1.
        GridView grid = (GridView) ((MainPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.gv_main_list);
        List<String> counters = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Work work = (Work) grid.getAdapter().getItem(i);
            counters.add(work.getFunctionStr() + " " + work.getFunctionCount());
        }
        return counters;
    }

    // taps the view with the text once it shows (answers arrive from the stand-in)
    private static void tap(final Activity activity, final String text) throws Exception {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(final android.view.View root, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Start.tap(root, text);
            }
        });
        // The extra idle lets whatever the tap started run before the caller continues.
        idle();
    }

    private static boolean shows(final Activity activity, final String text) throws Exception {
        // A one-element array lets the anonymous condition store its last result for the method to
        // return.
        final boolean[] shown = new boolean[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shown[0] = Start.withText(activity.getWindow().getDecorView(), text) != null;
                return shown[0];
            }
        });
        return shown[0];
    }

    private static boolean gone(final Activity activity, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Start.withText(activity.getWindow().getDecorView(), text) == null;
            }
        });
        // The check is repeated after the wait so the returned value is read from the final view
        // tree.
        return Start.withText(activity.getWindow().getDecorView(), text) == null;
    }

    private Activity screen(Class<? extends Activity> cls) {
        // setup() brings the activity through creation to resume; keeping its controller lets open
        // and close pause, resume and destroy it later.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, new Intent()).setup();
        screens.put(screen.get(), screen);
        return screen.get();
    }

    // the screens this test started, as Android keeps them
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    // taps the text and starts the screen it opens (the one in front pauses), remembering the request it was started for
    private Activity open(Activity from, String text) throws Exception {
        tap(from, text);
        // The screen to open is the one the tap started for a result; its request code is needed
        // later by close.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // Only screens with a controller in the map are paused; one started otherwise has none.
        if (screens.containsKey(from)) {
            screens.get(from).pause();
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup();
        screens.put(screen.get(), screen);
        // The request code rides on the child's own intent under a test-only key, so close can
        // read it from the child alone.
        screen.get().getIntent().putExtra("test.requestCode", next.requestCode);
        return screen.get();
    }

    // the screen has closed: it goes away, its result goes back to the one that started it, which comes to the front
    private void close(Activity parent, final Activity child) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return child.isFinishing();
            }
        });
        // Removing the controller drives the child through pause, stop and destroy, as Android
        // would once it finished.
        screens.remove(child).pause().stop().destroy();
        // -1 marks a child started without a request code, for which no result is delivered.
        int requestCode = child.getIntent().getIntExtra("test.requestCode", -1);
        if (requestCode >= 0) {
            shadowOf(parent).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        }
        if (screens.containsKey(parent)) {
            // The parent returns to the front only after it has received the child's result.
            screens.get(parent).resume();
        }
        idle();
    }

    private static void scan(final Activity scanner, String... codes) throws Exception {
        final TextView count = (TextView) scanner.findViewById(R.id.tv_capture_count);
        for (int i = 0; i < codes.length; i++) {
            // The regex keeps the first number of the count text, e.g. 2 from a text reading 已扫描 2
            // 个; without a digit the text stays whole.
            final String before = count.getText().toString().replaceAll("^\\D*(\\d+).*", "$1");
            HostCamera.show(scanner, codes[i]);
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The next code is shown only after the count moved, so two scans are never
                    // merged into one change.
                    return !count.getText().toString().replaceAll("^\\D*(\\d+).*", "$1").equals(before);
                }
            });
        }
        // each code's check has come back
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Runs of non-digits become spaces, so three numbers split into a total and two
                // parts; 4, 2 and 2 pass because 4 equals 2 plus 2, while fewer than three numbers
                // leave nothing to wait for.
                String[] n = count.getText().toString().replaceAll("[^0-9]+", " ").trim().split(" ");
                return n.length < 3 || Integer.parseInt(n[0]) == Integer.parseInt(n[1]) + Integer.parseInt(n[2]);
            }
        });
    }
}
