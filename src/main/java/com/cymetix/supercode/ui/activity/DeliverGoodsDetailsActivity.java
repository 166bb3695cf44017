/*
 * Shows one bill: a header with the bill's details and a paged list of the codes it contains, with
 * each code's failure reason shown only for failed bills. onCreate reads the bill code and the
 * succeed flag from the intent, builds the header and the list, then fetches the details. The
 * list's auto-refresh fires the refresh listener, which loads code page 1, and load-more asks for
 * nextPage. Both requests send the same login name, succeed flag and bill code, and retry reruns
 * both after an error state. The adapter and the request callbacks share the codes list, nextPage
 * and succeed.
 */
package com.cymetix.supercode.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.cymetix.supercode.request.impl.GetBatchBillCodeListRequest;
import com.cymetix.supercode.request.impl.GetBatchBillDetailRequest;
import com.cymetix.supercode.request.result.GetBatchBillCodeListRespons;
import com.cymetix.supercode.request.result.GetBatchBillDetailsRespons;
import com.cymetix.supercode.tools.HtmlTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货单详情：单据信息和单据中的物流码（成功单据或失败单据，失败时显示失败原因）
 * <p>
 * 调用者（DeliverGoodsActivity 发货结果、GoodsFragment 发货记录）传入 bill_code 单据号、
 * succeed_type 完成状态（1成功 0失败）、type 单据类型（send 发货）、title 标题
 */
public class DeliverGoodsDetailsActivity extends StateViewActivity {

    /**
     * Intent keys that callers use to pass the bill code, the succeed flag (1 success, 0 failure),
     * the bill type and the toolbar title.
     */
    public static final String EXTRA_BILL_CODE = "bill_code";
    public static final String EXTRA_SUCCEED_TYPE = "succeed_type";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";
    /**
     * Page size sent to the server; a response with fewer codes than this turns load-more off.
     */
    private static final int PAGE_SIZE = 20;

    private RecyclerViewFinal mRvList;
    private PtrClassicFrameLayout mPtrLayout;
    private TextView mTvBillCode;
    private TextView mTvOperationType;
    private TextView mTvUserName;
    private TextView mTvCreateTime;
    private TextView mTvOutOrg;
    private TextView mTvInOrg;
    private TextView mTvManager;
    private TextView mTvManagerPhone;

    private String billCode;
    private int succeed;
    /**
     * Page number the next load-more asks for. It is set to page + 1 after every successful page,
     * so it stays at 1 until page 1 arrives.
     */
    private int nextPage = 1;
    /**
     * Backing list handed to the adapter; requestCodeList fills it and empties it only when page 1
     * succeeds.
     */
    private final List<GetBatchBillCodeListRespons.Codes> codes = new ArrayList<>();
    private CommonAdapter<GetBatchBillCodeListRespons.Codes> codeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_goods_details);
        setStateView((StateView) findViewById(R.id.stateView));
        mPtrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_rv_layout);
        mRvList = (RecyclerViewFinal) findViewById(R.id.rv_list);

        billCode = getIntent().getStringExtra(EXTRA_BILL_CODE);
        // A missing extra falls back to 1, so the bill is treated as successful and code results
        // are hidden.
        succeed = getIntent().getIntExtra(EXTRA_SUCCEED_TYPE, 1);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Without a title extra the activity keeps its default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // initHeader runs first so the header views exist before requestBillDetail's callback
        // writes to them.
        initHeader();
        initList();
        requestBillDetail();
    }

    /**
     * 单据信息（列表头部）
     */
    private void initHeader() {
        // Inflated without a parent and then added to the list as its header view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_deliver_goods_details_header, null);
        mTvBillCode = (TextView) headerView.findViewById(R.id.tv_bill_code);
        mTvOperationType = (TextView) headerView.findViewById(R.id.tv_operation_type);
        mTvUserName = (TextView) headerView.findViewById(R.id.tv_user_name);
        mTvCreateTime = (TextView) headerView.findViewById(R.id.tv_create_time);
        mTvOutOrg = (TextView) headerView.findViewById(R.id.tv_out_org);
        mTvInOrg = (TextView) headerView.findViewById(R.id.tv_in_org);
        mTvManager = (TextView) headerView.findViewById(R.id.tv_manager);
        mTvManagerPhone = (TextView) headerView.findViewById(R.id.tv_manager_phone);
        //单据的商品明细只在收货确认中显示（由单据列表带入），这里只有单据号
        headerView.findViewById(R.id.rv_delivery_success_details).setVisibility(View.GONE);
        // Shows the intent's bill code right away; requestBillDetail overwrites it only with a
        // non-empty code from the server.
        mTvBillCode.setText(billCode);
        mRvList.addHeaderView(headerView);
    }

    private void initList() {
        setupRefreshHeader(mPtrLayout);
        setupRecyclerNoLoadMore(mRvList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        codeAdapter = new CommonAdapter<GetBatchBillCodeListRespons.Codes>(this, R.layout.listitem_delivery_failure_child_details_codes, codes) {
            @Override
            public void convert(ViewHolder holder, GetBatchBillCodeListRespons.Codes code) {
                holder.setText(R.id.tv_codes, code.getCode());
                //成功的码不显示结果，失败的码显示失败原因
                holder.setText(R.id.tv_logistics_content, succeed == 1 ? "" : code.getResult());
                // The result view is visible only for a failed bill (succeed != 1) whose code has
                // a non-empty result. For example, succeed 0 with an empty result hides it.
                holder.setVisible(R.id.tv_logistics_content, succeed != 1 && !TextUtils.isEmpty(code.getResult()));
            }
        };
        mRvList.setAdapter(codeAdapter);
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more requests the page stored by the last successful response, e.g. page 2
                // after page 1 returned 20 codes.
                requestCodeList(nextPage);
            }
        });
        mPtrLayout.setLastUpdateTimeRelateObject(this);
        mPtrLayout.setKeepHeaderWhenRefresh(true);
        mPtrLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull to refresh restarts from page 1, and codes are cleared once that page
                // succeeds.
                requestCodeList(1);
            }
        });
        // Starts the first load through the refresh listener above, so page 1 takes the same path
        // as a manual pull.
        mPtrLayout.autoRefresh();
    }

    /**
     * 单据中的码（分页）
     */
    private void requestCodeList(final int page) {
        GetBatchBillCodeListRequest<GetBatchBillCodeListRespons> request = new GetBatchBillCodeListRequest<GetBatchBillCodeListRespons>() {
            @Override
            public void onStart() {
                super.onStart();
                // The full-screen loading state is shown only when nothing is listed yet;
                // refreshes and load-more keep existing rows visible.
                if (ListUtils.isEmpty(codes)) {
                    showLoading();
                }
            }

            @Override
            public void onLogicSuccess(GetBatchBillCodeListRespons response) {
                super.onLogicSuccess(response);
                showContent();
                // A missing data object or list is treated as an empty page rather than as an
                // error.
                List<GetBatchBillCodeListRespons.Codes> list = response.getData() == null ? null : response.getData().getList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Clearing happens only after page 1 succeeds, so a failed refresh leaves the old
                // codes on screen.
                if (page == 1) {
                    codes.clear();
                }
                nextPage = page + 1;
                codes.addAll(list);
                // A full page keeps load-more on: 20 codes leave it on and 7 turn it off. A last
                // page of exactly 20 therefore leads to one more request that returns nothing.
                mRvList.setHasLoadMore(list.size() >= PAGE_SIZE);
            }

            @Override
            public void onLogicFailure(GetBatchBillCodeListRespons response) {
                super.onLogicFailure(response);
                showContent();
                ToastUtils.show(getContext(), response.getError());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // With codes already listed, a network failure only shows a toast and keeps the
                // list. With none listed, it switches to an error state whose button calls retry.
                if (!ListUtils.isEmpty(codes)) {
                    ToastUtils.show(getContext(), msg);
                    return;
                }
                // Error code 1003 selects the no-network text; every other code shows the server
                // error text.
                showErrorWithAction(errorCode == 1003 ? NO_NETWORK_TEXT : SERVER_ERROR_TEXT, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retry();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Page 1 was started by the refresh header and later pages by load-more, so each
                // request ends its own indicator.
                if (page == 1) {
                    mPtrLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                // Rebinds the whole list, which also covers the rows removed by codes.clear().
                codeAdapter.notifyDataSetChanged();
            }
        };
        // The login name is read from shared preferences under the key UserID; the detail request
        // reads the same key.
        request.setLoginName(PreferencesUtils.getString(getContext(), "UserID"));
        request.setSucceed(succeed);
        request.setBillCode(billCode);
        request.setPageNumber(page);
        request.setPageSize(PAGE_SIZE);
        request.post(new RequestParams(this));
    }

    /**
     * 单据信息
     */
    private void requestBillDetail() {
        GetBatchBillDetailRequest<GetBatchBillDetailsRespons> request = new GetBatchBillDetailRequest<GetBatchBillDetailsRespons>() {
            @Override
            public void onLogicSuccess(GetBatchBillDetailsRespons response) {
                super.onLogicSuccess(response);
                // With no data or no bill, the header keeps what initHeader set.
                GetBatchBillDetailsRespons.ThisBill bill = response.getData() == null ? null : response.getData().getBill();
                if (bill == null) {
                    return;
                }
                if (!TextUtils.isEmpty(bill.getBillCode())) {
                    mTvBillCode.setText(bill.getBillCode());
                }
                mTvOperationType.setText(bill.getOperationType());
                mTvUserName.setText(bill.getUserName());
                mTvCreateTime.setText(bill.getCreateTime());
                mTvOutOrg.setText(bill.getOutOrg());
                // Only the receiving organization is built with a label through HtmlTools; the
                // other fields are set as plain text.
                mTvInOrg.setText(HtmlTools.buildPairHtml("收货机构：", bill.getInOrg()));
                mTvManager.setText(bill.getManager());
                mTvManagerPhone.setText(bill.getManagerPhone());
            }

            @Override
            public void onLogicFailure(GetBatchBillDetailsRespons response) {
                super.onLogicFailure(response);
                ToastUtils.show(getContext(), response.getError());
            }
        };
        request.setLoginName(PreferencesUtils.getString(getContext(), "UserID"));
        request.setSucceed(succeed);
        request.setBillCode(billCode);
        request.post(new RequestParams(this));
    }

    private void retry() {
        // Does nothing while no network is available, so the error state stays until a tap made
        // with connectivity. Otherwise it reloads code page 1 through the refresh header and
        // fetches the details again.
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            mPtrLayout.autoRefresh();
            requestBillDetail();
        }
    }
}
