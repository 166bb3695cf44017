/*
 * Activity base that wraps each screen's layout in a StateView, so the screen can switch between
 * content, loading, empty and error states. setContentView either wraps the inflated layout in a
 * new StateView or, when setContentViewId was called first, looks one up by id. Every IStateView
 * method then forwards to that view. It also hides the keyboard on touch, builds pull-to-refresh
 * headers and load-more footers, and shows a non-cancelable MaterialDialog. It reports resume and
 * pause to Umeng analytics and reads the login state once in onCreate.
 */
package com.cymetix.supercode.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.DefaultLoadMoreView;
import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.header.StoreHouseHeader;
import cn.trinea.android.common.util.ScreenUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.ui.base.indicator.AVLoadMoreView;
import com.cymetix.supercode.ui.base.indicator.IStateView;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 提供配置好的基类
 */

public class StateViewActivity extends ToolBarActivity implements IStateView {

    public static final String EMPTY_TEXT = "暂无数据";
    public static final String LOADING_TEXT = "加载中";
    public static final String NO_NETWORK_TEXT = "网络未连接";
    public static final String NETWORK_CONNECTED_TEXT = "网络已连接";
    public static final String SERVER_ERROR_TEXT = "服务器异常";
    /**
     * Id of a StateView inside the layout. 0 means the layout is wrapped in a new StateView
     * instead.
     */
    private int contentViewId;
    /**
     * Null until setContentView or setStateView runs. Every IStateView method below dereferences
     * it.
     */
    private StateView stateView;
    /**
     * Shared by the three show methods, so updateProgress and dismissDialog reach only the latest
     * dialog.
     */
    private MaterialDialog progressDialog;

    protected boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化一些属性
        loggedIn = new UserDao().isLoggedIn(getContext());
    }

    private void initStateView() {
        stateView = new StateView(this);
    }

    protected void setStateView(StateView stateView) {
        this.stateView = stateView;
    }

    public void setContentViewId(int contentViewId) {
        this.contentViewId = contentViewId;
    }

    @Override
    public void setContentView(int layoutResID) {
        // setContentViewId must be called before this. The lookup then casts whatever view has
        // that id to StateView.
        if (contentViewId > 0) {
            super.setContentView(layoutResID);
            stateView = (StateView) findViewById(contentViewId);
        } else {
            initStateView();
            // Inflating with the StateView as root and attachToRoot set to true makes the layout
            // its child.
            LayoutInflater.from(this).inflate(layoutResID, stateView, true);
            super.setContentView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The first child of the content frame is the StateView or the layout root.
        // fitsSystemWindows pads it below the translucent status bar set up in BaseActivity, and
        // the primary color fills that padding.
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        View mChildView = contentParent.getChildAt(0);
        //第一个childView，预留出系统View的空间
        mChildView.setFitsSystemWindows(true);
        mChildView.setBackgroundResource(R.color.colorPrimary);
    }

    @Override
    public void setContentView(View contentView) {
        // A view not yet added has no layout params, so this usually passes null and takes the
        // branch that adds it without params. The fitsSystemWindows step exists only in the
        // resource-id overload.
        this.setContentView(contentView, contentView.getLayoutParams());
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        if (contentViewId > 0) {
            super.setContentView(contentView, params);
            stateView = (StateView) findViewById(contentViewId);
        } else {
            initStateView();
            if (params == null) {
                stateView.addView(contentView);
            } else {
                stateView.addView(contentView, params);
            }
            super.setContentView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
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
        stateView.showErrorWithAction(null, actionListener);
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
        // Same as showLoadingText with the fixed LOADING_TEXT.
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

    @Override
    public void showErrorTextWithIcon(int errorImageRes, String errorText) {
        stateView.showErrorTextWithIcon(errorImageRes, errorText);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before any child sees the touch, so each press anywhere in the window drops
        // the keyboard, and dispatch then goes on unchanged. The null checks stop
        // hideKeyboardFromFocus from reading a missing focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//点击事件
            // 获得当前得到焦点的View，并判断View是否可以隐藏键盘及隐藏键盘。
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                hideKeyboardFromFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no view consumed. Uses the same check as
        // dispatchTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                hideKeyboardFromFocus();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setupRefreshHeader(PtrClassicFrameLayout ptrFrame) {
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        // Sets 20dp above and 10dp below the header text, converted to pixels for this screen.
        header.setPadding(0, (int) ScreenUtils.dpToPxInt(this, 20), 0,
                (int) ScreenUtils.dpToPxInt(this, 10));
        header.setTextColor(getResources().getColor(R.color.blue));
        header.initWithString("LOADING", 20);
        //这里是每次加载的时间
        ptrFrame.setLoadingMinTime(1000);
        //这里是启动关闭动画的时间
        ptrFrame.setDurationToClose(50);
        //这里是启动关闭头布局的时间
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setHeaderView(header);
        // Registering the header as a UI handler lets it receive pull and refresh callbacks to
        // animate. setHeaderView alone only places it.
        ptrFrame.addPtrUIHandler(header);
    }

    public void setupRecyclerLoadMore(RecyclerViewFinal rvf) {
        DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView(getContext());
        rvf.setLoadMoreView(loadMoreView);
    }

    public void setupRecyclerNoLoadMore(RecyclerViewFinal rvf) {
        AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
        rvf.setLoadMoreView(avLoadMoreView);
        // Hides the footer once no more pages remain. setupListLoadMore sets the same footer
        // without this flag.
        rvf.setNoLoadMoreHideView(true);
    }

    public void setupListLoadMore(ListViewFinal lvf) {
        AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
        lvf.setLoadMoreView(avLoadMoreView);
    }

    public void addScrollHideKeyboard(RecyclerViewFinal recyclerViewFinal) {
        recyclerViewFinal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideKeyboardFromFocus();
            }
        });
    }

    protected void showProgressDialog(String title, int maxProgress) {
        // Shows a determinate bar from 0 to maxProgress without the min/max label. It is not
        // cancelable, so it stays open until dismissDialog.
        progressDialog = new MaterialDialog.Builder(this)
                .content(title)
                .progress(false, maxProgress, false)
                .cancelable(false)
                .show();
    }

    public void showMessageDialog(String content) {
        // Shows an indeterminate spinner with a message. The stored reference is replaced without
        // closing any dialog already open.
        progressDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content(content)
                .progress(true, 0).show();
    }

    public void showLoadingDialog() {
        progressDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content(R.string.loading_view_loading).progress(true, 0).show();
    }

    protected void updateProgress(int progress) {
        // Does nothing when no dialog has been shown or the last one is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 下面是友盟的方法
         */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 下面是友盟的方法
         */
        MobclickAgent.onPause(this);
    }
}
