/*
 * Tests the scan flow end to end. The scan helper starts CaptureActivity from an intent and shows
 * it a code. The next started intent is then either the result screen, carrying the server's
 * CodeAuthenticateRespons.Data, or the exception screen. The menu helper builds that Data by hand,
 * sets the power codes in preferences, and reads back the visible menu labels, so one test can
 * check many flag, power and length cases. The web tests call the page's JS bridge to start the
 * scanner or follow a link. They then check the javascript: callback, the back navigation, and
 * whether a link loads in the screen or in the browser.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cymetix.supercode.request.result.CodeAuthenticateRespons;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.activity.CaptureExceptionActivity;
import com.cymetix.supercode.ui.activity.CaptureResultActivity;
import com.cymetix.supercode.ui.activity.CommonWebActivity;
import com.cymetix.supercode.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.trinea.android.common.util.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: scan a code with the camera and see its result, its menu and its pages. */
public class ScanTest extends AppTestCase {

    @Test
    public void scanFromTheWorkbenchShowsTheCodesResultAndItsAntiFakePage() throws Exception {
        FragmentActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        idle();
        // The test finds the workbench fragment by its tag and clicks its scan icon.
        main.getSupportFragmentManager().findFragmentByTag("工作台").getView().findViewById(R.id.iv_saoyisao).performClick();
        // nextStarted(main) is the capture intent. scan starts it with a 21-character code, and
        // the intent that comes after it is the result screen.
        Intent result = nextStarted(scan(nextStarted(main), "100000000000000020123"));
        assertEquals(CaptureResultActivity.class.getName(), result.getComponent().getClassName());
        CodeAuthenticateRespons.Data data = (CodeAuthenticateRespons.Data) result.getSerializableExtra(CaptureResultActivity.captureResultExtra);
        // The logistics code is the first 17 characters of the 21-character code, matching the
        // rule in the menu helper.
        assertEquals(Arrays.asList("1", "1", "1", "10000000000000002"),
                Arrays.asList(data.getHasAntifake(), data.getHasLogistics(), data.getHasIntegral(), data.getLogisticsCode()));

        Activity screen = start(CaptureResultActivity.class, result);
        // the screen has the query's reply (the stand-in counts the query before the reply reaches the screen)
        idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(screen, "antiFakeResultId") != null);
        Start.tap(screen.getWindow().getDecorView(), "防伪查询");
        String page = nextStarted(screen).getStringExtra(CommonWebActivity.EXTRA_URL_KEY);
        // The page carries the reply's ID and message and Phone=Android.
        assertTrue(page, page.endsWith("AntiFakeQueryResult.aspx?ID=1&Message=您查询的是正品，这是第1次查询&Phone=Android"));
    }

    @Test
    public void aCodeTheServerDoesNotKnowOpensTheExceptionScreenWithItsError() throws Exception {
        loginOnline("admin", "123456");
        // The scan starts from a bare intent, with no main screen before it.
        Intent next = nextStarted(scan(new Intent(), "ABC-999"));
        assertEquals(CaptureExceptionActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds the scanned code, a newline, and the server's error.
        assertEquals("ABC-999\n该码不是本系统的码", next.getStringExtra(CaptureExceptionActivity.RESULT_KEY));
    }

    @Test
    public void theResultMenuFollowsTheCodesFlagsThePowerCodesAndTheCodeLength() throws Exception {
        loginOnline("admin", "123456");
        String all = "StockDetailView,BillStockOut,LogisticsCodeRelateAdd,CustomerIntegral";
        // With only the anti-fake flag and a 20-character code, the menu shows the anti-fake and
        // integral items.
        assertEquals(Arrays.asList("防伪查询", "溯源查询", "积分查询", "现场兑换"), menu("100", "20261210000000000001", all));
        assertEquals(Arrays.asList("溯源查询", "物流查询", "发货", "码关联"), menu("010", "10000000000000001", all));
        // With no power codes, the logistics flag gives only 溯源查询. So 物流查询, 发货 and 码关联 need power
        // codes.
        assertEquals(Arrays.asList("溯源查询"), menu("010", "10000000000000001", ""));
        assertEquals(Arrays.asList("溯源查询", "积分查询", "现场兑换", "积分充值"), menu("001", "20261210000000000001", all));
        // A 17-character code with all three flags still gives only the logistics menu. Only the
        // 21-character code in the next case shows everything.
        assertEquals(Arrays.asList("溯源查询", "物流查询", "发货", "码关联"), menu("111", "10000000000000002", all));
        assertEquals(Arrays.asList("防伪查询", "溯源查询", "积分查询", "积分充值", "现场兑换", "物流查询", "发货", "码关联"),
                menu("111", "100000000000000020123", all));
        // Without power codes, 积分充值 and the logistics items disappear, but the anti-fake and
        // integral queries stay.
        assertEquals(Arrays.asList("防伪查询", "溯源查询", "积分查询", "现场兑换"), menu("111", "100000000000000020123", ""));
    }

    @Test
    public void theWebPagesScanBridgeHandsTheScannedCodeBackToThePage() throws Exception {
        loginOnline("admin", "123456");
        Activity web = start(CommonWebActivity.class, new Intent().putExtra(CommonWebActivity.EXTRA_URL_KEY, "http://wap.example/scan.html"));
        WebView webView = (WebView) web.findViewById(R.id.webView);
        // Type 0 with For ScanQRCode asks the screen to scan. Function names the page's callback.
        bridge(webView, "Hoplinks", "{\"Type\":0,\"For\":\"ScanQRCode\",\"Function\":\"onScan\"}");
        Intent scanner = shadowOf(web).getNextStartedActivityForResult().intent;
        // The scanner is asked for the fourth of CaptureActivity's scan types.
        assertEquals(CaptureActivity.SCAN_TYPES[3], scanner.getStringExtra(CaptureActivity.EXTRA_SCAN_TYPE));
        final Activity capture = scan(scanner, "10000000000000001");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return capture.isFinishing();
            }
        });
        shadowOf(web).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The code comes back as a javascript: URL that calls the named callback with the code
        // quoted.
        assertEquals("javascript:onScan(\"10000000000000001\")", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = Start.KeepsHistory.class)
    public void aPagesLinkOpensInTheSameWebScreenAndBackReturnsToThePageBefore() throws Exception {
        Activity web = start(CommonWebActivity.class, new Intent().putExtra(CommonWebActivity.EXTRA_URL_KEY, "http://wap.example/result.html")
                .putExtra(CommonWebActivity.EXTRA_TITLE_KEY, "防伪查询"));
        WebView webView = (WebView) web.findViewById(R.id.webView);
        // Type 1 loads the relative Url against the current page in the same WebView.
        bridge(webView, "Hoplinks", "{\"Type\":1,\"Title\":\"积分查询\",\"Url\":\"IntegralQuery.html\"}");
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/IntegralQuery.html"));
        // Both a down and an up event are sent, as a real back key press would send them.
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            web.dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        // Back loads the page before and restores its title, and the screen stays open.
        assertEquals("http://wap.example/result.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("防伪查询", ((TextView) web.findViewById(R.id.tv_this_title)).getText().toString());
        assertFalse(web.isFinishing());
        // a link to the site opens here; one to another site, which would keep the bridge, in the browser
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://wap.example/IntegralRecharge.html"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://ads.example/"));
        assertEquals("http://ads.example/", shadowOf(web).getNextStartedActivity().getDataString());
    }

    /**
     * The capture screen is returned so that callers can wait for it to finish and read its
     * result.
     */
    private static Activity scan(Intent intent, String code) throws Exception {
        CaptureActivity capture = start(CaptureActivity.class, intent);
        HostCamera.show(capture, code);
        return capture;
    }

    // the menu's labels of a scanned code with these flags (HasAntifake, HasLogistics, HasIntegral) for these power codes
    private static List<String> menu(String flags, String code, String powerCodes) {
        // Each character of flags, in order, gives one Y/N-style flag as the string "0" or "1".
        CodeAuthenticateRespons.Data data = new CodeAuthenticateRespons.Data();
        data.setHasAntifake(flags.substring(0, 1));
        data.setHasLogistics(flags.substring(1, 2));
        data.setHasIntegral(flags.substring(2, 3));
        // A 21-character code gives the 17-character logistics code, as the server's reply did in
        // the first test. Any other length is used whole.
        data.setLogisticsCode(code.length() == 21 ? code.substring(0, 17) : code);
        data.setProductID("P001");
        // The power codes are stored as one comma-separated string under "PowerCode" before the
        // screen starts and reads them.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "PowerCode", powerCodes);
        Activity screen = start(CaptureResultActivity.class, new Intent()
                .putExtra(CaptureResultActivity.captureResultExtra, data).putExtra(CaptureResultActivity.codeExtra, code));
        ViewGroup menu = (ViewGroup) screen.findViewById(R.id.ll_menu);
        List<String> labels = new ArrayList<>();
        // Each menu row holds a left and a right label. A label counts only when its parent view
        // is visible.
        for (int i = 0; i < menu.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_menu_lable_left, R.id.tv_menu_lable_right}) {
                TextView label = (TextView) menu.getChildAt(i).findViewById(id);
                if (((View) label.getParent()).getVisibility() == View.VISIBLE) {
                    // Backspace characters are removed so that the labels compare as plain text.
                    labels.add(label.getText().toString().replace("\b", ""));
                }
            }
        }
        return labels;
    }
}
