/*
 * Shows one paginated list of integral change records inside a pull-to-refresh layout, for a
 * target type and record id passed in through newInstance's arguments. onCreateView reads those
 * arguments, picks the activity a tapped row opens, and calls initList, which builds the adapter
 * and then calls initRefresh, whose autoRefresh starts the first load. loadData requests one page
 * of 10 rows. Its callbacks replace or append rows in the shared recharges list, advance pageNum,
 * turn load-more on or off, and switch the state view between loading, content and error. Pulling
 * to refresh also depends on the owner calling setRefreshEnabled(true).
 */
package com.cymetix.supercode.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.Integral.IntegralRechargeRequest;
import com.cymetix.supercode.request.result.Integral.IntegralRechargeRespons;
import com.cymetix.supercode.request.result.model.IntegralRecharge;
import com.cymetix.supercode.ui.activity.integral.IntegralDetailsActivity;
import com.cymetix.supercode.ui.activity.integral.IntegralRechargeGuideActivity;
import com.cymetix.supercode.ui.activity.integral.IntegralRechargeOrgActivity;
import com.cymetix.supercode.ui.activity.integral.IntegralRechargeVipActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:积分记录列表
 */

public class IntegralRechargeFragment extends StateViewFragment {

    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;
    @Bind(R.id.stateView)
    StateView mStateView;
    /**
     * Backing list handed to the adapter in initList; loadData's callbacks clear and refill this
     * same instance, so the adapter never needs replacing.
     */
    public List<IntegralRecharge> recharges;
    private CommonAdapter adapter;
    /**
     * Page that the next load-more requests; starts at 1 and, after each successful response,
     * becomes the loaded page plus one, so it is 2 after page 1 arrives.
     */
    private int pageNum = 1;

    private String extraParam = "";//查询附加参数
    /**
     * Read by checkCanDoRefresh on each pull together with the library's default check; it stays
     * false until setRefreshEnabled(true) is called.
     */
    private boolean refreshEnabled;
    /**
     * Activity opened when a row is tapped; set from targetType in onCreateView.
     */
    private Class targetActivity;

    /**
     * Sent as the request's target type, and its value 1, 2 or 3 also selects targetActivity.
     */
    private int targetType;
    /**
     * Record id sent with every page request and passed on to the opened activity as the "id"
     * extra.
     */
    private String recordId;

    /**
     * @return IntegralRechargeFragment新实例
     */
    public static IntegralRechargeFragment newInstance(int targetType, String id) {
        // Arguments are kept across fragment recreation, unlike constructor parameters;
        // onCreateView reads them back under the same "target_type" and "id" keys.
        Bundle args = new Bundle();
        args.putInt("target_type", targetType);
        args.putString("id", id);
        IntegralRechargeFragment fragment = new IntegralRechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_integral_recharge, container, false);
        // Binding has to come before setStateView and initList, because both use the bound views.
        ButterKnife.bind(this, inflate);
        setStateView(mStateView);
        targetType = getArguments().getInt("target_type");
        recordId = getArguments().getString("id");
        // Values 1, 2 and 3 map to the VIP, org and guide recharge activities; no other value
        // assigns targetActivity.
        switch (targetType){
            case 1:
                targetActivity = IntegralRechargeVipActivity.class;
                break;
            case 2:
                targetActivity = IntegralRechargeOrgActivity.class;
                break;
            case 3:
                targetActivity = IntegralRechargeGuideActivity.class;
                break;
        }
        // initList also starts the first load, through the autoRefresh at the end of initRefresh.
        initList();

        return inflate;
    }

    /**
     * recharges must exist before the adapter is built, because the adapter keeps a reference to
     * it.
     */
    private void initList() {
        recharges = new ArrayList<>();
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<IntegralRecharge>(getContext(), R.layout.listitem_integral_recharge, recharges) {
            @Override
            protected void convert(ViewHolder holder, IntegralRecharge recharge, int position) {
                // Only the last row shows v_line_bottom in place of v_line; with 3 rows, position
                // 2 gets the bottom line and positions 0 and 1 get the normal one.
                if(position == recharges.size()-1)
                {
                    holder.setVisible(R.id.v_line,false);
                    holder.setVisible(R.id.v_line_bottom,true);
                }else{
                    holder.setVisible(R.id.v_line,true);
                    holder.setVisible(R.id.v_line_bottom,false);
                }

                ((ImageView) holder.getView(R.id.iv_cause)).setImageResource(recharge.getImgRid());

                holder.setText(R.id.tv_cause_name, recharge.getCauseName());

                // Positive changes get an explicit plus sign, so 50 shows "+50"; zero and negative
                // values print as they are, so -20 shows "-20".
                if(recharge.getChangeValue() > 0) {
                    holder.setText(R.id.tv_change_value, "+" + String.valueOf(recharge.getChangeValue()));
                }else{
                    holder.setText(R.id.tv_change_value, String.valueOf(recharge.getChangeValue()));
                }


                // The code line is hidden only when both the integral code and the product name
                // are empty; either one alone keeps it visible.
                if(!TextUtils.isEmpty(recharge.getIntegralCode()) || !TextUtils.isEmpty(recharge.getProductName())){
                    holder.setVisible(R.id.tv_integral_code, true);
                }else{
                    holder.setVisible(R.id.tv_integral_code, false);
                }

                // With both present the text reads code(product), e.g. A1 and Pen give "A1(Pen)";
                // when one is empty, the concatenation shows only the other.
                if(!TextUtils.isEmpty(recharge.getProductName())&&!TextUtils.isEmpty(recharge.getIntegralCode())){
                    holder.setText(R.id.tv_integral_code, recharge.getIntegralCode()+"("+recharge.getProductName()+")");
                }else {
                    holder.setText(R.id.tv_integral_code, recharge.getIntegralCode()+recharge.getProductName());
                }



                holder.setText(R.id.tv_create_time, recharge.getCreateTime());

                holder.setText(R.id.tv_source_name, recharge.getSourceName());
            }
        };
        mRvList.setAdapter(adapter);
        // initRefresh ends with autoRefresh, so the adapter has to be attached first to receive
        // the first page.
        initRefresh();

        //设置item点击事件
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                IntegralRecharge integralRecharge = recharges.get(position);
                Intent intent = new Intent(getContext(), targetActivity);
                // putExtra with an object only compiles for Serializable or Parcelable types,
                // which IntegralRecharge must therefore be.
                intent.putExtra("Integral_Recharge",integralRecharge);
                intent.putExtra("id", recordId);
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {
        //设置加载更多监听
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for pageNum, the page after the last one loaded successfully.
                loadData(pageNum, extraParam);
            }
        });

        //设置下拉刷新监听
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when refreshEnabled is set and the list can no longer scroll
                // upward, as judged by the library's default check.
                return refreshEnabled && OnDefaultRefreshListener.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh always reloads page 1; handleSuccess then clears recharges before adding
                // the new rows.
                loadData(1, extraParam);
            }
        });
        // Starts a refresh that calls onRefreshBegin above, which is where the very first page
        // request comes from.
        mPtrRvLayout.autoRefresh();
    }

    /**
     * The parameter pageNum shadows the field: it is the page being requested, and the callbacks
     * compare it with 1 to tell a refresh from a load-more.
     */
    private void loadData(final int pageNum, String ids) {

        IntegralRechargeRequest<IntegralRechargeRespons> request = new IntegralRechargeRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSuccess((IntegralRechargeRespons) response);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The full-screen loading state appears only while no rows are shown; later pages
                // keep the current rows visible.
                if (ListUtils.isEmpty(recharges)) showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Callbacks can arrive after the fragment has detached; getActivity() is then null
                // and the views must not be touched.
                if(getActivity()==null)return;
                // Ends whichever indicator this request belongs to: page 1 comes from a refresh,
                // every other page from load-more.
                if (pageNum == 1) {
                    mPtrRvLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }

                // The adapter is notified here instead of in handleSuccess, so the list redraws at
                // the end of every request.
                adapter.notifyDataSetChanged();
            }

            // Not an override; onLogicSuccess calls it after casting the response to
            // IntegralRechargeRespons.
            public void handleSuccess(IntegralRechargeRespons response) {
                super.onLogicSuccess(response);
                if(getActivity()==null)return;

                showContent();

                List<IntegralRecharge> content = response.getData().getRows();
                // Null or empty rows become an empty list, so the size check below works on every
                // response.
                if (ListUtils.isEmpty(content)) {
                    content = new ArrayList<>();
                }

                // Old rows are cleared only here, after a successful page-1 response, so a failed
                // refresh keeps them on screen.
                if (pageNum == 1) recharges.clear();
                // The next load-more page is one past this request, e.g. after page 3 the field
                // becomes 4.
                IntegralRechargeFragment.this.pageNum = pageNum + 1;
                recharges.addAll(content);
                // A page shorter than the page size of 10 counts as the last one: 7 rows turn
                // load-more off, while exactly 10 keep it on.
                if (content.size() < 10) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                // Both branches cast the host to IntegralDetailsActivity; with no rows at all the
                // toolbar stops scrolling and retry reruns the refresh, while any rows turn
                // toolbar scrolling back on.
                if (ListUtils.isEmpty(recharges)) {
                    ((IntegralDetailsActivity) getActivity()).disableToolbarScroll();
                    setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autoRefresh();
                        }
                    });
                } else {
                    IntegralDetailsActivity activity = (IntegralDetailsActivity) getActivity();
                    if (activity != null) activity.enableToolbarScroll();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if(getActivity()==null)return;
                // Errors take over the screen only when no rows are shown; with rows already
                // loaded, a failure leaves the list as it is.
                if (ListUtils.isEmpty(recharges)) {
                    // Codes 1003, 500 and 1004 get fixed messages (network not connected, or
                    // server error for the last two); any other code shows the code followed by
                    // msg, e.g. 404 and "Not Found" give "404Not Found". Every branch retries
                    // through autoRefresh.
                    switch (code) {
                        case 1003:
                            showErrorWithAction("网络未连接", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    autoRefresh();
                                }
                            });
                            break;
                        case 500:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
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
                            showErrorWithAction(code + msg, new View.OnClickListener() {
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
        // pageSize 10 is the same 10 that handleSuccess compares against to decide whether more
        // pages follow.
        IntegralRechargeRequest.Param param = new IntegralRechargeRequest.Param();
        param.setTargetType(targetType);
        param.setId(recordId);
        param.setPageSize(10);
        param.setPageNum(pageNum);

        request.setParam(param);
        request.get();
    }

    private void autoRefresh() {
        // The null check covers the view binder's unbind, which sets mPtrRvLayout to null.
        if (mPtrRvLayout != null) mPtrRvLayout.autoRefresh();
    }

    /**
     * Called by the owner to allow or block pull-to-refresh; checkCanDoRefresh reads the value
     * again on every pull.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }
}
