// Stand-in for loadingviewfinal (not served by the registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView with header views, an empty view, item clicks and a load-more footer: when the user scrolls to the
 * end, or clicks the footer, and more pages exist, it calls the OnLoadMoreListener once; onLoadMoreComplete()
 * allows the next call. The app's adapter is wrapped in a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewFinal extends RecyclerView {

    private final HeaderAndFooterRecyclerViewAdapter wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter();
    private final LoadMoreFooter footer = new LoadMoreFooter() {
        @Override
        void addFooter(View view) {
            wrapperAdapter.addFooterView(view);
        }

        @Override
        void removeFooter(View view) {
            wrapperAdapter.removeFooterView(view);
        }
    };
    private View emptyView;

    public RecyclerViewFinal(Context context) {
        this(context, null);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLoadMoreView(new DefaultLoadMoreView(context));
        wrapperAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyView();
            }
        });
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(1)) {
                    footer.start();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapperAdapter.setInnerAdapter(adapter);
        // the new adapter's rows are not the old ones: drop the shown and recycled rows, as RecyclerView.setAdapter does
        super.setAdapter(null);
        super.setAdapter(wrapperAdapter);
        updateEmptyView();
    }

    public void addHeaderView(View view) {
        wrapperAdapter.addHeaderView(view);
    }

    /** Shown instead of this list while the app's adapter has no items. */
    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    public void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        wrapperAdapter.setOnItemClickListener(listener);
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

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        boolean empty = wrapperAdapter.getInnerItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
