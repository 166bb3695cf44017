/*
 * Checks the points screens against backend data the tests edit: crediting a member with a scanned
 * points code, which tabs the management screen builds for each set of list powers, how its sort
 * buttons order the lists, and how its filter behaves after a refused branch load. Power codes are
 * written to preferences as a JSON array string before each management screen starts.
 * filterAfterARefusedBranchLoad is shared by two tests: it opens the filter, invalidates the
 * admin's token for one branch load, and restores it before returning the filter's view.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import cn.trinea.android.common.util.PreferencesUtils;

import com.alibaba.fastjson.JSONObject;

import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.activity.integral.IntegralDetailsActivity;
import com.cymetix.supercode.ui.activity.integral.IntegralManagementActivity;
import com.cymetix.supercode.ui.activity.vip.VipIntegralActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 integral management: tabs by power code, members' balances; J24 credit points by scanning an integral code. */
public class IntegralTest extends AppTestCase {

    @Test
    public void scannedCodeCreditsAMemberOnce() throws Exception {
        loginOnline("admin", "123456");
        // The count is taken first so the end can check that, of the three submissions, only the
        // first added a record.
        int before = server.getData().getJSONObject("Integral").getJSONArray("Records").size();
        Activity credit = start(VipIntegralActivity.class, new Intent());
        click(credit, R.id.iv_scan);
        Intent scan = nextStarted(credit);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        final Activity scanner = start(CaptureActivity.class, scan);
        HostCamera.show(scanner, "60000000000000001");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scanner.isFinishing();
            }
        });
        // The scanner's result is handed back for the exact intent the credit screen sent, once
        // the scanner has finished.
        shadowOf(credit).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Before any member is chosen, the toast shows the scanned code's worth, 50 points.
        assertEquals("积分码积分：50", latestToast());
        ShadowToast.reset();
        type(credit, R.id.et_login_name, "13900000001");
        shadowOf(credit).setCurrentFocus(credit.findViewById(R.id.et_login_name)); // the field the user typed in
        click(credit, R.id.btn_submit);
        assertEquals("积分充值成功", latestToast());
        // The member held 120 points, so crediting 50 leaves 170, on screen and in the backend's
        // member record.
        assertEquals("170", ((TextView) credit.findViewById(R.id.tv_remain_integral)).getText().toString());
        assertEquals("170", server.getData().getJSONObject("Members").getJSONArray("Customers")
                .getJSONObject(0).getString("RemainIntegral"));

        // The code just used is refused as already used, and a code the backend lacks as unknown;
        // neither adds a record.
        for (String code : new String[]{"60000000000000001", "10000000000000105"}) {
            ShadowToast.reset();
            type(credit, R.id.et_integral_code, code);
            click(credit, R.id.btn_submit);
            assertEquals(code.startsWith("6") ? "积分码已使用" : "积分码不存在", latestToast());
        }
        assertEquals(before + 1, server.getData().getJSONObject("Integral").getJSONArray("Records").size());
        // the member's records list the credit
        PreferencesUtils.putString(RuntimeEnvironment.application, "PowerCode", "[\"CustomerIntegralList\"]");
        Activity management = start(IntegralManagementActivity.class, new Intent());
        final View list = management.getWindow().getDecorView();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Start.tap returns false until the balance row exists, so the condition retries
                // until the tap lands and opens the member's details.
                return Start.tap(list, "可用：170");
            }
        });
        final View records = start(IntegralDetailsActivity.class, nextStarted(management)).getWindow().getDecorView();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Start.withText(records, "+50") != null;
            }
        });
        assertNotNull(Start.withText(records, "+50"));
    }

    @Test
    public void tabsFollowTheListPowersAndListBalances() throws Exception {
        loginOnline("admin", "123456");
        // Each case pairs the inside of a PowerCode array with a string whose first digit is the
        // expected tab count, then the title expected when only one tab exists; the fourth case
        // stores ["CustomerIntegralList","GuideIntegralList"] and expects 2 tabs with no title
        // check.
        String[][] cases = {{"CustomerIntegralList", "1会员积分"}, {"GuideIntegralList", "1导购积分"}, {"ShopIntegralList", "1门店积分"},
                {"CustomerIntegralList\",\"GuideIntegralList", "2"}, {"GuideIntegralList\",\"ShopIntegralList", "2"},
                {"CustomerIntegralList\",\"ShopIntegralList", "2"}, {"CustomerIntegralList\",\"GuideIntegralList\",\"ShopIntegralList", "3"}};
        Activity screen = null;
        for (String[] c : cases) {
            PreferencesUtils.putString(RuntimeEnvironment.application, "PowerCode", "[\"" + c[0] + "\"]");
            screen = start(IntegralManagementActivity.class, new Intent());
            // Subtracting '0' turns the digit into the count the pager's adapter must report.
            assertEquals(c[0], c[1].charAt(0) - '0', ((ViewPager) screen.findViewById(R.id.vp_customer)).getAdapter().getCount());
            if (c[1].length() > 1) {
                assertEquals(c[1].substring(1), screen.getTitle().toString());
            }
        }
        // screen is the last case's, with all three powers; its first tab lists the member holding
        // 120 points.
        final View root = screen.getWindow().getDecorView();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Start.withText(root, "可用：120") != null;
            }
        });
        assertNotNull(Start.withText(root, "可用：120"));
    }

    @Test
    public void sortButtonsOrderTheMembersAndStoresStartByPoints() throws Exception {
        loginOnline("admin", "123456");
        PreferencesUtils.putString(RuntimeEnvironment.application, "PowerCode", "[\"CustomerIntegralList\",\"ShopIntegralList\"]");
        View root = start(IntegralManagementActivity.class, new Intent()).getWindow().getDecorView();
        // most points first (members 120, 80; stores 150, 0), fewest first, most first again, newest first
        for (String[] step : new String[][]{{"", "13900000001", "13900000002", "机构代码：SC002", "机构代码：SC005"},
                {"可用积分", "13900000002", "13900000001"}, {"可用积分", "13900000001", "13900000002"}, {"创建时间", "13900000002", "13900000001"}}) {
            // The first step taps nothing and checks the opening order; each later step taps its
            // button once, so the second points tap reverses the first.
            assertTrue(step[0].isEmpty() || Start.tap(root, step[0]));
            List<String> order = List.of(step).subList(1, step.length);
            // Keeping only the step's expected texts ignores every other text on screen, so just
            // their relative order counts.
            Callable<Boolean> listed = () -> TraceTest.texts(root, 0).stream().filter(order::contains).collect(Collectors.toList()).equals(order);
            idleUntil(listed);
            // Calling the condition again after the wait makes a wrong order fail with the step's
            // button and expected order in the message.
            assertTrue(step[0] + order, listed.call());
        }
    }

    @Test
    public void anOrgBrowsedInTheFilterButNotCompletedLeavesTheMembersUnfiltered() throws Exception {
        loginOnline("admin", "123456");
        PreferencesUtils.putString(RuntimeEnvironment.application, "PowerCode", "[\"CustomerIntegralList\"]");
        View root = start(IntegralManagementActivity.class, new Intent()).getWindow().getDecorView();
        idleUntil(() -> Start.withText(root, "13900000002") != null);
        View filter = filterAfterARefusedBranchLoad(root);
        idleUntil(() -> Start.tap(filter, "华东分公司"));
        // sorting closes the filter without 完成: both members still, fewest points first
        assertTrue(Start.tap(root, "可用积分"));
        List<String> order = List.of("13900000002", "13900000001");
        Callable<Boolean> listed = () -> TraceTest.texts(root, 0).stream().filter(order::contains).collect(Collectors.toList()).equals(order);
        idleUntil(listed);
        assertTrue(listed.call());
    }

    @Test
    public void theGuidesFilterShowsItsOrgsAfterARefusedLoad() throws Exception {
        loginOnline("admin", "123456");
        PreferencesUtils.putString(RuntimeEnvironment.application, "PowerCode", "[\"GuideIntegralList\"]");
        View root = start(IntegralManagementActivity.class, new Intent()).getWindow().getDecorView();
        idleUntil(() -> Start.withText(root, "孙导购") != null);
        filterAfterARefusedBranchLoad(root);
    }

    // opens 筛选, then 华东分公司's branches are refused (the session expired): the filter stops loading and shows its orgs
    private View filterAfterARefusedBranchLoad(View root) throws Exception {
        assertTrue(Start.tap(root, "筛选"));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idleUntil(() -> Start.withText(filter, "华东分公司") != null);
        // The first user is the logged-in admin; replacing its token gets the next request, the
        // branch load, refused.
        JSONObject admin = server.getData().getJSONArray("Users").getJSONObject(0);
        admin.put("Token", "expired");
        assertTrue(Start.tap(filter, "华东分公司"));
        // The state view's state field is read by reflection; 0 is the state in which the filter
        // shows its orgs.
        Callable<Boolean> shown = () -> (int) ReflectionHelpers.getField(filter.findViewById(R.id.stateView), "state") == 0;
        idleUntil(shown);
        assertTrue("the filter's orgs show", shown.call());
        // The token is restored before returning so the caller's later requests are accepted
        // again.
        admin.put("Token", "token-admin-0001");
        return filter;
    }
}
