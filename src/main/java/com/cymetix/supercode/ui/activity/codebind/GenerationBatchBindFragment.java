/*
 * Screen that links a chosen generation batch to a product and product batch, either by uploading
 * the link or by saving it in a local database. newInstance packs product, batch and bind type
 * into arguments, which onCreateView reads back together with the login state. Tapping the batch
 * row opens a list screen, and onActivityResult writes the chosen batch ID into a text view. Save
 * reads that text, then uploads when isAdminUser is true or stores a CodeBind row otherwise. Both
 * paths clear the batch text afterwards, so each save needs a fresh selection.
 */
package com.cymetix.supercode.ui.activity.codebind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.cymetix.supercode.litepal.entity.GenerateBatch;
import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.request.impl.LogisticsCodeBindRequest;
import com.cymetix.supercode.request.result.LogisticsCodeBindRespons;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.GenerateBatchListActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

public class GenerationBatchBindFragment extends StateViewFragment {


    /**
     * Argument bundle keys, shared by newInstance and loadArguments; each must match on both
     * sides.
     */
    public final static String PRODUCT_KEY = "product";
    public final static String BATCH_KEY = "batch";
    public final static String BIND_TYPE_KEY = "bindType";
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
    @Bind(R.id.ll_generation_batch)
    LinearLayout mLlGenerationBatch;
    @Bind(R.id.btn_save)
    Button mBtnSave;

    private Batch batch;

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    private Product product;

    private String bindType;

    private static final int GENERATE_BATCH_REQUEST_CODE = 1;

    /**
     * Filled from the text view just before use rather than from generateBatch, so it holds
     * whatever the view shows.
     */
    private String batchId;
    private GenerateBatch generateBatch;

    @Bind(R.id.tv_Generation_Batch)
    TextView mTvGenerationBatch;

    /**
     * The only shown place that sets arguments; loadArguments calls getArguments() without a null
     * check, so the fragment must be created here.
     */
    static GenerationBatchBindFragment newInstance(Product product, Batch batch, String bindType) {
        GenerationBatchBindFragment fragment = new GenerationBatchBindFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BATCH_KEY, batch);
        bundle.putSerializable(PRODUCT_KEY, product);
        bundle.putString(BIND_TYPE_KEY, bindType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_generation_batch_bind, container, false);
        ButterKnife.bind(this, contentView);
        // isAdminUser is true only when getLoginState returns exactly 1; this flag picks upload
        // over local save in onViewClicked.
        isAdminUser = new UserDao().getLoginState(getContext()) == 1;
        codeBindDao = new CodeBindDao();
        loadArguments();
        return contentView;
    }

    private void readBatchIdFromView(){
        batchId = mTvGenerationBatch.getText().toString().trim();
    }

    private void loadArguments() {
        batch = (Batch) getArguments().getSerializable(BATCH_KEY);
        product = (Product) getArguments().getSerializable(PRODUCT_KEY);
        bindType = getArguments().getString(BIND_TYPE_KEY);
    }

    /**
     * Runs on every start, so the labels are refilled from the stored arguments each time; a null
     * product or batch hides its whole row instead of showing empty text.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (product != null)
            mTvProductName.setText(product.getProductName());
        else mLlProductName.setVisibility(View.GONE);
        if (batch != null)
            mTvBatchName.setText(batch.getProductBatchCode());
        else mLlBatchName.setVisibility(View.GONE);
        mTvCodebindType.setText(bindType);
    }

    @OnClick({R.id.ll_generation_batch, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_generation_batch:
                startActivityForResult(new Intent(getActivity(), GenerateBatchListActivity.class), GENERATE_BATCH_REQUEST_CODE);
                break;
            case R.id.btn_save:
                readBatchIdFromView();
                // A blank or whitespace-only batch text stops the save here with a toast, before
                // either save path runs.
                if (TextUtils.isEmpty(batchId)) {
                    ToastUtils.show(getActivity(), "请选择生码批次");
                    return;
                }
                // Admin users upload only while a network is available; all other users save
                // locally with no network check.
                if (isAdminUser) {
                    if (!NetWorkTools.isNetworkAvailable(getContext()) && isAdminUser) {
                        ToastUtils.show(getContext(), "网络未连接...");
                        return;
                    }
                    startUpload();
                } else {
                    saveCodeBind();
                }
                break;
        }
    }
    private CodeBindDao codeBindDao;
    private boolean isAdminUser;
    /**
     * 将绑定关系保存到本地数据库
     */
    private void saveCodeBind() {
        // Missing product or batch values are stored as empty strings rather than null.
        CodeBind codeBind = new CodeBind();
        codeBind.setProductBatchID(batch == null ? "" : batch.getProductBatchID());
        codeBind.setProductBatchName(batch == null ? "" : batch.getProductBatchCode());
        codeBind.setProductName(product == null ? "" : product.getProductName());
        codeBind.setProductID(product == null ? "" : product.getProductID());
        codeBind.setCodeBindType(bindType);
        codeBind.setBatchID(batchId);
        boolean saved = codeBindDao.saveBind(codeBind);
        ToastUtils.show(getContext(), saved ? "保存成功" : "保存失败");
        // Cleared whether or not the save worked, so a failed save also needs the batch to be
        // picked again.
        clearBatchText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Results are taken only on RESULT_OK with the picker's request code and non-null data; a
        // cancelled picker leaves the current text unchanged.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case GENERATE_BATCH_REQUEST_CODE:
                    if (data != null) {
                        generateBatch = (GenerateBatch) data.getSerializableExtra("GenerateBatch");
                        mTvGenerationBatch.setText(generateBatch.getBatchID());
                    }
                    break;
            }
        }
    }

    /**
     * The progress dialog shown here is dismissed by every request callback that ends the upload.
     */
    private void startUpload() {
        showMessageDialog("正在上传...");
        uploadBatchBind(batchId);
    }


    private void uploadBatchBind(String BatchId) {
        // Success and logic failure are passed on to the helper methods below, which call the base
        // handlers first and then swap the progress dialog for the result dialog.
        LogisticsCodeBindRequest<LogisticsCodeBindRespons> request = new LogisticsCodeBindRequest() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSuccess((LogisticsCodeBindRespons) response);
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleFailure((LogisticsCodeBindRespons) response);
            }

            // Transport failures show the numeric error as the dialog code; for example, errorNo
            // 500 becomes "500", which is not "200", so the title reads as a failure.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissDialog();
                showResultDialog(errorNo + "", strMsg);
            }

            public void handleSuccess(LogisticsCodeBindRespons respons) {
                super.onLogicSuccess(respons);
                dismissDialog();
                showResultDialog(respons.getResult(), "");
            }

            public void handleFailure(LogisticsCodeBindRespons respons) {
                super.onLogicFailure(respons);
                dismissDialog();
                showResultDialog("", respons.getError());
            }
        };
        LogisticsCodeBindRequest.Param param = new LogisticsCodeBindRequest.Param();
        param.setProductID(product == null ? "" : product.getProductID());
        param.setProductBatchID(batch == null ? "" : batch.getProductBatchID());
        // The upload sends the fixed type value "2"; the bindType shown on screen is used only by
        // the local save path.
        param.setCodeBindType("2");
        param.setBatchID(BatchId);

        request.setParam(param);
        // The request is sent by get() with the parameters set just above.
        request.get();
    }
    
    /**
     * Refreshes batchId from the view as a side effect, so a later save or upload uses the same
     * value this check saw.
     */
    public boolean hasBatchSelected(){
        readBatchIdFromView();
        return !TextUtils.isEmpty(batchId);
    }

    private void clearBatchText() {
        mTvGenerationBatch.setText("");
    }

    /**
     * Unbinding here pairs with ButterKnife.bind in onCreateView and nulls the view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Only the code "200" gives the success title; the logic failure path passes an empty code, so
     * it always gets the failure title.
     */
    private void showResultDialog(String code, String msg) {
        CommonDialogFragment dialog = new CommonDialogFragment();
        // Not cancelable, so the user must leave through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setTitle(code.equals("200") ? "定义成功" : "定义失败").setDetails(msg).setLeftText("继续").setRightText("返回工作台")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        dialog.dismiss();
                        clearBatchText();
                    }

                    @Override
                    public void onRightClick(View view) {
                        // The right button also clears the text, then finishes the hosting
                        // activity.
                        clearBatchText();
                        getActivity().finish();
                    }
                });
        dialog.show(getChildFragmentManager(), "码定义结果");
    }
}
