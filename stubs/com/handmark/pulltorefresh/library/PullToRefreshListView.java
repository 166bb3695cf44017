// Stand-in for Android-PullToRefresh (com.handmark, not served by the registry): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh ListView. Like the library's, its ListView carries one header row and one footer row for the
 * refreshing indicators, so item positions given to click listeners count the header row (data index = position - 1).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView headerIndicator;
    private TextView footerIndicator;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        headerIndicator = new TextView(context);
        footerIndicator = new TextView(context);
        listView.addHeaderView(indicatorRow(context, headerIndicator), null, false);
        listView.addFooterView(indicatorRow(context, footerIndicator), null, false);
        return listView;
    }

    private static FrameLayout indicatorRow(Context context, TextView indicator) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(padding, padding, padding, padding);
        indicator.setGravity(Gravity.CENTER);
        indicator.setText("正在加载...");
        indicator.setVisibility(View.GONE);
        FrameLayout row = new FrameLayout(context);
        row.addView(indicator, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    protected void onRefreshingChanged(Mode direction) {
        // Refreshing here only shows or hides a centred text row in the list's header or footer,
        // while the library's loading layouts also carry a pull label, an image and animations.
        headerIndicator.setVisibility(direction == Mode.PULL_FROM_START ? View.VISIBLE : View.GONE);
        footerIndicator.setVisibility(direction == Mode.PULL_FROM_END ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableViewInternal().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableViewInternal().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableViewInternal().setOnItemLongClickListener(listener);
    }
}
