/*
 * Shows one batch bill that has not been received yet: a header with the bill's summary and its
 * product rows, then a paged, pull-to-refresh list of the bill's codes, and a button to confirm
 * receipt. The BatchBill arrives as an intent extra, and its bill code keys three requests. The
 * detail request fills the header, the code-list request pages codes 20 at a time into mCodeList,
 * and the confirmation request runs only after the user accepts a dialog. A confirmed receipt
 * hides the button, and that hidden state is what makes the activity return RESULT_OK.
 */
package com.cymetix.supercode.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.BillStockInConfirmRequest;
import com.cymetix.supercode.request.impl.GetBatchBillCodeListRequest;
import com.cymetix.supercode.request.impl.GetBatchBillDetailRequest;
import com.cymetix.supercode.request.result.BillStockInConfirmRespons;
import com.cymetix.supercode.request.result.GetBatchBillCodeListRespons;
import com.cymetix.supercode.request.result.GetBatchBillDetailsRespons;
import com.cymetix.supercode.request.result.model.BatchBill;
import com.cymetix.supercode.request.result.model.BatchBillDetails;
import com.cymetix.supercode.tools.HtmlTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotReceivedGoodsDetailsActivity extends StateViewActivity {

    RecyclerViewFinal mRvList;
    PtrClassicFrameLayout mPtrLayout;
    Button mBtnConfirmReceipt;
    private String mBillCode;
    /**
     * mCodeAdapter holds this same list instance, so it is cleared and appended in place and never
     * replaced.
     */
    private List<GetBatchBillCodeListRespons.Codes> mCodeList;
    private CommonAdapter<GetBatchBillCodeListRespons.Codes> mCodeAdapter;
    private CommonAdapter<BatchBillDetails> mDetailsAdapter;
    private MaterialDialog mConfirmDialog;
    /**
     * Next page that load-more fetches. Each successful load sets it to one past the page just
     * loaded.
     */
    private int mPageNumber = 1;
    @Bind(R.id.rv_delivery_success_details)
    RecyclerView mRvDeliverySuccessDetails;
    @Bind(R.id.tv_bill_code)
    TextView mTvBillCode;
    @Bind(R.id.tv_operation_type)
    TextView mTvOperationType;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_create_time)
    TextView mTvCreateTime;
    @Bind(R.id.tv_out_org)
    TextView mTvOutOrg;
    @Bind(R.id.tv_in_org)
    TextView mTvInOrg;
    @Bind(R.id.tv_manager)
    TextView mTvManager;
    @Bind(R.id.tv_manager_phone)
    TextView mTvManagerPhone;
    @Bind(R.id.stateView)
    StateView stateView;
    /**
     * Product rows taken from the intent's BatchBill and shown by mDetailsAdapter in the header.
     */
    private List<BatchBillDetails> mDetailsList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_received_goods_details);
        mPtrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_rv_layout);
        mRvList = (RecyclerViewFinal) findViewById(R.id.rv_list);
        mBtnConfirmReceipt = (Button) findViewById(R.id.btn_confirm_receipt);
        setContentViewId(R.id.stateView);
        // The bill summary header is bound separately and attached to the code list.
        View headerView = LayoutInflater.from(NotReceivedGoodsDetailsActivity.this).inflate(R.layout.activity_deliver_goods_details_header, null);
        // This must run before initViews, because initViews sets up mRvDeliverySuccessDetails,
        // which ButterKnife binds from this header.
        ButterKnife.bind(this, headerView);
        mRvList.addHeaderView(headerView);
        // The list is created before initViews because mCodeAdapter is built around it there.
        mCodeList = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        // The intent must carry a BatchBill under "batch_bill". Without it, getBillCode throws a
        // NullPointerException.
        BatchBill batchBill = (BatchBill) getIntent().getSerializableExtra("batch_bill");
        mBillCode = batchBill.getBillCode();
        mDetailsList = batchBill.getDetail();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvDeliverySuccessDetails.setLayoutManager(layoutManager);
        mDetailsAdapter = new CommonAdapter<BatchBillDetails>(this, R.layout.listitem_delivery_child_details, mDetailsList) {
            @Override
            public void convert(ViewHolder holder, BatchBillDetails batchBillDetails) {
                holder.setText(R.id.tv_product_batch_code, batchBillDetails.getProductBatchCode());
                holder.setText(R.id.tv_product_name, batchBillDetails.getProductName());
                holder.setText(R.id.tv_code_number, batchBillDetails.getCodeNumber() + "单标");
                // The spec text is blank only when both names are empty. Otherwise both are
                // joined, so "Red" and "L" show as "Red,L".
                if (TextUtils.isEmpty(batchBillDetails.getSpecName1()) && TextUtils.isEmpty(batchBillDetails.getSpecName2())) {
                    holder.setText(R.id.tv_spec_name, "");
                } else {
                    holder.setText(R.id.tv_spec_name, batchBillDetails.getSpecName1() + "," + batchBillDetails.getSpecName2());
                }
                String layerNumber1 = batchBillDetails.getLayer1Number();
                String layerNumber2 = batchBillDetails.getLayer2Number();
                String layerNumber3 = batchBillDetails.getLayer3Number();
                String layNumber1;
                String layNumber2;
                String layNumber3;
                // Each missing layer count shows as "x0". A count of "12" shows as "x12".
                if (TextUtils.isEmpty(layerNumber1)) {
                    layNumber1 = "x0";
                } else {
                    layNumber1 = "x" + layerNumber1;
                }
                if (TextUtils.isEmpty(layerNumber2)) {
                    layNumber2 = "x0";
                } else {
                    layNumber2 = "x" + layerNumber2;
                }
                if (TextUtils.isEmpty(layerNumber3)) {
                    layNumber3 = "x0";
                } else {
                    layNumber3 = "x" + layerNumber3;
                }
                holder.setText(R.id.tv_layer_number1, layNumber1);
                holder.setText(R.id.tv_layer_number2, layNumber2);
                holder.setText(R.id.tv_layer_number3, layNumber3);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        mRvDeliverySuccessDetails.setAdapter(mDetailsAdapter);
        setupRefreshHeader(mPtrLayout);
        // Both helpers are inherited from StateViewActivity. They set up the pull-to-refresh
        // container and the code list before initRefresh attaches the listeners.
        setupRecyclerNoLoadMore(mRvList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager1);
        // Each code row shows the code and its result text from the code-list response.
        mCodeAdapter = new CommonAdapter<GetBatchBillCodeListRespons.Codes>(this, R.layout.listitem_delivery_failure_child_details_codes, mCodeList) {
            @Override
            public void convert(ViewHolder holder, GetBatchBillCodeListRespons.Codes codes) {
                holder.setText(R.id.tv_codes, codes.getCode());
                holder.setText(R.id.tv_logistics_content, codes.getResult());
            }
        };
        mRvList.setAdapter(mCodeAdapter);
        // initRefresh ends with autoRefresh, so the first code page and the bill detail are both
        // requested as soon as setup finishes.
        initRefresh();
        requestBillDetail();
        mBtnConfirmReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialogFragment dialog = new CommonDialogFragment();
                // The left button only closes the dialog. Only the right button sends the
                // confirmation.
                dialog.setLeftText("取消").setRightText("确认").setTitle("您确认收到货了？")
                        .setDetails("一但确认结果将不可更改，请谨慎操作").setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(View v) {
                        // The confirmation request is posted before the dialog closes. Its own
                        // progress dialog then covers the wait.
                        confirmReceipt();
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "确认收货");
            }
        });
    }

    private void initRefresh() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for the page after the last one loaded, which is tracked in
                // mPageNumber.
                int page = mPageNumber;
                requestCodeList(page);
            }
        });
        mPtrLayout.setLastUpdateTimeRelateObject(this);
        mPtrLayout.setKeepHeaderWhenRefresh(true);
        mPtrLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always restarts from page 1, so a success replaces the list instead of
                // appending to it.
                int page = 1;
                requestCodeList(page);
            }
        });
        // This triggers the first onRefreshBegin, and so the initial page-1 load.
        mPtrLayout.autoRefresh();
    }

    private void requestCodeList(final int page) {
        GetBatchBillCodeListRequest<GetBatchBillCodeListRespons> request = new GetBatchBillCodeListRequest() {
            @Override
            public void onStart() {
                super.onStart();
                // The full loading state appears only while there is nothing to show. Later
                // refreshes keep the current codes visible.
                if (ListUtils.isEmpty(mCodeList)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The page number decides which indicator to stop: the pull header for page 1, the
                // load-more footer for any other page. The adapter is notified after every
                // outcome.
                if (page == 1) {
                    mPtrLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                mCodeAdapter.notifyDataSetChanged();
            }

            public void handleCodeListFailure(GetBatchBillCodeListRespons response) {
                // The base failure handling runs first, then the empty state reads "暂无数据".
                super.onLogicFailure(response);
                setEmptyText("暂无数据");
            }

            public void handleCodeList(GetBatchBillCodeListRespons response) {
                super.onLogicSuccess(response);
                showNetworkError();
                List<GetBatchBillCodeListRespons.Codes> list = response.getData().getList();
                // Example: a refresh that returns 20 codes clears the list, sets mPageNumber to 2
                // and turns load-more on. If page 2 then returns 7 codes, they are appended for 27
                // in total, mPageNumber becomes 3 and load-more turns off.
                if (page == 1) {
                    mCodeList.clear();
                }
                mPageNumber = page + 1;
                mCodeList.addAll(list);
                // A page shorter than the page size is the last one.
                if (list.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                // The base class reports the generic response type, so each override casts it and
                // hands it to a typed handler.
                handleCodeListFailure((GetBatchBillCodeListRespons) response);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleCodeList((GetBatchBillCodeListRespons) response);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Codes 500 and 1004 both show the server-error text and 1003 shows the
                // no-connection text. Any other code is joined to the message, so 404 with "Not
                // Found" shows "404Not Found".
                switch (code) {
                    case 500:
                        showErrorText("服务器异常");
                        break;
                    case 1003:
                        showErrorText("网络未连接");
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
        // The login name is read from the "UserID" preference. The request asks for page number
        // `page` with a page size of 20.
        request.setLoginName(PreferencesUtils.getString(getContext(), "UserID"));
        request.setSucceed(0);
        request.setBillCode(mBillCode);
        request.setPageNumber(page);
        // This must match the 20 used in handleCodeList. A smaller size here would make every page
        // look like the last one.
        request.setPageSize(20);
        request.post(new RequestParams(this));
    }

    private void requestBillDetail() {
        GetBatchBillDetailRequest<GetBatchBillDetailsRespons> request = new GetBatchBillDetailRequest() {
            @Override
            public void onFinish() {
                super.onFinish();
                // mDetailsList comes from the intent and is not changed by this response. The
                // notify only redraws the product rows after the header text has been set.
                mDetailsAdapter.notifyDataSetChanged();
            }

            public void handleBillDetailFailure(GetBatchBillDetailsRespons response) {
                super.onLogicFailure(response);
                // On a logical failure, the server's own error text becomes the empty-state
                // message.
                setEmptyText(response.getError());
            }

            public void handleBillDetail(GetBatchBillDetailsRespons response) {
                super.onLogicSuccess(response);
                showNetworkError();
                // Every header field is copied as-is, except the receiving organisation.
                GetBatchBillDetailsRespons.ThisBill bill = response.getData().getBill();
                mTvBillCode.setText(bill.getBillCode());
                mTvOperationType.setText(bill.getOperationType());
                mTvUserName.setText(bill.getUserName());
                mTvCreateTime.setText(bill.getCreateTime());
                mTvOutOrg.setText(bill.getOutOrg());
                // The receiving organisation goes through HtmlTools with its label "收货机构：". The
                // other fields are plain text.
                mTvInOrg.setText(HtmlTools.buildPairHtml("收货机构：", bill.getInOrg()));
                mTvManager.setText(bill.getManager());
                mTvManagerPhone.setText(bill.getManagerPhone());
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleBillDetailFailure((GetBatchBillDetailsRespons) response);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                // The response is cast to the bill-detail type and passed to the typed handler, as
                // in the code-list request.
                handleBillDetail((GetBatchBillDetailsRespons) response);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Unlike the code list, every transport failure shows the raw message, with no
                // mapping by code.
                showErrorText(msg);
            }
        };
        request.setLoginName(PreferencesUtils.getString(getContext(), "UserID"));
        request.setSucceed(0);
        request.setBillCode(mBillCode);
        request.post(new RequestParams(this));
    }

    private void confirmReceipt() {
        BillStockInConfirmRequest<BillStockInConfirmRespons> request = new BillStockInConfirmRequest() {

            @Override
            public void onStart() {
                super.onStart();
                // An indeterminate progress dialog is kept in mConfirmDialog so onFinish can close
                // it, whatever the outcome.
                mConfirmDialog = new MaterialDialog.Builder(NotReceivedGoodsDetailsActivity.this)
                        .title("确认收货").content("正在确认收货...")
                        .progress(true, 0).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mConfirmDialog.dismiss();
            }

            public void handleConfirm(BillStockInConfirmRespons response) {
                super.onLogicSuccess(response);
                // After a success, the title reads "已收货" and the button is hidden, so receipt
                // cannot be confirmed twice. RESULT_OK tells the caller that the bill changed.
                NotReceivedGoodsDetailsActivity.this.setTitle("已收货");
                NotReceivedGoodsDetailsActivity.this.mBtnConfirmReceipt.setVisibility(View.GONE);
                NotReceivedGoodsDetailsActivity.this.setResult(RESULT_OK);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                // Only a logical success is handled here. Failures fall through to the base
                // request's handling, after which onFinish still closes the progress dialog.
                handleConfirm((BillStockInConfirmRespons) response);
            }
        };
        request.setLoginName(PreferencesUtils.getString(getContext(), "UserID"));
        request.setBillCode(mBillCode);
        request.post(new RequestParams(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hidden confirm button means the receipt was confirmed here.
        if (mBtnConfirmReceipt.getVisibility() == View.GONE) {
            NotReceivedGoodsDetailsActivity.this.setResult(RESULT_OK);
        }
        // The key event is passed to super, so the default handling still runs after the result is
        // set.
        return super.onKeyDown(keyCode, event);
    }
}
