/*
 * Drives the sowing tile's web page through its JavaScript bridge: each test sends bridge calls
 * with JSON payloads and checks what the page is told to load, which toasts and dialogs appear,
 * and what the backend data now holds. upload runs the page's picture request from the bridge call
 * through the gallery pick to the script call that hands the page the picture's address, and
 * returns that address or null. followLinks checks the page client's routing and runs on both the
 * sowing page and the plot list it opens.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.ui.activity.MainActivity;
import com.cymetix.supercode.ui.activity.agriculture.LandListActivity;
import com.cymetix.supercode.ui.activity.agriculture.SowSeedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: the 播种 tile's farming page, whose bridge uploads a picture and submits the record. */
public class FarmingTest extends AppTestCase {

    @Test
    public void thePagesBridgeUploadsAPictureHandsItsUrlToThePageAndSubmitsTheRecord() throws Exception {
        FragmentActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        idle();
        Start.tap(main.getSupportFragmentManager().findFragmentByTag("工作台").getView(), "播种");
        SowSeedActivity seed = start(SowSeedActivity.class, nextStarted(main));
        WebView page = (WebView) seed.findViewById(R.id.pwv_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("http://appwap.example/seed.html?"));

        String url = upload(seed, "田间照片");
        assertTrue(url, url.startsWith("http://appwap.example/Upload/"));
        // upload wrote the given text as the photo, so the served file's first line must equal it,
        // proving the picked bytes were stored.
        try (Scanner in = new Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertEquals("田间照片", in.nextLine());
        }

        bridge(page, "jsMethodupload", "{\"PlotsID\":\"PL01\",\"PlotsName\":\"东山一号地\",\"OperateType\":\"播种\","
                + "\"ProductName\":\"有机大米\",\"Amount\":\"5\",\"UnitName\":\"公斤\",\"OperateTime\":\"2026-12-11\",\"ImagesPath\":\"" + url + "\"}");
        // The condition checks for a dialog first because none may have been shown yet, then looks
        // for the success text in its view tree.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && Start.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传成功") != null);
        // Index 1 is the record this submission added; its CreateBy comes from the logged-in
        // account, since the payload carries no creator.
        JSONObject record = server.getData().getJSONArray("Farming").getJSONObject(1);
        assertEquals(url, record.getString("ImagesPath"));
        assertEquals("张管理", record.getString("CreateBy"));
    }

    @Test
    public void aRecordWithoutAPlotIsRefusedAndAnUploadToTheStandInDownFails() throws Exception {
        loginOnline("admin", "123456");
        SowSeedActivity seed = start(SowSeedActivity.class, new Intent().putExtra("function_str", "播种"));
        // The payload has an operation type but no PlotsID, so it is refused with the
        // plot-selection toast.
        bridge((WebView) seed.findViewById(R.id.pwv_webview), "jsMethodupload", "{\"OperateType\":\"播种\"}");
        assertEquals("请进行地块选择", latestToast());
        // With the server stopped, the picture upload fails: upload returns null and the failure
        // toast is the latest.
        server.stop();
        assertEquals(null, upload(seed, "照片"));
        assertEquals("上传失败", latestToast());
    }

    @Test
    public void theFarmingPagesFollowTheirSitesLinksAndOpenAnotherSiteInTheBrowser() throws Exception {
        loginOnline("admin", "123456");
        SowSeedActivity seed = start(SowSeedActivity.class, new Intent().putExtra("function_str", "播种"));
        WebView page = (WebView) seed.findViewById(R.id.pwv_webview);
        followLinks(seed, page);
        bridge(page, "jsMethod", "{\"Type\":\"1\",\"Url\":\"http://appwap.example/plotsList.html\",\"Title\":\"地块选择\"}");
        LandListActivity plots = start(LandListActivity.class, nextStarted(seed));
        followLinks(plots, (WebView) plots.findViewById(R.id.pwv_webview));
    }

    // a link to the farming site opens in the page; one to another site, which would keep the bridge, in the browser
    private static void followLinks(Activity screen, WebView page) {
        // Calling shouldOverrideUrlLoading on the page's own client tests its routing without a
        // real navigation.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://appwap.example/seedHistory.html");
        assertEquals("http://appwap.example/seedHistory.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://ads.example/");
        // The last loaded URL is unchanged, so the foreign link never reached the page.
        assertEquals("http://appwap.example/seedHistory.html", shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://ads.example/", browser.getDataString());
    }

    // the page asks for a picture, the user picks one from the gallery; the URL the page is handed
    private String upload(Activity seed, String content) throws Exception {
        // Resetting toasts lets the wait below tell this upload's failure toast from earlier ones.
        ShadowToast.reset();
        bridge((WebView) seed.findViewById(R.id.pwv_webview), "jsMethod", "{\"Type\":\"0\",\"For\":\"Addpic\",\"Function\":\"addImages\"}");
        Start.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(seed).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), content.getBytes("UTF-8"));
        shadowOf(seed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        WebView page = (WebView) seed.findViewById(R.id.pwv_webview);
        // The wait ends on success, when the page is told to run addImages, or on failure, when
        // any toast appears.
        idleUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:addImages('") || ShadowToast.getLatestToast() != null);
        String last = shadowOf(page).getLastLoadedUrl();
        // The prefix is 22 characters (11 for the scheme, 10 for the function name and bracket, 1
        // for the quote) and the last 2 drop the closing quote and bracket, so
        // javascript:addImages('X') yields X.
        return last.startsWith("javascript:addImages('") ? last.substring(22, last.length() - 2) : null;
    }
}
