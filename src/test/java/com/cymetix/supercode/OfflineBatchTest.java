/*
 * Drives the offline product-batch and trace-node screens end to end under Robolectric against a
 * fake server, checking what the screens list, what LitePal stores and what the server receives.
 * Each test logs in online and syncs the server's tables into local storage through SyncTest.sync,
 * then walks the screens by starting each activity from the intent the previous one launched.
 * Several tests first edit the server's table rows (TraceType, a cloned batch, a removed node
 * config, extra option fields) so the synced data fits the scenario. Uploads run from the
 * unuploaded-batch screen after logging in online again, and the assertions then read the server's
 * TraceRecords and batch rows.
 */
package com.cymetix.supercode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.ui.activity.MainActivity;
import com.cymetix.supercode.ui.activity.batch.AddBatchActivity;
import com.cymetix.supercode.ui.activity.batch.AddNodeListActivity;
import com.cymetix.supercode.ui.activity.batch.ConfigTextActivity;
import com.cymetix.supercode.ui.activity.batch.EditBatchActivity;
import com.cymetix.supercode.ui.activity.batch.NodeConfigActivity;
import com.cymetix.supercode.ui.activity.batch.NodeConfigDetailsActivity;
import com.cymetix.supercode.ui.activity.batch.NodeListActivity;
import com.cymetix.supercode.ui.activity.batch.ProductBatchListActivity;
import com.cymetix.supercode.ui.activity.unupLoad.UnUploadActivity;
import com.cymetix.supercode.ui.activity.unupLoad.UnUploadBatchActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.cymetix.supercode.TraceTest.pick;
import static com.cymetix.supercode.TraceTest.tap;
import static com.cymetix.supercode.TraceTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 product batches and J18 trace nodes in the offline module (LitePal); J14's upload of the nodes kept offline. */
public class OfflineBatchTest extends AppTestCase {

    /**
     * Adds a batch through the form, checks that it is listed ahead of the two synced batches with
     * its product and plot, then edits its note and reads the stored row back.
     */
    @Test
    public void addBatchFindItInTheOfflineListAndEditIt() throws Exception {
        SyncTest.sync(start(MainActivity.class, loginOnline("admin", "123456")));
        ProductBatchListActivity list = start(ProductBatchListActivity.class, new Intent());
        click(list, R.id.btn_add);
        Activity add = start(AddBatchActivity.class, nextStarted(list));
        type(add, R.id.et_product_batch_code, "DM20261220");
        click(add, R.id.ll_product_name);
        pick(add, "(DM001)有机大米");
        // The organisation name is filled in after the product is picked, so the test waits for it
        // before choosing the plot.
        idleUntil(() -> ((TextView) add.findViewById(R.id.tv_org_name)).length() > 0);
        click(add, R.id.ll_plots_name);
        pick(add, "东山一号地");
        click(add, R.id.btn_add);
        assertEquals("保存成功", latestToast());
        // A successful save opens a result screen; the list is not reused.
        assertEquals("com.cymetix.supercode.ui.activity.batch.AddBatchResultActivity", nextStarted(add).getComponent().getClassName());

        // A fresh list is started so it loads the new batch; the wait returns once the batch shows
        // up.
        list = start(ProductBatchListActivity.class, new Intent());
        View rows = list.findViewById(R.id.rv_list);
        idleUntil(() -> texts(rows, 0).contains("DM20261220"));
        List<String> listed = texts(rows, R.id.tv_batch_code);
        // Expected order: the new batch first, then the two synced ones.
        assertEquals(List.of("DM20261220", "CY20260102", "DM20260101"), listed);
        assertTrue(texts(rows, 0).toString(), texts(rows, 0).containsAll(List.of("有机大米", "东山一号地")));

        tap(rows, "DM20261220", R.id.btn_edit);
        Activity edit = start(EditBatchActivity.class, nextStarted(list));
        type(edit, R.id.et_note, "东山");
        // Both saves show the same toast, so without this reset the edit would pass on the add's
        // toast alone.
        ShadowToast.reset();
        click(edit, R.id.btn_add);
        assertEquals("保存成功", latestToast());
        // Reads the LitePal row directly; the where clause uses the lowercase column name for the
        // batch code.
        assertEquals("东山", DataSupport.where("productbatchcode = ?", "DM20261220").find(Batch.class).get(0).getNote());
    }

    /**
     * Copies DM20260101 but switches the product, so the saved copy must carry P002, not the
     * source batch's product.
     */
    @Test
    public void aCopyUnderAnotherProductIsSavedUnderThatProduct() throws Exception {
        SyncTest.sync(start(MainActivity.class, loginOnline("admin", "123456")));
        ProductBatchListActivity list = start(ProductBatchListActivity.class, new Intent());
        View rows = list.findViewById(R.id.rv_list);
        idleUntil(() -> texts(rows, 0).contains("DM20260101"));
        tap(rows, "DM20260101", R.id.btn_copy);
        Activity copy = start(EditBatchActivity.class, nextStarted(list));
        click(copy, R.id.ll_product_name);
        pick(copy, "(CY002)高山茶叶");
        type(copy, R.id.et_product_batch_code, "CY20261221");
        click(copy, R.id.btn_add);
        // The save reaches the server asynchronously; its batch table holds two rows until the
        // copy is added as the third.
        idleUntil(() -> server.getData().getJSONObject("Tables").getJSONObject("OfflineGetProductBatchList").getJSONArray("rows").size() == 3);
        JSONObject saved = server.getData().getJSONObject("Tables").getJSONObject("OfflineGetProductBatchList").getJSONArray("rows").getJSONObject(2);
        // The product picked as (CY002) is stored on the server under ID P002.
        assertEquals(List.of("CY20261221", "P002"), List.of(saved.getString("ProductBatchCode"), saved.getString("ProductID")));
    }

    /**
     * Records one node for two selected batches while offline, checks it waits in the unuploaded
     * list, uploads it, and deletes one batch's copy afterwards.
     */
    @Test
    public void recordNodeOnTwoBatchesOfflineThenUploadAndSeeItInTheNodeList() throws Exception {
        // Both batches used below need TraceType 0: PB001 gets it here, and PB003 inherits the
        // first row's fields through the clone.
        server.changeRow("OfflineGetProductBatchList", "ProductBatchID", "PB001", "TraceType", 0);
        // The clone keeps the first row intact and shares every field except the ID and code set
        // below, so both batches belong to one product.
        JSONObject second = (JSONObject) server.getData().getJSONObject("Tables").getJSONObject("OfflineGetProductBatchList").getJSONArray("rows").getJSONObject(0).clone();
        server.getData().getJSONObject("Tables").getJSONObject("OfflineGetProductBatchList").getJSONArray("rows")
                .add(second.fluentPut("ProductBatchID", "PB003").fluentPut("ProductBatchCode", "DM20260103"));
        FragmentActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        Fragment work = SyncTest.sync(main);
        // Clicking the mode switch and confirming the dialog tagged with this title opens
        // MainOffActivity.
        work.getView().findViewById(R.id.ll_offmain).performClick();
        confirm(work.getChildFragmentManager(), "切换至在线");
        assertEquals("com.cymetix.supercode.ui.activity.MainOffActivity", nextStarted(main).getComponent().getClassName());

        ProductBatchListActivity list = start(ProductBatchListActivity.class, new Intent());
        View rows = list.findViewById(R.id.rv_list);
        idleUntil(() -> texts(rows, 0).contains("DM20260103"));
        tap(rows, "DM20260101", R.id.iv_select);
        tap(rows, "DM20260103", R.id.iv_select);
        // With two batches selected, one trace entry is started for both.
        click(list, R.id.btn_add_trace);
        Activity nodes = start(NodeConfigActivity.class, nextStarted(list));
        idleUntil(() -> texts(nodes.findViewById(R.id.rv_list), 0).contains("收割"));
        tap(nodes.findViewById(R.id.rv_list), "收割", 0);
        Activity edit = start(NodeConfigDetailsActivity.class, nextStarted(nodes));
        View form = edit.getWindow().getDecorView();
        idleUntil(() -> texts(form, 0).contains("产量"));
        tap(form, "产量", 0);
        Intent textIntent = nextStarted(edit);
        Activity text = start(ConfigTextActivity.class, textIntent);
        type(text, R.id.et_text, "1200");
        click(text, R.id.btn_save);
        // Robolectric does not return activity results by itself; handing the text screen's result
        // back to the form is what puts 1200 into the yield field.
        shadowOf(edit).receiveResult(textIntent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        tap(form, "收割日期", 0);
        // Confirms the date picker with its preset date.
        tap(form, "确定", 0);
        tap(form, "地块", 0);
        pick(edit, "(DM001)有机大米");
        click(edit, R.id.btn_save);
        // The node is saved locally while in offline mode; nothing is sent yet.
        assertEquals("保存成功", latestToast());

        Activity unUploaded = start(UnUploadActivity.class, new Intent());
        tap(unUploaded.findViewById(R.id.rv_unUpload), "产品批次", 0);
        Activity batches = start(UnUploadBatchActivity.class, nextStarted(unUploaded));
        View batchRows = batches.findViewById(R.id.rv_list);
        // Two pending batches are expected, one for each batch the node was recorded on.
        idleUntil(() -> texts(batchRows, R.id.tv_batch_code).size() == 2);
        tap(batchRows, "DM20260103", R.id.btn_select);
        View saved = start(AddNodeListActivity.class, nextStarted(batches)).findViewById(R.id.rv_list);
        idleUntil(() -> texts(saved, 0).contains("收割"));
        // The pending node shows every field filled above.
        assertTrue(texts(saved, 0).toString(), texts(saved, 0).containsAll(List.of("产量", "1200", "收割日期", "地块")));

        // Logs in online again so the upload can reach the server.
        loginOnline("admin", "123456");
        FragmentActivity upload = start(UnUploadBatchActivity.class, new Intent());
        click(upload, R.id.btn_common);
        // The dialog with this tag appears only after the upload finishes, so the test waits for
        // it before confirming.
        idleUntil(() -> upload.getSupportFragmentManager().findFragmentByTag("删除图片") != null);
        confirm(upload.getSupportFragmentManager(), "删除图片");
        assertEquals("com.cymetix.supercode.ui.activity.batch.NodeConfigResultActivity", nextStarted(upload).getComponent().getClassName());
        // nothing is left to upload: the list says so
        View none = start(UnUploadBatchActivity.class, new Intent()).findViewById(R.id.stateView);
        idleUntil(() -> Start.withText(none, "您还没有记录哦") != null);
        assertTrue(Start.withText(none, "您还没有记录哦") != null);
        // The single recording was uploaded once per batch, so each batch's node list shows it.
        for (String batch : new String[]{"PB001", "PB003"}) {
            View listed = start(NodeListActivity.class, new Intent().putExtra("product_batch_id", batch)).findViewById(R.id.rv_list);
            idleUntil(() -> texts(listed, 0).contains("收割"));
            assertTrue(texts(listed, 0).toString(), texts(listed, 0).containsAll(List.of("产量", "1200", "收割日期")));
        }
        FragmentActivity nodeList = start(NodeListActivity.class, new Intent().putExtra("product_batch_id", "PB003"));
        idleUntil(() -> texts(nodeList.findViewById(R.id.rv_list), 0).contains("收割"));
        tap(nodeList.findViewById(R.id.rv_list), "收割", R.id.btn_node_delete);
        ShadowToast.reset();
        confirm(nodeList.getSupportFragmentManager(), "删除溯源节点");
        assertEquals("删除成功", latestToast());
        // Two records were uploaded (one per batch); deleting PB003's copy leaves 1.
        assertEquals(1, server.getData().getJSONArray("TraceRecords").size());
    }

    /**
     * Checks the refusals on the batch form, on the batch list's trace button and on the node
     * form, in the order the code checks them.
     */
    @Test
    public void formsRefuseMissingFieldsNoBatchMixedProductsAndAProductWithoutNodes() throws Exception {
        server.changeRow("OfflineGetProductBatchList", "ProductBatchID", "PB001", "TraceType", 0);
        server.changeRow("OfflineGetProductBatchList", "ProductBatchID", "PB002", "TraceType", 0);
        // Removing N003 leaves P002 without any node config, which the screen for P002 below
        // reports.
        server.deleteRow("OfflineGetProductTraceNodeConfig", "NodeID", "N003");
        FragmentActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        Fragment work = SyncTest.sync(main);
        Activity add = start(AddBatchActivity.class, new Intent());
        click(add, R.id.btn_add);
        // With every field empty the batch code is checked first; once it is typed the product is
        // checked next.
        assertEquals("请输入产品批次名称", latestToast());
        type(add, R.id.et_product_batch_code, "DM20261230");
        click(add, R.id.btn_add);
        assertEquals("请输入产品名称", latestToast());
        work.getView().findViewById(R.id.ll_offmain).performClick();
        confirm(work.getChildFragmentManager(), "切换至在线");

        ProductBatchListActivity list = start(ProductBatchListActivity.class, new Intent());
        View rows = list.findViewById(R.id.rv_list);
        idleUntil(() -> texts(rows, 0).contains("CY20260102"));
        click(list, R.id.btn_add_trace);
        // No batch selected.
        assertEquals("请选择产品批次录溯源！", latestToast());
        tap(rows, "DM20260101", R.id.iv_select);
        tap(rows, "CY20260102", R.id.iv_select);
        click(list, R.id.btn_add_trace);
        // DM20260101 and CY20260102 belong to different products.
        assertEquals("所选产品批次不属于同一个产品", latestToast());

        // Opens the node list straight from a product ID, with no batch selection.
        Activity none = start(NodeConfigActivity.class, new Intent().putExtra("product_id", "P002").putExtra("FROM", 4));
        idleUntil(() -> texts(none.getWindow().getDecorView(), 0).toString().contains("该产品还未设置溯源节点"));
        click(none, R.id.btn_relation);
        assertEquals("请录入节点信息", latestToast());

        Activity nodes = start(NodeConfigActivity.class, new Intent().putExtra("product_id", "P001").putExtra("FROM", 4));
        idleUntil(() -> texts(nodes.findViewById(R.id.rv_list), 0).contains("收割"));
        tap(nodes.findViewById(R.id.rv_list), "收割", 0);
        Activity edit = start(NodeConfigDetailsActivity.class, nextStarted(nodes));
        idleUntil(() -> texts(edit.getWindow().getDecorView(), 0).contains("产量"));
        click(edit, R.id.btn_relation);
        // On the node form, required single-choice fields are checked before required time fields.
        assertEquals("请补全单选必选项", latestToast());
        tap(edit.getWindow().getDecorView(), "地块", 0);
        pick(edit, "(DM001)有机大米");
        click(edit, R.id.btn_relation);
        assertEquals("请补全时间必选项", latestToast());
    }

    /**
     * Adds photos to an offline node in two rounds of 4 and 2, saves, uploads, and checks that the
     * uploaded record holds two server-side image paths.
     */
    @Test
    public void photosOfAnOfflineNodeKeepTheirCountAndUploadBeforeTheRecord() throws Exception {
        server.changeRow("OfflineGetProductBatchList", "ProductBatchID", "PB001", "TraceType", 0);
        FragmentActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        Fragment work = SyncTest.sync(main);
        work.getView().findViewById(R.id.ll_offmain).performClick();
        confirm(work.getChildFragmentManager(), "切换至在线");
        nextStarted(main);
        ProductBatchListActivity list = start(ProductBatchListActivity.class, new Intent());
        View rows = list.findViewById(R.id.rv_list);
        idleUntil(() -> texts(rows, 0).contains("DM20260101"));
        // Picks one batch through its own select button rather than the multi-select flow.
        tap(rows, "DM20260101", R.id.btn_do_select);
        Activity nodes = start(NodeConfigActivity.class, nextStarted(list));
        idleUntil(() -> texts(nodes.findViewById(R.id.rv_list), 0).contains("播种"));
        tap(nodes.findViewById(R.id.rv_list), "播种", 0);
        Activity edit = start(NodeConfigDetailsActivity.class, nextStarted(nodes));
        idleUntil(() -> edit.findViewById(R.id.iv_add_image) != null);
        // The photo dialog is reached only once camera and storage permissions are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        String photo = LawTest.photo().getPath();
        // The last toast after both rounds is the wrong-count refusal, while the upload below
        // carries two photos, matching the second round.
        for (List<String> photos : List.of(List.of(photo, photo, photo, photo), List.of(photo, photo))) {
            click(edit, R.id.iv_add_image);
            idle();
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择", 0);
            // Feeds the chosen paths back as if the gallery had returned them.
            GalleryFinal.deliverResult(1001, photos);
        }
        assertEquals("请选择合适数量的图片", ShadowToast.getTextOfLatestToast());
        tap(edit.getWindow().getDecorView(), "播种日期", 0);
        tap(edit.getWindow().getDecorView(), "确定", 0);
        click(edit, R.id.btn_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        loginOnline("admin", "123456");
        FragmentActivity upload = start(UnUploadBatchActivity.class, new Intent());
        click(upload, R.id.btn_common);
        idleUntil(() -> upload.getSupportFragmentManager().findFragmentByTag("删除图片") != null);
        confirm(upload.getSupportFragmentManager(), "删除图片");
        nextStarted(upload);
        // Finds the SowPhoto field among the uploaded record's extension fields.
        JSONObject sowPhoto = server.getData().getJSONArray("TraceRecords").getJSONObject(0).getJSONArray("NodeExt").stream()
                .map(JSONObject.class::cast).filter(ext -> ext.getString("FieldKey").equals("SowPhoto")).findFirst().get();
        assertEquals(2, com.alibaba.fastjson.JSON.parseArray(sowPhoto.getString("FieldValue")).size());
        // Server paths in the value show the photos were uploaded before the record that lists
        // them.
        assertTrue(sowPhoto.getString("FieldValue"), sowPhoto.getString("FieldValue").contains("/Upload/"));
    }

    /**
     * Adds one optional field per option type to the node config, then checks each field's picker
     * offers its own synced table and shows the picked text.
     */
    @Test
    public void eachOptionTypeOfANodePicksFromItsOwnSyncedTable() throws Exception {
        com.alibaba.fastjson.JSONArray options = server.getData().getJSONObject("Tables").getJSONObject("OfflineGetProductTraceNodeConfigOption").getJSONArray("rows");
        // Each row holds the DataType, the field name, the text to pick and the text then shown;
        // for type 6, picking "有机肥(编码：F01)" shows "有机肥".
        String[][] types = {{"1", "加工机构", "示范门店(代码：SC002)", "示范门店"}, {"3", "来源批次", "DM20260101", "DM20260101"},
                {"4", "采收人", "王农技", "王农技"}, {"6", "投入品", "有机肥(编码：F01)", "有机肥"}, {"7", "监控设备", "东山一号摄像头", "东山一号摄像头"}};
        for (String[] type : types) {
            // Each clone of the first option gets its own ID, key, name and DataType, and is not
            // required, so the form saves with it left empty.
            options.add(((JSONObject) options.getJSONObject(0).clone()).fluentPut("FieldID", "FO" + type[0]).fluentPut("FieldKey", "O" + type[0])
                    .fluentPut("FieldName", type[1]).fluentPut("DataType", Integer.parseInt(type[0])).fluentPut("IsRequired", "0"));
        }
        SyncTest.sync(start(MainActivity.class, loginOnline("admin", "123456")));
        Activity nodes = start(NodeConfigActivity.class, new Intent().putExtra("product_id", "P001").putExtra("FROM", 4));
        idleUntil(() -> texts(nodes.findViewById(R.id.rv_list), 0).contains("收割"));
        tap(nodes.findViewById(R.id.rv_list), "收割", 0);
        Activity edit = start(NodeConfigDetailsActivity.class, nextStarted(nodes));
        View form = edit.getWindow().getDecorView();
        // The wait is on the last added field, so the form has rendered all of them.
        idleUntil(() -> texts(form, 0).contains("监控设备"));
        for (String[] type : types) {
            tap(form, type[1], 0);
            pick(edit, type[2]);
            List<String> shown = texts(form, 0);
            // The picked value is the text right after the field's name; after "投入品" it must read
            // "有机肥".
            assertEquals(type[3], shown.get(shown.indexOf(type[1]) + 1));
        }
    }
}
