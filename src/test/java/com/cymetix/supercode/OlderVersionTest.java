/*
 * Drives older-version screens under Robolectric: each test starts a screen, types and clicks,
 * idles until the server's reply has landed, then checks the toast, the URL a WebView loaded, the
 * activity it started, or the server's data itself. Screens that need a session get it from
 * loggedIn, called before the screen starts, since they read the token when they open. The
 * password and company tests also read the server's data directly, to learn the texted code and to
 * check what a save stored. toastAfter clears old toasts first, so each toast check sees only its
 * own action's toast.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.ui.ForgetPWDActivity;
import com.cymetix.supercode.ui.SettingComInfoActivity;
import com.cymetix.supercode.ui.TraceActivity;
import com.cymetix.supercode.ui.TraceServiceActivity;
import com.cymetix.zxing.MipcaActivityCapture;
import com.cymetix.supercode.utils.SysProperty;

import com.cymetix.supercode.bean.WorkChildBean;
import com.cymetix.supercode.utils.FunctionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version: its home, forgot password, company info. */
public class OlderVersionTest extends AppTestCase {

    private JSONObject oldData() {
        // Tests read SmsCodes and Corps from this object of the server's shared data.
        return server.getData().getJSONObject("OldVersion");
    }

    private static void loggedIn() {
        // The mall URL checked in homeShowsTheMallOfTheCorp ends with this token. The empty power
        // code set means the user holds no powers.
        SysProperty.getInstance().setToken(RuntimeEnvironment.getApplication(), "token-admin-0001");
        SysProperty.getInstance().setPowerCode(RuntimeEnvironment.getApplication(), new java.util.HashSet<String>());
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toastAfter(Runnable action) throws Exception {
        // Without the reset, latestToast could return a toast left over from an earlier step.
        ShadowToast.reset();
        action.run();
        return latestToast();
    }

    @Test
    public void homeShowsTheMallOfTheCorp() throws Exception {
        loggedIn();
        final Activity main = start(MainActivity.class, new Intent());
        // Clicking before the mall tab is visible would hit a hidden button, so the test waits for
        // it.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.rb_main_mall).getVisibility() == View.VISIBLE;
            }
        });
        click(main, R.id.rb_main_mall);
        idle();
        WebView web = (WebView) main.findViewById(R.id.wv_comm);
        // The URL carries the corp id C0001 and the token that loggedIn set.
        assertEquals("http://mall.example/shop/C0001.html?token=token-admin-0001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void forgotPasswordResetsItWithTheTextedCode() throws Exception {
        final ForgetPWDActivity forget = start(ForgetPWDActivity.class, new Intent());
        idle();
        type(forget, R.id.new_phone, "13800000009");
        // The first number is not registered, so no code is sent.
        assertEquals("该手机号未注册", toastAfter(() -> click(forget, R.id.send)));
        type(forget, R.id.new_phone, "13800000001");
        click(forget, R.id.send);
        // The test waits until the server has kept a code for this phone, then reads it so the
        // right code can be typed later.
        idleUntil(() -> oldData().getJSONObject("SmsCodes").containsKey("13800000001"));
        String code = oldData().getJSONObject("SmsCodes").getJSONObject("13800000001").getString("Code");
        // This gives a wrong code that is sure to differ from the real one: when the real code is
        // 000000 the test types 111111, otherwise 000000.
        type(forget, R.id.new_valcode, "000000".equals(code) ? "111111" : "000000");
        // This click only moves on to the password step. The code is checked later, on submit, as
        // the error toast further down shows.
        click(forget, R.id.tv_function);
        idle();
        type(forget, R.id.et_reg_pwd, "abc123");
        type(forget, R.id.et_reg_com_pwd, "abc124");
        // The mismatch of the two passwords is reported before the code is checked.
        assertEquals("两次输入的密码不一致", toastAfter(() -> click(forget, R.id.tv_function)));
        type(forget, R.id.et_reg_com_pwd, "abc123");
        assertEquals("验证码错误!", toastAfter(() -> click(forget, R.id.tv_function)));

        // Back returns to the code step. The second click then comes back to the password step,
        // where the matching passwords are still typed.
        forget.onBackPressed();
        idle();
        type(forget, R.id.new_valcode, code);
        click(forget, R.id.tv_function);
        idle();
        assertEquals("密码已重置，请登录", toastAfter(() -> click(forget, R.id.tv_function)));
        assertTrue(forget.isFinishing());
        // The first user in Users is the account that was reset.
        assertEquals("abc123", server.getData().getJSONArray("Users").getJSONObject(0).getString("Password"));
    }

    @Test
    public void companyInfoIsSaved() throws Exception {
        loggedIn();
        // The test builds the screen with its own controller so that it can pause, stop and
        // destroy the screen itself further down.
        final ActivityController<SettingComInfoActivity> screen = Robolectric.buildActivity(SettingComInfoActivity.class, new Intent()).setup();
        final SettingComInfoActivity info = screen.get();
        // A filled account field means the corp's info has loaded.
        idleUntil(() -> text(info, R.id.et_setting_company_account).length() > 0);
        assertEquals("超级码示范企业", text(info, R.id.et_setting_company_name));
        assertEquals("已认证", text(info, R.id.tv_setting_company_process));
        type(info, R.id.et_setting_company_phone, "13912345678");
        // A mobile number is refused here, because the field wants a landline.
        assertEquals("请输入正确的座机号", toastAfter(() -> click(info, R.id.navigation_finish)));
        type(info, R.id.et_setting_company_phone, "0571-12345678");
        type(info, R.id.et_setting_company_name, "超级码科技");
        // the server answers after the finished screen is destroyed; the save goes on
        synchronized (server.getData()) {
            ShadowToast.reset();
            click(info, R.id.navigation_finish);
            screen.pause().stop().destroy();
        }
        assertEquals("编辑成功", latestToast());
        assertTrue(info.isFinishing());
        JSONObject corp = oldData().getJSONObject("Corps").getJSONObject("C0001");
        assertEquals("超级码科技", corp.getString("CorpName"));
        assertEquals("0571-12345678", corp.getString("Phone"));
        // the screen has no address: the corp's stays
        assertEquals("杭州市西湖区文三路1号", corp.getString("Address"));
    }

    /**
     * Each tile is written as name@offset, the offset being its image id minus a fixed base. This
     * keeps the expected lists short, for example 产品出库@223.
     */
    private static List<String> names(List<WorkChildBean> tiles) {
        List<String> names = new ArrayList<>();
        for (WorkChildBean tile : tiles) {
            names.add(tile.getName() + "@" + (tile.getImg() - 2130903000));
        }
        return names;
    }

    @Test
    public void workspaceTilesFollowThePowerCodes() {
        Context app = RuntimeEnvironment.getApplication();
        // the icons are the ids the workspace opens screens by: 188/223 delivery, 174/91 picking, 198/268 third-party checks
        SysProperty.getInstance().setPowerCode(app, new HashSet<>(Arrays.asList("ThirdpartyTestingAdd", "PickAdd",
                "LogisticsProductBatchAdd", "BillStockOut")));
        // LogisticsProductBatchAdd alone adds no tile. The workspace and the navigation list use
        // different icons for the same entry.
        assertEquals(Arrays.asList("产品出库@223", "采摘@91", "第三方检测@268"), names(FunctionUtils.getWorkspaceData(app)));
        // 扫一扫 comes first in the navigation list; the power codes set here do not decide it.
        assertEquals(Arrays.asList("扫一扫@191", "产品出库@188", "采摘@174"), names(FunctionUtils.getNavigationData(app)));
        // a product batch needs sowing too
        SysProperty.getInstance().setPowerCode(app, new HashSet<>(Arrays.asList("LogisticsProductBatchAdd", "SowSeedAdd")));
        // With SowSeedAdd as well, both 播种 and 产品批次 appear.
        assertEquals(Arrays.asList("播种@242", "产品批次@221"), names(FunctionUtils.getWorkspaceData(app)));
        assertEquals(Arrays.asList("扫一扫@191", "播种@193", "产品批次@186"), names(FunctionUtils.getNavigationData(app)));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = Start.KeepsHistory.class)
    public void traceScansACodeWithTheOlderScannerAndShowsItsPage() throws Exception {
        TraceActivity trace = start(TraceActivity.class, new Intent());
        idle();
        // its waiting dialog closes once the page has loaded
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        click(trace, R.id.navigation_img);
        // The navigation icon starts the older scanner for a result.
        Intent scan = shadowOf(trace).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        MipcaActivityCapture capture = start(MipcaActivityCapture.class, scan);
        HostCamera.show(capture, "10000000000000001");
        idleUntil(capture::isFinishing);
        // Robolectric does not pass the result back between activities on its own, so the test
        // hands the capture screen's result to the trace screen.
        shadowOf(trace).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        WebView web = (WebView) trace.findViewById(R.id.web_web);
        // A bare scanned code becomes the Code parameter of the trace page.
        assertEquals("http://trace.example/Default.aspx?Code=10000000000000001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void traceOpensAScannedHttpsAddressAsItIs() throws Exception {
        TraceActivity trace = start(TraceActivity.class, new Intent());
        idle();
        click(trace, R.id.navigation_img);
        Intent scan = shadowOf(trace).getNextStartedActivityForResult().intent;
        // The test gives the result directly under the "result" extra, without a scan. An https
        // address in it is loaded unchanged.
        shadowOf(trace).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "https://trace.example/Default.aspx?Code=10000000000000001"));
        WebView web = (WebView) trace.findViewById(R.id.web_web);
        assertEquals("https://trace.example/Default.aspx?Code=10000000000000001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPhoneLinkOnTheServicePageOpensItsNumber() throws Exception {
        loggedIn();
        TraceServiceActivity service = start(TraceServiceActivity.class, new Intent());
        WebView web = (WebView) service.findViewById(R.id.web_traceservice);
        // The test calls the client's hook directly with a tel: link. The screen starts an
        // activity whose data is that URI.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234");
        assertEquals("tel:4008001234", shadowOf(service).getNextStartedActivity().getDataString());
    }
}
