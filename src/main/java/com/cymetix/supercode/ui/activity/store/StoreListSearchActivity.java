/*
 * Shows a paged, pull-to-refresh list of organizations that match a search keyword, and opens a
 * detail screen for a tapped entry. onCreate binds the views, builds the list, adapter and
 * listeners, and wires the search box. setupListeners ends with an automatic refresh, which loads
 * page 1. Every load goes through loadOrgs, which asks for 20 rows and, on success, replaces or
 * extends the shared orgs list and advances pageNum. The adapter reads orgs directly, so the
 * screen shows whatever orgs holds at the notifyDataSetChanged in onFinish.
 */
package com.cymetix.supercode.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.constants.Types;
import com.cymetix.supercode.request.impl.org.GetOrgListRequest;
import com.cymetix.supercode.request.result.model.Org;
import com.cymetix.supercode.request.result.org.GetOrgListRespons;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.AVLoadMoreView;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.SearchView;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class StoreListSearchActivity extends StateViewActivity {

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
     * Next page to request on load-more, set to one past the page last loaded successfully.
     */
    private int pageNum = 1;

    private CommonAdapter adapter;
    /**
     * Backing list shared by the adapter, the item click handler and loadOrgs. It is created once
     * and then only cleared or appended to, so the adapter always works on this same instance.
     */
    private List<Org> orgs;
    /**
     * The current search text, kept so that refresh and load-more reuse the last typed keyword.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list_search);
        initToolbar();
        // Views must be bound before setStateView and initStateView use them.
        ButterKnife.bind(this);
        setStateView(mStateView);
        // Must be created before initStateView, because the adapter is built around this list.
        orgs = new ArrayList<>();
        initStateView();
        svSearch.setHint(getString(R.string.store_list_search_search));
        svSearch.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each text change restarts from page 1, so results for the new keyword replace
                // the old rows instead of being appended to them.
                keyword = s.toString().trim();
                loadOrgs(1, s.toString().trim());
            }
        });
        addScrollHideKeyboard(mRvList);
    }



    private void initStateView() {
        //    设置刷新的头布局
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);
        AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
        mRvList.setNoLoadMoreHideView(true);
        mRvList.setLoadMoreView(avLoadMoreView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);

        adapter = new CommonAdapter<Org>(this, R.layout.listitem_stores_manager, orgs) {
            @Override
            public void convert(ViewHolder viewHolder, Org org) {
                // Each row shows a disabled marker when getVstatus is true, the name, the org
                // code, and an address made by joining province, city, district and street.
                viewHolder.setVisible(R.id.tv_disable, org.getVstatus());
                viewHolder.setText(R.id.tv_org_name, org.getOrgName());
                viewHolder.setText(R.id.tv_org_code, "机构代码：" + org.getOrgCode());
                viewHolder.setText(R.id.tv_address, org.getProvince() + org.getCity() + org.getDistrict() + org.getAddress());
                ImageView iv_org = (ImageView) viewHolder.getView(R.id.iv_org_head);
                // The icon picked from the org ID is used as both the placeholder and the error
                // image.
                int iconId = CheckValueTools.getOrgIntegralIconRes(org.getOrgID());
                // Only the first image of the org is loaded. With no images, the else branch sends
                // the same styled request without a URL.
                if (!ListUtils.isEmpty(org.getImgs())) {
                    Glide.with(StoreListSearchActivity.this.getContext())
                            .load((String) org.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(iconId)
                            .error(iconId)
                            .centerCrop()
                            .transform(new GlideRoundTransform(StoreListSearchActivity.this.getContext(), 4))
                            .into(iv_org);
                } else {
                    Glide.with(StoreListSearchActivity.this.getContext())
                            .load("")
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(iconId)
                            .error(iconId)
                            .centerCrop()
                            .transform(new GlideRoundTransform(StoreListSearchActivity.this.getContext(), 4))
                            .into(iv_org);
                }
            }
        };

        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(getContext(), StoreDetailsActivity.class);
                // position indexes orgs directly, the same list the adapter renders.
                intent.putExtra("Org", orgs.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return true;
            }
        });
        setupListeners();
    }


    private void setupListeners() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadOrgs(pageNum, keyword);
            }
        });
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrgs(1, keyword);
            }
        });
        // Fires the refresh listener, which does the first page-1 load with the empty keyword.
        mPtrRvLayout.autoRefresh();
    }

    /**
     * Requests one page for keyWord. A pageNumber of 1 means a refresh, which replaces the list
     * and closes the pull header. Any other value means a load-more, which appends to the list and
     * closes the footer.
     */
    private void loadOrgs(final int pageNumber, String keyWord) {

        GetOrgListRequest<GetOrgListRespons> orgListRequest = new GetOrgListRequest() {
            @Override
            public void onStart() {
                super.onStart();
                // The full loading state appears only when nothing is listed yet, so refresh and
                // paging keep the existing rows visible.
                if (ListUtils.isEmpty(orgs)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes whichever indicator started this request, on success and on failure
                // alike.
                if (pageNumber == 1) {
                    mPtrRvLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSuccess((GetOrgListRespons) response);
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleFailure((GetOrgListRespons) response);
            }

            public void handleSuccess(GetOrgListRespons response) {
                super.onLogicSuccess(response);
                showNetworkError();
                List<Org> orgList = response.getData().getRows();
                // Example: page 1 returns 20 rows, so orgs is replaced, pageNum becomes 2 and
                // load-more stays on. Page 2 then returns 7 rows, which are appended; pageNum
                // becomes 3 and load-more is turned off.
                if (pageNumber == 1) {
                    orgs.clear();
                }
                pageNum = pageNumber + 1;
                orgs.addAll(orgList);
                // A page shorter than the 20 rows requested is taken as the end of the results.
                if (orgList.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                // The no-data panel is shown only when the accumulated list is empty.
                mLlNoneData.setVisibility(!ListUtils.isEmpty(orgs) ? View.GONE : View.VISIBLE);
            }

            public void handleFailure(GetOrgListRespons response) {
                super.onLogicFailure(response);
                setEmptyText("暂无数据");
            }
        };
        GetOrgListRequest.GetOrgListParam orgListParam = new GetOrgListRequest.GetOrgListParam();
        orgListParam.setKeyWord(keyWord);
        orgListParam.setOrgType(Types.combine("4", "10"));
        // Must match the 20 checked in handleSuccess. Changing one without the other breaks
        // end-of-list detection.
        orgListParam.setPageSize(20);
        orgListParam.setPageNum(pageNumber);
        orgListRequest.setParam(orgListParam);
        orgListRequest.get();
    }

}
