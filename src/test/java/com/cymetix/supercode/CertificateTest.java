/*
 * Drives the certificate screens end to end: a logged-in user opens the certificate hub, adds a
 * card, fills its five text rows, picks the paired printer from the printer list and prints. The
 * printed label is checked through the labels LPAPI recorded, and the saved record is checked
 * through PrintRecordDao and the hub's print tab. HostBluetooth.install runs before any printer
 * screen opens, since discovery and the connection both use the paired device it sets up. The
 * second test checks both refusals: when no printer has been chosen, and when the printer has lost
 * its connection because Bluetooth went off.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetix.supercode.litepal.dao.PrintRecordDao;
import com.cymetix.supercode.ui.activity.hegezheng.PrintRecord;
import com.cymetix.supercode.ui.activity.hegezheng.PrinterListActivity;
import com.cymetix.supercode.ui.activity.hegezheng.QualifyCardActivity;
import com.cymetix.supercode.ui.activity.hegezheng.QualifyCardEditActivity;
import com.dothantech.lpapi.LPAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 quality certificates: fill one in, choose the paired Bluetooth printer, print it and see its print record. */
public class CertificateTest extends AppTestCase {

    @Test
    public void certificatePrintsOnThePairedPrinterAndIsRecorded() throws Exception {
        loginOnline("admin", "123456");
        HostBluetooth.install();
        Activity hub = start(QualifyCardActivity.class, new Intent().putExtra("function_str", "合格证"));
        click(hub, R.id.btn_add);
        // The edit screen is built through a controller rather than start(), so that its lifecycle
        // can be driven to destroy further down, which is what closes its printer connection.
        ActivityController<QualifyCardEditActivity> screen = Robolectric.buildActivity(QualifyCardEditActivity.class, nextStarted(hub)).setup();
        Activity card = screen.get();
        // The values go into the first five rows in order: product, quantity, origin, producer and
        // contact, which is the order the label lines are checked in below.
        fill(card, "有机大米", "10公斤", "东山村", "张三农场", "13800000000");
        click(card, R.id.ll_printer);
        final TextView printer = (TextView) card.findViewById(R.id.tv_printer);
        choosePrinter(card, HostBluetooth.PRINTER_NAME);
        // The connection comes up asynchronously, and the field only gains the connected suffix
        // once it does; printing before this would hit the not-connected refusal.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return printer.getText().toString().endsWith("（已连接）");
            }
        });
        click(card, R.id.btn_print);
        assertEquals("打印成功", latestToast());

        // The label must be 50 by 40, and only its first six texts are compared: the title, then
        // each filled value behind its label.
        LPAPI.Label label = LPAPI.printedLabels().get(0);
        assertEquals(50, label.width, 0);
        assertEquals(40, label.height, 0);
        assertEquals(Arrays.asList("食用农产品合格证", "产品名称：有机大米", "数量（重量）：10公斤", "产地：东山村", "生产者：张三农场",
                "联系方式：13800000000"), label.texts.subList(0, 6));
        // findPage(20, 1) reads the first page of up to 20 records, and the print just made is
        // expected at index 0.
        List<PrintRecord> records = new PrintRecordDao().findPage(20, 1);
        assertEquals("有机大米", records.get(0).getProductName());
        assertEquals(HostBluetooth.PRINTER_NAME, records.get(0).getPrinterName());
        // The hub is still alive behind the edit screen, so its print tab can be opened; the row's
        // text joins the same label lines with newlines.
        click(hub, R.id.tv_tab_print);
        String row = ((ListView) hub.findViewById(R.id.lv_list)).getAdapter().getItem(0).toString();
        assertTrue(row, row.startsWith("食用农产品合格证\n产品名称：有机大米"));

        // the screen closes its connection; the next one connects again
        screen.pause().stop().destroy();
        // A fresh edit screen, started without extras, must choose the printer again and reach the
        // connected state after the first screen was destroyed.
        Activity next = start(QualifyCardEditActivity.class, new Intent());
        click(next, R.id.ll_printer);
        choosePrinter(next, HostBluetooth.PRINTER_NAME);
        final TextView nextPrinter = (TextView) next.findViewById(R.id.tv_printer);
        idleUntil(() -> nextPrinter.getText().toString().endsWith("（已连接）"));
        assertEquals(HostBluetooth.PRINTER_NAME + "（已连接）", nextPrinter.getText().toString());
    }

    @Test
    public void printingNeedsAChosenConnectedPrinter() throws Exception {
        loginOnline("admin", "123456");
        HostBluetooth.install();
        Activity card = start(QualifyCardEditActivity.class, new Intent());
        fill(card, "有机大米", "10公斤", "东山村", "张三农场", "13800000000");
        // With the fields filled but no printer chosen, printing is refused by a toast.
        click(card, R.id.btn_print);
        assertEquals("请先选择打印机", latestToast());

        click(card, R.id.ll_printer);
        choosePrinter(card, HostBluetooth.PRINTER_NAME);
        final TextView printer = (TextView) card.findViewById(R.id.tv_printer);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return printer.getText().toString().endsWith("（已连接）");
            }
        });
        // Bluetooth goes off: the printer is disconnected
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Resetting here makes latestToast report this click's toast rather than an earlier one.
        ShadowToast.reset();
        click(card, R.id.btn_print);
        assertEquals("打印机未连接，请重新选择打印机", latestToast());
        // After the refusal, the printer field switches to the not-connected suffix.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return printer.getText().toString().endsWith("（未连接）");
            }
        });
        assertEquals(HostBluetooth.PRINTER_NAME + "（未连接）", printer.getText().toString());
        // Neither refused print produced a label.
        assertTrue(LPAPI.printedLabels().isEmpty());
    }

    /**
     * Each value goes into the et_content field of the ll_lines child at the same position;
     * passing more values than there are rows makes getChildAt return null and the call on it
     * throw.
     */
    private static void fill(Activity card, String... lines) {
        ViewGroup rows = (ViewGroup) card.findViewById(R.id.ll_lines);
        for (int i = 0; i < lines.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_content)).setText(lines[i]);
        }
    }

    // the printer list finds the paired printer over Bluetooth; the user taps it and the list hands it back
    private static void choosePrinter(Activity card, final String name) throws Exception {
        // The card's next started intent must be for PrinterListActivity; the list is started with
        // that intent so that its result can later be delivered back under it.
        Intent open = nextStarted(card);
        assertEquals(PrinterListActivity.class.getName(), open.getComponent().getClassName());
        Activity list = start(PrinterListActivity.class, open);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_list);
        // Each poll measures and lays out the list at 1080 by 1920, so that rows added by
        // discovery become child views that can be counted.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows.measure(0, 0);
                rows.layout(0, 0, 1080, 1920);
                return rows.getChildCount() > 0;
            }
        });
        // Only the first row is checked and tapped; with a single device paired, it has to carry
        // the printer's name.
        assertEquals(name, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_bluetooth_name)).getText().toString());
        rows.getChildAt(0).performClick();
        // The tap must finish the list; its result code and intent are then handed to the card as
        // an activity result for the open intent.
        assertTrue(list.isFinishing());
        shadowOf(card).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }
}
