/*
 * Footer for paged lists, built in code as a centred horizontal row holding an
 * AVLoadingIndicatorView and a grey label. Each of the four ILoadMoreView state methods goes
 * through show, which sets the label and makes the indicator visible only in the loading state.
 * getFooterView hands out this view itself, and the constructor starts it in the normal state.
 */
package com.cymetix.supercode.ui.base.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ILoadMoreView;

/**
 * Load-more footer for ListViewFinal / RecyclerViewFinal: a loading indicator while the next page loads, and a line
 * of text telling the state.
 */
public class AVLoadMoreView extends LinearLayout implements ILoadMoreView {

    private final AVLoadingIndicatorView indicatorView;
    private final TextView textView;

    public AVLoadMoreView(Context context) {
        this(context, null);
    }

    public AVLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are given in dp and turned into pixels by dp; 12dp at density 2 gives 24px of
        // padding on each side.
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        indicatorView = new AVLoadingIndicatorView(context);
        // The indicator gets a fixed 30 by 20 dp box, so its own 40dp default size is not used
        // here.
        LayoutParams indicatorParams = new LayoutParams(dp(30), dp(20));
        indicatorParams.rightMargin = dp(8);
        addView(indicatorView, indicatorParams);

        textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(14);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showNormal();
    }

    @Override
    public void showNormal() {
        show(false, "点击加载更多");
    }

    @Override
    public void showNoMore() {
        show(false, "没有更多了");
    }

    @Override
    public void showLoading() {
        show(true, "加载中...");
    }

    @Override
    public void showFail() {
        show(false, "加载失败，点击重试");
    }

    @Override
    public View getFooterView() {
        return this;
    }

    private void show(boolean loading, String text) {
        // GONE takes the indicator out of the layout so the label centres alone. The indicator
        // also stops requesting frames, because it is no longer drawn.
        indicatorView.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(text);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 30dp at density 1.5 gives 45px, and 8dp gives 12px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
