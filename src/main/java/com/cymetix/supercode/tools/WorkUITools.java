/*
 * Builds the workbench pager: works are split into pages of PAGE_SIZE, each page becomes a
 * MainPagerFragment, and a row of dots marks the current page. createPagerAdapter must run first,
 * because it stores the context, dot layout and page count that initPoints and setSelectedPoint
 * use.
 */
package com.cymetix.supercode.tools;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.MainPagerAdapter;
import com.cymetix.supercode.bean.Work;
import com.cymetix.supercode.ui.fragment.MainPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台顶部分页：每页最多 PAGE_SIZE 项，下方圆点指示当前页
 */
public class WorkUITools {

    public static final int PAGE_SIZE = 6;

    private Context context;
    private LinearLayout pointLayout;
    private int pageCount;

    public MainPagerAdapter createPagerAdapter(List<Work> works, Context context, LinearLayout pointLayout, FragmentManager fm) {
        this.context = context;
        this.pointLayout = pointLayout;
        MainPagerAdapter adapter = new MainPagerAdapter(fm);
        // Pages are consecutive slices: 14 works give pages of 6, 6 and 2, and an empty list gives
        // no pages.
        for (int i = 0; i < works.size(); i += PAGE_SIZE) {
            // The slice is copied into a new ArrayList, so the fragment does not hold a view
            // backed by the caller's list.
            adapter.addFragment(MainPagerFragment.newInstance(new ArrayList<>(works.subList(i, Math.min(i + PAGE_SIZE, works.size())))));
        }
        pageCount = adapter.getCount();
        return adapter;
    }

    public void initPoints() {
        pointLayout.removeAllViews();
        // The dot row is cleared first, and with zero or one page no dots are drawn.
        if (pageCount <= 1) {
            return;
        }
        // Dots are 6dp converted to pixels: at density 2 each is 12px with 6px margins on each
        // side.
        int size = (int) (context.getResources().getDisplayMetrics().density * 6);
        for (int i = 0; i < pageCount; i++) {
            ImageView point = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            point.setLayoutParams(params);
            // The selector drawable changes with the view's selected state, which setSelectedPoint
            // toggles.
            point.setImageResource(R.drawable.selector_point);
            pointLayout.addView(point);
        }
        setSelectedPoint(0);
    }

    public void setSelectedPoint(int position) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            // Exactly one dot is selected for a valid page index; an out-of-range position leaves
            // every dot unselected.
            pointLayout.getChildAt(i).setSelected(i == position);
        }
    }
}
