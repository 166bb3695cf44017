/*
 * Covers the older app's start and home: launch to guide to login, the home's workspace tiles and
 * tabs, reading, deleting and paging messages, registration with an SMS code, and the messages tab
 * of the other main screen. Tests drive real activities under Robolectric, advance the main
 * looper's clock with waitFor where the screens wait, and check results against the
 * BackendServer's JSON data, which they seed or clear directly. A test that stops the server
 * reassigns the inherited server field and seeds its messages again.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.bean.WorkChildBean;
import com.cymetix.supercode.ui.AdsActivity;
import com.cymetix.supercode.ui.RegisterActivity;
import com.cymetix.supercode.ui.customerSystem.CustomerAddActivity;
import com.cymetix.supercode.ui.LogisticsSystem.DeliverGoodsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import server.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's start: launch, guide, login, home with its tabs; messages; register. */
public class OlderHomeTest extends AppTestCase {

    /**
     * Advances the main looper's clock by ms, running every post due in that time; the tests pass
     * 2000 after launch and after opening the message tab.
     */
    private static void waitFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // the older login as admin; returns the home it opens
    private static MainActivity home() throws Exception {
        // Unlike the business tests' login, this asserts the login goes to MainActivity and idles
        // once the home starts.
        Activity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_login_loginname, "admin");
        type(login, R.id.et_login_loginpwd, "123456");
        click(login, R.id.btn_login_login);
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        idle();
        return main;
    }

    /**
     * Reads each item's name through the adapter; an item that is not a WorkChildBean throws
     * ClassCastException.
     */
    private static List<String> labels(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((WorkChildBean) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void launchGuideLoginAndHomeTabs() throws Exception {
        Activity launch = start(LaunchActivity.class, new Intent());
        waitFor(2000);
        // After two seconds the launch screen has started the guide screen.
        Intent ads = nextStarted(launch);
        assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());
        Activity guide = start(AdsActivity.class, ads);
        click(guide, R.id.btn_ads_enter);
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());

        MainActivity main = home();
        GridView nav = (GridView) main.findViewById(R.id.gv_workspace_fg);
        assertEquals(Arrays.asList("扫一扫", "产品出库", "会员注册"), labels(nav));
        ListView pages = (ListView) main.findViewById(R.id.lv_workspace_fg);
        // Builds row 0 through the adapter to read which tiles the first page holds, independent
        // of layout.
        GridView page = (GridView) pages.getAdapter().getView(0, null, pages).findViewById(R.id.id_choice_gridView);
        assertEquals(Arrays.asList("会员列表", "会员积分", "导购列表", "导购积分查询", "门店列表", "播种", "产品批次", "企业官网", "share"), labels(page));
        // laid out as shown: every row of tiles, not only the first
        assertEquals(9, ((GridView) pages.getChildAt(0).findViewById(R.id.id_choice_gridView)).getChildCount());

        // Position 1 of the bottom bar is 产品出库, position 2 is 会员注册.
        nav.performItemClick(null, 1, 1);
        assertEquals(DeliverGoodsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        nav.performItemClick(null, 2, 2);
        assertEquals(CustomerAddActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        click(main, R.id.rb_main_mine);
        idle();
        assertEquals("超级码示范企业", ((TextView) main.findViewById(R.id.orgName)).getText().toString());
        click(main, R.id.personal_about);
        assertTrue(page(nextStarted(main).getStringExtra("url")).contains("<h3>关于超级码</h3>"));
        click(main, R.id.rb_main_message);
        waitFor(2000);
        // More than one item shows the tab loaded messages from the server.
        idleUntil(() -> ((ListView) main.findViewById(R.id.lv_message)).getAdapter().getCount() > 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_message).getVisibility());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = Start.KeepsHistory.class)
    public void companySiteShowsThePagesTitleAndProductBatchesListsTheBatches() throws Exception {
        MainActivity main = home();
        GridView page = (GridView) ((ListView) main.findViewById(R.id.lv_workspace_fg)).getChildAt(0).findViewById(R.id.id_choice_gridView);
        // Position 7 of the tile list is 企业官网; position 6 below is 产品批次.
        page.performItemClick(null, 7, 7);
        View site = start(com.cymetix.supercode.ui.ShareActivity.class, nextStarted(main)).getWindow().getDecorView();
        // the title is read from the page once it starts loading
        idleUntil(() -> Start.withText(site, "超级码示范企业") != null);
        assertNotNull(Start.withText(site, "超级码示范企业"));

        page.performItemClick(null, 6, 6);
        Activity batches = start(com.cymetix.supercode.ui.agricultureProduct.ProductBatchActivity.class, nextStarted(main));
        String html = page(shadowOf((android.webkit.WebView) batches.findViewById(R.id.ppppp)).getLastLoadedUrl());
        assertTrue(html, html.contains("<p>DM20260101 有机大米</p><p>CY20260102 高山茶叶</p>"));
    }

    @Test
    public void messagesAreReadAndDeleted() throws Exception {
        MainActivity main = home();
        click(main, R.id.rb_main_message);
        waitFor(2000);
        ListView list = (ListView) main.findViewById(R.id.lv_message);
        // Four items once the user's messages have loaded.
        idleUntil(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(1, null, list);
        // Opening message 1 marks its server record Status "2" and starts a detail screen.
        list.performItemClick(row, 1, 1);
        JSONObject unread = server.getData().getJSONObject("OldVersion").getJSONArray("Messages").getJSONObject(1);
        idleUntil(() -> "2".equals(unread.getString("Status")));
        assertEquals("2", unread.getString("Status"));
        assertNotNull(nextStarted(main));

        // The long press uses position 0 with the row view built above.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        idle();
        // Toasts are cleared so latestToast reports the delete, not an earlier message.
        ShadowToast.reset();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_right).performClick();
        assertEquals("删除成功", latestToast());
        idleUntil(() -> list.getAdapter().getCount() == 3);
        // The server keeps two messages after the delete.
        assertEquals(2, server.getData().getJSONObject("OldVersion").getJSONArray("Messages").size());

        // a message deleted meanwhile on another device is refused, not reported deleted
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        idle();
        // The server's messages are cleared while the delete dialog is open, so the confirmation
        // reaches a server that no longer has the message.
        server.getData().getJSONObject("OldVersion").getJSONArray("Messages").clear();
        ShadowToast.reset();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_right).performClick();
        assertEquals("消息不存在", latestToast());
    }

    @Test
    public void aMessageDeletedAfterLoadingMoreLeavesTheList() throws Exception {
        MainActivity main = home();
        click(main, R.id.rb_main_message);
        waitFor(2000);
        ListView list = (ListView) main.findViewById(R.id.lv_message);
        idleUntil(() -> list.getAdapter().getCount() == 4);
        // 查看更多: the stand-in has no second page
        list.getAdapter().getView(3, null, list).performClick();
        waitFor(2000);
        // Deleting after loading more must still shrink the list to 3.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        idle();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_right).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aFailedLoadOfMoreMessagesLeavesTheNextPageToLoad() throws Exception {
        // 22 more messages make two pages; the first shows as 21 items.
        moreMessages(22);
        MainActivity main = home();
        click(main, R.id.rb_main_message);
        waitFor(2000);
        ListView list = (ListView) main.findViewById(R.id.lv_message);
        idleUntil(() -> list.getAdapter().getCount() == 21);
        server.stop();
        // Row 20 is the view clicked to load more; with the server stopped the request fails.
        list.getAdapter().getView(20, null, list).performClick();
        waitFor(2000);
        // A real-time sleep lets the failed request end off the main thread before idle runs what
        // it posts.
        Thread.sleep(1000);
        idle();
        // The restarted server replaces the shared field and is seeded again, so the next page
        // exists.
        server = BackendServer.startAsProxy();
        moreMessages(22);
        list.getAdapter().getView(20, null, list).performClick();
        waitFor(2000);
        // 26 items shows the failed attempt left the next page to load.
        idleUntil(() -> list.getAdapter().getCount() == 26);
        assertEquals(26, list.getAdapter().getCount());
    }

    // more of the user's messages: two pages
    private void moreMessages(int count) {
        // Element 2 of the old version's messages is the template the inherited copies helper
        // repeats count times.
        copies(server.getData().getJSONObject("OldVersion").getJSONArray("Messages"), 2, "MessageID", count);
    }

    @Test
    public void registerWithTheTextedCode() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        idle();
        type(register, R.id.ldf_register_phone_number, "13900001111");
        click(register, R.id.btn_register_free_val_code);
        JSONObject codes = server.getData().getJSONObject("OldVersion").getJSONObject("SmsCodes");
        // The server records the texted code under the phone number; the test waits for it.
        idleUntil(() -> codes.containsKey("13900001111"));
        type(register, R.id.ldf_register_pwd, "pass01");
        type(register, R.id.ldf_register_conmpany, "新农合作社");
        // A wrong code is rejected with the toast asserted below.
        type(register, R.id.ldf_register_valcode, "1");
        ShadowToast.reset();
        click(register, R.id.tv_function);
        assertEquals("验证码错误!", latestToast());
        // The code the server stored for the number lets registration go on to login.
        type(register, R.id.ldf_register_valcode, codes.getJSONObject("13900001111").getString("Code"));
        click(register, R.id.tv_function);
        assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());

        Activity login = start(LoginActivity.class, new Intent());
        // The new account logs in with the phone number and password just registered.
        type(login, R.id.et_login_loginname, "13900001111");
        type(login, R.id.et_login_loginpwd, "pass01");
        click(login, R.id.btn_login_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void theMainHomesMessagesTabListsTheLoggedInUsersMessages() throws Exception {
        // Opened with the Intent loginOnline returns, on the other main screen.
        android.support.v4.app.FragmentActivity main = start(com.cymetix.supercode.ui.activity.MainActivity.class, loginOnline("admin", "123456"));
        idle();
        ((com.cymetix.supercode.ui.activity.MainActivity) main).tabHost.setCurrentTab(1);
        idle();
        waitFor(2000);
        ListView list = (ListView) main.findViewById(R.id.lv_message);
        idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals(4, list.getAdapter().getCount());
    }
}
