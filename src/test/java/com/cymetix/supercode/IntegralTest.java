package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.activity.vip.VipIntegralActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J24 credit points to a member by scanning an integral code. */
public class IntegralTest extends AppTestCase {

    @Test
    public void scannedCodeCreditsAMemberOnce() throws Exception {
        loginOnline("admin", "123456");
        Activity credit = start(VipIntegralActivity.class, new Intent());
        click(credit, R.id.iv_scan);
        Intent scan = nextStarted(credit);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        final Activity scanner = start(CaptureActivity.class, scan);
        HostCamera.show(scanner, "60000000000000001");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scanner.isFinishing();
            }
        });
        shadowOf(credit).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        type(credit, R.id.et_login_name, "13900000001");
        shadowOf(credit).setCurrentFocus(credit.findViewById(R.id.et_login_name)); // the field the user typed in
        click(credit, R.id.btn_submit);
        assertEquals("积分充值成功", latestToast());
        assertEquals("170", ((TextView) credit.findViewById(R.id.tv_remain_integral)).getText().toString());
        assertEquals("170", server.getData().getJSONObject("Members").getJSONArray("Customers")
                .getJSONObject(0).getString("RemainIntegral"));

        for (String code : new String[]{"60000000000000001", "10000000000000105"}) {
            ShadowToast.reset();
            type(credit, R.id.et_integral_code, code);
            click(credit, R.id.btn_submit);
            assertEquals(code.startsWith("6") ? "积分码已使用" : "积分码不存在", latestToast());
        }
        assertEquals(1, server.getData().getJSONObject("Integral").getJSONArray("Records").size());
    }
}
