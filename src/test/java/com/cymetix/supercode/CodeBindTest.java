/*
 * Exercises binding codes to a batch, relating child codes to a parent code, and uploading a bind
 * that was saved while the server was stopped. Outcomes are checked both in the app's dialogs and
 * in the data of the server field inherited from the base case. bindHost walks the bind screen's
 * opening requests by answering the product and batch pickers with fixed entities and then
 * choosing a bind way. scan plays the scanner opened for a result: it shows each code to
 * HostCamera and then hands the scanner's result back. Dialogs are found by their fragment tag
 * after idling until they appear, and codes are looked up by value in the server's Codes array.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.litepal.entity.CodeBind;
import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.request.result.model.ErrorCode;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.activity.ShowBoxActivity;
import com.cymetix.supercode.ui.activity.codebind.CodeBindSettingActivity;
import com.cymetix.supercode.ui.activity.codebind.GenerationBatchBindFragment;
import com.cymetix.supercode.ui.activity.codebind.NumberBindFragment;
import com.cymetix.supercode.ui.activity.codebind.SingleCodeBindFragment;
import com.cymetix.supercode.ui.activity.codebindrelate.CodeRelateSettingActivity;
import com.cymetix.supercode.ui.activity.codebindrelate.SingleCodeRelateFragment;
import com.cymetix.supercode.ui.activity.unupLoad.UnUploadActivity;
import com.cymetix.supercode.ui.activity.unupLoad.UnUploadCodeBindActivity;
import com.cymetix.supercode.ui.fragment.UnUploadSingleCodeFragment;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J12 bind codes to a product batch, J13 relate codes to a parent code, J14 upload what was saved offline. */
public class CodeBindTest extends AppTestCase {

    @Test
    public void bindScannedCodesToABatch() throws Exception {
        loginOnline("admin", "123456");
        CodeBindSettingActivity host = bindHost("单码绑定");
        Fragment single = fragment(host, SingleCodeBindFragment.class);
        // The scan icon opens the scanner for a result, and scan answers that request.
        single.getView().findViewById(R.id.iv_scan).performClick();
        // Of the three codes, the first two bind; the third is reported as already bound to a
        // product.
        scan(host, "10000000000000201", "10000000000000202", "10000000000000104");
        single.getView().findViewById(R.id.btn_un_upload).performClick();
        // The upload first shows a dialog tagged 验证失败; tapping 是 carries the upload on to its
        // result dialog.
        Start.tap(dialog(single.getChildFragmentManager(), "验证失败"), "是");
        View result = dialog(single.getChildFragmentManager(), "码定义结果");
        // The counts match the three scanned codes: two successes and one failure.
        assertNotNull(Start.withText(result, "成功：2条，失败：1条"));
        // The bound codes carry the id and the code of the batch that bindHost handed back.
        assertEquals("PB001", code("10000000000000201").getString("ProductBatchID"));
        assertEquals("DM20260101", code("10000000000000202").getString("ProductBatchCode"));

        Start.tap(result, "查看失败原因");
        // The failure link starts an activity with the error list as a serializable extra; its
        // first entry pairs the failed code with the server's message.
        ErrorCode error = ((List<ErrorCode>) shadowOf(host).getNextStartedActivity().getSerializableExtra("error_list")).get(0);
        assertEquals(Arrays.asList("10000000000000104", "该码已绑定产品"), Arrays.asList(error.getCode(), error.getMsg()));
    }

    @Test
    public void relateChildrenToAParentAndSeeThemInItsHierarchy() throws Exception {
        loginOnline("admin", "123456");
        // Relating starts from the parent: the screen asks for a scan at once, and the code read
        // is shown as the relate code.
        FragmentActivity host = Robolectric.buildActivity(CodeRelateSettingActivity.class, new Intent()).setup().get();
        scan(host, "20000000000000003");
        Fragment single = fragment(host, SingleCodeRelateFragment.class);
        assertEquals("20000000000000003", ((TextView) single.getView().findViewById(R.id.tv_relate_code)).getText().toString());
        single.getView().findViewById(R.id.iv_scan).performClick();
        // Four children are scanned; 104 and 105 end up in the box, as checked at the end, and the
        // other two fail with the two messages below, in that order.
        scan(host, "10000000000000104", "10000000000000105", "10000000000000101", "30000000000000001");
        single.getView().findViewById(R.id.btn_un_upload).performClick();
        Start.tap(dialog(single.getChildFragmentManager(), "验证失败"), "是");
        View result = dialog(single.getChildFragmentManager(), "码定义结果");
        assertNotNull(Start.withText(result, "成功：2条，失败：2条"));
        Start.tap(result, "查看失败原因");
        List<ErrorCode> errors = (List<ErrorCode>) shadowOf(host).getNextStartedActivity().getSerializableExtra("error_list");
        assertEquals(Arrays.asList("该码已关联", "码层级不符，不能关联到箱"), Arrays.asList(errors.get(0).getMsg(), errors.get(1).getMsg()));

        // The box screen loads the parent's children asynchronously, so the test waits for one
        // child and then checks the other.
        ShowBoxActivity box = start(ShowBoxActivity.class, new Intent().putExtra("code", "20000000000000003"));
        idleUntil(() -> Start.withText(box.getWindow().getDecorView(), "10000000000000105") != null);
        assertNotNull(Start.withText(box.getWindow().getDecorView(), "10000000000000104"));
    }

    @Test
    public void aBindSavedWhileTheStandInIsDownUploadsFromUnuploadedData() throws Exception {
        loginOnline("admin", "123456");
        // With the server stopped, the upload fails, and the bind is kept locally as CodeBind
        // rows, two here for the two codes.
        server.stop();
        CodeBindSettingActivity host = bindHost("单码绑定");
        Fragment single = fragment(host, SingleCodeBindFragment.class);
        single.getView().findViewById(R.id.iv_scan).performClick();
        scan(host, "10000000000000201", "10000000000000202");
        single.getView().findViewById(R.id.btn_un_upload).performClick();
        Start.tap(dialog(single.getChildFragmentManager(), "验证失败"), "是");
        // The toast is only awaited as the sign that the failed upload has finished; its text is
        // not checked.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(2, DataSupport.count(CodeBind.class));

        // The new server is assigned back to the field, so code() reads from it.
        server = BackendServer.startAsProxy();
        Activity unUpload = start(UnUploadActivity.class, new Intent());
        idle();
        Start.tap(unUpload.getWindow().getDecorView(), "码绑定");
        // The 码绑定 entry starts the unuploaded bind list, and that list is started with the intent
        // the screen emitted.
        FragmentActivity bindList = start(UnUploadCodeBindActivity.class, shadowOf(unUpload).getNextStartedActivity());
        Fragment saved = fragment(bindList, UnUploadSingleCodeFragment.class);
        // The saved bind loads asynchronously; its row shows the product name and the count of its
        // codes, 2.
        idleUntil(() -> Start.withText(saved.getView(), "产品：有机大米") != null);
        assertEquals("2", ((TextView) saved.getView().findViewById(R.id.tv_codes)).getText().toString());
        saved.getView().findViewById(R.id.btn_un_upload).performClick();
        Start.tap(dialog(saved.getChildFragmentManager(), "验证失败"), "是");
        Start.tap(dialog(saved.getChildFragmentManager(), "码定义结果"), "确定");
        assertEquals("PB001", code("10000000000000202").getString("ProductBatchID"));
        // After a successful upload, the local CodeBind rows are gone.
        assertEquals(0, DataSupport.count(CodeBind.class));
    }

    @Test
    public void rangeAndRefusalRules() throws Exception {
        loginOnline("admin", "123456");
        CodeBindSettingActivity host = bindHost("号段绑定");
        Fragment number = fragment(host, NumberBindFragment.class);
        List<String> refusals = new java.util.ArrayList<>();
        // Three ranges, each refused by a toast: both codes empty, a ten-character start code
        // against a seventeen-character end, and a start above the end.
        String[][] ranges = {{"", ""}, {"1000000000", "10000000000000203"}, {"10000000000000203", "10000000000000201"}};
        for (String[] range : ranges) {
            // Each range is reset first, so that each refusal read is that range's own toast.
            ShadowToast.reset();
            type(number, range[0], range[1]);
            refusals.add(latestToast());
        }
        assertEquals(Arrays.asList("请输入起始码和结束码", "起始码格式不正确", "起始码不能大于结束码"), refusals);
        // The codes 201 through 2201 make 2201 − 201 + 1 = 2001 codes, beyond the limit, so this
        // refusal comes as a result dialog rather than a toast.
        type(number, "10000000000000201", "10000000000002201"); // the stand-in binds at most 1000 codes at once
        View tooLong = dialog(number.getChildFragmentManager(), "码定义结果");
        assertNotNull(Start.withText(tooLong, "号段不能超过1000个码"));
        Start.tap(tooLong, "继续");
        // The codes 201 through 203 make three codes: 203 gets the batch id, while 204, just past
        // the end, keeps none.
        type(number, "10000000000000201", "10000000000000203");
        assertNotNull(Start.withText(dialog(number.getChildFragmentManager(), "码定义结果"), "定义成功"));
        assertEquals("PB001", code("10000000000000203").getString("ProductBatchID"));
        assertEquals(null, code("10000000000000204").getString("ProductBatchID"));

        ShadowToast.reset();
        // The generation-batch way refuses to save until a batch has been chosen.
        fragment(host, GenerationBatchBindFragment.class).getView().findViewById(R.id.btn_save).performClick();
        assertEquals("请选择生码批次", latestToast());
    }

    @Test
    public void aRangeOfThirtySixCharacterCodesIsCompared() throws Exception {
        loginOnline("admin", "123456");
        Fragment number = fragment(bindHost("号段绑定"), NumberBindFragment.class);
        // Both codes have thirty-six digits, far more than a long can hold, and differ only in the
        // last digit (1 against 0), so the refusal requires the whole value to be compared.
        type(number, "100000000000000012345678901234567891", "100000000000000012345678901234567890");
        assertEquals("起始码不能大于结束码", latestToast());
    }

    // opens the bind screen: it asks for the product and the batch (handed back as their lists would), then the way
    private CodeBindSettingActivity bindHost(String way) throws Exception {
        // Starting the screen requests the product picker for a result; each request is answered
        // with RESULT_OK and a fixed entity, product first and then batch, in the order the screen
        // asks.
        CodeBindSettingActivity host = start(CodeBindSettingActivity.class, new Intent());
        Product product = new Product();
        product.setProductID("P001");
        product.setProductName("有机大米");
        Batch batch = new Batch();
        batch.setProductBatchID("PB001");
        batch.setProductBatchCode("DM20260101");
        Intent products = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(products, Activity.RESULT_OK, new Intent().putExtra("product", product));
        Intent batches = shadowOf(host).getNextStartedActivityForResult().intent;
        // The batch request must carry the chosen product's id.
        assertEquals("P001", batches.getStringExtra("product_id"));
        shadowOf(host).receiveResult(batches, Activity.RESULT_OK, new Intent().putExtra("ProductBatch", batch));
        // Tapping a way in the bind_way dialog shows its fragment; idle lets that happen before
        // callers look the fragment up.
        Start.tap(dialog(host.getSupportFragmentManager(), "bind_way"), way);
        idle();
        return host;
    }

    // the scanner the screen opened reads the codes, then hands them back
    private static void scan(FragmentActivity host, String... codes) throws Exception {
        // The host's latest request for a result is taken as the scanner's, and building
        // CaptureActivity with its intent runs the real capture code.
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, next.intent).setup();
        Activity scanner = controller.get();
        TextView count = (TextView) scanner.findViewById(R.id.tv_capture_count);
        for (int i = 0; i < codes.length; i++) {
            HostCamera.show(scanner, codes[i]);
            // For example, after the second code the counter must start with 已扫描 2 个; the wait
            // also ends if the scanner has already finished.
            String scanned = "已扫描 " + (i + 1) + " 个";
            idleUntil(() -> scanner.isFinishing() || count.getText().toString().startsWith(scanned));
        }
        // A scanner that finished on its own already holds its result, so the done button is only
        // clicked when it has not.
        if (!scanner.isFinishing()) {
            click(scanner, R.id.btn_capture_done);
        }
        // The scanner is taken through pause, stop and destroy before its result code and intent
        // are delivered to the host under the original request.
        controller.pause().stop().destroy();
        shadowOf(host).receiveResult(next.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    /**
     * The start and end codes are set and save is pressed; the caller then reads the toast or the
     * dialog that follows.
     */
    private static void type(Fragment number, String start, String end) {
        ((TextView) number.getView().findViewById(R.id.et_start_code)).setText(start);
        ((TextView) number.getView().findViewById(R.id.et_end_code)).setText(end);
        number.getView().findViewById(R.id.btn_save).performClick();
    }

    /**
     * Returns the first fragment of the given class among the activity's support fragments, or
     * null when there is none; child fragments are not searched.
     */
    private static Fragment fragment(FragmentActivity host, Class<? extends Fragment> cls) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Waits until a fragment with the tag exists, then returns its dialog's decor view for text
     * lookups; a fragment under that tag that is not a DialogFragment fails the cast.
     */
    private static View dialog(FragmentManager fm, String tag) throws Exception {
        idleUntil(() -> fm.findFragmentByTag(tag) != null);
        return ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * Returns the first object in the server's Codes array whose Code equals the value; a value
     * that is missing makes get() throw NoSuchElementException.
     */
    private JSONObject code(String value) {
        return server.getData().getJSONArray("Codes").stream().map(o -> (JSONObject) o)
                .filter(c -> value.equals(c.getString("Code"))).findFirst().get();
    }
}
