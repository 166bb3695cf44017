/*
 * Shows a paged, sortable list of Vip records with their available and total points, and a
 * dropdown popup for choosing the organisation whose records are listed. onCreateView binds the
 * views, then initViews builds the list, and setupRefresh's autoRefresh starts the first load;
 * after that initPopupWindow builds the organisation browser. loadVipList sends pageNum, pageSize,
 * orderField, orderType and an org id; its callbacks replace the list on page 1, append on later
 * pages and switch the state view. The popup lists child organisations of orgId page by page,
 * pushing each level onto selectedOrgStack so the user can step back, and its Complete button
 * copies orgId into filterOrgId and reloads the records. Both lists share pageSize, and the
 * popup's first opening also depends on the first organisation request finishing.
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
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.GetOrgCustomerGuideNumberRequest;
import com.cymetix.supercode.request.impl.org.GetOrgChildRequest;
import com.cymetix.supercode.request.impl.vip.GetVipListRequest;
import com.cymetix.supercode.request.result.GetOrgCustomerGuideNumberRespons;
import com.cymetix.supercode.request.result.model.OrgChild;
import com.cymetix.supercode.request.result.model.Vip;
import com.cymetix.supercode.request.result.org.GetOrgChildRespons;
import com.cymetix.supercode.request.result.vip.GetVipListRespons;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.tools.ListTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.integral.IntegralDetailsActivity;
import com.cymetix.supercode.ui.activity.vip.VipIntegralActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class IntegralVipFragment extends StateViewFragment {

    @Bind(R.id.tv_integral_recharge)
    TextView tvIntegralRecharge;

    @Bind(R.id.iv_filter)
    ImageView ivFilter;

    @Bind(R.id.tv_filter)
    TextView tvFilter;

    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout ptrRvLayout;

    @Bind(R.id.rv_list)
    RecyclerViewFinal rvList;

    @Bind(R.id.ll_bottom_btn)
    LinearLayout llBottomBtn;

    @Bind(R.id.ll_filter)
    LinearLayout llFilter;

    /**
     * Backing list shared with vipAdapter and read by the item click and row-divider logic;
     * cleared on page 1 and by resetPageState, appended on later pages.
     */
    private List<Vip> vipList = new ArrayList<>();

    private CommonAdapter<Vip> vipAdapter;

    /**
     * 1-based page of the record list; load-more increments it, while pull refresh and sort
     * changes put it back to 1.
     */
    private int pageNum = 1;

    /**
     * Used by both requests, and also as the end-of-data test: a page with fewer than 20 rows
     * turns load-more off.
     */
    private int pageSize = 20;
    /**
     * Page of the popup's organisation list; it goes back to 1 whenever the browsed organisation
     * changes.
     */
    private int orgPageNum = 1;

    /**
     * Toggles between 0 and 1. updateFilterUi draws 0 with the down icon in the highlight colour
     * and 1 with the up icon in gray.
     */
    private int orderType = 0;
    /**
     * Always one of REMAIN_INTEGRAL or CREATE_TIME, and sent as the sort field.
     */
    private String orderField = "RemainIntegral";

    /**
     * onStart shows the full loading state only while this is true; onFinish clears it, so later
     * load-more and pull-refresh requests keep the rows on screen.
     */
    private boolean needShowLoading = true;

    /**
     * Organisation whose records are listed. It starts as the stored OrgID, is replaced by orgId
     * on Complete and is restored by Reset.
     */
    private String filterOrgId = "";

    @Bind(R.id.stateView)
    StateView stateView;

    @Bind(R.id.ll_filter_root)
    LinearLayout llFilterRoot;
    private RecyclerViewFinal rvPopwList;
    private CommonAdapter<OrgChild> orgAdapter;
    /**
     * Backing list of orgAdapter; item clicks index into it by position.
     */
    private List<OrgChild> orgList = new ArrayList<>();
    private OrgChild selectedOrg;
    /**
     * Organisation being browsed in the popup. It is the parent in child requests and the org in
     * the count request, and it only reaches the record list when Complete copies it into
     * filterOrgId.
     */
    private String orgId;
    private String searchOrgId = "";
    private String unusedText = "";

    @Bind(R.id.ll_available_integral)
    LinearLayout llAvailableIntegral;

    @Bind(R.id.iv_available_integral)
    ImageView ivAvailableIntegral;


    @Bind(R.id.tv_available_integral)
    TextView tvAvailableIntegral;

    @Bind(R.id.ll_create_time)
    LinearLayout llCreateTime;

    @Bind(R.id.iv_create_time)
    ImageView ivCreateTime;


    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;

    /**
     * False until the first organisation request finishes; showFilterPopup starts that request
     * only while this is false.
     */
    private boolean popupShownOnce = false;

    private static final String REMAIN_INTEGRAL = "RemainIntegral";
    private static final String CREATE_TIME = "CreateTime";

    /**
     * Stays null when no PowerCode preference is stored.
     */
    private List<String> powerCodes;
    private TextView tvCurrentOrg;
    PopupWindow popupWindow;

    StateView popupStateView;

    View filterContentView;

    private TextView tvTotalMemberNum;
    private LinearLayout llFootNoOrg;
    private LinearLayout llFootSelectPopwOrg;
    private TextView tvFootCurrentOrg;
    TextView tvOrgListLabel;
    private TextView tvThisOrg;
    /**
     * Ancestors of orgId as (id, name) pairs; drilling down pushes the current org, back pops the
     * top, Reset clears it.
     */
    private List<OrgChild> selectedOrgStack = new ArrayList<>();
    private boolean unusedFlag = true;
    private boolean isPullRefresh = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views must be bound before setStateView and initViews, which use the injected fields.
        inflateContentView(inflater, container, R.layout.fragment_integral_vip);
        ButterKnife.bind(this, contentView);
        setStateView(stateView);
        initViews();
        initPopupWindow();
        return contentView;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @OnClick(R.id.ll_filter)
    void filterOnClick(View v) {
        // Toggles the popup; clicks before initPopupWindow has built it do nothing.
        if(popupWindow != null){
            if (popupWindow.isShowing()) {
                dismissFilterPopup();
            }else{
                showFilterPopup();
            }
        }
    }

    @OnClick(R.id.ll_available_integral)
    void availableIntegralOnClick(View v) {

        // Clearing the list before the request means the page-1 result replaces the rows rather
        // than appending after the old order.
        resetPageState();

        // Tapping the active field flips direction; tapping from the other field selects this one
        // with type 0. Example: RemainIntegral/0 becomes RemainIntegral/1, while CreateTime/1
        // becomes RemainIntegral/0.
        if (orderField.equals(REMAIN_INTEGRAL)) {

            orderType = orderType == 0 ? 1 : 0;

        } else {
            orderField = REMAIN_INTEGRAL;
            orderType = 0;
        }

        // The list is now empty, so the full loading state is wanted again.
        needShowLoading = true;
        dismissFilterPopup();
        updateFilterUi();
        // Uses filterOrgId, the applied filter, not the popup's browsing orgId.
        loadVipList(filterOrgId);
    }


    @OnClick(R.id.ll_create_time)
    void createTimeOnClick(View v) {

        resetPageState();

        // Same toggle rule as the available-points header, applied to CREATE_TIME.
        if (orderField.equals(CREATE_TIME)) {

            orderType = orderType == 0 ? 1 : 0;

        } else {
            orderField = CREATE_TIME;
            orderType = 0;
        }
        dismissFilterPopup();
        needShowLoading = true;
        updateFilterUi();
        loadVipList(filterOrgId);
    }

    void initViews() {
        setupRefreshHeader(ptrRvLayout);
        setupRecyclerNoLoadMore(rvList);

        // filterOrgId must be set before setupRefresh's autoRefresh sends the first request.
        loadFilterOrgId();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        vipAdapter = new CommonAdapter<Vip>(getContext(), R.layout.item_integral_vip, vipList) {
            @Override
            public void convert(ViewHolder holder, Vip s) {
                // Each row shows phone, org name, available and total points with label prefixes,
                // and an icon picked from the customer id.
                holder.setText(R.id.tv_mobliephone, s.getPhone());
                holder.setText(R.id.tv_address, s.getOrgName());
                holder.setText(R.id.tv_integral_avaliable,"可用："+ s.getRemainIntegral());
                holder.setText(R.id.tv_integral_total, "总共："+s.getTotalIntegral());
                holder.setImageResource(R.id.iv_vip_head, getHeadIconRes(s.getCustomerID()));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // The last row shows the bottom line instead of the separator; the check is
                // against vipList's size.
                super.onBindViewHolder(holder, position);

                if (position == vipList.size() - 1) {
                    holder.setVisible(R.id.v_bottom_line, true);
                    holder.setVisible(R.id.v_line, false);
                } else {
                    holder.setVisible(R.id.v_bottom_line, false);
                    holder.setVisible(R.id.v_line, true);
                }
            }
        };

        rvList.setAdapter(vipAdapter);

        // setupRefresh ends with autoRefresh, which starts the first page load.
        setupRefresh();

        // Popup browsing starts at the stored organisation.
        orgId= PreferencesUtils.getString(getContext(),"OrgID");

        rvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Opens the details screen with target_type 1; the Vip goes in as an extra, so it
                // has to be Serializable or Parcelable.
                Vip vip = vipList.get(position);
                Intent intent = new Intent(getContext(), IntegralDetailsActivity.class);
                intent.putExtra("target_type", 1);
                intent.putExtra("vip", vip);

                startActivity(intent);
            }
        });

        // Draws the initial sort state: RemainIntegral with type 0.
        updateFilterUi();

        // The recharge bar is shown only when the stored power codes include CustomerIntegral.
        loadPowerCodes();
        if (!ListTools.contains("CustomerIntegral", powerCodes)) {
            llBottomBtn.setVisibility(View.GONE);
        } else {
            llBottomBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void loadPowerCodes() {

        // Leaves powerCodes unchanged when the preference is empty.
        String userPowerCodes = PreferencesUtils.getString(getActivity(), "PowerCode");
        if (!TextUtils.isEmpty(userPowerCodes)) {
            powerCodes = JsonTools.jsonToList(userPowerCodes, String.class);
        }
    }

    /**
     * autoRefresh runs onRefreshBegin, which resets pageNum to 1 and reloads; the null check
     * covers the views being unbound after onDestroyView.
     */
    public void retryLoad() {
        if (ptrRvLayout != null) {
            ptrRvLayout.autoRefresh();
        }
    }

    @OnClick(R.id.tv_integral_recharge)
    void integralRechargeOnClick(View v) {
        startActivity(new Intent(getActivity(), VipIntegralActivity.class));
    }


    /**
     * Builds a one-off request whose callbacks update vipList and the state view, then sends it
     * with the current paging and sort fields.
     */
    void loadVipList(String filterOrgId) {

        GetVipListRequest<GetVipListRespons> getVipListRequest = new GetVipListRequest<GetVipListRespons>() {
            @Override
            public void onLogicSuccess(GetVipListRespons getVipListRespons) {
                super.onLogicSuccess(getVipListRespons);


                // Callbacks can arrive after the fragment is detached; they then change nothing.
                if (getActivity() != null) {
                    // Page 1 replaces the rows; later pages append.
                    if (pageNum == 1) {
                        vipList.clear();
                    }
                    vipList.addAll(getVipListRespons.getData().getRows());
                    // Content if any rows have built up, the empty state otherwise.
                    if (vipList != null && vipList.size() != 0) {
                        showContent();
                        // A short page is the last one. With pageSize 20, a page of 20 rows keeps
                        // load-more on, while 7 rows turn it off.
                        if (getVipListRespons.getData().getRows().size() < pageSize) {
                            rvList.setHasLoadMore(false);
                        } else {
                            rvList.setHasLoadMore(true);
                        }
                    } else {
                        showEmpty();
                    }
                }
            }

            @Override
            public void onLogicFailure(GetVipListRespons getVipListRespons) {
                if (getActivity() != null) {
                    // The empty state and the base handling run only when nothing is loaded, so a
                    // failed load-more keeps the existing rows.
                    if (ListUtils.isEmpty(vipList)) {
                        showEmpty();
                        super.onLogicFailure(getVipListRespons);
                    }
                }

            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
                if (getActivity() != null) {
                    if (ListUtils.isEmpty(vipList)) {
                        // Codes 500 and 1004 show the same server message and 1003 the network
                        // message. Any other code shows the code joined to its message; each
                        // offers a retry through retryLoad.
                        switch (i) {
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
                                showErrorWithAction(i+s, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        retryLoad();
                                    }
                                });
                                break;
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Full loading view only while needShowLoading is set, that is for the first load
                // and after a sort change.
                if (needShowLoading) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() != null) {

                    // Runs after success or failure. It ends whichever indicator started the
                    // request and redraws the list from vipList.
                    needShowLoading = false;
                    ptrRvLayout.refreshComplete();
                    rvList.onLoadMoreComplete();
                    vipAdapter.notifyDataSetChanged();
                }
            }
        };

        // The keyword is always empty; filtering is by organisation and sort only.
        GetVipListRequest.Param param = new GetVipListRequest.Param();
        param.setKeyWord("");
        param.setOrderType(orderType);
        param.setOrgID(filterOrgId);
        param.setPageSize(pageSize);
        param.setPageNum(pageNum);
        param.setOrderField(orderField);
        getVipListRequest.setParam(param);
        getVipListRequest.get();

    }

    private void setupRefresh() {
        rvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Without network, pageNum is not advanced, so the same page can be asked for
                // again later.
                if (NetWorkTools.isNetworkAvailable(getContext())) {
                    pageNum++;
                    loadVipList(filterOrgId);
                }
            }
        });

        ptrRvLayout.setLastUpdateTimeRelateObject(this);
        ptrRvLayout.setKeepHeaderWhenRefresh(true);
        ptrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isPullRefresh = false;
                // Pull refresh always reloads from the first page with the current filter and
                // sort.
                pageNum = 1;
                loadVipList(filterOrgId);
            }
        });
        // Shows the refresh header and fires onRefreshBegin, giving the first request.
        ptrRvLayout.autoRefresh();
    }

    void initPopupWindow() {
        // Builds the organisation popup: state view, count label, footers, Reset and Complete
        // buttons, a header with the current org, and a paged child list.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popw_integral_filter, null);
        popupStateView = (StateView) popupView.findViewById(R.id.stateView);
        tvTotalMemberNum =(TextView)popupView.findViewById(R.id.tv_total_member_num);
        llFootNoOrg =(LinearLayout)popupView.findViewById(R.id.ll_foot_no_org);
        llFootSelectPopwOrg =(LinearLayout)popupView.findViewById(R.id.ll_foot_select_popw_org);
        tvFootCurrentOrg =(TextView)popupView.findViewById(R.id.tv_foot_current_org);

        LinearLayout llPopwFilterRoot = (LinearLayout) popupView.findViewById(R.id.ll_popw_filter_root);
        View tvReset = llPopwFilterRoot.findViewById(R.id.tv_reset);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset goes back to the stored organisation, clears the stack and restores
                // filterOrgId at once. The records are not reloaded here, but the next sort change
                // or refresh uses the restored filterOrgId.
                orgId= PreferencesUtils.getString(getContext(),"OrgID");
                selectedOrgStack.clear();
                loadFilterOrgId();
                tvCurrentOrg.setText(PreferencesUtils.getString(getContext(),"OrgName"));
                orgPageNum = 1;
                loadOrgChildren(orgPageNum,"");

                // Load-more is switched on until the new first page decides it again in
                // onLogicSuccess.
                rvPopwList.setHasLoadMore(true);
            }
        });

        View tvComplete = llPopwFilterRoot.findViewById(R.id.tv_complete);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the browsed org as the filter; autoRefresh then reloads the records from
                // page 1.
                filterOrgId = orgId;
                orgPageNum = 1;
                dismissFilterPopup();
                ptrRvLayout.autoRefresh();
                needShowLoading = true;
            }
        });
        rvPopwList = (RecyclerViewFinal) popupView.findViewById(R.id.rv_list);

        setupRecyclerLoadMore(rvPopwList);

        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_popw_integral_filter, null);
        tvOrgListLabel = (TextView) headView.findViewById(R.id.tv_orglist_lable);
        tvCurrentOrg = (TextView) headView.findViewById(R.id.tv_current_org);
        tvCurrentOrg.setText(PreferencesUtils.getString(getContext(),"OrgName"));

        tvThisOrg =(TextView)headView.findViewById(R.id.tv_this_org);
        tvThisOrg.setText(PreferencesUtils.getString(getContext(),"OrgName"));

        rvPopwList.addHeaderView(headView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPopwList.setLayoutManager(linearLayoutManager);

        rvPopwList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Next page of children of the same orgId, only when the network is up.
                if (NetWorkTools.isNetworkAvailable(getContext())) {
                    orgPageNum++;
                    loadOrgChildren(orgPageNum,"");
                }
            }
        });

        // Goes back up to the previously selected parent organisation
        headView.findViewById(R.id.ll_select_popw_org).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the top ancestor and restores its id and name in the header and footer,
                // then reloads page 1 of its children. Example: root A, tap B (push A), tap C
                // (push B) gives stack [A, B]; back sets orgId to B and leaves [A].
                if(selectedOrgStack != null && selectedOrgStack.size() > 0){
                    orgId = selectedOrgStack.get(selectedOrgStack.size() - 1).getOrgID();
                    tvCurrentOrg.setText(selectedOrgStack.get(selectedOrgStack.size() - 1).getOrgName());
                    tvFootCurrentOrg.setText(selectedOrgStack.get(selectedOrgStack.size() - 1).getOrgName());
                    selectedOrgStack.remove(selectedOrgStack.size() - 1);
                    orgPageNum = 1;
                    loadOrgChildren(orgPageNum,"");
                }

            }
        });

        llFootSelectPopwOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pop as the header's back control; it also clears searchOrgId.
                if(selectedOrgStack != null && selectedOrgStack.size() > 0){
                    orgId = selectedOrgStack.get(selectedOrgStack.size() - 1).getOrgID();
                    tvCurrentOrg.setText(selectedOrgStack.get(selectedOrgStack.size() - 1).getOrgName());
                    tvFootCurrentOrg.setText(selectedOrgStack.get(selectedOrgStack.size() - 1).getOrgName());
                    selectedOrgStack.remove(selectedOrgStack.size() - 1);
                    orgPageNum = 1;
                    loadOrgChildren(orgPageNum,"");
                    searchOrgId="";
                }

            }
        });


        // No load-more until the first organisation page reports a full page.
        rvPopwList.setHasLoadMore(false);
        rvPopwList.setNoLoadMoreHideView(true);

        rvPopwList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Before drilling down, the current org is pushed with orgId and the header label,
                // so back can restore both.
                OrgChild orgChild = new OrgChild();
                orgChild.setOrgID(orgId);
                orgChild.setOrgName(tvCurrentOrg.getText().toString());
                selectedOrgStack.add(orgChild);
                tvCurrentOrg.setText(orgList.get(position).getOrgName());
                tvFootCurrentOrg.setText(orgList.get(position).getOrgName());
                // position indexes orgList; the tapped child becomes the browsed org and its
                // children load from page 1.
                orgId = orgList.get(position).getOrgID();
                orgPageNum = 1;
                // The blue tick is set on the tapped row only; convert draws gray on any rebind,
                // such as the notifyDataSetChanged in onFinish.
                loadOrgChildren(orgPageNum, "");
                ((ViewHolder) vh).setImageResource(R.id.iv_select_popw_org,R.mipmap.icon_choose_blue);
            }
        });


        orgAdapter = new CommonAdapter<OrgChild>(getContext(), R.layout.item_integral_org, orgList) {
            @Override
            public void convert(ViewHolder holder, OrgChild s) {
                // Every row is drawn unselected.
                holder.setText(R.id.tv_org_name, s.getOrgName());
                holder.setImageResource(R.id.iv_select_popw_org, R.mipmap.icon_choose_gray);
            }
        };

        // Clicks on the popup's root layout close it.
        llPopwFilterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissFilterPopup();
            }
        });

        rvPopwList.setAdapter(orgAdapter);

        // The popup fills the screen below its anchor.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    void showNoOrgView(){
        // The no-organisation footer and the list's state view are shown one at a time.
        llFootNoOrg.setVisibility(View.VISIBLE);
        popupStateView.setVisibility(View.GONE);
    }
    void showOrgListView(){
        llFootNoOrg.setVisibility(View.GONE);
        popupStateView.setVisibility(View.VISIBLE);
    }


    public void dismissFilterPopup() {
        // The filter label's icon and colour are reset only when a showing popup is actually
        // dismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            ivFilter.setImageResource(R.mipmap.icon_shaixuan_gray_down);
            tvFilter.setTextColor(getResources().getColor(R.color.gray_9));
        }
    }

    private void showFilterPopup() {
        // The first opening both starts the organisation load and shows the popup; the request's
        // onFinish calls this again, and the else branch then shows it only if it is not already
        // showing.
        if(popupShownOnce == false){
            loadOrgChildren(orgPageNum,"");
            popupWindow.showAsDropDown(llFilterRoot);
            ivFilter.setImageResource(R.mipmap.icon__shaixuan_blue_up);
            tvFilter.setTextColor(getResources().getColor(R.color.nav_background));

        }else{
            if (popupWindow==null||!popupWindow .isShowing()) {
                popupWindow.showAsDropDown(llFilterRoot);
                ivFilter.setImageResource(R.mipmap.icon__shaixuan_blue_up);
                tvFilter.setTextColor(getResources().getColor(R.color.nav_background));
            }

        }


    }

    /**
     * pageNum here is the organisation page and hides the field of the same name; the parent is
     * always the field orgId.
     */
    private void loadOrgChildren(final int pageNum,String orgName) {

        final GetOrgChildRequest<GetOrgChildRespons> getOrgChildRequest =
                new GetOrgChildRequest<GetOrgChildRespons>() {


                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        // Clears the spinner on transport failure; the list keeps what it had.
                        popupStateView.showContent();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showOrgListView();
                        // The full loading state shows only for a first page; load-more keeps the
                        // rows visible.
                        if (pageNum == 1){
                            popupStateView.showLoading();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Marks the first load as done and re-shows the popup if it was closed
                        // while loading.
                        if(popupShownOnce == false){
                            popupShownOnce =true ;
                            showFilterPopup();
                        }
                        rvPopwList.onLoadMoreComplete();
                        orgAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLogicSuccess(GetOrgChildRespons getOrgChildRespons) {
                        super.onLogicSuccess(getOrgChildRespons);

                        // Each successful page also refreshes the member count for orgId.
                        loadGuideNumber();

                        popupStateView.showContent();
                        List<OrgChild> items = getOrgChildRespons.getData().getRows();
                        // Page 1 replaces the children, so drilling down or going back never mixes
                        // levels.
                        if (pageNum == 1){
                            orgList.clear();
                        }

                        // Null or short pages end load-more; with pageSize 20, 20 items keep it
                        // on.
                        if (items == null || items.size() < pageSize) {
                            rvPopwList.setHasLoadMore(false);
                        } else {
                            rvPopwList.setHasLoadMore(true);
                        }
                        if (items != null) {
                            orgList.addAll(items);
                        }

                        // An empty result after the merge shows the no-organisation footer instead
                        // of the list.
                        if(orgList.size()>0){
                            showOrgListView();
                        }else{
                            showNoOrgView();
                        }
                    }

                    @Override
                    public void onLogicFailure(GetOrgChildRespons getOrgChildRespons) {
                        super.onLogicFailure(getOrgChildRespons);
                        popupStateView.showContent();
                        // Shows the server's error text; the list is left as it was.
                        ToastUtils.show(getContext(), getOrgChildRespons.getError());
                    }
                };

        GetOrgChildRequest.Param param = new GetOrgChildRequest.Param();
        param.setParentOrgID(orgId);
        param.setPageSize(pageSize);
        param.setPageNum(pageNum);

        getOrgChildRequest.setParam(param);
        getOrgChildRequest.get();
    }

    void resetPageState() {
        // Resets paging and empties the list so the next page-1 result starts clean.
        pageNum = 1;
        vipList.clear();
        vipAdapter.notifyDataSetChanged();
    }

    void loadFilterOrgId() {
        // Reads the stored organisation; used at start-up and by Reset.
        filterOrgId = PreferencesUtils.getString(getContext(), "OrgID");
    }

    void updateFilterUi() {
        // Every indicator is first drawn gray, then only the active sort field is restyled.
        ivAvailableIntegral.setImageResource(R.mipmap.icon_shaixuan_gray);
        ivCreateTime.setImageResource(R.mipmap.icon_shaixuan_gray);
        ivFilter.setImageResource(R.mipmap.icon_shaixuan_gray_down);
        tvAvailableIntegral.setTextColor(getResources().getColor(R.color.gray_9));
        tvCreateTime.setTextColor(getResources().getColor(R.color.gray_9));
        tvFilter.setTextColor(getResources().getColor(R.color.gray_9));

        // Type 0 uses the down icon with highlight text; type 1 uses the up icon with gray text.
        if (orderField.equals(REMAIN_INTEGRAL)) {
            if (orderType == 0) {
                ivAvailableIntegral.setImageResource(R.mipmap.icon_shaixuan_down);
                tvAvailableIntegral.setTextColor(getResources().getColor(R.color.nav_background));
            } else {
                ivAvailableIntegral.setImageResource(R.mipmap.icon_shaixuan_up);
                tvAvailableIntegral.setTextColor(getResources().getColor(R.color.gray_9));
            }
        } else {
            if (orderType == 0) {
                ivCreateTime.setImageResource(R.mipmap.icon_shaixuan_down);
                tvCreateTime.setTextColor(getResources().getColor(R.color.nav_background));
            } else {
                ivCreateTime.setImageResource(R.mipmap.icon_shaixuan_up);
                tvCreateTime.setTextColor(getResources().getColor(R.color.gray_9));
            }
        }
    }

    // Picks one of six head icons from the customer id's hash
    int getHeadIconRes(String customerId) {
        int resId;
        // Java's remainder keeps the sign, so a negative hash gives -5 to -1 and falls to the
        // default. Example: hash 13 gives 1, so icon_head2, while hash -7 gives -1, so icon_head1.
        // A null id throws NullPointerException here.
        switch (customerId.hashCode() % 6) {
            case 0:
                resId = R.mipmap.icon_head1;
                break;
            case 1:
                resId = R.mipmap.icon_head2;
                break;
            case 2:
                resId = R.mipmap.icon_head3;
                break;
            case 3:
                resId = R.mipmap.icon_head4;
                break;
            case 4:
                resId = R.mipmap.icon_head5;
                break;
            case 5:
                resId = R.mipmap.icon_head6;
                break;
            default:
                resId = R.mipmap.icon_head1;
        }
        return resId;
    }
    void  loadGuideNumber(){
        // Posts a count request for orgId with org types "4,10"; success writes the total member
        // count into the popup label.
        final GetOrgCustomerGuideNumberRequest<GetOrgCustomerGuideNumberRespons> getOrgCustomerGuideNumberRequest =
                new GetOrgCustomerGuideNumberRequest<GetOrgCustomerGuideNumberRespons>() {

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    protected void onSuccess(GetOrgCustomerGuideNumberRespons getOrgCustomerGuideNumberRespons) {
                        super.onSuccess(getOrgCustomerGuideNumberRespons);
                    }

                    @Override
                    public void onLogicSuccess(GetOrgCustomerGuideNumberRespons getOrgCustomerGuideNumberRespons) {
                        super.onLogicSuccess(getOrgCustomerGuideNumberRespons);
                        tvTotalMemberNum.setText(getOrgCustomerGuideNumberRespons.getData().getTotalCustomer()+"个会员");
                    }

                    @Override
                    public void onLogicFailure(GetOrgCustomerGuideNumberRespons getOrgCustomerGuideNumberRespons) {
                        super.onLogicFailure(getOrgCustomerGuideNumberRespons);
                        // On a logical failure it shows the error and resets the label to a count
                        // of 0.
                        ToastUtils.show(getActivity(),getOrgCustomerGuideNumberRespons.getError()+"");

                        tvTotalMemberNum.setText("0个会员");

                    }
                };
        getOrgCustomerGuideNumberRequest.setOrgType("4,10");
        getOrgCustomerGuideNumberRequest.setOrgID(orgId);
        getOrgCustomerGuideNumberRequest.post(new RequestParams(this));
    }
}
