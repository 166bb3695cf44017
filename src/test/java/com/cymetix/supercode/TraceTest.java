/*
 * Exercises product batches and trace records online: adding and copying batches, and recording
 * and editing a trace node with text, date and plot fields. It also covers power-code visibility
 * and the validation messages, each checked through toasts and through lists that reload from the
 * server. The helpers work on real view trees. find looks up a TextView by its whole text, and tap
 * climbs from it to a clickable view or to the ancestor holding a given id. texts collects every
 * text under a view after laying out lists, and pick runs the selector screen an activity started
 * and hands its result back.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetix.supercode.ui.activity.trace.TraceProductBatchsActivity;
import com.cymetix.supercode.ui.activity.trace.batch.ProductBatchEditActivity;
import com.cymetix.supercode.ui.activity.trace.batch.ProductBatchsActivity;
import com.cymetix.supercode.ui.activity.trace.node.TraceInfoEditActivity;
import com.cymetix.supercode.ui.activity.trace.node.TraceInfosActivity;
import com.cymetix.supercode.ui.activity.trace.node.TraceItemTextEditActivity;
import com.cymetix.supercode.ui.activity.trace.node.TraceNodesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 product batches online and J16 trace records, answered by the stand-in over https. */
public class TraceTest extends AppTestCase {

    @Test
    public void addBatchOnlineAndFindItInTheList() throws Exception {
        // Only the login itself is needed here; the batch list is started with a fresh intent
        // rather than the one loginOnline returns.
        loginOnline("admin", "123456");
        ProductBatchsActivity list = start(ProductBatchsActivity.class, new Intent());
        click(list, R.id.btn_add);
        Activity edit = start(ProductBatchEditActivity.class, nextStarted(list));
        click(edit, R.id.edittext_product);
        // Clicking edittext_product started the product selector, which pick now answers.
        pick(edit, "有机大米(DM001)");
        type(edit, R.id.edittext_batch_name, "DM20261211");
        click(edit, R.id.btn_save);
        assertEquals("保存成功", latestToast());

        // A new list activity is started so the batches are loaded again, including the one just
        // saved.
        list = start(ProductBatchsActivity.class, new Intent());
        final View rows = list.findViewById(R.id.rv_list);
        idleUntil(() -> !texts(rows, R.id.textview_name).isEmpty());
        // The new batch comes first, ahead of the two batches the server already had.
        assertEquals(List.of("DM20261211", "CY20260102", "DM20260101"), texts(rows, R.id.textview_name));
    }

    @Test
    public void copyOfABatchWithATraceRecordTakesTheRecord() throws Exception {
        // A trace record for PB001 on the server gives the batch that is copied one record to
        // carry over.
        server.getData().getJSONArray("TraceRecords").add(new com.alibaba.fastjson.JSONObject().fluentPut("TraceNodeID", "TN1").fluentPut("BatchID", "PB001"));
        loginOnline("admin", "123456");
        ProductBatchsActivity list = start(ProductBatchsActivity.class, new Intent());
        // Id 0 collects every text in the list, so the wait holds until the batch name is shown.
        idleUntil(() -> texts(list.findViewById(R.id.rv_list), 0).contains("DM20260101"));
        tap(list.findViewById(R.id.rv_list), "DM20260101", R.id.btn_copy);
        Activity copy = start(ProductBatchEditActivity.class, nextStarted(list));
        type(copy, R.id.edittext_batch_name, "DM20260102");
        click(copy, R.id.btn_save);
        assertEquals("保存成功", latestToast());
        View rows = start(ProductBatchsActivity.class, new Intent()).findViewById(R.id.rv_list);
        idleUntil(() -> texts(rows, 0).contains("DM20260102"));
        // Both the original and the copy must show 溯源信息：1条, so that text appears exactly twice.
        assertEquals(2, java.util.Collections.frequency(texts(rows, 0), "溯源信息：1条"));
    }

    @Test
    public void recordNodeWithTextAndDateOnABatchAndSeeItListed() throws Exception {
        server.changeRow("OfflineGetProductBatchList", "ProductBatchID", "PB001", "TraceType", 0);
        loginOnline("admin", "123456");
        Activity batches = start(TraceProductBatchsActivity.class, new Intent());
        final View rows = batches.findViewById(R.id.rv_list);
        idleUntil(() -> texts(rows, 0).contains("DM20260101"));
        tap(rows, "DM20260101", R.id.btn_add);
        Activity nodes = start(TraceNodesActivity.class, nextStarted(batches));
        idleUntil(() -> texts(nodes.findViewById(R.id.rv_list), 0).contains("收割"));
        tap(nodes.findViewById(R.id.rv_list), "收割", 0);
        Activity edit = start(TraceInfoEditActivity.class, nextStarted(nodes));
        // tap with id 0 climbs from the 产量 label to its nearest clickable ancestor, the field's
        // row.
        tap(edit.getWindow().getDecorView(), "产量", 0);
        Activity text = start(TraceItemTextEditActivity.class, nextStarted(edit));
        type(text, R.id.edittext_value, "1200");
        click(text, R.id.btn_save);
        // The text editor runs as its own activity, so its result intent is handed back to the
        // edit screen by hand.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        tap(edit.getWindow().getDecorView(), "收割日期", 0);
        // 确定 accepts the date dialog's preset value, which the check on the list later expects to
        // be today's date.
        tap(edit.getWindow().getDecorView(), "确定", 0);
        tap(edit.getWindow().getDecorView(), "地块", 0);
        // The 地块 field opens a selector; the product picked here shows as 有机大米 in the saved
        // record.
        pick(edit, "有机大米(DM001)");
        tap(edit.getWindow().getDecorView(), "保存", 0);
        assertEquals("溯源信息添加成功", latestToast());

        Activity infos = start(TraceInfosActivity.class, nextStarted(edit));
        idleUntil(() -> texts(infos.findViewById(R.id.rv_list), 0).contains("收割"));
        List<String> listed = texts(infos.findViewById(R.id.rv_list), 0);
        assertTrue(listed.toString(), listed.containsAll(List.of("收割", "收割日期", "产量", "1200", "有机大米")));
        // A value follows its label in the collected texts, so the entry after 收割日期 must start
        // with today's date in yyyy-MM-dd form.
        assertTrue(listed.toString(), listed.get(listed.indexOf("收割日期") + 1).startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));

        // 编辑: the changed field is what is saved
        tap(infos.findViewById(R.id.rv_list), "收割", R.id.btn_edit);
        Activity modify = start(TraceInfoEditActivity.class, nextStarted(infos));
        tap(modify.getWindow().getDecorView(), "产量", 0);
        text = start(TraceItemTextEditActivity.class, nextStarted(modify));
        type(text, R.id.edittext_value, "905");
        click(text, R.id.btn_save);
        shadowOf(modify).receiveResult(shadowOf(modify).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        tap(modify.getWindow().getDecorView(), "地块", 0);
        pick(modify, "高山茶叶(CY002)");
        // Toasts from the first save are cleared so latestToast reports the edit's own toast.
        ShadowToast.reset();
        tap(modify.getWindow().getDecorView(), "保存", 0);
        assertEquals("溯源信息修改成功", latestToast());
        Activity edited = start(TraceInfosActivity.class, nextStarted(modify));
        idleUntil(() -> texts(edited.findViewById(R.id.rv_list), 0).contains("产量"));
        listed = texts(edited.findViewById(R.id.rv_list), 0);
        // 905 replaced 1200, so the entry after 产量 must be the new value.
        assertEquals(listed.toString(), "905", listed.get(listed.indexOf("产量") + 1));
        assertTrue(listed.toString(), listed.contains("高山茶叶"));
    }

    @Test
    public void aDatePickedForAFieldTheSavedRecordLacksIsSaved() throws Exception {
        server.changeRow("OfflineGetProductBatchList", "ProductBatchID", "PB001", "TraceType", 0);
        // The served record has only 产量 and 地块 fields; the edit below picks a 收割日期, which this
        // record lacks, and that date must be saved.
        server.getData().getJSONArray("TraceRecords").add(com.alibaba.fastjson.JSON.parseObject("{\"TraceNodeID\":\"TN900\","
                + "\"CreateTime\":\"2026-01-05 10:00:00\",\"BatchID\":\"PB001\",\"ProductID\":\"P001\",\"NodeID\":\"N002\",\"NodeName\":\"收割\","
                + "\"CorpID\":\"C0001\",\"OperateTimeName\":\"操作时间\",\"OperateTime\":\"2026-01-05 10:00\",\"NodeExt\":["
                + "{\"FieldKey\":\"Yield\",\"FieldName\":\"产量\",\"FieldValue\":\"800\",\"FieldType\":1},"
                + "{\"FieldKey\":\"Plot\",\"FieldName\":\"地块\",\"FieldValue\":\"有机大米\",\"FieldType\":3}]}"));
        loginOnline("admin", "123456");
        Activity batches = start(TraceProductBatchsActivity.class, new Intent());
        final View rows = batches.findViewById(R.id.rv_list);
        idleUntil(() -> texts(rows, 0).contains("DM20260101"));
        tap(rows, "DM20260101", 0);
        Activity infos = start(TraceInfosActivity.class, nextStarted(batches));
        idleUntil(() -> texts(infos.findViewById(R.id.rv_list), 0).contains("收割"));
        tap(infos.findViewById(R.id.rv_list), "收割", R.id.btn_edit);
        Activity modify = start(TraceInfoEditActivity.class, nextStarted(infos));
        tap(modify.getWindow().getDecorView(), "收割日期", 0);
        tap(modify.getWindow().getDecorView(), "确定", 0);
        ShadowToast.reset();
        tap(modify.getWindow().getDecorView(), "保存", 0);
        assertEquals("溯源信息修改成功", latestToast());
        Activity edited = start(TraceInfosActivity.class, nextStarted(modify));
        idleUntil(() -> texts(edited.findViewById(R.id.rv_list), 0).contains("收割日期"));
        List<String> listed = texts(edited.findViewById(R.id.rv_list), 0);
        // The picked date must show after its label as a yyyy-MM-dd value.
        assertTrue(listed.toString(), listed.get(listed.indexOf("收割日期") + 1).matches("\\d{4}-\\d{2}-\\d{2}.*"));
    }

    @Test
    public void powerCodesHideAddAndDeleteButKeepEditAndCopy() throws Exception {
        // The power codes are removed from the first user before login, since the login reads
        // them.
        server.getData().getJSONArray("Users").getJSONObject(0).getJSONArray("PowerCode")
                .removeAll(List.of("LogisticsProductBatchAdd", "LogisticsProductBatchDelete"));
        loginOnline("admin", "123456");
        ProductBatchsActivity list = start(ProductBatchsActivity.class, new Intent());
        final View rows = list.findViewById(R.id.rv_list);
        idleUntil(() -> texts(rows, 0).contains("DM20260101"));
        assertEquals(View.GONE, list.findViewById(R.id.btn_add).getVisibility());
        View row = find(rows, "DM20260101");
        // Climbs from the batch name to the row view that holds the buttons.
        while (row.findViewById(R.id.btn_delete) == null) {
            row = (View) row.getParent();
        }
        assertEquals(View.GONE, row.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_copy).getVisibility());
    }

    @Test
    public void requiredFieldsNoBatchDuplicateCodeAndStandInDownAreRefused() throws Exception {
        loginOnline("admin", "123456");
        // Add mode with no batch data opens an empty editor.
        Intent add = new Intent().putExtra(com.cymetix.EditMode.kEditMode, com.cymetix.EditMode.Add);
        Activity edit = start(ProductBatchEditActivity.class, add);
        click(edit, R.id.btn_save);
        // The checks run in order: the name first, then the product, then uniqueness. DM20260101
        // is already one of the server's batches.
        assertEquals("请输入产品批次名称", latestToast());
        type(edit, R.id.edittext_batch_name, "DM20260101");
        click(edit, R.id.btn_save);
        assertEquals("请输入产品名称", latestToast());
        click(edit, R.id.edittext_product);
        pick(edit, "有机大米(DM001)");
        ShadowToast.reset();
        click(edit, R.id.btn_save);
        assertEquals("产品批次名称已存在", latestToast());

        Activity batches = start(TraceProductBatchsActivity.class, new Intent());
        click(batches, R.id.btn_add_trace);
        // With no batch selected, the add-trace button only shows a toast.
        assertEquals("请选择产品批次录溯源！", latestToast());

        // The node screen gets a product with only its ID set.
        com.cymetix.Basic.Product.ProductEntity product = new com.cymetix.Basic.Product.ProductEntity();
        product.strID = "P001";
        Activity nodes = start(TraceNodesActivity.class, new Intent().putExtra(com.cymetix.EditMode.kEditData, product));
        idleUntil(() -> texts(nodes.findViewById(R.id.rv_list), 0).contains("收割"));
        tap(nodes.findViewById(R.id.rv_list), "收割", 0);
        Activity edit2 = start(TraceInfoEditActivity.class, nextStarted(nodes));
        ShadowToast.reset();
        tap(edit2.getWindow().getDecorView(), "保存", 0);
        // Saving with the date left empty names the missing field.
        assertEquals("请完善收割日期", latestToast());

        server.stop();
        ShadowToast.reset();
        // The batch editor opened earlier is still usable; with the server stopped, its save shows
        // the network error toast.
        click(edit, R.id.btn_save);
        assertEquals("1003网络异常", latestToast());
    }

    // clicks the view with the id (0: the text's own clickable view) in the row showing the text
    static void tap(View root, String text, int id) {
        View view = find(root, text);
        // With id 0 it climbs to the nearest clickable view, otherwise to the nearest ancestor
        // holding a view with that id. A text that find does not find gives null, and this loop
        // then throws.
        while (id == 0 ? !view.isClickable() : view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        (id == 0 ? view : view.findViewById(id)).performClick();
        // idle lets work posted by the click run before the caller reads the screen.
        idle();
    }

    static View find(View view, String text) {
        // Depth-first in child order, matching the whole text, so the first match in that order is
        // returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // the selector the activity opened picks the row with the text; its result goes back to the activity
    static void pick(Activity from, String text) throws Exception {
        Intent intent = nextStarted(from);
        // The selector is built from the class the intent names and taken through setup, so it is
        // created, started and resumed with that intent.
        Activity selector = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        final RecyclerView rows = (RecyclerView) selector.findViewById(R.id.rv_list);
        idleUntil(() -> texts(rows, 0).contains(text));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row whose texts contain the text is clicked, so more than one matching row
            // means more than one click.
            if (texts(rows.getChildAt(i), 0).contains(text)) {
                rows.getChildAt(i).performClick();
            }
        }
        // The selector's result code and intent go to the opener as the answer to the request made
        // with this intent.
        shadowOf(from).receiveResult(intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle();
    }

    // the texts of the views with the id (any id: 0) under the view, laid out tall enough to show every row
    static List<String> texts(View view, int id) {
        if (view instanceof RecyclerView) {
            // Lists are laid out 480 by 4000 first so their rows exist as children; rows beyond
            // that height may not be read.
            view.measure(0, 0);
            view.layout(0, 0, 480, 4000);
        }
        List<String> out = new ArrayList<>();
        // Id 0 matches every TextView.
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }
}
