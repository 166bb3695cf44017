/*
 * Lists the child codes of one box code, which arrives as the "code" intent extra, and loads them
 * from the server in pages of 20. onCreate binds the views, then starts the first page request,
 * then builds the list and its adapter. Each successful page is appended to a single shared list
 * that backs the adapter. It also advances the page counter and decides whether load-more stays
 * enabled. Scrolling to the end requests the next page, and tapping a row opens SingleListActivity
 * for that code.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.GetChildCodeListRequest;
import com.cymetix.supercode.request.result.GetChildCodeListReponse;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BoxListActivity extends StateViewActivity {
    private static final String TAG = "BoxListActivity";
    @Bind(R.id.stateView)
    StateView stateView;
    @Bind(R.id.tv_codes)
    TextView tvCodes;
    @Bind(R.id.tv_code_type)
    TextView tvCodeType;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.iv_tab)
    ImageView ivTab;
    @Bind(R.id.tv_tab)
    TextView tvTab;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.nest_null)
    NestedScrollView nestNull;
    /**
     * Single backing list shared by the adapter, the row click handler and the request callbacks;
     * pages are only appended, never cleared here.
     */
    private List<String> childCodes = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Next page to request; starts at 1 and advances only after a successful response.
     */
    private int pageNumber = 1;
    /**
     * Box code from the "code" extra, sent as the request's code and shown in tvCode.
     */
    private String boxCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_list);
        ButterKnife.bind(this);
        setStateView(stateView);
        initStateView();
        initViews();
    }

    private void initStateView() {
        boxCode = getIntent().getStringExtra("code");
        loadPage(pageNumber);

    }

    /**
     * The parameter shadows the field, so the callback below must write the field through
     * BoxListActivity.this.
     */
    private void loadPage(final int pageNumber) {
        GetChildCodeListRequest<GetChildCodeListReponse> request = new GetChildCodeListRequest() {

            @Override
            public void onLogicSuccess(BaseApiResponse reponse) {
                applyResponse((GetChildCodeListReponse) reponse);
            }

            @Override
            public void onLogicFailure(BaseApiResponse reponse) {
                applyFailure((GetChildCodeListReponse) reponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The full loading state appears only while nothing has been loaded yet; later
                // pages rely on the list's load-more footer instead.
                if (ListUtils.isEmpty(childCodes)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure: it ends the load-more state and refreshes
                // the adapter so newly appended codes appear.
                mRvList.onLoadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            public void applyResponse(GetChildCodeListReponse response) {
                super.onLogicSuccess(response);
                showNetworkError();
                tvCode.setText(boxCode);
                // Shows the total count reported in the response's page data.
                tvCodes.setText(response.getData().getPage().getTotalCount());
                List<String> childCodeList = response.getData().getChildCodeList();
                for (int i = 0; i < childCodeList.size(); i++) {
                    Log.v("tag",childCodeList.get(i));
                }
                // For a request of page 2, success sets the field to 3; a failure leaves it at 2,
                // so the next loadMore asks for the same page again.
                BoxListActivity.this.pageNumber = pageNumber + 1;
                childCodes.addAll(childCodeList);
                // a page shorter than the page size means there is nothing more to load
                if (childCodeList.size()<20){
                    // With page size 20, a page of 7 codes disables load-more, while a full page
                    // of 20 keeps it on even if the next page comes back empty.
                    mRvList.setHasLoadMore(false);
                }else {
                    mRvList.setHasLoadMore(true);
                }

            }

            public void applyFailure(GetChildCodeListReponse reponse) {
                super.onLogicFailure(reponse);
            }
        };
        GetChildCodeListRequest.Param param = new GetChildCodeListRequest.Param();
        Log.v(TAG,boxCode);
        param.setCode(boxCode);
        param.setPageNumber(pageNumber);
        param.setPageSize(20);
        request.setParam(param);
        request.get();
    }

    private void initViews() {
        // The list is first set up without load-more, and then the load-more listener is attached.
        setupRecyclerNoLoadMore(mRvList);
        initLoadMore();
        // nestNull is registered as the list's empty view.
        mRvList.setEmptyView(nestNull);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps childCodes itself, so codes appended in applyResponse show up after
        // notifyDataSetChanged.
        adapter = new CommonAdapter<String>(getContext(), R.layout.listitem_boxing_all, childCodes) {
            @Override
            public void convert(ViewHolder holder, String o, int position) {
                // 32-character codes are shown formatted
                if (o.length() == 32) {
                    holder.setText(R.id.tv_code, ValueTools.formatCode(o));
                } else {
                    holder.setText(R.id.tv_code, o);
                }
                // Row numbers are 1-based: position 0 shows "1".
                holder.setText(R.id.tv_id, (position + 1) + "");

            }
        };
        mRvList.setAdapter(adapter);
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Position indexes childCodes directly. The tapped code is passed under the same
                // "code" key that this activity reads.
                String s = childCodes.get(position);
                Intent intent = new Intent(getContext(),SingleListActivity.class);
                intent.putExtra("code",s);
                startActivity(intent);
            }
        });

    }

    private void initLoadMore() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Uses the field, which holds the page after the last successful one.
                loadPage(pageNumber);
            }
        });
    }
}
