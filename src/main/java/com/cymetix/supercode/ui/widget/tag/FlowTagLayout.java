/*
 * A ViewGroup that makes one child per adapter item and lays the children out in wrapping rows,
 * with optional single or multi selection. setAdapter registers a DataSetObserver, so every
 * adapter change rebuilds all children through reloadData. reloadData also resets the parallel
 * selectedStates list from the adapter's OnInitSelectedPosition answer. Clicks go to onTagClick,
 * which updates the state list and each child's selected flag together, then reports all selected
 * positions. onMeasure and onLayout use the same row-breaking rule, so their rows match.
 */
package com.cymetix.supercode.ui.widget.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the views of a ListAdapter as tags, left to right, wrapping to a new row when one is full. In single or
 * multi checked mode a click selects or unselects a tag (View.setSelected) and the OnTagSelectListener is told.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * The mode starts as NONE, so clicks change nothing until setTagCheckedMode is called.
     */
    private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter adapter;
    private OnTagSelectListener onTagSelectListener;
    /**
     * Holds one entry per child at the same index as getChildAt. reloadData and setTagSelected
     * keep the two in step.
     */
    private final List<Boolean> selectedStates = new ArrayList<Boolean>();

    /**
     * Both callbacks rebuild the children, which drops any selection made by clicks since the last
     * reload.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One of FLOW_TAG_CHECKED_NONE, FLOW_TAG_CHECKED_SINGLE, FLOW_TAG_CHECKED_MULTI. */
    public void setTagCheckedMode(int mode) {
        // Changing the mode keeps the current selection. Switching to SINGLE with several tags
        // selected leaves them all selected until the next selecting click clears them.
        tagCheckedMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        onTagSelectListener = listener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter newAdapter) {
        // Unregistering the old adapter stops its changes from rebuilding this layout once it is
        // replaced.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // Also runs with a null adapter, which just empties the layout.
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        selectedStates.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            // convertView is always null, so every reload creates a new view for each item.
            View tagView = adapter.getView(i, null, this);
            // An adapter that does not implement OnInitSelectedPosition starts with nothing
            // selected.
            boolean selected = adapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) adapter).isSelectedPosition(i);
            selectedStates.add(selected);
            tagView.setSelected(selected);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
            addView(tagView);
        }
    }

    private void onTagClick(int position) {
        if (tagCheckedMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        boolean select = !selectedStates.get(position);
        // In single mode a selecting click first clears every tag, so at most one stays selected.
        // An unselecting click clears only this tag, and multi mode leaves the other tags
        // untouched.
        if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE && select) {
            for (int i = 0; i < selectedStates.size(); i++) {
                setTagSelected(i, false);
            }
        }
        setTagSelected(position, select);
        if (onTagSelectListener != null) {
            // The listener gets the selected positions in ascending order. Selecting tags 3 and
            // then 0 in multi mode reports [0, 3]; unselecting the last selected tag reports an
            // empty list.
            List<Integer> selectedList = new ArrayList<Integer>();
            for (int i = 0; i < selectedStates.size(); i++) {
                if (selectedStates.get(i)) {
                    selectedList.add(i);
                }
            }
            onTagSelectListener.onTagSelected(this, selectedList);
        }
    }

    private void setTagSelected(int position, boolean selected) {
        selectedStates.set(position, selected);
        // Relies on the child index equalling the adapter position, which holds because reloadData
        // adds one child per item, in order.
        getChildAt(position).setSelected(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so every child stays on one row.
        boolean widthBounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxLineWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Zero used space means each child measures against the parent's full specs.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps when the row already holds something and the child would overflow it. With
            // maxLineWidth 300, a row at 250 and a child of 80, 330 > 300, so the row closes and
            // the child starts the next one. A child wider than the line still gets a row to
            // itself.
            if (widthBounded && lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The loop closes rows only when it wraps, so the last row is added here along with the
        // padding.
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        totalHeight += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize applies any EXACTLY or AT_MOST limit to the content size.
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(totalHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same rule as onMeasure: x already includes the left padding and maxRight
            // excludes the right padding. Rows therefore match whenever the final width equals the
            // measured width.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // The child sits inside its margins, and the margins count toward x and the row
            // height.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Together with the generateLayoutParams overrides, this makes addView convert other params to
     * MarginLayoutParams, so the casts in onMeasure and onLayout hold.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Keeps the margins of MarginLayoutParams. Other params keep only their width and height,
        // with zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
