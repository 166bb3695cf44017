/*
 * Lists the locally stored code relations of one batch type in pages, shows how many there are,
 * and uploads them to the server one at a time. onCreateView binds the views, then initData sets
 * up the buttons and the count, and setupRecyclerView attaches an adapter over codeRelateList and
 * loads page 1 on a background thread before applying it on the UI thread. An upload goes from the
 * button click through network and count checks and a confirm dialog to startUpload. startUpload
 * snapshots all records into pendingCodes, and each request callback starts the next item. The
 * shared counters feed a result dialog whose buttons delete the stored records of the type.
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

public class UnUploadBatchRelateFragment extends StateViewFragment {

    private CodeRelateDao codeRelateDao;
    private List<CodeRelate> codeRelateList;
    private CommonAdapter<CodeRelate> adapter;
    /**
     * Page number the next load-more fetches; it is set to page + 1 after each load.
     */
    private int nextPage;
    /**
     * Written by the background query and read by the UI-thread runnable that follows it.
     */
    private List<CodeRelate> pageCodes;
    private UserDao userDao;
    private boolean canUpload;
    /**
     * Snapshot of every stored record of batchType taken when an upload starts; it does not track
     * the paged list.
     */
    private List<CodeRelate> pendingCodes;
    private int currentIndex;
    private int successCount;
    private int failCount;
    /**
     * Incremented just before each request is sent and passed to updateProgress by the callbacks.
     */
    private int uploadCount;
    /**
     * Type key passed to every DAO query, count and delete in this fragment.
     */
    private String batchType = "整批";
    /**
     * Gets one entry per item the server rejects; it is cleared on each upload button click.
     */
    private List<ErrorCode> errorList = new ArrayList<>();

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_un_upload_common, container, false);
        // Binding must come first, because setStateView and initData read the bound fields.
        ButterKnife.bind(this, contentView);
        setStateView(stateView);
        initData();
        setupRecyclerView();
        return contentView;
    }

    private void initData() {
        codeRelateList = new ArrayList<>();
        userDao = new UserDao();
        // Only login state 1 shows the upload button; any other value hides it.
        canUpload = userDao.getLoginState(getContext()) == 1;

        mBtnUnUpload.setVisibility(canUpload ? View.VISIBLE : View.GONE);

        mBtnUnUpload.setText("上传");

        // INVISIBLE hides the delete button but keeps its space in the layout.
        mBtnDelete.setVisibility(View.INVISIBLE);

        codeRelateDao = new CodeRelateDao();
        refreshCodeCount();
    }

    private void refreshCodeCount() {
        mTvCodes.setText(getCodeCountText());
    }

    private void setupRecyclerView() {
        setupRecyclerNoLoadMore(mRvList);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds codeRelateList itself, so adding to or clearing that list and then
        // notifying is enough to redraw.
        adapter = new CommonAdapter<CodeRelate>(getActivity(), R.layout.item_unupload_common, codeRelateList) {

            @Override
            public void convert(ViewHolder holder, CodeRelate codeRelate, int position) {
                final String strFour = getResources().getString(R.string.space_four);
                // Each row shows the related code, spaced with the space_four resource, and the
                // batch id; the end-code and batch rows are hidden.
                holder.setText(R.id.tv_startcode, "关联码：" + ValueTools.formatCode(codeRelate.getRelatedCode(), strFour));

                holder.setVisible(R.id.tv_endcode, false);
                holder.setText(R.id.tv_product, "生码批次：" + codeRelate.getBatchID());
                holder.setVisible(R.id.tv_batch, false);
            }
        };

        mRvList.setAdapter(adapter);
        // Must run after setAdapter, because the first page's UI callback calls refreshList on the
        // adapter.
        initLoadMore();
    }

    private void initLoadMore() {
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
                // The DAO query asks for up to 50 rows of the given page and runs off the UI
                // thread.
                pageCodes = codeRelateDao.findPageByType(50, page, batchType);
                // If the fragment is no longer attached, the loaded page is dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mRvList is null after onDestroyView unbinds, so a late result is
                            // ignored.
                            if (mRvList == null) {
                                return;
                            }
                            if (ListUtils.isEmpty(pageCodes)) {
                                pageCodes = new ArrayList<>();
                            }

                            nextPage = page + 1;
                            // For example, a page returning 50 rows leaves load-more on, while one
                            // returning 12 rows turns it off.
                            boolean isLastPage = pageCodes.size() < 20;
                            // Page 1 replaces the list rather than appending, so reloading from
                            // the start does not duplicate rows.
                            if (page == 1) {
                                codeRelateList.clear();
                            }

                            addCodes(pageCodes);

                            mRvList.setHasLoadMore(!isLastPage);

                            if (ListUtils.isEmpty(codeRelateList)) {
                                stateView.showEmpty();
                            } else {
                                stateView.showContent();
                            }
                            // Ends the load-more spinner even when the page came back empty.
                            mRvList.onLoadMoreComplete();
                            refreshList();
                        }
                    });
                }
            }
        }).start();
    }

    private synchronized void addCodes(List<CodeRelate> pageCodes) {
        codeRelateList.addAll(pageCodes);
    }

    private synchronized void refreshList() {
        adapter.notifyDataSetChanged();
    }


    private String getCodeCountText() {
        // Counts all stored rows of the type, not just the loaded pages, so the figure shows the
        // total before scrolling.
        int count = codeRelateDao.countByType(batchType);
        return String.valueOf(count);
    }


    /**
     * 开始上传
     */
    private void startUpload() {
        pendingCodes = codeRelateDao.findByType(batchType);
        if (!ListUtils.isEmpty(pendingCodes)) {
            // The progress maximum comes from a separate count of the same type.
            int total = codeRelateDao.countByType(batchType);
            showProgressDialog("正在上传...", total);
            uploadItem(0);
        } else {
            ToastUtils.show(getContext(), "您没有码可以上传");
        }
    }

    /**
     * 上传单条数据
     *
     * @param index 下标
     */
    private void uploadItem(final int index) {
        // Precondition: index < pendingCodes.size(); startUpload checks the list is non-empty and
        // the callbacks check the bound before calling.
        uploadRelate(pendingCodes.get(index), index);
    }

    //上传关联码
    private void uploadRelate(final CodeRelate pendingCode, final int index) {

        // Each callback drives the chain: a logic success or logic failure moves on to the next
        // index, so items are sent strictly one after another.
        LogisticsCodeRelateRequest<LogisticsCodeRelateRespons> request = new LogisticsCodeRelateRequest<LogisticsCodeRelateRespons>() {
            @Override
            public void onLogicFailure(LogisticsCodeRelateRespons response) {
                super.onLogicFailure(response);

                //更新对话框上传进度
                updateProgress(uploadCount);

                failCount++;

                ErrorCode errorCode = new ErrorCode();
                // The error entry records the batch id and the server's message; showErrorList
                // passes these on.
                errorCode.setCode(pendingCode.getBatchID());
                errorCode.setMsg(response.getError());
                errorList.add(errorCode);

                currentIndex = index + 1;
                if (currentIndex < pendingCodes.size()) {
                    uploadItem(currentIndex);
                } else {
                    dismissDialog();
                    // Successes are inferred, not counted: with 10 stored records and 3 failures,
                    // successCount is 10 - 3 = 7.
                    successCount = codeRelateDao.countByType(batchType) - failCount;
                    showUploadResult();
                }
            }

            @Override
            public void onLogicSuccess(LogisticsCodeRelateRespons response) {
                super.onLogicSuccess(response);

                //更新对话框上传进度
                updateProgress(uploadCount);

                currentIndex = index + 1;
                if (currentIndex < pendingCodes.size()) {
                    uploadItem(currentIndex);
                } else {
                    dismissDialog();
                    successCount = codeRelateDao.countByType(batchType) - failCount;
                    showUploadResult();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                super.onFailure(statusCode, msg);

                dismissDialog();

                ToastUtils.show(getContext(), msg);
            }
        };

        LogisticsCodeRelateRequest.Param param = new LogisticsCodeRelateRequest.Param();
        param.setRelatedCode(pendingCode.getRelatedCode());
        param.setCodeBindType("2");
        param.setBatchID(pendingCode.getBatchID());

        // Incremented before sending, so the callbacks pass the already advanced count to
        // updateProgress.
        uploadCount++;

        request.setParam(param);
        request.get();
    }

    private void showUploadResult() {
        final CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setCancelable(false);
        // The right button reads "返回" when nothing failed and offers the failure reasons
        // otherwise; the dialog cannot be cancelled, so one of the two buttons must be pressed.
        dialog.setTitle("上传结果")
                .setDetails("成功：" + String.valueOf(successCount) + "条，失败：" + String.valueOf(failCount) + "条")
                .setLeftText("确认")
                .setRightText(failCount == 0 ? "返回" : "查看失败原因")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        dialog.dismiss();
                        resetUpload();
                    }

                    @Override
                    public void onRightClick(View v) {
                        // With failures it opens the error list; with none it finishes the host
                        // activity. resetUpload runs in both cases.
                        if (failCount > 0) {
                            //有部分失败
                            showErrorList();
                        } else {
                            //全部成功
                            getActivity().finish();
                        }
                        resetUpload();
                    }
                });
        dialog.show(getChildFragmentManager(), "码定义结果");
    }

    private void showErrorList() {
        Intent intent = new Intent(getContext(), UploadFailedActivity.class);
        intent.putExtra("title", "整批定义失败");
        // The cast works because errorList is an ArrayList, which is Serializable.
        intent.putExtra("error_list", (Serializable) errorList);
        startActivity(intent);
    }

    private void resetUpload() {
        // Deletes every stored record of batchType and clears the on-screen list, so the list and
        // the stored data stay in step.
        codeRelateDao.deleteByType(batchType);
        codeRelateList.clear();
        currentIndex = 0;
        adapter.notifyDataSetChanged();
        successCount = 0;
        failCount = 0;
        // successCount was just set to 0, so the count label shows "0".
        mTvCodes.setText(String.valueOf(successCount));

        stateView.showEmpty("您还没有记录哦");
    }

    @OnClick(R.id.btn_un_upload)
    public void onViewClicked() {
        // Cleared first so reasons from an earlier upload do not carry into this one.
        errorList.clear();

        if (!NetWorkTools.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), "网络未连接...");
            return;
        }

        // Counts the stored rows, not the visible list, so rows not yet paged in still allow an
        // upload.
        int total = codeRelateDao.countByType(batchType);
        if (total == 0) {
            ToastUtils.show(getContext(), "您没有码可以上传");
            return;
        }

        showConfirmDialog();
    }

    private void showConfirmDialog() {
        final CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setCancelable(false);
        dialog.setTitle("是否对当前码进行上传")
                .setLeftText("否")
                .setRightText("是")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                    }

                    // Only the right button starts the upload; the left button's handler does
                    // nothing itself.
                    @Override
                    public void onRightClick(View v) {
                        // 开始上传
                        startUpload();
                    }
                });
        dialog.show(getChildFragmentManager(), "验证失败");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which the mRvList null check in loadPage's UI callback
        // relies on.
        ButterKnife.unbind(this);
    }
}
