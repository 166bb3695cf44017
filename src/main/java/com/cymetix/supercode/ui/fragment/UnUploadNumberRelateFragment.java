/*
 * Lists locally stored number-segment relations that have not been uploaded yet, and uploads them
 * to the server one request at a time. Pages of records are read from the database on a background
 * thread and added to the list on the UI thread. A click on the upload button checks the network
 * and the stored count and asks for confirmation. uploadAll then reads every stored record, and
 * each success or logic-failure callback starts the request for the next index, so requests run
 * strictly in sequence. currentIndex, successCount, failCount and errorList carry state across
 * these callbacks. After the last answer a result dialog shows the counts, and closing it deletes
 * all stored records of this type and zeroes the counters.
 */
package com.cymetix.supercode.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.cymetix.supercode.litepal.dao.CodeRelateDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.CodeRelate;
import com.cymetix.supercode.request.impl.LogisticsCodeRelateRequest;
import com.cymetix.supercode.request.result.LogisticsCodeRelateRespons;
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
 * 未上传号段定义
 */
public class UnUploadNumberRelateFragment extends StateViewFragment {

    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    /**
     * 上传总条数
     */
    @Bind(R.id.tv_codes)
    TextView mTvCodes;
    /**
     * 清除
     */
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    /**
     * 上传
     */
    @Bind(R.id.btn_un_upload)
    Button mBtnUnUpload;
    @Bind(R.id.ll_normal)
    LinearLayout mLlNormal;

    /**
     * Page that the next load-more call asks for; set to page + 1 each time a page finishes
     * loading.
     */
    private int nextPage;
    private CommonAdapter<CodeRelate> adapter;
    /**
     * Backing list of the adapter; changed on the UI thread, cleared when page 1 loads and after
     * an upload round.
     */
    private List<CodeRelate> relateList;
    private CodeRelateDao codeRelateDao;
    /**
     * Written by the worker thread in loadPage and read by the UI runnable it posts afterwards.
     */
    private List<CodeRelate> pageItems;
    private UserDao userDao;
    private boolean canUpload;
    /**
     * Type key passed to every DAO count, query and delete, so only records of this type are
     * listed, uploaded and removed.
     */
    private String codeSegment = "号段";
    private int currentIndex;
    private List<CodeRelate> relatesToUpload;
    /**
     * Increments once before each request is sent and is the value reported to updateProgress.
     */
    private int requestCount;
    private int successCount = 0;
    private int failCount = 0;
    /**
     * Failed items for the failure-list screen; cleared at the start of each upload click, not in
     * resetState.
     */
    private List<ErrorCode> errorList = new ArrayList<>();

    @Bind(R.id.stateView)
    StateView stateView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_un_upload_common, container, false);
        // Binding must come before setStateView, initData and initRecyclerView, since all three
        // use the bound views.
        ButterKnife.bind(this, contentView);
        setStateView(stateView);
        initData();
        initRecyclerView();
        return contentView;
    }

    private void initData() {
        relateList = new ArrayList<>();
        userDao = new UserDao();
        // Upload is allowed only when the stored login state equals 1; otherwise the upload button
        // is removed from the layout.
        canUpload = userDao.getLoginState(getContext()) == 1;
        mBtnUnUpload.setVisibility(!canUpload ? View.GONE : View.VISIBLE);
        mBtnUnUpload.setText("上传");
        // The clear button is hidden but keeps its space in the layout.
        mBtnDelete.setVisibility(View.INVISIBLE);
        codeRelateDao = new CodeRelateDao();
        refreshCodeCount();
    }

    private void refreshCodeCount() {
        mTvCodes.setText(getCodeCountText());
    }

    /**
     * 上传总条数，设置本地数据总条数
     */
    private String getCodeCountText() {
        return String.valueOf(codeRelateDao.countByType(codeSegment));
    }

    private void initRecyclerView() {
        setupRecyclerNoLoadMore(mRvList);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps a reference to relateList, so adding to or clearing that list and then
        // notifying the adapter is how rows change.
        adapter = new CommonAdapter<CodeRelate>(getActivity(), R.layout.item_unupload_common, relateList) {
            @Override
            public void convert(ViewHolder holder, CodeRelate relate, int position) {
                // Each row passes the related code, begin code and end code through
                // ValueTools.valueOrDefault with the space_four string as the default. The
                // end-code view is hidden because the end code is shown in the batch view.
                String space_four = getResources().getString(R.string.space_four);
                holder.setText(R.id.tv_startcode, "关联码：" + ValueTools.valueOrDefault(relate.getRelatedCode(), space_four));
                holder.setVisible(R.id.tv_endcode, false);
                holder.setText(R.id.tv_product, "起始码：" + ValueTools.valueOrDefault(relate.getBeginLogisticsCode(), space_four));
                holder.setText(R.id.tv_batch, "结束码：" + ValueTools.valueOrDefault(relate.getEndLogisticsCode(), space_four));
            }
        };
        mRvList.setAdapter(adapter);
        setupLoadMore();
    }

    private void setupLoadMore() {
        // The first page loads at once; later pages come through the load-more listener, which
        // uses nextPage.
        loadPage(1);
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(nextPage);
            }
        });
    }

    /**
     * Queries up to 50 records of this type for the given page off the UI thread, then applies
     * them on the UI thread. The result is dropped if the fragment has no activity, or if the
     * views were already unbound (mRvList null).
     */
    private void loadPage(final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //查询本地未上传
                pageItems = codeRelateDao.findPageByType(50, page, codeSegment);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRvList == null) return;
                        // A null or empty result becomes an empty list so that size() and addAll
                        // below work.
                        if (ListUtils.isEmpty(pageItems)) {
                            pageItems = new ArrayList<>();
                        }
                        nextPage = page + 1;
                        // Load-more stays on only while a page returns at least 20 items; for
                        // example a page of 50 keeps it on, and a page of 12 turns it off.
                        boolean end = pageItems.size() < 20;
                        // Page 1 replaces the list instead of appending to it, so a reload does
                        // not duplicate rows.
                        if (page == 1) {
                            relateList.clear();
                        }
                        appendRelates(pageItems);
                        mRvList.setHasLoadMore(end ? false : true);
                        // The empty or content state depends on the whole list, not only on this
                        // page.
                        if (ListUtils.isEmpty(relateList)) {
                            stateView.showEmpty();
                        } else {
                            stateView.showContent();
                        }
                        mRvList.onLoadMoreComplete();
                        refreshAdapter();
                    }
                });
            }
        }).start();
    }

    /**
     * Both helpers lock on the fragment itself; in this code they are called only from the UI
     * runnable.
     */
    private synchronized void appendRelates(List<CodeRelate> pageItems) {
        relateList.addAll(pageItems);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 上传
     */
    private void uploadAll() {
        // Reads every stored record of this type, not just the pages on screen; the whole round
        // indexes into this list.
        relatesToUpload = codeRelateDao.findByType(codeSegment);
        if (!ListUtils.isEmpty(relatesToUpload)) {
            showProgressDialog("正在上传...", codeRelateDao.countByType(codeSegment));
            uploadAt(0);
        } else {
            ToastUtils.show(getContext(), "您没有码可以上传");
        }
    }

    private void uploadAt(int index) {
        // The caller must keep index below relatesToUpload.size().
        uploadOne(relatesToUpload.get(index), index);
    }

    /**
     * 单次上传
     *
     * @param index 当前下标
     */
    private void uploadOne(final CodeRelate relate, final int index) {
        // The logic callbacks hand over to handleSuccess and handleFailure, which record the
        // outcome and then start the next index or end the round.
        LogisticsCodeRelateRequest<LogisticsCodeRelateRespons> relateRequest = new LogisticsCodeRelateRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse respons) {
                handleFailure((LogisticsCodeRelateRespons) respons);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse respons) {
                handleSuccess((LogisticsCodeRelateRespons) respons);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            public void handleSuccess(LogisticsCodeRelateRespons respons) {
                super.onLogicSuccess(respons);
                //上传进度刷新
                updateProgress(requestCount);
                currentIndex = index + 1;
                if (currentIndex < relatesToUpload.size()) {
                    uploadAt(currentIndex);
                } else {
                    //全部上传之后
                    dismissDialog();
                    // Successes are derived rather than counted: stored count minus failures, so
                    // 10 stored records and 3 failures give 7.
                    successCount = codeRelateDao.countByType(codeSegment) - failCount;
                    showUploadResult();
                }
            }

            public void handleFailure(LogisticsCodeRelateRespons respons) {
                super.onLogicFailure(respons);
                //上传进度刷新
                updateProgress(requestCount);
                failCount++;
                ErrorCode errorCode = new ErrorCode();
                // Each failure records the begin code, the end code and the server's error message
                // for the failure-list screen.
                errorCode.setCode("起始码: " + relate.getBeginLogisticsCode());
                errorCode.setEndCode("结束码: " + relate.getEndLogisticsCode());
                errorCode.setMsg(respons.getError());
                errorList.add(errorCode);
                currentIndex = index + 1;
                if (currentIndex < relatesToUpload.size()) {
                    uploadAt(currentIndex);
                } else {
                    //全部上传之后
                    dismissDialog();
                    successCount = codeRelateDao.countByType(codeSegment) - failCount;
                    showUploadResult();
                }
            }

            // A transport failure closes the dialog and shows the message without starting the
            // next item, so the round stops there and no result dialog appears.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissDialog();
                ToastUtils.show(getContext(), strMsg);
            }
        };
        LogisticsCodeRelateRequest.Param param = new LogisticsCodeRelateRequest.Param();
        param.setRelatedCode(relate.getRelatedCode());
        param.setBeginLogisticsCode(relate.getBeginLogisticsCode());
        param.setEndLogisticsCode(relate.getEndLogisticsCode());
        // Bind type and reset are sent as the fixed value "1" with every request.
        param.setCodeBindType("1");
        param.setReset("1");
        requestCount++;
        relateRequest.setParam(param);
        relateRequest.get();
    }

    private void showUploadResult() {
        final CommonDialogFragment resultDialog = new CommonDialogFragment();
        // The result dialog cannot be cancelled, so it ends only through one of its buttons, and
        // both of them call resetState. The right button reads "view failure reasons" only when
        // failCount is above zero.
        resultDialog.setCancelable(false);
        resultDialog.setTitle("上传结果")
                .setDetails("成功：" + String.valueOf(successCount) + "条，失败：" + String.valueOf(failCount) + "条")
                .setLeftText("确定")
                .setRightText(failCount == 0 ? "返回" : "查看失败原因")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        resultDialog.dismiss();
                        resetState();
                    }

                    @Override
                    public void onRightClick(View v) {
                        // With failures the right button opens the failure list; otherwise it
                        // finishes the activity.
                        if (failCount > 0) {
                            openFailedList();
                        } else {
                            getActivity().finish();
                        }
                        resetState();
                    }
                });
        resultDialog.show(getChildFragmentManager(), "码定义结果");
    }

    private void openFailedList() {
        Intent intent = new Intent(getContext(), UploadFailedActivity.class);
        intent.putExtra("title", "号段定义失败");
        // errorList is created as an ArrayList, which implements Serializable, so this cast holds.
        intent.putExtra("error_list", (Serializable) errorList);
        startActivity(intent);
    }

    private void resetState() {
        // Deletes every stored record of this type, including those whose upload failed, then
        // empties the list and zeroes the counters; the count text shows 0 from the successCount
        // just reset.
        codeRelateDao.deleteByType(codeSegment);
        relateList.clear();
        currentIndex = 0;
        adapter.notifyDataSetChanged();
        successCount = 0;
        failCount = 0;
        mTvCodes.setText(String.valueOf(successCount));
        stateView.setEmptyText("您还没有记录哦");
    }

    @OnClick(R.id.btn_un_upload)
    public void onViewClicked() {
        errorList.clear();
        if (!NetWorkTools.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), "网络未连接...");
            return;
        }
        int count = codeRelateDao.countByType(codeSegment);
        // A zero count stops the click before the confirmation dialog is shown.
        if (count == 0) {
            ToastUtils.show(getContext(), "您没有码可以上传");
            return;
        }
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        CommonDialogFragment commonDialog = new CommonDialogFragment();
        commonDialog.setCancelable(false);
        commonDialog.setTitle("是否对当前码进行上传")
                .setLeftText("否")
                .setRightText("是")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    // Answering no does nothing here.
                    @Override
                    public void onLeftClick(View v) {
                    }

                    @Override
                    public void onRightClick(View v) {
                        // The round starts only after the user confirms with yes.
                        uploadAll();
                    }
                });
        commonDialog.show(getChildFragmentManager(), "验证失败");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the UI runnable in loadPage checks mRvList
        // for null.
        ButterKnife.unbind(this);
    }

}
