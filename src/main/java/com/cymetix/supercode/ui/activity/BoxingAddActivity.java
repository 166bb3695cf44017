/*
 * Screen for putting scanned child codes under one scanned parent code and submitting them to the
 * server. Scanning the parent starts a code-layer query and then a child-count query, which set
 * the parent/child labels. Each child scan prepends results to codeList, and each reverse scan
 * removes them. Upload fetches a bill code, submits parentCode plus all child code strings, then
 * re-queries the child count for the result dialog. The fields parentCode, codeType, codeList,
 * errorList and errorCount are shared across these asynchronous callbacks.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.bean.Code;
import com.cymetix.supercode.request.impl.BoxingAddRequest;
import com.cymetix.supercode.request.impl.GetBillCodeRequest;
import com.cymetix.supercode.request.impl.GetChildCodeListRequest;
import com.cymetix.supercode.request.impl.GetCodeLayerRequest;
import com.cymetix.supercode.request.result.BoxingAddResponse;
import com.cymetix.supercode.request.result.GetBillCodeResponse;
import com.cymetix.supercode.request.result.GetChildCodeListReponse;
import com.cymetix.supercode.request.result.GetCodeLayerReponse;
import com.cymetix.supercode.request.result.model.ErrorCode;
import com.cymetix.supercode.ui.activity.message.UploadFailedActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 装盒页
 */
public class BoxingAddActivity extends StateViewActivity {
    // 父码
    public static final String CODE_TYPE_PARENT = "parent";
    // 子码
    public static final String CODE_TYPE_CHILD = "child";
    // 扫描得到的父码
    private String parentCode;
    // 标码类型
    private int codeType;
    /**
     * View fields stay package-visible so the view binder can assign them after ButterKnife.bind
     * runs in onCreate.
     */
    @Bind(R.id.iv_child)
    ImageView ivChild;
    @Bind(R.id.ll_appbar)
    LinearLayout llAppbar;
    @Bind(R.id.tv_child)
    TextView tvChild;
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.nest_null)
    NestedScrollView nestNull;
    @Bind(R.id.tv_saoyisao)
    TextView tvSaoyisao;
    @Bind(R.id.iv_parent)
    ImageView ivParent;
    @Bind(R.id.tv_parent)
    TextView tvParent;
    @Bind(R.id.tv_total_count)
    TextView tvTotalCount;
    @Bind(R.id.tv_parent_code)
    TextView tvParentCode;
    @Bind(R.id.iv_check)
    ImageView ivCheck;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.ll_parent_code)
    LinearLayout llParentCode;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.rv_list)
    RecyclerViewFinal rvList;
    @Bind(R.id.tv_codes)
    TextView tvCodes;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.btn_un_upload)
    Button btnUnUpload;
    @Bind(R.id.ll_normal)
    LinearLayout llNormal;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;
    @Bind(R.id.stateView)
    StateView stateView;
    /**
     * Raw CommonAdapter built once in initStateView over codeList itself; every change to codeList
     * must be followed by notifyDataSetChanged for the list to match.
     */
    private CommonAdapter adapter;

    // 码层
    private int codeLayer;
    // 请求码：父码
    private static final int REQUEST_PARENT_CODE = 1;
    // 请求码：子码
    private static final int REQUEST_CHILD_CODE = 2;
    // 请求码：反扫
    private static final int REQUEST_REVERSE_SCAN = 11;

    // 码集合
    private List<Code> codeList = new ArrayList<>();
    // 装箱失败列表
    private List<ErrorCode> errorList;
    // 错误条码数量
    private int errorCount;

    /**
     * The order matters: the layout must be set before ButterKnife.bind, and binding must finish
     * before initStateView touches rvList and nestNull.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxing_add);
        ButterKnife.bind(this);
        initStateView();
    }

    /**
     * nestNull is registered as the empty view, so it shows whenever codeList has no entries,
     * including after resetAll.
     */
    private void initStateView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setEmptyView(nestNull);
        // Each row shows only the code string of its Code item, using the item_delivery_goods
        // layout.
        adapter = new CommonAdapter<Code>(getContext(), R.layout.item_delivery_goods, codeList) {
            @Override
            protected void convert(ViewHolder holder, Code code, int position) {
                holder.setText(R.id.tv_code, code.getCode());
            }
        };
        rvList.setAdapter(adapter);
    }

    /**
     * Single handler for the three bound clickables, switched by view id.
     */
    @OnClick({R.id.tv_saoyisao, R.id.btn_delete, R.id.btn_un_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_un_upload: //补标入箱
                // Upload needs both a parent code on screen and at least one child code; otherwise
                // the tap does nothing.
                if (!TextUtils.isEmpty(tvParentCode.getText()) && !ListUtils.isEmpty(codeList)) {
                    startSupplementBinding();
                }
                break;
            case R.id.tv_saoyisao:
                // 扫码
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                // Parent versus child scanning is decided by the text in tvParentCode, not by the
                // parentCode field, so clearParentCode is enough to make the next scan a parent
                // scan.
                if (TextUtils.isEmpty(tvParentCode.getText())) {
                    intent.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, CaptureActivity.SCAN_TYPES[6]);
                    intent.putExtra("codeType", CODE_TYPE_PARENT);
                    startActivityForResult(intent, REQUEST_PARENT_CODE);
                } else {
                    intent.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, "boxingadd");
                    intent.putExtra(CaptureActivity.EXTRA_CODE_LIST, (Serializable) codeList);
                    intent.putExtra("parentcode", parentCode);
                    // Example: codeType 1 sends "2" as codeLayer; every other codeType, including
                    // 0 before any layer query, sends "3".
                    intent.putExtra("codeLayer", codeType == 1 ? "2" : "3");
                    intent.putExtra("codeType", CODE_TYPE_CHILD);
                    startActivityForResult(intent, REQUEST_CHILD_CODE);
                }
                break;
            case R.id.btn_delete: // 反扫
                // Passes the current codeList so the capture screen can match reverse-scanned
                // codes; the results return under REQUEST_REVERSE_SCAN.
                intent = new Intent(getApplicationContext(), CaptureActivity.class);
                intent.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, "Reverse");
                intent.putExtra(CaptureActivity.EXTRA_CODE_LIST, (Serializable) codeList);
                startActivityForResult(intent, REQUEST_REVERSE_SCAN);
                break;
        }
    }

    /**
     * 开始补标入箱
     */
    private void startSupplementBinding() {
        // The progress dialog stays open through the bill-code fetch and is dismissed in the
        // submit or failure callbacks.
        showMessageDialog("正在补标入箱...");
        fetchBillCode(); // 获取单据号
    }

    // 从服务器获取单据号
    private void fetchBillCode() {

        // onLogicSuccess and onLogicFailure hand off to typed helpers that call the base handlers
        // through super before running screen logic.
        new GetBillCodeRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse result) {
                handleBillCodeFailure((GetBillCodeResponse) result);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse result) {
                handleBillCodeSuccess((GetBillCodeResponse) result);
            }

            protected void handleBillCodeSuccess(GetBillCodeResponse result) {
                super.onLogicSuccess(result);

                String billCode = result.getData().getBillCode();
                // Only a non-empty bill code leads to submission; an empty one ends the chain here
                // without dismissing the dialog.
                if (!TextUtils.isEmpty(billCode)) {
                    BoxingAddActivity.this.submitBoxingAdd(billCode);
                }
            }

            // A logic failure closes the progress dialog and offers a retry dialog rather than a
            // toast.
            protected void handleBillCodeFailure(GetBillCodeResponse result) {
                super.onLogicFailure(result);

                BoxingAddActivity.this.dismissDialog();
                showFetchFailedDialog();
            }

            // The dialog cannot be cancelled, so only the right button closes it, and that button
            // starts fetchBillCode again; the left button does nothing.
            private void showFetchFailedDialog() {
                CommonDialogFragment fg = new CommonDialogFragment();
                fg.setCancelable(false);
                fg.setTitle("单据号获取失败，请重试")
                        .setRightText("重新获取")
                        .setButtonMode(1)
                        .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                            @Override
                            public void onLeftClick(View v) {
                            }

                            @Override
                            public void onRightClick(View v) {
                                BoxingAddActivity.this.fetchBillCode();
                            }
                        });
                fg.show(BoxingAddActivity.this.getSupportFragmentManager(), "单据号获取失败");
            }

            // Transport-level failure: the dialog is dismissed and the failure message is toasted,
            // with no retry offered.
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                BoxingAddActivity.this.dismissDialog();
                ToastUtils.show(BoxingAddActivity.this.getContext(), msg);
            }

        }.post(new RequestParams());
    }

    /**
     * Sends billCode as the work order code, together with parentCode and the child code strings
     * taken from codeList.
     */
    private void submitBoxingAdd(String billCode) {

        BoxingAddRequest<BoxingAddResponse> request = new BoxingAddRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse result) {
                handleSubmitFailure((BoxingAddResponse) result);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse result) {
                handleSubmitSuccess((BoxingAddResponse) result);
            }

            protected void handleSubmitSuccess(BoxingAddResponse result) {
                super.onLogicSuccess(result);

                BoxingAddActivity.this.dismissDialog();
                // errorCount is cached here because the result dialog and its right button both
                // read it later, after the list may have been reset.
                BoxingAddActivity.this.errorList = result.getData().getErrorList();
                BoxingAddActivity.this.errorCount = BoxingAddActivity.this.errorList.size();
                // Reuses queryChildCodeList with REQUEST_CHILD_CODE as a mode flag, so the
                // refreshed child total goes to the result dialog instead of the label update.
                BoxingAddActivity.this.queryChildCodeList(BoxingAddActivity.this.parentCode, REQUEST_CHILD_CODE);
            }

            protected void handleSubmitFailure(BoxingAddResponse result) {
                super.onLogicFailure(result);
                BoxingAddActivity.this.dismissDialog();
                ToastUtils.show(BoxingAddActivity.this.getContext(), result.getError());
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                BoxingAddActivity.this.dismissDialog();
                ToastUtils.show(BoxingAddActivity.this.getContext(), msg);
            }
        };

        request.setWorkOrderCode(billCode);
        request.setParentCode(parentCode);
        request.setCodeList(collectCodeStrings(codeList));
        request.post(new RequestParams());
    }

    /**
     * Builds the request's list of plain strings by reading codeList in display order; an empty
     * codeList gives an empty list.
     */
    private List<String> collectCodeStrings(List<Code> list) {

        List<String> codes = new ArrayList<>();
        if (!codeList.isEmpty()) {
            for (Code code : codeList) {
                codes.add(code.getCode());
            }
        }
        return codes;
    }

    /**
     * Only RESULT_OK is handled; a cancelled scan leaves the state unchanged and does not refresh
     * the count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_PARENT_CODE: // 父码
                    if (data != null) {
                        llParentCode.setVisibility(View.VISIBLE);
                        // The scanned parent arrives under the "startCode" extra, is kept in the
                        // field for later requests, and is shown before verification starts.
                        parentCode = data.getStringExtra("startCode");
                        tvParentCode.setText(parentCode);
                        onParentCodeScanned(parentCode);
                    }
                    break;
                case REQUEST_CHILD_CODE: // 子码
                    if (data != null) {
                        @SuppressWarnings("unchecked")
                        List<Code> successList = (List<Code>) data.getSerializableExtra("codeSuccessList");
                        // Each code is inserted at index 0. Example: existing [x] plus returned
                        // [a, b] gives [b, a, x], so the newest scans appear at the top in reverse
                        // return order.
                        for (Code c : successList) {
                            codeList.add(0, c);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_REVERSE_SCAN:
                    if (data != null) {
                        @SuppressWarnings("unchecked")
                        List<Code> backList = (List<Code>) data.getSerializableExtra("codeScanBack");
                        // Every returned code is removed by value, then the adapter is refreshed
                        // once for the whole batch.
                        for (Code c : backList) {
                            removeCode(c.getCode());
                        }
                        adapter.notifyDataSetChanged();
                        ToastUtils.show(getContext(), "反扫成功");
                    }
                    break;

            }
            // Refreshes the count after any successful result, including a parent scan that leaves
            // codeList unchanged.
            updateCodeCount();
        }
    }

    /**
     * 主码扫描完成
     */
    private void onParentCodeScanned(String code) {
        // Entry point of the verification chain: code layer first, then the child count.
        queryCodeLayer(code);
    }

    // 查询码层
    private void queryCodeLayer(final String code) {

        // On success this stores codeLayer and codeType and continues to the child-count query;
        // both failure paths show the verify-error dialog with the code.
        GetCodeLayerRequest<GetCodeLayerReponse> request = new GetCodeLayerRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse result) {
                handleCodeLayerFailure((GetCodeLayerReponse) result);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse result) {
                handleCodeLayerSuccess((GetCodeLayerReponse) result);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void handleCodeLayerSuccess(GetCodeLayerReponse result) {
                super.onLogicSuccess(result);
                BoxingAddActivity.this.codeLayer = result.getData().getCodeLayer();
                BoxingAddActivity.this.codeType = result.getData().getCodeType();
                // REQUEST_PARENT_CODE marks this as a parent verification, so the total goes to
                // dispatchByCodeType.
                BoxingAddActivity.this.queryChildCodeList(code, REQUEST_PARENT_CODE);
            }

            protected void handleCodeLayerFailure(GetCodeLayerReponse result) {
                super.onLogicFailure(result);
                BoxingAddActivity.this.showVerifyErrorDialog(result.getError(), code);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                BoxingAddActivity.this.showVerifyErrorDialog(msg, code);
            }
        };
        GetCodeLayerRequest.Param param = new GetCodeLayerRequest.Param();
        param.setCode(code);
        request.setParam(param);
        request.get();
    }

    /**
     * Non-cancellable, single-button dialog; confirming it calls clearParentCode, so the user must
     * scan a parent again. The code is shown as the details line.
     */
    private void showVerifyErrorDialog(String message, final String code) {
        CommonDialogFragment dialogFragment = null;
        if (dialogFragment == null) {
            dialogFragment = CommonDialogFragment.newInstanceWithButtonMode(1);
        }
        dialogFragment.setCancelable(false);
        dialogFragment.setTitle(message).setRightText("我知道了").setDetails(code)
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                    }

                    @Override
                    public void onRightClick(View v) {
                        clearParentCode();
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), "验证失败");
    }

    // 查询子码列表
    private void queryChildCodeList(final String code, final int requestCode) {

        // Only the total count from the page info is used. The requestCode decides where that
        // count goes, and any failure shows the verify-error dialog for this code.
        GetChildCodeListRequest<GetChildCodeListReponse> request = new GetChildCodeListRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse result) {
                handleChildCodeFailure((GetChildCodeListReponse) result);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse result) {
                handleChildCodeSuccess((GetChildCodeListReponse) result);
            }

            protected void handleChildCodeSuccess(GetChildCodeListReponse result) {
                super.onLogicSuccess(result);
                String totalCount = result.getData().getPage().getTotalCount();
                if (requestCode == REQUEST_PARENT_CODE) {
                    BoxingAddActivity.this.dispatchByCodeType(code, totalCount);
                } else if (requestCode == REQUEST_CHILD_CODE) {
                    BoxingAddActivity.this.showSupplementResultDialog(totalCount);
                }
            }

            protected void handleChildCodeFailure(GetChildCodeListReponse result) {
                super.onLogicFailure(result);
                BoxingAddActivity.this.showVerifyErrorDialog(result.getError(), code);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                BoxingAddActivity.this.showVerifyErrorDialog(msg, code);
            }
        };
        // A page number of 1 and a page size of 1 keep the response small, because only
        // getTotalCount is read.
        GetChildCodeListRequest.Param param = new GetChildCodeListRequest.Param();
        param.setCode(code);
        param.setPageNumber(1); // 不关心子码列表，只需要知道子码总数
        param.setPageSize(1);
        request.setParam(param);
        request.get();
    }

    /**
     * 显示补标结果对话框
     *
     * @param ratio 附加比例信息
     */
    private void showSupplementResultDialog(String ratio) {

        // The dialog shows successes as codeList.size() minus errorCount. Example: 10 codes with 3
        // errors gives 7 successes and 3 failures, and the right button then opens the failure
        // list.
        final CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setCancelable(false);
        fragment.setTitle("补标入箱结果")
                .setDetails("成功：" + String.valueOf(codeList.size() - errorCount) + "条，" + "失败：" + String.valueOf(errorCount) + "条\n"
                        + "补标后比例1:" + ratio)
                .setLeftText("继续补标入箱").setRightText(errorCount == 0 ? "返回工作台" : "查看失败原因")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {

                    @Override
                    public void onLeftClick(View v) {
                        // Continue: close the dialog, clear the parent and child list, and stay on
                        // the screen for another round.
                        fragment.dismiss();
                        resetAll();
                    }

                    @Override
                    public void onRightClick(View v) {
                        // With no errors the right button closes the activity; otherwise it resets
                        // the screen and then opens the failure list from the errorList that was
                        // already stored.
                        if (errorCount == 0) {
                            finish();
                        } else {
                            resetAll();
                            openFailedList();
                        }
                    }
                });
        fragment.show(getSupportFragmentManager(), "补标结果");
    }

    // 重置父码
    private void clearParentCode() {
        // Hides and clears only the displayed parent code; the parentCode, codeType and codeLayer
        // fields keep their previous values.
        llParentCode.setVisibility(View.GONE);
        tvParentCode.setText("");
    }

    // 重置列表信息
    private void resetAll() {
        // Empties codeList in place, because the adapter holds that same list, then refreshes the
        // list and sets the count text to 0.
        clearParentCode();
        tvTotalCount.setVisibility(View.GONE);
        codeList.clear();
        adapter.notifyDataSetChanged();
        tvCodes.setText(String.valueOf(codeList.size()));
    }

    // 打开失败列表
    private void openFailedList() {

        // Passes the stored errorList from the last submission as a Serializable extra.
        Intent intent = new Intent(getContext(), UploadFailedActivity.class);
        intent.putExtra("title", "补标入箱失败");
        intent.putExtra("error_list", (Serializable) errorList);
        startActivity(intent);
    }

    /**
     * codeType comes from the layer query. Values 1 and 2 set labels and the total, 3 shows the
     * verify-error dialog, and any other value leaves the screen unchanged.
     */
    private void dispatchByCodeType(String code, String total) {

        switch (codeType) {
            case 1:
                showBoxStatus(total);
                break;
            case 2:
                showSingleStatus(total);
                break;
            case 3:
                showVerifyErrorDialog("单标不可进行补标", code);
                break;
        }
    }

    /**
     * Replaces the loading spinner with the check icon once the parent verification has succeeded.
     */
    private void showLoadedState() {
        pbLoading.setVisibility(View.GONE);
        ivCheck.setVisibility(View.VISIBLE);
    }

    /**
     * codeType 1: the parent is shown with the pallet icon and the child with the box icon, and
     * the total gets its own unit suffix.
     */
    private void showBoxStatus(String total) {
        tvTotalCount.setVisibility(View.VISIBLE);
        tvTotalCount.setText(total + "箱/垛");

        ivParent.setImageResource(R.mipmap.icon_duobiao);
        tvParent.setText("垛标");
        ivChild.setImageResource(R.mipmap.icon_xiangbiao);
        tvChild.setText("箱标");
        showLoadedState();
    }

    /**
     * codeType 2: the parent is shown as the box label and the child as the single label, with a
     * different unit suffix than showBoxStatus.
     */
    private void showSingleStatus(String total) {
        tvTotalCount.setVisibility(View.VISIBLE);
        tvTotalCount.setText(total + "个/箱");

        ivParent.setImageResource(R.mipmap.icon_xiangbiao);
        tvParent.setText("箱标");
        ivChild.setImageResource(R.mipmap.icon_danbiao);
        tvChild.setText("单标");
        showLoadedState();
    }

    /**
     * The count shown is the list size, duplicates included.
     */
    private void updateCodeCount() {
        tvCodes.setText(codeList.size() + "");
    }

    /**
     * 从列表中删除指定的码
     */
    private void removeCode(String code) {

        // The iterator's remove lets the loop delete while walking the list, and every entry whose
        // code equals the argument is removed, duplicates included.
        if (!codeList.isEmpty()) {
            Iterator<Code> it = codeList.iterator();
            while (it.hasNext()) {
                Code c = it.next();
                if (code.equals(c.getCode())) {
                    it.remove();
                }
            }
        }
    }
}
