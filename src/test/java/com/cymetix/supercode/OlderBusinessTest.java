/*
 * Drives the older app's business screens end to end under Robolectric against a BackendServer
 * whose JSON data the tests seed, read and edit directly. Most tests log in as admin through
 * loginOlder, reach a screen by tapping a workspace tile or by starting it with a built Intent,
 * and act through views, web-view links, dialogs, pull gestures or JavaScript bridge methods. They
 * then wait with idleUntil until the server data or a list adapter shows the effect. The inherited
 * server field is shared state: a test that stops it reassigns it from startAsProxy and seeds
 * copies again before loading more pages.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.bean.City;
import com.cymetix.supercode.bean.CustomerListBean;
import com.cymetix.supercode.bean.SVQueryRecordBean;
import com.cymetix.supercode.fragment.SVQueryRecordFragment;
import com.cymetix.supercode.ui.ExerciseActivity;
import com.cymetix.supercode.ui.OrderDetailSendProActivity;
import com.cymetix.supercode.ui.OrderManagerActivity;
import com.cymetix.supercode.ui.OrgListActivity;
import com.cymetix.supercode.ui.SVQueryResultActivity;
import com.cymetix.supercode.ui.StoreDatamanager;
import com.cymetix.supercode.ui.LogisticsSystem.DeliverGoodsActivity;
import com.cymetix.supercode.ui.agricultureProduct.SeedActivity1;
import com.cymetix.supercode.ui.customerSystem.CustomerListActivity;
import com.cymetix.supercode.ui.guide.GuideAddActivity;
import com.cymetix.supercode.tools.CacheInfoManager;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.zxing.MipcaActivityCapture;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import server.BackendServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's business screens: mall orders, members, guides, stores, shipping, SV records, farming, activities. */
public class OlderBusinessTest extends AppTestCase {

    /**
     * Searches the top-level array named key when group is null, otherwise the array of that name
     * inside group, and returns the first element whose idKey string equals id, or null when none
     * matches; id must not be null, and a missing group or array throws.
     */
    private JSONObject find(String group, String key, String idKey, String id) {
        JSONObject parent = group == null ? server.getData() : server.getData().getJSONObject(group);
        // Every element is cast to JSONObject, so an element of any other type throws
        // ClassCastException.
        for (Object o : parent.getJSONArray(key)) {
            if (id.equals(((JSONObject) o).getString(idKey))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // the page the web view shows, as the stand-in serves it
    private static String page(WebView web) throws Exception {
        // Hands the URL the shadow last recorded as loaded to the inherited string overload, which
        // turns it into the HTML the tests inspect.
        return page(shadowOf(web).getLastLoadedUrl());
    }

    // taps the page's link that holds the text, as the web view hands it to its client
    private static void tapLink(WebView web, String html, String text) {
        // Group 1 captures a single-quoted href whose link text, up to the first '<', contains
        // text; Pattern.quote keeps characters such as '.' or '(' in text literal, and only the
        // first match is tapped.
        Matcher m = Pattern.compile("<a href='([^']*)'>[^<]*" + Pattern.quote(text)).matcher(html);
        // The page HTML is the failure message, so a missing link shows what was served.
        assertTrue(html, m.find());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Goes through the registered client rather than loadUrl, so the app's own handling of the
        // link runs (starting an activity, finishing); the returned boolean is ignored, and a web
        // view with no client throws here.
        client.shouldOverrideUrlLoading(web, m.group(1));
    }

    // logs in as admin on the older login screen and opens the older home it goes to
    private static Activity loginOlder() throws Exception {
        Activity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_login_loginname, "admin");
        type(login, R.id.et_login_loginpwd, "123456");
        click(login, R.id.btn_login_login);
        // The login's result is not checked; whatever Intent LoginActivity started last is used to
        // start MainActivity.
        return start(MainActivity.class, nextStarted(login));
    }

    // taps the home's workspace tile with the text; the screen it opens
    private static Intent tile(Activity home, String text) throws Exception {
        View decor = home.getWindow().getDecorView();
        // A measure and layout pass at 1080 by 4000 pixels makes the grids create their child
        // views; without it the AdapterViews have no children and find returns null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        View view = find(decor, text);
        // Climbs from the matched TextView to the child held directly by the AdapterView, which is
        // what getPositionForView needs; text not found throws NullPointerException, and text
        // outside any AdapterView runs up to a parent that is not a View and throws
        // ClassCastException.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) view.getParent();
        // The item id is passed as 0, so a listener that reads the id sees 0 for every tile.
        grid.performItemClick(view, grid.getPositionForView(view), 0);
        return nextStarted(home);
    }

    /**
     * Depth-first, pre-order search for the first TextView (buttons included) whose text equals
     * text exactly; returns null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickDialogRight() {
        // Clicks the right-hand button of the dialog shown most recently, then idles the main
        // looper so the work that click posts runs before the caller checks anything.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        idle();
    }

    // the rows of a pull-to-refresh list once the stand-in's answer shows (position 0 is its header row)
    private static ListView rows(Activity activity, int id) throws Exception {
        // The id names the pull-to-refresh container, whose child 0 is the ListView that holds the
        // adapter.
        ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(id)).getChildAt(0);
        // More than two items means at least one data row beyond the header and footer, so an
        // empty first answer does not end the wait.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    @Test
    public void mallOrderIsListedOpenedAndSent() throws Exception {
        loginOlder();
        Activity orders = start(OrderManagerActivity.class, new Intent());
        WebView list = (WebView) orders.findViewById(R.id.wb_order);
        // With the waiting-to-send filter the page must list the first order and not the second.
        orders.findViewById(R.id.rb_waitsend).performClick();
        String html = page(list);
        assertTrue(html, html.contains("D20261201") && !html.contains("D20261205"));
        tapLink(list, html, "D20261201");
        Intent next = nextStarted(orders);
        assertEquals(OrderDetailSendProActivity.class.getName(), next.getComponent().getClassName());

        Activity send = start(OrderDetailSendProActivity.class, next);
        WebView form = (WebView) send.findViewById(R.id.wb_sendgoods);
        tapLink(form, page(form), "扫码");
        Intent scan = nextStarted(send);
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        // The scanner's answer comes back in the "result" extra, and the app writes it into the
        // form's LogisticsCode field through a javascript: URL, asserted on the next line.
        shadowOf(send).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "10000000000000003"));
        assertEquals("javascript:document.getElementById(\"LogisticsCode\").value=\"10000000000000003\";", shadowOf(form).getLastLoadedUrl());
        // the page sends its form with the code it was given
        form.loadUrl(next.getStringExtra("url") + "&LogisticsCode=10000000000000003");
        tapLink(form, page(form), "返回订单列表");
        assertTrue(send.isFinishing());
        // Returning to the list finishes the screen, and the server's record for the order now
        // holds State "3".
        assertEquals("3", find("Mall", "Orders", "OrderID", "D20261201").getString("State"));
    }

    @Test
    public void memberIsListedAndDisabled() throws Exception {
        Activity members = start(CustomerListActivity.class, tile(loginOlder(), "会员列表"));
        ListView list = rows(members, R.id.lv_customer);
        // Position 1 is the first data row, since position 0 is the header; its server record is
        // fetched before the change so the wait below can poll it.
        JSONObject member = find("Members", "Customers", "CustomerID", ((CustomerListBean) list.getItemAtPosition(1)).getCustomerID());
        // The long-press listener is called directly with a null view, as no laid-out row exists.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        clickDialogRight();
        idleUntil(() -> member.getIntValue("Status") == 0);
        assertEquals(0, member.getIntValue("Status"));
    }

    @Test
    public void aMemberChangedAfterThePagesAreLoadedLeavesTheSecondPageToLoad() throws Exception {
        // Adds 25 copies of the first customer, so the list spans two pages.
        copies("Customers", "CustomerID", 25);
        Activity members = start(CustomerListActivity.class, tile(loginOlder(), "会员列表"));
        ListView list = rows(members, R.id.lv_customer);
        pull(members, R.id.lv_customer, PullToRefreshBase.Mode.PULL_FROM_END);
        // A pull from the end appends the second page, bringing the adapter to 29 items with
        // header and footer.
        idleUntil(() -> list.getAdapter().getCount() == 29);
        changeStatusAndPullTheRest(members, R.id.lv_customer, list, 29);
    }

    @Test
    public void theGuidesPagesLoadAgainAfterARefusedOrFailedPullAndAStatusChange() throws Exception {
        copies("Guides", "UserID", 25);
        Activity guides = start(com.cymetix.supercode.ui.guide.GuideDataActivity.class, tile(loginOlder(), "导购列表"));
        ListView list = rows(guides, R.id.mPullRefreshListView);
        // a refused answer ends the pull, so the list can be pulled again
        JSONObject admin = server.getData().getJSONArray("Users").getJSONObject(0);
        admin.put("Token", "expired");
        pull(guides, R.id.mPullRefreshListView, PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals("认证已过期，请重新登录", latestToast());
        admin.put("Token", "token-admin-0001");
        pull(guides, R.id.mPullRefreshListView, PullToRefreshBase.Mode.PULL_FROM_START);
        // 22 items is the first page: 20 rows, a header and a footer.
        idleUntil(() -> list.getAdapter().getCount() == 22);
        assertEquals(22, list.getAdapter().getCount());
        // a pull that fails leaves the second page to load
        server.stop();
        pull(guides, R.id.mPullRefreshListView, PullToRefreshBase.Mode.PULL_FROM_END);
        View pulled = guides.findViewById(R.id.mPullRefreshListView);
        // The library's state field, read by reflection, returning to RESET shows the failed pull
        // has ended; the adapter must still hold 22.
        idleUntil(() -> ReflectionHelpers.getField(pulled, "state") == PullToRefreshBase.State.RESET);
        assertEquals(22, list.getAdapter().getCount());
        // The restarted server replaces the shared field, and the guide copies are seeded again so
        // a second page exists.
        server = BackendServer.startAsProxy();
        copies("Guides", "UserID", 25);
        pull(guides, R.id.mPullRefreshListView, PullToRefreshBase.Mode.PULL_FROM_END);
        // 28 is both pages plus header and footer, proving the failed pull did not move past the
        // second page.
        idleUntil(() -> list.getAdapter().getCount() == 28);
        assertEquals(28, list.getAdapter().getCount());
        // so does a status change
        changeStatusAndPullTheRest(guides, R.id.mPullRefreshListView, list, 28);
    }

    // the first row's status changed reloads the first page (20 rows, a header and a footer); a pull up loads the rest
    private static void changeStatusAndPullTheRest(Activity screen, int id, ListView list, int all) throws Exception {
        // Long-presses position 1, the first data row, and confirms in the dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        clickDialogRight();
        // Waiting for 22 shows the status change reloaded only the first page.
        idleUntil(() -> list.getAdapter().getCount() == 22);
        pull(screen, id, PullToRefreshBase.Mode.PULL_FROM_END);
        // The next pull from the end must bring back all rows, so the page to load after the
        // reload is the second again.
        idleUntil(() -> list.getAdapter().getCount() == all);
        assertEquals(all, list.getAdapter().getCount());
    }

    // more rows like the first of the stand-in's group: a list of two pages
    private void copies(String group, String idKey, int count) {
        // Element 0 of the named array under Members is the template the inherited copies helper
        // repeats count times.
        copies(server.getData().getJSONObject("Members").getJSONArray(group), 0, idKey, count);
    }

    // a finger pulling the list at one end
    private static void pull(Activity screen, int id, PullToRefreshBase.Mode end) {
        // Calls the library's startRefresh by reflection with the end to refresh from, so the list
        // loads as after a real pull, without touch events or layout.
        ReflectionHelpers.callInstanceMethod(PullToRefreshBase.class, screen.findViewById(id), "startRefresh",
                ReflectionHelpers.ClassParameter.from(PullToRefreshBase.Mode.class, end));
    }

    @Test
    public void guideIsAddedUnderAPickedStore() throws Exception {
        Activity guides = start(com.cymetix.supercode.ui.guide.GuideDataActivity.class, tile(loginOlder(), "导购列表"));
        click(guides, R.id.add_click);
        Activity add = start(GuideAddActivity.class, nextStarted(guides));
        add.findViewById(R.id.tv_organization_name).performClick();
        Activity picker = start(OrgListActivity.class, nextStarted(add));
        // Picks the first store row (position 1, after the header) in the store picker, which
        // fills the new guide's store.
        rows(picker, R.id.shop_scanlist).performItemClick(null, 1, 0);
        type(add, R.id.det_guide_login_name, "guide30");
        type(add, R.id.det_guide_name, "李导购");
        type(add, R.id.det_guide_password, "123456");
        type(add, R.id.det_guide_repassword, "123456");
        type(add, R.id.det_guide_phone, "13712340000");
        click(add, R.id.btn_guide_save);
        idleUntil(add::isFinishing);
        // The guide is looked up under the typed login name with "@C0001" appended, which is how
        // the server stores it.
        assertEquals("李导购", find("Members", "Guides", "LoginName", "guide30@C0001").getString("UserName"));
    }

    @Test
    public void guideWithALandlineIsAdded() throws Exception {
        loginOlder();
        // Opened straight from an Intent with type "add" instead of through the guide list.
        Activity add = start(GuideAddActivity.class, new Intent().putExtra("type", "add"));
        add.findViewById(R.id.tv_organization_name).performClick();
        Activity picker = start(OrgListActivity.class, nextStarted(add));
        rows(picker, R.id.shop_scanlist).performItemClick(null, 1, 0);
        type(add, R.id.det_guide_login_name, "guide31");
        type(add, R.id.det_guide_name, "周导购");
        type(add, R.id.det_guide_password, "123456");
        type(add, R.id.det_guide_repassword, "123456");
        type(add, R.id.det_guide_phone, "13712340001");
        type(add, R.id.det_guide_phone_home, "010-12345678");
        click(add, R.id.btn_guide_save);
        idleUntil(add::isFinishing);
        // The landline typed into the home-phone field ends up in the server record's Phone field.
        assertEquals("010-12345678", find("Members", "Guides", "LoginName", "guide31@C0001").getString("Phone"));
    }

    @Test
    public void storeIsSaved() throws Exception {
        loginOlder();
        // Opens the store editor for store O0002 with the title the list passes.
        Activity store = start(StoreDatamanager.class, new Intent().putExtra("ID", "O0002").putExtra("title", "示范门店"));
        // Waiting until the loaded name shows keeps the load from overwriting the name typed next.
        idleUntil(() -> "示范门店".equals(((android.widget.TextView) store.findViewById(R.id.door_name)).getText().toString()));
        type(store, R.id.door_name, "示范门店（文三路）");
        // 西湖区 is also a district of 南昌市: picked under 杭州市, it keeps 杭州's region code
        CacheInfoManager.getInstance().getCities().add(com.alibaba.fastjson.JSON.parseObject("{\"name\":\"江西省\",\"code\":\"360000\",\"sub\":"
                + "[{\"name\":\"南昌市\",\"code\":\"360100\",\"sub\":[{\"name\":\"西湖区\",\"code\":\"360103\",\"sub\":[]}]}]}", City.class));
        click(store, R.id.door_province);
        View regions = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) regions.findViewById(R.id.id_district)).setCurrentItem(2);
        regions.findViewById(R.id.btn_confirm).performClick();
        // a 子门店's parent is picked among the stores
        click(store, R.id.org_type);
        ((ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        click(store, R.id.door_parentOrg);
        // Picks the first store row, whose name and ID O0005 become the parent.
        rows(start(OrgListActivity.class, nextStarted(store)), R.id.shop_scanlist).performItemClick(null, 1, 0);
        assertEquals("城东一号店", ((TextView) store.findViewById(R.id.door_parentOrg)).getText().toString());
        click(store, R.id.change_status);
        assertEquals("修改成功", latestToast());
        assertEquals("示范门店（文三路）", find("Members", "Orgs", "OrgID", "O0002").getString("OrgName"));
        assertEquals("O0005", find("Members", "Orgs", "OrgID", "O0002").getString("ParentID"));
        assertEquals("sc002", find("Members", "Orgs", "OrgID", "O0002").getString("LoginName"));
        // 330106 is the region code saved for the picked district, as the comment above describes.
        assertEquals("330106", find("Members", "Orgs", "OrgID", "O0002").getString("RegionCode"));
    }

    @Test
    public void codesAreShippedOnTheOlderPath() throws Exception {
        Activity ship = start(DeliverGoodsActivity.class, tile(loginOlder(), "产品出库"));
        click(ship, R.id.Receiving_party_Deliver);
        Activity picker = start(OrgListActivity.class, nextStarted(ship));
        ListView orgs = rows(picker, R.id.shop_scanlist);
        // Position 3 in the store picker is store O0003, the receiver checked at the end.
        orgs.performItemClick(null, 3, 0);
        // The first code is accepted; the second is rejected with the toast asserted after the
        // loop.
        for (String code : new String[]{"10000000000000003", "ABC-1"}) {
            type(ship, R.id.Logisticscode_Delivergoods, code);
            click(ship, R.id.Addcode_Delivergoods);
        }
        assertEquals("请输入正确物流码!", latestToast());
        click(ship, R.id.Upload_Delivergoods);
        // Shipping writes the bill's code into the shipped code's InTransit field, so a non-null
        // value means the upload finished.
        idleUntil(() -> find(null, "Codes", "Code", "10000000000000003").getString("InTransit") != null);
        String billCode = find(null, "Codes", "Code", "10000000000000003").getString("InTransit");
        assertEquals("O0003", find(null, "Bills", "BillCode", billCode).getString("InOrgID"));
    }

    @Test
    public void svQueryRecordsAreListed() throws Exception {
        loginOlder();
        JSONObject query = new JSONObject();
        query.put("Code", "100000000000000020123");
        query.put("QueryTime", "2026/12/01 09:30:00");
        query.put("QueryByName", "张管理");
        // The query record is added before the result screen opens, so the record list's first
        // load includes it.
        server.getData().getJSONObject("SV").getJSONArray("Queries").add(query);
        FragmentActivity result = start(SVQueryResultActivity.class, new Intent().putExtra("code", "100000000000000020123").putExtra("Result", "200"));
        // Fragment index 1 is asserted next to be the query-record page.
        android.support.v4.app.Fragment page = result.getSupportFragmentManager().getFragments().get(1);
        assertTrue(page instanceof SVQueryRecordFragment);
        ListView records = (ListView) ((android.view.ViewGroup) page.getView().findViewById(R.id.recordlist_listview)).getChildAt(0);
        idleUntil(() -> records.getAdapter().getCount() > 2);
        assertEquals("张管理", ((SVQueryRecordBean) records.getItemAtPosition(1)).getQueryByName());
    }

    @Test
    public void farmRecordIsSavedThroughThePageBridge() throws Exception {
        loginOlder();
        Intent intent = new Intent();
        // Every parameter HttpPath supplies for the seed page becomes an Intent extra.
        for (java.util.Map.Entry<String, String> e : HttpPath.getSeedParams().entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        Activity seed = start(SeedActivity1.class, intent);
        WebView web = (WebView) ((android.view.ViewGroup) seed.findViewById(R.id.ll_webview)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://farm-pages.example/seed.html?"));
        // The bridge the page calls is registered on the web view under the name "stub".
        Object stub = shadowOf(web).getJavascriptInterface("stub");
        // a picture from the gallery goes up, and the page is handed its address
        java.lang.reflect.Method ask = stub.getClass().getMethod("jsMethod", String.class);
        // setAccessible lets reflection call the bridge method regardless of the class's access.
        ask.setAccessible(true);
        // A request of this form makes the seed screen start the picture picker for a result.
        ask.invoke(stub, "{\"Type\":\"0\",\"For\":\"Addpic\"}");
        Intent pick = shadowOf(seed).getNextStartedActivityForResult().intent;
        Activity picker = start(com.cymetix.supercode.ui.agricultureProduct.SettingAuthorSelectPicActivity.class, pick);
        click(picker, R.id.btn_setting_head_choose_pic);
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The gallery's answer comes from HostCamera.pickPicture; the picker's result is then
        // forwarded to the seed screen by hand.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, HostCamera.pickPicture(gallery));
        shadowOf(seed).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload is done when the screen passes the picture address to the page's getpicpath
        // function.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:getpicpath("));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:getpicpath(\"http://api.sample.example/Upload/"));
        java.lang.reflect.Method upload = stub.getClass().getMethod("jsMethodupload", String.class);
        upload.setAccessible(true);
        // The Farming count is taken before the upload, so the wait below detects the new record.
        int records = server.getData().getJSONArray("Farming").size();
        upload.invoke(stub, "{\"PlotsID\":\"PL01\",\"PlotsName\":\"东山一号地\","
                + "\"OperateType\":\"播种\",\"OperateTargetID\":\"S01\",\"ProductID\":\"P001\",\"ProductName\":\"有机大米\",\"Amount\":\"20\","
                + "\"UnitName\":\"公斤\",\"OperateBy\":\"张三\",\"OperateTime\":\"2026-12-10\"}");
        idleUntil(() -> server.getData().getJSONArray("Farming").size() > records);
        // the record shows on the history page the page's 历史记录 opens (setSkipUrl)
        web.loadUrl("http://farm-pages.example/seedHistory.html");
        assertTrue(page(web), page(web).contains("2026-12-10 东山一号地 有机大米 20公斤"));
    }

    @Test
    public void selfTestRecordWithoutItemsIsSavedThroughThePageBridge() throws Exception {
        loginOlder();
        Intent intent = new Intent();
        for (java.util.Map.Entry<String, String> e : HttpPath.getEnterpriseCheckParams().entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        Activity seed = start(SeedActivity1.class, intent);
        WebView web = (WebView) ((android.view.ViewGroup) seed.findViewById(R.id.ll_webview)).getChildAt(0);
        Object stub = shadowOf(web).getJavascriptInterface("stub");
        java.lang.reflect.Method upload = stub.getClass().getMethod("jsMethodupload", String.class);
        upload.setAccessible(true);
        int records = server.getData().getJSONArray("Farming").size();
        // An inspection record without items still saves, appended at index records, the count
        // taken before.
        upload.invoke(stub, "{\"CheckedCorpID\":\"C0001\",\"OrgID\":\"C0001\",\"ProductID\":\"P001\",\"ProductBatchID\":\"PB001\"}");
        idleUntil(() -> server.getData().getJSONArray("Farming").size() > records);
        assertEquals("P001", server.getData().getJSONArray("Farming").getJSONObject(records).getString("ProductID"));
    }

    @Test
    public void activityListOpensTheIntegralPage() throws Exception {
        loginOlder();
        FragmentActivity exercise = start(ExerciseActivity.class, new Intent());
        click(exercise, R.id.bt_exercise_integral);
        idle();
        WebView web = (WebView) exercise.findViewById(R.id.wb_exercise);
        // The integral button loads a page that lists 积分记录 into the same web view.
        assertTrue(page(web), page(web).contains("积分记录"));
    }
}
