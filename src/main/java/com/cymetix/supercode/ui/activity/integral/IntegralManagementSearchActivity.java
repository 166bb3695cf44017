/*
 * Searches three kinds of points records (members, guides and stores) and shows the chosen kind in
 * one paged list with pull-to-refresh. searchType (0, 1 or 2) chooses the request, the list that
 * receives rows, the row layout and the extras for the detail screen; setSearchType is the only
 * method that assigns it, and a change of kind clears the keyword and forces a refresh. Typing is
 * debounced by 500 ms through searchHandler. That handler and the refresh listener both reset to
 * page 1 and clear all three lists before loading, while load-more raises pageNum and appends.
 * Each request's onFinish closes the spinners and sets isAjax, which gates the type selector, and
 * the permission codes in the saved PowerCode string decide which kinds are offered.
 */
package com.cymetix.supercode.ui.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.PreferencesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.GetGuideListRequest;
import com.cymetix.supercode.request.impl.GetOrgListRequest;
import com.cymetix.supercode.request.impl.vip.GetVipListRequest;
import com.cymetix.supercode.request.result.GetGuideListRespons;
import com.cymetix.supercode.request.result.GetOrgListRespons;
import com.cymetix.supercode.request.result.model.OrgChild;
import com.cymetix.supercode.request.result.model.Vip;
import com.cymetix.supercode.request.result.vip.GetVipListRespons;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only one of the three row lists holds data at a time. Every new search, every refresh and every
 * page-1 response clears all three, and the adapter reads only the list that matches searchType.
 */
public class IntegralManagementSearchActivity extends StateViewActivity {
    @Bind(R.id.rv_list)
    RecyclerViewFinal rvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout ptrRvLayout;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    @Bind(R.id.ll_org_search)
    LinearLayout llOrgSearch;
    @Bind(R.id.tv_search_type)
    TextView tvSearchType;
    @Bind(R.id.stateView)
    StateView stateView;
    @Bind(R.id.ll_show_popw)
    LinearLayout llShowPopw;


    /**
     * Both arrays are indexed by searchType, so their order must stay member, guide, store to
     * match TYPE_CUSTOMER, TYPE_GUIDE and TYPE_ORG. setSearchType reads the title and the hint
     * from the same index.
     */
    private static final String[] SEARCH_TYPE_TITLES = {"会员", "导购", "门店"};
    private static final String[] SEARCH_HINTS = {"请输入手机号、姓名", "请输入姓名、手机号、账号", "请输入门店代码、名称"};

    /**
     * These values are also array indexes, the adapter's view type and the literal cases 0, 1 and
     * 2 in the item click handler. Renumbering them means changing every one of those places.
     */
    private static final int TYPE_CUSTOMER = 0;
    private static final int TYPE_GUIDE = TYPE_CUSTOMER + 1;
    private static final int TYPE_ORG = TYPE_GUIDE + 1;

    /**
     * The what-code of the delayed search message. afterTextChanged removes any pending message
     * with this code before posting a new one, so at most one search is queued.
     */
    private static final int SEARCH_MESSAGE_WHAT = 111;


    GestureDetector gestureDetector;
    IntegralAdapter adapter;

    /**
     * The adapter holds these same list instances. They are only cleared and appended to, never
     * reassigned; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Vip> vipList = new ArrayList<>();
    private List<GetGuideListRespons.Row> guideRows = new ArrayList<>();
    private List<GetOrgListRespons.Row> orgRows = new ArrayList<>();

    /**
     * pageNum is 1-based. Refresh and each new search reset it to 1, and load-more raises it
     * before requesting. pageSize 20 is sent by the guide and store requests and is the threshold
     * updateHasLoadMore compares against.
     */
    private int pageNum = 1, pageSize = 20;

    /**
     * The trimmed search text, written by the TextWatcher and read by every later load, load-more
     * included, so paging keeps the same filter.
     */
    private String keyword = "";
    /**
     * Read from preferences in initStateView and sent unchanged with all three requests.
     */
    private String orgId;
    /**
     * Starts at -1, so the first setSearchType call always counts as a change and triggers the
     * first load.
     */
    private int searchType = -1;
    private List<OrgChild> orgChildren = new ArrayList<>();
    /**
     * Holds the type in force before the latest setSearchType call and is read only by the change
     * test there.
     */
    private int lastSearchType = -1;
    /**
     * orderType and orderField are sent with every request, and nothing in this class changes
     * them.
     */
    private int orderType = 0;
    private String orderField = "RemainIntegral";//排序字段
    /**
     * Set to false when a search or refresh starts and back to true in a request's onFinish. While
     * it is false, taps on the type label are ignored.
     */
    private boolean isAjax = false;//ajax请求是否完成，完成之后才支持condition

    private PopupWindow searchTypePopw;
    /**
     * Visibility is tracked by hand here; showPopupWindow and dismissPopupWindow test this flag
     * rather than asking the PopupWindow.
     */
    private boolean popupShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_management_search);
        // Views must be bound before initStateView, which uses them and starts the first load.
        ButterKnife.bind(this);
        initStateView();
        // initStateView has already called setSearchType, which calls dismissPopupWindow. The
        // popup is still null at that point, so the null check skips the call.
        initPopupWindow();
        addScrollHideKeyboard(rvList);
    }

    @OnClick(R.id.tv_cancel)
    void cancelOnClick(View v) {
        finish();
    }

    @OnClick(R.id.tv_search_type)
    void showSearchTypePopw(View v) {
        // Does nothing until the current request has finished; after that each tap toggles the
        // popup.
        if (isAjax) {
            if (popupShowing) {
                dismissPopupWindow();
            } else {
                showPopupWindow();
            }
        }
    }

    private String emptyKeyword = "";

    private static final String REMAIN_INTEGRAL_KEY = "RemainIntegral";

    /**
     * Sets up the list, the adapter, the listeners and the starting type. setSearchType must run
     * after the adapter and the refresh listener exist, because it triggers a refresh whose
     * listener calls adapter.notifyDataSetChanged and loads by type.
     */
    void initStateView() {
        orgId = PreferencesUtils.getString(IntegralManagementSearchActivity.this, "OrgID");
        setupRefreshHeader(ptrRvLayout);
        setupRecyclerNoLoadMore(rvList);
        updateSearchTypeVisibility();
        // The starting type comes from the launching Intent and is 0 (members) when absent. It
        // must be 0, 1 or 2 because it indexes the title and hint arrays.
        int mViewPageId = getIntent().getIntExtra("viewpageid", 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        adapter = new IntegralAdapter(vipList, guideRows, orgRows);
        rvList.setAdapter(adapter);
        initRefreshAndLoadMore();
        setSearchType(mViewPageId);
        // position indexes the list that matches searchType. target_type does not equal
        // searchType: member 0 sends 1, guide 1 sends 3 and store 2 sends 2. A member row goes
        // under the key vip, while guide and store rows go under row.
        rvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                Intent intent = new Intent(IntegralManagementSearchActivity.this.getContext(), IntegralDetailsActivity.class);
                switch (searchType) {
                    case 0:
                        intent.putExtra("target_type", 1);
                        intent.putExtra("vip", (Serializable) vipList.get(position));
                        break;
                    case 1:
                        intent.putExtra("target_type", 3);
                        intent.putExtra("row", (Serializable) guideRows.get(position));
                        break;
                    case 2:
                        intent.putExtra("target_type", 2);
                        intent.putExtra("row", (Serializable) orgRows.get(position));
                        break;
                }

                startActivity(intent);
            }
        });
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending search and schedules a new one 500 ms
                // later. Typing a, ab, abc within that window therefore runs a single search, for
                // abc.
                if (searchHandler.hasMessages(SEARCH_MESSAGE_WHAT)) {
                    searchHandler.removeMessages(SEARCH_MESSAGE_WHAT);
                }
                // keyword is stored at once, but the load uses whatever keyword holds when the
                // message fires.
                keyword = s.toString().trim();
                searchHandler.sendEmptyMessageDelayed(SEARCH_MESSAGE_WHAT, 500);
            }
        });
    }

    /**
     * Switches the searched kind. Title and hint are set even when the type is unchanged, but the
     * list resets only when the type differs from the previous one. For example, going from 0 to 2
     * resets, while choosing 2 again does nothing more than close the popup.
     */
    void setSearchType(int searchType) {
        dismissPopupWindow();
        tvSearchType.setText(SEARCH_TYPE_TITLES[searchType]);
        etSearchContent.setHint(SEARCH_HINTS[searchType]);
        lastSearchType = this.searchType;
        this.searchType = searchType;
        if (this.searchType != lastSearchType) {
            resetSearch();
        }
    }

    /**
     * 更新不同搜索类目显示状态
     */
    void updateSearchTypeVisibility() {
        // Checks which of the three permission codes the saved PowerCode contains. With exactly
        // one code, the type selector is hidden and the title names that kind. With two or three
        // codes, the selector is shown. With none, no branch runs and the selector keeps its
        // layout visibility.
        if (PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("CustomerIntegralList") &&
                !PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("GuideIntegralList")
                && !PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("ShopIntegralList")) {
            llShowPopw.setVisibility(View.GONE);
            setTitle("会员积分");
        } else if (!PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("CustomerIntegralList") &&
                PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("GuideIntegralList")
                && !PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("ShopIntegralList")) {
            llShowPopw.setVisibility(View.GONE);
            setTitle("导购积分");
        } else if (!PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("CustomerIntegralList") &&
                !PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("GuideIntegralList")
                && PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("ShopIntegralList")) {
            llShowPopw.setVisibility(View.GONE);
            setTitle("门店积分");
        } else if (PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("CustomerIntegralList") &&
                PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("GuideIntegralList")
                && !PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("ShopIntegralList")) {
            llShowPopw.setVisibility(View.VISIBLE);
        } else if (PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("CustomerIntegralList") &&
                !PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("GuideIntegralList")
                && PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("ShopIntegralList")) {
            llShowPopw.setVisibility(View.VISIBLE);
        } else if (!PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("CustomerIntegralList") &&
                PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("GuideIntegralList")
                && PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("ShopIntegralList")) {
            llShowPopw.setVisibility(View.VISIBLE);
        } else if (PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("CustomerIntegralList") &&
                PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("GuideIntegralList")
                && PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("ShopIntegralList")) {
            llShowPopw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化下拉刷新加载更多
     */
    private void initRefreshAndLoadMore() {
        rvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Runs only when the network is available; otherwise nothing is requested and
                // pageNum keeps its value.
                if (NetWorkTools.isNetworkAvailable(getContext())) {
                    // Raised before the request so the load asks for the next page. Because
                    // pageNum is then above 1, the success handler appends instead of clearing.
                    pageNum++;
                    switch (searchType) {
                        case TYPE_CUSTOMER:
                            loadVipList(keyword);
                            break;
                        case TYPE_GUIDE:
                            loadGuideList(keyword);
                            break;
                        case TYPE_ORG:
                            loadOrgList(keyword);
                            break;
                    }
                }
            }
        });
        // setKeepHeaderWhenRefresh keeps the pull header open while the load runs. refreshComplete
        // in each request's onFinish closes it.
        ptrRvLayout.setLastUpdateTimeRelateObject(this);
        ptrRvLayout.setKeepHeaderWhenRefresh(true);
        ptrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears all three lists and redraws before loading, so rows of an earlier search
                // never sit under a new request. Putting pageNum back to 1 makes the success
                // handler treat the response as the first page.
                vipList.clear();
                orgRows.clear();
                guideRows.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                // Locks the type selector until this request's onFinish runs.
                isAjax = false;
                switch (searchType) {
                    case TYPE_CUSTOMER:
                        loadVipList(keyword);
                        Log.v(">>>>keywork", keyword);
                        break;
                    case TYPE_GUIDE:
                        loadGuideList(keyword);
                        break;
                    case TYPE_ORG:
                        loadOrgList(keyword);
                        break;
                }
            }
        });
    }

    /**
     * Builds the type selector. Entries for kinds missing from PowerCode are hidden, and each
     * remaining entry calls setSearchType with its type, which also closes the popup.
     */
    void initPopupWindow() {
        View v = LayoutInflater.from(this).inflate(R.layout.popw_selector_search, null);
        searchTypePopw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup reach it, but the popup takes no focus, so focus stays in the
        // activity window.
        searchTypePopw.setOutsideTouchable(true);
        searchTypePopw.setFocusable(false);
        if (!PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("CustomerIntegralList")) {
            v.findViewById(R.id.ll_select_vip).setVisibility(View.GONE);
        }
        if (!PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("GuideIntegralList")) {
            v.findViewById(R.id.ll_select_guide).setVisibility(View.GONE);
        }
        if (!PreferencesUtils.getString(IntegralManagementSearchActivity.this, "PowerCode").contains("ShopIntegralList")) {
            v.findViewById(R.id.ll_select_store).setVisibility(View.GONE);
        }
        v.findViewById(R.id.ll_select_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchType(TYPE_CUSTOMER);
            }
        });
        v.findViewById(R.id.ll_select_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchType(TYPE_GUIDE);
            }
        });
        v.findViewById(R.id.ll_select_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchType(TYPE_ORG);
            }
        });

    }

    void showPopupWindow() {
        // Built lazily if it does not exist yet, although onCreate normally creates it.
        if (searchTypePopw == null) {
            initPopupWindow();
        }
        if (!popupShowing) {
            popupShowing = true;
            // Drops down under the type label, shifted 10 pixels to the left.
            searchTypePopw.showAsDropDown(tvSearchType, -10, 0);
        }
    }

    void dismissPopupWindow() {
        // Does nothing when the popup was never built or is not marked showing, so setSearchType
        // can call it on every type change.
        if (searchTypePopw != null && popupShowing) {
            popupShowing = false;
            searchTypePopw.dismiss();
        }
    }

    /**
     * 加载会员列表
     *
     * @param keyword
     */
    void loadVipList(String keyword) {
        // Loads one page of members into vipList. The callbacks update the shared list and the
        // state view, and onFinish unlocks the selector.
        GetVipListRequest<GetVipListRespons> getVipListRequest = new GetVipListRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                handleFailure(((GetVipListRespons) baseApiResponse));
            }

            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleSuccess(((GetVipListRespons) baseApiResponse));
            }

            // Shows the empty state first, then hands the failure to the parent handler.
            public void handleFailure(GetVipListRespons getVipListRespons) {
                stateView.showEmpty();
                super.onLogicFailure(getVipListRespons);
            }


            public void handleSuccess(GetVipListRespons getVipListResposns) {
                super.onLogicSuccess(getVipListResposns);
                // Sets load-more from the row count: a full page of 20 means another page may
                // exist, and fewer means the end was reached. updateHasLoadMore then repeats the
                // check against pageSize and also treats null rows as the end.
                if (getVipListResposns.getData().getRows().size() < 20) {
                    rvList.setHasLoadMore(false);
                } else {
                    rvList.setHasLoadMore(true);
                }

                updateHasLoadMore(getVipListResposns.getData().getRows());


                // Only the first page replaces content; later pages append. Clearing the guide and
                // store lists as well keeps a single kind in the adapter.
                if (pageNum == 1) {
                    vipList.clear();
                    orgRows.clear();
                    guideRows.clear();
                }
                vipList.addAll(getVipListResposns.getData().getRows());
                //更新状态
                if (vipList != null && vipList.size() > 0) {
                    adapter.notifyDataSetChanged();
                    stateView.showContent();
                } else {
                    stateView.showEmpty();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ptrRvLayout.refreshComplete();
                rvList.onLoadMoreComplete();
                isAjax = true;
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Every error shows the net-error state with a retry that calls autoRefresh, which
                // reloads page 1. Codes 500 and 1004 show the same server-error text, and 1003
                // shows a no-connection text. Any other code is shown joined straight to the
                // message, so 404 with message Not Found reads 404Not Found.
                super.onFailure(errCode, msg);
                switch (errCode) {
                    case 500:
                        stateView.showNetError("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                    case 1003:
                        stateView.showNetError("网络未连接", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                    case 1004:
                        stateView.showNetError("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                    default:
                        stateView.showNetError(errCode + msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                Log.v(">>>>>", "request");
            }
        };

        // pageNum is read when the request is built, so a later change does not affect this
        // request. Members use a Param object with a fixed page size of 20 and a GET, while guides
        // and stores use string setters and a POST.
        GetVipListRequest.Param param = new GetVipListRequest.Param();
        param.setKeyWord(keyword);
        param.setOrderType(orderType);
        param.setOrgID(orgId);
        param.setPageSize(20);
        param.setPageNum(pageNum);
        param.setOrderField(orderField);
        getVipListRequest.setParam(param);
        getVipListRequest.get();

    }

    /**
     * 加载导购列表
     *
     * @param keyword
     */
    void loadGuideList(String keyword) {
        // Follows the member request but fills guideRows. The two onSuccess overrides only cast
        // the response and pass it to the parent's onSuccess through callSuperOnSuccess.
        GetGuideListRequest request = new GetGuideListRequest() {
            @Override
            protected void onSuccess(Object obj) {
                GetGuideListRespons response = (GetGuideListRespons) obj;
                callSuperOnSuccess(response);
            }

            @Override
            protected void onSuccess(BaseApiResponse response) {
                callSuperOnSuccess((GetGuideListRespons) response);
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleFailure(((GetGuideListRespons) response));
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSuccess(((GetGuideListRespons) response));
            }

            // Shows the empty state, then hands the failure to the parent handler, in the same
            // order as the member request.
            public void handleFailure(GetGuideListRespons getVipListRespons) {
                stateView.showEmpty();
                super.onLogicFailure(getVipListRespons);
            }

            protected void callSuperOnSuccess(GetGuideListRespons response) {
                super.onSuccess(response);
            }

            public void handleSuccess(GetGuideListRespons getVipListResposns) {
                super.onLogicSuccess(getVipListResposns);
                if (getVipListResposns.getData().getRows().size() < 20) {
                    rvList.setHasLoadMore(false);
                } else {
                    rvList.setHasLoadMore(true);
                }

                updateHasLoadMore(getVipListResposns.getData().getRows());


                // Page 1 also wipes the member and store rows, so after a change of kind no rows
                // of another type reach the adapter's casts.
                if (pageNum == 1) {
                    vipList.clear();
                    orgRows.clear();
                    guideRows.clear();
                }
                guideRows.addAll(getVipListResposns.getData().getRows());
                //更新状态
                if (guideRows != null && guideRows.size() > 0) {
                    adapter.notifyDataSetChanged();
                    stateView.showContent();
                } else {
                    stateView.showEmpty();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ptrRvLayout.refreshComplete();
                rvList.onLoadMoreComplete();
                isAjax = true;
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                switch (errCode) {
                    case 500:
                        stateView.showNetError("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                    case 1003:
                        stateView.showNetError("网络未连接", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                    case 1004:
                        stateView.showNetError("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                    default:
                        stateView.showNetError(errCode + msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        // Paging and sort values are sent as strings; pageSize here is the field, not a literal.
        request.setPageNum(pageNum + "");
        request.setPageSize(pageSize + "");
        request.setKeyWord(keyword);
        request.setOrderField(orderField);
        request.setOrgId(orgId);
        request.setOrderType(orderType + "");
        request.post(new RequestParams(this));
    }

    /**
     * 搜索机构
     *
     * @param keyword
     */
    void loadOrgList(String keyword) {
        // Same flow as the guide request, filling orgRows. The store request is the only one of
        // the three that also sets NeedIntegral.
        GetOrgListRequest request = new GetOrgListRequest() {
            @Override
            protected void onSuccess(Object obj) {
                GetOrgListRespons response = (GetOrgListRespons) obj;
                callSuperOnSuccess(response);
            }

            @Override
            protected void onSuccess(BaseApiResponse response) {
                callSuperOnSuccess((GetOrgListRespons) response);
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleFailure(((GetOrgListRespons) response));
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSuccess(((GetOrgListRespons) response));
            }

            public void handleFailure(GetOrgListRespons getVipListRespons) {
                stateView.showEmpty();
                super.onLogicFailure(getVipListRespons);
            }

            protected void callSuperOnSuccess(GetOrgListRespons response) {
                super.onSuccess(response);
            }

            public void handleSuccess(GetOrgListRespons getIntCusTotDivListResponsew) {
                super.onLogicSuccess(getIntCusTotDivListResponsew);
                if (getIntCusTotDivListResponsew.getData().getRows().size() < 20) {
                    rvList.setHasLoadMore(false);
                } else {
                    rvList.setHasLoadMore(true);
                }

                updateHasLoadMore(getIntCusTotDivListResponsew.getData().getRows());


                if (pageNum == 1) {
                    vipList.clear();
                    orgRows.clear();
                    guideRows.clear();
                }
                // orgRows feeds the store rows, whose image onBindViewHolder loads with Glide.
                orgRows.addAll(getIntCusTotDivListResponsew.getData().getRows());
                //更新状态
                if (orgRows != null && orgRows.size() > 0) {
                    adapter.notifyDataSetChanged();
                    stateView.showContent();
                } else {
                    stateView.showEmpty();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ptrRvLayout.refreshComplete();
                rvList.onLoadMoreComplete();
                isAjax = true;
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                switch (errCode) {
                    case 500:
                        stateView.showNetError("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                    case 1003:
                        stateView.showNetError("网络未连接", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                    case 1004:
                        stateView.showNetError("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                    default:
                        stateView.showNetError(errCode + msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptrRvLayout.autoRefresh();
                            }
                        });
                        break;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        // All values are read when the request is built, so load-more sends the page number it has
        // just raised.
        request.setPageNum(pageNum + "");
        request.setPageSize(pageSize + "");
        request.setOrderField(orderField);
        request.setOrderType(orderType + "");
        request.setOrgId(orgId);
        request.setKeyWord(keyword);
        request.setNeedIntegral("1");
        request.post(new RequestParams(this));
    }

    /**
     * This handler is created while the activity is built on the main thread, so its messages, and
     * the loads they start, run on the UI thread. Each message repeats the pull-to-refresh reset
     * and load for the current searchType, without opening the refresh header.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            vipList.clear();
            orgRows.clear();
            guideRows.clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            isAjax = false;
            switch (searchType) {
                case TYPE_CUSTOMER:
                    loadVipList(keyword);
                    Log.v(">>>>keywork", keyword);

                    break;
                case TYPE_GUIDE:
                    loadGuideList(keyword);
                    break;
                case TYPE_ORG:
                    loadOrgList(keyword);
                    break;
            }
        }
    };

    /**
     * Clearing the text box passes through the TextWatcher just as typing does, and autoRefresh
     * then runs the refresh listener for the current searchType.
     */
    void resetSearch() {
        etSearchContent.setText("");
        ptrRvLayout.autoRefresh();
    }

    /**
     * 更新hasMore属性
     *
     * @param rows
     */
    void updateHasLoadMore(List rows) {
        // Null rows count as the end. With pageSize 20, a page of 20 rows keeps load-more on,
        // while 19 or 0 rows turn it off.
        if (rows == null || rows.size() < pageSize) {
            rvList.setHasLoadMore(false);
        } else {
            rvList.setHasLoadMore(true);
        }
    }


    /**
     * Binds whichever list matches searchType. getItemViewType returns searchType for every row,
     * so onCreateViewHolder builds holders of the current kind and the casts in onBindViewHolder
     * match them, because RecyclerView reuses a holder only for the same view type.
     */
    private class IntegralAdapter extends RecyclerView.Adapter {
        private List<Vip> vipList;
        private List<GetGuideListRespons.Row> guideList;
        private List<GetOrgListRespons.Row> orgList;

        /**
         * Keeps the activity's own list instances, so clearing or filling them there changes what
         * this adapter shows once it is notified.
         */
        public IntegralAdapter(List<Vip> vipRows, List<GetGuideListRespons.Row> guideRows, List<GetOrgListRespons.Row> orgRows) {
            this.vipList = vipRows;
            this.guideList = guideRows;
            this.orgList = orgRows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // 0 gives the member layout and 1 the guide layout; any other value gives the store
            // layout, matching the TYPE_ constants.
            if (viewType == 0) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_integral_vip, parent, false);
                holder = new CustomerViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_integral_guide, parent, false);
                holder = new GuideViewHolder(view);
            } else {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_integral_store, parent, false);
                holder = new OrgViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each holder's constructor matches its one-letter fields to views. In
            // CustomerViewHolder, for example, b is tv_address, which here receives the org name.
            // Check the constructor before moving a binding.
            if (searchType == TYPE_CUSTOMER) {
                ((CustomerViewHolder) holder).b.setText(vipList.get(position).getOrgName());
                ((CustomerViewHolder) holder).a.setText(vipList.get(position).getPhone());
                ((CustomerViewHolder) holder).c.setText("可用：" + vipList.get(position).getRemainIntegral());
                ((CustomerViewHolder) holder).d.setText("总共：" + vipList.get(position).getTotalIntegral());
                ((CustomerViewHolder) holder).e.setImageResource(getHeadIcon(vipList.get(position).getCustomerID()));
            } else if (searchType == TYPE_GUIDE) {
                ((GuideViewHolder) holder).a.setText(guideList.get(position).getMobile());
                ((GuideViewHolder) holder).b.setText(guideList.get(position).getOrgName());
                ((GuideViewHolder) holder).c.setText("可用：" + guideList.get(position).getRemainIntegral());
                ((GuideViewHolder) holder).d.setText("总共：" + guideList.get(position).getTotalIntegral());
                ((GuideViewHolder) holder).e.setText(guideList.get(position).getUserName());
                ((GuideViewHolder) holder).f.setImageResource(getHeadIcon(guideList.get(position).getUserID()));
            } else {
                ((OrgViewHolder) holder).b.setText("可用：" + orgList.get(position).getRemainIntegral());
                ((OrgViewHolder) holder).c.setText("总共：" + orgList.get(position).getTotalIntegral());
                ((OrgViewHolder) holder).d.setText(orgList.get(position).getOrgName());
                ((OrgViewHolder) holder).e.setText("机构代码：" + orgList.get(position).getOrgCode());
                ((OrgViewHolder) holder).a.setText(orgList.get(position).getAddress());
                // Loads the store image with Glide's full disk caching, centre-cropped and
                // transformed by GlideRoundTransform with 4. Placeholder and error each call
                // getRandomOrgIcon separately, so for the same row they can show different icons.
                Glide.with(getApplicationContext())
                        .load(orgList.get(position).getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(getRandomOrgIcon())
                        .error(getRandomOrgIcon())
                        .centerCrop()
                        .transform(new GlideRoundTransform(getContext(), 4))
                        .into(((OrgViewHolder) holder).f);
            }
        }


        @Override
        public int getItemCount() {
            // The count follows searchType. Any value other than 0 or 1 counts the store list, so
            // while searchType is still -1 the count is that of the empty store list, which is 0.
            return searchType == TYPE_CUSTOMER ? vipList.size() : searchType == TYPE_GUIDE ? guideList.size() : orgList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one view type, the current searchType.
            return searchType;
        }

        class OrgViewHolder extends RecyclerView.ViewHolder {

            TextView a;
            TextView b;
            TextView c;
            TextView d;
            TextView e;
            ImageView f;

            public OrgViewHolder(View itemView) {
                super(itemView);
                a = ((TextView) itemView.findViewById(R.id.tv_address));
                b = ((TextView) itemView.findViewById(R.id.tv_available_integral));
                c = ((TextView) itemView.findViewById(R.id.tv_total_integral));
                d = ((TextView) itemView.findViewById(R.id.tv_org_name));
                e = ((TextView) itemView.findViewById(R.id.tv_org_code));
                f = ((ImageView) itemView.findViewById(R.id.iv_org));
            }
        }

        class GuideViewHolder extends RecyclerView.ViewHolder {
            TextView a;
            TextView b;
            TextView c;
            TextView d;
            TextView e;
            ImageView f;

            public GuideViewHolder(View itemView) {
                super(itemView);
                a = ((TextView) itemView.findViewById(R.id.tv_mobliephone));
                b = ((TextView) itemView.findViewById(R.id.tv_address));
                c = ((TextView) itemView.findViewById(R.id.tv_integral_avaliable));
                d = ((TextView) itemView.findViewById(R.id.tv_integral_total));
                f = ((ImageView) itemView.findViewById(R.id.iv_vip_head));
                e = ((TextView) itemView.findViewById(R.id.tv_guide_name));
            }
        }

        /**
         * Looks up the same tv_mobliephone, tv_address, tv_integral_total, tv_integral_avaliable
         * and iv_vip_head ids as GuideViewHolder, but inside the member layout.
         */
        class CustomerViewHolder extends RecyclerView.ViewHolder {
            TextView a;
            TextView b;
            TextView c;
            TextView d;
            ImageView e;

            public CustomerViewHolder(View itemView) {
                super(itemView);
                a = ((TextView) itemView.findViewById(R.id.tv_mobliephone));
                b = ((TextView) itemView.findViewById(R.id.tv_address));
                d = ((TextView) itemView.findViewById(R.id.tv_integral_total));
                c = ((TextView) itemView.findViewById(R.id.tv_integral_avaliable));
                e = ((ImageView) itemView.findViewById(R.id.iv_vip_head));
            }
        }
    }

    /**
     * Picks one of six head icons from the seed's hash, so the same ID always gets the same icon.
     * A negative hash gives a negative remainder (-7 % 6 is -1), which no case matches, so those
     * seeds keep the default icon_head1.
     */
    int getHeadIcon(String seed) {
        int rt = R.mipmap.icon_head1;
        switch (seed.hashCode() % 6) {
            case 0:
                rt = R.mipmap.icon_head1;
                break;
            case 1:
                rt = R.mipmap.icon_head2;
                break;
            case 2:
                rt = R.mipmap.icon_head3;
                break;
            case 3:
                rt = R.mipmap.icon_head4;
                break;
            case 4:
                rt = R.mipmap.icon_head5;
                break;
            case 5:
                rt = R.mipmap.icon_head6;
                break;
        }
        return rt;
    }
    /**
     * Math.random() * 10 truncates to 0 through 9, and % 3 maps 0, 3, 6, 9 to 0; 1, 4, 7 to 1; and
     * 2, 5, 8 to 2. The first icon is therefore chosen 4 times in 10 and the other two 3 times
     * each, and the pick is new on every call rather than tied to a store.
     */
    int getRandomOrgIcon() {
        int rt = R.mipmap.icon_org_integral1;
        switch ((int) (Math.random() * 10) % 3) {
            case 0:
                rt = R.mipmap.icon_org_integral1;
                break;
            case 1:
                rt = R.mipmap.icon_org_integral2;
                break;
            case 2:
                rt = R.mipmap.icon_org_integral3;
                break;
        }
        return rt;
    }


}
