/*
 * Builds a vertical table cell in code: a title, a smaller grey prompt, a list and a separator
 * line, stacked in the order they are added. The list starts as a one-column list. setupListView
 * and setupGridView swap its layout manager, and each first removes any grid spacing left from
 * before, so spacing never stacks. Callers fill the texts and set an adapter through the getters.
 */
package com.cymetix.supercodecommonui.Cell;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercodecommonui.CollectionView.GridSpacingItemDecoration;

/**
 * Table cell: a title, a prompt line under it and a non-scrolling list below (a plain list or a grid of three
 * columns); a separator line along the bottom.
 */
public class UILabelRecyclerViewCell extends LinearLayout {

    /**
     * The grid layout manager and its spacing decoration both use this column count, so the two
     * always agree.
     */
    private static final int GRID_COLUMNS = 3;

    private final TextView titleView;
    private final TextView promptView;
    private final RecyclerView listView;
    private final View separatorLine;
    /**
     * The spacing decoration added by setupGridView, kept so it can be removed later; null while
     * the list is a plain list.
     */
    private RecyclerView.ItemDecoration gridSpacing;

    public UILabelRecyclerViewCell(Context context) {
        this(context, null);
    }

    public UILabelRecyclerViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xFF333333);
        titleView.setPadding(dp(15), dp(12), dp(15), 0);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        promptView = new TextView(context);
        promptView.setTextSize(12);
        promptView.setTextColor(0xFF999999);
        promptView.setPadding(dp(15), dp(4), dp(15), dp(4));
        addView(promptView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listView = new RecyclerView(context);
        // Nested scrolling is turned off so the list takes no part in an enclosing scrolling
        // parent's nested scroll.
        listView.setNestedScrollingEnabled(false);
        listView.setPadding(dp(15), 0, dp(15), dp(12));
        listView.setLayoutManager(new LinearLayoutManager(context));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        separatorLine = new View(context);
        separatorLine.setBackgroundColor(0xFFE0E0E0);
        // The line is half a dp, rounded, but never under one pixel: at density 0.75, dp(0.5f)
        // gives round(0.375) = 0, which is raised to 1.
        addView(separatorLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
    }

    /** A new cell, for adding from code. */
    public static UILabelRecyclerViewCell inflate(Context context) {
        return new UILabelRecyclerViewCell(context);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getPromptView() {
        return promptView;
    }

    public RecyclerView getListView() {
        return listView;
    }

    /** Shows the items one under another. */
    public void setupListView(Context context) {
        removeGridSpacing();
        listView.setLayoutManager(new LinearLayoutManager(context));
    }

    /** Shows the items in a grid of three columns, 8dp apart. */
    public void setupGridView(Context context) {
        // Without this, a second call would add a second decoration and double the gaps.
        removeGridSpacing();
        listView.setLayoutManager(new GridLayoutManager(context, GRID_COLUMNS));
        gridSpacing = new GridSpacingItemDecoration(GRID_COLUMNS, dp(8), false);
        listView.addItemDecoration(gridSpacing);
    }

    /**
     * The margin is in pixels, not dp. The cast holds because the line was added with LinearLayout
     * params.
     */
    public void setupSeparatorLineLeftMargin(int margin) {
        LayoutParams params = (LayoutParams) separatorLine.getLayoutParams();
        params.leftMargin = margin;
        separatorLine.setLayoutParams(params);
    }

    private void removeGridSpacing() {
        if (gridSpacing != null) {
            listView.removeItemDecoration(gridSpacing);
            gridSpacing = null;
        }
    }

    /**
     * Converts dp to whole pixels by the screen density, rounding to the nearest: at density 3,
     * dp(15) is 45 px.
     */
    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
