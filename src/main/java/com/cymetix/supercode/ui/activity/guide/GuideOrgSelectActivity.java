/*
 * Shows a pull-to-refresh list of organisations, fetched 20 per page, from which the user picks
 * one; the pick goes back to the caller as the "Org" extra with RESULT_OK and the screen closes. A
 * search bar added as the list header opens GuideOrgSelectSearchActivity, and an Org it returns is
 * forwarded unchanged as this screen's own result. loadOrgs is the only data path: its callbacks
 * fill the shared rows list, advance nextPage, toggle load-more and show errors whose retry action
 * reloads page 1.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.GetOrgGuideNumberListRequest;
import com.cymetix.supercode.request.result.GetOrgGuideNumberListRespons;
import com.cymetix.supercode.request.result.GetOrgGuideNumberListRespons.Row;
import com.cymetix.supercode.request.result.model.Org;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 导购选择机构
 */
public class GuideOrgSelectActivity extends StateViewActivity {
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;
    @Bind(R.id.stateView)
    StateView mStateView;
    private List<Org> orgs;
    private CommonAdapter adapter;
    /**
     * Backing list of the adapter, created in readIntent; page 1 replaces its content and later
     * pages append.
     */
    private List<Row> rows;
    private int selectRequestCode = 1;
    private int nextPage = 1;
    private String keyword = "";
    /**
     * Replaced in readIntent by the "org_type" extra, which is null if the caller sent none; it is
     * only passed on to the search screen.
     */
    private String orgType = "4";
    /**
     * Organisation id read from preferences under "OrgID" and sent with every page request.
     */
    private String orgId;
    private String fromWay = "";
    public static final String ORG_ID_KEY = "org_id";
    public static final String FROM_WAY_KEY = "fromWay";
    public static final String FROM_WAY_EDIT_VALUE = "fromWayValue_GuideEdit";
    public static final String FROM_WAY_ADD_VALUE = "fromWayValue_GuideAdd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_list);
        ButterKnife.bind(this);
        setStateView(mStateView);
        // Adds the search header, so mRvList must already be bound.
        initStateView();
        // readIntent must run before setupList because it creates rows, which the adapter wraps
        // and the first load started from setupRefresh fills.
        readIntent();
        setupList();
    }

    private void initStateView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View headView = layoutInflater.inflate(R.layout.layout_search, null);
        LinearLayout linearLayout = (LinearLayout) headView.findViewById(R.id.ll_org_search);
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the finger lifting opens the search; returning true for every event,
                // ACTION_DOWN included, is what lets the view receive the following ACTION_UP.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Intent intent = new Intent(getContext(), GuideOrgSelectSearchActivity.class);
                        intent.putExtra("org_type", orgType);
                        startActivityForResult(intent, selectRequestCode);
                        break;
                }
                return true;
            }
        });
        mRvList.addHeaderView(headView);
    }

    private void readIntent() {
        rows = new ArrayList<Row>();
        orgs = new ArrayList<>();
        orgType = getIntent().getStringExtra("org_type");
        orgId = PreferencesUtils.getString(getContext(), "OrgID");
        // fromWay is kept only when the extra is present and not empty; otherwise it stays an
        // empty string.
        if (getIntent().getStringExtra(FROM_WAY_KEY) != null && !"".equals(getIntent().getStringExtra(FROM_WAY_KEY))) {
            fromWay = getIntent().getStringExtra(FROM_WAY_KEY);
            if (FROM_WAY_EDIT_VALUE.equals(fromWay)) {
            } else if (FROM_WAY_ADD_VALUE.equals(fromWay)) {

            }
        }
    }

    private void setupList() {
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<Row>(this, R.layout.listitem_org, rows) {
            @Override
            public void convert(ViewHolder holder, Row org) {
                // The label is the name followed by the code, so name "North" with code "012"
                // gives "North(代码：012)"; the first position hides its top divider.
                holder.setText(R.id.tv_org_name, org.getOrgName() + "(代码：" + org.getOrgCode() + ")");
                if (getPosition(holder) == 0) {
                    holder.setVisible(R.id.v_line_top, false);
                } else {
                    holder.setVisible(R.id.v_line_top, true);
                }

            }
        };
        mRvList.setAdapter(adapter);
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Returns the tapped row as the "Org" extra and closes the screen.
                Intent intent = new Intent();
                intent.putExtra("Org", rows.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setupRefresh();
    }

    private void setupRefresh() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Without a network connection, load-more sends no request at all.
                if (NetWorkTools.isNetworkAvailable(getContext())) {
                    loadOrgs(nextPage, keyword);
                }
            }
        });
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Refresh reloads page 1, and the autoRefresh below starts the first load this
                // way.
                loadOrgs(1, keyword);
            }
        });
        mPtrRvLayout.autoRefresh();
    }

    /**
     * Sends one page request. pageNum 1 marks a refresh and any other value a load-more, and the
     * callbacks use it to choose which spinner to stop and whether to clear rows.
     */
    private void loadOrgs(final int pageNum, String searchText) {
        GetOrgGuideNumberListRequest request = new GetOrgGuideNumberListRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                handleFailure((GetOrgGuideNumberListRespons) baseApiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleSuccess((GetOrgGuideNumberListRespons) baseApiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (ListUtils.isEmpty(rows)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh header for page 1 or the load-more footer otherwise, then
                // redraws the list whatever the outcome.
                if (pageNum == 1) {
                    mPtrRvLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }

            public void handleSuccess(GetOrgGuideNumberListRespons data) {
                super.onLogicSuccess(data);
                showNetworkError();
                List<Row> tmps = data.getData().getRows();
                if (pageNum == 1) {
                    rows.clear();
                }
                // nextPage follows the page just loaded, so a refresh resets paging to page 2.
                nextPage = pageNum + 1;
                rows.addAll(tmps);
                // Fewer than 20 rows marks the last page, matching the page size sent below: 20
                // rows keep load-more on, 12 turn it off.
                if (tmps.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                if (ListUtils.isEmpty(rows)) {
                    setEmptyText("您还没有下属机构哦");
                }
            }


            public void handleFailure(GetOrgGuideNumberListRespons data) {
                super.onLogicFailure(data);
                // A logical failure shows the server's error text as a toast and leaves the rows
                // as they were.
                ToastUtils.show(GuideOrgSelectActivity.this.getContext(), data.getError());
            }


            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Every transport error gets a retry action that reloads page 1. 500 and 1004
                // share the server-error text, 1003 means no network, and other codes show the
                // number and message joined, so 502 and "Bad Gateway" give "502Bad Gateway".
                switch (errorNo) {
                    case 500:
                        showErrorWithAction("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retryLoad();
                            }
                        });
                        break;
                    case 1003:
                        showErrorWithAction("网络未连接", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retryLoad();
                            }
                        });
                        break;
                    case 1004:
                        showErrorWithAction("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retryLoad();
                            }
                        });
                        break;
                    default:
                        showErrorWithAction(errorNo + strMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retryLoad();
                            }
                        });
                        break;
                }
            }
        };
        // Page number and size travel as strings, and the org type comes from
        // GetOrgGuideNumberListRequest.getGuideOrgType(), not from the orgType field.
        request.setPageNum(pageNum + "");
        request.setPageSize("20");
        request.setOrgId(orgId);
        request.setOrgType(GetOrgGuideNumberListRequest.getGuideOrgType());
        request.post(new RequestParams(this));
    }

    /**
     * Retries by starting a refresh, so page 1 reloads; nothing happens without a network
     * connection or while mPtrRvLayout is null.
     */
    private void retryLoad() {
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (mPtrRvLayout != null)
                mPtrRvLayout.autoRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the search screen's result: a returned Org is passed on as this screen's result
        // and the screen closes, so the caller gets the pick directly; with no data the screen
        // stays open.
        if (resultCode == RESULT_OK && requestCode == selectRequestCode) {
            if (data != null) {
                // The extra must be a Row, or the cast throws.
                Row org = (Row) data.getSerializableExtra("Org");
                Intent intent = new Intent();
                intent.putExtra("Org", org);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
