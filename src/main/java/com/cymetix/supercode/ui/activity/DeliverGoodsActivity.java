/*
 * Collects scanned logistics codes for a shipment, sorts them into verified and failed lists, and
 * uploads the verified ones against a chosen receiving organization. Codes come in two ways: from
 * the scanner screen through onActivityResult, or as a single code in the launching intent that
 * checkCodeOnServer verifies. Both paths go through addSuccess, addFailed and addAll, then
 * refreshAll redraws the buttons, tab underlines and counters. allCodes, successCodes and
 * failedCodes are shared state: the adapter reads the last two directly and currentTab picks which
 * one is listed, newest first. Uploading needs at least one verified code and a receiver picked in
 * OrgListActivity; a timer-driven handler advances the progress dialog until the server answers,
 * then a result dialog appears and the screen is reset.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.bean.Code;
import com.cymetix.supercode.constants.Types;
import com.cymetix.supercode.receiver.ScanDeliveryGoodsReceiver;
import com.cymetix.supercode.request.impl.CodeCheckingRequest;
import com.cymetix.supercode.request.impl.UploadCodeRequest;
import com.cymetix.supercode.request.result.CodeCheckingRespons;
import com.cymetix.supercode.request.result.UploadCodeRespons;
import com.cymetix.supercode.request.result.model.Org;
import com.cymetix.supercode.swipemenulistview.SwipeMenu;
import com.cymetix.supercode.swipemenulistview.SwipeMenuCreator;
import com.cymetix.supercode.swipemenulistview.SwipeMenuItem;
import com.cymetix.supercode.swipemenulistview.SwipeMenuListView;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.CameraTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

public class DeliverGoodsActivity extends StateViewActivity {
    /**
     * Request codes that onActivityResult uses to tell apart the receiver picker, a normal scan
     * and a scan-back (removal) session.
     */
    private static final int REQUEST_SELECT_ORG = 1;
    private static final int REQUEST_SCAN = 2;
    private static final int REQUEST_SCAN_BACK = 3;
    /**
     * Extra keys under which CaptureActivity's result intent carries the verified, failed and
     * complete code lists after a normal scan.
     */
    public static final String EXTRA_CODE_SUCCESS_LIST = "codeSuccessList";

    public static final String EXTRA_CODE_FAILED_LIST = "codeFailedList";
    public static final String EXTRA_CODE_ALL_LIST = "codeAllList";
    /**
     * Extra key for the list of codes to remove, returned after a scan-back session.
     */
    public static final String EXTRA_CODE_SCAN_BACK = "codeScanBack";
    public static final String ACTION_DELIVER_GOODS_RECEIVER = "com.cymetix.supercode.brocast.delivergoodsreceiver";
    private ScanDeliveryGoodsReceiver scanReceiver;
    /**
     * When the launching intent carries EXTRA_FROM_WAY, onCreate reads EXTRA_CODE and verifies
     * that one code on the server right away.
     */
    public static final String EXTRA_FROM_WAY = "fromway";
    public static final String EXTRA_CODE = "code";
    private View headFirstView;
    private View headSecondView;
    private TextView successNumView;
    private TextView failedNumView;
    private View failedUnderlineView;
    private View successUnderlineView;
    private TextView receiverView;
    private List<String> unusedStrings = new ArrayList<>();
    /**
     * Every collected code, kept next to the two partitions below; updateButtons compares its size
     * with their combined size to decide whether sending is allowed.
     */
    private List<Code> allCodes = new ArrayList<>();
    private List<Code> successCodes = new ArrayList<>();
    private List<Code> failedCodes = new ArrayList<>();
    private int currentTab = 1;//0 是失败，1是成功
    private SwipeMenuCreator menuCreator;
    public static final String[] CAPTURE_ACTIVITY_NAMES = {"CaptureResultActivity"};
    final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Keeps "normal" unless the launching intent supplies EXTRA_FROM_WAY.
     */
    private String fromWay = "normal";
    private String initialCode = "";
    @Bind(R.id.lv_all)
    SwipeMenuListView lvAll;
    DeliverAdaper adapter;
    @Bind(R.id.btn_scan_back)
    Button btnScanBack;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Receiver organization id set from the picked Org; uploadCodes refuses to run while it is
     * null or empty, and reset sets it back to "".
     */
    private String orgId;
    MaterialDialog dialog;
    /**
     * Shared by the verification request, the upload request and progressHandler; each request's
     * onStart builds a new dialog here, so only the latest one is reachable.
     */
    private MaterialDialog progressDialog5;
    private MaterialDialog loadingDialog;
    @Bind(R.id.iv_back_top)
    ImageView ivBackTop;
    @Bind(R.id.tv_success_top_num)
    TextView tvSuccessTopNum;
    @Bind(R.id.tv_failed_top_num)
    TextView tvFailedTopNum;
    @Bind(R.id.v_success_top_underline)
    View vSuccessTopUnderline;
    @Bind(R.id.v_failed_top_underline)
    View vFailedTopUnderline;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;

    @Bind(R.id.ll_success_top)
    LinearLayout llSuccessTop;

    @Bind(R.id.ll_failed_top)
    LinearLayout llFailedTop;
    /**
     * Filled from the upload response and cleared by reset; errorCodes.size() is counted as the
     * number of failed codes in the result dialog.
     */
    List<UploadCodeRespons.ErrorCode> errorCodes = new ArrayList<>();
    List<UploadCodeRespons.StatisticCode> statisticCodes = new ArrayList<>();

    /**
     * Handles the sticky top bar: the send button, the back-to-top arrow and the two tab headers,
     * which mirror the tabs inside the list header.
     */
    @OnClick({R.id.btn_send, R.id.iv_back_top, R.id.ll_failed_top, R.id.ll_success_top})
    void showTypeSelectOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                uploadCodes();
                break;
            case R.id.iv_back_top:
                // The smooth scroll starts an animation and setSelection then jumps straight to
                // the first row, so the list ends at the top even if the animation is cut short.
                lvAll.smoothScrollToPosition(0);
                lvAll.setSelection(0);
                break;
            case R.id.ll_success_top:
                // Ignoring taps on the tab that is already shown avoids a needless redraw; the
                // adapter's row count changes with currentTab, so it must be notified before the
                // underlines are synced.
                if (currentTab != 1) {
                    currentTab = 1;
                    adapter.notifyDataSetChanged();
                    initStateView();
                }
                break;
            case R.id.ll_failed_top:
                if (currentTab != 0) {
                    currentTab = 0;
                    adapter.notifyDataSetChanged();
                    initStateView();
                }
                break;

        }
    }

    /**
     * Shows the underline of the current tab in both places it appears, the list header and the
     * sticky top bar, and notifies the adapter so the list matches currentTab.
     */
    void initStateView() {
        if (currentTab == 1) {
            adapter.notifyDataSetChanged();
            failedUnderlineView.setVisibility(View.INVISIBLE);
            vFailedTopUnderline.setVisibility(View.INVISIBLE);
            successUnderlineView.setVisibility(View.VISIBLE);
            vSuccessTopUnderline.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
            failedUnderlineView.setVisibility(View.VISIBLE);
            vFailedTopUnderline.setVisibility(View.VISIBLE);
            successUnderlineView.setVisibility(View.INVISIBLE);
            vSuccessTopUnderline.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_goods);
        ButterKnife.bind(this);
        // The first list header holds the scan button and the receiver selector; receiverView
        // displays the picked organization's name.
        headFirstView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.head_list_first, null);//初始化头部第一部分
        receiverView = (TextView) headFirstView.findViewById(R.id.tv_receiver);
        lvAll.addHeaderView(headFirstView);
        headFirstView.findViewById(R.id.iv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a usable camera the scanner isn't opened; a toast is shown instead.
                if (!CameraTools.isCameraAvailable(getContext())) {
                    ToastUtils.show(getContext(), getString(R.string.not_use_camera));
                } else {
                    Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
                    intent.putExtra(CaptureActivity.EXTRA_SCAN_MODE, CaptureActivity.SCAN_MODES[0]);
                    // The scanner is started in its first mode and gets the current list of all
                    // codes; its lists come back under the EXTRA_CODE_* keys with REQUEST_SCAN.
                    intent.putExtra(CaptureActivity.EXTRA_CODE_LIST, (Serializable) allCodes);
                    startActivityForResult(intent, REQUEST_SCAN);
                }
            }
        });

        headFirstView.findViewById(R.id.ll_select_receiver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectReceiver();
            }
        });
        headSecondView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.head_list_second, null);//初始化头部第二部分
        successUnderlineView = headSecondView.findViewById(R.id.v_success_underline);
        failedUnderlineView = headSecondView.findViewById(R.id.v_failed_underline);
        ((LinearLayout) headSecondView.findViewById(R.id.ll_success)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTab != 1) {
                    currentTab = 1;
                    adapter.notifyDataSetChanged();
                    failedUnderlineView.setVisibility(View.INVISIBLE);
                    successUnderlineView.setVisibility(View.VISIBLE);
                }
            }
        });
        ((LinearLayout) headSecondView.findViewById(R.id.ll_failed)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTab != 0) {
                    currentTab = 0;
                    adapter.notifyDataSetChanged();
                    failedUnderlineView.setVisibility(View.VISIBLE);
                    successUnderlineView.setVisibility(View.INVISIBLE);
                }
            }
        });
        successNumView = (TextView) headSecondView.findViewById(R.id.tv_success_num);
        failedNumView = (TextView) headSecondView.findViewById(R.id.tv_failed_num);
        lvAll.addHeaderView(headSecondView);
        lvAll.setDividerHeight(0);
        // The adapter keeps references to the same two lists, so any add or remove shows up after
        // notifyDataSetChanged without passing new data.
        adapter = new DeliverAdaper(successCodes, failedCodes);
        lvAll.setAdapter(adapter);
        lvAll.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the first visible row is no longer the first header, the sticky top bar and
                // the back-to-top arrow are shown; they hide again when the list is scrolled back
                // to the top.
                if (firstVisibleItem >= 1) {
                    llRoot.setVisibility(View.VISIBLE);
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    llRoot.setVisibility(View.GONE);
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });
        //删除
        menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Builds the single swipe action, a 60 dp wide delete item, for every row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.nav_background);
                deleteItem.setWidth(ScreenUtils.dpToPxInt(getApplicationContext(), 60));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(13);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        lvAll.setMenuCreator(menuCreator);
        lvAll.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Index 0 is the only item the menu creator adds, the delete action.
                        Log.v(">>>>>>", currentTab + ":" + position);
                        final CommonDialogFragment commonDialog = CommonDialogFragment.newInstance();
                        commonDialog.setLeftText("取消").setRightText("确定").setTitle("温馨提示").setDetails("确定要删除该条物流码吗？")
                                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                                    @Override
                                    public void onLeftClick(View view) {
                                        commonDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick(View view) {
                                        commonDialog.dismiss();
                                        // The list shows each list newest first, so the row
                                        // position maps to index size - position - 1; with 3
                                        // success codes, row 0 removes index 2, the last one
                                        // added.
                                        if (currentTab == 1)
                                            removeCode(successCodes.get(successCodes.size() - position - 1).getCode());//调用removeCode移除对应的项
                                        else
                                            removeCode(failedCodes.get(failedCodes.size() - position - 1).getCode());//调用removeCode移除对应的项
                                        refreshAll();//刷新所有内容
                                    }
                                });
                        commonDialog.show(getSupportFragmentManager(), "");
                        break;

                }

            }
        });
        //添加滑动事件监听
        lvAll.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int i) {

            }

            @Override
            public void onSwipeEnd(int i) {

            }
        });
        // At this point all lists are empty, so this hides the bottom bar and the second header
        // and makes the scan-back button unclickable.
        updateButtons();

        if ((getIntent() != null) && (getIntent().getStringExtra(EXTRA_FROM_WAY) != null)) {
            fromWay = getIntent().getStringExtra(EXTRA_FROM_WAY);
            initialCode = getIntent().getStringExtra(EXTRA_CODE);

            // Only the code string is known here; the other fields are set to empty strings before
            // the code is sent for verification.
            Code code = new Code();
            code.setCode(initialCode);
            code.setOrgId("");
            code.setPhone("");
            code.setProductID("");
            code.setProductBatchID("");
            code.setSpecID("");

            verifyCode(code);
        }


    }

    /**
     * Verifies a single code only when a network is available; otherwise it shows an error view
     * whose action retries this same method, so the check repeats until the network is back.
     */
    void verifyCode(final Code code) {
        if (!NetWorkTools.isNetworkAvailable(this)) {
            showErrorWithAction("网络未连接", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyCode(code);
                }
            });
        } else {
            showContent();
            checkCodeOnServer(code);
        }
    }

    @OnClick({R.id.btn_scan_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan_back:
                // Scan-back mode is opened only when there are codes to remove, and it gets the
                // full list.
                if (allCodes != null && allCodes.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
                    intent.putExtra(CaptureActivity.EXTRA_SCAN_MODE, CaptureActivity.SCAN_MODES[1]);
                    intent.putExtra(CaptureActivity.EXTRA_CODE_LIST, (Serializable) allCodes);
                    startActivityForResult(intent, REQUEST_SCAN_BACK);
                }
                break;

        }

    }

    /**
     * Handles three results independently: a picked receiver, codes to remove after a scan-back
     * session, and new codes from a scan session.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_SELECT_ORG == requestCode && resultCode == RESULT_OK && data != null) {
            Org org = (Org) data.getSerializableExtra("Org");
            receiverView.setText(org.getOrgName());
            orgId = org.getOrgID();
        }

        if (REQUEST_SCAN_BACK == requestCode && resultCode == RESULT_OK && data != null) {
            List<Code> scanBackCodeList = (List<Code>) data.getSerializableExtra(EXTRA_CODE_SCAN_BACK);
            // Each returned code is removed from all three lists by its code string.
            for (Code code : scanBackCodeList) {
                removeCode(code.getCode());//调用removeCode移除对应的项
            }
            // The tab header is shown only while one of the two lists has entries.
            if (((failedCodes != null && failedCodes.size() > 0) || (successCodes != null && successCodes.size() > 0))) {
                headSecondView.setVisibility(View.VISIBLE);
            } else {
                headSecondView.setVisibility(View.GONE);
            }
            refreshAll();//刷新所有内容
            ToastUtils.show(getApplicationContext(), "反扫成功");
        }

        if (REQUEST_SCAN == requestCode && resultCode == RESULT_OK && data != null) {
            List<Code> scanSuccessCodes = (List<Code>) data.getSerializableExtra(EXTRA_CODE_SUCCESS_LIST);
            List<Code> scanFailedCodes = (List<Code>) data.getSerializableExtra(EXTRA_CODE_FAILED_LIST);
            List<Code> scanAllCodes = (List<Code>) data.getSerializableExtra(EXTRA_CODE_ALL_LIST);
            // Codes are merged in the order success, failed, all; each add skips codes already
            // present in its own list, and only addSuccess shows a toast for a duplicate.
            for (Code code : scanSuccessCodes) {
                addSuccess(code);
            }
            for (Code code : scanFailedCodes) {
                addFailed(code);
            }
            for (Code code : scanAllCodes) {
                addAll(code);
            }
            if (((failedCodes != null && failedCodes.size() > 0) || (successCodes != null && successCodes.size() > 0))) {
                headSecondView.setVisibility(View.VISIBLE);
            } else {
                headSecondView.setVisibility(View.GONE);
            }
            refreshAll();//刷新所有内容
        }
    }

    /**
     * Shows the bottom bar and the tab header only when codes exist, and makes sending clickable
     * only when every code has been sorted into success or failed.
     */
    private void updateButtons() {
        if (allCodes != null && allCodes.size() > 0) {
            llBottom.setVisibility(View.VISIBLE);
            btnScanBack.setClickable(true);
            headSecondView.setVisibility(View.VISIBLE);
        } else {
            btnScanBack.setClickable(false);
            llBottom.setVisibility(View.GONE);
            headSecondView.setVisibility(View.GONE);
        }

        // For example 5 codes with 3 verified and 1 failed gives 4 != 5, so send stays unclickable
        // until the fifth result arrives.
        if (failedCodes.size() + successCodes.size() == allCodes.size()) {
            btnSend.setClickable(true);
        } else {
            btnSend.setClickable(false);
        }
    }


    //向数据添加扫到的物流码
    private void addSuccess(Code code) {
        // Duplicates are detected by code string within successCodes only; a repeat is rejected
        // with a toast naming the code.
        if (!containsCode(code.getCode(), successCodes)) {
            successCodes.add(code);//添加到成功的物流码中列表中
            // The redraw is posted to the UI thread because this method may be reached from
            // request callbacks; on the UI thread it runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();//ListVIew更新
                }
            });
        } else {
            ToastUtils.show(getContext(), code.getCode() + "物流码已存在!");
        }
    }

    /**
     * Same as addSuccess for the failed list, except that a duplicate is skipped without any
     * message.
     */
    private void addFailed(Code code) {
        if (!containsCode(code.getCode(), failedCodes)) {
            failedCodes.add(code);//添加到失败的物流码中列表中
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();//ListVIew更新
                }
            });
        }
    }

    /**
     * Adds to the master list that updateButtons compares against the two partitions; duplicates
     * are skipped silently.
     */
    private void addAll(Code code) {
        if (!containsCode(code.getCode(), allCodes)) {
            allCodes.add(code);//添加到所有的物流码中列表中
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();//ListVIew更新
                }
            });
        }
    }

    /**
     * For each entry in allCodes whose code matches, it removes that entry and the first matching
     * entry in successCodes and in failedCodes, then updates the list, buttons and counters.
     */
    private void removeCode(String code) {
        // With no codes collected at all, nothing is searched and a toast says the code is not in
        // the list.
        if (allCodes.size() > 0) {
            for (int i = 0; i < allCodes.size(); i++) {
                if (code.equals(allCodes.get(i).getCode())) {
                    allCodes.remove(i);
                    for (int j = 0; j < successCodes.size(); j++) {
                        if (code.equals(successCodes.get(j).getCode())) {
                            successCodes.remove(j);
                            break;
                        }
                    }
                    for (int j = 0; j < failedCodes.size(); j++) {
                        if (code.equals(failedCodes.get(j).getCode())) {
                            failedCodes.remove(j);
                            break;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            updateButtons();
            updateCounts();
        } else {
            ToastUtils.show(getContext(), code + "物流不存在物流码列表中，无需移除!");
        }
    }

    /**
     * Compares by code string with equals on the given code, so that argument must not be null; an
     * empty list returns false.
     */
    private boolean containsCode(String code, List<Code> assemCodes) {
        if (assemCodes.size() > 0) {
            for (Code codeBean : assemCodes) {
                if (code.equals(codeBean.getCode())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    //更新主界面
    public synchronized void refreshAll() {
        // Buttons first, then tab underlines and list, then counters; callers use this after any
        // change to the three lists.
        updateButtons();
        initStateView();
        updateCounts();
    }

    /**
     * Writes each count to two places, the tab header inside the list and the sticky top bar, so
     * both always show the same numbers.
     */
    void updateCounts() {
        Log.v(">>>>>>>", successCodes.size() + "");
        Log.v(">>>>>>>", failedCodes.size() + "");
        successNumView.setText(successCodes.size() + "");//更新成功统计
        tvSuccessTopNum.setText(successCodes.size() + "");//更新成功统计
        failedNumView.setText(failedCodes.size() + "");//更新失败统计
        tvFailedTopNum.setText(failedCodes.size() + "");//更新失败统计
    }

    private void selectReceiver() {
        // Asks the organization list for types built by Types.combine from "3" and "4"; the picked
        // Org returns as the "Org" extra with REQUEST_SELECT_ORG.
        Intent intent = new Intent(getContext(), OrgListActivity.class);
        intent.putExtra("org_type", Types.combine("3", "4"));
        startActivityForResult(intent, REQUEST_SELECT_ORG);
    }

    /**
     * Uploads only the verified codes, and only when at least one exists and a receiver is chosen;
     * otherwise a toast says what is missing.
     */
    private void uploadCodes() {
        if ((successCodes != null && successCodes.size() > 0)) {
            if (!(orgId == null || "".equals(orgId) || orgId.length() == 0)) {
                // Disabled so the same codes can't be sent twice while the request runs; onFinish
                // enables it again.
                btnSend.setEnabled(false);
                UploadCodeRequest<UploadCodeRespons> request = new UploadCodeRequest() {

                    @Override
                    public void onLogicFailure(BaseApiResponse baseApiResponse) {
                        handleFailure((UploadCodeRespons) baseApiResponse);
                    }

                    @Override
                    public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                        handleSuccess((UploadCodeRespons) baseApiResponse);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // A determinate, non-cancelable dialog with maximum 99, advanced one step
                        // per timer tick by progressHandler.
                        progressDialog5 = new MaterialDialog.Builder(DeliverGoodsActivity.this)
                                .content("正在上传物流码...")
                                .progress(false, 99, false)
                                .cancelable(false).show();
                        // Spreads 100 steps over the time 500 codes a minute would take: 500 codes
                        // give 500*60000/500/100 = 600 ms per step, about one minute in total; a
                        // single code gives 1 ms.
                        long scheduled = successCodes.size() * 1000 * 60 / 500 / 100;//按每分钟上传500条估算进度刷新间隔
                        uploadTimer = new Timer();
                        // A TimerTask can be scheduled only once, so the previous task is
                        // cancelled and a fresh one that posts the same tick message is made
                        // before scheduling.
                        if (progressTask != null) {
                            progressTask.cancel();
                            progressTask = new TimerTask() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    progressHandler.sendMessage(msg);
                                }
                            };
                        }
                        // Starts ticking at once and repeats every scheduled milliseconds on the
                        // new timer.
                        uploadTimer.schedule(progressTask, 0, scheduled * 1);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog5.dismiss();
                        btnSend.setEnabled(true);
                    }


                    // Builds the result summary from the response, then shows a dialog whose
                    // buttons open the matching details screen.
                    public void handleSuccess(final UploadCodeRespons baseApiResponse) {
                        super.onLogicSuccess(baseApiResponse);

                        // Two extra steps push the bar forward just before it closes.
                        progressDialog5.setProgress(progressDialog5.getCurrentProgress() + 1);
                        progressDialog5.setProgress(progressDialog5.getCurrentProgress() + 1);
                        progressDialog5.dismiss();
                        errorCodes = baseApiResponse.getData().getErrorCodeList();
                        statisticCodes = baseApiResponse.getData().getStatisticInfo();
                        final String billCode = baseApiResponse.getData().getBillCode();

                        // A missing list in the response is treated as empty, so the counts below
                        // work out as if there were no failures.
                        if (errorCodes == null) {
                            errorCodes = new ArrayList<>();
                        }
                        if (statisticCodes == null) {
                            statisticCodes = new ArrayList<>();
                        }
                        // Every verified code that is not in the error list counts as a success:
                        // 10 codes sent with 3 errors give 7 successes, 3 failures, 10 in total.
                        final int successCount = successCodes.size() - errorCodes.size();
                        final int failedCount = errorCodes.size();
                        final int totalCount = successCodes.size();
                        final CommonDialogFragment commonDialog = CommonDialogFragment.newInstance();
                        commonDialog.setLeftText("我知道了").setRightText("查看详情").setTitle("发货结果")
                                .setDetails("成功：" + successCount + "条，失败：" + failedCount + "条，总共：" + totalCount + "条")
                                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                                    @Override
                                    public void onLeftClick(View view) {
                                        reset();
                                        commonDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick(View view) {
                                        // All failed opens the bill details with succeed_type 0,
                                        // all succeeded opens them with succeed_type 1, and a mix
                                        // opens the delivery list instead.
                                        if (failedCount == totalCount) {
                                            Intent intent = new Intent(getContext(), DeliverGoodsDetailsActivity.class);
                                            intent.putExtra("bill_code", billCode);
                                            intent.putExtra("succeed_type", 0);
                                            intent.putExtra("type", "send");
                                            intent.putExtra("title", "发货失败");
                                            startActivity(intent);
                                        } else if (successCount == totalCount) {
                                            Intent intent = new Intent(getContext(), DeliverGoodsDetailsActivity.class);
                                            intent.putExtra("bill_code", billCode);
                                            intent.putExtra("succeed_type", 1);
                                            intent.putExtra("type", "send");
                                            intent.putExtra("title", "发货成功");
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getContext(), DeliverGoodsListActivity.class);
                                            startActivity(intent);
                                        }
                                        reset();
                                        commonDialog.dismiss();
                                    }
                                });
                        commonDialog.setCancelable(false);//点击对话框外时 不会被自动取消
                        commonDialog.show(getSupportFragmentManager(), "");
                        // Counts and bill code were copied into finals above, so clearing the
                        // lists here does not change what the dialog shows or opens.
                        reset();
                    }

                    // A server-side rejection of the upload shows a one-button dialog saying the
                    // request failed; the lists are kept so the user can retry.
                    public void handleFailure(UploadCodeRespons baseApiResponse) {
                        super.onLogicFailure(baseApiResponse);
                        progressDialog5.dismiss();
                        final CommonDialogFragment commonDialog = CommonDialogFragment.newInstanceWithButtonMode(1);
                        commonDialog.setRightText("确定").setTitle("发货结果")
                                .setDetails("服务器请求失败")
                                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                                    @Override
                                    public void onLeftClick(View view) {
                                        commonDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick(View view) {

                                    }
                                });
                        commonDialog.show(getSupportFragmentManager(), "");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        super.onFailure(i, s);
                        ToastUtils.show(getApplicationContext(), "请求超时");
                    }
                };
                // Product, batch and spec ids are sent as empty strings; only the receiver and the
                // code list carry data.
                request.setOrgID(orgId);
                request.setProductBatchID("");
                request.setProductID("");
                request.setSpecID("");
                request.setCodeList(buildCodeJson());
                request.post(new RequestParams(this), 2400000L);//40分钟的超时时间
            } else {
                ToastUtils.show(getApplicationContext(), "请选择收货方");
            }
        } else {
            ToastUtils.show(getApplicationContext(), "无验证成功可上传的物流码");
        }
    }

    /**
     * Serializes only successCodes as an array of objects with one "Code" field, e.g. codes A and
     * B give [{"Code":"A"},{"Code":"B"}].
     */
    private String buildCodeJson() {
        JSONArray array = new JSONArray();
        for (Code code : successCodes) {
            JSONObject object = new JSONObject();
            try {
                object.put("Code", code.getCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.add(object);
        }
        return array.toString();
    }

    /**
     * Sends one code to the server and records the outcome as a new Code in either the success or
     * the failed list, and in allCodes in both cases.
     */
    void checkCodeOnServer(final Code code) {
        CodeCheckingRequest<CodeCheckingRespons> request = new CodeCheckingRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                handleFailure((CodeCheckingRespons) baseApiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleSuccess((CodeCheckingRespons) baseApiResponse);
            }


            public void handleSuccess(final CodeCheckingRespons baseApiResponse) {
                super.onLogicSuccess(baseApiResponse);
                // A fresh Code is stored with only the code string and verified status 1; other
                // fields of the input code are not carried over.
                Code mCode = new Code();
                mCode.setCode(code.getCode());
                mCode.setVerifiedStatus(1);
                addSuccess(mCode);
                addAll(mCode);
                refreshAll();
            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both outcomes, so the verifying dialog closes whether the code passed
                // or not.
                progressDialog5.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                // An indeterminate spinner, since a single check has no measurable progress.
                progressDialog5 = new MaterialDialog.Builder(DeliverGoodsActivity.this)
                        .content("正在验证物流码...")
                        .progress(true, 0)
                        .show();
            }


            public void handleFailure(CodeCheckingRespons baseApiResponse) {
                super.onLogicFailure(baseApiResponse);
                Code mCode = new Code();
                mCode.setCode(code.getCode());
                mCode.setVerifiedStatus(0);
                // Status 0 plus the server's error text, which the adapter shows after the failed
                // label.
                mCode.setFailedMessage(baseApiResponse.getError());
                addFailed(mCode);
                addAll(mCode);
                refreshAll();
            }

        };

        request.setCode(code.getCode());
        // The login name is read from preferences under "UserName".
        request.setLoginName(PreferencesUtils.getString(getApplicationContext(), "UserName"));
        request.post(new RequestParams(this));
    }


    //从发货界面跳到相关界面后，要重置一下界面
    void reset() {
        // Empties every list and clears the receiver, so the next shipment starts from a blank
        // screen with the success tab selected.
        allCodes.clear();
        successCodes.clear();
        failedCodes.clear();
        errorCodes.clear();
        statisticCodes.clear();
        currentTab = 1;//切换上来的时候，默认显示成功列表；
        orgId = "";
        receiverView.setText("");
        updateCounts();
        refreshAll();
    }

    @Override
    public void finish() {
        confirmExit();
    }

    //确认退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes through the confirmation path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        // Returns false for every key, including back after the confirmation has been triggered.
        return false;
    }

    //确认退出逻辑
    private void confirmExit() {
        // Only verified codes trigger the question; with none, the screen closes at once even if
        // failed codes exist.
        if (successCodes != null && successCodes.size() > 0) {
            final CommonDialogFragment commonDialog = CommonDialogFragment.newInstance();
            commonDialog.setLeftText("取消").setRightText("确定").setTitle("温馨提示").setDetails("您确定放弃发货？")
                    .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                        @Override
                        public void onLeftClick(View view) {
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onRightClick(View view) {
                            commonDialog.dismiss();
                            // Calls the base finish directly, skipping this class's override, so
                            // confirming really closes the screen instead of asking again.
                            DeliverGoodsActivity.super.finish();//终结此activity
                        }
                    });
            commonDialog.show(getSupportFragmentManager(), "");
        } else {
            super.finish();
        }
    }

    /**
     * Lists either successList or failedList depending on currentTab, newest first; rows carry no
     * item objects, and getItemId returns the position.
     */
    class DeliverAdaper extends android.widget.BaseAdapter {
        private List<Code> successList;
        private List<Code> failedList;

        public DeliverAdaper(List<Code> successList, List<Code> failedList) {
            this.successList = successList;
            this.failedList = failedList;
        }

        @Override
        public int getCount() {
            return currentTab == 1 ? successList.size() : failedList.size();//currentTab为1时取成功条目数，否则取失败条目数
        }


        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * With 3 items, row 0 shows index 2 and row 2 shows index 0, so the most recently added
         * code is at the top.
         */
        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            // 倒序显示，最新添加的物流码在最上面
            int reversePos = getCount() - pos - 1;
            HoldView holdView;
            // Recycled rows keep their looked-up child views in the tag, so findViewById runs only
            // when a row is first inflated.
            if (view == null) {
                holdView = new HoldView();
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_delivery_goods, null);
                holdView.codeView = (TextView) view.findViewById(R.id.tv_code);
                holdView.statusView = (TextView) view.findViewById(R.id.tv_code_status);
                holdView.topLineView = view.findViewById(R.id.v_line_top);
                view.setTag(holdView);
            } else {
                holdView = (HoldView) view.getTag();
            }


            // Only the first row shows the top separator line.
            if (pos == 0) {
                holdView.topLineView.setVisibility(View.VISIBLE);
            } else {
                holdView.topLineView.setVisibility(View.GONE);
            }
            if (currentTab == 1) {
                holdView.codeView.setText(successList.get(reversePos).getCode());
                holdView.statusView.setText("添加成功");
            } else {
                holdView.codeView.setText(failedList.get(reversePos).getCode());
                holdView.statusView.setText("添加失败," + failedList.get(reversePos).getFailedMessage());
            }
            return view;
        }

        /**
         * Holds a row's child views so they are looked up only once per inflated row.
         */
        class HoldView {
            public View topLineView;
            public TextView codeView;
            public TextView statusView;
        }
    }

    /**
     * Posts a tick message to progressHandler, which turns it into one step of the upload progress
     * bar.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            progressHandler.sendMessage(msg);
        }
    };

    private int progressCount = 0;
    private Timer uploadTimer;
    /**
     * Handles ticks on the thread that created the activity; each tick adds one step until the bar
     * reaches 97, then the timer and task are cancelled so the bar waits for the server's answer.
     */
    private Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://更新进度条
                    // Stopping at 97 leaves room for the two final steps handleSuccess adds just
                    // before closing the dialog.
                    if (progressDialog5.getCurrentProgress() >= 97) {
                        if (uploadTimer != null) {
                            uploadTimer.cancel();
                            progressTask.cancel();
                        }
                    } else {
                        progressDialog5.setProgress(progressDialog5.getCurrentProgress() + 1);
                    }
                    break;
            }
        }
    };
    /**
     * Applies verification results passed as messages: what 1 sets the status of one code in
     * allCodes, 2 reports a timeout, 3 marks the verification as finished.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The message data carries the index into allCodes under "pos" and the new
                    // status under "status".
                    allCodes.get(msg.getData().getInt("pos")).setVerifiedStatus(msg.getData().getInt("status"));
                    Log.v("mCodeSuccessList>>", successCodes.size() + "");
                    Log.v("mCodeFailedList>>", failedCodes.size() + "");
                    successNumView.setText("" + successCodes.size());
                    successNumView.setText("" + failedCodes.size());
                    refreshAll();
                    break;
                // There is no break after the toast, so a timeout also runs case 3, refreshing the
                // screen and closing the progress dialog.
                case 2:
                    ToastUtils.show(getApplicationContext(), "验证超时");
                case 3:// 验证完成
                    refreshAll();
                    progressDialog5.dismiss();
                    break;
            }
        }
    };
}
