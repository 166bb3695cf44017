/*
 * Exercises the member, guide and store screens, starting each screen directly from the intent the
 * previous one sent and handing results back by hand. tap waits for the text to be laid out,
 * clicks the nearest clickable ancestor and returns the activity, so a call can chain into
 * nextStarted; press clicks by id and idles; handBack delivers a child's result to the parent for
 * the intent that opened it; choose combines these for picker screens. textShown measures and lays
 * out the whole window at a fixed size before searching, and find walks only visible views and
 * matches text exactly. answered waits until the HTTP client has no running calls and then idles.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.request.result.model.OrgChild;
import com.cymetix.supercode.ui.activity.guide.GuideAddActivity;
import com.cymetix.supercode.ui.activity.guide.GuideAddSuccessActivity;
import com.cymetix.supercode.ui.activity.guide.GuideListActivity;
import com.cymetix.supercode.ui.activity.guide.GuideOrgSelectActivity;
import com.cymetix.supercode.ui.activity.store.StoreAddActivity;
import com.cymetix.supercode.ui.activity.store.StoreDetailsActivity;
import com.cymetix.supercode.ui.activity.store.StoreListActivity;
import com.cymetix.supercode.ui.activity.store.address.SeeAddressAddActivity;
import com.cymetix.supercode.ui.activity.store.address.SeeAddressEditActivity;
import com.cymetix.supercode.ui.activity.store.address.SeeAddressListActivity;
import com.cymetix.supercode.ui.activity.vip.ChildOrgListActivity;
import com.cymetix.supercode.ui.activity.vip.VipDataActivity;
import com.cymetix.supercode.ui.activity.vip.VipListActivity;
import com.cymetix.supercode.ui.activity.vip.VipRegisterActivity;
import com.cymetix.supercode.ui.activity.vip.VipRegisterResultActivity;
import com.cymetix.supercode.request.result.model.Vip;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import server.BackendServer;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 register a member, J20 members by org, J21 guides, J22 stores and their addresses. */
public class MembersTest extends AppTestCase {

    @Test
    public void registeredMemberIsListedUnderTheirOrg() throws Exception {
        loginOnline("admin", "123456");
        Activity register = start(VipRegisterActivity.class, new Intent());
        type(register, R.id.et_phone, "13912345678");
        type(register, R.id.et_name, "吴会员");
        press(register, R.id.ll_address);
        // The address picker is confirmed with its current choice, which fills the required
        // address.
        tap(register, "确定");
        press(register, R.id.btn_register);
        // Registering opens the result screen; only its class is checked here.
        assertEquals(VipRegisterResultActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        ShadowToast.reset();
        // The same phone registered again is refused with the duplicate toast; the reset above
        // makes that the only toast.
        press(register, R.id.btn_register);
        assertEquals("该手机号已注册会员", latestToast());

        Activity members = start(VipListActivity.class, new Intent());
        // textShown lays the window out tall enough that the oldest member's row, further down the
        // list, is created too.
        idleUntil(textShown(members, "13900000001"));
        assertTrue("the oldest member's row is laid out too", textShown(members, "13900000001").call());
        Intent data = nextStarted(tap(members, "13912345678"));
        assertEquals(VipDataActivity.class.getName(), data.getComponent().getClassName());
        // Index 2 is the newly registered customer, after the two stored before.
        assertEquals("吴会员", server.getData().getJSONObject("Members").getJSONArray("Customers")
                .getJSONObject(2).getString("CustomerName"));
        // The tapped row passes its Vip as a serializable extra, so the data screen receives the
        // new member's login name.
        assertEquals("13912345678", ((Vip) data.getSerializableExtra("vip")).getLoginName());
    }

    @Test
    public void aMemberAddedFromTheEmptyListIsListed() throws Exception {
        loginOnline("admin", "123456");
        // With every customer cleared, the list shows its empty-state add button instead of rows.
        server.getData().getJSONObject("Members").getJSONArray("Customers").clear();
        Activity members = start(VipListActivity.class, new Intent());
        idleUntil(() -> members.findViewById(R.id.btn_add_vip_null).isShown());
        press(members, R.id.btn_add_vip_null);
        Intent opened = nextStarted(members);
        Activity register = start(VipRegisterActivity.class, opened);
        type(register, R.id.et_phone, "13912345678");
        press(register, R.id.ll_address);
        tap(register, "确定");
        press(register, R.id.btn_register);
        // the result screen hands back OK (after the new member's details), and so does the register screen
        shadowOf(register).receiveResult(nextStarted(register), Activity.RESULT_OK, null);
        // The members list receives the register screen's result for the intent it sent, and must
        // then list the new member.
        handBack(members, opened, register);
        idleUntil(textShown(members, "13912345678"));
        assertTrue(textShown(members, "13912345678").call());
    }

    @Test
    public void orgTreeRoutesByTypeAndFormsCheckTheirFields() throws Exception {
        loginOnline("admin", "123456");
        Class<?>[] screens = {VipListActivity.class, GuideListActivity.class, StoreListActivity.class};
        Intent next = null;
        // Each child type sends a tapped org to its own list screen, in the order of screens: type
        // 1 to members, 2 to guides, 3 to stores.
        for (int type = 1; type <= 3; type++) {
            Intent intent = new Intent().putExtra(ChildOrgListActivity.ORG_ID_KEY, "O0001").putExtra(StoreListActivity.FIRST_IN, 0)
                    .putExtra(ChildOrgListActivity.TYPE_CHILD_KEY, type).putExtra("form_store", type == 3);
            Activity tree = start(ChildOrgListActivity.class, intent);
            next = nextStarted(tap(tree, "华东分公司(代码：SC004)"));
            assertEquals(screens[type - 1].getName(), next.getComponent().getClassName());
            // The picked org is passed as an OrgChild carrying the branch's ID.
            assertEquals("O0004", ((OrgChild) next.getSerializableExtra("org_child")).getOrgID());
        }

        Activity register = start(VipRegisterActivity.class, new Intent());
        press(register, R.id.btn_register);
        assertEquals("请输入手机号", latestToast());
        // Seven digits are refused as a malformed phone once the address is filled in, after the
        // empty phone was refused above.
        type(register, R.id.et_phone, "1391234");
        press(register, R.id.ll_address);
        tap(register, "确定");
        press(register, R.id.btn_register);
        assertEquals("请输入正确的手机号", latestToast());

        Activity guide = start(GuideAddActivity.class, new Intent());
        type(guide, R.id.et_loginname, "guide01");
        // A login name without a name is refused with the name prompt.
        press(guide, R.id.btn_register);
        assertEquals("请输入姓名", latestToast());

        // Everything below runs with the backend stopped; next still holds the stores intent from
        // the type 3 pick.
        server.stop();
        // the branch's stores (the tree's last pick) show no add buttons, loaded or not
        Activity stores = start(StoreListActivity.class, next);
        assertEquals(View.GONE, stores.findViewById(R.id.btn_add_store_null).getVisibility());
        Activity address = start(SeeAddressAddActivity.class, new Intent().putExtra("FROM", 10002).putExtra("Org_id", "O0002"));
        type(address, R.id.et_receipt_name, "王店长");
        type(address, R.id.et_receipt_phone, "13800000002");
        press(address, R.id.tv_address);
        tap(address, "确定");
        type(address, R.id.et_address, "文三路9号");
        ShadowToast.reset();
        press(address, R.id.btn_add);
        // With no backend, saving the address ends in the no-network toast; the reset above makes
        // it the only toast.
        assertEquals("网络未连接", latestToast());
    }

    @Test
    public void addedGuideCanBeDisabled() throws Exception {
        loginOnline("admin", "123456");
        // the roles' first load fails (no network): 角色 loads them and shows each once
        server.stop();
        // With the server stopped, the screen's first load of roles fails.
        FragmentActivity add = start(GuideAddActivity.class, new Intent());
        answered();
        // A new server replaces the stopped one in the shared field, so later data checks read
        // from it.
        server = BackendServer.startAsProxy();
        click(add, R.id.tv_playrole);
        answered();
        View loaded = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Two entries mean each role is listed once, with nothing left over from the failed first
        // load.
        assertEquals(2, ((ViewGroup) loaded.findViewById(R.id.size_flow_layout)).getChildCount());
        // Cancelling closes the popup without keeping a role.
        loaded.findViewById(R.id.tv_cancel).performClick();
        type(add, R.id.et_loginname, "guide09");
        type(add, R.id.et_name, "钱导购");
        type(add, R.id.et_moble, "13712345678");
        press(add, R.id.tv_org_name);
        Intent opened = nextStarted(add);
        Activity orgs = start(GuideOrgSelectActivity.class, opened);
        tap(orgs, "示范门店(代码：SC002)");
        // 角色 tapped while the picked org's roles load: they show once loaded
        synchronized (server.getData()) {
            handBack(add, opened, orgs);
            press(add, R.id.tv_playrole);
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        }
        answered();
        View roles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(roles, "导购员");
        tap(roles, "店长助理");
        // Both picked roles are confirmed together, and the details later list them joined by a
        // comma.
        roles.findViewById(R.id.tv_confirm).performClick();
        press(add, R.id.btn_register);
        Intent success = nextStarted(add);
        assertEquals(GuideAddSuccessActivity.class.getName(), success.getComponent().getClassName());

        Activity done = start(GuideAddSuccessActivity.class, success);
        press(done, R.id.btn_see_details);
        FragmentActivity details = start(com.cymetix.supercode.ui.activity.guide.GuideDetailsActivity.class, nextStarted(done));
        idleUntil(textShown(details, "钱导购"));
        assertTrue("both roles are kept", textShown(details, "导购员,店长助理").call());
        // Menu item 1 opens the guide's action dialog, where 禁用 is picked and then confirmed in
        // the fragment dialog.
        shadowOf(details).clickMenuItem(1);
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "禁用");
        confirm(details.getSupportFragmentManager(), "导购禁用");
        assertEquals("导购禁用成功", latestToast());
        // Index 1 is the guide added above, whose Status is now 0.
        assertEquals(0, server.getData().getJSONObject("Members").getJSONArray("Guides").getJSONObject(1).getIntValue("Status"));
    }

    @Test
    public void guideEditKeepsWhatItsScreenDoesNotShow() throws Exception {
        loginOnline("admin", "123456");
        Activity guides = start(GuideListActivity.class, new Intent());
        FragmentActivity details = start(com.cymetix.supercode.ui.activity.guide.GuideDetailsActivity.class, nextStarted(tap(guides, "孙导购")));
        // Waiting for the region text means the guide's full details are loaded before editing
        // starts.
        idleUntil(textShown(details, "浙江省杭州市西湖区"));
        shadowOf(details).clickMenuItem(1);
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        Activity edit = start(com.cymetix.supercode.ui.activity.guide.GuideDataEditActivity.class, nextStarted(details));
        type(edit, R.id.et_name, "孙小导");
        press(edit, R.id.btn_save);
        assertEquals("导购资料已保存", latestToast());
        com.alibaba.fastjson.JSONObject guide = server.getData().getJSONObject("Members").getJSONArray("Guides").getJSONObject(0);
        assertEquals("孙小导", guide.getString("UserName"));
        // The edit screen changed only the name, so the region, expiry date and address must keep
        // their stored values.
        assertEquals(List.of("浙江省", "杭州市", "西湖区", "2027-12-31", "浙江省杭州市西湖区"), List.of(guide.getString("Province"),
                guide.getString("City"), guide.getString("District"), guide.getString("ExpiryDate"), guide.getString("Address")));
    }

    @Test
    public void addedStoreWithAnAddressIsListedWithItsDetails() throws Exception {
        // The power is added to the admin's stored powers before login, so the session holds it.
        server.getData().getJSONArray("Users").getJSONObject(0).getJSONArray("PowerCode").add("ShopChangeStatus");
        loginOnline("admin", "123456");
        Activity add = start(StoreAddActivity.class, new Intent());
        type(add, R.id.et_org_name, "城西二号店");
        type(add, R.id.et_org_code, "SC009");
        type(add, R.id.et_manager, "郑店长");
        type(add, R.id.et_manager_phone, "13812345678");
        type(add, R.id.et_login_name, "sc009");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        press(add, R.id.iv_org_img);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        java.io.File photo = java.io.File.createTempFile("store", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The gallery's result is delivered directly as a one-item list with the temporary photo's
        // path; the file holds three bytes.
        cn.finalteam.galleryfinal.GalleryFinal.deliverResult(1001, java.util.Collections.singletonList(photo.getPath()));
        press(add, R.id.tv_parent_org);
        // The parent org is picked in its own screen and handed back through choose.
        choose(add, "华东分公司(代码：SC004)");
        press(add, R.id.tv_provinces);
        tap(add, "确定");
        press(add, R.id.tv_receipt_address);
        Intent opened = nextStarted(add);
        Activity addresses = start(SeeAddressListActivity.class, opened);
        press(addresses, R.id.btn_add_store);
        Intent openedAdd = nextStarted(addresses);
        Activity address = start(SeeAddressAddActivity.class, openedAdd);
        type(address, R.id.et_receipt_name, "郑店长");
        type(address, R.id.et_receipt_phone, "13812345678");
        press(address, R.id.tv_address);
        tap(address, "确定");
        type(address, R.id.et_address, "城西仓库1号");
        press(address, R.id.btn_add);
        // The new address goes back to the address list for the add screen's intent, before it is
        // edited.
        handBack(addresses, openedAdd, address);
        // saved again without the picker, the address keeps its region code
        press(addresses, R.id.tv_edit);
        Intent openedEdit = nextStarted(addresses);
        Activity edit = start(SeeAddressEditActivity.class, openedEdit);
        press(edit, R.id.btn_add);
        handBack(addresses, openedEdit, edit);
        // Leaving the address list hands its result back to the store form that opened it.
        addresses.onBackPressed();
        handBack(add, opened, addresses);
        press(add, R.id.btn_register);
        assertEquals(com.cymetix.supercode.ui.activity.store.StoreAddResultActivity.class.getName(),
                nextStarted(add).getComponent().getClassName());

        // Index 5 is the new store's org record, kept so its status can be changed after the list
        // has loaded.
        JSONObject store = server.getData().getJSONObject("Members").getJSONArray("Orgs").getJSONObject(5);
        assertEquals("330102", server.getData().getJSONObject("Members").getJSONArray("Addresses").getJSONObject(1).getString("RegionCode"));
        // disabled after the list was loaded, its details offer 启用
        Activity stores = start(StoreListActivity.class, new Intent());
        idleUntil(textShown(stores, "城西二号店"));
        // The list row was loaded while enabled, so 启用 appears only if the details screen reads
        // the status anew.
        store.put("Status", 0);
        Activity details = start(StoreDetailsActivity.class, nextStarted(tap(stores, "城西二号店")));
        idleUntil(textShown(details, "郑店长"));
        // The store's image field holds a served picture address, from the photo picked above.
        assertTrue(store.getString("Imgs").contains("http"));
        shadowOf(details).clickMenuItem(1);
        idle();
        // find only checks that the 启用 entry exists, without clicking it.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "启用"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看收货地址");
        Activity list = start(SeeAddressListActivity.class, nextStarted(details));
        idleUntil(textShown(list, "城西仓库1号"));
    }

    /** In the screen the activity opened, taps the row with the text and hands the screen's result back. */
    private static void choose(Activity from, String text) throws Exception {
        Intent opened = nextStarted(from);
        @SuppressWarnings("unchecked")
        Activity picker = start((Class<Activity>) Class.forName(opened.getComponent().getClassName()), opened);
        tap(picker, text);
        handBack(from, opened, picker);
    }

    // the requests under way answered, and what they posted run
    private static void answered() throws Exception {
        // OkHttpFinal's client is reached through its client method by reflection; its dispatcher
        // counts the calls still running.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ReflectionHelpers.callInstanceMethod(OkHttpFinal.getInstance(), "client")).dispatcher();
        idleUntil(() -> calls.runningCallsCount() == 0);
        // Idling afterwards runs the callbacks those calls posted to the main thread.
        idle();
    }

    private static void press(Activity activity, int id) {
        click(activity, id);
        idle();
    }

    private static void handBack(Activity from, Intent opened, Activity child) {
        // The result is matched to the parent's request by the very intent it started, then idled
        // so the parent handles it.
        shadowOf(from).receiveResult(opened, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Clicks the view showing the text (or its nearest clickable parent), waiting for it to show. */
    private static Activity tap(Activity activity, String text) throws Exception {
        // Waiting with textShown first makes sure the view exists after layout before the click
        // searches for it.
        idleUntil(textShown(activity, text));
        tap(activity.getWindow().getDecorView(), text);
        return activity;
    }

    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // A row's text view is often not clickable itself, so the click climbs to the first
        // clickable ancestor; if none is, the topmost view reached is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static Callable<Boolean> textShown(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View decor = activity.getWindow().getDecorView();
                // Measuring at an exact 1080 by 4000 and laying out makes lists create rows that
                // an unlaid window would not hold.
                decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, 1080, 4000);
                return find(decor, text) != null;
            }
        };
    }

    private static View find(View view, String text) {
        // An invisible or gone view hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match counts, so text that is part of a longer string is not found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, depth first, so the first match in layout order
            // wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
