/*
 * Makes a vertical RecyclerView as tall as its items when its height is not fixed. It measures
 * every item with its margins and decoration insets, then adds the padding.
 */
package com.cymetix.supercode.tools.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Vertical LinearLayoutManager whose RecyclerView, unless given an exact height, is as tall as all its items together:
 * for a RecyclerView that sits inside a ScrollView and does not scroll itself.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private final Rect decorInsets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        // With auto-measure on, RecyclerView would size itself through its own layout steps.
        // Turning it off makes the onMeasure override below decide the size.
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // A fixed height keeps the normal measurement and avoids binding every item.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        // Children get the width minus horizontal padding, never below 0. For example, 720 px with
        // 16 px padding on each side gives 688 px.
        int contentWidthSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), View.MeasureSpec.EXACTLY);
        // An unspecified height lets each item report its natural height without being squeezed.
        int unboundedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = getPaddingTop() + getPaddingBottom();
        // Each measure pass binds and measures every item, so the cost grows with the item count.
        for (int position = 0; position < state.getItemCount(); position++) {
            View item = recycler.getViewForPosition(position);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) item.getLayoutParams();
            calculateItemDecorationsForChild(item, decorInsets);
            int horizontalUsed = lp.leftMargin + lp.rightMargin + decorInsets.left + decorInsets.right;
            int verticalUsed = lp.topMargin + lp.bottomMargin + decorInsets.top + decorInsets.bottom;
            item.measure(ViewGroup.getChildMeasureSpec(contentWidthSpec, horizontalUsed, lp.width),
                    ViewGroup.getChildMeasureSpec(unboundedSpec, verticalUsed, lp.height));
            height += item.getMeasuredHeight() + verticalUsed;
            // Returns the measured view to the recycler so the layout pass can reuse it.
            recycler.recycleView(item);
        }
        // The width comes straight from widthSpec's size, whatever its mode.
        setMeasuredDimension(width, height);
    }
}
