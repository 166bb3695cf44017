/*
 * Shows a paged list of organizations and returns the one the user picks to the caller as a
 * serializable "Org" extra with RESULT_OK. onCreate binds the views, adds a search header, reads
 * the launch extras that set the title and the org type filter, then builds the list, whose auto
 * refresh calls loadOrgs for page 1. loadOrgs sends a GetOrgListRequest whose callbacks fill the
 * shared orgs list, advance nextPage and switch the state view between loading, content, empty and
 * error. Tapping the search header opens OrgListSearchActivity, and an org chosen there is
 * forwarded back through onActivityResult.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.org.GetOrgListRequest;
import com.cymetix.supercode.request.result.model.Org;
import com.cymetix.supercode.request.result.org.GetOrgListRespons;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrgListActivity extends StateViewActivity {

    /**
     * Extra key whose value, one of the constants below, names the flow that opened the screen;
     * parseIntentExtras picks the title and org type from it, and handleSuccess may narrow the
     * list for the stock in and stock return flows.
     */
    public static final String FROM_WAY = "fromWay";
    public static final String FROM_WAY_VALUE_GUIDE_EDIT = "fromWayValue_GuideEdit";
    public static final String FROM_WAY_VALUE_GUIDE_ADD = "fromWayValue_GuideAdd";
    public static final String FROM_WAY_VALUE_STOCK_IN = "fromwayvalue_stock_in";
    public static final String FROM_WAY_VALUE_STOCK_TRANSFER = "fromwayvalue_stock_transfer";
    public static final String FROM_WAY_VALUE_STOCK_RETURN = "fromwayvalue_stock_return";

    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;
    @Bind(R.id.stateView)
    StateView mStateView;

    private CommonAdapter adapter;
    private List<Org> orgs;

    /**
     * Request code for OrgListSearchActivity; onActivityResult forwards a result only when it
     * carries this code.
     */
    private int requestCode = 1;
    /**
     * Page to ask for on the next load-more, set to one past the last page that loaded.
     */
    private int nextPage = 1;
    private String keyword = "";
    /**
     * Org type sent with every request; parseIntentExtras overwrites this default with the
     * "org_type" extra.
     */
    private String orgType = "4";
    private String fromWay = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_list);

        // Views must be bound before setStateView receives mStateView and before initStateView
        // adds a header to mRvList.
        ButterKnife.bind(this);
        setStateView(mStateView);
        initStateView();

        // orgs is created before parseIntentExtras and initRecyclerView because the adapter wraps
        // this instance, and later loads only change its contents.
        orgs = new ArrayList<>();

        parseIntentExtras();

        // initRecyclerView ends by calling initListeners, whose autoRefresh requests the first
        // page.
        initRecyclerView();
    }

    /**
     * Adds the search bar layout as a list header rather than configuring the state view; the
     * header forwards only touch-up events to the search screen.
     */
    private void initStateView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_search, null);
        LinearLayout layoutSearch = (LinearLayout) view.findViewById(R.id.ll_org_search);
        layoutSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event consumes the whole gesture, so the search screen
                // opens once per tap, on ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(getContext(), OrgListSearchActivity.class);
                    intent.putExtra("org_type", orgType);
                    // The search screen gets the same org type so its results match this list; its
                    // answer comes back to onActivityResult.
                    startActivityForResult(intent, requestCode);
                }
                return true;
            }
        });
        mRvList.addHeaderView(view);
    }

    /**
     * 解析传递过来的参数
     */
    private void parseIntentExtras() {
        // Opened from the store flow, the title reads "organization it belongs to".
        if (getIntent().getBooleanExtra("FORM_STORE", false)) {
            setTitle("所属机构");
        }
        // Replaces the default org type with the caller's extra before any request is built.
        orgType = getIntent().getStringExtra("org_type");
        if (!TextUtils.isEmpty(getIntent().getStringExtra(FROM_WAY))) {
            fromWay = getIntent().getStringExtra(FROM_WAY);
            if (FROM_WAY_VALUE_GUIDE_EDIT.equals(fromWay) || FROM_WAY_VALUE_GUIDE_ADD.equals(fromWay)) {
                // Both guide flows show the title "subordinate organizations".
                setTitle("下属机构");
            }
            // For stock return, a stored user org level of "1" or "5" forces org type "5"; other
            // levels keep the extra's value.
            if (FROM_WAY_VALUE_STOCK_RETURN.equals(fromWay)) {

                String level = PreferencesUtils.getString(getContext(), "OrgType");
                if (level.equals("1")) {
                    orgType = "5";
                } else if (level.equals("5")) {
                    orgType = "5";
                }
            }
        }
    }

    private void initRecyclerView() {
        // The base class helpers set up the refresh header and the list; load-more is switched on
        // or off later by handleSuccess through setHasLoadMore.
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);

        adapter = new CommonAdapter<Org>(this, R.layout.listitem_org, orgs) {
            @Override
            public void convert(ViewHolder holder, Org o) {
                // Each row shows the name followed by the code in brackets, for example name A
                // with code 01 reads "A(代码：01)".
                holder.setText(R.id.tv_org_name, o.getOrgName() + "(代码：" + o.getOrgCode() + ")");
                // The top divider is hidden only on the first row, so the list does not start with
                // a line.
                if (getPosition(holder) == 0) {
                    holder.setVisible(R.id.v_line_top, false);
                } else {
                    holder.setVisible(R.id.v_line_top, true);
                }
            }
        };
        mRvList.setAdapter(adapter);
        // Picking a row ends the screen with the selected Org as the result; position indexes
        // orgs.
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                intent.putExtra("Org", orgs.get(position));
                OrgListActivity.this.setResult(RESULT_OK, intent);
                OrgListActivity.this.finish();
            }
        });

        initListeners();
    }

    private void initListeners() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more sends a request only while the network is available.
                if (NetWorkTools.isNetworkAvailable(getContext())) {
                    loadOrgs(nextPage, keyword);
                }
            }
        });

        // The header stays visible while refreshing, and each refresh loads page 1 with the
        // current keyword, which replaces the list.
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                loadOrgs(1, keyword);
            }
        });
        // This first automatic refresh fills the list when the screen opens; retryLoad reuses the
        // same route.
        mPtrRvLayout.autoRefresh();
    }

    /**
     * 描述:获取机构列表
     */
    private void loadOrgs(final int pageNum, String keyword) {
        // The callbacks capture pageNum, so each response knows whether it replaces the list (page
        // 1) or appends to it.
        GetOrgListRequest<GetOrgListRespons> request = new GetOrgListRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                // Logic results are cast to the org list response and passed to the helpers below,
                // which also call the base handlers.
                handleFailure((GetOrgListRespons) baseApiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleSuccess((GetOrgListRespons) baseApiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading view appears only while the list is empty, so refreshing a filled
                // list keeps its rows on screen.
                if (ListUtils.isEmpty(orgs)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Page 1 came from a refresh and later pages from load-more, so the matching
                // indicator is stopped; the adapter is notified after success and failure alike.
                if (pageNum == 1) {
                    mPtrRvLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }

            public void handleSuccess(final GetOrgListRespons response) {
                super.onLogicSuccess(response);
                showContent();

                List<Org> datas = response.getData().getRows();

                // Page 1 replaces the list and later pages append; nextPage becomes pageNum + 1,
                // so after page 2 the next load-more asks for page 3.
                if (pageNum == 1) {
                    orgs.clear();
                }
                nextPage = pageNum + 1;
                orgs.addAll(datas);

                // A page shorter than the requested size of 20 means the end was reached: 20 rows
                // keep load-more on, 7 rows turn it off. The check uses the raw page, before any
                // filtering below.
                if (datas.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }

                // The empty text is chosen from the list as loaded, before the filters below can
                // shrink it.
                if (ListUtils.isEmpty(orgs)) {
                    setEmptyText("您还没有下属机构哦");
                }
                // In the stock in flow, a user whose stored org level is 5, 3 or 4 sees only the
                // org whose id matches the stored OrgID; if none matches, the list stays as
                // loaded.
                if (FROM_WAY_VALUE_STOCK_IN.equals(fromWay)) {
                    String level = PreferencesUtils.getString(OrgListActivity.this.getContext(), "OrgType");
                    String id = PreferencesUtils.getString(OrgListActivity.this.getContext(), "OrgID");
                    if (level.equals("5") || level.equals("3") || level.equals("4")) {  //只匹配自己的机构并显示
                        for (Org org : orgs) {
                            if (org.getOrgID().equals(id)) {
                                orgs.clear();
                                orgs.add(org);
                                // Breaking right after clearing and adding keeps the for-each loop
                                // from going on over the changed ArrayList, which its iterator
                                // would reject with ConcurrentModificationException.
                                break;
                            }
                        }
                    }
                }
                // Stock return narrows the list the same way, but only for levels 3 and 4.
                if (FROM_WAY_VALUE_STOCK_RETURN.equals(fromWay)) {
                    String level = PreferencesUtils.getString(OrgListActivity.this.getContext(), "OrgType");
                    String id = PreferencesUtils.getString(OrgListActivity.this.getContext(), "OrgID");
                    //只匹配自己的机构并显示
                    if (level.equals("3") || level.equals("4")) {
                        for (Org org : orgs) {
                            if (org.getOrgID().equals(id)) {
                                orgs.clear();
                                orgs.add(org);
                                break;
                            }
                        }
                    }
                }
            }

            public void handleFailure(final GetOrgListRespons response) {
                super.onLogicFailure(response);
                // A logic failure is always toasted; the error view with a retry button replaces
                // the content only when no rows are shown, so a failed load-more keeps the list.
                ToastUtils.show(OrgListActivity.this.getContext(), response.getError());
                if (ListUtils.isEmpty(orgs)) {
                    showErrorWithAction(response.getError(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retryLoad();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                // Transport failures map status 500 and 1004 to a server error message and 1003 to
                // a no-network message; any other code shows the code followed by the message, so
                // 404 with "Not Found" shows "404Not Found". Each case offers a retry.
                switch (statusCode) {
                    case 500:
                        showErrorWithAction("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;
                    case 1003:
                        showErrorWithAction("网络未连接", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;
                    case 1004:
                        showErrorWithAction("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;
                    default:
                        showErrorWithAction(statusCode + error_msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;
                }
            }
        };
        // Asks for 20 rows per page ordered by CreateTime with order type 0, plus the given page
        // and keyword, an empty city and the screen's org type; the page size must stay equal to
        // the 20 checked in handleSuccess.
        GetOrgListRequest.GetOrgListParam param = new GetOrgListRequest.GetOrgListParam();
        param.setKeyWord(keyword);
        param.setOrderType(0);
        param.setOrderField("CreateTime");
        param.setPageSize(20);
        param.setPageNum(pageNum);
        param.setCity("");
        param.setOrgType(orgType);
        request.setParam(param);
        request.get();
    }

    private void retryLoad() {
        // Retries go through autoRefresh, so they reload page 1 via onRefreshBegin; without
        // network the button does nothing.
        if (NetWorkTools.isNetworkAvailable(getContext()) && mPtrRvLayout != null) {
            mPtrRvLayout.autoRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An org picked in the search screen is passed straight back to this screen's caller, so
        // callers get the same "Org" extra whichever screen made the choice.
        if (resultCode == RESULT_OK && requestCode == this.requestCode && data != null) {
            Org org = (Org) data.getSerializableExtra("Org");
            Intent intent = new Intent();
            intent.putExtra("Org", org);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
