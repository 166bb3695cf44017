/*
 * Shows a paged list of exchange orders with pull-to-refresh and load-more. Each item shows either
 * a single product row or a strip of up to three thumbnails with a total count. onCreateView binds
 * the views and reads the target type, order status and record id from the arguments. setupViews
 * then builds the adapter over the shared exchangeList and starts an automatic refresh. A
 * pull-down loads page 1 and load-more loads the stored pageNum; each successful response either
 * replaces or extends exchangeList and moves pageNum forward. Loading, error and empty states go
 * through the StateViewFragment helpers, and each retry action starts another refresh. Tapping a
 * row opens the details activity for that order.
 */
package com.cymetix.supercode.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.OnRefreshListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.Integral.IntegralExchangeRequest;
import com.cymetix.supercode.request.result.Integral.IntegralExchangeRespons;
import com.cymetix.supercode.request.result.model.IntegralExchange;
import com.cymetix.supercode.ui.activity.integral.IntegralExchangeDetailsActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 积分兑换列表
 */
public class IntegralExchangeDetailsFragment extends StateViewFragment {
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;
    @Bind(R.id.stateView)
    StateView mStateView;

    /**
     * The adapter, the item click handler and the loadPage callbacks all share this one list. It
     * is changed in place and never replaced, so the reference the adapter holds stays current.
     */
    public List<IntegralExchange> exchangeList;
    /**
     * The next page that load-more will request; after each successful load it is set to the
     * loaded page plus one.
     */
    private int pageNum = 1;
    private int targetType;
    private int orderStatus;
    private CommonAdapter adapter;
    private String recordId;
    private String keyword = "";
    /**
     * Starts false, and checkCanDoRefresh accepts a pull-down only after setRefreshEnabled(true)
     * has been called.
     */
    private boolean refreshEnabled;

    /**
     * tagType is stored under the key "target_type", and onCreateView reads all three values back
     * from these keys.
     */
    public static IntegralExchangeDetailsFragment newInstance(int orderStatus, int tagType, String id) {
        Bundle bundle = new Bundle();
        bundle.putInt("target_type", tagType);
        bundle.putInt("order_status", orderStatus);
        bundle.putString("id", id);
        IntegralExchangeDetailsFragment fragment = new IntegralExchangeDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_exchange_details, container, false);
        ButterKnife.bind(this, view);
        setStateView(mStateView);

        // Requires the arguments set by newInstance; without them getArguments returns null and
        // these reads fail.
        Bundle argus = getArguments();
        targetType = argus.getInt("target_type");
        orderStatus = argus.getInt("order_status");
        recordId = argus.getString("id");

        setupViews();
        return view;
    }


    public void setupViews() {
        exchangeList = new ArrayList<>();

        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(manager);
        adapter = new CommonAdapter<IntegralExchange>(getContext(), R.layout.listitem_integral_exchange,
                exchangeList) {
            @Override
            protected void convert(ViewHolder holder, IntegralExchange integralExchange, int position) {
                List<IntegralExchange.OrderDetailListBean> productList =
                        integralExchange.getOrderDetailList();
                //单个商品的布局
                LinearLayout llproductOne = (LinearLayout) holder.getView(R.id.ll_product_one);
                //多个商品的布局
                LinearLayout llproductList = (LinearLayout) holder.getView(R.id.ll_product_list);

                // When the product list is empty, neither product layout has its visibility
                // changed, and only the order fields further down are set.
                if (!ListUtils.isEmpty(productList)) {
                    if (productList.size() == 1) {//单个商品的布局显示
                        IntegralExchange.OrderDetailListBean exchangeListBean =
                                integralExchange.getOrderDetailList().get(0);

                        holder.setText(R.id.tv_product_name, exchangeListBean.getProductName());
                        // The spec text joins the two name/value pairs directly, with no separator
                        // between them.
                        holder.setText(R.id.tv_spec_name, exchangeListBean.getSpecName1()+
                                exchangeListBean.getSpecValue1()+exchangeListBean.getSpecName2()
                                +exchangeListBean.getSpecValue2());
                        holder.setText(R.id.tv_product_number, "x" + exchangeListBean.getProductNumber());

                        holder.setText(R.id.tv_use_integral, "消耗积分:" + exchangeListBean.getUseIntegral());

                        llproductOne.setVisibility(View.VISIBLE);
                        llproductList.setVisibility(View.GONE);

                        ImageView productIcon = (ImageView) holder.getView(R.id.iv_product_img);
                        Glide.with(getContext()).load(productList.get(0)
                                .getProductImg())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.icon_default)
                                .error(R.mipmap.icon_default)
                                .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext(), 10)})
                                .into(productIcon);

                    } else {//多个商品的布局显示
                        llproductOne.setVisibility(View.GONE);
                        llproductList.setVisibility(View.VISIBLE);

                        LinearLayout ll_imgs = (LinearLayout) holder.getView(R.id.ll_imgs);
                        TextView tv_productSum = (TextView) holder.getView(R.id.tv_product_sum);
                        // Holders are recycled, so the thumbnails added for an earlier item are
                        // removed before new ones are added.
                        ll_imgs.removeAllViews();

                        LayoutInflater from = LayoutInflater.from(getContext());

                        // At most three thumbnails are shown while the count shows the full size;
                        // for example, 5 products give 3 images and a count of 5.
                        int imgSum = 0;
                        if (productList.size() > 3) {
                            imgSum = 3;
                        } else {
                            imgSum = productList.size();
                        }

                        tv_productSum.setText("共" + productList.size() + "件");

                        for (int i = 0; i < imgSum; i++) {
                            // Inflated with llproductList as the parent only for layout parameters
                            // and not attached to it; the view is added to ll_imgs below.
                            ImageView imageView = (ImageView) from.inflate(R.layout
                                    .listitem_integral_exchange_include_img, llproductList, false);
                            Glide.with(getContext()).load(productList.get(i).getProductImg())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.mipmap.icon_default)
                                    .error(R.mipmap.icon_default)
                                    .centerCrop()
                                    .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext(), 4)})
                                    .into(imageView);

                            ll_imgs.addView(imageView);
                        }

                    }
                }

                holder.setText(R.id.tv_order_code, "兑换单号:" + integralExchange.getOrderCode());
                holder.setText(R.id.tv_source_name, (integralExchange.getSourceName()));
                holder.setText(R.id.tv_use_integrals, "合计兑换积分:" + integralExchange.getUseIntegral());

            }
        };

        // setupRefresh runs after the adapter is attached because it starts the first load, and
        // that load's callbacks notify this adapter.
        mRvList.setAdapter(adapter);
        setupRefresh();

        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(getContext(), IntegralExchangeDetailsActivity.class);
                // position indexes exchangeList directly. The order itself is passed along with
                // the fragment's target type and order status.
                intent.putExtra("integral_exchange", exchangeList.get(position));
                intent.putExtra("target_type", targetType);
                intent.putExtra("order_status", orderStatus);
                startActivity(intent);
            }
        });
    }

    private void setupRefresh() {
        //加载更多
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more passes the field pageNum, which the previous successful load advanced.
                loadPage(pageNum, keyword);
            }
        });
        //下拉刷新
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        // Keeps the header visible while a refresh is in progress.
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return refreshEnabled && OnDefaultRefreshListener.checkContentCanBePulledDown
                        (frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always asks for page 1, and handleSuccess clears the list when page 1
                // arrives.
                loadPage(1, keyword);
            }
        });
        mPtrRvLayout.autoRefresh();
    }

    /**
     * 获取积分兑换流水数据
     */
    private void loadPage(final int pageNum, String keyword) {
        IntegralExchangeRequest<IntegralExchangeRespons> request = new IntegralExchangeRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                IntegralExchangeRespons integralExchangeRespons =
                        (IntegralExchangeRespons) response;
                handleSuccess(integralExchangeRespons);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The full loading state appears only when nothing is listed yet, so a refresh
                // over existing rows leaves them visible.
                if (ListUtils.isEmpty(exchangeList)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Skips all view updates when the fragment is no longer attached to an activity by
                // the time the response arrives.
                if (getActivity() != null) {
                    if (pageNum == 1) {
                        mPtrRvLayout.refreshComplete();
                    } else {
                        mRvList.onLoadMoreComplete();
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            public void handleSuccess(IntegralExchangeRespons integralExchangeRespons) {
                // The base success logic is called here because the overriding onLogicSuccess only
                // casts the response and forwards it to this method.
                super.onLogicSuccess(integralExchangeRespons);
                if (getActivity() != null) {
                    showContent();
                    List<IntegralExchange> rows = integralExchangeRespons.getData().getRows();//页面需要的结果集合

                    // A null or empty result becomes an empty list, so the addAll and the size
                    // check below still work.
                    if (ListUtils.isEmpty(rows)) {
                        rows = new ArrayList<>();
                    }

                    if (pageNum == 1) {
                        exchangeList.clear();
                    }
                    // Example: after page 1 loads, the field becomes 2, so the next load-more
                    // requests page 2.
                    IntegralExchangeDetailsFragment.this.pageNum = pageNum + 1;
                    exchangeList.addAll(rows);

                    // A page with fewer rows than the page size of 6 is taken as the last page;
                    // for example, 4 rows turn load-more off. A full last page of 6 rows leaves
                    // load-more on, and one more request is made that returns no rows.
                    if (rows.size() < 6) {
                        mRvList.setHasLoadMore(false);
                    } else {
                        mRvList.setHasLoadMore(true);
                    }

                    // When the list is still empty after a successful load, a retry listener is
                    // set so the user can refresh again.
                    if (ListUtils.isEmpty(exchangeList)) {
                        setRetryListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                autoRefresh();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                if (getActivity() != null) {
                    // Codes 500, 1003 and 1004 show fixed messages. Any other code shows the code
                    // and message joined together; for example, code 404 with message "x" shows
                    // "404x". Every case retries with a refresh.
                    switch (errCode) {
                        case 500:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    autoRefresh();
                                }
                            });
                            break;
                        case 1003:
                            showErrorWithAction("网络未连接", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    autoRefresh();
                                }
                            });
                            break;
                        case 1004:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    autoRefresh();
                                }
                            });
                            break;
                        default:
                            showErrorWithAction(errCode + msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    autoRefresh();
                                }
                            });
                            break;
                    }
                }
            }
        };

        // The page size of 6 must match the threshold in handleSuccess that decides whether
        // load-more stays on.
        IntegralExchangeRequest.Param param = new IntegralExchangeRequest.Param();
        param.setTargetType(targetType);
        param.setId(recordId);
        param.setPageSize(6);
        param.setPageNum(pageNum);

        // An audit status is sent only when targetType is not 1 and orderStatus is 20 or 22; for
        // example, targetType 2 with orderStatus 22 sends auditStatus "-1".
        if (targetType != 1) {
            if (orderStatus == 20) {
                param.setAuditStatus("0");
            } else if (orderStatus == 22) {
                param.setAuditStatus("-1");
            }
        }

        // orderStatus is sent unless it is 0, 20 or 22. With targetType 1 and orderStatus 20,
        // neither an audit status nor an order status is sent.
        if (orderStatus != 0 && orderStatus != 20 && orderStatus != 22) {
            param.setOrderStatus(String.valueOf(orderStatus));
        }

        request.setParam(param);
        request.get();
    }

    /**
     * Does nothing when the layout field is unset, for example before onCreateView has bound the
     * views.
     */
    private void autoRefresh() {
        if (mPtrRvLayout != null) {
            mPtrRvLayout.autoRefresh();
        }
    }

    /**
     * Only affects the checkCanDoRefresh test for pull-downs.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }
}
