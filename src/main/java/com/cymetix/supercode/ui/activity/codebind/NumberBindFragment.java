/*
 * Lets the user define a range of logistics codes for a product and batch, typed in or scanned,
 * and then either saves the range locally or sends it to the server. newInstance packs the
 * product, batch and bind type into arguments; onCreateView binds the views, decides from the
 * stored login state whether to upload, and unpacks the arguments. onStart fills in or hides the
 * product and batch rows. The scan buttons open the capture screen, and onActivityResult copies
 * the returned code into the matching field. Save validates both codes and compares their numeric
 * parts, then either stores a CodeBind row or posts a request whose callbacks show a result
 * dialog.
 */
package com.cymetix.supercode.ui.activity.codebind;

import android.content.Intent;
import android.os.Bundle;

import java.math.BigInteger;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.dao.CodeBindDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.litepal.entity.CodeBind;
import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.request.impl.LogisticsCodeBindRequest;
import com.cymetix.supercode.request.result.LogisticsCodeBindRespons;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

public class NumberBindFragment extends StateViewFragment {

    /**
     * Argument keys written by newInstance and read back by loadArguments.
     */
    public static final String PRODUCT_KEY = "product";
    public static final String BATCH_KEY = "batch";
    public static final String BIND_TYPE_KEY = "bindType";

    /**
     * Extra names expected in the intent that the capture screen returns.
     */
    public static final String START_CODE_KEY = "startCode";
    public static final String END_CODE_KEY = "endCode";
    /**
     * Request codes that let onActivityResult tell which input field a scan result belongs to.
     */
    private static final int REQUEST_START_SCAN = 1;
    private static final int REQUEST_END_SCAN = 2;

    public Batch getBatch() {
        return batch;
    }

    /**
     * The setters only replace the fields: loadArguments in onCreateView overwrites them from the
     * arguments, and the labels change only on the next onStart.
     */
    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    @Bind(R.id.tv_product_name)
    TextView mTvProductName;
    @Bind(R.id.ll_product_name)
    LinearLayout mLlProductName;
    @Bind(R.id.tv_batch_name)
    TextView mTvBatchName;
    @Bind(R.id.ll_batch_name)
    LinearLayout mLlBatchName;
    @Bind(R.id.tv_codebind_type)
    TextView mTvCodebindType;
    @Bind(R.id.et_start_code)
    EditText mEtStartCode;
    @Bind(R.id.iv_start_clear)
    ImageView mIvStartClear;
    @Bind(R.id.btn_start_add)
    ImageButton mBtnStartAdd;
    @Bind(R.id.et_end_code)
    EditText mEtEndCode;
    @Bind(R.id.iv_end_clear)
    ImageView mIvEndClear;
    @Bind(R.id.btn_end_add)
    ImageButton mBtnEndAdd;
    @Bind(R.id.btn_save)
    Button mBtnSave;

    private Batch batch;
    private Product product;
    /**
     * Shown as the bind-type label and stored in local records; the upload request sends its own
     * fixed type value instead.
     */
    private String bindType;


    /**
     * True when the stored login state is 1; it makes save post to the server instead of writing a
     * local record.
     */
    private boolean uploadToServer;
    /**
     * Trimmed text of the two inputs as of the last readCodeInputs call; refreshed before each
     * save and by hasInput.
     */
    private String startCode, endCode;

    private CodeBindDao codeBindDao;

    /**
     * Passes values through arguments rather than the setters, so they survive when the system
     * recreates the fragment.
     */
    static NumberBindFragment newInstance(Product product, Batch batch, String bindType) {
        NumberBindFragment fragment = new NumberBindFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PRODUCT_KEY, product);
        bundle.putSerializable(BATCH_KEY, batch);
        bundle.putString(BIND_TYPE_KEY, bindType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_number_bind, container, false);
        // Binding has to come before readCodeInputs and the later onStart, because both read the
        // bound views.
        ButterKnife.bind(this, contentView);
        UserDao userDao = new UserDao();
        uploadToServer = userDao.getLoginState(getContext()) == 1;
        codeBindDao = new CodeBindDao();
        loadArguments();
        readCodeInputs();
        return contentView;
    }

    private void loadArguments() {
        product = (Product) getArguments().getSerializable(PRODUCT_KEY);
        batch = (Batch) getArguments().getSerializable(BATCH_KEY);
        bindType = getArguments().getString(BIND_TYPE_KEY);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A missing product or batch hides its whole row instead of showing an empty label.
        if (product != null)
            mTvProductName.setText(product.getProductName());
        else
            mLlProductName.setVisibility(View.GONE);
        if (batch != null)
            mTvBatchName.setText(batch.getProductBatchCode());
        else
            mLlBatchName.setVisibility(View.GONE);
        mTvCodebindType.setText(bindType);
    }

    private void readCodeInputs() {
        startCode = mEtStartCode.getText().toString().trim();
        endCode = mEtEndCode.getText().toString().trim();
    }

    @OnClick({R.id.btn_end_add, R.id.btn_save, R.id.btn_start_add})
    public void onViewClicked(View view) {
        CodeBind bind;
        switch (view.getId()) {
            case R.id.btn_end_add:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, CaptureActivity.SCAN_TYPES[7]);//扫描结束码
                startActivityForResult(intent, REQUEST_END_SCAN);
                break;
            case R.id.btn_save:
                // Re-reads the fields, because typed or scanned text may have changed since the
                // last read.
                readCodeInputs();
                if (!TextUtils.isEmpty(startCode) && !TextUtils.isEmpty(endCode)) {
                    // Both codes must be 16 to 36 characters long after trimming; the start code
                    // is checked first, so only one error shows at a time.
                    if (startCode.length() < 16 || startCode.length() > 36) {
                        ToastUtils.show(getContext(), "起始码格式不正确");
                        return;
                    } else if (endCode.length() < 16 || endCode.length() > 36) {
                        ToastUtils.show(getContext(), "结束码格式不正确");
                        return;
                    }
                    BigInteger newStart, newEnd;
                    // Codes shorter than 26 characters drop a 5-character prefix and longer ones
                    // drop 16; for example, a 20-character code keeps its last 15 characters and a
                    // 30-character code keeps its last 14. The start and end codes choose their
                    // prefix length independently.
                    int dp = 16;//截取掉的前缀长度
                    if (startCode.length() < 26) {
                        dp = 5;
                    }
                    int endDp = endCode.length() < 26 ? 5 : 16;
                    // A non-numeric remainder makes BigInteger throw, which is reported as a
                    // format error; BigInteger holds the up to 20 remaining digits, more than fit
                    // in a long.
                    try {
                        newStart = new BigInteger(startCode.substring(dp));
                    } catch (NumberFormatException e) {
                        ToastUtils.show(getContext(), "起始码格式不正确");
                        return;
                    }
                    try {
                        newEnd = new BigInteger(endCode.substring(endDp));
                    } catch (NumberFormatException e) {
                        ToastUtils.show(getContext(), "结束码格式不正确");
                        return;
                    }
                    // Equal values pass, so a single-code range is allowed, and only a start
                    // greater than the end is rejected. The raw strings, not the parsed numbers,
                    // are what get saved or sent.
                    if (newStart.compareTo(newEnd) > 0) {
                        ToastUtils.show(getContext(), "起始码不能大于结束码");
                        return;
                    }
                    // When uploading, nothing is saved locally; with no network the save stops
                    // before the progress dialog appears.
                    if (uploadToServer) {
                        if (!NetWorkTools.isNetworkAvailable(getContext()) && uploadToServer) {
                            ToastUtils.show(getContext(), "网络未连接...");
                            return;
                        }
                        startUpload();
                        return;
                    }

                    // A missing product or batch is stored as empty strings, and the reset flag is
                    // set to 1 here.
                    bind = new CodeBind();
                    bind.setProductBatchID(batch == null ? "" : batch.getProductBatchID());
                    bind.setProductBatchName(batch == null ? "" : batch.getProductBatchCode());
                    bind.setProductName(product == null ? "" : product.getProductName());
                    bind.setProductID(product == null ? "" : product.getProductID());
                    bind.setCodeBindType(bindType);
                    bind.setBeginLogisticsCode(startCode);
                    bind.setEndLogisticsCode(endCode);
                    bind.setReset("1");
                    boolean result = codeBindDao.saveBind(bind);
                    ToastUtils.show(getContext(), result ? "保存成功" : "保存失败");
                    // The inputs are cleared whether or not the save succeeded.
                    clearInputs();
                } else {
                    ToastUtils.show(getContext(), "请输入起始码和结束码");
                }
                break;
            case R.id.btn_start_add:
                Intent intent0 = new Intent(getActivity(), CaptureActivity.class);
                intent0.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, CaptureActivity.SCAN_TYPES[6]);//扫描起始码
                startActivityForResult(intent0, REQUEST_START_SCAN);
                break;
        }
    }


    /**
     * Results that are not OK, carry another request code or have no data are ignored, leaving
     * both fields unchanged.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK && requestCode == REQUEST_START_SCAN) {
            if (data != null) {
                String code = data.getStringExtra(START_CODE_KEY);
                mEtStartCode.setText(code);
            }
        } else if (resultCode == getActivity().RESULT_OK && requestCode == REQUEST_END_SCAN) {
            if (data != null) {
                String code = data.getStringExtra(END_CODE_KEY);
                mEtEndCode.setText(code);
            }
        }
    }

    /**
     * The progress dialog shown here is dismissed by whichever response callback runs.
     */
    private void startUpload() {
        showMessageDialog("正在上传...");
        uploadCodeBind(startCode, endCode);
    }

    /**
     * 上传码段定义
     */
    private void uploadCodeBind(String startCode, String endCode) {
        // Logical success and failure are cast to the response type and routed to the helpers
        // below, which call the base handlers, close the progress dialog and show the result; a
        // transport failure passes its status code as the result text.
        LogisticsCodeBindRequest<LogisticsCodeBindRespons> codeBindRequest = new LogisticsCodeBindRequest() {

            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                onSuccessResponse((LogisticsCodeBindRespons) baseApiResponse);
            }

            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                onFailureResponse((LogisticsCodeBindRespons) baseApiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            public void onSuccessResponse(LogisticsCodeBindRespons bindRespons) {
                super.onLogicSuccess(bindRespons);
                NumberBindFragment.this.dismissDialog();
                NumberBindFragment.this.showResultDialog(bindRespons.getResult(), "");
            }


            public void onFailureResponse(LogisticsCodeBindRespons bindRespons) {
                super.onLogicFailure(bindRespons);
                NumberBindFragment.this.dismissDialog();
                NumberBindFragment.this.showResultDialog("", bindRespons.getError());
            }


            @Override
            public void onFailure(int statusCode, String reason) {
                super.onFailure(statusCode, reason);
                NumberBindFragment.this.dismissDialog();
                NumberBindFragment.this.showResultDialog(statusCode + "", reason);
            }
        };
        // A missing product or batch is sent as an empty ID, the bind type is sent as a fixed 1
        // rather than bindType, and the codes go out as the raw strings.
        LogisticsCodeBindRequest.Param param = new LogisticsCodeBindRequest.Param();
        param.setProductID(product == null ? "" : product.getProductID());
        param.setProductBatchID(batch == null ? "" : batch.getProductBatchID());
        param.setCodeBindType("1");
        param.setBeginLogisticsCode(startCode);
        param.setEndLogisticsCode(endCode);
        param.setReset("1");//重定义
        codeBindRequest.setParam(param);
        codeBindRequest.get();
    }

    /**
     * Reports whether either field holds non-blank text; re-reading here also overwrites startCode
     * and endCode.
     */
    public boolean hasInput() {
        readCodeInputs();
        return !TextUtils.isEmpty(startCode) || !TextUtils.isEmpty(endCode);
    }

    /**
     * Setting the text does not reset startCode and endCode; they refresh on the next
     * readCodeInputs.
     */
    private void clearInputs() {
        mEtStartCode.setText("");
        mEtEndCode.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so nothing may touch them until onCreateView runs
        // again.
        ButterKnife.unbind(this);
    }

    /**
     * The title shows success only when res is exactly "200"; the logical-failure path passes an
     * empty res, so it always gets the failure title. The dialog cannot be cancelled, so the user
     * must pick a button: the left one closes it and clears the inputs for another entry, and the
     * right one clears them and finishes the host activity.
     */
    private void showResultDialog(String res, String msg) {
        final CommonDialogFragment dialogFragment = new CommonDialogFragment();
        dialogFragment.setCancelable(false);
        dialogFragment.setTitle(res.equals("200") ? "定义成功" : "定义失败")
                .setDetails(msg)
                .setLeftText("继续")
                .setRightText("返回工作台")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        dialogFragment.dismiss();
                        clearInputs();
                    }

                    @Override
                    public void onRightClick(View view) {
                        clearInputs();
                        getActivity().finish();
                    }
                });
        dialogFragment.show(getChildFragmentManager(), "码定义结果");
    }
}
