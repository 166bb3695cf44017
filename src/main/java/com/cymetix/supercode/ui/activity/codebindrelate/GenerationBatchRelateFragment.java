/*
 * Screen for linking one scanned logistics code to a generation batch. It gets the authentication
 * data and bind type through newInstance arguments, fills the labels in onStart, and lets the user
 * pick a batch through an activity opened for result. On save, the batch ID shown on screen is
 * either stored through CodeRelateDao when the user is not logged in, or uploaded when the user is
 * logged in and a network is available. The upload callbacks and the result dialog both clear the
 * batch so the next code starts empty.
 */
package com.cymetix.supercode.ui.activity.codebindrelate;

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
import com.cymetix.supercode.litepal.dao.CodeRelateDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.CodeRelate;
import com.cymetix.supercode.litepal.entity.GenerateBatch;
import com.cymetix.supercode.request.impl.LogisticsCodeRelateRequest;
import com.cymetix.supercode.request.result.CodeAuthenticateRespons;
import com.cymetix.supercode.request.result.LogisticsCodeRelateRespons;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.GenerateBatchListActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

public class GenerationBatchRelateFragment extends StateViewFragment {

    @Bind(R.id.tv_relate_code)
    TextView mTvRelateCode;
    @Bind(R.id.tv_product_name)
    TextView mTvProductName;
    @Bind(R.id.ll_product_name)
    LinearLayout mLlProductName;
    @Bind(R.id.tv_batch_name)
    TextView mTvBatchName;
    @Bind(R.id.ll_batch_name)
    LinearLayout mLlBatchName;
    @Bind(R.id.tv_bind_type)
    TextView mTvBindType;
    @Bind(R.id.tv_Generation_Batch)
    TextView mTvGenerationBatch;
    @Bind(R.id.ll_generation_batch)
    LinearLayout mLlGenerationBatch;
    @Bind(R.id.btn_save)
    Button mBtnSave;

    /**
     * Request code used to match the batch-list result in onActivityResult.
     */
    private static final int REQUEST_GENERATE_BATCH = 1;
    private CodeAuthenticateRespons.Data authData;
    private String bindType;
    private GenerateBatch selectedBatch;
    private String batchId;
    /**
     * Set once in onCreateView from the stored login state; it chooses between local save and
     * upload.
     */
    private boolean online;
    private CodeRelateDao codeRelateDao;

    /**
     * Stores both values in the argument bundle; readArguments reads them back under the same
     * keys, so the keys must stay in sync.
     */
    static GenerationBatchRelateFragment newInstance(CodeAuthenticateRespons.Data data, String bindType) {
        GenerationBatchRelateFragment generationBatchRelateFragment = new GenerationBatchRelateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_data", data);
        bundle.putString("bind_type", bindType);
        generationBatchRelateFragment.setArguments(bundle);
        return generationBatchRelateFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_generation_batch_relate, container, false);
        ButterKnife.bind(this, contentView);
        // The user counts as online only when the login state equals 1; any other value leads to
        // local saving.
        online = new UserDao().getLoginState(getContext()) == 1;
        codeRelateDao = new CodeRelateDao();
        // Arguments are read here, before onStart uses authData to fill the labels.
        readArguments();
        return contentView;
    }

    /**
     * The batch ID comes from the displayed text and not from selectedBatch, so clearing the label
     * also clears the selection.
     */
    private void readBatchInput() {
        batchId = mTvGenerationBatch.getText().toString().trim();
    }

    private void readArguments() {
        authData = (CodeAuthenticateRespons.Data) getArguments().getSerializable("intent_data");
        bindType = getArguments().getString("bind_type");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rows with an empty product name or batch code are hidden instead of showing a blank
        // value.
        if (!TextUtils.isEmpty(authData.getProductName())) {
            mTvProductName.setText(authData.getProductName());
        } else {
            mLlProductName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(authData.getProductBatchCode())) {
            mTvBatchName.setText(authData.getProductBatchCode());
        } else {
            mLlBatchName.setVisibility(View.GONE);
        }
        mTvRelateCode.setText(authData.getLogisticsCode());
        mTvBindType.setText(bindType);
    }

    @OnClick({R.id.ll_generation_batch,
            R.id.btn_save})
    public void onViewClicked(View view) {
        // Both bound views share this handler and are told apart by their id.
        switch (view.getId()) {
            case R.id.ll_generation_batch:
                startActivityForResult(new Intent(getActivity(), GenerateBatchListActivity.class), REQUEST_GENERATE_BATCH);
                break;
            case R.id.btn_save:
                // An empty or whitespace-only batch label stops the save with a toast.
                readBatchInput();
                if (TextUtils.isEmpty(batchId)) {
                    ToastUtils.show(getActivity(), "请选择生码批次");
                    return;
                }
                // Not online means saving locally; online without a network shows a toast and does
                // nothing else; online with a network uploads.
                if (!online) {
                    saveLocally();
                } else if (online && !NetWorkTools.isNetworkAvailable(getContext())) {
                    ToastUtils.show(getContext(), "网络未连接...");
                } else {
                    startUpload();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the code, product, batch name, the bind type from the arguments and the chosen batch
     * ID into a new record. The toast reflects the boolean returned by saveRelate.
     */
    private void saveLocally() {
        CodeRelate codeRelate = new CodeRelate();
        codeRelate.setRelatedCode(authData.getLogisticsCode());
        codeRelate.setProductName(authData.getProductName());
        codeRelate.setProductBatchName(authData.getProductBatchCode());
        codeRelate.setCodeBindType(bindType);
        codeRelate.setBatchID(batchId);
        boolean result = codeRelateDao.saveRelate(codeRelate);
        ToastUtils.show(getContext(), result ? "保存成功" : "保存失败");
        // Cleared whether the save worked or not, so the same batch is not reused by accident.
        resetBatchSelection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, leaves the current label unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GENERATE_BATCH:
                    if (data != null) {
                        // Only the batch ID is shown; readBatchInput later reads it back from the
                        // label.
                        selectedBatch = (GenerateBatch) data.getSerializableExtra("GenerateBatch");
                        mTvGenerationBatch.setText(selectedBatch.getBatchID());
                    }
                    break;
            }
        }
    }

    /**
     * The progress dialog opened here is dismissed in each of the three upload callbacks below.
     */
    private void startUpload() {
        showMessageDialog("正在上传...");
        uploadRelation(batchId);
    }

    private void uploadRelation(String batchId) {
        // Logic results are routed to the helpers below, which call the base handlers and then
        // show the result dialog.
        LogisticsCodeRelateRequest<LogisticsCodeRelateRespons> logisticsCodeRelateRequest = new LogisticsCodeRelateRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse result) {
                handleFailure((LogisticsCodeRelateRespons) result);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse result) {
                handleSuccess((LogisticsCodeRelateRespons) result);
            }


            @Override
            public void onFailure(int statuCode, String errMsg) {
                // A transport failure passes its status code as text; for example, 500 becomes
                // "500", which does not equal "200", so the dialog shows the failure title.
                super.onFailure(statuCode, errMsg);
                dismissDialog();
                showResultDialog(statuCode + "", errMsg);
            }

            public void handleSuccess(LogisticsCodeRelateRespons logisticsCodeRelateRespons) {
                // The server result string is passed as the code, so the dialog shows the success
                // title only when that string is "200".
                super.onLogicSuccess(logisticsCodeRelateRespons);
                dismissDialog();
                showResultDialog(logisticsCodeRelateRespons.getResult(), "");
            }

            public void handleFailure(LogisticsCodeRelateRespons logisticsCodeRelateRespons) {
                super.onLogicFailure(logisticsCodeRelateRespons);
                dismissDialog();
                showResultDialog("", logisticsCodeRelateRespons.getError());
            }
        };
        // The request sends the logistics code and batch ID through get.
        LogisticsCodeRelateRequest.Param param = new LogisticsCodeRelateRequest.Param();
        param.setRelatedCode(authData.getLogisticsCode());
        // The bind type sent is the literal "2", while saveLocally stores the bindType argument
        // instead.
        param.setCodeBindType("2");
        param.setBatchID(batchId);
        logisticsCodeRelateRequest.setParam(param);
        logisticsCodeRelateRequest.get();
    }

    /**
     * Exposed to callers outside this class; it re-reads the label, so it reflects the latest
     * selection or reset.
     */
    public boolean hasBatchSelected() {
        readBatchInput();
        return !TextUtils.isEmpty(batchId);
    }

    /**
     * Clearing the label is enough, because batchId is always re-read from it before use.
     */
    private void resetBatchSelection() {
        mTvGenerationBatch.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings along with the view.
        ButterKnife.unbind(this);
    }

    private void showResultDialog(String code, String result) {
        final CommonDialogFragment commonDialog = new CommonDialogFragment();
        commonDialog.setCancelable(false);
        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // choose one of the two buttons.
        commonDialog.setTitle(code.equals("200") ? "关联成功" : "关联失败").setDetails(result).setLeftText("继续").setRightText("返回").setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v) {
                commonDialog.dismiss();
                resetBatchSelection();
            }

            @Override
            public void onRightClick(View v) {
                // The right button clears the batch and closes the whole host activity, while the
                // left button only dismisses the dialog for the next code.
                resetBatchSelection();
                getActivity().finish();
            }
        });
        commonDialog.show(getChildFragmentManager(), "码关联结果");
    }
}
