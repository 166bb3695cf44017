/*
 * Lets a user collect logistics codes by scanning, drop some by scanning them again, and then
 * store them as code-bind records tied to an optional product and batch and a bind type from the
 * fragment arguments. Scans go through CaptureActivity and come back in onActivityResult, which
 * edits the shared codes list shown newest first. On confirm, records are saved locally on a
 * worker thread; offline users stop there. Online users then upload the saved records bind by
 * bind, 50 codes a page, each request started from the previous one's callback, with counters and
 * firstBindId tracking one run until the result dialog resets them.
 */
package com.cymetix.supercode.ui.activity.codebind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.Code;
import com.cymetix.supercode.litepal.dao.CodeBindDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.litepal.entity.CodeBind;
import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.CodeBindResponse;
import com.cymetix.supercode.request.result.model.ErrorCode;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.CameraTools;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.activity.message.UploadFailedActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个码扫描Fragment
 */
public class SingleCodeBindFragment extends StateViewFragment {

    /**
     * These view fields are filled by the view binder and are null again after onDestroyView.
     */
    @Bind(R.id.iv_scan)
    ImageView mIvScan;
    @Bind(R.id.tv_product_name)
    TextView mTvProductName;
    @Bind(R.id.tv_batch_name)
    TextView mTvBatchName;
    @Bind(R.id.tv_codebind_type)
    TextView mTvCodebindType;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.tv_codes)
    TextView mTvCodes;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    @Bind(R.id.btn_un_upload)
    Button mBtnUnUpload;
    @Bind(R.id.ll_batch_name)
    LinearLayout mLlBatchName;
    @Bind(R.id.ll_product_name)
    LinearLayout mLlProductName;

    /**
     * Separate request codes let onActivityResult tell an adding scan from a back-scan that
     * removes codes.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private static final int REQUEST_CODE_SCAN_BACK = 2;
    /**
     * Extra keys under which the capture screen's result carries its list of Code.
     */
    public static final String KEY_SCAN_RESULT = "singlecode_scan";
    public static final String KEY_SCAN_BACK_RESULT = "singlecode_scanback";

    public static final String KEY_PRODUCT = "product";
    public static final String KEY_BATCH = "batch";
    public static final String KEY_FIRST_ID = "firstId";
    public static final String KEY_BIND_TYPE = "bindType";

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    private Product product;//产品
    private Batch batch;//批次
    private String bindType;

    /**
     * True when UserDao reports login state 1; it decides in submitCodes between uploading and
     * saving only.
     */
    private boolean isOnlineUser;
    private CodeBindDao codeBindDao;

    /**
     * Values travel in the arguments Bundle; loadArguments reads them back in onCreateView,
     * replacing anything set earlier through setProduct or setBatch.
     */
    static SingleCodeBindFragment newInstance(Product product, Batch batch, String bindType) {
        SingleCodeBindFragment fragment = new SingleCodeBindFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_BATCH, batch);
        args.putSerializable(KEY_PRODUCT, product);
        args.putString(KEY_BIND_TYPE, bindType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_single_code_bind, container, false);
        // Binding has to come first, since mBtnUnUpload and the list are used right after it.
        ButterKnife.bind(this, contentView);
        codeBindDao = new CodeBindDao();
        isOnlineUser = new UserDao().getLoginState(getContext()) == 1;
        mBtnUnUpload.setText("确定");
        loadArguments();
        setupList();
        return contentView;
    }

    /**
     * 载入参数
     */
    private void loadArguments() {
        batch = (Batch) getArguments().getSerializable(KEY_BATCH);
        product = (Product) getArguments().getSerializable(KEY_PRODUCT);
        bindType = getArguments().getString(KEY_BIND_TYPE);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Rows for a missing product or batch are hidden rather than left blank; this runs on
        // every start, after onCreateView has loaded the arguments.
        if (product != null) {
            mTvProductName.setText(product.getProductName());
        } else {
            mLlProductName.setVisibility(View.GONE);
        }
        if (batch != null) {
            mTvBatchName.setText(batch.getProductBatchCode());
        } else {
            mLlBatchName.setVisibility(View.GONE);
        }
        mTvCodebindType.setText(bindType);
    }

    /**
     * 初始化列表
     */
    private void setupList() {
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layout);
        // The adapter holds the same codes list object, so editing it in place and calling
        // notifyDataSetChanged is enough; reassigning codes would detach it from the adapter.
        codeAdapter = new CommonAdapter<Code>(getActivity(), R.layout.item_delivery_goods, codes) {
            @Override
            protected void convert(ViewHolder holder, Code o, int position) {
                // 倒序显示，最新扫描的码在最上面
                int pt = codes.size() - 1 - position;
                Code info = codes.get(pt);
                holder.setText(R.id.tv_code, ValueTools.formatCode(info.getCode()));
                holder.setText(R.id.tv_code_status, "");
            }
        };
        mRvList.setAdapter(codeAdapter);
    }

    @OnClick({R.id.iv_scan, R.id.btn_delete, R.id.btn_un_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                if (CameraTools.isCameraAvailable(getContext())) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    // The add scan uses SCAN_TYPES[4] and sends the current list along with it.
                    intent.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, CaptureActivity.SCAN_TYPES[4]);
                    intent.putExtra(CaptureActivity.EXTRA_CODE_LIST, (Serializable) codes);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                } else {
                    ToastUtils.show(getContext(), "无法使用摄像头");
                }
                break;
            case R.id.btn_delete:
                // Back-scanning is offered only when at least one code is held; it uses
                // SCAN_TYPES[5].
                if (codes != null && codes.size() > 0) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, CaptureActivity.SCAN_TYPES[5]);
                    intent.putExtra(CaptureActivity.EXTRA_CODE_LIST, (Serializable) codes);
                    startActivityForResult(intent, REQUEST_CODE_SCAN_BACK);
                } else {
                    ToastUtils.show(getContext(), "没有码可以反扫");
                }
                break;
            case R.id.btn_un_upload:
                if (ListUtils.isEmpty(codes)) {
                    ToastUtils.show(getContext(), "您没有码可以定义");
                } else {
                    confirmUpload();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and a null data intent, leave the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SCAN) {
            if (data != null) {
                List<Code> scans = (List<Code>) data.getSerializableExtra(KEY_SCAN_RESULT);
                // New codes go to the end of the list, so they show at the top of the reversed
                // display.
                codes.addAll(scans);
                refreshCodeList();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SCAN_BACK) {
            if (data != null) {
                final List<Code> removeList = new ArrayList<Code>();
                List<Code> removeCodes = (List<Code>) data.getSerializableExtra(KEY_SCAN_BACK_RESULT);
                // Matches by code string and gathers the matches first, because removing while
                // iterating codes would fail. Example: codes [A, B, A] with back-scan [A] collects
                // both A entries and leaves [B].
                for (Code nb : removeCodes) {
                    for (Code code : codes) {
                        if (code.getCode().equals(nb.getCode())) {
                            removeList.add(code);
                        }
                    }
                }
                codes.removeAll(removeList);
                refreshCodeList();
            }
        }
    }

    private CommonAdapter<Code> codeAdapter;
    private List<Code> codes = new ArrayList<>();//扫码列表

    private void refreshCodeList() {
        // Posts to the UI thread so worker-thread callers can use it; the counter shows the list
        // size.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                codeAdapter.notifyDataSetChanged();
                mTvCodes.setText("" + codes.size());
            }
        });
    }

    /**
     * errorList gathers server-reported failures over all pages of one online run; uploadedCount
     * grows by each page's size as its request is enqueued.
     */
    private List<ErrorCode> errorList = new ArrayList<>();    // 上传失败的码
    private int uploadedCount; //已上传的码

    //保存
    private void submitCodes() {
        if (isOnlineUser) {
            if (!NetWorkTools.isNetworkAvailable(getContext()) && isOnlineUser) {
                ToastUtils.show(getContext(), "网络未连接...");
            } else {
                // errorList is cleared only here, at the start of an online run. The save runs off
                // the main thread and the upload then starts back on it.
                errorList.clear();
                showMessageDialog("正在加载...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveBindRecords();
                        Activity activity = getActivity();
                        // If the fragment was detached meanwhile, the records stay saved but no
                        // upload or message follows.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                // bindList is what the DAO returns for this bind type from
                                // firstBindId; if it is empty, no upload starts. The progress
                                // total is the record count for the same type and id.
                                bindList = codeBindDao.findByTypeFromIdGrouped(bindType, firstBindId);
                                if (!ListUtils.isEmpty(bindList)) {
                                    showProgressDialog("正在上传...", codeBindDao.countByTypeFromId(bindType, firstBindId));
                                    // Starts with the first bind, page 1; later pages and binds
                                    // are requested from the request callback.
                                    uploadBatch(0, 1);
                                }
                            }
                        });
                    }
                }).start();
            }
        } else {
            // Offline users only save locally; the scanned list is emptied once the records are
            // stored.
            showMessageDialog("正在保存...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveBindRecords();
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            ToastUtils.show(getContext(), "保存成功");
                            codes.clear();
                            refreshCodeList();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Writes one CodeBind per scanned code, using empty strings for a missing product or batch.
     * The id of the first successful save of a run becomes firstBindId, which every later DAO
     * query of the run receives. If that first save fails, isFirstBind stays true and the next
     * successful save supplies the id instead.
     */
    private void saveBindRecords() {
        for (Code code : codes) {
            final CodeBind bind = new CodeBind();
            bind.setProductBatchID(batch == null ? "" : batch.getProductBatchID());
            bind.setProductBatchName(batch == null ? "" : batch.getProductBatchCode());
            bind.setProductName(product == null ? "" : product.getProductName());
            bind.setProductID(product == null ? "" : product.getProductID());
            bind.setCodeBindType(bindType);
            bind.setLogisticsCode(code.getCode());
            boolean success = codeBindDao.saveBind(bind);
            if (isFirstBind) {
                if (success) {
                    firstBindId = bind.getId();
                    isFirstBind = false;
                } else {
                    // This runs on a worker thread, so the failure toast is posted to the main
                    // looper and skipped if the fragment has no context.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null) {
                                ToastUtils.show(getContext(), "保存失败");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * batchIndex tracks which entry of bindList is being uploaded.
     */
    private List<CodeBind> bindList;
    private int batchIndex;

    /**
     * Sends one page of the bind at bindIndex; pages start at 1.
     */
    private void uploadBatch(int bindIndex, int page) {
        CodeBind bind = bindList.get(bindIndex);
        List<String> codeList = loadCodePage(bind, page);
        uploadCodes(bind, codeList, bindIndex);
    }

    private List<String> loadCodePage(CodeBind bind, int page) {
        // Pages hold 50 codes.
        return codeBindDao.logisticsCodesByBindFromId(bind, 50, page, firstBindId);
    }

    private int failCount;
    private int successCount;

    /**
     * Enqueues one bind request for a page of codes. Its callback updates the counters and then
     * starts the next page or bind, so requests go out one after another. The codes parameter
     * hides the scanned-codes field inside this method.
     */
    private void uploadCodes(final CodeBind bind, final List<String> codes, final int bindIndex) {
        final String productId = product == null ? "" : product.getProductID();
        final String batchId = batch == null ? "" : batch.getProductBatchID();
        // Product and batch ids come from the fragment's fields, not from the CodeBind; the page
        // of codes is sent as JSON.
        HttpClient.getNetWorkTask().bindCode("LogisticsCodeBind", productId, batchId, "3", JsonTools.toJson(codes), "", "", "", "", AppTools.getClientType(getContext()), AppTools.VERSION, AppTools.getToken(getContext())).enqueue(new MyCallback<BaseResponse<CodeBindResponse>>() {
            @Override
            public void onSuccess(Object o) {
                CodeBindResponse codeBindResponse = (CodeBindResponse) o;
                // uploadedCount was already raised when this request was enqueued, so the progress
                // shown includes this page.
                updateProgress(uploadedCount);
                // A null response or an empty error list counts as no failures for this page.
                List<ErrorCode> errorCodes = codeBindResponse == null ? null : codeBindResponse.getErrorList();
                if (ListUtils.isEmpty(errorCodes)) {
                    errorCodes = new ArrayList<>();
                }
                errorList.addAll(errorCodes);
                int errorCount = errorCodes.size();
                failCount += errorCount;
                loadNextPage();
            }

            @Override
            public void onEmptyData(String code, String errorMessage) {
                //上传成功但没有返回数据：本页没有失败的码
                onSuccess(null);
            }

            @Override
            public void onError(String s, String s1) {
                // Any request error ends the run. Paging and counters are reset and firstBindId is
                // returned to -1, but saved records and the scanned list are kept.
                dismissDialog();
                isFirstBind = true;
                firstBindId = -1;
                pageNumber = 1;
                batchIndex = 0;
                failCount = 0;
                uploadedCount = 0;
                ToastUtils.show(getContext(), s1);
            }

            @Override
            public void onFinish() {

            }

            /**
             * 加载下一页的数据进行上传，上传完成后处理剩余批次
             */
            private void loadNextPage() {
                // Example: a bind with 120 codes is sent as pages 1, 2 and 3 of 50, 50 and 20
                // codes; reading page 4 comes back empty and moves on to the next bind.
                pageNumber += 1;
                List<String> nextPageCodes = loadCodePage(bind, pageNumber);
                if (ListUtils.isEmpty(nextPageCodes)) {
                    pageNumber = 1;//重置页码
                    int batchPos = bindIndex + 1;
                    batchIndex = batchPos;
                    if (batchIndex < bindList.size()) {//处理下一批次
                        uploadBatch(batchIndex, 1);
                    } else {//处理完成，结束上传，显示结果
                        dismissDialog();
                        // Successes are derived, not counted: all records of this type from
                        // firstBindId minus reported failures. For example, 120 saved with 3
                        // failed gives 117.
                        successCount = codeBindDao.countByTypeFromId(bindType, firstBindId) - failCount;
                        showResultDialog();
                    }
                } else {//继续处理该批次
                    // batchIndex equals bindIndex here, since it changes only in the empty-page
                    // branch.
                    uploadCodes(bind, nextPageCodes, batchIndex);
                }
            }
        });
        uploadedCount += codes.size();
    }

    public boolean hasCodes() {
        // Reflects only the in-memory list, not records already saved.
        return !ListUtils.isEmpty(codes);
    }

    private void resetState() {
        // Deletes this run's saved records first, because the delete needs firstBindId before it
        // is set back to -1 below.
        codeBindDao.deleteByTypeFromId(bindType, firstBindId);
        codes.clear();
        refreshCodeList();
        isFirstBind = true;
        batchIndex = 0;
        firstBindId = -1;
        successCount = 0;
        failCount = 0;
        // successCount is 0 at this point, so the counter shows 0.
        mTvCodes.setText(String.valueOf(successCount));
    }

    private void showResultDialog() {
        final CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setCancelable(false);
        dialog.setTitle("码定义结果")
                .setDetails("成功：" + String.valueOf(successCount) + "条，失败：" + String.valueOf(failCount) + "条")
                .setLeftText("继续")
                .setRightText(failCount == 0 ? "返回工作台" : "查看失败原因")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        dialog.dismiss();
                        resetState();
                    }

                    @Override
                    public void onRightClick(View view) {
                        dialog.dismiss();
                        if (failCount == 0) {
                            getActivity().finish();
                        } else {
                            showFailedList();
                        }
                        // resetState runs after showFailedList has already put errorList into its
                        // intent.
                        resetState();
                    }
                });
        dialog.show(getChildFragmentManager(), "码定义结果");
    }

    /**
     * 查看失败原因列表
     */
    private void showFailedList() {
        Intent intent = new Intent(getContext(), UploadFailedActivity.class);
        intent.putExtra("title", "码定义失败");
        // Failures are handed over through the intent extras under "error_list".
        intent.putExtra("error_list", (Serializable) errorList);
        startActivity(intent);
    }


    private void confirmUpload() {
        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        dialogFragment.setCancelable(false);
        // Only the right button submits; the left one does nothing in this handler.
        dialogFragment.setTitle("是否对当前码进行上传或保存").setLeftText("否").setRightText("是")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {

                    }

                    @Override
                    public void onRightClick(View view) {
                        submitCodes();
                    }
                });
        dialogFragment.show(getChildFragmentManager(), "验证失败");
    }

    /**
     * Stays -1 until the first record of a run is saved.
     */
    private int firstBindId = -1;
    private boolean isFirstBind = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound view fields are null.
        ButterKnife.unbind(this);
    }

    /**
     * Page of the bind being uploaded; set back to 1 whenever a bind finishes or a request fails.
     */
    private int pageNumber = 1;
}
