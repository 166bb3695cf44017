/*
 * Shows a paged, pull-to-refresh list of members for one organization, under a header that names
 * the organization, shows a member count and opens search or child organizations. The organization
 * comes from an "org_child" extra when one is given, otherwise from stored preferences.
 * Pull-to-refresh and the automatic refresh at start load page 1, and scrolling to the end loads
 * mNextPage. Both go through loadVipList, whose callbacks write into the shared mVipList that the
 * adapter reads. A RESULT_OK return from the registration or member detail screens starts a fresh
 * page 1 load when the network is available.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.vip.GetVipListRequest;
import com.cymetix.supercode.request.result.model.OrgChild;
import com.cymetix.supercode.request.result.model.Vip;
import com.cymetix.supercode.request.result.vip.GetVipListRespons;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员列表的Activity
 *
 */
public class VipListActivity extends StateViewActivity {

    private static final String TAG = VipListActivity.class.getSimpleName();

    /**
     * Request codes for startActivityForResult, checked in onActivityResult. REQUEST_VIP_EDIT is
     * used both when opening a member's details and when registering a new member.
     */
    public static final int REQUEST_ORG_CHILD = 1;
    public static final int REQUEST_VIP_EDIT = 2;
    /**
     * Int extra read in onCreate; when it is absent it defaults to -1, and only that value lets a
     * successful load show the add buttons. openChildOrgList passes 0 under this key to the child
     * organization screen.
     */
    public static final String EXTRA_FIRST_IN = "first_in";
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;
    @Bind(R.id.ll_vip_list_all)
    LinearLayout mLlVipListAll;
    @Bind(R.id.ll_vip_list_null)
    LinearLayout mLlVipListNull;
    @Bind(R.id.btn_add_vip)
    Button mBtnAddVip;
    @Bind(R.id.btn_add_vip_null)
    Button mBtnAddVipNull;
    /**
     * The adapter is built over the mVipList instance itself, so new rows reach it only when that
     * list is changed in place with clear and addAll.
     */
    private CommonAdapter mAdapter;
    private View mHeaderView;
    private List<Vip> mVipList;
    /**
     * Page number the next load-more request asks for. It is set to currentPage + 1 after each
     * successful load, so it becomes 2 once page 1 arrives.
     */
    private int mNextPage = 1;
    private String mKeyWord = "";
    private int mFirstIn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_list);
        setContentViewId(R.id.stateView);
        // Binding must come before initHeader, which reads the bound buttons and adds the header
        // to mRvList.
        ButterKnife.bind(this);
        mFirstIn = getIntent().getIntExtra(EXTRA_FIRST_IN, -1);
        // initStateView runs after initHeader and overwrites the button visibility that initHeader
        // set from the org extra, so the CustomerAdd permission decides the final state.
        initHeader();
        initStateView();
        // Created before initList because the adapter keeps this exact list instance.
        mVipList = new ArrayList<>();
        initList();
    }

    private void initStateView() {
        if(FunctionTools.getInstance().hasPower("CustomerAdd")){
            mBtnAddVip.setVisibility(View.VISIBLE);
            mBtnAddVipNull.setVisibility(View.VISIBLE);
        }else{
            mBtnAddVip.setVisibility(View.GONE);
            mBtnAddVipNull.setVisibility(View.GONE);
        }
    }

    private void initList() {
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);

        mAdapter = new CommonAdapter<Vip>(this, R.layout.listitem_vip, mVipList) {
            @Override
            protected void convert(ViewHolder holder, Vip vip, final int position) {
                // The disabled label follows the member's status, and the head image uses the
                // member's image resource.
                holder.setVisible(R.id.tv_disable, vip.getVstatus());                holder.setImageResource(R.id.iv_vip_head, vip.getImgId());
                holder.setText(R.id.tv_org_name, vip.getOrgName());
                holder.setText(R.id.tv_login_name, vip.getLoginName());
                // Only position 1 hides the top divider. The else branch is needed because
                // ViewHolders are recycled, and a reused holder would otherwise keep the hidden
                // line.
                if(position == 1){
                    holder.setVisible(R.id.v_line_top, false);
                }else{
                    holder.setVisible(R.id.v_line_top, true);
                }
            }
        };

        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(getContext(), VipDataActivity.class);
                // Passes the Vip at the clicked position to the detail screen; a RESULT_OK return
                // under REQUEST_VIP_EDIT reloads the list.
                intent.putExtra("vip", mVipList.get(position));
                startActivityForResult(intent, REQUEST_VIP_EDIT);
            }
        });

        mRvList.setAdapter(mAdapter);
        initRefresh();
    }


    private void initHeader() {

        mHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_vip_list_header, null);
        LinearLayout llOrgSearch = (LinearLayout) mHeaderView.findViewById(R.id.ll_org_search);
        LinearLayout llOrgChild = (LinearLayout) mHeaderView.findViewById(R.id.ll_org_child);
        mTvCurrentOrg = (TextView) mHeaderView.findViewById(R.id.tv_current_org);
        mTvHasChilds = (TextView) mHeaderView.findViewById(R.id.tv_has_childs);
        mTvOrgTitle = (TextView) mHeaderView.findViewById(R.id.tv_org_title);

        // With an org_child extra, the screen shows that organization, retitles itself and hides
        // the add buttons. Without it, the organization id and name come from the "OrgID" and
        // "OrgName" preferences.
        OrgChild orgChild = (OrgChild) getIntent().getSerializableExtra("org_child");
        if(orgChild != null){
            String orgName = orgChild.getOrgName();
            setTitle(orgName+"会员列表");

            mBtnAddVip.setVisibility(View.GONE);
            mBtnAddVipNull.setVisibility(View.GONE);

            mOrgId = orgChild.getOrgID();
            mOrgName = orgChild.getOrgName();
        }else {
            mBtnAddVip.setVisibility(View.VISIBLE);
            mBtnAddVipNull.setVisibility(View.VISIBLE);

            mOrgId = PreferencesUtils.getString(getContext(), "OrgID");
            mOrgName = PreferencesUtils.getString(getContext(), "OrgName");
        }
        mTvCurrentOrg.setText(mOrgName);
        mTvOrgTitle.setText(mOrgName+"所有会员");



        llOrgSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, including ACTION_DOWN, so the later events
                // of the gesture still arrive and ACTION_UP starts the search screen once per tap.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    startActivity(new Intent(getContext(), VipListSearchActivity.class));
                }
                return true;
            }
        });

        llOrgChild.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    openChildOrgList();
                }
                return true;
            }
        });


        // The header is added to the list view, so it scrolls together with the rows.
        mRvList.addHeaderView(mHeaderView);
    }

    TextView mTvCurrentOrg;
    TextView mTvHasChilds;
    TextView mTvOrgTitle;
    private String mOrgId;
    private String mOrgName;

    private void openChildOrgList() {
        // Sends the current organization id. The screen is started with startActivity, so closing
        // it does not reach onActivityResult.
        Intent intent = new Intent(getContext(), ChildOrgListActivity.class);
        intent.putExtra("org_id", mOrgId);
        intent.putExtra(EXTRA_FIRST_IN, 0);
        intent.putExtra("type_child", 1);
        startActivity(intent);
    }

    private void initRefresh() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // Load-more requests mNextPage, which the last successful load advanced.
                loadVipList(mNextPage, mKeyWord);
            }
        });
        //下拉刷新
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh always restarts from page 1, and a successful page 1 load clears
                // the list first.
                loadVipList(1, mKeyWord);
            }
        });
        //自动刷新
        mPtrRvLayout.autoRefresh();
    }

    /**
     * 请求会员信息列表
     * @param currentPage
     */
    private void loadVipList(final int currentPage, String keyWord) {

        // The callbacks close over currentPage, so each request knows when it finishes whether it
        // was a refresh or a load-more.
        GetVipListRequest<GetVipListRespons> request = new GetVipListRequest() {

            @Override
            public void onStart() {
                super.onStart();
                //这里在此进行判断，当页面为空的时候，才能显示状态页
                if(ListUtils.isEmpty(mVipList)){
                    // The full-screen loading state appears only while the list is empty, so
                    // refreshing a filled list keeps its rows on screen.
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the indicator that matches the request type: page 1 comes from
                // pull-to-refresh or autoRefresh, and later pages come from load-more. The adapter
                // is notified after both success and failure.
                if(currentPage == 1) {
                    mPtrRvLayout.refreshComplete();
                }else{
                    mRvList.onLoadMoreComplete();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogicSuccess(BaseApiResponse data) {
                handleListSuccess((GetVipListRespons) data);
            }

            @Override
            public void onLogicFailure(BaseApiResponse data) {
                handleListFailure((GetVipListRespons) data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // Error states appear only when the list is empty, so a failed load leaves rows
                // that are already shown in place. Each error view retries through
                // refreshIfOnline.
                if(ListUtils.isEmpty(mVipList)) {
                    switch (errorCode) {
                        case 500:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshIfOnline();
                                }
                            });
                            break;
                        case 1003:
                            showErrorWithAction("网络未连接", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshIfOnline();
                                }
                            });
                            break;
                        case 1004:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshIfOnline();
                                }
                            });
                            break;
                        default:
                            // errorCode + errorMsg joins the int and the text with no separator;
                            // for example, 404 and "Not Found" give "404Not Found".
                            showErrorWithAction(errorCode + errorMsg, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    refreshIfOnline();
                                }
                            });
                            break;
                    }
                }
            }


            public void handleListSuccess(GetVipListRespons data){
                super.onLogicSuccess(data);
                showNetworkError();

                List<Vip> vipList = data.getData().getRows();
                //会员个数
                mTvHasChilds = (TextView) mHeaderView.findViewById(R.id.tv_has_childs);
                // The total from the response is shown in the header exactly as returned.
                String root = data.getData().getTotal();
                mTvHasChilds.setText(root);
                // A null or empty page is replaced by an empty list, so the addAll and size calls
                // below still work.
                if(ListUtils.isEmpty(vipList)){
                    vipList = new ArrayList<>();
                }

                // Only page 1 clears the list, so a refresh replaces the rows while later pages
                // append to them.
                if (currentPage == 1) {
                    mVipList.clear();
                }
                mNextPage = currentPage + 1;
                mVipList.addAll(vipList);

                // A page with fewer than 20 rows is treated as the last page; 20 matches
                // setPageSize(20). For example, 45 members load as pages of 20, 20 and 5, and the
                // third page turns load-more off.
                if (vipList.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }

                // The empty layout is chosen from the whole accumulated list, not from this page
                // alone.
                if(ListUtils.isEmpty(mVipList)){
                    mLlVipListAll.setVisibility(View.GONE);
                    mLlVipListNull.setVisibility(View.VISIBLE);
                }else{
                    mLlVipListAll.setVisibility(View.VISIBLE);
                    mLlVipListNull.setVisibility(View.GONE);
                }

                // Without CustomerAdd nothing changes here, so the buttons keep the hidden state
                // initStateView set. With it, only a screen opened without EXTRA_FIRST_IN (value
                // -1) shows the add buttons.
                if (FunctionTools.getInstance().hasPower("CustomerAdd")) {
                    if(mFirstIn == -1) {
                        mBtnAddVipNull.setVisibility(View.VISIBLE);
                        mBtnAddVip.setVisibility(View.VISIBLE);
                    }else{
                        mBtnAddVipNull.setVisibility(View.GONE);
                        mBtnAddVip.setVisibility(View.GONE);
                    }
                }
            }

            public void handleListFailure(GetVipListRespons data){
                super.onLogicFailure(data);
                // Shows the response's error text as a toast and leaves the list and state view as
                // they were.
                ToastUtils.show(getContext(), data.getError());
            }
        };
        GetVipListRequest.Param param = new GetVipListRequest.Param();
        param.setKeyWord(keyWord);
        param.setOrderType(0);
        param.setOrgID(mOrgId);
        // This page size must stay in step with the 20 checked in handleListSuccess.
        param.setPageSize(20);
        param.setPageNum(currentPage);

        request.setParam(param);
        request.get();
    }

    @OnClick(R.id.btn_add_vip)
    public void addVip(View v){
        // Registration uses REQUEST_VIP_EDIT, so a RESULT_OK return refreshes the list.
        startActivityForResult(new Intent(this, VipRegisterActivity.class), REQUEST_VIP_EDIT);
    }

    @OnClick(R.id.btn_add_vip_null)
    public void addVipNull(View v){
        startActivityForResult(new Intent(this, VipRegisterActivity.class), REQUEST_VIP_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_ORG_CHILD){
                if(data != null){
                    OrgChild orgChild = (OrgChild) data.getSerializableExtra("org_child");
                    // Switches the query to the returned organization, fills the header from its
                    // name and customer number, then loads page 1 directly rather than through
                    // pull-to-refresh.
                    mOrgId = orgChild.getOrgID();
                    mTvCurrentOrg.setText(orgChild.getOrgName());
                    mTvHasChilds.setText(String.valueOf(orgChild.getCustomerNumber()));
                    mTvOrgTitle.setText(orgChild.getOrgName()+"所有会员");

                    loadVipList(1, mKeyWord);
                }
            }else if(requestCode == REQUEST_VIP_EDIT){
                refreshIfOnline();
            }
        }
    }

    /**
     * Does nothing without a network connection. Otherwise autoRefresh triggers onRefreshBegin,
     * which loads page 1.
     */
    private void refreshIfOnline() {
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (mPtrRvLayout != null) {
                mPtrRvLayout.autoRefresh();
            }
        }
    }
}
