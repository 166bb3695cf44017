/*
 * Drives the home work tab: it shows the signed-in user's details, three grids of function
 * shortcuts and a stats pager, all chosen by permission codes, plus a list read from the local
 * database. It also runs a full server sync. On first view creation, loadAll confirms the login
 * token and then calls refreshWorkViews. That method either rebuilds the bottom list from local
 * data or, when isSyncing is set, goes through checkBatchSyncPermission and resetSyncState into
 * syncAllPages. Each sync chain collects its pages in memory, saves them on a worker thread and
 * reports to SaveHandle. SaveHandle tallies the thirteen reporting chains in saveResults, advances
 * the progress dialog and refreshes the list once every slot is filled.
 */
package com.cymetix.supercode.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetix.Basic.Product.ProductEntity;
import com.cymetix.EditMode;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.MainPagerAdapter;
import com.cymetix.supercode.bean.Work;
import com.cymetix.supercode.env.Contacts;
import com.cymetix.supercode.litepal.dao.BaseTools;
import com.cymetix.supercode.litepal.dao.BatchDao;
import com.cymetix.supercode.litepal.dao.CameraDeviceDao;
import com.cymetix.supercode.litepal.dao.ConfigDateTimeDao;
import com.cymetix.supercode.litepal.dao.ConfigImageDao;
import com.cymetix.supercode.litepal.dao.ConfigOptionDao;
import com.cymetix.supercode.litepal.dao.ConfigTextDao;
import com.cymetix.supercode.litepal.dao.GenerateBatchDao;
import com.cymetix.supercode.litepal.dao.IBaseDao;
import com.cymetix.supercode.litepal.dao.InputsDao;
import com.cymetix.supercode.litepal.dao.NodeExtDao;
import com.cymetix.supercode.litepal.dao.OrgDao;
import com.cymetix.supercode.litepal.dao.PlotDao;
import com.cymetix.supercode.litepal.dao.ProductDao;
import com.cymetix.supercode.litepal.dao.TraceNodeConfigDao;
import com.cymetix.supercode.litepal.dao.TraceNodeDao;
import com.cymetix.supercode.litepal.dao.UpdateTimeDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.dao.UsersDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.litepal.entity.CameraDevice;
import com.cymetix.supercode.litepal.entity.GenerateBatch;
import com.cymetix.supercode.litepal.entity.Inputs;
import com.cymetix.supercode.litepal.entity.Org;
import com.cymetix.supercode.litepal.entity.Plot;
import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.litepal.entity.Users;
import com.cymetix.supercode.litepal.entity.node.ConfigDatetime;
import com.cymetix.supercode.litepal.entity.node.ConfigImage;
import com.cymetix.supercode.litepal.entity.node.ConfigOption;
import com.cymetix.supercode.litepal.entity.node.ConfigText;
import com.cymetix.supercode.litepal.entity.node.NodeExt;
import com.cymetix.supercode.litepal.entity.node.TraceNode;
import com.cymetix.supercode.litepal.entity.node.TraceNodeConfig;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetBatchBillCountResponse;
import com.cymetix.supercode.net.response.GetBatchListByCorpIDResponse;
import com.cymetix.supercode.net.response.GetBatchResponse;
import com.cymetix.supercode.net.response.GetCameraDeviceResponse;
import com.cymetix.supercode.net.response.GetConfigDatetimeResponse;
import com.cymetix.supercode.net.response.GetConfigImageResponse;
import com.cymetix.supercode.net.response.GetConfigOptionResponse;
import com.cymetix.supercode.net.response.GetConfigTextResponse;
import com.cymetix.supercode.net.response.GetDeleteRecordResponse;
import com.cymetix.supercode.net.response.GetInputResponse;
import com.cymetix.supercode.net.response.GetOrgResponse;
import com.cymetix.supercode.net.response.GetPlotResponse;
import com.cymetix.supercode.net.response.GetProductResponse;
import com.cymetix.supercode.net.response.GetSysUserResponse;
import com.cymetix.supercode.net.response.GetTraceNodeConfigResponse;
import com.cymetix.supercode.net.response.SystemTimeResponse;
import com.cymetix.supercode.net.response.TokenLoginResponse;
import com.cymetix.supercode.request.result.model.DeleteRecord;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.tools.WorkUITools;
import com.cymetix.supercode.tools.function.FunctionArrays;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.tools.recyclerview.FullyLinearLayoutManager;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.activity.CustomActivity;
import com.cymetix.supercode.ui.activity.LoginActivity;
import com.cymetix.supercode.ui.activity.MainActivity;
import com.cymetix.supercode.ui.activity.MainOffActivity;
import com.cymetix.supercode.ui.activity.batch.NodeConfigDetailsActivity;
import com.cymetix.supercode.ui.activity.trace.node.TraceNodesActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.LineGridView;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.litepal.crud.DataSupport;

/**
 * Builds on StateViewFragment, which provides the showContent, showLoadingText,
 * showErrorWithAction and setupRecyclerNoLoadMore calls used here; this class overrides its
 * updateProgress, dismissDialog and showProgressDialog hooks to drive the sync dialog.
 */
public class WorkFragment extends StateViewFragment {

    @Bind(R.id.tv_username)
    TextView mTvUsername;
    @Bind(R.id.tv_role)
    TextView mTvRole;
    @Bind(R.id.tv_org)
    TextView mTvOrg;
    @Bind(R.id.ll_syn)
    LinearLayout llSyn;
    @Bind(R.id.stateview_textView)
    TextView mStateviewTextView;
    @Bind(R.id.iv_saoyisao)
    ImageView ivSaoyisao;
    @Bind(R.id.vp_work_top)
    ViewPager mVpWorkTop;
    @Bind(R.id.ll_point)
    LinearLayout mLlPoint;
    @Bind(R.id.gv_work_logistics)
    LineGridView mGvWorkLogistics;
    @Bind(R.id.gv_work_market)
    LineGridView mGvWorkMarket;
    @Bind(R.id.gv_work_bottom)
    GridView mGvWorkBottom;
    @Bind(R.id.ll_offmain)
    LinearLayout mLlOffmain;
    @Bind(R.id.ll_work)
    LinearLayout llWork;
    @Bind(R.id.ll_work_empty)
    LinearLayout llWorkEmpty;
    @Bind(R.id.ll_market)
    LinearLayout llMarket;
    @Bind(R.id.ll_logistics)
    LinearLayout llLogistics;
    @Bind(R.id.ll_base)
    LinearLayout llBase;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.ll_product_manager)
    LinearLayout mLlProductManager;
    @Bind(R.id.sv_main)
    ScrollView mSvMain;
    @Bind(R.id.ll_work_top)
    LinearLayout mLlWorkTop;
    @Bind(R.id.tv_bottom)
    TextView tvBottom;
    @Bind(R.id.tv_no_point)
    TextView tvNoPoint;

    /**
     * Kept across view re-creation, so a returning tab reuses the inflated hierarchy and its state
     * instead of inflating again.
     */
    private View rootView;// 缓存Fragment view

    /**
     * Stays null until the bill-count request succeeds in loadBatchBillCount; setupTopPager and
     * updateSectionVisibility both read it.
     */
    private List<Work> workTopList;

    private WorkUITools workUiTools;

    /**
     * These three grid adapters wrap logisticsWorkList, marketWorkList and bottomWorkList
     * directly, so click positions index straight into those same lists.
     */
    private com.zhy.base.adapter.abslistview.CommonAdapter logisticsAdapter;
    private com.zhy.base.adapter.abslistview.CommonAdapter marketAdapter;
    private List<Work> logisticsWorkList;
    private List<Work> marketWorkList;
    private List<Work> bottomWorkList;
    private FunctionTools functionTools;
    private com.zhy.base.adapter.abslistview.CommonAdapter bottomAdapter;
    @Bind(R.id.stateView)
    StateView stateView;

    /**
     * Set in onCreateView so that loadAll and its token login run only for a freshly inflated
     * view, not when the cached view is re-attached.
     */
    private boolean isFirstCreate; // 是否首次创建视图

    private static final String requestWorkTag = "request_work"; // 请求

    /**
     * Each counter is the next server page to request for one entity type. resetSyncState sets
     * them all back to 1, and each success callback that receives rows moves its counter up by
     * one.
     */
    private int productPage = 1;
    private int batchPage = 1;
    private int orgPage = 1;
    private int userPage = 1;
    private int plotPage = 1;
    private int inputsPage = 1;
    private int cameraDevicePage = 1;
    private int traceNodePage = 1;
    private int traceNodeConfigPage = 1;
    private int generateBatchPage = 1;
    private int configDatetimePage = 1;
    private int configImagePage = 1;
    private int configOptionPage = 1;
    private int configTextPage = 1;
    private int deleteRecordPage = 1;
    /**
     * Both are read from preferences in loadUserInfo and are only forwarded to the offline
     * activity by switchToOffline.
     */
    private String userName;
    private String password;
    /**
     * Tells loadAll whether to show the progress dialog or plain loading text, and tells
     * refreshWorkViews whether to start a sync or just rebuild the list; the sync confirm dialog
     * sets it to true.
     */
    private boolean isSyncing = false;
    private Animation syncAnimation;// 同步图标动画
    /**
     * Recomputed from the stored login state on every onCreateView; product rows load remote
     * thumbnails only when it is true and show the default icon otherwise.
     */
    private boolean showImages;

    // 产品管理
    private int productListPage = 1;
    /**
     * Backing list shared with productAdapter. It is changed only inside runOnUiThread blocks,
     * each followed by notifyDataSetChanged.
     */
    private List<Product> productListItems = new ArrayList<>();
    private CommonAdapter productAdapter;
    /**
     * Written on a worker thread by loadProductPage and read afterwards in its UI-thread runnable.
     */
    private List<Product> pageProducts;

    private int nodeConfigPage = 1;
    /**
     * Backing list for nodeConfigAdapter, used when the local database holds exactly one product.
     */
    private List<TraceNodeConfig> nodeConfigListItems = new ArrayList<>();
    private CommonAdapter nodeConfigAdapter;
    private List<TraceNodeConfig> pageNodeConfigs;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a reused view the old parent must be detached first: a View can have only one parent,
        // and handing a still-attached view back to the container makes Android throw
        // IllegalStateException.
        setHasOptionsMenu(true);
        if (rootView != null) {
            isFirstCreate = false;
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_work, container, false);
        }
        // Binding runs on every creation, reused view included, because onDestroyView unbinds and
        // nulls every @Bind field.
        ButterKnife.bind(this, rootView);
        setStateView(stateView);

        if (isFirstCreate) {
            // The sync button stays disabled until refreshWorkViews or stopSyncAnimation enables
            // it, so no sync can start before the first login finishes.
            llSyn.setEnabled(false);
            isSyncing = false;
            loadAll();
        }
        showImages = new UserDao().isLoggedIn(getContext());
        // setupSyncAnimation casts the host to MainActivity, so this fragment must be hosted there
        // or a ClassCastException follows.
        setupSyncAnimation();
        return rootView;
    }

    /**
     * Runs after the login check succeeds or is skipped. loadUserInfo must come first: it fills
     * functionTools and the three work lists that the grid setups and the power-code check below
     * read, and running them earlier would pass null lists and hit a null functionTools.
     */
    private void refreshWorkViews() {
        showContent();
        llSyn.setEnabled(true);
        loadUserInfo();
        setupLogisticsGrid();
        setupMarketGrid();
        setupBottomGrid();
        updateSectionVisibility();

        List<String> powerCode = functionTools.loadPowerCodes();
        // This visibility is provisional. checkBatchSyncPermission, refreshMainList and
        // loadNodeConfigPage each set mLlProductManager again afterwards.
        if (powerCode.contains("ProductManage")) {
            mLlProductManager.setVisibility(View.VISIBLE);
        } else {
            mLlProductManager.setVisibility(View.GONE);
        }

        // When the user asked for a sync, the flow continues into the sync chains, and SaveHandle
        // refreshes the list when they finish; otherwise the list is rebuilt right away from local
        // data.
        if (isSyncing) {
            checkBatchSyncPermission();
        } else {
            refreshMainList();
        }
    }

    /**
     * Acts as the gate for a sync: only the ProductBatchList power code lets resetSyncState start
     * the requests. Without it, the spinner stops, the dialog closes and a toast explains that
     * there is nothing to sync.
     */
    private void checkBatchSyncPermission() {
        if (FunctionTools.getInstance().loadPowerCodes().contains("ProductBatchList")) {
            mLlProductManager.setVisibility(View.VISIBLE);
            resetSyncState();
        } else {
            mLlProductManager.setVisibility(View.GONE);
            stopSyncAnimation();
            dismissDialog();
            ToastUtils.show(getContext(), "您没有产品批次的权限，无需同步数据！");
        }
    }

    /**
     * Shows the empty placeholder only when all four work lists are empty, for example when every
     * list is null before the first login. The three section rows are only ever hidden here; this
     * method never makes them visible again.
     */
    private void updateSectionVisibility() {
        if (ListUtils.isEmpty(workTopList) && ListUtils.isEmpty(logisticsWorkList)
                && ListUtils.isEmpty(marketWorkList) && ListUtils.isEmpty(bottomWorkList)) {
            llWorkEmpty.setVisibility(View.VISIBLE);
            llWork.setVisibility(View.GONE);
        } else {
            llWorkEmpty.setVisibility(View.GONE);
            llWork.setVisibility(View.VISIBLE);
        }
        if (ListUtils.isEmpty(bottomWorkList)) {
            llBase.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(logisticsWorkList)) {
            llLogistics.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(marketWorkList)) {
            llMarket.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateProgress(final int progress) {
        if (syncDialog != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    syncDialog.setProgress(progress);
                }
            });
        }
    }

    @Override
    protected void dismissDialog() {
        if (syncDialog != null) {
            syncDialog.dismiss();
        }
    }

    @Override
    protected void showProgressDialog(String tip, int progress) {
        syncDialog = new SynDialogFragment();
        syncDialog.setMessage("正在同步服务器数据...");
        syncDialog.setCancelText("取消");
        syncDialog.setCancelable(false);
        syncDialog.show(getChildFragmentManager(), "同步");
    }

    /**
     * Creates a fresh SaveHandle and UpdateTimeDao on every run; both must exist before any sync
     * callback reads updateTimeDao or a Save task posts to saveHandler. This runs on the main
     * thread, so the handler is bound to the main looper.
     */
    private void loadAll() {
        saveHandler = new SaveHandle();
        updateTimeDao = new UpdateTimeDao();
        if (isSyncing) {
            showProgressDialog("正在同步数据...", 100);
        } else {
            showLoadingText("正在加载...");
        }

        // The launching intent can skip the token round trip: a need_token_login extra equal to 8
        // goes straight to refreshWorkViews, while a missing extra reads as 0 and goes through
        // tokenLogin.
        if (getActivity().getIntent().getIntExtra("need_token_login", 0) == 8) {
            refreshWorkViews();
        } else {
            tokenLogin();
        }
    }

    // 保证用户在线登录
    private void tokenLogin() {
        // Confirms the stored token with the server before any other request; the response body is
        // not read, and success only triggers refreshWorkViews.
        HttpClient.getNetWorkTask().tokenLogin("UserLoginWithToken", AppTools.getClientType(getContext()), AppTools.VERSION, AppTools.getToken(getContext()))
                .enqueue(new MyCallback<BaseResponse<TokenLoginResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                TokenLoginResponse response = (TokenLoginResponse) obj;

                refreshWorkViews();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String code, String msg) {
                // Codes -1 and -2 are both treated as a network failure and get a retry action.
                // Any other error code, server rejections included, is handled as an expired token
                // and sends the user back to login.
                switch (code) {
                    case "-1":
                        showErrorWithAction("网络未连接", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;
                    case "-2":// 没有网络
                        showErrorWithAction("网络未连接", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;
                    default:
                        onTokenExpired();
                }
            }
        });
    }

    /**
     * The retry does nothing while no network is available, so the error view stays until a tap
     * succeeds with a connection.
     */
    private void retryLoad() {
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            loadAll();
        }
    }

    /**
     * Clears only the stored password, which keeps the saved user name for the login screen, then
     * opens LoginActivity and finishes the host so that back cannot return here.
     */
    private void onTokenExpired() {
        // token 超时的操作
        ToastUtils.show(getContext(), "您的认证已过期，请重新登录认证");

        PreferencesUtils.putString(getActivity(), "password", "");

        // 跳转到登录
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Builds the stats pager from workTopList or shows the no-data text. The pager is 170dp tall
     * by default and 85dp for three items or fewer: 2 items give 85dp, 5 give 170dp.
     */
    private void setupTopPager() {
        if (!ListUtils.isEmpty(workTopList)) {
            tvNoPoint.setVisibility(View.GONE);
            mLlWorkTop.setVisibility(View.VISIBLE);
            workUiTools = new WorkUITools();
            ViewGroup.LayoutParams layoutParams = mVpWorkTop.getLayoutParams();
            layoutParams.height = (int) ScreenUtils.dpToPx(getContext(), 170);
            if (workTopList.size() <= 3) {
                if (workTopList.size() == 0) {
                    mVpWorkTop.setVisibility(View.GONE);
                } else {
                    mVpWorkTop.setVisibility(View.VISIBLE);
                }
                layoutParams.height = (int) ScreenUtils.dpToPx(getContext(), 85);
                mVpWorkTop.setLayoutParams(layoutParams);
            }
            // initPoints is called after createPagerAdapter has been given the list and the dot
            // container mLlPoint, and the page listener below moves the selected dot as pages
            // change.
            MainPagerAdapter adapter = workUiTools.createPagerAdapter(workTopList, getContext(),mLlPoint, getChildFragmentManager());
            workUiTools.initPoints();
            mVpWorkTop.setAdapter(adapter);
            // Every call adds another listener. Each one reads the workUiTools field when it
            // fires, so all of them act on the instance created by the most recent call.
            mVpWorkTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    workUiTools.setSelectedPoint(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            mLlWorkTop.setVisibility(View.GONE);
            tvNoPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the cached profile from preferences. The RoleName entry must hold a JSON array with at
     * least one element, because the first role is shown unconditionally.
     */
    private void loadUserInfo() {
        userName = PreferencesUtils.getString(getContext(), "userName");
        password =  PreferencesUtils.getString(getContext(), "password");
        mTvUsername.setText(PreferencesUtils.getString(getContext(), "UserName"));
        List<String> roleNameList = JsonTools.jsonToList(PreferencesUtils.getString(getContext(), "RoleName"),
                String.class);
        mTvRole.setText(roleNameList.get(0));
        mTvOrg.setText(PreferencesUtils.getString(getContext(), "OrgName"));

        // Starts the asynchronous bill-count request before functionTools is assigned below; that
        // request's success callback reads functionTools later.
        loadBatchBillCount();
        functionTools = FunctionTools.getInstance();
        logisticsWorkList = functionTools.getSupervisionWorks();
        marketWorkList = functionTools.getMemberWorks();
        bottomWorkList = functionTools.getHomeWorks();
    }

    /**
     * Requires logistics stock power 112. Without it, the top pager and its "my data" title,
     * divider and spacer are hidden and no request is sent.
     */
    private void loadBatchBillCount() {
        // 判断有没有物流权限
        if (UserEntity.sharedInstance().powerLogisticsStock.hasPower(112)) {
            String userCode = PreferencesUtils.getString(getContext(), "UserName");
            HttpClient
                    .getNetWorkTask()
                    .getBatchBillCount("GetBatchBillCount", userCode, AppTools.getClientType(getContext()),
                            AppTools.VERSION, AppTools.getToken(getContext()))
                    .enqueue(new MyCallback<BaseResponse<GetBatchBillCountResponse>>() {
                @Override
                public void onSuccess(Object obj) {
                    GetBatchBillCountResponse response = (GetBatchBillCountResponse) obj;
                    // Skips the update when the fragment is already detached, because
                    // getFunctionWorks is what turns these counts into pager items.
                    if (getActivity() != null) {
                        // The shared historyList is rebuilt in a fixed order: yesterday sent,
                        // awaiting receipt, yesterday received, yesterday stocked in. Code that
                        // reads it by index depends on this order.
                        FunctionArrays.historyList.clear();
                        FunctionArrays.historyList.add(response.getYesterdaySend());
                        FunctionArrays.historyList.add(response.getNeedReceive());
                        FunctionArrays.historyList.add(response.getYesterdayReceive());
                        FunctionArrays.historyList.add(response.getYesterdayStockIn());

                        workTopList = functionTools.getFunctionWorks();
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish also runs after an error, so the pager is built even when
                    // workTopList is still null; the null check avoids touching views that were
                    // already unbound.
                    if (mVpWorkTop == null) {
                        return;
                    }
                    setupTopPager();
                    updateSectionVisibility();
                }

                @Override
                public void onError(String code, String msg) {

                }
            });
        } else {
            mLlWorkTop.setVisibility(View.GONE);
            rootView.findViewById(R.id.textview_mydata).setVisibility(View.GONE);
            rootView.findViewById(R.id.line_mydata).setVisibility(View.GONE);
            rootView.findViewById(R.id.margintop_mydata).setVisibility(View.GONE);
        }
    }

    /**
     * The click listener indexes logisticsWorkList by grid position, which only matches because
     * the same list instance backs the adapter.
     */
    private void setupLogisticsGrid() {
        logisticsAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<Work>(getActivity(),
                R.layout.listitem_work_bottom, logisticsWorkList) {
            @Override
            public void convert(ViewHolder holder, Work work) {

                bindWorkItem(holder, work);
            }
        };
        mGvWorkLogistics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Work work = logisticsWorkList.get(position);
                openWork(work);
            }
        });
        mGvWorkLogistics.setAdapter(logisticsAdapter);
    }

    /**
     * Same pattern as the logistics grid, using marketWorkList for both the adapter and the click
     * lookup.
     */
    private void setupMarketGrid() {
        marketAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<Work>(getActivity(),
                R.layout.listitem_work_bottom, marketWorkList) {
            @Override
            public void convert(ViewHolder holder, Work work) {
                bindWorkItem(holder, work);
            }
        };
        mGvWorkMarket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Work work = marketWorkList.get(position);
                openWork(work);
            }
        });
        mGvWorkMarket.setAdapter(marketAdapter);
    }

    /**
     * Same pattern again, with bottomWorkList behind both the adapter and the click lookup.
     */
    private void setupBottomGrid() {
        bottomAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<Work>(getActivity(),
                R.layout.listitem_work_bottom, bottomWorkList) {
            @Override
            public void convert(ViewHolder holder, Work work) {

                bindWorkItem(holder, work);
            }
        };
        mGvWorkBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Work work = bottomWorkList.get(position);
                openWork(work);
            }
        });
        mGvWorkBottom.setAdapter(bottomAdapter);
    }

    /**
     * Type 2 items carry a name and an icon URL loaded through Glide, with the default icon as
     * placeholder and error image. Every other type uses a local function label and drawable
     * resource id.
     */
    private void bindWorkItem(ViewHolder holder, Work work) {
        switch (work.getType()) {
            case 2:
                holder.setText(R.id.tv_work, work.getName());
                ImageView imageView = (ImageView) holder.getView(R.id.iv_work);

                Glide.with(getContext())
                        .load(work.getIconUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .into(imageView);
                break;
            default:
                holder.setText(R.id.tv_work, work.getFunctionStr());
                holder.setImageResource(R.id.iv_work, work.getFunctionImgId());
                break;
        }

        // The literal is compared first, so a null function code cannot throw here; matching items
        // get grey text.
        if (("toBeContinue").equals(work.getFuctionCode())) {
            holder.setTextColor(R.id.tv_work, getResources().getColor(R.color.gray_c));
        }
    }

    /**
     * Type 2 items open CustomActivity with the item's URL and name. Every other item opens its
     * own target class, passing its function label as function_str.
     */
    private void openWork(Work work) {
        switch (work.getType()) {
            case 2:
                Intent intent = new Intent(getContext(), CustomActivity.class);
                intent.putExtra("gotoUrl", work.getUrl());
                intent.putExtra("gotoName", work.getName());
                startActivity(intent);
                break;
            default:
                Intent intent1 = new Intent(getActivity(), work.getGotoClass());
                intent1.putExtra("function_str", work.getFunctionStr());
                startActivity(intent1);
                break;
        }
    }

    @OnClick(R.id.iv_saoyisao)
    public void gotoCapture(View view) {
        startActivity(new Intent(getContext(), CaptureActivity.class));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    // ---------------------------- 同步服务器数据 ----------------------------
    @Bind(R.id.iv_syn)
    ImageView ivSyn;

    /**
     * Filled in resetSyncState: deviceId from AppTools.getToken, appVersion from
     * AppTools.getClientType, appKey from AppTools.VERSION. They are passed as the last three
     * arguments of every sync request and of syncSystemTime.
     */
    private String deviceId;
    private String appVersion;
    private String appKey;

    /**
     * Each list collects every page of one entity type during a sync. The same list object is then
     * passed to a Save task, which writes it to the database.
     */
    private List<Product> productList;
    private List<Batch> batchList;
    private List<Org> orgList;
    private List<Users> userList;
    private List<Plot> plotList;
    private List<Inputs> inputsList;
    private List<CameraDevice> cameraDeviceList;
    private List<TraceNode> traceNodeList;
    private List<TraceNodeConfig> traceNodeConfigList;
    private List<GenerateBatch> generateBatchList;
    private List<ConfigDatetime> configDatetimeList;
    private List<ConfigImage> configImageList;
    private List<ConfigOption> configOptionList;
    private List<ConfigText> configTextList;
    private List<DeleteRecord> deleteRecordList;

    private SynDialogFragment syncDialog;
    /**
     * Supplies the stored time for each entity key sent with page requests, and receives the
     * server time via syncSystemTime after that entity is saved.
     */
    private UpdateTimeDao updateTimeDao;
    private SaveHandle saveHandler;

    /**
     * Uses a linear interpolator so the spin keeps a constant speed. The tab listener replaces any
     * listener already set on the host's TabHost, and it stops the spin whenever a tab other than
     * the first is selected.
     */
    private void setupSyncAnimation() {
        syncAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img);
        LinearInterpolator interpolator = new LinearInterpolator();
        syncAnimation.setInterpolator(interpolator);

        final MainActivity mainActivity = ((MainActivity) getActivity());
        mainActivity.tabHost
                .setOnTabChangedListener(new TabHost.OnTabChangeListener() {

                    @Override
                    public void onTabChanged(String tabId) {
                        if (!tabId.equals(mainActivity.tabTitles[0])) {
                            stopSyncAnimation();
                        }
                    }
                });
    }

    private void startSyncAnimation() {
        // The button is disabled while the icon spins, so a second sync cannot start during one
        // already running; both methods do nothing once the view is unbound.
        if (syncAnimation != null && ivSyn != null) {
            ivSyn.startAnimation(syncAnimation);
            llSyn.setEnabled(false);
        }
    }

    private void stopSyncAnimation() {
        if (syncAnimation != null && ivSyn != null) {
            ivSyn.clearAnimation();
            llSyn.setEnabled(true);
        }
    }

    /**
     * Fresh list objects are needed because Save tasks from an earlier sync may still hold
     * references to the old lists. The connection values are captured here before any request
     * reads them.
     */
    private void resetSyncState() {
        productList = new ArrayList<>();
        batchList = new ArrayList<>();
        orgList = new ArrayList<>();
        userList = new ArrayList<>();
        plotList = new ArrayList<>();
        inputsList = new ArrayList<>();
        cameraDeviceList = new ArrayList<>();
        traceNodeList = new ArrayList<>();
        traceNodeConfigList = new ArrayList<>();
        generateBatchList = new ArrayList<>();
        configDatetimeList = new ArrayList<>();
        configImageList = new ArrayList<>();
        configOptionList = new ArrayList<>();
        configTextList = new ArrayList<>();
        deleteRecordList = new ArrayList<>();

        productPage = 1;
        batchPage = 1;
        orgPage = 1;
        userPage = 1;
        plotPage = 1;
        inputsPage = 1;
        cameraDevicePage = 1;
        traceNodePage = 1;
        traceNodeConfigPage = 1;
        generateBatchPage = 1;
        configDatetimePage = 1;
        configImagePage = 1;
        configOptionPage = 1;
        configTextPage = 1;
        deleteRecordPage = 1;

        productList.clear();
        batchList.clear();
        orgList.clear();
        userList.clear();
        plotList.clear();
        inputsList.clear();
        cameraDeviceList.clear();
        traceNodeList.clear();
        generateBatchList.clear();
        traceNodeConfigList.clear();
        configDatetimeList.clear();
        configImageList.clear();
        configOptionList.clear();
        configTextList.clear();
        deleteRecordList.clear();

        deviceId = AppTools.getToken(getContext());
        appVersion = AppTools.getClientType(getContext());
        appKey = AppTools.VERSION;

        syncAllPages();
    }

    /**
     * Starts fourteen request chains at once. Pages within a chain are fetched one after another,
     * but the chains run in parallel with no ordering between them. Thirteen chains end in
     * saveInBackground with message ids 1 to 7 and 9 to 14; the delete-record chain does not
     * report to SaveHandle.
     */
    public void syncAllPages() {
        // 产品
        syncProductPage(productPage);

        // 批次
        syncBatchPage(batchPage);

        // 机构
        syncOrgPage(orgPage);

        // 用户
        syncUserPage(userPage);

        // 地块
        syncPlotPage(plotPage);

        // 投入品
        syncInputsPage(inputsPage);

        // 监控设备
        syncCameraDevicePage(cameraDevicePage);

        // 节点配置
        syncTraceNodeConfigPage(traceNodeConfigPage);

        // 生码批次
        syncGenerateBatchPage(generateBatchPage);

        // 时间配置
        syncConfigDatetimePage(configDatetimePage);

        // 图片配置
        syncConfigImagePage(configImagePage);

        // 单选配置
        syncConfigOptionPage(configOptionPage);

        // 文字配置
        syncConfigTextPage(configTextPage);

        // 删除记录
        syncDeleteRecordPage(deleteRecordPage);
    }

    /**
     * Requests pages of 100 rows for the stored CorpID and keeps asking until a page comes back
     * empty. For 250 changed products it fetches pages 1, 2 and 3 (100, 100 and 50 rows), then
     * page 4 returns nothing and all 250 are saved with message id 1.
     */
    private void syncProductPage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initProductList");
        }
        HttpClient
                .getNetWorkTask()
                .getOfflineProductList(PreferencesUtils.getString(getContext(), "CorpID"),
                        pageId, 100, updateTimeDao.getTime("productTime"),
                        deviceId, appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetProductResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetProductResponse response = (GetProductResponse) obj;
                List rows = response.getProductList();
                Log.v("tag", "返回成功");
                // An empty page, including the very first one, ends the chain. An empty list is
                // still saved so that SaveHandle receives this type's completion message.
                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new ProductDao(), 1, productList, "productTime");
                } else {
                    productPage = pageId + 1;
                    productList.addAll(rows);// 保存所有数据
                    syncProductPage(productPage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---Product");
            }

            // A failure stops this chain: its completion message is never sent, so SaveHandle
            // never sees every slot filled, and the dialog is closed here instead.
            @Override
            public void onError(String code, String msg) {
                showLoadError("initProductList" + msg);
                dismissDialog();
                Log.v("tag", code + "---" + msg);
            }

        });
    }

    /**
     * Product batch pages, fetched with the same page-until-empty loop; reports message id 2 under
     * key productBatchTime.
     */
    private void syncBatchPage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initProductBatchList");
        }
        HttpClient
                .getNetWorkTask()
                .getOfflineProductBatchList(pageId, 100,
                        updateTimeDao.getTime("productBatchTime"), deviceId, appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetBatchResponse>>() {
            @Override
            public void onSuccess(Object obj) {

                GetBatchResponse response = (GetBatchResponse) obj;
                List rows = response.getRows();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new BatchDao(), 2, batchList, "productBatchTime");
                } else {
                    batchPage = pageId + 1;
                    batchList.addAll(rows);// 保存所有数据

                    syncBatchPage(batchPage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---Batch");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initProductBatchList" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * Organisation pages, fetched with the same loop; reports message id 3 under key orgTime.
     */
    private void syncOrgPage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initOrgList");
        }
        HttpClient
                .getNetWorkTask()
                .getOrgListByUpdateTime(pageId, 100,
                        updateTimeDao.getTime("orgTime"), deviceId, appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetOrgResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetOrgResponse response = (GetOrgResponse) obj;
                List rows = response.getRows();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new OrgDao(), 3, orgList, "orgTime");
                } else {
                    orgPage = pageId + 1;
                    orgList.addAll(rows);// 保存所有数据

                    syncOrgPage(orgPage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---Org");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initOrgList" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * System user pages; reports message id 4 under key userTime. The next request passes pageId +
     * 1 directly, which equals the updated userPage.
     */
    private void syncUserPage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initUserList");
        }
        HttpClient
                .getNetWorkTask()
                .getOfflineSysUserList(pageId, 100,
                        updateTimeDao.getTime("userTime"), deviceId, appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetSysUserResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetSysUserResponse response = (GetSysUserResponse) obj;
                List rows = response.getRows();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new UsersDao(), 4, userList, "userTime");
                } else {
                    userPage = pageId + 1;
                    userList.addAll(rows);// 保存所有数据

                    syncUserPage(pageId + 1);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---SysUser");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initUserList" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * Plot pages, fetched with the same loop; reports message id 5 under key plotTime.
     */
    private void syncPlotPage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initPlotList");
        }
        HttpClient
                .getNetWorkTask()
                .getOfflinePlotsList(pageId, 100,
                        updateTimeDao.getTime("plotTime"), deviceId, appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetPlotResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetPlotResponse response = (GetPlotResponse) obj;
                List rows = response.getRows();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new PlotDao(), 5, plotList, "plotTime");
                } else {
                    plotPage = pageId + 1;
                    plotList.addAll(rows);// 保存所有数据

                    syncPlotPage(plotPage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---Plot");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initPlotList" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * Inputs pages, fetched with the same loop; reports message id 6 under key inputsTime.
     */
    private void syncInputsPage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initInputsList");
        }
        HttpClient
                .getNetWorkTask()
                .getOfflineInputsList(pageId, 100,
                        updateTimeDao.getTime("inputsTime"), deviceId, appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetInputResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetInputResponse response = (GetInputResponse) obj;
                List rows = response.getRows();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new InputsDao(), 6, inputsList, "inputsTime");
                } else {
                    inputsPage = pageId + 1;
                    inputsList.addAll(rows);// 保存所有数据

                    syncInputsPage(inputsPage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---Inputs");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initInputsList" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * Camera device pages; rows come from getDeviceList rather than getRows, and the chain reports
     * message id 7 under key deviceTime.
     */
    private void syncCameraDevicePage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initCameraDeviceList");
        }
        HttpClient
                .getNetWorkTask()
                .getOfflineCameraDeviceList(pageId, 100,
                        updateTimeDao.getTime("deviceTime"), deviceId,
                        appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetCameraDeviceResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetCameraDeviceResponse response = (GetCameraDeviceResponse) obj;
                List rows = response.getDeviceList();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new CameraDeviceDao(), 7, cameraDeviceList,
                            "deviceTime");
                } else {
                    cameraDevicePage = pageId + 1;
                    cameraDeviceList.addAll(rows);// 保存所有数据

                    syncCameraDevicePage(cameraDevicePage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---CameraDevice");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initCameraDeviceList" + msg);
                dismissDialog();
            }
        });
    }

    private void syncTraceNodePage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initTraceNodeList");
        }
    }

    /**
     * Trace node config pages, requested with an empty first argument; reports message id 9 under
     * key traceNodeConfigTime.
     */
    private void syncTraceNodeConfigPage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initTraceNodeConfig");
        }
        HttpClient
                .getNetWorkTask()
                .getOfflineTraceNodeConfig("", pageId, 100,
                        updateTimeDao.getTime("traceNodeConfigTime"),
                        deviceId, appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetTraceNodeConfigResponse>>() {

            @Override
            public void onSuccess(Object obj) {
                GetTraceNodeConfigResponse response = (GetTraceNodeConfigResponse) obj;
                List rows = response.getRows();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new TraceNodeConfigDao(), 9, traceNodeConfigList,
                            "traceNodeConfigTime");
                } else {
                    traceNodeConfigPage = pageId + 1;
                    traceNodeConfigList.addAll(rows);// 保存所有数据

                    syncTraceNodeConfigPage(traceNodeConfigPage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---TraceNodeConfig");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initTraceNodeConfig" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * Code-generation batch pages for the stored CorpID; rows come from getBatchList, and the
     * chain reports message id 10 under key generateBatchTime.
     */
    private void syncGenerateBatchPage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initGenerateBatchList");

        }
        HttpClient
                .getNetWorkTask()
                .getBatchListByCorpId(PreferencesUtils.getString(getContext(), "CorpID"), pageId, 100,
                        updateTimeDao.getTime("generateBatchTime"),
                        deviceId, appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetBatchListByCorpIDResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetBatchListByCorpIDResponse r = (GetBatchListByCorpIDResponse) obj;
                List rows = r.getBatchList();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new GenerateBatchDao(), 10, generateBatchList,
                            "generateBatchTime");
                } else {
                    generateBatchPage = pageId + 1;
                    generateBatchList.addAll(rows);// 保存所有数据

                    syncGenerateBatchPage(generateBatchPage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---GenerateBatch");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initGenerateBatchList" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * Date-time field config pages; reports message id 11 under key configDateTimeTime.
     */
    private void syncConfigDatetimePage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initConfigDateTime");

        }
        HttpClient
                .getNetWorkTask()
                .getOfflineTraceNodeConfigDatetime(pageId, 100,
                        updateTimeDao.getTime("configDateTimeTime"), deviceId,
                        appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetConfigDatetimeResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetConfigDatetimeResponse r = (GetConfigDatetimeResponse) obj;
                List rows = r.getRows();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new ConfigDateTimeDao(), 11, configDatetimeList,
                            "configDateTimeTime");
                } else {
                    configDatetimePage = pageId + 1;
                    configDatetimeList.addAll(rows);// 保存所有数据

                    syncConfigDatetimePage(configDatetimePage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---ConfigDatetime");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initConfigDateTime" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * Image field config pages; reports message id 12 under key configImageTime.
     */
    private void syncConfigImagePage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initConfigImage");

        }
        HttpClient
                .getNetWorkTask()
                .getOfflineTraceNodeConfigImage(pageId, 100,
                        updateTimeDao.getTime("configImageTime"), deviceId,
                        appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetConfigImageResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetConfigImageResponse r = (GetConfigImageResponse) obj;
                List rows = r.getRows();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new ConfigImageDao(), 12, configImageList,
                            "configImageTime");
                } else {
                    configImagePage = pageId + 1;
                    configImageList.addAll(rows);// 保存所有数据

                    syncConfigImagePage(configImagePage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---ConfigImage");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initConfigImage" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * Option field config pages; reports message id 13 under key configOptionTime.
     */
    private void syncConfigOptionPage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initConfigOption");

        }
        HttpClient
                .getNetWorkTask()
                .getOfflineTraceNodeConfigOption(pageId, 100,
                        updateTimeDao.getTime("configOptionTime"), deviceId,
                        appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetConfigOptionResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetConfigOptionResponse r = (GetConfigOptionResponse) obj;
                List rows = r.getRows();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new ConfigOptionDao(), 13, configOptionList,
                            "configOptionTime");
                } else {
                    configOptionPage = pageId + 1;
                    configOptionList.addAll(rows);// 保存所有数据

                    syncConfigOptionPage(configOptionPage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---ConfigOption");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initConfigOption" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * Text field config pages; reports message id 14 under key configTextTime.
     */
    private void syncConfigTextPage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initConfigText");

        }
        HttpClient
                .getNetWorkTask()
                .getOfflineTraceNodeConfigText(pageId, 100,
                        updateTimeDao.getTime("configTextTime"), deviceId,
                        appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetConfigTextResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetConfigTextResponse r = (GetConfigTextResponse) obj;
                List rows = r.getRows();

                if (ListUtils.isEmpty(rows)) { // 没有数据
                    saveInBackground(new ConfigTextDao(), 14, configTextList,
                            "configTextTime");
                } else {
                    configTextPage = pageId + 1;
                    configTextList.addAll(rows);// 保存所有数据

                    syncConfigTextPage(configTextPage);
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---ConfigText");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initConfigText" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * Unlike the other chains, this makes one request with no page arguments, sending the time
     * stored under configTextTime. It never calls saveInBackground, so SaveHandle's completion
     * does not wait for it.
     */
    private void syncDeleteRecordPage(final int pageId) {
        if (pageId == 1) {
            Log.v("tag", "initDeleteRecord");

        }
        HttpClient
                .getNetWorkTask()
                .getDeleteRecords(updateTimeDao.getTime("configTextTime"), deviceId, appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<GetDeleteRecordResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                GetDeleteRecordResponse r = (GetDeleteRecordResponse) obj;
                List rows = r.getRows();

                if (!ListUtils.isEmpty(rows)) { // 有删除记录
                    deleteRecordList.addAll(rows);// 保存所有数据
                    // The local deletes run on a plain thread because they are database writes,
                    // which would otherwise block the UI thread inside this callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            applyDeleteRecords(deleteRecordList);
                        }
                    }).start();
                } else {
                    Log.v("tag", "initDeleteRecord----->无删除记录");
                }
            }

            @Override
            public void onFinish() {
                Log.v("tag", "Finish---DeleteRecord");

            }

            @Override
            public void onError(String code, String msg) {
                showLoadError("initDeleteRecord" + msg);
                dismissDialog();
            }
        });
    }

    /**
     * Removes local rows named by the server. Each record's entity type selects a DAO, and the
     * entity id is handed to that DAO's delete method. Types not listed are skipped, and a null
     * entity type would throw a NullPointerException in the string switch.
     */
    private void applyDeleteRecords(List<DeleteRecord> deletes) {
        // 遍历删除的本地数据
        for (DeleteRecord deleteRecord : deletes) {
            String entityType = deleteRecord.getEntityType();
            switch (entityType) {
                case "TraceNodeData": // 节点数据
                    new TraceNodeDao().deleteByTraceNodeId(deleteRecord.getEntityID());
                    break;
                case "TraceNodeConfigDatetime": // 节点时间配置
                    new ConfigDateTimeDao().deleteByFieldId(deleteRecord.getEntityID());
                    break;
                case "TraceNodeConfigImage": // 节点图片配置
                    new ConfigImageDao().deleteByFieldId(deleteRecord.getEntityID());
                    break;
                case "TraceNodeConfigOption": // 节点单选配置
                    new ConfigOptionDao().deleteByFieldId(deleteRecord.getEntityID());
                    break;
                case "TraceNodeConfigText": // 节点文字配置
                    new ConfigTextDao().deleteByFieldId(deleteRecord.getEntityID());
                    break;
                case "TraceNodeConfig": // 节点配置
                    new TraceNodeConfigDao().deleteByNodeId(deleteRecord.getEntityID());
                    break;
                case "TraceNodeExt": // 节点扩展
                    new NodeExtDao().deleteByExtId(deleteRecord.getEntityID());
                    break;
                case "CameraDevice": // 监控
                    new CameraDeviceDao().deleteByDeviceId(deleteRecord.getEntityID());
                    break;
            }
        }
    }

    /**
     * The retry action calls loadAll directly, with no network check, and isSyncing is still set.
     * A tap therefore repeats the login and, if the permission is there, restarts every chain from
     * page 1.
     */
    private void showLoadError(String tip) {
        stopSyncAnimation();
        showErrorWithAction(tip,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadAll();
                    }
                });
    }

    /**
     * Maps code 1003 to a no-network message and codes 500 and 1004 to a server-error message. Any
     * other code shows the raw code and error text; every branch offers retryLoad.
     */
    private void handleError(int errorCode, String err, String tip) {
        stopSyncAnimation();
        switch (errorCode) {
            case 1003:// 没有网络
                showErrorWithAction("网络未连接" + tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
                break;
            case 500:// 内部服务器错误
                showErrorWithAction("服务器异常" + tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
                break;
            case 1004:
                showErrorWithAction("服务器异常" + tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
                break;
            default:
                showErrorWithAction(errorCode + err + tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
                break;
        }
    }

    /**
     * Saves the server clock under the given key once the response arrives. Errors are ignored, so
     * on failure the key keeps its previous time and the next sync sends that older time again.
     */
    private void syncSystemTime(final String key) {
        HttpClient
                .getNetWorkTask()
                .getSystemTime(deviceId, appVersion, appKey)
                .enqueue(new MyCallback<BaseResponse<SystemTimeResponse>>() {
            @Override
            public void onSuccess(Object obj) {
                SystemTimeResponse response = (SystemTimeResponse) obj;

                String time = response.getSysInfo().getTime();
                updateTimeDao.saveTime(time, key);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    /**
     * Runs on the main thread because loadAll creates it there, so its view changes are made on
     * the UI thread. The message's what value is the entity id each Save task sends.
     */
    private class SaveHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Finds the slot whose SYNC_SAVE_TYPES entry matches the id and marks it with that
            // non-zero id. Progress grows by 100 / 13 = 7 in integer math, so all thirteen slots
            // reach 91 rather than 100, and a repeated id adds another 7.
            for (int i = 0; i < saveResults.length; i++) {
                if (msg.what == Contacts.SYNC_SAVE_TYPES[i]) {
                    saveResults[i] = msg.what;
                    saveProgress += 100 / saveResults.length;
                    updateProgress(saveProgress);
                    break;
                }
            }

            // Any slot still 0 means some chain has not saved yet. The flag is set just for this
            // check and cleared again at the end of the method.
            for (int i = 0; i < saveResults.length; i++) {
                if (saveResults[i] == 0) {
                    hasPendingSave = true;
                    break;
                }
            }
            if (!hasPendingSave) {
                dismissDialog();
                saveProgress = 0;
                saveResults = null;
                // The slots are re-created before the next sync. Completion dismisses the dialog,
                // stops the spinner and rebuilds the list from the newly saved data.
                saveResults = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                stopSyncAnimation();
                showContent();
                refreshMainList();
            }
            hasPendingSave = false;
        }

    }

    /**
     * Progress bookkeeping shared with SaveHandle. The thirteen slots match, by index, the
     * thirteen chains that call saveInBackground.
     */
    private boolean hasPendingSave;
    private int saveProgress;
    private int[] saveResults = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Background unit for one entity type. It writes the collected list, starts the server-time
     * request, clears the type's refresh flag, and then posts page as the message's what value to
     * saveHandler.
     */
    private class Save implements Runnable {

        private IBaseDao dao;
        private int page;
        private List dataList;
        private String tag;

        public Save(IBaseDao dao, int page, List dataList, String tag) {
            this.dao = dao;
            this.page = page;
            this.dataList = dataList;
            this.tag = tag;
        }

        @Override
        public void run() {
            // The save must finish before the message is posted, because SaveHandle may refresh
            // the list from the database as soon as the last slot fills.
            dao.saveAll(dataList);
            syncSystemTime(tag);
            BaseTools.clearRefreshFlag(tag);
            saveHandler.sendEmptyMessage(page);
        }

    }

    /**
     * Each call builds a new cached thread pool that runs just this one task.
     */
    private void saveInBackground(IBaseDao dao, int page, List dataList, String tag) {
        Executors.newCachedThreadPool().execute(new Save(dao, page, dataList, tag));
    }

    @OnClick({R.id.ll_offmain, R.id.ll_syn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_offmain:
                // 切换到离线
                showOfflineConfirmDialog();
                break;
            case R.id.ll_syn:
                showSyncConfirmDialog();
                break;
        }
    }

    /**
     * Confirming sets isSyncing and starts the spinner. It then reruns loadAll, which goes through
     * the token login and the batch-permission check before any sync request is sent.
     */
    private void showSyncConfirmDialog() {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setTitle("温馨提示")
                .setDetails("同步数据可能比较久哦，请选择网络通畅的环境下进行同步，是否要同步？")
                .setLeftText("取消")
                .setRightText("确定")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        
                    }

                    @Override
                    public void onRightClick(View v) {
                        isSyncing = true;
                        startSyncAnimation();
                        loadAll();
                    }
                });
        fragment.show("切换至在线", getChildFragmentManager());
    }


    /**
     * Confirming calls switchToOffline; the left button closes the dialog.
     */
    private void showOfflineConfirmDialog() {
        final CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setTitle("确定要切换至离线吗？")
                .setLeftText("取消")
                .setRightText("确定")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(View v) {
                        switchToOffline();
                    }
                });
        dialog.show("切换至在线", getChildFragmentManager());
    }

    /**
     * Marks the local user as logged out and clears the online flag. It then opens the offline
     * main screen with the stored user name and password, and finishes the host activity.
     */
    private void switchToOffline() {
        new UserDao().setLoginState(getContext(), false);
        UserEntity.sharedInstance().isOnlineLogin = false;

        Intent intent = new Intent(getContext(), MainOffActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("password", password);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Writes the thirteen saveResults slots to the debug log in index order.
     */
    private void logSaveStatus() {
         Log.d("tag", "[ "
         + saveResults[0] + ","
         + saveResults[1] + ","
         + saveResults[2] + ","
         + saveResults[3] + ","
         + saveResults[4] + ","
         + saveResults[5] + ","
         + saveResults[6] + ","
         + saveResults[7] + ","
         + saveResults[8] + ","
         + saveResults[9] + ","
         + saveResults[10] + ","
         + saveResults[11] + ","
         + saveResults[12]
         + ", ]");
    }

    /**
     * Logs, for each entity, the number of local rows belonging to the stored UserID; Users rows
     * are matched on the myuserid column instead of userid. The last line logs deleteRecordList,
     * which is null until resetSyncState has run.
     */
    private void logDataCounts() {
        String userId = PreferencesUtils.getString(getContext(), "UserID");
        Log.v("tag", "产品数量..." + DataSupport.where("userid = ?", userId).count(Product.class));
        Log.v("tag", "批次数量..." + DataSupport.where("userid = ?", userId).count(Batch.class));
        Log.v("tag", "机构数量..." + DataSupport.where("userid = ?", userId).count(Org.class));
        Log.v("tag", "用户数量..." + DataSupport.where("myuserid = ?", userId).count(Users.class));
        Log.v("tag", "地块数量..." + DataSupport.where("userid = ?", userId).count(Plot.class));
        Log.v("tag", "投入品数量..." + DataSupport.where("userid = ?", userId).count(Inputs.class));
        Log.v("tag", "监控数量..." + DataSupport.where("userid = ?", userId).count(CameraDevice.class));
        Log.v("tag", "节点数量..." + DataSupport.where("userid = ?", userId).count(TraceNode.class));
        Log.v("tag", "节点子类数量..." + DataSupport.where("userid = ?", userId).count(NodeExt.class));
        Log.v("tag", "节点配置数量..." +
                DataSupport.where("userid = ?", userId).count(TraceNodeConfig.class));
        Log.v("tag", "图片配置..." +
                DataSupport.where("userid = ?", userId).count(ConfigImage.class));
        Log.v("tag", "文字配置..." +
                DataSupport.where("userid = ?", userId).count(ConfigText.class));
        Log.v("tag", "单项配置..." +
                DataSupport.where("userid = ?", userId).count(ConfigOption.class));
        Log.v("tag", "时间配置..." +
                DataSupport.where("userid = ?", userId).count(ConfigDatetime.class));
        Log.v("tag", "生码批次数量..." + DataSupport.where("userid = ?", userId).count(GenerateBatch.class));
        Log.v("tag", "删除记录数量..." + deleteRecordList.size());
    }

    /**
     * Chooses the bottom list from the local product count. With 0 products the manager area is
     * hidden. With exactly 1, the node configs of that product are shown and visibility follows
     * trace power 1. Any larger count shows the paged product list.
     */
    private void refreshMainList() {
        setupRecyclerView();

        int count = new ProductDao().count();
        if (count == 0) {
            mLlProductManager.setVisibility(View.GONE);
        } else {
            mLlProductManager.setVisibility(View.VISIBLE);
        }

        if (count == 1) {
            tvBottom.setText("溯源节点"); // 底部标题
            setupTraceNodeList();
            if (UserEntity.sharedInstance().powerTrace.hasPower(1)) {
                mLlProductManager.setVisibility(View.VISIBLE);
            } else {
                mLlProductManager.setVisibility(View.GONE);
            }
        } else {
            tvBottom.setText("我的产品");
            setupMyProductList();
        }
    }

    private void setupRecyclerView() {
        // Disabling nested scrolling, together with the full-height layout manager, lets the list
        // scroll as part of the outer ScrollView rather than on its own.
        setupRecyclerNoLoadMore(mRvList);

        final FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getContext());
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(layoutManager);
    }

    // ******************** 一个产品，多个产品 ********************

    /**
    * 多个产品
    * */
    private void setupMyProductList() {
        // A tap opens the trace nodes of that product only when the user holds trace power 1. The
        // product is passed as a ProductEntity carrying its id, name and code.
        setupProductAdapter();

        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                if (UserEntity.sharedInstance().powerTrace.hasPower(1)) {
                    Intent intent = new Intent(getContext(), TraceNodesActivity.class);
                    Product product = productListItems.get(position);
                    ProductEntity pe = new ProductEntity();
                    pe.strID = product.getProductID();
                    pe.strName = product.getProductName();
                    pe.strCode = product.getProductCode();
                    intent.putExtra(EditMode.kEditData, pe);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Page and items are reset before the new adapter is attached, so that loadFirstProductPage
     * starts at page 1 with an empty list.
     */
    private void setupProductAdapter() {
        productListPage = 1;
        productListItems.clear();

        productAdapter = new CommonAdapter<Product>(getContext(), R.layout.listitem_common_img, productListItems) {
            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final Product product, int position) {
                ImageView ivCommon = (ImageView) holder.getView(R.id.iv_common);
                if (showImages) {
                    Glide.with(getContext())
                            .load(product.getThumbnail1())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .centerCrop()
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .into(ivCommon);
                } else {
                    ivCommon.setImageResource(R.mipmap.icon_default);
                }

                holder.setText(R.id.tv_common, "(" + product.getProductCode() + ")" + product.getProductName());
            }

        };

        mRvList.setAdapter(productAdapter);

        loadFirstProductPage();
    }

    /**
     * Loads the first page now, and registers load-more to request whatever productListPage holds
     * once each page has been applied.
     */
    private void loadFirstProductPage() {
        loadProductPage(productListPage);
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadProductPage(productListPage);
            }
        });
    }

    /**
     * Queries 50 products per page with an empty search on a worker thread, then applies the
     * results on the UI thread. Load-more stays on unless fewer than 20 rows come back: a 50-row
     * page keeps it on, while a 12-row page ends it.
     */
    protected void loadProductPage(int page) {
        final int page1 = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProductDao dao = new ProductDao();
                pageProducts = dao.searchPage(50, page1, "");
                // If the fragment has been detached by the time the query returns, the results are
                // dropped and no view is touched.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ListUtils.isEmpty(pageProducts)) {
                                pageProducts = new ArrayList<Product>();
                            }
                            productListPage = page1 + 1;
                            boolean hasLoadMore = true;
                            if (pageProducts.size() < 20) {
                                hasLoadMore = false;
                            }

                            // Page 1 replaces the list contents; later pages are appended after
                            // the rows already shown.
                            if (page1 == 1) {
                                productListItems.clear();
                            }

                            productListItems.addAll(pageProducts);
                            mRvList.setHasLoadMore(hasLoadMore);
                            mRvList.onLoadMoreComplete();

                            productAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 只有一个产品，进入显示节点定义详情
     * */

    private void setupTraceNodeList() {
        // Runs only when the product count is 1, so getFirstProduct is expected to return that
        // product; its id is captured for every click and every load.
        nodeConfigListItems.clear();
        final Product product = new ProductDao().getFirstProduct();

        setupNodeConfigAdapter(product);

        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(getContext(), NodeConfigDetailsActivity.class);
                // The selected config is passed as a Serializable, together with the product id
                // and a FROM value of 6.
                intent.putExtra("TraceNodeConfig", (Serializable) nodeConfigListItems.get(position));
                intent.putExtra("product_id", product.getProductID());
                intent.putExtra("FROM", 6);
                startActivity(intent);
            }
        });
    }

    /**
     * Rows show a 1-based position, a background picked from the node id, and a dot that only the
     * last row shows.
     */
    private void setupNodeConfigAdapter(final Product product) {
        nodeConfigAdapter = new CommonAdapter<TraceNodeConfig>(getContext(), R.layout.listitem_node_config, nodeConfigListItems) {
            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, TraceNodeConfig traceNodeConfig, int postion) {

                holder.setText(R.id.tv_sort_id, (postion + 1) + "");
                holder.setText(R.id.tv_node_name, traceNodeConfig.getNodeName());

                holder.setBackgroundRes(R.id.ll_node_name, CheckValueTools.getNodeBackgroundRes(traceNodeConfig.getNodeID()));
                if (postion + 1 == nodeConfigListItems.size()) {
                    holder.setVisible(R.id.iv_dot, true);
                } else {
                    holder.setVisible(R.id.iv_dot, false);
                }
            }
        };

        mRvList.setAdapter(nodeConfigAdapter);

        loadNodeConfigFirstPage(product);
    }


    /**
     * Loads from the current nodeConfigPage, which this path does not reset. Load-more repeats the
     * same product-wide query.
     */
    private void loadNodeConfigFirstPage(final Product product) {
        loadNodeConfigPage(nodeConfigPage, product.getProductID());
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadNodeConfigPage(nodeConfigPage, product.getProductID());
            }
        });
    }

    /**
     * Each call returns every config of the product, whatever page is asked for. With 25 configs
     * load-more stays on, and the next call replaces the same 25 rows.
     */
    private void loadNodeConfigPage(final int page, final String productId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TraceNodeConfigDao dao = new TraceNodeConfigDao();
                pageNodeConfigs = dao.findByProductId(productId);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtils.isEmpty(pageNodeConfigs)) {
                            pageNodeConfigs = new ArrayList<TraceNodeConfig>();
                        }
                        nodeConfigPage = page + 1;
                        boolean hasLoadMore = true;
                        if (pageNodeConfigs.size() < 20) {
                            hasLoadMore = false;
                        }

                        // 查询不分页，每次返回全部节点配置，先清空再添加
                        nodeConfigListItems.clear();

                        nodeConfigListItems.addAll(pageNodeConfigs);
                        mRvList.setHasLoadMore(hasLoadMore);
                        mRvList.onLoadMoreComplete();

                        nodeConfigAdapter.notifyDataSetChanged();
                        // The manager area is hidden when the single product has no node configs,
                        // overriding the earlier power-based choice in refreshMainList.
                        mLlProductManager.setVisibility(nodeConfigListItems.size() == 0 ? View.GONE : View.VISIBLE);
                    }
                });
            }
        }).start();
    }
}
