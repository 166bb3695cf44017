/*
 * Lists stored code-bind records of one batch type, read from the database page by page on a
 * background thread, and uploads them one request at a time. After binding, initData sets the
 * upload button from the login state and shows the stored count, then initRecyclerView loads page
 * 1 and wires load-more. The upload button checks the network and the count and asks for
 * confirmation. startUpload then fetches the pending records, and each logic success or failure
 * callback starts the next index until the list ends, then shows a result dialog. Both result
 * buttons run resetState, which deletes the stored records of this type and empties the list.
 */
package com.cymetix.supercode.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.CodeBindDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.CodeBind;
import com.cymetix.supercode.request.impl.LogisticsCodeBindRequest;
import com.cymetix.supercode.request.result.LogisticsCodeBindRespons;
import com.cymetix.supercode.request.result.model.ErrorCode;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.message.UploadFailedActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 未上传整批绑定
 */

public class UnUploadBatchBindFragment extends StateViewFragment {

    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.tv_codes)
    TextView mTvCodes;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    @Bind(R.id.btn_un_upload)
    Button mBtnUnUpload;
    @Bind(R.id.ll_normal)
    LinearLayout mLlNormal;
    @Bind(R.id.stateView)
    StateView stateView;

    /**
     * Backing list of the adapter; page 1 clears it and every loaded page is appended to it.
     */
    private ArrayList<CodeBind> codeBinds;
    /**
     * Page the load-more listener asks for next; set to page + 1 after each load.
     */
    private int nextPage;
    /**
     * Written by the worker thread and read by the UI-thread callback that follows it.
     */
    private List<CodeBind> pageData;
    private CodeBindDao codeBindDao;

    private CommonAdapter<CodeBind> adapter;
    private UserDao userDao;
    /**
     * True only when the login state from UserDao equals 1; the upload button is hidden otherwise.
     */
    private boolean canUpload;

    //队列上传相关
    private List<CodeBind> pendingCodes;
    /**
     * Index after the last finished request; reset to 0 by resetState.
     */
    private int currentIndex;
    private int successCount;
    /**
     * Logic failures in the current run; the success count is derived from it at the end.
     */
    private int failCount;
    /**
     * Type key used for every DAO query, count and delete in this fragment.
     */
    private String batchType = "整批";
    /**
     * Incremented just before each request is sent, so inside a callback it equals the number of
     * requests sent so far.
     */
    private int requestCount;
    /**
     * One entry per failed record with its batch ID and server error; cleared on each upload
     * button press and handed to the failure screen.
     */
    private List<ErrorCode> errorList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned to the inherited contentView first, so ButterKnife.bind can find the annotated
        // views in it.
        contentView = inflater.inflate(R.layout.fragment_un_upload_common, container, false);
        ButterKnife.bind(this, contentView);
        // Registered before loading starts, because the load callback switches it between empty
        // and content.
        setStateView(stateView);
        initData();
        initRecyclerView();
        return contentView;
    }


    private void initData() {
        codeBinds = new ArrayList<>();
        userDao = new UserDao();
        canUpload = userDao.getLoginState(getContext()) == 1;
        mBtnUnUpload.setVisibility(canUpload ? View.VISIBLE : View.GONE);
        mBtnUnUpload.setText("上传");
        // INVISIBLE rather than GONE, so the hidden delete button still takes up its layout space.
        mBtnDelete.setVisibility(View.INVISIBLE);
        codeBindDao = new CodeBindDao();
        // Must run after codeBindDao is created, since the count text queries it.
        refreshCountText();
    }

    private void refreshCountText() {
        // Shows the number of stored records of batchType, not the number loaded into the list so
        // far.
        mTvCodes.setText(getUnUploadCount());
    }

    private void initRecyclerView() {
        setupRecyclerNoLoadMore(mRvList);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps the codeBinds reference, so later clear and addAll calls appear after
        // notifyDataSetChanged.
        adapter = new CommonAdapter<CodeBind>(getActivity(), R.layout.item_unupload_common, codeBinds) {
            @Override
            public void convert(ViewHolder holder, CodeBind codeBind, int position) {
                holder.setText(R.id.tv_startcode, "生码批次 : " + codeBind.getBatchID());
                holder.setVisible(R.id.tv_endcode, false);
                // Batch and product lines are hidden when their names are empty; their text is set
                // either way.
                holder.setVisible(R.id.tv_batch, !TextUtils.isEmpty(codeBind.getProductBatchName()));
                holder.setText(R.id.tv_batch, "批次 ：" + codeBind.getProductBatchName());
                holder.setVisible(R.id.tv_product, !TextUtils.isEmpty(codeBind.getProductName()));
                holder.setText(R.id.tv_product, "产品 ：" + codeBind.getProductName());
            }
        };
        mRvList.setAdapter(adapter);
        initLoadMore();
    }

    private void initLoadMore() {
        // Page 1 is requested before the listener is set; each later load-more asks for nextPage.
        loadPage(1);
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(nextPage);
            }
        });
    }

    private void loadPage(final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read runs on this worker thread, and the result is handed to the UI
                // thread below.
                pageData = codeBindDao.findPageByType(50, page, batchType);
                // Skipped when the fragment is detached, so no UI work is posted once it has left
                // its activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mRvList is null after unbind, so a result that arrives after
                            // onDestroyView is dropped.
                            if (mRvList == null) {
                                return;
                            }
                            // A null or empty result becomes an empty list, so the size check and
                            // addAll below cannot fail on null.
                            if (ListUtils.isEmpty(pageData)) {
                                pageData = new ArrayList<>();
                            }
                            nextPage = page + 1;
                            // Load-more stays on only while a page holds at least 20 records; a
                            // page of 12 turns it off.
                            boolean hasMore = pageData.size() < 20 ? false : true;
                            // Page 1 replaces the list instead of appending, so loading from the
                            // start again does not duplicate rows.
                            if (page == 1) {
                                codeBinds.clear();
                            }
                            appendCodes(pageData);
                            mRvList.setHasLoadMore(hasMore);
                            // The empty or content state follows the whole list, not just this
                            // page.
                            if (ListUtils.isEmpty(codeBinds)) {
                                stateView.showEmpty();
                            } else {
                                stateView.showContent();
                            }
                            mRvList.onLoadMoreComplete();
                            refreshAdapter();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Both list helpers are synchronized on the fragment instance.
     */
    private synchronized void appendCodes(List<CodeBind> pageData) {
        codeBinds.addAll(pageData);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private String getUnUploadCount() {
        // The DAO count runs on the calling thread, which is the UI thread for every caller here.
        String count = String.valueOf(codeBindDao.countByType(batchType));
        return count;
    }

    private void startUpload() {
        // Snapshot of the stored records of batchType; the indexes used by uploadAt refer to this
        // list.
        pendingCodes = codeBindDao.findByType(batchType);
        if (!ListUtils.isEmpty(pendingCodes)) {
            // The progress maximum comes from a separate count query of the same type.
            showProgressDialog("正在上传...", codeBindDao.countByType(batchType));
            // Counters are reset before the first request; errorList was already cleared in
            // onViewClicked.
            requestCount = 0;
            failCount = 0;
            uploadAt(0);
        } else {
            ToastUtils.show(getContext(), "您没有码可以上传");
        }
    }

    /**
     * 开始队列上传（只上传当前索引index的数据）
     */
    private void uploadAt(int index) {
        // Requests are chained rather than parallel: the next index starts only from a callback of
        // the previous one.
        uploadCode(pendingCodes.get(index), index);
    }

    private void uploadCode(final CodeBind codeBind, final int index) {
        LogisticsCodeBindRequest<LogisticsCodeBindRespons> mRequest = new LogisticsCodeBindRequest<LogisticsCodeBindRespons>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLogicSuccess(LogisticsCodeBindRespons response) {
                super.onLogicSuccess(response);
                // requestCount was raised before this request was sent, so with 3 pending records
                // the progress goes 1, 2, 3.
                updateProgress(requestCount);
                currentIndex = index + 1;
                // Moves on while indexes remain; after the last one, closes the progress dialog
                // and reports the result.
                if (currentIndex < pendingCodes.size()) {
                    uploadAt(currentIndex);
                } else {
                    dismissDialog();
                    // Success is the stored count minus failures; for example, 5 stored and 2
                    // failed gives 3.
                    successCount = codeBindDao.countByType(batchType) - failCount;
                    showUploadResult();
                }
            }

            @Override
            public void onLogicFailure(LogisticsCodeBindRespons response) {
                super.onLogicFailure(response);
                updateProgress(requestCount);
                // A logic failure is recorded, and the queue still moves on to the next record.
                failCount++;
                // Keeps the batch ID and server error of this record for the failure list.
                ErrorCode unUploadEntity = new ErrorCode();
                unUploadEntity.setCode(codeBind.getBatchID());
                unUploadEntity.setMsg(response.getError());
                errorList.add(unUploadEntity);
                currentIndex = index + 1;
                if (currentIndex < pendingCodes.size()) {
                    uploadAt(currentIndex);
                } else {
                    dismissDialog();
                    successCount = codeBindDao.countByType(batchType) - failCount;
                    showUploadResult();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                // A transport failure closes the progress dialog and shows the error, but sends no
                // further request and shows no result dialog, so the remaining records go unsent
                // in this run.
                dismissDialog();
                ToastUtils.show(getContext(), error_msg);

            }
        };
        LogisticsCodeBindRequest.Param mParam = new LogisticsCodeBindRequest.Param();
        mParam.setProductID(codeBind.getProductID());
        mParam.setProductBatchID(codeBind.getProductBatchID());
        mParam.setCodeBindType("2");
        mParam.setBatchID(codeBind.getBatchID());
        // Counted before sending so the callbacks see the value that includes this request.
        requestCount++;
        mRequest.setParam(mParam);
        mRequest.get();
    }

    private void showUploadResult() {
        final CommonDialogFragment resultDialog = new CommonDialogFragment();
        // Not cancelable, so the user must press a button, and either button runs resetState.
        resultDialog.setCancelable(false);
        resultDialog
                .setTitle("上传结果")
                .setDetails("成功：" + String.valueOf(successCount) + "条，失败：" + String.valueOf(failCount) + "条")
                .setLeftText("确认")
                .setRightText(failCount == 0 ? "返回" : "查看失败原因")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        resultDialog.dismiss();
                        resetState();
                    }

                    @Override
                    public void onRightClick(View view) {
                        // The failure list opens when any record failed; otherwise the host
                        // activity is finished.
                        if (failCount > 0) {
                            openFailureList();
                        } else {
                            getActivity().finish();
                        }
                        resetState();
                    }
                });
        resultDialog.show(getChildFragmentManager(), "码定义结果");
    }

    private void openFailureList() {
        Intent intent = new Intent(getContext(), UploadFailedActivity.class);
        intent.putExtra("title", "整批定义失败");
        // The cast holds because errorList is created as an ArrayList and never reassigned.
        intent.putExtra("error_list", (Serializable) errorList);
        startActivity(intent);
    }

    private void resetState() {
        // Deletes every stored record of batchType, failed ones included, then empties the list
        // and the counters.
        codeBindDao.deleteByType(batchType);
        codeBinds.clear();
        currentIndex = 0;
        adapter.notifyDataSetChanged();
        successCount = 0;
        failCount = 0;
        // successCount was just set to 0, so the count text reads 0.
        mTvCodes.setText(String.valueOf(successCount));
        stateView.showEmpty("您还没有记录哦");
    }

    @OnClick(R.id.btn_un_upload)
    public void onViewClicked() {
        // Cleared on every press, even when a check below stops the upload.
        errorList.clear();
        // Checks run in order: the network first, then a stored count of 0, and only then the
        // confirmation dialog.
        if (!NetWorkTools.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), "网络未连接...");
        } else if (codeBindDao.countByType(batchType) == 0) {
            ToastUtils.show(getContext(), "您没有码可以上传");
        } else {
            confirmUpload();
        }

    }

    private void confirmUpload() {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setCancelable(false);
        fragment
                .setTitle("是否对当前码进行上传")
                .setLeftText("否")
                .setRightText("是")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {

                    }

                    @Override
                    public void onRightClick(View view) {
                        // Only the right button starts the upload queue.
                        startUpload();
                    }
                });
        fragment.show(getChildFragmentManager(), "验证失败");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the pending UI callback in loadPage checks
        // through mRvList.
        ButterKnife.unbind(this);
    }
}
