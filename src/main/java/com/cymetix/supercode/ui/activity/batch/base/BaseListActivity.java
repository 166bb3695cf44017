/*
 * Base screen for a paged list with pull-to-refresh, load-more and an optional search bar that
 * opens another activity. onCreate sets the layout, looks up the shared views, then calls
 * initViews, then createAdapter, and only then wires the listeners. Subclasses must therefore set
 * their configuration fields before calling super.onCreate, and they must assign adapter in
 * createAdapter. Refresh always asks loadData for page 1 and load-more asks for nextPage, both
 * with the current keyword, so the subclass's loadData must keep nextPage up to date.
 */
package com.cymetix.supercode.ui.activity.batch.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ScreenUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;

/**
 * 分页列表页的基类：顶部搜索栏（点击打开 searchActivityClass）、下拉刷新、上拉加载更多。
 * 子类在 super.onCreate 之前设置 title/searchHint/searchActivityClass 等，
 * 实现 createAdapter、loadData(页码, 关键字) 和 onItemClick。
 */
public class BaseListActivity extends StateViewActivity implements View.OnTouchListener {

    protected String title;
    protected String searchHint;
    protected Class<?> searchActivityClass;
    /**
     * Request code passed to startActivityForResult when the search bar is tapped.
     */
    protected int searchRequestCode = 1;
    protected boolean searchEnabled = true;
    protected boolean showDivider = true;
    protected boolean showImage = true;
    /**
     * When false, nothing loads until a subclass calls loadData itself.
     */
    protected boolean autoLoad = true;
    //下一次加载的页码
    protected int nextPage = 1;
    /**
     * Empty by default; passed to every loadData call made by refresh and load-more.
     */
    protected String keyword = "";

    protected RecyclerView.Adapter adapter;
    protected RecyclerViewFinal mRvList;
    protected PtrClassicFrameLayout refreshLayout;
    protected StateView stateView;
    protected View llNoneData;
    protected View searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.id.stateView);
        setContentView(getLayoutId());
        if (title != null) {
            setTitle(title);
        }
        stateView = (StateView) findViewById(R.id.stateView);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        mRvList = (RecyclerViewFinal) findViewById(R.id.rv_list);
        llNoneData = findViewById(R.id.ll_none_data);
        searchBar = findViewById(R.id.ll_search);
        // Called after the view lookups, because the default version uses searchBar and the search
        // subclass uses findViewById.
        initViews();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        if (showDivider) {
            mRvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        // createAdapter must assign adapter here, because the next line attaches it to the list.
        createAdapter();
        mRvList.setAdapter(adapter);
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                BaseListActivity.this.onItemClick(position);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Uses nextPage, which only the subclass's loadData advances.
                loadData(nextPage, keyword);
            }
        });
        refreshLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1.
                loadData(1, keyword);
            }
        });
        if (autoLoad) {
            loadData(1, keyword);
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    //搜索栏：点击打开搜索页
    protected void initViews() {
        // The bar is shown only when search is enabled and a target activity is set; otherwise it
        // is hidden.
        if (searchEnabled && searchActivityClass != null) {
            ((TextView) findViewById(R.id.tv_search_hint)).setText(searchHint != null ? searchHint : title);
            searchBar.setOnTouchListener(this);
        } else {
            searchBar.setVisibility(View.GONE);
        }
    }

    //在列表下方加一个固定的视图（如“新增”按钮、切换栏），高度单位为 dp
    protected void addBottomView(boolean show, View view, int heightDp) {
        if (!show || view == null) {
            return;
        }
        // Gives the refresh layout zero height and weight 1 so it fills the space left above the
        // added view; this needs its parent to be a LinearLayout.
        refreshLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        ((LinearLayout) refreshLayout.getParent()).addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(this, heightDp)));
    }

    protected void createAdapter() {
    }

    protected void loadData(int page, String keyword) {
    }

    protected void onItemClick(int position) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger lift opens the search page; returning true consumes every touch event on
        // the bar.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            startActivityForResult(new Intent(this, searchActivityClass), searchRequestCode);
        }
        return true;
    }
}
