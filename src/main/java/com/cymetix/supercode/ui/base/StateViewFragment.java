/*
 * Fragment base that forwards every IStateView call to a StateView the subclass supplies through
 * setStateView. Unlike the activity version, nothing is wrapped automatically, so calls made
 * before setStateView fail. It builds the same pull-to-refresh header and load-more footers, and
 * shows a non-cancelable MaterialDialog on the host activity. It keeps one content view that can
 * be reattached when the fragment's view is created again.
 */
package com.cymetix.supercode.ui.base;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.DefaultLoadMoreView;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.header.StoreHouseHeader;
import cn.trinea.android.common.util.ScreenUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.AVLoadMoreView;
import com.cymetix.supercode.ui.base.indicator.IStateView;
import com.cymetix.supercode.ui.base.indicator.StateView;

/**
 * @Description: 提供配置好的基类
 */

public class StateViewFragment extends BaseFragment implements IStateView {

    public static final String EMPTY_TEXT = "暂无数据";
    public static final String LOADING_TEXT = "加载中";
    public static final String NETWORK_ERROR_TEXT = "网络异常~请检查你的网络无误后再重试";
    public static final String SERVICE_ERROR_TEXT = "服务异常，请稍后重试";

    /**
     * Null until setStateView runs. The setter is final, so subclasses cannot change how it is
     * stored.
     */
    private StateView stateView;
    /**
     * Only the most recently shown dialog is kept, and updateProgress and dismissDialog act on it
     * alone.
     */
    private MaterialDialog progressDialog;
    /**
     * Survives onDestroyView, so the same view tree is reused when the view is recreated.
     */
    protected View contentView;

    protected final void setStateView(StateView stateView) {
        this.stateView = stateView;
    }

    @Override
    public void showContent() {
        stateView.showContent();
    }

    @Override
    public void setRetryListener(View.OnClickListener retryListener) {
        stateView.setRetryListener(retryListener);
    }

    @Override
    public void setEmptyText(String emptyText) {
        stateView.setEmptyText(emptyText);
    }

    @Override
    public void setEmptyAction(String actionText, View.OnClickListener actionListener) {
        stateView.setEmptyAction(actionText, actionListener);
    }

    @Override
    public void showEmpty() {
        stateView.showEmpty();
    }

    @Override
    public void setErrorAction(View.OnClickListener actionListener) {
        stateView.setErrorAction(actionListener);
    }

    @Override
    public void showErrorText(String errorText) {
        stateView.showErrorText(errorText);
    }

    @Override
    public void showErrorWithAction(String actionText, View.OnClickListener actionListener) {
        stateView.showErrorWithAction(actionText, actionListener);
    }

    @Override
    public void showLoading() {
        // LOADING_TEXT is a fixed label. Use showLoadingText for a different one.
        stateView.showLoadingText(LOADING_TEXT);
    }

    @Override
    public void showLoadingText(String progressText) {
        stateView.showLoadingText(progressText);
    }

    @Override
    public void setErrorTextRes(int errorTextRes) {
        stateView.setErrorTextRes(errorTextRes);
    }

    @Override
    public void setRetryListenerRes(int errorImageRes, View.OnClickListener retryListener) {
        stateView.setRetryListenerRes(errorImageRes, retryListener);
    }

    @Override
    public void showErrorTextWithIcon(int errorImageRes, String errorText) {
        stateView.showErrorTextWithIcon(errorImageRes, errorText);
    }

    @Override
    public void showErrorIcon(int errorImageRes, String actionText) {
        stateView.showErrorIcon(errorImageRes, actionText);
    }

    @Override
    public void showErrorIconWithAction(int errorImageRes, String actionText, View.OnClickListener actionListener) {
        stateView.showErrorIconWithAction(errorImageRes, actionText, actionListener);
    }

    @Override
    public void setEmptyIcon(Drawable emptyImg) {
        stateView.setEmptyIcon(emptyImg);
    }

    @Override
    public void setEmptyIconAction(Drawable emptyImg, View.OnClickListener actionListener) {
        stateView.setEmptyIconAction(emptyImg, actionListener);
    }

    @Override
    public void setEmptyIconText(Drawable emptyImg, String emptyText) {
        stateView.setEmptyIconText(emptyImg, emptyText);
    }

    @Override
    public void setEmptyIconTextAction(Drawable emptyImg, String actionText, View.OnClickListener actionListener) {
        stateView.setEmptyIconTextAction(emptyImg, actionText, actionListener);
    }

    @Override
    public void showNetworkError() {
        stateView.showNetworkError();
    }

    @Override
    public void setRetryRunnable(Runnable retryRunnable) {
        stateView.setRetryRunnable(retryRunnable);
    }

    public void setupRefreshHeader(PtrClassicFrameLayout ptrFrame) {
        // getContext here is the application context from BaseFragment, while the dp conversion
        // uses the activity.
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setPadding(0, (int) ScreenUtils.dpToPxInt(getActivity(), 20), 0,
                (int) ScreenUtils.dpToPxInt(getActivity(), 10));
        // getResources needs the fragment to be attached.
        header.setTextColor(getResources().getColor(R.color.blue));
        header.initWithString("LOADING", 20);
        //这里是每次加载的时间
        ptrFrame.setLoadingMinTime(1000);
        //这里是启动关闭动画的时间
        ptrFrame.setDurationToClose(50);
        //这里是启动关闭头布局的时间
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
    }

    public void setupRecyclerLoadMore(RecyclerViewFinal rvf) {
        DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView(getContext());
        rvf.setLoadMoreView(loadMoreView);
    }

    public void setupRecyclerNoLoadMore(RecyclerViewFinal rvf) {
        AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
        // Unlike the activity version, this does not call setNoLoadMoreHideView.
        rvf.setLoadMoreView(avLoadMoreView);
    }

    protected void showProgressDialog(String title, int maxProgress) {
        // Built on the host activity, so the fragment must be attached. Shows a determinate bar
        // from 0 to maxProgress that cannot be cancelled.
        progressDialog = new MaterialDialog.Builder(getActivity())
                .content(title)
                .progress(false, maxProgress, false)
                .cancelable(false)
                .show();
    }

    protected void showMessageDialog(String content) {
        // Shows an indeterminate spinner with a message. It replaces only the stored reference.
        progressDialog = new MaterialDialog.Builder(getActivity())
                .cancelable(false)
                .content(content)
                .progress(true, 0).show();
    }

    /**
     * 更新progress dialog的进度
     */
    protected void updateProgress(int progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }
    }

    protected void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, int contentResId) {
        // On a repeat call, the cached view is detached from its old parent so the caller can
        // return it from onCreateView again. contentResId is then ignored.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            // attachToRoot is false, so container only supplies layout params. The view is added
            // when the caller returns contentView.
            contentView = inflater.inflate(contentResId, container, false);
        }
    }
}
