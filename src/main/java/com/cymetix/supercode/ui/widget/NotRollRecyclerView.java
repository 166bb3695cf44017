package com.cymetix.supercode.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

/**
 * RecyclerViewFinal that does not scroll itself: it takes the height of all its items, for use inside a ScrollView.
 * It never loads more pages, so it shows no load-more footer.
 */
public class NotRollRecyclerView extends RecyclerViewFinal {

    public NotRollRecyclerView(Context context) {
        this(context, null);
    }

    public NotRollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
        setNoLoadMoreHideView(true);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
