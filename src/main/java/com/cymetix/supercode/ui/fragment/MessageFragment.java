/*
 * Shows a pull-to-refresh list of Message items, each row with content text and a notice time,
 * inside a fragment that also owns a state view. onCreateView inflates the layout, binds the
 * views, hands the state view to the base class and creates the list. It then wires a vertical
 * RecyclerView and its adapter over that list and shows the content state. Pulling down requests
 * page 1 through loadMessages, and reaching the bottom requests the page held in pageNum. Both
 * requests pass the current query. The list is refreshed once automatically as soon as setup
 * finishes.
 */
package com.cymetix.supercode.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.model.Message;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The three bound fields are filled by ButterKnife in onCreateView and set back to null in
 * onDestroyView.
 */
public class MessageFragment extends StateViewFragment {
    @Bind(R.id.rv_list)
    RecyclerViewFinal                                mRvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout                            mPtrRvLayout;
    @Bind(R.id.stateView)
    StateView                                        mStateView;

    private View                                     rootView;
    private CommonAdapter                            adapter;
    /**
     * The adapter is built over this list, so rows come from whatever this list holds.
     */
    private List<Message>                    messages;                                      // RecyclerView 数据集
    /**
     * Page that the load-more listener asks for, starting at 1; pull-to-refresh ignores it and
     * always asks for page 1.
     */
    private int                                      pageNum                                = 1;                                              // 当前页数
    /**
     * Query string passed unchanged to every load.
     */
    private String                                   query                                  = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding has to run first, since setStateView and setupRecyclerView read the bound fields
        // and would see null without it.
        ButterKnife.bind(this, rootView);
        setStateView(mStateView);
        // The list has to exist before setupRecyclerView, because the adapter is constructed with
        // this list.
        initMessages();
        setupRecyclerView();
        showContent();
        return rootView;
    }

    /**
     * 初始化消息数据集
     */
    private void initMessages() {
        messages = new ArrayList<>();
    }

    /**
     * 设置 RecyclerView
     */
    private void setupRecyclerView() {
        // Helpers that come from the base class and prepare the refresh header and the list view
        // before the adapter and listeners are attached.
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRvList.setLayoutManager(layoutManager);

        adapter = new CommonAdapter<Message>(getContext(), R.layout.listitem_message, messages) {

            @Override
            public void convert(ViewHolder holder, Message message) {


                // Fills each row from the Message at that position: the content text and the
                // notice time.
                holder.setText(R.id.tv_content, message.getContent());
                holder.setText(R.id.tv_notice_time, message.getNoticeTime());
            }

        };
        mRvList.setAdapter(adapter);
        // Plain taps do nothing, and returning true from a long press marks that press as handled.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {

            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return true;
            }
        });

        setupLoadAndRefresh();
    }

    /**
     * 列表滑动到底部(加载更多)/下拉刷新设置
     */
    private void setupLoadAndRefresh() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Reaching the bottom of the list loads the page number currently stored in the
                // field.
                loadMessages(pageNum, query);
            }
        });

        mPtrRvLayout.setLastUpdateTimeRelateObject(this);//设置最后更新时间
        // Keeps the refresh header visible while a refresh is running.
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always reloads from the first page.
                loadMessages(1, query);
            }
        });
        // Starts a refresh without a pull, so onRefreshBegin fires and loads page 1. The call
        // comes after setOnRefreshListener so that a listener is there to receive it.
        mPtrRvLayout.autoRefresh();// 自动刷新
    }

    /**
     * 按页码和查询条件加载消息（空实现）
     *
     * @param pageNum 页码
     * @param query   查询字符串
     */
    private void loadMessages(int pageNum, String query) {
    }

    /**
     * 网络连接后刷新信息
     */
    private void refreshIfConnected() {
        // The null check matters because onDestroyView unbinds mPtrRvLayout to null, so a call
        // made after that point refreshes nothing.
        if (NetWorkTools.isNetworkAvailable(getContext())
                && mPtrRvLayout != null) {
            mPtrRvLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
