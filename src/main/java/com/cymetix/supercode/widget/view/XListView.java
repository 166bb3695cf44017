/*
 * A ListView with a text footer that acts as a "load more" button. A click shows a loading label
 * and calls the listener's onLoadMore, and the caller restores the label with stopLoadMore once
 * the page arrives. setPullLoadEnable shows or hides the footer.
 */
package com.cymetix.supercode.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可刷新、可加载更多的列表：底部的“查看更多”一行点击后通知加载更多
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final TextView footer;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setPadding(0, 24, 0, 24);
        footer.setGravity(Gravity.CENTER);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored and the label stays as it is.
                if (listener != null) {
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        // Not selectable, so it is not reported as a list item click.
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        footer.setText(enable ? "查看更多" : "");
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
        footer.setText("查看更多");
    }

    /** 上次刷新的时间 */
    public void setRefreshTime(String time) {
        // The time is only kept as the view's tag; nothing here displays it.
        setTag(time);
    }
}
