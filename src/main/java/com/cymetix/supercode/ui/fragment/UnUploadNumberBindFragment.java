/*
 * Shows locally stored code segments of one type page by page and uploads them to the server one
 * request at a time. Pages of 50 rows are read on a background thread and appended on the UI
 * thread to the list the adapter displays. Upload takes every stored row of the type and sends the
 * first one. Each later row is sent only from the previous request's success or failure callback,
 * which counts failures and collects their messages. After the last row, a result dialog reports
 * the counts, and closing it deletes all stored rows of the type and empties the list.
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
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.dao.CodeBindDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.CodeBind;
import com.cymetix.supercode.request.impl.LogisticsCodeBindRequest;
import com.cymetix.supercode.request.result.LogisticsCodeBindRespons;
import com.cymetix.supercode.request.result.model.ErrorCode;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.activity.message.UploadFailedActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 号段定义Fragment
 */

public class UnUploadNumberBindFragment extends StateViewFragment {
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
    private CommonAdapter<CodeBind> adapter;
    /**
     * Page number the load-more listener asks for next; set to one past the page just loaded.
     */
    private int nextPage;
    private ArrayList<CodeBind> codeBinds;
    /**
     * Result of the latest page query, written on the worker thread and then read by the UI-thread
     * task it posts.
     */
    private List<CodeBind> pageData;
    /**
     * Type key used by every count, page query, fetch and delete call on the DAO, so they all act
     * on the same set of rows.
     */
    private String segmentType = "号段";
    private CodeBindDao codeBindDao;
    /**
     * Failures are counted in each failure callback, while successes are worked out once the last
     * item finishes.
     */
    private int successCount = 0;
    private int failCount = 0;
    /**
     * Filled during an upload run and handed to the failed-list screen; it is cleared only when
     * the upload button is pressed.
     */
    private List<ErrorCode> errorList = new ArrayList<>();
    private List<CodeBind> pendingCodeBinds;//正在上传的号段列表
    /**
     * Index of the next pending item to send in the current run.
     */
    private int uploadIndex;
    /**
     * Number of requests sent in the current run; reset in uploadAll and reported as progress
     * after each response.
     */
    private int requestCount;
    private UserDao userDao;
    private boolean canUpload;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_un_upload_common, container, false);
        // Binding must come first because setStateView and initData use the bound views, and
        // initData must come before initRecyclerView because the adapter wraps the codeBinds list
        // it creates.
        ButterKnife.bind(this, contentView);
        setStateView(stateView);
        initData();
        initRecyclerView();
        return contentView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        codeBinds = new ArrayList<>();
        userDao = new UserDao();
        // Only a login state of 1 shows the upload button; any other value hides it and frees its
        // space.
        canUpload = userDao.getLoginState(getContext()) == 1;
        mBtnUnUpload.setVisibility(canUpload ? View.VISIBLE : View.GONE);
        mBtnUnUpload.setText("上传");
        // INVISIBLE keeps the delete button's space in the layout while hiding it.
        mBtnDelete.setVisibility(View.INVISIBLE);
        codeBindDao = new CodeBindDao();
        updateCodeCount();
    }

    private void updateCodeCount() {
        mTvCodes.setText(String.valueOf(getCodeCountText()));
    }

    private String getCodeCountText() {
        return String.valueOf(codeBindDao.countByType(segmentType));
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        setupRecyclerNoLoadMore(mRvList);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<CodeBind>(getActivity(), R.layout.item_unupload_common, codeBinds) {

            @Override
            public void convert(ViewHolder viewholder, CodeBind codeBind, int i) {
                // This resource string is passed to ValueTools.formatCode as the separator for the
                // begin and end codes.
                String hyphen = getResources().getString(R.string.space_four);
                viewholder.setText(R.id.tv_startcode, "起始码：" + ValueTools.formatCode(codeBind.getBeginLogisticsCode(), hyphen));
                viewholder.setText(R.id.tv_endcode, "结束码：" + ValueTools.formatCode(codeBind.getEndLogisticsCode(), hyphen));
                // The batch and product lines are hidden when their names are null or empty.
                viewholder.setVisible(R.id.tv_batch, !TextUtils.isEmpty(codeBind.getProductBatchName()));
                viewholder.setText(R.id.tv_batch, "批次：" + codeBind.getProductBatchName());
                viewholder.setVisible(R.id.tv_product, !TextUtils.isEmpty(codeBind.getProductName()));
                viewholder.setText(R.id.tv_product, "产品：" + codeBind.getProductName());
            }
        };
        mRvList.setAdapter(adapter);
        initLoadMore();
    }

    private void initLoadMore() {
        // The first page loads before the listener is attached; every later page comes from
        // nextPage.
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
                // Runs off the UI thread and fetches up to 50 rows of the segment type for the
                // given page.
                pageData = codeBindDao.findPageByType(50, page, segmentType);
                // A null activity means the fragment is detached, so the page is dropped without
                // touching any view.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mRvList is null after unbind, so a page that arrives after the view
                            // is destroyed is ignored.
                            if (mRvList == null) {
                                return;
                            }
                            // A null or empty result is handled as an empty page so the size check
                            // below is safe.
                            if (ListUtils.isEmpty(pageData)) {
                                pageData = new ArrayList<>();
                            }
                            nextPage = page + 1;
                            // Load more stays on only when the page had at least 20 rows; for
                            // example, a first page of 50 rows sets nextPage to 2 and keeps it on,
                            // and a page of 12 rows turns it off.
                            boolean disablePullToLoadMore = pageData.size() < 20;

                            // Page 1 replaces the list, so loading page 1 acts as a reload; every
                            // other page appends.
                            if (page == 1) {
                                codeBinds.clear();
                            }
                            appendCodeBinds(pageData);
                            mRvList.setHasLoadMore(!disablePullToLoadMore);
                            // The empty state depends on the whole accumulated list, not just the
                            // page that was loaded.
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

    private synchronized void appendCodeBinds(List<CodeBind> codeBindList) {
        codeBinds.addAll(codeBindList);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 上传全部
     */
    private void uploadAll() {
        // Takes a fresh list of all stored rows of the type; the request chain walks this list by
        // index.
        pendingCodeBinds = codeBindDao.findByType(segmentType);
        if (!ListUtils.isEmpty(pendingCodeBinds)) {
            // The dialog's maximum is the stored row count, and each response reports requestCount
            // against it.
            showProgressDialog("正在上传...", codeBindDao.countByType(segmentType));
            requestCount = 0;
            failCount = 0;
            // Each callback sends the next item, so requests run strictly one after another and
            // never overlap.
            uploadItem(0);
        } else {
            ToastUtils.show(getContext(), "您没有码可以上传");
        }
    }

    private void uploadItem(int index) {
        uploadSegment(pendingCodeBinds.get(index), index);
    }


    private void uploadSegment(final CodeBind bind, final int index) {
        // Each item gets its own request object, and its callbacks capture that item and its
        // index.
        LogisticsCodeBindRequest<LogisticsCodeBindRespons> logisticsCodeBindRequest = new LogisticsCodeBindRequest() {

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                onUploadSuccess((LogisticsCodeBindRespons) response);
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                onUploadFailure((LogisticsCodeBindRespons) response);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            public void onUploadSuccess(LogisticsCodeBindRespons respons) {
                super.onLogicSuccess(respons);
                // After a success, this reports progress, then sends item index+1 or, after the
                // last item, closes progress and shows the result.
                updateProgress(requestCount);
                uploadIndex = index + 1;
                if (uploadIndex < pendingCodeBinds.size()) {
                    uploadItem(uploadIndex);
                } else {
                    dismissDialog();
                    // Successes are the stored count minus failures; for example, 10 stored rows
                    // and 3 failure callbacks report 7 successes.
                    successCount = codeBindDao.countByType(segmentType) - failCount;
                    showResultDialog();
                }
            }

            public void onUploadFailure(LogisticsCodeBindRespons respons) {
                // A logical failure records the begin code, end code and server error text, then
                // the chain goes on exactly as after a success.
                super.onLogicFailure(respons);
                updateProgress(requestCount);
                failCount++;
                ErrorCode error = new ErrorCode();
                error.setCode("起始码: " + bind.getBeginLogisticsCode());
                error.setEndCode("结束码: " + bind.getEndLogisticsCode());
                error.setMsg(respons.getError());
                errorList.add(error);
                uploadIndex = index + 1;
                if (uploadIndex < pendingCodeBinds.size()) {
                    uploadItem(uploadIndex);
                } else {
                    dismissDialog();
                    successCount = codeBindDao.countByType(segmentType) - failCount;
                    showResultDialog();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A transport-level failure closes progress and shows the message; no later item
                // is sent, no result dialog appears, and the stored rows stay in place.
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.show(getContext(), msg);
            }
        };
        LogisticsCodeBindRequest.Param param = new LogisticsCodeBindRequest.Param();
        param.setProductID(bind.getProductID());
        param.setProductBatchID(bind.getProductBatchID());
        param.setBeginLogisticsCode(bind.getBeginLogisticsCode());
        param.setEndLogisticsCode(bind.getEndLogisticsCode());
        // The same bind type and reset values go with every segment.
        param.setCodeBindType("1");
        param.setReset("1");
        // Incremented before sending, so the first response reports progress 1.
        requestCount++;
        logisticsCodeBindRequest.setParam(param);
        logisticsCodeBindRequest.get();
    }

    private void showResultDialog() {
        final CommonDialogFragment dialog = new CommonDialogFragment();
        // The dialog cannot be cancelled, so the user must pick one of its buttons, and both
        // buttons reset the state.
        dialog.setCancelable(false);
        dialog.setTitle("上传结果")
                .setDetails("成功：" + String.valueOf(successCount) + "条，失败：" + String.valueOf(failCount) + "条")
                .setLeftText("确定")
                .setRightText(failCount == 0 ? "返回" : "查看失败原因")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        dialog.dismiss();
                        resetState();
                    }

                    @Override
                    public void onRightClick(View v) {
                        // With failures the right button opens their reasons; with none it
                        // finishes the host activity.
                        if (failCount > 0) {
                            openFailedList();
                        } else {
                            getActivity().finish();
                        }

                        // The reset runs on both right-button paths, even after finish has been
                        // requested.
                        resetState();
                    }
                });
        dialog.show(getChildFragmentManager(), "码定义结果");
    }

    private void openFailedList() {
        Intent intent = new Intent(getContext(), UploadFailedActivity.class);
        intent.putExtra("title", "号段定义失败");
        intent.putExtra("error_list", (Serializable) errorList);
        startActivity(intent);
    }

    private void resetState() {
        // Deletes every stored row of the type, then empties the list and counters; the count
        // label shows 0 because successCount was just reset.
        codeBindDao.deleteByType(segmentType);
        codeBinds.clear();
        uploadIndex = 0;
        adapter.notifyDataSetChanged();
        successCount = 0;
        failCount = 0;
        mTvCodes.setText(String.valueOf(successCount));
        stateView.showEmpty("您还没有记录哦");
    }

    @OnClick(R.id.btn_un_upload)
    public void onViewClicked() {
        // Errors from the previous run are cleared before the checks, so a blocked attempt still
        // leaves the list empty.
        errorList.clear();
        // The network check comes before the row count, so with no connection only the network
        // toast appears.
        if (!NetWorkTools.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), "网络未连接...");
        } else if (codeBindDao.countByType(segmentType) == 0) {
            ToastUtils.show(getContext(), "您没有码可以上传");
        } else {
            showUploadConfirm();
        }
    }

    private void showUploadConfirm() {
        CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setCancelable(false);
        dialog.setTitle("是否对当前码进行上传")
                .setLeftText("否")
                .setRightText("是")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    // Choosing the left button leaves everything unchanged.
                    @Override
                    public void onLeftClick(View v) {
                    }

                    @Override
                    public void onRightClick(View v) {
                        uploadAll();
                    }
                });
        dialog.show(getChildFragmentManager(), "验证失败");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and the background loader's null check on mRvList
        // depends on that.
        ButterKnife.unbind(this);
    }
}
