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

    private final LoadMoreFooter footer = new LoadMoreFooter() {
        @Override
        void addFooter(View view) {
            addFooterView(view, null, false);
        }

        @Override
        void removeFooter(View view) {
            removeFooterView(view);
        }
    };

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
                    footer.start();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setLoadMoreView(ILoadMoreView view) {
        footer.setLoadMoreView(view);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        footer.setOnLoadMoreListener(listener);
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        footer.setHasLoadMore(hasLoadMore);
    }

    /** When true, the footer is taken away once there are no more pages, instead of saying so. */
    public void setNoLoadMoreHideView(boolean hide) {
        footer.setNoLoadMoreHideView(hide);
    }

    /** Ends a load-more started by this list, so the next one may start. */
    public void onLoadMoreComplete() {
        footer.complete();
    }
}
