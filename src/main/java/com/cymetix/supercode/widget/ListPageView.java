/*
 * A ListView with a progress-bar footer that watches its own scrolling and, once the last item
 * (the footer counts) comes into view, asks an OnPageLoadListener whether to load and then reports
 * the page change to it. The caller shows or hides the footer with setProgressBarVisible.
 */
package com.cymetix.supercode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/** A list that asks its listener for the next page when it is scrolled to its end. */
public class ListPageView extends ListView implements AbsListView.OnScrollListener {

    public interface OnPageLoadListener {
        /**
         * Checked only after the end is reached; returning false while a page is still loading
         * keeps the repeated onScroll calls from asking again.
         */
        boolean canLoadData();

        void onPageChanging(int visibleItemCount, int totalItemCount);
    }

    private OnPageLoadListener listener;
    private final ProgressBar progress;

    public ListPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        // Not selectable, so the spinner row does not act as a list item.
        addFooterView(progress, null, false);
        setOnScrollListener(this);
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.listener = listener;
    }

    public void setLoadMessage(String message) {
        // Sets only the accessibility description; no text is drawn.
        progress.setContentDescription(message);
    }

    public void setProgressBarVisible(boolean visible) {
        progress.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so a list holding only the footer (1) never
        // triggers. Example: 20 rows plus the footer give 21; a first visible item of 15 with 6
        // visible reaches 21 and fires.
        if (listener != null && totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount && listener.canLoadData()) {
            listener.onPageChanging(visibleItemCount, totalItemCount);
        }
    }
}
