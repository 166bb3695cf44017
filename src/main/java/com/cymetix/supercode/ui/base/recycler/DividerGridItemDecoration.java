/*
 * Sizes and paints grid dividers for a RecyclerView using the theme's list divider drawable, which
 * the constructor reads once. getItemOffsets reserves room to the right of and below each item,
 * and drops the bottom gap for items it judges to be in the last row and the right gap for items
 * in the last column. onDraw paints a strip below and a strip to the right of every attached
 * child. The last-row and last-column tests depend on the span count and orientation of a
 * GridLayoutManager or StaggeredGridLayoutManager; with any other layout manager both tests return
 * false, so every item gets both gaps.
 */
package com.cymetix.supercode.ui.base.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration
{

    /**
     * A single-attribute array, so obtainStyledAttributes returns the theme's android:listDivider
     * at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * The theme must define a list divider, because every offset and draw call dereferences this
     * drawable.
     */
    private Drawable divider;

    public DividerGridItemDecoration(Context context)
    {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0); // list的分割线
        // The TypedArray is recycled once the drawable is read; the drawable itself stays in use.
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        // 绘制横向和竖向分割线
        drawHorizontal(c, parent);
        // Both passes visit every attached child, so each child gets a bottom strip and a right
        // strip, even in the last row or column where getItemOffsets reserved no room.
        drawVertical(c, parent);
    }

    /**
     * 得到网格布局的列数
     */
    private int getSpanCount2(RecyclerView parent)
    {
        // Returns -1 for any other layout manager, but the callers use the count only inside their
        // grid branches, so -1 never reaches a modulo.
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager)
        {
            return ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager)
        {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        return -1;
    }

    /**
     * 绘制横向分割线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent)
    {
        // 子view的数量
        int childCount = parent.getChildCount();

        // 遍历绘制分割线
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams(); // 布局参数

            // 分割线的左、上、右、下
            final int left = child.getLeft() - params.leftMargin;
            // The right edge extends by one divider width, so the horizontal strip also fills the
            // corner under the vertical strip beside the child.
            final int right = child.getRight() + params.rightMargin + divider
                    .getIntrinsicWidth();
            // The strip starts just below the child's bottom margin and is one intrinsic height
            // tall.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制竖向分割线
     */
    public void drawVertical(Canvas c, RecyclerView parent)
    {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams(); // 布局参数

            // 分割线的左、上、右、下
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical strip starts just after the child's right margin, is one intrinsic
            // width wide, and spans the child's height including its top and bottom margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount)
    {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager)
        {
            // Positions are 0-based, so with 3 spans, positions 2, 5 and 8 end a row: (2 + 1) % 3
            // == 0.
            if ((pos + 1) % spanCount == 0)
            {// 如果是最后一列，则不需要绘制右边
                return true;
            }
        } else if (lm instanceof StaggeredGridLayoutManager)
        {
            int orientation = ((StaggeredGridLayoutManager) lm).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL)
            {
                if ((pos + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            } else
            {
                // When a staggered grid scrolls horizontally, the trailing group counts as the
                // last column: 10 items in 3 spans give 10 - 10 % 3 = 9, so only position 9
                // qualifies.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)// 如果是最后一列，则不需要绘制右边
                    return true;
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount)
    {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager)
        {
            // Items at or past the last full multiple of spanCount form the last row: 10 items in
            // 3 spans give a cutoff of 9, so only position 9 is in it.
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                return true;
        } else if (lm instanceof StaggeredGridLayoutManager)
        {
            int orientation = ((StaggeredGridLayoutManager) lm).getOrientation();
            // StaggeredGridLayoutManager
            // 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL)
            {
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else
            {
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0)
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition,
                               RecyclerView parent)
    {
        // Uses the adapter's full item count rather than the attached children, so the row and
        // column tests work on positions across the whole data set.
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        // The last-row test runs first, so an item that is in both the last row and the last
        // column still gets a right gap.
        if (isLastRow(parent, itemPosition, spanCount, childCount))
        // 如果是最后一行，则不需要绘制底部
        {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount))
        // 如果是最后一列，则不需要绘制右边
        {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else
        {
            outRect.set(0, 0, divider.getIntrinsicWidth(),
                    divider.getIntrinsicHeight());
        }
    }
}
