/*
 * Shows a paged list of members, fetched 20 at a time and filtered by a keyword, with
 * pull-to-refresh, load-more paging and a search box. Each text change arms a two-second timer;
 * when it fires it posts to searchHandler on the main thread, which stores the current text as the
 * keyword and loads page 1. loadPage is the single entry for refresh, load-more and search, and
 * its callbacks replace or extend vipList, advance pageNum and update the list's loading,
 * load-more and empty states.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.vip.GetVipListRequest;
import com.cymetix.supercode.request.result.model.Vip;
import com.cymetix.supercode.request.result.vip.GetVipListRespons;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.AVLoadMoreView;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.SearchView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VipListSearchActivity extends StateViewActivity{

    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;

    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;

    @Bind(R.id.stateView)
    StateView mStateView;
    @Bind(R.id.ll_none_data)
    LinearLayout mLlNoneData;
    @Bind(R.id.sv_search)
    SearchView svSearch;


    /**
     * Renders vipList itself, so changes made to that list appear after notifyDataSetChanged in
     * onFinish.
     */
    private CommonAdapter adapter;
    /**
     * Next page that load-more will request; set only in handleSuccess, to the page just loaded
     * plus one.
     */
    private int pageNum = 1;
    private List<Vip> vipList;
    /**
     * Keyword used by refresh and load-more; it changes only when the search handler fires, not on
     * each keystroke.
     */
    private String searchKeyWord = "";

    /**
     * Latest trimmed search text, written on every change of the search box.
     */
    private String inputText = "";
    private String lastInputText = "";
    Timer searchTimer;
    TimerTask searchTask;

    /**
     * 搜索框延时刷新Hander
     */
    Handler searchHandler = new Handler() {
        // The handler was created with the activity on the main thread, so this runs there and not
        // on the Timer thread, which keeps loadPage and the view updates on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (lastInputText.equals(inputText)) {
                        // Stored so later refreshes and load-more requests keep using this search
                        // term.
                        searchKeyWord = inputText;
                        loadPage(1, searchKeyWord);
                        // Cancels the timer and task currently held in the fields, which are the
                        // ones armed by the most recent text change.
                        searchTimer.cancel();
                        searchTask.cancel();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_list_search);
        initToolbar();
        ButterKnife.bind(this);

        setStateView(mStateView);

        vipList = new ArrayList<>();
        initList();
        svSearch.setHint(getString(R.string.vip_list_search_search));
        svSearch.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so leading or trailing spaces alone do not change the query text.
                inputText = s.toString().trim();
                initStateView();
            }
        });
    }

    /**
     * Arms a one-shot Timer that sends message 1 to searchHandler after 2000 ms. Each call creates
     * a new Timer and TimerTask and overwrites both fields.
     */
    void initStateView() {
        lastInputText = inputText;
        searchTask = new TimerTask() {
            @Override
            public void run() {
                // Only the code is used; sendEmptyMessage sends a message carrying just what = 1.
                Message msg = new Message();
                msg.what = 1;
                searchHandler.sendEmptyMessage(msg.what);
            }
        };

        searchTimer = new Timer();
        searchTimer.schedule(searchTask, 2000);
    }

    private void initList() {
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);
        AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
        mRvList.setNoLoadMoreHideView(true);
        mRvList.setLoadMoreView(avLoadMoreView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(manager);
        adapter = new CommonAdapter<Vip>(this, R.layout.listitem_vip, vipList) {

            @Override
            public void convert(ViewHolder holder, Vip vip) {
                // Shows the disabled marker when getVstatus is true.
                holder.setVisible(R.id.tv_disable, vip.getVstatus());
                holder.setImageResource(R.id.iv_vip_head, vip.getImgId());
                holder.setText(R.id.tv_org_name, vip.getOrgName());
                holder.setText(R.id.tv_login_name, vip.getLoginName());
                // Only the first row hides its top divider, so the list does not open with a line.
                if (getPosition(holder)==0) {
                    holder.setVisible(R.id.v_line_top,false);// 顶部线隐
                }else {
                    holder.setVisible(R.id.v_line_top,true);// 顶部线显
                }
            }


        };
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup group, View view, Object o, int position) {
                Intent intent = new Intent(getContext(), VipDataActivity.class);
                // The position indexes vipList directly because the adapter renders that same
                // list; the Vip travels as the "vip" extra.
                intent.putExtra("vip", vipList.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup group, View view, Object o, int position) {
                // Returning true consumes long presses, which have no action here.
                return true;
            }
        });
        initRefresh();
    }

    private void initRefresh() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for the next page with the keyword of the last search.
                loadPage(pageNum, searchKeyWord);
            }
        });

        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(1,searchKeyWord);
            }
        });
        // Starts a refresh at once, which calls onRefreshBegin and so loads page 1 with the
        // initial empty keyword.
        mPtrRvLayout.autoRefresh();
    }

    /**
     * Requests one page of up to 20 members for the keyword, with order type 0. Page 1 replaces
     * the list and later pages append to it; page is final so the anonymous callbacks can read it.
     */
    private void loadPage(final int page, String keywords) {
        GetVipListRequest<GetVipListRespons> request = new GetVipListRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleFailure((GetVipListRespons) response);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSuccess((GetVipListRespons) response);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The full loading state shows only while nothing is listed, so a refresh or
                // load-more over existing rows keeps them visible.
                if (ListUtils.isEmpty(vipList)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends whichever indicator started this request: page 1 comes from pull-to-refresh
                // or a search, any other page from load-more.
                if (page == 1) {
                    mPtrRvLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                // Runs after success and after failure alike, so the list view matches vipList
                // either way.
                adapter.notifyDataSetChanged();
            }

            public void handleSuccess(GetVipListRespons custometlistrespon) {
                super.onLogicSuccess(custometlistrespon);
                showNetworkError();
                List<Vip> clist = custometlistrespon.getData().getRows();
                if (page == 1) {
                    // Cleared only once a response has succeeded, so a failed refresh keeps the
                    // previous rows on screen.
                    vipList.clear();
                }
                // Derived from the page just loaded rather than incremented, so a refresh resets
                // paging: loading page 1 sets it to 2, and a following load-more loads page 2 and
                // sets it to 3.
                pageNum = page + 1;
                vipList.addAll(clist);

                // A page shorter than the requested 20 rows is taken as the last: 20 rows keeps
                // load-more on, 7 rows turns it off. A last page of exactly 20 leaves it on, and
                // the next request, returning no rows, turns it off.
                if (clist.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }

                // The empty view depends on the whole list, not this page, so an empty later page
                // keeps earlier rows shown.
                mLlNoneData.setVisibility(ListUtils.isEmpty(vipList) ? View.VISIBLE : View.GONE);
            }

            public void handleFailure(GetVipListRespons custometlistrespon) {
                super.onLogicFailure(custometlistrespon);
                setEmptyText("暂无数据");
            }
        };

        GetVipListRequest.Param param = new GetVipListRequest.Param();
        param.setKeyWord(keywords);
        param.setOrderType(0);
        // Must equal the 20 used for the last-page check in handleSuccess.
        param.setPageSize(20);
        param.setPageNum(page);
        request.setParam(param);
        request.get();
    }

}
