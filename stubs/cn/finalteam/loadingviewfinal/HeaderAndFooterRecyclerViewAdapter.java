// Stand-in for loadingviewfinal (not served by the registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the app's adapter for RecyclerViewFinal: header views come first, then the app's items, then footer views.
 * Item clicks report the position within the app's adapter.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of a click on one of the app's items, with its position in the app's adapter. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private RecyclerView.Adapter innerAdapter;
    private OnItemClickListener onItemClickListener;

    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    void setInnerAdapter(RecyclerView.Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(innerObserver);
        }
        innerAdapter = adapter;
        if (innerAdapter != null) {
            innerAdapter.registerAdapterDataObserver(innerObserver);
        }
        notifyDataSetChanged();
    }

    int getInnerItemCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    void addHeaderView(View view) {
        if (view != null && !headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    void addFooterView(View view) {
        if (view != null && !footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    void removeFooterView(View view) {
        if (footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + getInnerItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = getInnerItemCount();
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        if (position < headers.size() + inner) {
            return innerAdapter.getItemViewType(position - headers.size());
        }
        return TYPE_FOOTER_BASE + position - headers.size() - inner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            return new FixedViewHolder(headers.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
            return new FixedViewHolder(footers.get(viewType - TYPE_FOOTER_BASE));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - headers.size();
        if (innerPosition < 0 || innerPosition >= getInnerItemCount()) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, innerPosition);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition() - headers.size();
                    if (onItemClickListener != null && clicked >= 0 && clicked < getInnerItemCount()) {
                        onItemClickListener.onItemClick(holder, clicked);
                    }
                }
            });
        }
    }

    /** Holder of a header or footer view, which spans the list's width unless it says otherwise. */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(view);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
