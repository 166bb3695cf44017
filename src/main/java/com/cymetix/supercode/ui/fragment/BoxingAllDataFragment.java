/*
 * Shows one of four code lists for a current code, chosen by the title passed to newInstance. For
 * the first two titles it fetches the single parent code and posts it on the EventBus; for the
 * last two it fetches child codes twenty per page, with load-more paging. The request callbacks
 * fill codeList, which the adapter renders and the click handler reads, and each request's
 * onFinish refreshes the adapter. The bound views are nulled in onDestroyView, so the callbacks
 * check for null before touching them.
 */
package com.cymetix.supercode.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.event.BoxingAllEvent;
import com.cymetix.supercode.request.impl.GetChildCodeListRequest;
import com.cymetix.supercode.request.impl.GetParentCodeRequest;
import com.cymetix.supercode.request.result.GetChildCodeListReponse;
import com.cymetix.supercode.request.result.GetParentCodeReponse;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.activity.BoxListActivity;
import com.cymetix.supercode.ui.activity.SingleListActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BoxingAllDataFragment extends StateViewFragment {

    public static final String ARG_TITLE = "title";
    public static final String ARG_CURRENT_CODE = "current_code";
    public static final String ARG_CODE = "code";

    @Bind(R.id.tv_codes)
    TextView tvCodes;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.stateView)
    StateView stateView;
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.nest_null)
    NestedScrollView nestNull;

    private View rootView;
    private String title;
    /**
     * The code that every request is made for; setCurrentCode replaces it.
     */
    private String currentCode;
    /**
     * Filled from the parent-code response and posted in a BoxingAllEvent.
     */
    private String parentCode;//关联父级
    /**
     * The list handed to the adapter in initList; the request callbacks change it and then call
     * notifyDataSetChanged in onFinish.
     */
    private List<String> codeList;
    private CommonAdapter adapter;
    /**
     * The next page to request. It starts at 1 and becomes page + 1 after each successful child
     * fetch.
     */
    private int pageNumber = 1;

    /**
     * The title and current code travel in the arguments bundle, so onCreateView reads them back
     * even when the fragment is recreated.
     */
    public static BoxingAllDataFragment newInstance(String title,
                                                    String currentCode) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CURRENT_CODE, currentCode);
        BoxingAllDataFragment fragment = new BoxingAllDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_boxing_all_data,
                container, false);
        ButterKnife.bind(this, rootView);
        setStateView(stateView);
        // A fragment created without newInstance has no title, and a switch on a null String
        // throws NullPointerException, so both switch statements on title depend on this argument.
        title = getArguments().getString(ARG_TITLE);
        currentCode = getArguments().getString(ARG_CURRENT_CODE);
        codeList = new ArrayList<>();
        //先清空数据后，再根据类别进行网络请求
        clearCodes();
        //根据类别进行网络请求
        loadInitialData();
        initList();
        return rootView;
    }

    /**
     * 根据类别进行网络请求
     */
    private void loadInitialData() {
        // A title outside the four cases issues no request, and the list stays empty.
        switch (title) {
            case "所属垛标":
                requestParentCode();
                break;
            case "所属箱标":
                requestParentCode();
                break;
            case "已装箱标":
                requestChildCodes(pageNumber);
                break;
            case "已装单标":
                requestChildCodes(pageNumber);
                break;
        }
    }

    /**
     * 分页网络请求
     */
    private void loadMore() {
        // Only the two child-code titles page; for the parent-code titles a load-more event
        // requests nothing.
        switch (title) {
            case "已装箱标":
                requestChildCodes(pageNumber);
                break;
            case "已装单标":
                requestChildCodes(pageNumber);
                break;
        }
    }

    /**
     * 设置列表
     */
    private void initList() {
        setupRecyclerNoLoadMore(mRvList);
        setupLoadMore();
        mRvList.setEmptyView(nestNull);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvList.setLayoutManager(manager);
        adapter = new CommonAdapter<String>(getContext(),
                R.layout.listitem_boxing_all,
                codeList) {
            @Override
            public void convert(ViewHolder holder, String code, int position) {
                // Codes of exactly 32 characters go through ValueTools.formatCode for display;
                // codes of any other length are shown unchanged.
                if (code.length() == 32) {
                    holder.setText(R.id.tv_code, ValueTools.formatCode(code));
                } else {
                    holder.setText(R.id.tv_code, code);
                }
                // The row number is 1-based: position 0 shows "1".
                holder.setText(R.id.tv_id, String.valueOf(position + 1));
                // The parent indicator is shown for the first three titles and hidden for the
                // fourth.
                switch (title) {
                    case "所属垛标":

                        holder.setVisible(R.id.iv_parent, true);
                        break;
                    case "所属箱标":
                        holder.setVisible(R.id.iv_parent, true);
                        break;
                    case "已装箱标":
                        holder.setVisible(R.id.iv_parent, true);
                        break;
                    case "已装单标":
                        holder.setVisible(R.id.iv_parent, false);
                        break;
                }
            }
        };
        mRvList.setAdapter(adapter);
        //设置Item监听
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // The clicked position indexes codeList directly.
                String code = codeList.get(position);
                Intent intent = new Intent();
                // The first title opens BoxListActivity and the next two open SingleListActivity,
                // each with the clicked code under the extra "code". The fourth title has no case,
                // so its rows open nothing.
                switch (title) {
                    case "所属垛标":
                        intent.setClass(getContext(), BoxListActivity.class);
                        intent.putExtra("code", code);
                        startActivity(intent);
                        break;
                    case "所属箱标":
                        intent.setClass(getContext(), SingleListActivity.class);
                        intent.putExtra("code", code);
                        startActivity(intent);
                        break;
                    case "已装箱标":
                        intent.setClass(getContext(), SingleListActivity.class);
                        intent.putExtra("code", code);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void setupLoadMore() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The call is qualified with the fragment because the listener's own method is
                // also named loadMore, and an unqualified call would recurse into it.
                BoxingAllDataFragment.this.loadMore();
            }
        });
    }

    private void requestParentCode() {

        // The casts in onLogicSuccess and onLogicFailure assume the base request hands back a
        // GetParentCodeReponse.
        GetParentCodeRequest<GetParentCodeReponse> request = new GetParentCodeRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse reponse) {
                handleFailure((GetParentCodeReponse) reponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse reponse) {
                handleSuccess((GetParentCodeReponse) reponse);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            public void handleSuccess(GetParentCodeReponse response) {
                // Calls the base onLogicSuccess here, because the override above routes to this
                // method instead of to super.
                super.onLogicSuccess(response);
                if (tvCodes != null) {
                    // The count is fixed at "1" because this mode lists at most one code. Only
                    // tvCodes is guarded; the list and the event below are updated even after the
                    // view is gone.
                    tvCodes.setText("1");
                }
                parentCode = response.getData().getParentCode();
                // The event is posted before the emptiness check, so subscribers receive the value
                // even when it is empty or null.
                EventBus.getDefault().post(new BoxingAllEvent(parentCode));
                // The list is replaced, so it ends up holding the parent code alone, or nothing
                // when none came back.
                codeList.clear();
                if (!TextUtils.isEmpty(parentCode)) {

                    codeList.add(parentCode);
                }
            }

            public void handleFailure(GetParentCodeReponse reponse) {
                super.onLogicFailure(reponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // mRvList is null once onDestroyView has unbound the views, so a late response
                // stops here without touching the list.
                if (mRvList == null) {
                    return;
                }
                mRvList.onLoadMoreComplete();
                // Runs after success or failure alike, so the rows always reflect codeList.
                adapter.notifyDataSetChanged();
            }
        };
        GetParentCodeRequest.Param param = new GetParentCodeRequest.Param();
        param.setCode(currentCode);
        request.setParam(param);
        request.get();
    }

    private void requestChildCodes(final int page) {
        // Same callback structure as requestParentCode; page is final so the callbacks can compare
        // it and advance from it.
        GetChildCodeListRequest<GetChildCodeListReponse> request = new GetChildCodeListRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse reponse) {
                handleFailure((GetChildCodeListReponse) reponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse reponse) {
                handleSuccess((GetChildCodeListReponse) reponse);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            public void handleSuccess(GetChildCodeListReponse response) {
                super.onLogicSuccess(response);
                // Returns before touching codeList or pageNumber when the view is gone, so a late
                // response is dropped entirely.
                if (tvCodes == null) {
                    return;
                }

                tvCodes.setText(response.getData().getPage().getTotalCount());
                List<String> dataList = response.getData().getChildCodeList();
                for (int i = 0; i < dataList.size(); i++) {
                    Log.v("tag", dataList.get(i));
                }
                // Page 1 replaces the list and later pages append to it. For example, page 1 with
                // 20 codes leaves 20 items and pageNumber 2; page 2 with 7 codes then leaves 27
                // items and pageNumber 3.
                if (page == 1) {
                    codeList.clear();
                }
                pageNumber = page + 1;
                codeList.addAll(dataList);
                // A page shorter than the page size of 20 set below means there are no further
                // pages, so load-more is turned off. A full page keeps it on, even if the next
                // page turns out empty.
                if (dataList.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                // The empty message is set only when the merged list is empty, and its text
                // depends on the title.
                if (ListUtils.isEmpty(codeList)) {
                    switch (title) {
                        case "已装单标":
                            tvEmptyMessage.setText("当前箱无单标");
                            break;
                        case "已装箱标":
                            tvEmptyMessage.setText("当前垛无箱标");
                            break;
                    }
                }
            }

            public void handleFailure(GetChildCodeListReponse reponse) {
                super.onLogicFailure(reponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mRvList == null) {
                    return;
                }
                mRvList.onLoadMoreComplete();
                adapter.notifyDataSetChanged();
            }
        };
        GetChildCodeListRequest.Param param = new GetChildCodeListRequest.Param();
        Log.v("tag",currentCode);
        param.setCode(currentCode);
        param.setPageNumber(page);
        // Must match the 20 in the short-page test in handleSuccess, or load-more would stop early
        // or keep asking for pages.
        param.setPageSize(20);
        request.setParam(param);
        request.get();
    }

    /**
     * 更新当前条码
     *
     * @param currentCode 当前条码号
     */
    public void setCurrentCode(String currentCode) {
        // Only the parent code is fetched again, whatever the title; pageNumber and any child list
        // stay as they are.
        this.currentCode = currentCode;
        requestParentCode();

    }

    public void clearCodes() {
        // Empties the list without notifying the adapter; the rows change on the next
        // notifyDataSetChanged, which the request callbacks issue in onFinish.
        codeList.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which the request callbacks check to detect a
        // destroyed view.
        ButterKnife.unbind(this);
    }

}
