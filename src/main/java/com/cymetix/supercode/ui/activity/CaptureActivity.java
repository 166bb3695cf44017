/*
 * Camera scanning screen whose behaviour is fixed when it starts. initCaptureViews reads the scan
 * type and any existing code list and maps the type to a Kind, and handleDecode dispatches each
 * decoded code by that Kind. Single-shot kinds return a result or move to another screen at once.
 * Continuous kinds collect codes in scannedCodes; VERIFY also checks each code on the server and
 * files it under successCodes or failedCodes when the request ends. pendingCount stops onDone
 * while checks are outstanding, and busy drops decodes while a lookup is running. Delivery types
 * pass through CaptureDeliveryListActivity before finishWithResult returns the lists.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.Code;
import com.cymetix.supercode.request.impl.CodeAuthenticateRequest;
import com.cymetix.supercode.request.impl.CodeCheckingRequest;
import com.cymetix.supercode.request.result.CodeAuthenticateRespons;
import com.cymetix.supercode.request.result.CodeCheckingRespons;
import com.cymetix.supercode.ui.activity.trace.node.TraceNodesActivity;
import com.cymetix.supercode.ui.base.CaptureBaseActivity;
import com.cymetix.trace.ProductBatchEntity;
import com.google.zxing.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫一扫
 * <p>
 * 调用者用 EXTRA_SCAN_TYPE（即 EXTRA_SCAN_MODE，同一个 extra）传入扫码类型 SCAN_TYPES[i]（即 SCAN_MODES[i]），
 * 用 EXTRA_CODE_LIST 传入已有的码（List&lt;Code&gt;，用于去重或反扫）。没有扫码类型时为首页的扫码查询。
 * <ul>
 * <li>扫一个码就返回：3 网页扫码、10（scanCode）；6 起始码/装箱主码、13 关联起始码（startCode）；7 结束码、14 关联结束码（endCode）</li>
 * <li>连续扫码，点"完成"返回列表：0 发货（逐个验证，成功/失败/全部列表）、4 单码绑定、9 多批次关联、11 单码关联、"boxingadd" 装箱子码（逐个验证）</li>
 * <li>反扫（只收已在列表中的码）：1 发货反扫、5 单码绑定反扫、12 单码关联反扫、"Reverse" 装箱反扫</li>
 * <li>扫码后跳转：2（默认）码查询 → CaptureResultActivity / CaptureExceptionActivity；8 扫码录溯源 → TraceNodesActivity</li>
 * </ul>
 */
public class CaptureActivity extends CaptureBaseActivity {

    /** 扫码类型 */
    public static final String EXTRA_SCAN_TYPE = "scanType";
    /** 扫码模式：与扫码类型是同一个 extra */
    public static final String EXTRA_SCAN_MODE = EXTRA_SCAN_TYPE;
    /** 已有的码列表 List&lt;Code&gt; */
    public static final String EXTRA_CODE_LIST = "codeList";

    /**
     * kindOf, returnCode, collect, onDone and finishWithResult compare against these entries by
     * index. Reordering or inserting entries changes how existing callers' types behave, so new
     * types go at the end.
     */
    public static final String[] SCAN_TYPES = new String[]{
            "deliverScan",              // 0 发货扫码
            "deliverScanBack",          // 1 发货反扫
            "query",                    // 2 码查询（默认）
            "webScan",                  // 3 网页（JS）调用扫码
            "singleCodeBindScan",       // 4 单码绑定扫码
            "singleCodeBindScanBack",   // 5 单码绑定反扫
            "startCode",                // 6 扫描起始码（号段绑定、装箱主码）
            "endCode",                  // 7 扫描结束码
            "traceBatch",               // 8 扫码录溯源
            "multiBatchBind",           // 9 多批次关联
            "scanCode",                 // 10 只把扫到的码带回
            "singleCodeRelateScan",     // 11 单码关联扫码
            "singleCodeRelateScanBack", // 12 单码关联反扫
            "relateStartCode",          // 13 码关联起始码
            "relateEndCode"             // 14 码关联结束码
    };
    /** 扫码模式：与 SCAN_TYPES 是同一组值 */
    public static final String[] SCAN_MODES = SCAN_TYPES;
    /** 装箱：扫描子码 */
    public static final String SCAN_TYPE_BOXING_ADD = Code.BOXING_ADD;
    /** 装箱：反扫 */
    public static final String SCAN_TYPE_REVERSE = "Reverse";

    // 返回给调用者的 extra（与各调用者的 onActivityResult 对应）
    public static final String RESULT_SCAN_CODE = "scanCode";             // CommonWebActivity
    public static final String RESULT_START_CODE = "startCode";           // NumberBindFragment、NumberRelateFragment、BoxingAddActivity
    public static final String RESULT_END_CODE = "endCode";               // NumberBindFragment、NumberRelateFragment
    public static final String RESULT_SINGLE_BIND_SCAN = "singlecode_scan";          // SingleCodeBindFragment
    public static final String RESULT_SINGLE_BIND_SCAN_BACK = "singlecode_scanback"; // SingleCodeBindFragment
    public static final String RESULT_RELATE_SCAN = "scan";               // SingleCodeRelateFragment
    public static final String RESULT_RELATE_SCAN_BACK = "scanBack";      // SingleCodeRelateFragment
    public static final String RESULT_BATCH = "batch_result";             // BatchsMultSelectorToBindActivity
    // 发货/装箱的列表与 CaptureDeliveryListActivity、DeliverGoodsActivity 的 key 相同
    public static final String RESULT_SUCCESS_LIST = CaptureDeliveryListActivity.successListKey;
    public static final String RESULT_FAILED_LIST = CaptureDeliveryListActivity.failedListKey;
    public static final String RESULT_ALL_LIST = CaptureDeliveryListActivity.allListKey;
    public static final String RESULT_SCAN_BACK = CaptureDeliveryListActivity.scanBackKey;

    /**
     * onActivityResult reacts only to this request code combined with RESULT_OK.
     */
    private static final int REQUEST_DELIVERY_LIST = 1;
    /**
     * Pause before decoding resumes after a decode is ignored for being empty or arriving while
     * busy.
     */
    private static final long RESCAN_DELAY_MS = 1000L;

    /**
     * kindOf assigns each scan type string one of these kinds; any string it does not list becomes
     * QUERY.
     */
    private enum Kind {
        QUERY,        // 查询后跳转到结果页
        TRACE_BATCH,  // 查询批次后录溯源
        RETURN_ONE,   // 扫一个码就返回
        COLLECT,      // 连续扫码
        VERIFY,       // 连续扫码，每个码到服务器验证
        SCAN_BACK     // 反扫
    }

    private String scanType;
    private Kind kind;
    /**
     * Stays empty when the caller passes no list, so duplicates are then checked only against this
     * session's scans.
     */
    private List<Code> existingCodes = new ArrayList<>();
    /**
     * Every code accepted this session, in scan order. For VERIFY it also holds codes still
     * pending and delivery failures; onVerified removes boxing-add failures.
     */
    private final ArrayList<Code> scannedCodes = new ArrayList<>();
    private final ArrayList<Code> successCodes = new ArrayList<>();
    private final ArrayList<Code> failedCodes = new ArrayList<>();
    /**
     * Raised in verify before posting and lowered in onVerified, so it counts checks that have not
     * finished.
     */
    private int pendingCount;
    // 正在查询扫到的码，期间不处理新的扫码结果
    private boolean busy;
    /**
     * Flips only after turnOnFlash or turnOffFlash returns without throwing.
     */
    private boolean flashOn;

    private View scanLine;
    private TextView tvFlash;
    private TextView tvCount;

    /**
     * 由 CaptureBaseActivity.onCreate 调用
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void initCaptureViews() {
        Intent intent = getIntent();
        scanType = intent.getStringExtra(EXTRA_SCAN_TYPE);
        // TextUtils.isEmpty catches both null and "", so kindOf and the scanType.equals calls
        // never see null.
        if (TextUtils.isEmpty(scanType)) {
            scanType = SCAN_TYPES[2];
        }
        Serializable list = intent.getSerializableExtra(EXTRA_CODE_LIST);
        // The instanceof test covers both a missing extra (null) and a value that is not a List.
        if (list instanceof List) {
            existingCodes = (List<Code>) list;
        }
        kind = kindOf(scanType);

        setContentView(R.layout.activity_capture);
        setTitle(R.string.capture_title);

        // Passes this screen's views to CaptureBaseActivity through its setters. The scan-line
        // view is also kept here for the animation started in onResume.
        setCaptureActivity(this);
        setRelativeLayout((RelativeLayout) findViewById(R.id.rl_capture_container));
        setSurfaceView((SurfaceView) findViewById(R.id.sv_capture_preview));
        setFrameLayout((FrameLayout) findViewById(R.id.fl_capture_crop));
        scanLine = findViewById(R.id.iv_capture_scan_line);
        setImageView((ImageView) scanLine);

        TextView tvHint = (TextView) findViewById(R.id.tv_capture_hint);
        // Scan-back kinds accept only codes already in the caller's list, so they show a different
        // hint.
        tvHint.setText(kind == Kind.SCAN_BACK ? R.string.capture_hint_scan_back : R.string.capture_hint);

        tvFlash = (TextView) findViewById(R.id.tv_capture_flash);
        tvFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlash();
            }
        });

        LinearLayout llBottom = (LinearLayout) findViewById(R.id.ll_capture_bottom);
        tvCount = (TextView) findViewById(R.id.tv_capture_count);
        // The count and Done bar appear only for kinds that gather several codes, because the
        // other kinds end on their first code.
        boolean continuous = kind == Kind.COLLECT || kind == Kind.VERIFY || kind == Kind.SCAN_BACK;
        llBottom.setVisibility(continuous ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_capture_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        // Shows the starting count of 0. Calls made before tvCount was assigned did nothing
        // because of the null check.
        updateCount();
    }

    /**
     * The order of tests decides the kind. For example, relateStartCode (index 13) is RETURN_ONE,
     * and traceBatch (index 8) is TRACE_BATCH.
     */
    private static Kind kindOf(String type) {
        if (type.equals(SCAN_TYPES[3]) || type.equals(SCAN_TYPES[6]) || type.equals(SCAN_TYPES[7])
                || type.equals(SCAN_TYPES[10]) || type.equals(SCAN_TYPES[13]) || type.equals(SCAN_TYPES[14])) {
            return Kind.RETURN_ONE;
        }
        if (type.equals(SCAN_TYPES[0]) || type.equals(SCAN_TYPE_BOXING_ADD)) {
            return Kind.VERIFY;
        }
        if (type.equals(SCAN_TYPES[4]) || type.equals(SCAN_TYPES[9]) || type.equals(SCAN_TYPES[11])) {
            return Kind.COLLECT;
        }
        if (type.equals(SCAN_TYPES[1]) || type.equals(SCAN_TYPES[5]) || type.equals(SCAN_TYPES[12])
                || type.equals(SCAN_TYPE_REVERSE)) {
            return Kind.SCAN_BACK;
        }
        if (type.equals(SCAN_TYPES[8])) {
            return Kind.TRACE_BATCH;
        }
        // Anything not matched above, index 2 included, falls through to a code lookup.
        return Kind.QUERY;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on each resume, so the animation runs again after returning from another
        // screen.
        setScanLineAnimation(scanLine);
    }

    /**
     * 解码成功（CaptureActivityHandler 在主线程调用）
     *
     * @param rawResult 识别结果
     * @param bundle    附加数据（可为 null）
     */
    public void handleDecode(Result rawResult, Bundle bundle) {
        // A null result or text becomes empty, and trimming means a decode of only whitespace is
        // ignored like an empty one.
        String code = rawResult == null || rawResult.getText() == null ? "" : rawResult.getText().trim();
        // busy is set only by authenticate, so only QUERY and TRACE_BATCH drop further decodes
        // while a lookup is running.
        if (busy || code.length() == 0) {
            restartPreviewDelayed(RESCAN_DELAY_MS);
            return;
        }
        // 提示音、震动，1 秒后继续扫描
        restartAfterScan();
        switch (kind) {
            case RETURN_ONE:
                returnCode(code);
                break;
            case COLLECT:
                collect(code);
                break;
            case VERIFY:
                // Only a newly added code is checked; a duplicate returns null and sends no
                // request.
                Code added = collect(code);
                if (added != null) {
                    verify(added);
                }
                break;
            case SCAN_BACK:
                scanBack(code);
                break;
            // Both kinds share the same lookup, and onAuthenticated branches on kind when the
            // response arrives.
            case TRACE_BATCH:
            case QUERY:
                authenticate(code);
                break;
        }
    }

    /**
     * The code always goes under RESULT_SCAN_CODE; start and end types also put it under their own
     * key. For example, type relateEndCode (index 14) returns the code under both endCode and
     * scanCode.
     */
    private void returnCode(String code) {
        Intent data = new Intent();
        String key = RESULT_SCAN_CODE;
        if (scanType.equals(SCAN_TYPES[6]) || scanType.equals(SCAN_TYPES[13])) {
            key = RESULT_START_CODE;
        } else if (scanType.equals(SCAN_TYPES[7]) || scanType.equals(SCAN_TYPES[14])) {
            key = RESULT_END_CODE;
        }
        data.putExtra(key, code);
        data.putExtra(RESULT_SCAN_CODE, code);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 加入扫码列表（已有或已扫过的码不重复加入）
     *
     * @return 新加入的码，重复时为 null
     */
    private Code collect(String code) {
        // A code the caller passed in EXTRA_CODE_LIST is rejected with the already-scanned toast,
        // even the first time it is scanned here.
        if (containsCode(existingCodes, code) || containsCode(scannedCodes, code)) {
            ToastUtils.show(getContext(), getString(R.string.capture_code_scanned, code));
            return null;
        }
        // Boxing refuses the parent code as its own child. If parentcode is absent, getStringExtra
        // gives null, equals(null) is false, and no code is refused.
        if (scanType.equals(SCAN_TYPE_BOXING_ADD) && code.equals(getIntent().getStringExtra("parentcode"))) {
            ToastUtils.show(getContext(), getString(R.string.capture_code_is_parent));
            return null;
        }
        Code item = newCode(code);
        // Multi-batch binding tags each code with the product_id extra, or with "" when the extra
        // is absent, so the field is never null.
        if (scanType.equals(SCAN_TYPES[9])) {
            String productId = getIntent().getStringExtra("product_id");
            item.setProductID(productId == null ? "" : productId);
        }
        scannedCodes.add(item);
        updateCount();
        return item;
    }

    private void scanBack(String code) {
        // This check comes first, so a code outside the list gets the not-in-list toast even when
        // it is scanned twice.
        if (!containsCode(existingCodes, code)) {
            ToastUtils.show(getContext(), getString(R.string.capture_code_not_in_list, code));
            return;
        }
        if (containsCode(scannedCodes, code)) {
            ToastUtils.show(getContext(), getString(R.string.capture_code_scanned, code));
            return;
        }
        scannedCodes.add(newCode(code));
        updateCount();
    }

    /**
     * 到服务器验证码（CodeChecking）：发货验证物流码，装箱验证子码的层级
     */
    private void verify(final Code code) {
        // Counted before the request is posted, so onDone waits for it even if Done is tapped at
        // once.
        pendingCount++;
        updateCount();
        CodeCheckingRequest<CodeCheckingRespons> request = new CodeCheckingRequest<CodeCheckingRespons>() {
            @Override
            public void onLogicSuccess(CodeCheckingRespons response) {
                super.onLogicSuccess(response);
                code.setVerifiedStatus(1);
            }

            @Override
            public void onLogicFailure(CodeCheckingRespons response) {
                super.onLogicFailure(response);
                code.setVerifiedStatus(0);
                code.setFailedMessage(response.getError());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                code.setVerifiedStatus(0);
                code.setFailedMessage(TextUtils.isEmpty(msg) ? getString(R.string.capture_network_error) : msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // If neither the success nor the failure callback set the status to 1 or 0, the
                // code is marked failed with a generic message.
                if (code.getVerifiedStatus() != 1 && code.getVerifiedStatus() != 0) {
                    code.setVerifiedStatus(0);
                    code.setFailedMessage(getString(R.string.capture_verify_failed));
                }
                // Called only from onFinish, so each request is counted out when it ends, whatever
                // its outcome.
                onVerified(code);
            }
        };
        request.setCode(code.getCode());
        request.setLoginName(PreferencesUtils.getString(getApplicationContext(), "UserName"));
        // Boxing checks the code as a child at the layer passed in codeLayer. Delivery sends only
        // the code and the login name.
        if (scanType.equals(SCAN_TYPE_BOXING_ADD)) {
            request.setCodeType(CodeCheckingRequest.CODETYPE_CHILD);
            request.setCodeLayer(getIntent().getStringExtra("codeLayer"));
        }
        request.post(new RequestParams(this));
    }

    private void onVerified(Code code) {
        pendingCount--;
        if (code.getVerifiedStatus() == 1) {
            successCodes.add(code);
        } else if (scanType.equals(SCAN_TYPE_BOXING_ADD)) {
            // 装箱只带回验证成功的子码，失败的码可以重新扫描
            scannedCodes.remove(code);
            ToastUtils.show(getContext(), code.getCode() + " " + code.getFailedMessage());
        } else {
            // Delivery keeps its failures so the list screen and the caller can show them.
            failedCodes.add(code);
        }
        updateCount();
        // 通知正在显示的发货扫码列表
        Intent broadcast = new Intent(CaptureDeliveryListActivity.deliverReceiverAction);
        // setPackage limits the broadcast to this app. Every finished check is sent with its Code
        // under the extra code, pass or fail.
        broadcast.setPackage(getPackageName());
        broadcast.putExtra("code", code);
        sendBroadcast(broadcast);
    }

    /**
     * 码查询（CodeAuthenticate）：默认跳到扫码结果页；扫码录溯源时打开码所属批次的溯源节点
     */
    private void authenticate(final String code) {
        // Set before posting and cleared in onFinish, so decodes are dropped until the lookup ends
        // whatever its outcome.
        busy = true;
        CodeAuthenticateRequest<CodeAuthenticateRespons> request = new CodeAuthenticateRequest<CodeAuthenticateRespons>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onLogicSuccess(CodeAuthenticateRespons response) {
                super.onLogicSuccess(response);
                onAuthenticated(code, response.getData());
            }

            @Override
            public void onLogicFailure(CodeAuthenticateRespons response) {
                super.onLogicFailure(response);
                // In QUERY a logic failure opens the exception page with the code and, if present,
                // the server message on a second line. In TRACE_BATCH it only shows a toast and
                // the screen stays open.
                if (kind == Kind.QUERY) {
                    showException(TextUtils.isEmpty(response.getError()) ? code : code + "\n" + response.getError());
                } else {
                    ToastUtils.show(getContext(), TextUtils.isEmpty(response.getError())
                            ? getString(R.string.capture_no_batch) : response.getError());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A network failure only shows a toast in either kind, and the camera screen stays
                // open.
                ToastUtils.show(getContext(), getString(R.string.capture_network_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
                busy = false;
            }
        };
        request.setCode(code);
        request.post(new RequestParams(this));
    }

    private void onAuthenticated(String code, CodeAuthenticateRespons.Data data) {
        if (kind == Kind.TRACE_BATCH) {
            // Tracing needs a batch id. The four batch fields are copied into a one-element list
            // and passed to TraceNodesActivity under EditMode.kEditData.
            if (data == null || TextUtils.isEmpty(data.getProductBatchID())) {
                ToastUtils.show(getContext(), getString(R.string.capture_no_batch));
                return;
            }
            ProductBatchEntity batch = new ProductBatchEntity();
            batch.setProductBatchID(data.getProductBatchID());
            batch.setProductBatchCode(data.getProductBatchCode());
            batch.setProductID(data.getProductID());
            batch.setProductName(data.getProductName());
            ArrayList<ProductBatchEntity> batches = new ArrayList<>();
            batches.add(batch);
            Intent intent = new Intent(getContext(), TraceNodesActivity.class);
            intent.putExtra(EditMode.kEditData, batches);
            startActivity(intent);
            finish();
            return;
        }
        // In QUERY, a success with no data is treated like an unknown code and shown on the
        // exception page.
        if (data == null) {
            showException(code);
            return;
        }
        Intent intent = new Intent(getContext(), CaptureResultActivity.class);
        intent.putExtra(CaptureResultActivity.captureResultExtra, data);
        intent.putExtra(CaptureResultActivity.codeExtra, code);
        startActivity(intent);
        finish();
    }

    /**
     * 不是本系统的码：显示扫到的内容
     */
    private void showException(String content) {
        Intent intent = new Intent(getContext(), CaptureExceptionActivity.class);
        intent.putExtra(CaptureExceptionActivity.RESULT_KEY, content);
        startActivity(intent);
        // Finishing removes the camera from the back stack, so Back on the exception page returns
        // to the caller.
        finish();
    }

    /**
     * 完成：把扫到的码带回调用者（发货先进入扫码列表确认）
     */
    private void onDone() {
        // Done with nothing scanned closes without setResult, so the caller receives
        // RESULT_CANCELED.
        if (scannedCodes.isEmpty()) {
            finish();
            return;
        }
        // Waiting until no check is pending means the lists handed on are final.
        if (pendingCount > 0) {
            ToastUtils.show(getContext(), getString(R.string.capture_verifying));
            return;
        }
        // Delivery and delivery scan-back go through the list screen first. Its RESULT_OK arrives
        // in onActivityResult, which then calls finishWithResult.
        if (scanType.equals(SCAN_TYPES[0]) || scanType.equals(SCAN_TYPES[1])) {
            boolean back = scanType.equals(SCAN_TYPES[1]);
            Intent intent = new Intent(getContext(), CaptureDeliveryListActivity.class);
            intent.putExtra(EXTRA_SCAN_MODE, scanType);
            intent.putExtra(CaptureDeliveryListActivity.allListKey, new ArrayList<>(scannedCodes));
            // 反扫的码都是要删除的码
            intent.putExtra(CaptureDeliveryListActivity.successListKey, new ArrayList<>(back ? scannedCodes : successCodes));
            intent.putExtra(CaptureDeliveryListActivity.failedListKey, back ? new ArrayList<Code>() : new ArrayList<>(failedCodes));
            startActivityForResult(intent, REQUEST_DELIVERY_LIST);
            return;
        }
        finishWithResult();
    }

    /**
     * Every continuous type (0, 1, 4, 5, 9, 11, 12, boxing-add and Reverse) has a branch below
     * with its own result key.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        if (scanType.equals(SCAN_TYPES[0])) {
            // Delivery returns all three lists. For example, 5 scans with 4 passing give success
            // 4, failed 1 and all 5.
            data.putExtra(RESULT_SUCCESS_LIST, successCodes);
            data.putExtra(RESULT_FAILED_LIST, failedCodes);
            data.putExtra(RESULT_ALL_LIST, scannedCodes);
        } else if (scanType.equals(SCAN_TYPE_BOXING_ADD)) {
            data.putExtra(RESULT_SUCCESS_LIST, successCodes);
        } else if (scanType.equals(SCAN_TYPES[1]) || scanType.equals(SCAN_TYPE_REVERSE)) {
            data.putExtra(RESULT_SCAN_BACK, scannedCodes);
        } else if (scanType.equals(SCAN_TYPES[4])) {
            data.putExtra(RESULT_SINGLE_BIND_SCAN, scannedCodes);
        } else if (scanType.equals(SCAN_TYPES[5])) {
            data.putExtra(RESULT_SINGLE_BIND_SCAN_BACK, scannedCodes);
        } else if (scanType.equals(SCAN_TYPES[11])) {
            data.putExtra(RESULT_RELATE_SCAN, scannedCodes);
        } else if (scanType.equals(SCAN_TYPES[12])) {
            data.putExtra(RESULT_RELATE_SCAN_BACK, scannedCodes);
        } else if (scanType.equals(SCAN_TYPES[9])) {
            data.putExtra(RESULT_BATCH, scannedCodes);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DELIVERY_LIST && resultCode == RESULT_OK) {
            // The list screen's result data is ignored, so the lists returned are this activity's
            // own. Any other result leaves the camera open.
            finishWithResult();
        }
    }

    private void toggleFlash() {
        // cameraManager comes from CaptureBaseActivity. Without an open camera the torch cannot be
        // switched.
        if (cameraManager == null || !cameraManager.isOpen()) {
            ToastUtils.show(getContext(), getString(R.string.capture_flash_error));
            return;
        }
        try {
            if (flashOn) {
                turnOffFlash();
            } else {
                turnOnFlash();
            }
            flashOn = !flashOn;
            tvFlash.setText(flashOn ? R.string.capture_flash_off : R.string.capture_flash_on);
        } catch (RuntimeException e) {
            ToastUtils.show(getContext(), getString(R.string.capture_flash_error));
        }
    }

    private void updateCount() {
        if (tvCount == null) {
            return;
        }
        // VERIFY shows scanned, passed and failed counts, such as 5, 4 and 1. Codes still pending
        // appear only in the first number.
        if (kind == Kind.VERIFY) {
            tvCount.setText(getString(R.string.capture_count_verify, scannedCodes.size(), successCodes.size(), failedCodes.size()));
        } else {
            tvCount.setText(getString(R.string.capture_count, scannedCodes.size()));
        }
    }

    private static Code newCode(String value) {
        Code code = new Code();
        code.setCode(value);
        return code;
    }

    /**
     * Skips a null list and null entries. Matching is exact and case-sensitive on the code text.
     */
    private static boolean containsCode(List<Code> codes, String value) {
        if (codes == null) {
            return false;
        }
        for (Code code : codes) {
            if (code != null && value.equals(code.getCode())) {
                return true;
            }
        }
        return false;
    }
}
