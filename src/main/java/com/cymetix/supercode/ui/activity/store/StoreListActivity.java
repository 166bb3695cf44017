/*
 * Shows a paged, pull-to-refresh list of the stores under one organization. That organization is
 * either a child organization passed in the launching intent or the one saved in preferences.
 * onCreate builds the list header, decides whether the add buttons show, then wires the list; the
 * list's automatic refresh sends the first request. loadStores is the single path for both refresh
 * (page 1) and load-more (pageNum), and its callbacks change the shared orgs, pageNum and header
 * views. Returning with RESULT_OK from store details or the add button's screen triggers another
 * refresh.
 */
package com.cymetix.supercode.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.constants.Types;
import com.cymetix.supercode.request.impl.org.GetOrgListRequest;
import com.cymetix.supercode.request.result.model.Org;
import com.cymetix.supercode.request.result.model.OrgChild;
import com.cymetix.supercode.request.result.org.GetOrgListRespons;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.activity.vip.ChildOrgListActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the orgs list that the adapter and the request callbacks share, plus paging state that
 * only the request callbacks advance.
 */
public class StoreListActivity extends StateViewActivity {
    /**
     * Request code whose result carries a selected OrgChild under "org_child"; onActivityResult
     * then switches orgId, rewrites the header and reloads page 1.
     */
    private static final int REQUEST_SELECT_ORG = 0x1;
    private static final int REQUEST_REFRESH = 0x2;
    /**
     * Extra set to true when this screen opens the child organization list.
     */
    public static final String FORM_STORE = "form_store";
    public static final String FIRST_IN ="first_in";
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;
    @Bind(R.id.stateView)
    StateView mStateView;
    @Bind(R.id.btn_add_store)
    Button mBtnAddStore;
    @Bind(R.id.btn_add_store_null)
    Button mBtnAddStoreNull;
    @Bind(R.id.ll_vip_list_all)
    LinearLayout mLlVipListAll;
    @Bind(R.id.ll_vip_list_null)
    LinearLayout mLlVipListNull;

    TextView tvCurrentOrg;
    TextView tvHasChilds;
    TextView tvOrgTitle;

    private View headerView;
    /**
     * Next page for load-more; handleSuccess sets it to page + 1, so after a successful page 1 it
     * is 2.
     */
    private int pageNum = 1;
    /**
     * Passed by reference to the adapter, so clearing or appending here changes what the list
     * shows once onFinish calls notifyDataSetChanged.
     */
    private List<Org> orgs;
    private CommonAdapter adapter;
    /**
     * Organization whose stores are requested; it comes from the intent's child org, from
     * preferences, or from a selection in onActivityResult.
     */
    private String orgId;
    /**
     * Sent as the request keyword; nothing in this class changes it from empty.
     */
    private String keyWord = "";
    private String orgName;
    private int firstIn;         // -1 when the extra is absent
    private Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        ButterKnife.bind(this);
        setStateView(mStateView);
        firstIn = getIntent().getIntExtra(FIRST_IN,-1);
        appContext = getApplicationContext();
        orgs = new ArrayList<>();

        // Order matters: initHeaderView sets button visibility from the child org, then
        // initStateView overrides it by permission and firstIn. initList runs last because its
        // autoRefresh calls loadStores, which reads orgId and headerView.
        initHeaderView();
        initStateView();
        initList();

    }

    private void initStateView() {

        // Add buttons show only when the user has the "ShopAdd" power and the FIRST_IN extra was
        // absent.
        if (FunctionTools.getInstance().hasPower("ShopAdd") && firstIn == -1) {
            mBtnAddStore.setVisibility(View.VISIBLE);
            mBtnAddStoreNull.setVisibility(View.VISIBLE);
        }else {
            mBtnAddStore.setVisibility(View.GONE);
            mBtnAddStoreNull.setVisibility(View.GONE);
        }
    }

    private void initHeaderView() {
        // Inflated without a parent and attached to the list as its header at the end of this
        // method.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_store_list_header,null);
        LinearLayout llOrgSearch = (LinearLayout) headerView.findViewById(R.id.ll_org_search);
        LinearLayout llOrgChild = (LinearLayout) headerView.findViewById(R.id.ll_org_child);
        tvCurrentOrg = (TextView) headerView.findViewById(R.id.tv_current_org);
        tvHasChilds = (TextView) headerView.findViewById(R.id.tv_has_childs);
        tvOrgTitle = (TextView) headerView.findViewById(R.id.tv_org_title);

        // With a child org the title uses its name, the add buttons hide and its ID is queried;
        // otherwise the "OrgID" and "OrgName" preferences are used.
        OrgChild childOrg = (OrgChild) getIntent().getSerializableExtra("org_child");
        if (childOrg != null) {
            setTitle(childOrg.getOrgName() + "门店列表");
            mBtnAddStore.setVisibility(View.GONE);
            mBtnAddStoreNull.setVisibility(View.GONE);
            orgId = childOrg.getOrgID();
            orgName = childOrg.getOrgName();
        }else {
            mBtnAddStore.setVisibility(View.VISIBLE);
            mBtnAddStoreNull.setVisibility(View.VISIBLE);
            orgId = PreferencesUtils.getString(getContext(),"OrgID");
            orgName = PreferencesUtils.getString(getContext(),"OrgName");
        }

        tvCurrentOrg.setText(orgName);
        tvOrgTitle.setText(orgName+"所有门店");

        // Acts only on ACTION_UP and returns true for every event, so the whole gesture stays with
        // this view and each tap opens the search screen once.
        llOrgSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startActivity(new Intent(getContext(), StoreListSearchActivity.class));
                }
                return true;
            }
        });


        // Same touch pattern as the search row, opening the child organization list instead.
        llOrgChild.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openChildOrgList();
                }
                return true;
            }
        });
        mRvList.addHeaderView(headerView);
    }

    /**
     * Uses plain startActivity, so no result comes back to onActivityResult from this screen.
     */
    private void openChildOrgList() {
        Intent intent = new Intent(getContext(), ChildOrgListActivity.class);
        intent.putExtra(FORM_STORE,true);
        intent.putExtra("org_id",orgId);
        intent.putExtra(FIRST_IN,0);
        intent.putExtra("type_child",3);
        startActivity(intent);

    }

    private void initList() {
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(linearLayoutManager);
        adapter = new CommonAdapter<Org>(StoreListActivity.this, R.layout.listitem_stores_manager, orgs) {
            @Override
            public void convert(ViewHolder holder, Org org) {
                // Keeps this row's holder out of RecyclerView reuse, so a fresh holder is bound
                // rather than a recycled one.
                holder.setIsRecyclable(false);
                holder.setVisible(R.id.tv_disable,org.getVstatus());
                holder.setText(R.id.tv_org_name, org.getOrgName());
                holder.setText(R.id.tv_org_code,"机构代码："+org.getOrgCode());
                // Parts are joined without separators, so "Province", "City", "District", "No. 5"
                // becomes "ProvinceCityDistrictNo. 5".
                holder.setText(R.id.tv_address, org.getProvince()+org.getCity()+org.getDistrict()+org.getAddress());
                ImageView imageView = holder.getView(R.id.iv_org_head);
                // placeRes serves as both placeholder and error image, so the same icon shows
                // while loading and when loading fails.
                int placeRes = CheckValueTools.getOrgIntegralIconRes(org.getOrgID());
                if (ListUtils.isEmpty(org.getImgs())) {
                    Glide.with(getContext()).load("")
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(placeRes).error(placeRes)
                            .centerCrop()
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .into(imageView);
                }else {
                    // Same rounded, center-cropped styling as the empty branch; only the source
                    // differs, here the first entry of imgs.
                    Glide.with(getContext()).load((String) org.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(placeRes).error(placeRes)
                            .centerCrop()
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .into(imageView);
                }
            }
        };
        mRvList.setAdapter(adapter);

        // Opens the tapped store's details with REQUEST_REFRESH, so an OK result reloads the list.
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(appContext, StoreDetailsActivity.class);
                intent.putExtra("Org", orgs.get(position));
                startActivityForResult(intent, REQUEST_REFRESH);
            }
        });

        bindRefreshAndLoadMore();
    }

    private void bindRefreshAndLoadMore() {
        // Load-more asks for pageNum, which handleSuccess advances after each good page.
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadStores(pageNum,keyWord );
            }
        });

        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        // Pull-to-refresh always requests page 1, whose success clears orgs before appending.
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadStores(1,keyWord );
            }
        });
        // The first data load comes from this automatic refresh; onCreate makes no separate
        // request.
        mPtrRvLayout.autoRefresh();
    }


    private void loadStores(final int page, final String keyWord) {

        // The anonymous request captures page, which decides whether results replace or extend
        // orgs and which indicator onFinish stops.
        GetOrgListRequest<GetOrgListRespons> request = new GetOrgListRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse respons) {
                handleFailure((GetOrgListRespons) respons);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse respons) {
                handleSuccess((GetOrgListRespons) respons);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading state shows only for an empty list, so refreshing keeps existing
                // rows visible.
                if (ListUtils.isEmpty(orgs)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // page 1 ends the pull header and later pages end the load-more footer; the
                // adapter is notified after success or failure alike.
                if (page == 1) {
                    mPtrRvLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }

            public void handleSuccess(GetOrgListRespons respons) {
                super.onLogicSuccess(respons);
                showNetworkError();
                List<Org> entityList = respons.getData().getRows();
                tvHasChilds = (TextView) headerView.findViewById(R.id.tv_has_childs);
                // The total arrives as a string and is shown as-is in tv_has_childs.
                String total = respons.getData().getTotal();
                tvHasChilds.setText(total);
                if (page == 1) {
                    orgs.clear();
                }
                // Example: a successful page 1 sets pageNum to 2, so the next load-more asks for
                // page 2.
                pageNum = page + 1;
                orgs.addAll(entityList);
                // 20 matches the page size sent below: a full page of 20 keeps load-more on, while
                // 7 rows means the last page and turns it off.
                if (entityList.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                // The empty layout shows when orgs is still empty after this page was added, such
                // as when page 1 returns no rows.
                if (ListUtils.isEmpty(orgs)) {
                    mLlVipListAll.setVisibility(View.GONE);
                    mLlVipListNull.setVisibility(View.VISIBLE);
                }else {
                    mLlVipListAll.setVisibility(View.VISIBLE);
                    mLlVipListNull.setVisibility(View.GONE);
                }

                // Without "ShopAdd" the buttons keep whatever visibility they already had.
                if (FunctionTools.getInstance().hasPower("ShopAdd")) {
                if(firstIn == -1) {
                        mBtnAddStoreNull.setVisibility(View.VISIBLE);
                        mBtnAddStore.setVisibility(View.VISIBLE);
                    }else {
                        mBtnAddStoreNull.setVisibility(View.GONE);
                        mBtnAddStore.setVisibility(View.GONE);
                    }
                }
            }

            // A logic failure changes only the empty-state text; orgs stays as it was.
            public void handleFailure(GetOrgListRespons respons) {
                super.onLogicFailure(respons);
                setEmptyText("暂无数据");
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Maps transport codes to messages; any other code shows the code joined to msg,
                // so 404 with "Not Found" shows "404Not Found".
                switch (code) {
                    case 1003:
                        showErrorText("网络未连接");
                        break;
                    case 500:
                        showErrorText("服务器异常");
                        break;
                    case 1004:
                        showErrorText("服务器异常");
                        break;
                    default:
                        showErrorText(code + msg);
                        break;
                }
            }
        };

        // Page size 20 must stay equal to the threshold in handleSuccess, or load-more would stop
        // early or run past the end.
        GetOrgListRequest.GetOrgListParam param = new GetOrgListRequest.GetOrgListParam();
        param.setOrgID(orgId);
        param.setKeyWord(keyWord);
        param.setOrderType(0);
        param.setOrgType(Types.combine(4+"",10+""));
        param.setPageSize(20);
        param.setPageNum(page);
        request.setParam(param);
        request.get();
    }

    @OnClick(R.id.btn_add_store)
    public void addStore(View v) {
        // Started for a result with REQUEST_REFRESH, so saving a store and returning OK reloads
        // the list; addStoreNull below uses plain startActivity and gets no refresh.
        startActivityForResult(new Intent(StoreListActivity.this,StoreAddActivity.class),REQUEST_REFRESH);
    }

    @OnClick(R.id.btn_add_store_null)
    public void addStoreNull(View v) {
        startActivity(new Intent(StoreListActivity.this,StoreAddActivity.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled screens leave the list unchanged.
        if (RESULT_OK == resultCode) {
            if (REQUEST_SELECT_ORG == requestCode) {
                if (data != null) {
                    OrgChild selectOrg = (OrgChild) data.getSerializableExtra("org_child");
                    // Switches to the chosen organization and reloads page 1 directly, without
                    // going through the pull header.
                    orgId = selectOrg.getOrgID();
                    tvCurrentOrg.setText(selectOrg.getOrgName());
                    tvHasChilds.setText(String.valueOf(selectOrg.getOrgNumber()));
                    tvOrgTitle.setText(selectOrg.getOrgName() + "所有门店");
                    loadStores(1, keyWord);
                }
            }else if (REQUEST_REFRESH == requestCode){
                autoRefresh();
            }
        }
    }
    private void autoRefresh(){

        // The guard only starts a refresh when the refresh layout is bound; otherwise nothing
        // happens.
        if (mPtrRvLayout != null) {
            mPtrRvLayout.autoRefresh();
        }
    }

}
