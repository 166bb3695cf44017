// Stand-in for loadingviewfinal (not served by the registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with a load-more footer: when the user scrolls to the last row, or clicks the footer, and more pages
 * exist, it calls the OnLoadMoreListener once; onLoadMoreComplete() allows the next call.
 */
public class ListViewFinal extends ListView {

    private ILoadMoreView loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasLoadMore;
    private boolean loadingMore;
    private boolean noLoadMoreHideView;
    private boolean footerAdded;

    public ListViewFinal(Context context) {
        this(context, null);
    }

    public ListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLoadMoreView(new DefaultLoadMoreView(context));
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setLoadMoreView(ILoadMoreView view) {
        if (view == null) {
            return;
        }
        if (loadMoreView != null && footerAdded) {
            removeFooterView(loadMoreView.getFooterView());
            footerAdded = false;
        }
        loadMoreView = view;
        loadMoreView.getFooterView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        updateFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        updateFooter();
    }

    /** When true, the footer is taken away once there are no more pages, instead of saying so. */
    public void setNoLoadMoreHideView(boolean hide) {
        noLoadMoreHideView = hide;
        updateFooter();
    }

    /** Ends a load-more started by this list, so the next one may start. */
    public void onLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    private void startLoadMore() {
        if (!hasLoadMore || loadingMore || onLoadMoreListener == null) {
            return;
        }
        loadingMore = true;
        updateFooter();
        onLoadMoreListener.loadMore();
    }

    private void updateFooter() {
        boolean show = hasLoadMore || loadingMore || !noLoadMoreHideView;
        if (show && !footerAdded) {
            addFooterView(loadMoreView.getFooterView(), null, false);
            footerAdded = true;
        } else if (!show && footerAdded) {
            removeFooterView(loadMoreView.getFooterView());
            footerAdded = false;
        }
        if (loadingMore) {
            loadMoreView.showLoading();
        } else if (hasLoadMore) {
            loadMoreView.showNormal();
        } else {
            loadMoreView.showNoMore();
        }
    }
}
