/*
 * Shows a paged, sortable list of guides with their available and total points for one
 * organization, plus a full-screen drop-down popup for choosing which organization's guides are
 * listed. Sort taps and popup actions change the shared request state (pageNum, orderField,
 * orderType, orgId) and then start loadGuides. Its callbacks fill guideRows, stop the
 * pull-to-refresh or load-more indicator, and chain loadGuideNumber for the guide total shown in
 * the popup. The popup browses the organization tree one level at a time: selectedOrgId is the
 * level being shown and orgStack holds the levels above it. Only tapping complete copies
 * selectedOrgId into orgId for the next guide load.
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
import com.cymetix.supercode.request.impl.GetGuideListRequest;
import com.cymetix.supercode.request.impl.GetOrgCustomerGuideNumberRequest;
import com.cymetix.supercode.request.impl.org.GetOrgChildRequest;
import com.cymetix.supercode.request.result.GetGuideListRespons;
import com.cymetix.supercode.request.result.GetOrgCustomerGuideNumberRespons;
import com.cymetix.supercode.request.result.model.OrgChild;
import com.cymetix.supercode.request.result.org.GetOrgChildRespons;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.integral.IntegralDetailsActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on StateViewFragment for contentView and for the loading, content, empty and
 * error-with-action states drawn on the bound stateView.
 */
public class IntegralGuideFragment extends StateViewFragment {
    @Bind(R.id.stateView)
    StateView stateView;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout ptrRvLayout;
    @Bind(R.id.ll_filter_root)
    LinearLayout llFilterRoot;
    @Bind(R.id.tv_filter)
    TextView tvFilter;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    @Bind(R.id.tv_available_integral)
    TextView tvAvailableIntegral;
    @Bind(R.id.iv_available_integral)
    ImageView ivAvailableIntegral;
    @Bind(R.id.ll_available_integral)
    LinearLayout llAvailableIntegral;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.iv_create_time)
    ImageView ivCreateTime;
    @Bind(R.id.ll_create_time)
    LinearLayout llCreateTime;
    @Bind(R.id.rv_list)
    RecyclerViewFinal rvList;
    PopupWindow filterPopup;
    View emptyView;
    /**
     * Backing list shared by guideAdapter, the row click handler and the request callbacks. A page
     * 1 response or resetGuidePaging clears it; any later page appends to it.
     */
    private List<GetGuideListRespons.Row> guideRows = new ArrayList<>();
    private CommonAdapter guideAdapter;
    private static final String remainIntegralOrder = "RemainIntegral";
    private static final String createTimeOrder = "CreateTime";
    /**
     * 1-based page of the guide list. It is incremented before a load-more request and restored by
     * onFailure if that request fails.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Page of organization children being fetched; it is reset to 1 whenever the shown level
     * changes.
     */
    private int orgPageNum = 1;
    /**
     * Holds 0 or 1. Tapping the active sort column toggles it, and switching columns resets it to
     * 0, which updateSortIcons draws as the down arrow.
     */
    private int orderType=0;
    private String orderField=remainIntegralOrder; // RemainIntegral 可用 CreateTime 创建

    /**
     * When true, onStart of the next guide request shows the full-screen loading state. onFinish
     * clears it, so pull-to-refresh and load-more then use only their own indicators.
     */
    private boolean needRefresh = true;
    /**
     * Organization whose guides are listed and counted. It starts as the stored OrgID and changes
     * only through loadOrgId or the complete button.
     */
    private String orgId = "";
    private RecyclerViewFinal orgRecyclerView;
    private CommonAdapter orgAdapter;
    private List<OrgChild> orgChildren = new ArrayList<>();
    /**
     * Organization whose children the popup currently lists; it can differ from orgId until
     * complete is tapped.
     */
    private String selectedOrgId;
    private String selectedOrgKeyword = "";
    private TextView thisOrgText;
    private String orgFilterText = "";
    private OrgChild selectedOrg;
    StateView orgStateView;
    /**
     * False until the first organization request finishes. showFilter uses it to fetch the list
     * the first time the popup opens.
     */
    private boolean orgListLoaded = false;
    private boolean enableLoadMore = true;
    TextView orgListLabel;
    private TextView totalMemberText;
    private TextView currentOrgText;
    private LinearLayout noOrgLayout;
    private LinearLayout selectOrgLayout;
    private TextView currentOrgFooterText;
    /**
     * Ancestors of selectedOrgId, each saved as an id plus its displayed name when drilling into a
     * child, so the back row can pop one level.
     */
    private List<OrgChild> orgStack = new ArrayList<>();
    private boolean allowLoadMore=true;
    private boolean guideNumberLoaded=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.fragment_integral_vip);
        ButterKnife.bind(this, contentView);
        setStateView(stateView);
        initRecyclerView();
        initFilterPopup();
        return contentView;
    }



    @OnClick(R.id.ll_filter)
    void filterOnClick(View v) {
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                dismissFilter();
            } else {
                showFilter();
            }
        }
    }

    @OnClick(R.id.ll_available_integral)
    void availableIntegralOnClick(View v) {
        resetGuidePaging();
        if (orderField.equals(remainIntegralOrder)) {
            orderType = orderType == 0 ? 1 : 0;
        } else {
            orderField = remainIntegralOrder;
            orderType = 0;
        }
        needRefresh = true;
        dismissFilter();
        updateSortIcons();
        loadGuides();
    }

    @OnClick(R.id.ll_create_time)
    void createTimeOnClick(View v) {
        resetGuidePaging();
        if (orderField.equals(createTimeOrder)) {
            orderType = orderType == 0 ? 1 : 0;
        } else {
            orderField = createTimeOrder;
            orderType = 0;
        }
        dismissFilter();
        needRefresh = true;
        updateSortIcons();
        loadGuides();
    }


    /**
     * Sets up the guide list: pull-to-refresh header, orgId from preferences, adapter, refresh and
     * load-more listeners, and row clicks. loadOrgId runs before initRefreshAndLoadMore because
     * that method calls autoRefresh, whose refresh listener calls loadGuides, and loadGuides sends
     * orgId.
     */
    void initRecyclerView() {
        setupRefreshHeader(ptrRvLayout);
        loadOrgId();
        setupRecyclerNoLoadMore(rvList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);
        guideAdapter = new CommonAdapter<GetGuideListRespons.Row>(getContext(), R.layout.item_integral_guide, guideRows) {
            @Override
            public void convert(ViewHolder holder, GetGuideListRespons.Row item) {
                holder.setText(R.id.tv_mobliephone, item.getMobile());
                holder.setText(R.id.tv_address, item.getOrgName());
                holder.setText(R.id.tv_guide_name, item.getUserName());
                holder.setText(R.id.tv_integral_avaliable, "可用：" + item.getRemainIntegral());
                holder.setText(R.id.tv_integral_total, "总共：" + item.getTotalIntegral());
                // The avatar is derived from the user id, so a given guide gets the same picture
                // every time its row is bound.
                holder.setImageResource(R.id.iv_vip_head, pickHeadIcon(item.getUserID()));

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Only the last row shows the full-width bottom divider instead of the inner line.
                // This is decided at bind time, so a former last row changes its divider only when
                // it is bound again, for example after notifyDataSetChanged.
                if (position == guideRows.size() - 1) {
                    holder.setVisible(R.id.v_line, false);
                    holder.setVisible(R.id.v_bottom_line, true);
                } else {
                    holder.setVisible(R.id.v_line, true);
                    holder.setVisible(R.id.v_bottom_line, false);
                }
            }
        };
        rvList.setAdapter(guideAdapter);
        initRefreshAndLoadMore();
        // Popup browsing starts at the stored root organization.
        selectedOrgId = PreferencesUtils.getString(getContext(), "OrgID");
        rvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int i) {
                // The tapped row is passed whole as an Intent extra, so Row has to be a type that
                // putExtra accepts.
                GetGuideListRespons.Row row = guideRows.get(i);
                Intent intent=new Intent(getContext(),IntegralDetailsActivity.class);
                intent.putExtra("target_type",3);
                intent.putExtra("row",row);
                startActivity(intent);
            }
        });
        // Draws the initial sort state, which is RemainIntegral with orderType 0.
        updateSortIcons();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Used by the retry actions of the error views. autoRefresh goes through onRefreshBegin, so
     * the reload starts at page 1. The null check covers a call after onDestroyView, when
     * ButterKnife.unbind has cleared the bound fields.
     */
    public void retryLoad() {
        if (ptrRvLayout != null) {
            ptrRvLayout.autoRefresh();
        }
    }

    /**
     * Posts one guide page built from the current paging, sort and orgId values. The page number
     * is captured in requestPageNum because pageNum can change while the request is in flight, and
     * the callbacks need to know which page this response belongs to.
     */
    void loadGuides() {
        final int requestPageNum = pageNum;
        GetGuideListRequest request = new GetGuideListRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse response) {
                // A logic failure changes the screen only when nothing is listed yet; otherwise
                // the rows already shown stay.
                if (getActivity() != null && ListUtils.isEmpty(guideRows)) {
                    showEmpty();
                    super.onLogicFailure(response);
                }
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                super.onLogicSuccess(response);
                // Responses that arrive after the fragment is detached are ignored, since the
                // views may no longer exist.
                if (getActivity() == null) {
                    return;
                }
                showContent();
                GetGuideListRespons guideListRespons = (GetGuideListRespons) response;
                // Page 1 replaces the list; any other page appends to it.
                if (pageNum == 1) {
                    guideRows.clear();
                }
                guideRows.addAll(guideListRespons.getData().getRows());
                // A page with fewer than 20 rows counts as the last one: a full page of 20 keeps
                // load-more enabled, while 7 rows turn it off. If the combined list is empty, the
                // empty state is shown instead.
                if (guideRows == null || guideRows.size() == 0) {
                    showEmpty();
                } else if (guideListRespons.getData().getRows().size() < 20) {
                    rvList.setHasLoadMore(false);
                } else {
                    rvList.setHasLoadMore(true);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() == null) {
                    return;
                }
                // After the first finished load, later refreshes no longer show the full-screen
                // loading view until a sort change or the complete button sets needRefresh again.
                needRefresh = false;
                // The captured page decides which indicator to stop. Page 1 came from
                // pull-to-refresh or autoRefresh; any other page came from load-more.
                if (requestPageNum == 1) {

                    ptrRvLayout.refreshComplete();
                } else {

                    rvList.onLoadMoreComplete();
                }
                guideAdapter.notifyDataSetChanged();
                // Each finished guide load also requests the guide total again for the current
                // orgId.
                loadGuideNumber();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Rolls back a failed load-more so the next scroll asks for the same page again.
                // If page 3 fails, pageNum goes back to 2, and the next loadMore raises it to 3
                // again. If a refresh has already reset pageNum to 1, the two values differ and
                // nothing is undone.
                if (requestPageNum > 1 && pageNum == requestPageNum) {
                    pageNum--;
                }
                // Error codes 1003, 1004 and 500 get fixed messages; any other code shows the code
                // followed by the server message. Every case offers retryLoad, and as with logic
                // failures this happens only while the list is empty.
                if (ListUtils.isEmpty(guideRows)) {
                    switch (errorNo) {
                        case 1003:
                            showErrorWithAction("网络未连接", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retryLoad();
                                }
                            });
                            break;
                        case 1004:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retryLoad();
                                }
                            });
                            break;
                        case 500:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retryLoad();
                                }
                            });
                            break;
                        default:
                            showErrorWithAction(errorNo + strMsg, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retryLoad();
                                }
                            });
                            break;
                    }
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                if (needRefresh) {
                    showLoading();
                }
            }
        };
        // Numbers are sent as strings, and the keyword is always empty here.
        request.setPageNum(pageNum + "");
        request.setPageSize(pageSize + "");
        request.setKeyWord("");
        request.setOrderField(orderField);
        request.setOrderType(orderType + "");
        request.setOrgId(orgId);
        request.post(new RequestParams(this));
    }

    /**
     * Load-more is ignored while offline, so pageNum is not advanced for a request that could not
     * be sent. Pull-to-refresh always restarts at page 1 but keeps the current rows until the
     * response clears them. The autoRefresh at the end triggers the first load.
     */
    private void initRefreshAndLoadMore() {
        rvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (NetWorkTools.isNetworkAvailable(getContext())) {
                    allowLoadMore=false;
                    pageNum++;
                    loadGuides();
                }
            }
        });
        ptrRvLayout.setLastUpdateTimeRelateObject(this);
        ptrRvLayout.setKeepHeaderWhenRefresh(true);
        ptrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pageNum = 1;
                loadGuides();
            }
        });
        ptrRvLayout.autoRefresh();
    }

    /**
     * 初始化筛选弹出框
     */
    void initFilterPopup() {
        // Builds the popup once. Its views are kept in fields because the organization callbacks
        // and loadGuideNumber write to them later.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.popw_integral_filter, null);
        orgStateView = (StateView) popView.findViewById(R.id.stateView);
        totalMemberText = (TextView) popView.findViewById(R.id.tv_total_member_num);
        noOrgLayout = (LinearLayout) popView.findViewById(R.id.ll_foot_no_org);
        selectOrgLayout = (LinearLayout) popView.findViewById(R.id.ll_foot_select_popw_org);
        currentOrgFooterText = (TextView) popView.findViewById(R.id.tv_foot_current_org);
        LinearLayout filterRoot = (LinearLayout) popView.findViewById(R.id.ll_popw_filter_root);
        filterRoot.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重置所选组织机构为机构树顶级节点
                selectedOrgId = PreferencesUtils.getString(getContext(), "OrgID");
                // Reset returns to the top of the tree: the stack is dropped, and both
                // selectedOrgId and orgId go back to the stored OrgID. Because loadOrgId writes
                // orgId, the guide filter changes at once, without complete. The first page of the
                // root's children is then fetched.
                orgStack.clear();
                loadOrgId();
                currentOrgText.setText(PreferencesUtils.getString(getContext(), "OrgName"));
                orgPageNum = 1;
                loadOrgChildren(orgPageNum, "");
                orgRecyclerView.setHasLoadMore(true);
            }
        });
        filterRoot.findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the only place where the browsed organization becomes the guide filter.
                // autoRefresh then reloads from page 1 through onRefreshBegin.
                orgId = selectedOrgId;
                orgPageNum = 1;
                dismissFilter();
                ptrRvLayout.autoRefresh();
                needRefresh = true;
            }
        });
        orgRecyclerView = (RecyclerViewFinal) popView.findViewById(R.id.rv_list);
        setupRecyclerLoadMore(orgRecyclerView);
        // The list header holds the current and own organization names and the back row; both
        // names start as the stored organization name.
        View orgListHeader = LayoutInflater.from(getContext()).inflate(R.layout.head_popw_integral_filter, null);
        currentOrgText = (TextView) orgListHeader.findViewById(R.id.tv_current_org);
        currentOrgText.setText(PreferencesUtils.getString(getContext(), "OrgName"));
        thisOrgText = (TextView) orgListHeader.findViewById(R.id.tv_this_org);
        thisOrgText.setText(PreferencesUtils.getString(getContext(), "OrgName"));
        orgRecyclerView.addHeaderView(orgListHeader);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        orgRecyclerView.setLayoutManager(manager);
        orgRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Pages through the children of selectedOrgId. It is skipped while offline, so
                // orgPageNum is not advanced.
                if(NetWorkTools.isNetworkAvailable(getContext())){
                    orgPageNum++;
                    loadOrgChildren(orgPageNum, "");
                }
            }
        });
        orgListLabel = (TextView) orgListHeader.findViewById(R.id.tv_orglist_lable);
        // The back row pops one level. For example, after drilling from root into A and then into
        // B, orgStack holds root and A; a tap makes A the selected organization again and leaves
        // only root on the stack. With an empty stack the tap does nothing.
        orgListHeader.findViewById(R.id.ll_select_popw_org).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orgStack != null && orgStack.size() > 0) {
                    selectedOrgId = orgStack.get(orgStack.size() - 1).getOrgID();
                    currentOrgText.setText(orgStack.get(orgStack.size() - 1).getOrgName());
                    currentOrgFooterText.setText(orgStack.get(orgStack.size() - 1).getOrgName());
                    orgStack.remove(orgStack.size() - 1);
                    orgPageNum = 1;
                    loadOrgChildren(orgPageNum, "");
                    selectedOrgKeyword = "";
                }
            }
        });
        // Same pop-one-level action, triggered from the footer row.
        selectOrgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orgStack != null && orgStack.size() > 0) {
                    selectedOrgId = orgStack.get(orgStack.size() - 1).getOrgID();
                    currentOrgText.setText(orgStack.get(orgStack.size() - 1).getOrgName());
                    currentOrgFooterText.setText(orgStack.get(orgStack.size() - 1).getOrgName());
                    orgStack.remove(orgStack.size() - 1);
                    orgPageNum = 1;
                    loadOrgChildren(orgPageNum, "");
                    selectedOrgKeyword = "";
                }
            }
        });
        // Load-more starts off; loadOrgChildren turns it on once a full page of 20 arrives.
        orgRecyclerView.setHasLoadMore(false);
        orgRecyclerView.setNoLoadMoreHideView(true);
        // Drilling in pushes the current level's id and displayed name onto orgStack before
        // selectedOrgId moves to the tapped child. The first page of that child's own children
        // then replaces the list.
        orgRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int i) {
                OrgChild org = new OrgChild();
                org.setOrgID(selectedOrgId);
                org.setOrgName(currentOrgText.getText().toString());
                orgStack.add(org);
                currentOrgText.setText(orgChildren.get(i).getOrgName());
                currentOrgFooterText.setText(orgChildren.get(i).getOrgName());
                //设置选中的orgId
                selectedOrgId = orgChildren.get(i).getOrgID();
                orgPageNum = 1;
                loadOrgChildren(orgPageNum, "");
                ((ViewHolder) holder).setImageResource(R.id.iv_select_popw_org, R.mipmap.icon_choose_blue);
            }
        });
        // Every bound row is drawn with the gray mark, so the blue mark set on tap lasts only
        // until that row is bound again.
        orgAdapter = new CommonAdapter<OrgChild>(getContext(), R.layout.item_integral_org, orgChildren) {
            @Override
            public void convert(ViewHolder holder, OrgChild item) {
                holder.setText(R.id.tv_org_name, item.getOrgName());
                holder.setImageResource(R.id.iv_select_popw_org, R.mipmap.icon_choose_gray);
            }
        };
        // Clicks handled by the root layout itself close the popup.
        filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissFilter();
            }
        });
        orgRecyclerView.setAdapter(orgAdapter);
        // The popup fills the screen; showFilter anchors it below llFilterRoot.
        filterPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * Closing also restores the gray filter icon and text that showFilter turned blue.
     */
    public void dismissFilter() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            ivFilter.setImageResource(R.mipmap.icon_shaixuan_gray_down);
            tvFilter.setTextColor(getResources().getColor(R.color.gray_9));
        }
    }

    /**
     * The first open fetches the organization list while the popup shows. loadOrgChildren's
     * onFinish then marks the list loaded and calls back here; that call takes the second branch
     * and does nothing while the popup is already showing. Later opens only show the popup and
     * keep whatever level was last browsed.
     */
    private void showFilter() {
        if(!orgListLoaded) {
            loadOrgChildren(orgPageNum, "");
            filterPopup.showAsDropDown(llFilterRoot);
            ivFilter.setImageResource(R.mipmap.icon__shaixuan_blue_up);
            tvFilter.setTextColor(getResources().getColor(R.color.nav_background));
        }else if(filterPopup == null || !filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llFilterRoot);
            ivFilter.setImageResource(R.mipmap.icon__shaixuan_blue_up);
            tvFilter.setTextColor(getResources().getColor(R.color.nav_background));
        }
    }

    /**
     * Swaps the org state view for the footer that reports no child organizations.
     */
    void showNoOrg(){
        noOrgLayout.setVisibility(View.VISIBLE);
        orgStateView.setVisibility(View.GONE);
    }

    /**
     * Reverse of showNoOrg. onStart calls it so the loading indicator inside the popup is visible.
     */
    void showOrgList(){
        noOrgLayout.setVisibility(View.GONE);
        orgStateView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches one page of children of selectedOrgId, 20 per page. The keyword argument is not
     * sent; the request carries only the parent id, page size and page number. Callbacks write
     * into orgChildren and the popup views.
     */
    private void loadOrgChildren(final int pageNumber, String keyword) {
        GetOrgChildRequest<GetOrgChildRespons> request = new GetOrgChildRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse response) {
                super.onLogicFailure(response);
                orgStateView.showContent();
                // On a logic failure the error text from the response is toasted and the guide
                // total text is cleared.
                GetOrgChildRespons orgChildRespons = (GetOrgChildRespons) response;
                ToastUtils.show(getContext(), orgChildRespons.getError());
                totalMemberText.setText("");
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                super.onLogicSuccess(response);
                orgStateView.showContent();
                GetOrgChildRespons childRespons = (GetOrgChildRespons) response;
                List<OrgChild> rows = childRespons.getData().getRows();
                // Page 1 replaces the children and later pages append. Fewer than 20 rows, or
                // none, turns load-more off.
                if (pageNumber == 1) {
                    orgChildren.clear();
                }
                if (rows == null || rows.size() < 20) {
                    orgRecyclerView.setHasLoadMore(false);
                } else {
                    orgRecyclerView.setHasLoadMore(true);
                }
                if (rows != null) {
                    orgChildren.addAll(rows);
                }
                // The no-organization footer appears only when the combined list is empty, for
                // example when the first page for a leaf organization returns no rows.
                if(orgChildren.size()>0){
                    showOrgList();
                }else {
                    showNoOrg();
                }


            }

            @Override
            public void onStart() {
                super.onStart();
                showOrgList();
                // Only the first page shows the loading state inside the popup; later pages rely
                // on the list's load-more footer.
                if (pageNumber == 1) {
                    orgStateView.showLoading();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                orgStateView.showContent();
                // The error screen is shown only while the guide list is empty, and its retry
                // action reloads guides through retryLoad.
                if (ListUtils.isEmpty(guideRows)) {
                    totalMemberText.setText("");
                    switch (errorNo) {
                        case 1003:
                            showErrorWithAction("网络未连接", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retryLoad();
                                }
                            });
                            break;
                        case 1004:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retryLoad();
                                }
                            });
                            break;
                        case 500:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retryLoad();
                                }
                            });
                            break;
                        default:
                            showErrorWithAction(errorNo + strMsg, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retryLoad();
                                }
                            });
                            break;
                    }
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The first request to finish flags the list as loaded and calls showFilter.
                if (!orgListLoaded) {
                    orgListLoaded = true;
                    showFilter();


                }
                // Stops the load-more footer and redraws the list, whatever the page or outcome.
                orgRecyclerView.onLoadMoreComplete();
                orgAdapter.notifyDataSetChanged();
            }
        };
        GetOrgChildRequest.Param param = new GetOrgChildRequest.Param();
        param.setParentOrgID(selectedOrgId);
        param.setPageSize(20);
        param.setPageNum(pageNumber);
        request.setParam(param);
        request.get();
    }

    /**
     * Clearing the rows as well as the page makes the next response start from an empty list, so a
     * failure then shows the empty or error state.
     */
    void resetGuidePaging() {
        pageNum = 1;
        guideRows.clear();
    }

    /**
     * 获取组织机构Id
     */
    void loadOrgId() {
        // orgId is the filter that loadGuides and loadGuideNumber send.
        orgId = PreferencesUtils.getString(getContext(), "OrgID");
    }

    /**
     * 更新排序的icon
     */
    void updateSortIcons(){
        // Starts from all gray and then highlights only the active column. Only the descending
        // state (orderType 0) also colors the label; the ascending state shows the up arrow with
        // gray text. The filter toggle is reset to gray as well.
        ivAvailableIntegral.setImageResource(R.mipmap.icon_shaixuan_gray);
        ivCreateTime.setImageResource(R.mipmap.icon_shaixuan_gray);
        ivFilter.setImageResource(R.mipmap.icon_shaixuan_gray_down);
        tvAvailableIntegral.setTextColor(getResources().getColor(R.color.gray_9));
        tvCreateTime.setTextColor(getResources().getColor(R.color.gray_9));
        tvFilter.setTextColor(getResources().getColor(R.color.gray_9));
        if (orderField.equals(remainIntegralOrder)) {//可用
            if (orderType == 0) {
                ivAvailableIntegral.setImageResource(R.mipmap.icon_shaixuan_down);
                tvAvailableIntegral.setTextColor(getResources().getColor(R.color.nav_background));
            } else {
                ivAvailableIntegral.setImageResource(R.mipmap.icon_shaixuan_up);
                tvAvailableIntegral.setTextColor(getResources().getColor(R.color.gray_9));
            }
        } else {// 创建时间
            if (orderType == 0) {
                ivCreateTime.setImageResource(R.mipmap.icon_shaixuan_down);
                tvCreateTime.setTextColor(getResources().getColor(R.color.nav_background));
            } else {
                ivCreateTime.setImageResource(R.mipmap.icon_shaixuan_up);
                tvCreateTime.setTextColor(getResources().getColor(R.color.gray_9));
            }
        }
    }

    /**
     * Maps a user id to one of six avatars through hashCode modulo 6. For example, "7" has
     * hashCode 55, and 55 % 6 = 1 gives head2. A remainder of 0 keeps head1. Java's % keeps the
     * sign of a negative hashCode, so negative remainders also match no case and keep head1. seed
     * must not be null.
     */
    int pickHeadIcon(String seed) {
        int result = R.mipmap.icon_guide_head1;
        switch (seed.hashCode() % 6) {
            case 1:
                result = R.mipmap.icon_guide_head2;
                break;
            case 2:
                result = R.mipmap.icon_guide_head3;
                break;
            case 3:
                result = R.mipmap.icon_guide_head4;
                break;
            case 4:
                result = R.mipmap.icon_guide_head5;
                break;
            case 5:
                result = R.mipmap.icon_guide_head6;
                break;
        }
        return result;
    }

    /**
     * 加载导购总人数
     */
    void  loadGuideNumber(){
        // Asks for the guide total of orgId and writes it into the popup's total text as the count
        // followed by a label. A logic failure toasts the error and writes a count of 0.
        GetOrgCustomerGuideNumberRequest<GetOrgCustomerGuideNumberRespons> request = new GetOrgCustomerGuideNumberRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse response) {
                super.onLogicFailure(response);
                GetOrgCustomerGuideNumberRespons guideNumber = (GetOrgCustomerGuideNumberRespons) response;
                ToastUtils.show(getActivity(), guideNumber.getError() + "");
                totalMemberText.setText("0个导购");
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                super.onLogicSuccess(response);
                GetOrgCustomerGuideNumberRespons guideNumber = (GetOrgCustomerGuideNumberRespons) response;
                totalMemberText.setText(guideNumber.getData().getTotalGuide() + "个导购");
                guideNumberLoaded=true;
            }

            @Override
            protected void onSuccess(BaseApiResponse response) {
                super.onSuccess(response);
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
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

            }
        };
        // The organization types are sent as one comma-separated string.
        request.setOrgType("4,10");
        request.setOrgID(orgId);
        request.post(new RequestParams(this));
    }
}
