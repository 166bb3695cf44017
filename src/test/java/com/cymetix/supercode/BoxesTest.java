/*
 * Tests boxing codes under a parent code, the packaging hierarchy of boxes and pallets, and a
 * code's ledger, all against the test server's data. scanParentAndChildren runs the scanner screen
 * that the boxing screen opens and feeds its result back, as Android would. dialog and shown wait
 * for a dialog or a text to appear. The refusal test also changes server data mid-flow and stops
 * the server to reach the error paths.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymetix.supercode.request.result.model.ErrorCode;
import com.cymetix.supercode.ui.activity.BookActivity;
import com.cymetix.supercode.ui.activity.BoxingAddActivity;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.activity.ShowBoxActivity;
import com.cymetix.supercode.ui.activity.SingleListActivity;
import com.cymetix.supercode.ui.activity.message.UploadFailedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J10 boxing, J11 the packaging hierarchy of a code, J9 the ledger of a code. */
public class BoxesTest extends AppTestCase {

    @Test
    public void boxTwoCodesUnderABoxAndSeeThemInItsHierarchy() throws Exception {
        loginOnline("admin", "123456");
        BoxingAddActivity boxing = start(BoxingAddActivity.class, new Intent());
        // Scans a box code and then two item codes; submitting reports two successes, no failures
        // and a 1:2 ratio.
        scanParentAndChildren(boxing, "20000000000000003", "10000000000000104", "10000000000000105");
        click(boxing, R.id.btn_un_upload);
        assertNotNull(shown(dialog(boxing, "补标结果"), "成功：2条，失败：0条\n补标后比例1:2"));

        // The box's hierarchy now lists both newly boxed codes.
        ShowBoxActivity box = start(ShowBoxActivity.class, new Intent().putExtra("code", "20000000000000003"));
        assertNotNull(shown(box.getWindow().getDecorView(), "箱标"));
        assertNotNull(shown(box.getWindow().getDecorView(), "10000000000000104"));
        assertNotNull(shown(box.getWindow().getDecorView(), "10000000000000105"));
        ShowBoxActivity pallet = start(ShowBoxActivity.class, new Intent().putExtra("code", "30000000000000001"));
        assertNotNull(shown(pallet.getWindow().getDecorView(), "20000000000000002"));
        // Tapping a box inside a pallet opens a list screen, which is started from the captured
        // intent to check that it is not empty.
        TraceTest.tap(pallet.getWindow().getDecorView(), "20000000000000002", 0);
        SingleListActivity boxed = start(SingleListActivity.class, nextStarted(pallet));
        assertNotNull(shown(boxed.getWindow().getDecorView(), "10000000000000103"));
        assertNull(Start.withText(boxed.getWindow().getDecorView(), "暂无数据"));
    }

    @Test
    public void theLedgerOfAShippedCodeListsItsShipment() throws Exception {
        loginOnline("admin", "123456");
        // The ledger rows are expected with the receiving step first and the shipping step second.
        Activity book = start(BookActivity.class, new Intent().putExtra("code", "10000000000000031"));
        assertNotNull(shown(book.getWindow().getDecorView(), "DM20260101"));
        assertNotNull(shown(book.getWindow().getDecorView(), "[发货出库] 操作人 张管理 将产品从超级码示范企业出库"));
        RecyclerView rows = (RecyclerView) book.findViewById(R.id.rv_book_logistics_detail);
        assertEquals("示范门店", ((TextView) book.findViewById(R.id.tv_end)).getText().toString());
        assertEquals("[收货入库] 操作人 李访客 将产品入库到示范门店", text(rows.getChildAt(0)));
        assertEquals("[发货出库] 操作人 张管理 将产品从超级码示范企业出库", text(rows.getChildAt(1)));
        // A shipped code that has not been received shows the sender with a not-received mark.
        Activity inTransit = start(BookActivity.class, new Intent().putExtra("code", "10000000000000033"));
        assertNotNull(shown(inTransit.getWindow().getDecorView(), "(未收货)超级码示范企业"));
    }

    @Test
    public void boxingRefusesUnknownWrongLayerBoxedAndParentCodesAndReportsLateRefusals() throws Exception {
        loginOnline("admin", "123456");
        BoxingAddActivity boxing = start(BoxingAddActivity.class, new Intent());
        // Only the parent is passed, so the helper returns the still-open scanner without
        // submitting anything.
        Activity scanner = scanParentAndChildren(boxing, "20000000000000002");
        List<String> refusals = new java.util.ArrayList<>();
        // The four codes are an unknown one, a pallet-level one, one already boxed, and the parent
        // itself. Resetting toasts before each scan makes latestToast wait for that scan's own
        // refusal.
        for (String code : new String[]{"99999999999999999", "30000000000000001", "10000000000000101", "20000000000000002"}) {
            ShadowToast.reset();
            HostCamera.show(scanner, code);
            refusals.add(latestToast());
        }
        assertEquals(Arrays.asList("99999999999999999 该码不存在", "30000000000000001 码层级不符，不能装入箱",
                "10000000000000101 该码已装箱", "不能扫描主码"), refusals);
        // Only the first 7 characters, "已扫描 0 个", are compared, so none of the four refused codes
        // was counted.
        assertEquals("已扫描 0 个", ((TextView) scanner.findViewById(R.id.tv_capture_count)).getText().toString().substring(0, 7));

        click(boxing, R.id.btn_un_upload); // no children: nothing is submitted
        idle();
        assertEquals(null, boxing.getSupportFragmentManager().findFragmentByTag("补标结果"));
        // a code boxed elsewhere after its check is refused on submission, with its reason
        scanParentAndChildren(boxing, null, "10000000000000104");
        // The child has already passed its scan check, so it is marked in the server data as boxed
        // under another box.
        server.getData().getJSONArray("Codes").stream().map(o -> (com.alibaba.fastjson.JSONObject) o)
                .filter(c -> "10000000000000104".equals(c.getString("Code"))).findFirst().get().put("ParentCode", "20000000000000001");
        click(boxing, R.id.btn_un_upload);
        Start.tap(dialog(boxing, "补标结果"), "查看失败原因");
        Intent failed = shadowOf(boxing).getNextStartedActivity();
        assertEquals(UploadFailedActivity.class.getName(), failed.getComponent().getClassName());
        ErrorCode error = ((List<ErrorCode>) failed.getSerializableExtra("error_list")).get(0);
        assertEquals(Arrays.asList("10000000000000104", "该码已装箱"), Arrays.asList(error.getCode(), error.getMsg()));

        // With the server stopped, opening a box fails and shows the verification failure dialog.
        server.stop();
        ShowBoxActivity box = start(ShowBoxActivity.class, new Intent().putExtra("code", "20000000000000001"));
        assertNotNull(dialog(box, "验证失败"));
    }

    /**
     * The scanner currently open, kept so that the next call can destroy it before opening a new
     * one.
     */
    private ActivityController<CaptureActivity> open;

    // scans the parent (when given) and the children through the scanner the screen opens; returns the last scanner
    private Activity scanParentAndChildren(BoxingAddActivity boxing, String parent, String... children) throws Exception {
        Activity scanner = null;
        // Step 0 scans the parent and step 1 scans the children; a null parent skips straight to
        // step 1.
        for (int step = parent == null ? 1 : 0; step < 2; step++) {
            if (open != null) {
                open.pause().stop().destroy();
            }
            click(boxing, R.id.tv_saoyisao);
            ShadowActivity.IntentForResult next = shadowOf(boxing).getNextStartedActivityForResult();
            open = Robolectric.buildActivity(CaptureActivity.class, next.intent).setup();
            scanner = open.get();
            TextView count = (TextView) scanner.findViewById(R.id.tv_capture_count);
            String[] codes = step == 0 ? new String[]{parent} : children;
            for (int i = 0; i < codes.length; i++) {
                HostCamera.show(scanner, codes[i]);
                String scanned = "已扫描 " + (i + 1) + " 个";
                // Only child scans wait for the count to read i + 1; the parent scan is not waited
                // for here.
                boolean verify = step == 1;
                idleUntil(() -> !verify || count.getText().toString().startsWith(scanned));
            }
            // With children, the helper waits until all of them report success and then presses
            // done. With none, it returns the open scanner without handing back a result.
            if (step == 1 && children.length > 0) {
                idleUntil(() -> count.getText().toString().contains("成功 " + children.length + " 个"));
                click(scanner, R.id.btn_capture_done);
            } else if (step == 1) {
                return scanner;
            }
            // Once the scanner finishes, its result is given to the boxing screen, and the helper
            // waits for the check mark that shows it was taken.
            idleUntil(scanner::isFinishing);
            shadowOf(boxing).callOnActivityResult(next.requestCode, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            idleUntil(() -> boxing.findViewById(R.id.iv_check).getVisibility() == View.VISIBLE);
        }
        return scanner;
    }

    /**
     * Waits up to about 8 s for the dialog fragment under the tag, then returns its window's root
     * view.
     */
    private static View dialog(FragmentActivity activity, String tag) throws Exception {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * Returns null if the text never appears, which the callers' assertNotNull turns into a
     * failure.
     */
    private static View shown(View root, String text) throws Exception {
        idleUntil(() -> Start.withText(root, text) != null);
        return Start.withText(root, text);
    }

    /**
     * The trimmed state text of one ledger row.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_book_state)).getText().toString().trim();
    }
}
