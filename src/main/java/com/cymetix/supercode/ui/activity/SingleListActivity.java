/*
 * Lists the child codes of a code passed in the intent, 20 per page, in a scrolling list with
 * load-more. loadPage requests one page and appends its codes to codeList, which the adapter
 * displays directly. The load-more listener calls loadPage again with pageNumber, which only a
 * successful page advances. The first load runs from onCreate, and the empty view appears when the
 * list holds no codes.
 */
package com.cymetix.supercode.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class SingleListActivity extends StateViewActivity {

    private static final String TAG = "SingleListActivity";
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
    @Bind(R.id.stateView)
    StateView stateView;
    @Bind(R.id.nest_null)
    NestedScrollView nestNull;
    private CommonAdapter listAdapter;
    private String code;
    private List<String> codeList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; a failed request leaves it unchanged, so load-more asks
     * for the same page again.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_list);
        ButterKnife.bind(this);
        setStateView(stateView);
        initStateView();
        setupList();

    }

    private void initStateView() {
        code = getIntent().getStringExtra("code");
        loadPage(pageNumber);
    }

    private void loadPage(final int page) {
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

                // The full-screen loading state shows only for the first load; later pages use the
                // list's load-more indicator.
                if (ListUtils.isEmpty(codeList))
                    showLoading();

            }

            public void handleSuccess(GetChildCodeListReponse reponse) {
                super.onLogicSuccess(reponse);
                showNetworkError();
                tvCode.setText(code);
                tvCodes.setText(reponse.getData().getPage().getTotalCount());
                List<String> newDatas = reponse.getData().getChildCodeList();
                // Example: after page 1 succeeds with 20 codes, pageNumber becomes 2 and load-more
                // stays on; a page with 13 codes turns it off. A final page of exactly 20 leaves
                // it on, so one more request is made.
                pageNumber = page + 1;
                codeList.addAll(newDatas);
                boolean result = newDatas.size() < 20;
                mRvList.setHasLoadMore(!result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the load-more indicator and redraws from codeList, whose contents
                // handleSuccess may have just extended.
                mRvList.onLoadMoreComplete();
                listAdapter.notifyDataSetChanged();

            }

            public void handleFailure(GetChildCodeListReponse reponse) {
                super.onLogicFailure(reponse);

            }
        };
        GetChildCodeListRequest.Param param = new GetChildCodeListRequest.Param();
        Log.v(TAG, code);
        param.setCode(code);
        param.setPageNumber(page);
        // Must match the 20 used to detect the last page in handleSuccess.
        param.setPageSize(20);
        request.setParam(param);
        request.get();
    }

    private void setupList() {
        setupRecyclerNoLoadMore(mRvList);
        setupLoadMore();
        mRvList.setEmptyView(nestNull);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds codeList itself, so appending to it and notifying is enough to show
        // new rows.
        listAdapter = new CommonAdapter<String>(getContext(), R.layout.listitem_boxing_all, codeList) {
            @Override
            public void convert(ViewHolder holder, String moduleListBean, int position) {
                // Codes of exactly 32 characters go through ValueTools.formatCode, others are
                // shown unchanged; row numbers start at 1.
                if (moduleListBean.length() == 32) {
                    holder.setText(R.id.tv_code, ValueTools.formatCode(moduleListBean));
                } else {
                    holder.setText(R.id.tv_code, moduleListBean);
                }
                holder.setText(R.id.tv_id, String.valueOf(position+1));
                holder.setVisible(R.id.iv_parent, false);
            }
        };
        mRvList.setAdapter(listAdapter);
    }

    private void setupLoadMore() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

                // Reads the field at call time, so it asks for whatever page follows the last
                // success.
                loadPage(pageNumber);
            }
        });
    }
}
