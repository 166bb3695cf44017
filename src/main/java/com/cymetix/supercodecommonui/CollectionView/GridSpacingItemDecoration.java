/*
 * Sets per-item offsets for a RecyclerView grid. An item's column is its adapter position modulo
 * spanCount, and each side gets a share of spacing chosen by that column. Adjacent items in a row
 * together leave exactly spacing between them, and every column loses the same width.
 */
package com.cymetix.supercodecommonui.CollectionView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * description：网格间距处理
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int bottomSpacing;
    private int topSpacing;
    private int edgeSpacing;


    private boolean includeEdge;

    /**
     * Top and bottom spacing both start equal to spacing, so with includeEdge the first row's top
     * and every row's bottom are padded by spacing.
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;

        this.topSpacing = this.spacing;
        this.bottomSpacing = this.spacing;
        this.edgeSpacing = this.spacing;


    }

    /**
     * @param spanCount    列数
     * @param spacing      两边
     * @param bottomSpacing 上下行间距
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, int bottomSpacing) {
        // This form leaves includeEdge false and topSpacing zero, so offsets always come from the
        // inner-gap branch.
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        //如果外方向需要边距
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right insets of 30/10,
            // 20/20 and 10/30, so the outer edges get the full spacing and neighbours sum to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = topSpacing;

            }
            outRect.bottom = bottomSpacing; // item bottom
        } else {

            //里面空隙大，外面空隙小；
            outRect.left = column * spacing / spanCount;
            // The same numbers here give 0/20, 10/10 and 20/0, so the outer edges get nothing
            // while inner gaps still total 30.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
            if (bottomSpacing > 0) {
                outRect.bottom = bottomSpacing;
            }
        }

    }
}
