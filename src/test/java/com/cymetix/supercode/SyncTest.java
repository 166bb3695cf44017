/*
 * Drives the 同步 action of the main screen's 工作台 fragment against the test server, then checks what
 * lands in the LitePal tables and what the online and offline homes list. The sync helper clicks
 * the sync button and answers the 切换至在线 confirmation through startSync. It then waits for the 同步
 * progress fragment to appear and go away, and after that until every table's stored update time
 * is no earlier than the click. Tests change or delete server rows between two syncs to check
 * incremental updates, and stop the server to check the error state.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymetix.supercode.litepal.dao.UpdateTimeDao;
import com.cymetix.supercode.litepal.entity.CameraDevice;
import com.cymetix.supercode.litepal.entity.Org;
import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.litepal.entity.node.ConfigText;
import com.cymetix.supercode.litepal.entity.node.TraceNodeConfig;
import com.cymetix.supercode.ui.activity.MainActivity;
import com.cymetix.supercode.ui.activity.MainOffActivity;
import com.cymetix.supercode.ui.activity.batch.NodeConfigDetailsActivity;
import com.cymetix.supercode.ui.activity.trace.node.TraceNodesActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3: sync the master tables for offline work; the offline home shows them. */
public class SyncTest extends AppTestCase {

    @Test
    public void firstSyncStoresTheTablesAndTheHomesListTheProducts() throws Exception {
        FragmentActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        Fragment work = sync(main);
        assertEquals(2, DataSupport.count(Product.class));
        assertEquals(3, DataSupport.count(Org.class));
        assertEquals(3, DataSupport.count(TraceNodeConfig.class));
        assertEquals(2, DataSupport.count(CameraDevice.class));
        assertEquals("我的产品", ((TextView) work.getView().findViewById(R.id.tv_bottom)).getText().toString());
        // With more than one product the home lists products as "(code)name" rows; the one-product
        // case below lists trace nodes instead.
        assertEquals(Arrays.asList("(CY002)高山茶叶", "(DM001)有机大米"), rows(work.getView().findViewById(R.id.rv_list)));
        eachRowOpens(main, work.getView().findViewById(R.id.rv_list), R.id.tv_common, TraceNodesActivity.class);

        // The offline home is started with the same credentials and must list the two products the
        // sync stored.
        FragmentActivity offline = start(MainOffActivity.class,
                new Intent().putExtra("username", "admin").putExtra("password", "123456"));
        idle();
        assertEquals(2, rows(offline.findViewById(R.id.rv_list)).size());
    }

    @Test
    public void secondSyncTakesOnlyTheChangesAndDeletions() throws Exception {
        FragmentActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        sync(main);
        // Between the two syncs the server renames P002 and deletes one camera device and one
        // config text; the second sync must apply exactly these.
        server.changeRow("OfflineGetProductList", "ProductID", "P002", "ProductName", "明前绿茶");
        server.deleteRow("OfflineGetCameraDeviceList", "DeviceID", "D02");
        server.deleteRow("OfflineGetProductTraceNodeConfigText", "FieldID", "F04");
        sync(main);
        // the delete records are applied on a thread of their own, which may end after the dialog has closed
        idleUntil(() -> DataSupport.count(CameraDevice.class) == 1 && DataSupport.count(ConfigText.class) == 0);
        assertEquals("明前绿茶", DataSupport.where("productid = ?", "P002").find(Product.class).get(0).getProductName());
        // P001 was not changed on the server, so its stored name must stay as the first sync left
        // it.
        assertEquals("有机大米", DataSupport.where("productid = ?", "P001").find(Product.class).get(0).getProductName());
        assertEquals(1, DataSupport.count(CameraDevice.class));
        assertEquals(0, DataSupport.count(ConfigText.class));
    }

    @Test
    public void withOneProductLeftAfterASyncTheHomeListsItsTraceNodes() throws Exception {
        FragmentActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        sync(main);
        // Deleting P002 leaves one product, which switches the home from a product list to that
        // product's trace nodes.
        server.deleteRow("OfflineGetProductList", "ProductID", "P002");
        Fragment work = sync(main);
        assertEquals(1, DataSupport.count(Product.class));
        assertEquals("溯源节点", ((TextView) work.getView().findViewById(R.id.tv_bottom)).getText().toString());
        assertEquals(Arrays.asList("播种", "收割"), rows(work.getView().findViewById(R.id.rv_list), R.id.tv_node_name));
        eachRowOpens(main, work.getView().findViewById(R.id.rv_list), R.id.tv_node_name, NodeConfigDetailsActivity.class);
    }

    @Test
    public void syncWithTheBackendDownShowsTheErrorAndKeepsTheData() throws Exception {
        FragmentActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        sync(main);
        // With the server stopped, startSync is used instead of sync: no update times get stored,
        // so the last wait in sync would never be met.
        server.stop();
        final Fragment work = startSync(main);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return work.getView().findViewById(R.id.stateview_textView).isShown();
            }
        });
        TextView error = (TextView) work.getView().findViewById(R.id.stateview_textView);
        assertTrue(error.getText().toString(), error.getText().toString().contains("网络异常"));
        // The failed sync must leave the two products from the first sync in place.
        assertEquals(2, DataSupport.count(Product.class));
    }

    // the texts of the list's product rows
    private static List<String> rows(View list) throws Exception {
        // Product rows carry their text in tv_common.
        return rows(list, R.id.tv_common);
    }

    // the rows the list shows once the home has loaded them
    private static List<String> rows(View list, int textId) throws Exception {
        final RecyclerView recycler = (RecyclerView) list;
        // The wait is met only once the adapter has at least two items; every caller expects two
        // rows, so a one-row list would never satisfy it.
        idleUntil(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 1);
        // The list is measured and laid out by hand so its rows exist as child views before they
        // are read; a 2000-pixel height leaves room for the rows the tests expect.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = (TextView) recycler.getChildAt(i).findViewById(textId);
            // Children without a view of that id are skipped, so only rows of the wanted kind are
            // counted.
            if (text != null) {
                rows.add(text.getText().toString());
            }
        }
        return rows;
    }

    // a click on each row of the list opens the screen, which shows without failing
    private static void eachRowOpens(FragmentActivity main, View list, int textId, Class<? extends Activity> screen) throws Exception {
        // No layout is done here, so this must run after rows() has laid out the same list, as
        // both callers do.
        RecyclerView recycler = (RecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (recycler.getChildAt(i).findViewById(textId) != null) {
                recycler.getChildAt(i).performClick();
                // Each click must start exactly the given screen; starting it with that intent
                // makes a crash while opening fail the test.
                Intent next = nextStarted(main);
                assertEquals(screen.getName(), next.getComponent().getClassName());
                start(screen, next);
            }
        }
    }

    private static Fragment startSync(FragmentActivity main) {
        idle();
        // idle comes first so pending fragment work has run before the 工作台 fragment is looked up
        // by its tag.
        Fragment work = main.getSupportFragmentManager().findFragmentByTag("工作台");
        work.getView().findViewById(R.id.ll_syn).performClick();
        // The sync asks for confirmation before it starts; the dialog lives in the workbench
        // fragment's child manager.
        confirm(work.getChildFragmentManager(), "切换至在线");
        return work;
    }

    // the times each table's save stores: the next sync asks for what changed after them
    private static final String[] SYNC_TIMES = {UpdateTimeDao.PRODUCT_TIME, UpdateTimeDao.PRODUCT_BATCH_TIME, UpdateTimeDao.ORG_TIME,
            UpdateTimeDao.USER_TIME, UpdateTimeDao.PLOT_TIME, UpdateTimeDao.INPUTS_TIME, UpdateTimeDao.DEVICE_TIME,
            UpdateTimeDao.TRACE_NODE_CONFIG_TIME, UpdateTimeDao.GENERATE_BATCH_TIME, UpdateTimeDao.CONFIG_DATE_TIME_TIME,
            UpdateTimeDao.CONFIG_IMAGE_TIME, UpdateTimeDao.CONFIG_OPTION_TIME, UpdateTimeDao.CONFIG_TEXT_TIME};

    // clicks 同步 and waits until its progress dialog closes and the server's time is stored for every table
    static Fragment sync(FragmentActivity main) throws Exception {
        // The string compareTo at the end orders times correctly only while both sides use this
        // fixed-width, year-first format.
        final String clicked = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        final Fragment work = startSync(main);
        // Waiting first for the 同步 dialog to appear keeps the next wait from passing at once,
        // before the dialog was ever shown.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return work.getChildFragmentManager().findFragmentByTag("同步") != null;
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return work.getChildFragmentManager().findFragmentByTag("同步") == null;
            }
        });
        final UpdateTimeDao times = new UpdateTimeDao();
        // A table whose time is still the earlier sync's value, or null because it was never
        // saved, keeps the wait going.
        idleUntil(() -> Arrays.stream(SYNC_TIMES).allMatch(key -> times.getTime(key) != null && times.getTime(key).compareTo(clicked) >= 0));
        return work;
    }
}
