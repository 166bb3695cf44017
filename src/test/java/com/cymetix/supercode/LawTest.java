/*
 * Runs the patrol and law-space record flows end to end: filling forms, picking units, addresses,
 * products, signatures and photos, submitting, opening the new record and deleting it, and then
 * checking the server's Law arrays. The private helpers work on the view tree. find searches
 * visible views depth-first for a text or hint, shown waits until find succeeds, and tap clicks
 * the match's nearest clickable ancestor or performs an item click in an AdapterView. sheet
 * returns the latest dialog's views, and pick opens a child screen started for a result, runs a
 * Step there and hands the result back. Screens are started one at a time, so results and resumes
 * are passed on by hand.
 */
package com.cymetix.supercode;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.bean.Work;
import com.cymetix.supercode.ui.activity.honghu_law.AddSuccessActivity;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.AddInspectionAndTestActivity;
import com.cymetix.supercode.ui.activity.honghu_law.LawSpacesActivity;
import com.cymetix.supercode.ui.activity.honghu_law.choosepictures.ImageListActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.AddDailyInspectionActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.DailyInspectionActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.DailyInspectionDeatilsActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.DailyInspectionSearchActivity;
import com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection.AddLawenInspectionActivity;
import com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection.lawenInspectionListActivity;
import com.cymetix.supercode.ui.activity.honghu_law.specialinspection.AddSpecialInspectionActivity;
import com.cymetix.supercode.ui.activity.honghu_law.trainAndeducation.TrainAndEducationActivity;

import com.cymetix.supercode.ui.activity.law_enforcement.EditLawEnforcementActivity;
import com.cymetix.supercode.ui.activity.law_enforcement.EnforcementDetailActivity;
import com.cymetix.supercode.ui.activity.law_enforcement.LawEnforcementListActivity;
import com.cymetix.supercode.ui.activity.mine.CommWebViewActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 mobile patrols and J26-J30 the law space's records and training. */
public class LawTest extends AppTestCase {

    @Test
    public void patrolIsAddedListedOpenedAndDeleted() throws Exception {
        loginOnline("admin", "123456");
        LawEnforcementListActivity list = start(LawEnforcementListActivity.class, new Intent());
        // Waiting for a patrol already on the server ensures the list has loaded before the add
        // button is used.
        shown(decor(list), "仓储环境巡查");
        click(list, R.id.btn_add);
        Intent addIntent = nextStarted(list);
        Activity edit = start(EditLawEnforcementActivity.class, addIntent);
        type(edit, R.id.textview_name, "冷库巡查");
        type(edit, R.id.textview_content, "冷库温度");
        // The unit selector opens from the field labelled 受检单位：, and tapping the unit there
        // finishes it with the choice.
        pick(edit, "受检单位：", selector -> tap(shown(decor(selector), "示范门店"), "示范门店"));
        tap(decor(edit), "巡查结果：");
        // The inspection result options appear in a dialog, which sheet fetches.
        tap(sheet(), "没有问题");
        // Camera and storage are granted before the first cell of the assets grid is clicked to
        // add a photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((GridView) edit.findViewById(R.id.grideview_assets)).performItemClick(null, 0, 0);
        tap(sheet(), "从相册选择");
        // The temporary PNG's path is delivered under request code 1001, as if chosen in the
        // gallery.
        GalleryFinal.deliverResult(1001, Arrays.asList(photo().getPath()));
        click(edit, R.id.btn_bottom);
        // Saving uploads the photo before the form finishes, so the test waits for it to finish
        // before reading the server data.
        idleUntil(() -> edit.isFinishing());
        // The new record sits first in the array; its FileUrl is kept here for the final check
        // after the delete.
        String fileUrl = server.getData().getJSONObject("Law").getJSONArray("MobileEnforcement").getJSONObject(0).getString("FileUrl");
        // Passing the edit screen's result back lets the list refresh and show the new patrol.
        shadowOf(list).receiveResult(addIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        tap(shown(decor(list), "冷库巡查"), "冷库巡查");
        Activity detail = start(EnforcementDetailActivity.class, nextStarted(list));
        assertEquals("示范门店", ((TextView) detail.findViewById(R.id.textview_destination)).getText().toString());
        detail.finish();
        // The list is resumed by hand once the detail has finished, so that it reloads.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);

        // the list reloads as it comes back: delete on the row it shows once the dialog can open
        idleUntil(() -> {
            View added = find(decor(list), "冷库巡查");
            // The click happens only while no delete dialog exists, so repeated wait rounds never
            // open a second dialog.
            if (added != null && list.getSupportFragmentManager().findFragmentByTag("deleteEnforcement") == null) {
                ((View) added.getParent()).findViewById(R.id.id_btn_delete).performClick();
            }
            return list.getSupportFragmentManager().findFragmentByTag("deleteEnforcement") != null;
        });
        confirm(list.getSupportFragmentManager(), "deleteEnforcement");
        idleUntil(() -> find(decor(list), "冷库巡查") == null);
        assertNull(find(decor(list), "冷库巡查"));
        // The added patrol is gone from the server, leaving 2 records.
        assertEquals(2, server.getData().getJSONObject("Law").getJSONArray("MobileEnforcement").size());
        // The stored FileUrl is an http URL rather than the local file path, which shows the photo
        // was uploaded.
        assertTrue(fileUrl, fileUrl.startsWith("http://"));
    }

    @Test
    public void dailyInspectionWithPhotoAndSignatureIsAddedOpenedAndDeleted() throws Exception {
        loginOnline("admin", "123456");
        // Location is needed for the address, and storage and camera for the photo and the
        // signature.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity space = start(LawSpacesActivity.class, new Intent());
        tap(shown(decor(space), "日常巡检"), "日常巡检");
        Activity list = start(DailyInspectionActivity.class, nextStarted(space));
        tap(shown(decor(list), "新增日常巡检"), "新增日常巡检");
        Intent addIntent = nextStarted(list);
        Activity add = start(AddDailyInspectionActivity.class, addIntent);
        type(add, R.id.et_Inspection_Name, "冷链巡检");
        pick(add, "受检单位", selector -> tap(shown(decor(selector), "示范门店"), "示范门店"));
        // The map screen takes a typed detailed address, and 确定 returns it to the form.
        pick(add, "基地地址", map -> {
            ((TextView) find(decor(map), "详细地址")).setText("示范路2号");
            tap(decor(map), "确定");
        });
        tap(decor(add), "巡检结果");
        tap(sheet(), "发现问题");
        click(add, R.id.bt_add);
        // The first submit is refused because no signature has been drawn.
        assertEquals("请签名", latestToast());
        pick(add, R.id.iv_add_signature, pad -> {
            // The drawing board is the first child of the grandparent of the 清除 button.
            View board = ((ViewGroup) find(decor(pad), "清除").getParent().getParent()).getChildAt(0);
            // A down event at (5, 5) followed by a move to (40, 30) 10 ms later draws a stroke, so
            // the saved signature is not blank.
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
            tap(decor(pad), "保存");
        });
        click(add, R.id.iv_add);
        tap(sheet(), "从相册选择");
        // A null field means nothing is clicked: the gallery screen that the sheet's choice just
        // started is the one handled.
        pick(add, (View) null, gallery -> GalleryFinal.deliverResult(ImageListActivity.REQUEST_GALLERY, Arrays.asList(photo().getPath())));
        click(add, R.id.bt_add);
        Activity success = start(AddSuccessActivity.class, nextStarted(add));
        tap(decor(success), "查看详情");
        Activity details = start(DailyInspectionDeatilsActivity.class, nextStarted(success));
        shown(decor(details), "示范路2号");
        // The details screen loads the signature image as well as the address.
        assertNotNull(((ImageView) details.findViewById(R.id.iv_add_signature)).getDrawable());
        String images = server.getData().getJSONObject("Law").getJSONArray("DailyInspection").getJSONObject(0).getString("Images");
        assertTrue(images, images.startsWith("http://"));

        // RESULT_OK sent to the list makes it reload with the new inspection.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        View row = shown(decor(list), "巡检名称:冷链巡检");
        ((View) row.getParent()).findViewById(R.id.iv_delete).performClick();
        confirm(((FragmentActivity) list).getSupportFragmentManager(), "");
        idleUntil(() -> find(decor(list), "巡检名称:冷链巡检") == null);
        // Only the record already on the server remains after the delete.
        assertEquals(1, server.getData().getJSONObject("Law").getJSONArray("DailyInspection").size());
    }

    @Test
    public void specialLawEnforcementAndTestingRecordsAreSavedAndOpened() throws Exception {
        loginOnline("admin", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity special = start(AddSpecialInspectionActivity.class, new Intent());
        type(special, R.id.et_Inspection_Name, "节前专项检查");
        type(special, R.id.et_Content, "冷链温度");
        pick(special, "受检单位", selector -> tap(shown(decor(selector), "城东经销商"), "城东经销商"));
        savedAndOpened(special, "节前专项检查", "清泰街20号"); // the org's 经营地址

        Activity lawen = start(AddLawenInspectionActivity.class, new Intent());
        type(lawen, R.id.et_Inspection_Name, "标签立案检查");
        pick(lawen, "受检单位", selector -> tap(shown(decor(selector), "城东经销商"), "城东经销商"));
        savedAndOpened(lawen, "标签立案检查", "清泰街20号");

        Activity testing = start(AddInspectionAndTestActivity.class, new Intent());
        pick(testing, "受检单位", selector -> tap(shown(decor(selector), "示范门店"), "示范门店"));
        pick(testing, "检测地点", map -> {
            ((TextView) find(decor(map), "详细地址")).setText("示范路3号");
            tap(decor(map), "确定");
        });
        // The product and batch are picked in this order because the batch list depends on the
        // chosen product.
        pick(testing, "产品名称", selector -> tap(shown(decor(selector), "(DM001)有机大米"), "(DM001)有机大米"));
        pick(testing, "产品批次", selector -> {
            View batch = shown(decor(selector), "DM20260101");
            assertNull(find(decor(selector), "CY20260102")); // the chosen product's batches only
            tap(batch, "DM20260101");
        });
        tap(decor(testing), "检测结果");
        tap(sheet(), "不合格");
        savedAndOpened(testing, "示范路3号");
        // The chosen 不合格 is stored as the record's ResultText.
        assertEquals("不合格", server.getData().getJSONObject("Law").getJSONArray("InspectDetection").getJSONObject(0).getString("ResultText"));
    }

    // submits the form; the success screen leads to the new record's details, which show the texts
    private static void savedAndOpened(Activity form, String... texts) throws Exception {
        click(form, R.id.bt_add);
        Activity success = start(AddSuccessActivity.class, nextStarted(form));
        tap(decor(success), "查看详情");
        // Each form's success screen leads to a different details screen, so the class to start is
        // read from the intent.
        Intent request = nextStarted(success);
        @SuppressWarnings("unchecked")
        Activity details = start((Class<Activity>) Class.forName(request.getComponent().getClassName()), request);
        for (String text : texts) {
            assertNotNull(text, shown(decor(details), text));
        }
    }

    @Test
    public void trainingArticleOpensInTheWebView() throws Exception {
        loginOnline("admin", "123456");
        Activity training = start(TrainAndEducationActivity.class, new Intent());
        tap(shown(decor(training), "执法文书填写规范"), "执法文书填写规范");
        Activity article = start(CommWebViewActivity.class, nextStarted(training));
        // The article's URL is loaded into the web view.
        assertEquals("http://wap.example/training/T001.html", shadowOf((WebView) article.findViewById(R.id.pw_common)).getLastLoadedUrl());
        // The training list must not show the no-network placeholder once it has loaded.
        assertNull(find(decor(training), StateViewActivity.NO_NETWORK_TEXT));
    }

    @Test
    public void lawSpaceGridFollowsPowerCodesAndFormsCheckTheirFields() throws Exception {
        loginOnline("admin", "123456");
        GridView grid = (GridView) start(LawSpacesActivity.class, new Intent()).findViewById(R.id.gv_honghu_law);
        // With every power granted the grid has 5 tiles, and 培训教育 is the last.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("培训教育", ((Work) grid.getAdapter().getItem(4)).getFunctionStr());
        // Removing two power codes from the first user and logging in again rebuilds the grid with
        // three tiles.
        server.getData().getJSONArray("Users").getJSONObject(0).getJSONArray("PowerCode").removeAll(Arrays.asList("specialInspection", "trainingAndEducation"));
        loginOnline("admin", "123456");
        grid = (GridView) start(LawSpacesActivity.class, new Intent()).findViewById(R.id.gv_honghu_law);
        assertEquals(Arrays.asList("日常巡检", "执法检查", "检验检测"), Arrays.asList(((Work) grid.getAdapter().getItem(0)).getFunctionStr(),
                ((Work) grid.getAdapter().getItem(1)).getFunctionStr(), ((Work) grid.getAdapter().getItem(2)).getFunctionStr()));

        Activity daily = start(AddDailyInspectionActivity.class, new Intent());
        click(daily, R.id.bt_add);
        // The daily form checks the inspection name first and the inspecting org second.
        assertEquals("请输入巡检名称", latestToast());
        type(daily, R.id.et_Inspection_Name, "冷链巡检");
        click(daily, R.id.bt_add);
        assertEquals("请选择巡检机构", latestToast());
        Activity patrol = start(EditLawEnforcementActivity.class, new Intent());
        type(patrol, R.id.textview_name, "冷库巡查");
        click(patrol, R.id.btn_bottom);
        assertEquals("请选择受检单位", latestToast());

        Activity search = start(DailyInspectionSearchActivity.class, new Intent());
        ((TextView) find(decor(search), "请输入巡检名称、对象搜索")).setText("门店");
        assertNotNull(shown(decor(search), "巡检名称：门店日常巡检"));
        ((TextView) find(decor(search), "请输入巡检名称、对象搜索")).setText("冷链");
        idleUntil(() -> find(decor(search), "巡检名称：门店日常巡检") == null);
        assertNull(find(decor(search), "巡检名称：门店日常巡检"));

        // Once the server is stopped, the list shows its server-error text instead of rows.
        server.stop();
        assertNotNull(shown(decor(start(DailyInspectionActivity.class, new Intent())), "服务器异常"));
    }

    @Test
    public void patrolListLoadsTheNextPageUntilTheLast() throws Exception {
        // The 23 added patrols plus those already on the server span more than one page, so 巡查23
        // appears only after 点击加载更多.
        for (int i = 1; i <= 23; i++) {
            JSONObject patrol = new JSONObject();
            patrol.put("EnforcementID", "P" + i);
            patrol.put("EnforcementName", "巡查" + i);
            server.getData().getJSONObject("Law").getJSONArray("MobileEnforcement").add(patrol);
        }
        loginOnline("admin", "123456");
        LawEnforcementListActivity list = start(LawEnforcementListActivity.class, new Intent());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_list);
        shown(decor(list), "仓储环境巡查");
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        tap(shown(decor(list), "点击加载更多"), "点击加载更多");
        // An item count above 25 shows that the next page has arrived.
        idleUntil(() -> rows.getAdapter().getItemCount() > 25);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertNotNull(shown(decor(list), "巡查23"));
        // After the last page the load-more footer is gone.
        assertNull(find(decor(list), "点击加载更多"));
    }

    @Test
    public void editedDailyInspectionIsSavedWithTheNewlyChosenInspector() throws Exception {
        loginOnline("admin", "123456");
        Activity list = start(DailyInspectionActivity.class, new Intent());
        View row = shown(decor(list), "巡检名称:门店日常巡检");
        ((View) row.getParent()).findViewById(R.id.tv_bianji).performClick();
        Activity edit = start(AddDailyInspectionActivity.class, nextStarted(list));
        pick(edit, "巡检人员", users -> tap(shown(decor(users), "王农技"), "王农技"));
        click(edit, R.id.bt_add);
        idleUntil(() -> edit.isFinishing());
        JSONObject saved = server.getData().getJSONObject("Law").getJSONArray("DailyInspection").getJSONObject(0);
        // The newly picked 王农技 is saved with both name and ID, U0003.
        assertEquals("王农技", saved.getString("InspectionerName"));
        assertEquals("U0003", saved.getString("InspectionerID"));
    }

    @Test
    public void lawEnforcementInspectionsStayListedWhenTheNextPageIsEmpty() throws Exception {
        // i runs from 1 to 19, adding 19 records.
        for (int i = 1; i < 20; i++) { // 20 with the stand-in's own: the second page is empty
            JSONObject inspection = new JSONObject();
            inspection.put("InspectionID", "AJ-1" + i);
            inspection.put("InspectionName", "立案检查" + i);
            server.getData().getJSONObject("Law").getJSONArray("LawEnforceInspection").add(inspection);
        }
        loginOnline("admin", "123456");
        Activity list = start(lawenInspectionListActivity.class, new Intent());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_list);
        shown(decor(list), "执法名称:标签不规范立案检查");
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        tap(shown(decor(list), "点击加载更多"), "点击加载更多");
        // An empty next page removes the footer but must not replace the rows with the empty-list
        // text.
        idleUntil(() -> find(decor(list), "点击加载更多") == null);
        assertNull(find(decor(list), "您还没有执法检查记录"));
        rows.scrollToPosition(0);
        assertNotNull(shown(decor(list), "执法名称:标签不规范立案检查"));
    }

    /**
     * The work done on a child screen opened by pick; it must make that screen finish, or pick
     * waits in vain.
     */
    interface Step {
        void on(Activity screen) throws Exception;
    }

    // opens the screen the labelled field (or the view with the id, or nothing: the last one opened) starts for a result,
    // does the step there, and hands its answer back
    private static void pick(Activity form, Object field, Step step) throws Exception {
        // A String field taps the labelled view and an Integer clicks the view with that id;
        // anything else, such as null, clicks nothing and handles the last intent started.
        if (field instanceof String) {
            tap(decor(form), (String) field);
        } else if (field instanceof Integer) {
            click(form, (Integer) field);
        }
        Intent request = nextStarted(form);
        @SuppressWarnings("unchecked")
        Activity screen = start((Class<Activity>) Class.forName(request.getComponent().getClassName()), request);
        step.on(screen);
        idleUntil(() -> screen.isFinishing());
        // The result is passed back with the original request so that the form can match it to
        // what it asked for.
        shadowOf(form).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /**
     * Writes an 8×8 ARGB bitmap as a PNG to a temporary file; PNG is lossless, so the quality
     * setting of 100 has no effect.
     */
    static File photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View sheet() {
        // Idling first lets the just-requested dialog appear; the latest dialog shown is assumed
        // to be the sheet.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        // The search climbs until it reaches a clickable view or a direct child of an AdapterView,
        // since list and grid items are clicked through their adapter view. A text that is not
        // found leaves view null, and this line then throws a NullPointerException.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) view.getParent();
            // The item's position comes from the adapter view, so the item click reports the right
            // row.
            grid.performItemClick(view, grid.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        idle();
    }

    private static View shown(final View root, final String text) throws Exception {
        // The lookup is repeated after the wait, because the wait yields only true or false.
        idleUntil(() -> find(root, text) != null);
        return find(root, text);
    }

    private static View find(View view, String text) {
        // A hidden view cuts off its whole subtree, so text on hidden pages or tabs never matches.
        if (!view.isShown()) {
            return null;
        }
        // A match on either the text or the hint lets empty input fields be found by their
        // placeholder.
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString()) || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        // Children are searched in order, depth-first, and the first match is returned.
        if (view instanceof ViewGroup) {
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
