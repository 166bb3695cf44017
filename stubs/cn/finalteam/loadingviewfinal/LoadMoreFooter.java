// Stand-in for loadingviewfinal (not served by the registry): the load-more footer state shared by its two lists.
package cn.finalteam.loadingviewfinal;

import android.view.View;

/**
 * Keeps a list's load-more footer: calls the OnLoadMoreListener once when more pages exist (until complete()),
 * shows the footer's state, and adds or takes away the footer through the list.
 */
abstract class LoadMoreFooter {

    private ILoadMoreView loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasLoadMore;
    private boolean loadingMore;
    private boolean noLoadMoreHideView;
    private boolean footerShown;

    abstract void addFooter(View footer);

    abstract void removeFooter(View footer);

    void setLoadMoreView(ILoadMoreView view) {
        if (view == null) {
            return;
        }
        if (loadMoreView != null && footerShown) {
            removeFooter(loadMoreView.getFooterView());
            footerShown = false;
        }
        loadMoreView = view;
        loadMoreView.getFooterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        update();
    }

    void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        update();
    }

    /** When true, the footer is taken away once there are no more pages, instead of saying so. */
    void setNoLoadMoreHideView(boolean hide) {
        noLoadMoreHideView = hide;
        update();
    }

    /** Ends a load-more, so the next one may start. */
    void complete() {
        loadingMore = false;
        update();
    }

    void start() {
        if (!hasLoadMore || loadingMore || onLoadMoreListener == null) {
            return;
        }
        loadingMore = true;
        update();
        onLoadMoreListener.loadMore();
    }

    private void update() {
        boolean show = hasLoadMore || loadingMore || !noLoadMoreHideView;
        if (show && !footerShown) {
            addFooter(loadMoreView.getFooterView());
            footerShown = true;
        } else if (!show && footerShown) {
            removeFooter(loadMoreView.getFooterView());
            footerShown = false;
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
