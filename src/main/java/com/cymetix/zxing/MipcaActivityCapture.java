/*
 * Overrides the decode callback of the newer capture screen so that, unless type is work, a
 * scanned code goes back to the caller as the activity result.
 */
package com.cymetix.zxing;

import android.content.Intent;
import android.os.Bundle;

import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.google.zxing.Result;

import java.util.ArrayList;

/**
 * 旧版的扫码页：与新版扫码（CaptureActivity）同一相机和解码。
 * 工作台打开时（type 为 work）按新版查询扫到的码；其它调用者拿回扫到的码 result
 * （type 为 continue 时是码的列表）
 */
public class MipcaActivityCapture extends CaptureActivity {

    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        String type = getIntent().getStringExtra("type");
        // The text is trimmed. An empty or missing code, like type work, falls to the parent's
        // handling.
        String code = rawResult == null || rawResult.getText() == null ? "" : rawResult.getText().trim();
        if ("work".equals(type) || code.length() == 0) {
            super.handleDecode(rawResult, bundle);
            return;
        }
        Intent data = new Intent();
        // For type continue the code goes back as a one-item list: a scan of " A1 " returns ["A1"]
        // under result.
        if ("continue".equals(type)) {
            ArrayList<String> codes = new ArrayList<>();
            codes.add(code);
            data.putStringArrayListExtra("result", codes);
        } else {
            data.putExtra("result", code);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
