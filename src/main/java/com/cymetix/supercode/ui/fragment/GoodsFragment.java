/*
 * Loads a paged list of batch bills from the server and shows each bill with its first detail row
 * plus a toggle that expands all details. Subclasses set type, succeed, title and the time range,
 * then call initList with their own views, which builds the adapter over bills and starts an
 * automatic refresh. A refresh loads page 1 and replaces the list, load-more requests nextPage and
 * appends, and a page shorter than 20 turns load-more off. Tapping a bill or a detail row opens
 * one of two details screens chosen by type and succeed, and a RESULT_OK result triggers a reload.
 */
package com.cymetix.supercode.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.GetBatchBillListRequest;
import com.cymetix.supercode.request.result.GetBatchBillListRespons;
import com.cymetix.supercode.request.result.model.BatchBill;
import com.cymetix.supercode.request.result.model.BatchBillDetails;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.DeliverGoodsDetailsActivity;
import com.cymetix.supercode.ui.activity.NotReceivedGoodsDetailsActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends StateViewFragment {
    /**
     * Both views are set only by initList and are null before that, which reloadData checks for.
     */
    RecyclerViewFinal listView;
    PtrClassicFrameLayout refreshLayout;
    protected static final String SUCCEED_KEY = "succeed";
    protected static final String TYPE_KEY = "type";
    protected static final String TITLE_KEY = "title";
    /**
     * Advanced to page + 1 only after a successful load, so a failed load-more retries the same
     * page.
     */
    private int nextPage = 1;
    private CommonAdapter adapter;
    /**
     * The list the adapter displays; it is cleared and appended to in place and never reassigned
     * after initList.
     */
    protected List<BatchBill> bills;
    protected String type;
    protected String title;
    /**
     * The time bounds are sent as empty strings until a subclass or applyTime sets them.
     */
    protected String beginTime = "";
    protected String endTime = "";
    protected int succeed;//是否成功
    private boolean collapsed = true;

    /**
     * These setters only change the query fields; the change takes effect on the next loadPage.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the live list shown by the adapter, not a copy.
     */
    public List<BatchBill> getBills() {
        return bills;
    }

    /**
     * Must be called once the views exist; it ends in setupListeners, which calls autoRefresh and
     * so sends the first page-1 request.
     */
    protected void initList(PtrClassicFrameLayout refreshLayout, RecyclerViewFinal listView, final int listResId) {
        this.refreshLayout = refreshLayout;
        this.listView = listView;

        setupRefreshHeader(this.refreshLayout);
        setupRecyclerNoLoadMore(this.listView);

        bills = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.listView.setLayoutManager(linearLayoutManager);
        // Each bill row shows its code, a total and a nested list that starts collapsed to one
        // detail.
        adapter = new CommonAdapter<BatchBill>(getContext(), listResId, bills) {
            @Override
            public void convert(final ViewHolder holder, final BatchBill bill) {
                holder.setText(R.id.tv_bill_code, bill.getBillCode());
                holder.setText(R.id.tv_sum, "合计：" + bill.getSumNumber() + "单标");
                holder.setVisible(R.id.v_line_all, true);
                final RecyclerView recyclerView = holder.getView(R.id.rv_delivery_success);
                TextView view_tag = holder.getView(R.id.tv_merchan_size);
                // Tags the count label with the row's adapter position so the click handler can
                // find this row's label again through findViewWithTag.
                view_tag.setTag(getPosition(holder));
                final List<BatchBillDetails> details = bill.getDetail();
                final List<BatchBillDetails> showDetails = new ArrayList<>();
                // showDetails holds at most the first detail, which is what the collapsed row
                // shows.
                if (!ListUtils.isEmpty(details)) {
                    showDetails.add(details.get(0));
                }
                // With three details the row shows the toggle labelled "查看全部3种商品"; with one or
                // none the toggle is hidden.
                if (details.size() > 1) {
                    holder.setVisible(R.id.ll_merchan_size, true);
                    holder.setText(R.id.tv_merchan_size, "查看全部" + String.valueOf(details.size()) + "种商品");
                } else {
                    holder.setVisible(R.id.ll_merchan_size, false);
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The nested adapter is rebuilt on every bind, so a recycled row always comes back
                // collapsed.
                setupDetailList(recyclerView, bill, showDetails, false);

                holder.setOnClickListener(R.id.ll_merchan_size, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first character of the label tells the state: "查" means the
                        // collapsed label is showing, so the tap expands to all details and
                        // switches the label to "收起全部…"; any other first character collapses back
                        // to one.
                        TextView textView = (TextView) GoodsFragment.this.listView.findViewWithTag(getPosition(holder)).findViewById(R.id.tv_merchan_size);
                        String text = textView.getText().toString();
                        String begin = text.substring(0, 1);
                        if (begin.equals("查")) {
                            holder.setText(R.id.tv_merchan_size, "收起全部" + String.valueOf(details.size()) + "种商品");
                            setupDetailList(recyclerView, bill, details, true);
                            holder.setVisible(R.id.v_line_all, false);
                            collapsed = false;
                        } else {
                            holder.setText(R.id.tv_merchan_size, "查看全部" + String.valueOf(details.size()) + "种商品");
                            setupDetailList(recyclerView, bill, showDetails, false);
                            holder.setVisible(R.id.v_line_all, true);
                            collapsed = true;
                        }
                    }
                });
            }
        };
        this.listView.setAdapter(adapter);
        // Tapping anywhere on a bill row opens its details.
        adapter.setOnItemClickListener(new OnItemClickListener<BatchBill>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BatchBill bill, int position) {
                openDetails(bill);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, BatchBill item, int position) {
                // Returning true consumes long presses so they do nothing.
                return true;
            }
        });
        setupListeners();
    }

    private void openDetails(BatchBill bill){
        // Only the received type with the failure value of succeed goes to the receipt screen with
        // request code 1; every other combination opens the delivery details screen with the bill
        // code and labels as extras.
        if (BatchBill.TYPE_REVE.equals(type) && succeed == BatchBill.SUCCEED_FAILUER) {
            // 待收货：确认收货后返回 RESULT_OK，列表随之刷新
            startActivityForResult(new Intent(getContext(), NotReceivedGoodsDetailsActivity.class).putExtra(BatchBill.BATCH_BILL, bill), 1);
            return;
        }
        Intent intent = new Intent(getContext(), DeliverGoodsDetailsActivity.class);
        intent.putExtra("bill_code", bill.getBillCode());
        intent.putExtra("succeed_type", succeed);
        intent.putExtra("type", "send");
        intent.putExtra("title",title);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from any started activity reloads the
        // list.
        if (resultCode == android.app.Activity.RESULT_OK) {
            reloadData();
        }
    }

    private void setupListeners() {
        // Load-more always asks for nextPage, which starts at 1 and is moved on by handleSuccess.
        this.listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(nextPage);
            }
        });

        this.refreshLayout.setLastUpdateTimeRelateObject(this);
        this.refreshLayout.setKeepHeaderWhenRefresh(true);
        this.refreshLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(1);
            }
        });
        // Starts the header refresh right away, which calls onRefreshBegin and loads page 1.
        this.refreshLayout.autoRefresh();
    }

    private void loadPage(final int page) {
        // A fresh request object per call; its callbacks capture page to know whether this was a
        // refresh or a load-more.
        GetBatchBillListRequest<GetBatchBillListRespons> request = new GetBatchBillListRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleFailure((GetBatchBillListRespons) response);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSuccess((GetBatchBillListRespons) response);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The full-screen loading state appears only when no rows are shown, so a refresh
                // over existing rows keeps them visible.
                if (ListUtils.isEmpty(bills)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Callbacks can arrive after the fragment has left its activity; the UI is then
                // left untouched.
                if (getActivity() != null) {
                    // Page 1 comes from the refresh header and later pages from load-more, so only
                    // the matching indicator is stopped.
                    if (page == 1) {
                        refreshLayout.refreshComplete();
                    } else {
                        listView.onLoadMoreComplete();
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            public void handleSuccess(GetBatchBillListRespons response) {
                // Calls the base implementation directly, because calling onLogicSuccess would
                // re-enter the override that delegates here.
                super.onLogicSuccess(response);
                if (getActivity() != null) {
                    showContent();
                    List<BatchBill> morerBills = response.getData().getList();
                    // A null or empty page becomes an empty list so the addAll and size checks
                    // below still work.
                    if (ListUtils.isEmpty(morerBills)) {
                        morerBills = new ArrayList<BatchBill>();
                    }

                    // A refresh replaces the rows; later pages are appended.
                    if (page == 1) {
                        bills.clear();
                    }
                    // For example, a successful load of page 2 sets nextPage to 3.
                    nextPage = page + 1;
                    bills.addAll(morerBills);

                    // 20 matches the page size set on the request: a page of 20 leaves load-more
                    // on, while a page of 13 means no more pages.
                    if (morerBills.size() < 20) {
                        listView.setHasLoadMore(false);
                    } else {
                        listView.setHasLoadMore(true);
                    }
                    // An empty result registers a retry action that goes through reloadData.
                    if (ListUtils.isEmpty(bills)) {
                        setRetryListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reloadData();
                            }
                        });
                    }
                }

            }

            public void handleFailure(GetBatchBillListRespons response) {
                super.onLogicFailure(response);
                if (getActivity() != null) {
                    // The error toast always appears, but the full-screen error with a retry
                    // action replaces the view only when no rows are loaded.
                    ToastUtils.show(getContext(), response.getError());
                    if (ListUtils.isEmpty(bills)) {
                        showErrorWithAction(response.getError(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reloadData();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                // Transport failures change the screen only when nothing is loaded. 500 and 1004
                // show a server-error text, 1003 a no-network text, and any other code is shown
                // glued to its message, such as 404 with "Not Found" becoming "404Not Found".
                if (getActivity() != null && ListUtils.isEmpty(bills)) {
                    switch (errCode) {
                        case 500:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reloadData();
                                }
                            });
                            break;
                        case 1003:
                            showErrorWithAction("网络未连接", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reloadData();
                                }
                            });
                            break;
                        case 1004:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reloadData();
                                }
                            });
                            break;
                        default:
                            showErrorWithAction(errCode + msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reloadData();
                                }
                            });
                    }
                }
            }
        };
        // Kept equal to the 20 used in handleSuccess to decide whether more pages exist.
        request.setPageSize(20);
        request.setPageNumber(page);
        // The login name comes from the "UserID" preference.
        request.setLoginName(PreferencesUtils.getString(getContext(), "UserID"));
        request.setSucceed(succeed);
        request.setType(type);
        request.setBeginTime(beginTime);
        request.setEndTime(endTime);

        request.post(new RequestParams(this));
    }

    /**
     * Also covers calls made before initList, when refreshLayout is still null. Without a network
     * nothing happens and the current state view stays.
     */
    private void reloadData() {
        // Refresh only when the network is available
        if (NetWorkTools.isNetworkAvailable(getContext()) && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Builds a new adapter over the given list each time it is called; isAll shows the row divider
     * when the full list is shown and hides it for the single collapsed row.
     */
    public void setupDetailList(RecyclerView recyclerView, final BatchBill bill, List<BatchBillDetails> details, final boolean isAll) {
        CommonAdapter<BatchBillDetails> mAdapter = new CommonAdapter<BatchBillDetails>(getContext(), R.layout.listitem_delivery_child, details) {
            @Override
            public void convert(ViewHolder holder, BatchBillDetails item) {
                if (isAll) {
                    holder.setVisible(R.id.v_line, true);
                } else {
                    holder.setVisible(R.id.v_line, false);
                }
                TextView textName = holder.getView(R.id.tv_product_name);
                textName.setSingleLine(true);
                holder.setText(R.id.tv_product_batch_code, item.getProductBatchCode());
                holder.setText(R.id.tv_product_name, item.getProductName());
                holder.setText(R.id.tv_code_number, item.getCodeNumber() + "单标");
                // Both spec names empty gives a blank; otherwise they are joined with a comma, so
                // "Red" and "L" show as "Red,L".
                if (TextUtils.isEmpty(item.getSpecName1()) && TextUtils.isEmpty(item.getSpecName2())) {
                    holder.setText(R.id.tv_spec_name, "");
                } else {
                    holder.setText(R.id.tv_spec_name, item.getSpecName1() + "," + item.getSpecName2());
                }
                String layerNumber1 = item.getLayer1Number();
                String layerNumber2 = item.getLayer2Number();
                String layerNumber3 = item.getLayer3Number();
                // An empty layer count shows as "x0" and "12" as "x12".
                layerNumber1 = TextUtils.isEmpty(layerNumber1) ? "x0" : "x" + layerNumber1;
                layerNumber2 = TextUtils.isEmpty(layerNumber2) ? "x0" : "x" + layerNumber2;
                layerNumber3 = TextUtils.isEmpty(layerNumber3) ? "x0" : "x" + layerNumber3;
                holder.setText(R.id.tv_layer_number1, layerNumber1);
                holder.setText(R.id.tv_layer_number2, layerNumber2);
                holder.setText(R.id.tv_layer_number3, layerNumber3);
            }
        };
        // Tapping a detail row opens the same bill details as tapping the bill itself.
        mAdapter.setOnItemClickListener(new OnItemClickListener<BatchBillDetails>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BatchBillDetails item, int position) {
                openDetails(bill);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, BatchBillDetails item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);
    }
}
