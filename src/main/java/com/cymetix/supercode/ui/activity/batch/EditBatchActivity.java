/*
 * Shows a form for one product batch and saves it with one of two server requests. The batch
 * arrives in the Intent as a serialized Batch, and a title string chooses edit mode or copy mode.
 * Tapping a row either opens an option sheet that rewrites a label in place, or starts a picker
 * whose result in onActivityResult sets an id field and a label. Saving reads the labels and text
 * fields, uses the batch's own ids where nothing was picked, and posts the request. On success it
 * fetches the batch list, stores the first row locally, posts a SaveEvent and closes.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.dao.BatchDao;
import com.cymetix.supercode.litepal.dao.TraceNodeConfigDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetBatchResponse;
import com.cymetix.supercode.receiver.SaveEvent;
import com.cymetix.supercode.request.impl.batch.CopyProductBatchRequest;
import com.cymetix.supercode.request.impl.batch.EditProductBatchRequest;
import com.cymetix.supercode.request.impl.batch.GetOrgInfoByProductRequest;
import com.cymetix.supercode.request.result.batch.AddProductBatchRespons;
import com.cymetix.supercode.request.result.batch.GetOrgInfoByProductRespons;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：编辑或复制产品批次
 */

public class EditBatchActivity extends StateViewActivity {
    /**
     * Request codes for the three pickers. onActivityResult tells their results apart by these
     * values, so each must stay distinct.
     */
    private static final int REQUEST_PRODUCT_LIST = 21;
    private static final int REQUEST_ORG_LIST = 22;
    private static final int REQUEST_PLOTS_LIST = 23;
    @Bind(R.id.et_product_batch_code)
    EditText etProductBatchCode;
    @Bind(R.id.et_product_batch_no)
    EditText etProductBatchNo;
    @Bind(R.id.ll_org_name)
    LinearLayout llOrgName;
    @Bind(R.id.ll_plots_name)
    LinearLayout llPlotsName;
    @Bind(R.id.et_video_url)
    EditText etVideoUrl;
    @Bind(R.id.ll_trace_type)
    LinearLayout llTraceType;
    @Bind(R.id.ll_h5_mode)
    LinearLayout llH5Mode;
    @Bind(R.id.et_note)
    EditText etNote;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.tv_plots_name)
    TextView tvPlotsName;
    @Bind(R.id.tv_trace_type)
    TextView tvTraceType;
    @Bind(R.id.tv_h5_mode)
    TextView tvH5Mode;
    @Bind(R.id.iv_product)
    ImageView ivProduct;
    /**
     * The batch from the Intent. It supplies the form's starting values, the fallback ids used on
     * save and the product name used in the warnings.
     */
    private Batch batch;
    private String pendingNo;
    private String pendingCode;
    private String pendingNote;
    /**
     * Serves as both the screen title and the mode switch. fillForm and onViewClicked compare it
     * with the exact edit and copy strings, so any other text selects neither mode.
     */
    private String title;
    /**
     * Ids chosen in the pickers. Each stays null until its picker returns, and both save methods
     * treat an empty value as a reason to keep the batch's own id.
     */
    private String plotsId;
    private String productId;
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_batch);
        ButterKnife.bind(this);
        // Both extras must be present. fillForm dereferences batch, and switching on a null title
        // throws NullPointerException.
        batch = (Batch) getIntent().getSerializableExtra("ProductBatch");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        fillForm(batch);
    }

    /**
     * In edit mode the stored code and number are shown, and the product image is hidden and its
     * name recoloured, since only copy mode lets the user change the product. Copy mode leaves the
     * code empty and proposes the next number. Both modes then fill the shared fields.
     */
    private void fillForm(Batch batch) {
        switch (title) {
            case "编辑产品批次":
                etProductBatchCode.setText(batch.getProductBatchCode());
                etProductBatchNo.setText(batch.getProductBatchNo());
                ivProduct.setVisibility(View.GONE);
                tvProductName.setTextColor(getResources().getColor(R.color.lineColor));
                break;
            case "复制产品批次":
                if (!TextUtils.isEmpty(batch.getProductBatchNo())) {
                    // The stored number is read as a long and incremented: "41" becomes "42", and
                    // "007" becomes "8". A number that is not a plain integer makes Long.parseLong
                    // throw NumberFormatException.
                    long productBatchNo = Long.parseLong(batch.getProductBatchNo()) + 1;
                    etProductBatchNo.setText(String.valueOf(productBatchNo));
                }
                break;
        }
        tvProductName.setText(batch.getProductName());
        tvOrgName.setText(batch.getOrgName());
        tvPlotsName.setText(batch.getPlotsName());
        etVideoUrl.setText(batch.getVideoUrl());
        // Trace type 0 shows the trace-node label and any other value shows the micro-page label.
        // The template row is visible only for type 0, which matches the toggling in
        // showOptionSheet.
        tvTraceType.setText(batch.getTraceType() == 0 ? "溯源节点" : "微页");
        tvH5Mode.setText(batch.getH5Mode() == 1 ? "模板二" : "模板一");
        llH5Mode.setVisibility(batch.getTraceType() == 0 ? View.VISIBLE : View.GONE);
        etNote.setText(batch.getNote());
    }

    /**
     * A single handler for all six clickable views, chosen by view id. The Intent is built up
     * front but only the picker branches use it.
     */
    @OnClick({R.id.btn_add, R.id.ll_trace_type, R.id.ll_h5_mode, R.id.ll_org_name, R.id.ll_plots_name, R.id.ll_product_name})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_add:
                // Validation runs before the mode check, so with a title that matches neither mode
                // a valid form is simply not saved.
                if (validateInput()) {
                    switch (title) {
                        case "编辑产品批次":
                            saveEditedBatch();
                            break;
                        case "复制产品批次":
                            saveCopiedBatch();
                            break;
                    }
                }
                break;
            case R.id.ll_trace_type:
                // The sheet writes the chosen label back into the TextView. The save methods later
                // turn that label into a number, so these strings must match those in
                // traceTypeToInt and h5ModeToInt.
                showOptionSheet(tvTraceType, "溯源节点", "微页");
                break;
            case R.id.ll_h5_mode:
                showOptionSheet(tvH5Mode, "模板一", "模板二");
                break;
            case R.id.ll_org_name:
                intent.setClass(getContext(), OrgListActivity.class);
                startActivityForResult(intent, REQUEST_ORG_LIST);
                break;
            case R.id.ll_plots_name:
                intent.setClass(getContext(), PlotListActivity.class);
                startActivityForResult(intent, REQUEST_PLOTS_LIST);
                break;
            case R.id.ll_product_name:
                // 只有复制批次时才允许更换产品
                if (title.equals("复制产品批次")) {
                    intent.setClass(getContext(), ProductListActivity.class);
                    startActivityForResult(intent, REQUEST_PRODUCT_LIST);
                }
                break;
        }
    }

    /**
     * Only the first two strings become options, and the index the sheet reports picks the label
     * written into textView. Choosing the trace-node label shows the template row and choosing the
     * micro-page label hides it. For the template sheet neither case matches, so the row's
     * visibility is left alone.
     */
    private void showOptionSheet(final TextView textView, final String... strings) {
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles(strings[0], strings[1]).setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean b) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                        textView.setText(strings[i]);
                        switch (textView.getText().toString()) {
                            case "溯源节点":
                                llH5Mode.setVisibility(View.VISIBLE);
                                break;
                            case "微页":
                                llH5Mode.setVisibility(View.GONE);
                                break;
                        }

                    }
                }).show();
    }

    /**
     * Shows a message with a single confirm button. No listener is set, so the dialog only
     * informs.
     */
    private void showDialog(String message) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setButtonMode(1).setTitle(message).setRightText("确定");
        fragment.show(getSupportFragmentManager(), "提示");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of a picker, is ignored, so an
        // earlier choice stays in place.
        if (resultCode == RESULT_OK) {
            // Every picker returns its label under config_option_value and its id under
            // config_option_id.
            final String optionValue = data.getStringExtra("config_option_value");
            switch (requestCode) {
                case REQUEST_PRODUCT_LIST:
                    productId = data.getStringExtra("config_option_id");
                    tvProductName.setText(optionValue);
                    // Picking a product also asks the server for that product's organisation, and
                    // the reply replaces the org label and orgId when it arrives.
                    loadOrgByProduct(productId);
                    // The warning depends on this lookup. If the new product has no stored
                    // trace-node config, the warning only says the batch data will be copied.
                    // Otherwise, unless the picked name equals the original product name, it warns
                    // that the new product's node config will be replaced by the original one.
                    final boolean noConfig = new TraceNodeConfigDao().hasNoConfigForProduct(productId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (noConfig) {
                                showDialog(batch.getProductName() + "对应批次信息复制到" + optionValue + "对应新建批次上,请知晓并谨慎操作！");
                            } else if (!optionValue.equals(batch.getProductName())) {
                                showDialog(optionValue + "节点配置信息将被系统彻底删除并使用" + batch.getProductName() + "的节点配置，同时" + batch.getProductName() + "对应批次信息复制到" + optionValue + "对应新建批次上，请知晓并谨慎操作");
                            }
                        }
                    });
                    break;
                case REQUEST_ORG_LIST:
                    orgId = data.getStringExtra("config_option_id");
                    tvOrgName.setText(optionValue);
                    break;
                case REQUEST_PLOTS_LIST:
                    plotsId = data.getStringExtra("config_option_id");
                    tvPlotsName.setText(optionValue);
                    break;
            }
        }
    }

    /**
     * Posts a lookup for the given product id with the copy flag set to 1. The reply is
     * asynchronous, so whichever comes last, this reply or a pick in the org list, decides the
     * orgId that is saved.
     */
    private void loadOrgByProduct(String id) {
        GetOrgInfoByProductRequest<GetOrgInfoByProductRespons> getOrgInfoByProductRespons = new GetOrgInfoByProductRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse apiResponse) {
                GetOrgInfoByProductRespons response = (GetOrgInfoByProductRespons) apiResponse;
                handleOrgInfo(response);
            }

            public void handleOrgInfo(GetOrgInfoByProductRespons response) {
                super.onLogicSuccess(response);
                tvOrgName.setText(response.getData().getOrgName());
                orgId = response.getData().getOrgID();
            }
        };
        getOrgInfoByProductRespons.setProductID(id);
        getOrgInfoByProductRespons.setIsCopy(1);
        getOrgInfoByProductRespons.post(new RequestParams());
    }

    /**
     * Builds the edit request from the form and posts it. The product id always comes from the
     * original batch, because edit mode offers no product picker. Org and plot fall back to the
     * batch's ids, and the batch's own id is sent with them.
     */
    private void saveEditedBatch() {
        EditProductBatchRequest<AddProductBatchRespons> productBatchRespons = new EditProductBatchRequest() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed on each failure path below. On success
                // it closes only when fetchSavedBatch answers.
                showMessageDialog("正在保存...");
            }

            @Override
            public void onLogicFailure(BaseApiResponse apiResponse) {
                handleSaveFailure((AddProductBatchRespons) apiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse apiResponse) {
                handleSaveSuccess((AddProductBatchRespons) apiResponse);
            }

            public void handleSaveSuccess(AddProductBatchRespons response) {
                super.onLogicSuccess(response);
                // A logical success does not close the screen yet. The saved batch is fetched back
                // first so that the local copy can be refreshed.
                fetchSavedBatch(response.getData().getProductBatchID());
            }

            public void handleSaveFailure(AddProductBatchRespons response) {
                super.onLogicFailure(response);
                ToastUtils.show(getContext(), response.getError());
                dismissDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.show(getContext(), errorNo + strMsg);
                dismissDialog();
            }
        };
        productBatchRespons.setProductBatchCode(etProductBatchCode.getText().toString().trim());
        productBatchRespons.setProductBatchNo(etProductBatchNo.getText().toString().trim());
        productBatchRespons.setProductID(batch.getProductID());
        // An empty orgId means neither the org picker nor the product lookup set one, so the
        // batch's plots-org id is used: a batch whose plots org is 12 sends 12. The fallback is
        // written into the field, so a retry sends the same value.
        if (TextUtils.isEmpty(orgId)) {
            orgId = batch.getPlotsOrgID();
        }
        productBatchRespons.setPlotsOrgID(orgId);
        if (TextUtils.isEmpty(plotsId)) {
            plotsId = batch.getPlotsID();
        }
        productBatchRespons.setPlotsID(plotsId);
        productBatchRespons.setVideoUrl(etVideoUrl.getText().toString().trim());
        // The labels are converted, not stored codes, so whatever fillForm or showOptionSheet last
        // wrote decides the number sent.
        productBatchRespons.setTraceType(traceTypeToInt(tvTraceType.getText().toString()));
        productBatchRespons.setH5Mode(h5ModeToInt(tvH5Mode.getText().toString()));
        productBatchRespons.setNote(etNote.getText().toString().trim());
        productBatchRespons.setProductBatchID(batch.getProductBatchID());
        productBatchRespons.post(new RequestParams());
    }

    /**
     * Works like saveEditedBatch, except that the product id is the one picked in copy mode, or
     * the original batch's product when none was picked. The original batch id is still sent
     * alongside.
     */
    private void saveCopiedBatch() {
        CopyProductBatchRequest<AddProductBatchRespons> productBatchRespons = new CopyProductBatchRequest() {
            @Override
            public void onStart() {
                super.onStart();
                showMessageDialog("正在保存...");
            }

            @Override
            public void onLogicFailure(BaseApiResponse apiResponse) {
                handleSaveFailure((AddProductBatchRespons) apiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse apiResponse) {
                handleSaveSuccess((AddProductBatchRespons) apiResponse);
            }

            public void handleSaveSuccess(AddProductBatchRespons response) {
                super.onLogicSuccess(response);
                fetchSavedBatch(response.getData().getProductBatchID());
            }

            public void handleSaveFailure(AddProductBatchRespons response) {
                super.onLogicFailure(response);
                ToastUtils.show(getContext(), response.getError());
                dismissDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.show(getContext(), errorNo + strMsg);
                dismissDialog();
            }
        };
        productBatchRespons.setProductBatchCode(etProductBatchCode.getText().toString().trim());
        productBatchRespons.setProductBatchNo(etProductBatchNo.getText().toString().trim());
        productBatchRespons.setProductID(TextUtils.isEmpty(productId) ? batch.getProductID() : productId);
        if (TextUtils.isEmpty(orgId)) {
            orgId = batch.getPlotsOrgID();
        }
        productBatchRespons.setPlotsOrgID(orgId);
        if (TextUtils.isEmpty(plotsId)) {
            plotsId = batch.getPlotsID();
        }
        productBatchRespons.setPlotsID(plotsId);
        productBatchRespons.setVideoUrl(etVideoUrl.getText().toString().trim());
        productBatchRespons.setTraceType(traceTypeToInt(tvTraceType.getText().toString()));
        productBatchRespons.setH5Mode(h5ModeToInt(tvH5Mode.getText().toString()));
        productBatchRespons.setNote(etNote.getText().toString().trim());
        productBatchRespons.setProductBatchID(batch.getProductBatchID());
        productBatchRespons.post(new RequestParams());
    }

    /**
     * Requests the product batch list for the original batch's product and treats the first row as
     * the saved batch. With a non-empty list, the row is stored through BatchDao, success is
     * shown, SaveEvent(true) is posted on the default EventBus and the screen finishes. With an
     * empty list, only the dialog closes and the form stays open.
     */
    private void fetchSavedBatch(String productBatchId) {
        HttpClient.getNetWorkTask().getProductBatchListByStatus(1, 1, batch.getProductID(), "1", AppTools.getToken(getContext()), AppTools.getClientType(getContext()), AppTools.VERSION).enqueue(new MyCallback<BaseResponse<GetBatchResponse>>() {
            @Override
            public void onSuccess(Object data) {
                final GetBatchResponse response = (GetBatchResponse) data;
                dismissDialog();
                List<Batch> batches = response.getRows();
                if (!ListUtils.isEmpty(batches)) {
                    Batch batch = batches.get(0);
                    new BatchDao().save(batch);
                    ToastUtils.show(getContext(), "保存成功");
                    new EventBus();
                    EventBus.getDefault().post(new SaveEvent(true));
                    finish();
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                dismissDialog();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Turns the trace-type label back into its code: the trace-node label gives 0, the micro-page
     * label gives 1 and any other text gives 0. This is the reverse of the mapping in fillForm.
     */
    private int traceTypeToInt(String trace) {
        int traceType = 0;
        switch (trace) {
            case "溯源节点":
                traceType = 0;
                break;
            case "微页":
                traceType = 1;
                break;
        }
        return traceType;
    }

    /**
     * The template-one label gives 0, and every other text, template two included, gives 1. An
     * unexpected label such as the trace-node text therefore yields 1.
     */
    private int h5ModeToInt(String h5Mode) {
        int h5iMode = 0;
        switch (h5Mode) {
            case "模板一":
                h5iMode = 0;
                break;
            case "模板二":
                h5iMode = 1;
                break;
            default:
                h5iMode = 1;
                break;
        }
        return h5iMode;
    }

    /**
     * Checks only the batch code field and the product label, so number, video url and note may be
     * blank. The code is checked first, so when both are empty only the code message is shown.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(etProductBatchCode.getText())) {
            ToastUtils.show(getContext(), "请输入产品批次名称");
            return false;
        } else if (TextUtils.isEmpty(tvProductName.getText())) {
            ToastUtils.show(getContext(), "请输入产品名称");
            return false;
        }
        return true;
    }
}
