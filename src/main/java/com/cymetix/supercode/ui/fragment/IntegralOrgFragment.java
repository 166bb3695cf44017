/*
 * Shows a paged list of organizations with their available and total points, sorted by remaining
 * points or creation time, and a drop-down popup for choosing which organization's children the
 * list covers. Pull-to-refresh and load-more both go through loadOrgList, which sends orgPageNum,
 * pageSize, orderField, orderType and queryOrgId and fills orgRows. The popup keeps its own state:
 * currentOrgId, a page counter and childOrgs. Tapping a child pushes the current organization onto
 * orgPath and the back controls pop it. Only the complete button copies currentOrgId into
 * queryOrgId and refreshes the main list, and each successful child load also fetches the store
 * count for currentOrgId.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.GetOrgCustomerGuideNumberRequest;
import com.cymetix.supercode.request.impl.GetOrgListRequest;
import com.cymetix.supercode.request.impl.org.GetOrgChildRequest;
import com.cymetix.supercode.request.result.GetOrgCustomerGuideNumberRespons;
import com.cymetix.supercode.request.result.GetOrgListRespons;
import com.cymetix.supercode.request.result.model.OrgChild;
import com.cymetix.supercode.request.result.org.GetOrgChildRespons;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.integral.IntegralDetailsActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding two independent paged lists: the main organization list in rvList and the
 * child-organization list inside filterPopup, each with its own page counter and backing list.
 */
public class IntegralOrgFragment extends StateViewFragment {


    /**
     * Binds orgRows to item_integral_store rows; it is created in initList and notified from
     * handleLogicSuccess.
     */
    private CommonAdapter orgAdapter;

    /**
     * Views from here to stateView are filled by ButterKnife.bind in onCreateView and released by
     * ButterKnife.unbind in onDestroyView, so they are usable only between those two calls.
     */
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
    @Bind(R.id.tv_filter)
    TextView tvFilter;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    @Bind(R.id.ll_filter_root)
    LinearLayout llFilterRoot;
    @Bind(R.id.rv_list)
    RecyclerViewFinal rvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout ptrRvLayout;
    @Bind(R.id.stateView)
    StateView stateView;

    /**
     * Backing list shared with orgAdapter and read by the item click listener; it is cleared on a
     * page-1 response or by resetPaging, and appended to on later pages.
     */
    private List<GetOrgListRespons.Row> orgRows = new ArrayList<>();
    /**
     * One-based page of the main list: set back to 1 by refresh and resetPaging, raised by one on
     * each load-more.
     */
    private int orgPageNum = 1;
    /**
     * Rows requested per page; a response with fewer rows than this switches load-more off.
     */
    private int pageSize = 20;

    /**
     * Sent to the server as the string "0" or "1"; tapping the active sort header flips it, and
     * switching headers sets it back to 0.
     */
    private int orderType = 0;//0:降序 1：升序
    private static final String ORDER_REMAIN_INTEGRAL = "RemainIntegral";
    private static final String ORDER_CREATE_TIME = "CreateTime";
    /**
     * Holds one of the two ORDER_ constants; the list starts sorted by remaining points.
     */
    private String orderField = ORDER_REMAIN_INTEGRAL;
    /**
     * Starts as the "OrgID" preference and is replaced by currentOrgId when the popup's complete
     * button is pressed; it is the organization sent with every main-list request.
     */
    private String queryOrgId;//选择机构后的机构id，需要获取子机构积分列表
    /**
     * Gates the full-screen loading view in the request's onStart; onFinish clears it, so later
     * pull-to-refresh and load-more rely on their own indicators until a sort tap or the complete
     * button sets it again.
     */
    private boolean shouldShowLoading = true;

    private RecyclerViewFinal popupOrgList;
    /**
     * Organization whose children the popup is showing; it changes while browsing but reaches the
     * main list only through the complete button.
     */
    private String currentOrgId;//当前选择的机构Id
    private TextView currentOrgText;
    private TextView thisOrgText;
    private LinearLayout footNoOrgLayout;
    private LinearLayout footSelectOrgLayout;
    private TextView footCurrentOrgText;
    StateView popupStateView;

    /**
     * Separate from orgPageNum; set to 1 whenever the popup moves to another organization.
     */
    private int childPageNum = 1;//弹出框分页
    /**
     * Backing list for childOrgAdapter; onItemClick indexes it by position to choose the next
     * level.
     */
    private List<OrgChild> childOrgs = new ArrayList<>();
    private CommonAdapter childOrgAdapter;
    private String keyword = "";
    private String searchText = "";
    /**
     * False until the first child-list request finishes; showFilter uses it to start that first
     * load the first time the popup opens.
     */
    private boolean childOrgsLoaded = false;
    private boolean isFilterReady = true;
    /**
     * Stack of ancestor organizations, each holding an id and the label text it had; the last
     * entry is the level the back controls return to.
     */
    private List<OrgChild> orgPath = new ArrayList<>();
    PopupWindow filterPopup; // 整个弹窗
    TextView orgListLabel;
    View headerView;
    private TextView totalMemberText;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to come before setStateView, because stateView is itself a bound field.
        inflateContentView(inflater, container, R.layout.fragment_integral_vip);
        ButterKnife.bind(this, contentView);
        setStateView(stateView);

        // Sets queryOrgId before initList reaches autoRefresh, so the first list request is scoped
        // to the user's own organization.
        loadCurrentOrgId();

        initList();

        // The popup and its list are built here, but child organizations are only requested the
        // first time the popup opens.
        initFilterPopup();

        return contentView;
    }

    @OnClick(R.id.ll_filter)
    void filterOnClick(View v) {
        // Toggles the popup; with no popup built, the tap does nothing.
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
        // Clears orgRows at once, so a failure on this reload finds the list empty and shows the
        // error view.
        resetPaging();
        // Tapping the active header reverses the order, while tapping the inactive one switches to
        // it in descending order. Example: RemainIntegral/0 tapped gives RemainIntegral/1; then
        // tapping creation time gives CreateTime/0.
        if (orderField.equals(ORDER_REMAIN_INTEGRAL)) {
            orderType = orderType == 0 ? 1 : 0;
        } else {
            orderField = ORDER_REMAIN_INTEGRAL;
            orderType = 0;
        }
        shouldShowLoading = true;
        dismissFilter();
        updateFilterIcons();
        loadOrgList();
    }

    @OnClick(R.id.ll_create_time)
    void createTimeOnClick(View v) {
        resetPaging();
        // Same toggle rule as the points header. Example: CreateTime/0 tapped gives CreateTime/1;
        // then tapping points gives RemainIntegral/0.
        if (orderField.equals(ORDER_CREATE_TIME)) {
            orderType = orderType == 0 ? 1 : 0;
        } else {
            orderField = ORDER_CREATE_TIME;
            orderType = 0;
        }
        dismissFilter();
        shouldShowLoading = true;
        updateFilterIcons();
        loadOrgList();

    }


    /**
     * Sets up the main list: refresh header, layout manager, adapter, refresh and load-more
     * listeners (which start the first load), the starting popup organization and the sort icons.
     */
    void initList() {
        setupRefreshHeader(ptrRvLayout);
        // The list starts without load-more; handleLogicSuccess turns it on once a full page
        // arrives.
        setupRecyclerNoLoadMore(rvList);
        loadCurrentOrgId();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);
        // Each row shows available and total points, name, code and address, with the organization
        // image loaded by Glide and rounded to a radius of 4.
        orgAdapter = new CommonAdapter<GetOrgListRespons.Row>(getContext(), R.layout.item_integral_store, orgRows) {
            @Override
            public void convert(ViewHolder holder, GetOrgListRespons.Row row) {
                holder.setText(R.id.tv_available_integral, "可用：" + row.getRemainIntegral());
                holder.setText(R.id.tv_total_integral, "总共：" + row.getTotalIntegral());
                holder.setText(R.id.tv_org_name, row.getOrgName());
                holder.setText(R.id.tv_org_code, "机构代码：" + row.getOrgCode());
                holder.setText(R.id.tv_address, row.getAddress());
                // Placeholder and error each call getRandomOrgIcon separately, and again on every
                // bind, so a row without an image may show a different default icon each time.
                Glide.with(getActivity())
                        .load(row.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(getRandomOrgIcon())
                        .error(getRandomOrgIcon())
                        .centerCrop()
                        .transform(new GlideRoundTransform(getContext(), 4))
                        .into((ImageView) holder.getConvertView().findViewById(R.id.iv_org));
            }
        };
        rvList.setAdapter(orgAdapter);
        initRefreshAndLoadMore();

        // Starts the popup at the user's own organization, the same value loadCurrentOrgId puts
        // into queryOrgId.
        currentOrgId = PreferencesUtils.getString(getContext(), "OrgID");

        rvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Position is used directly as an index into orgRows, with no header offset;
                // putExtra needs Row to be Serializable or Parcelable.
                GetOrgListRespons.Row row = orgRows.get(position);
                Intent intent = new Intent(getContext(), IntegralDetailsActivity.class);
                intent.putExtra("target_type", 2);
                intent.putExtra("row", row);
                startActivity(intent);
            }
        });


        // Highlights the default sort header before any data arrives.
        updateFilterIcons();
    }

    /**
     * Math.random()*10 truncated gives 0–9 and %3 maps it to 0–2. Example: 0.57 gives 5, then 2,
     * then icon 3. Digits 0, 3, 6 and 9 give case 0, so the first icon comes up 4 times in 10 and
     * the others 3 times each.
     */
    int getRandomOrgIcon() {
        int iconRes = R.mipmap.icon_org_integral1;
        switch ((int) (Math.random() * 10) % 3) {
            case 0:
                iconRes = R.mipmap.icon_org_integral1;
                break;
            case 1:
                iconRes = R.mipmap.icon_org_integral2;
                break;
            case 2:
                iconRes = R.mipmap.icon_org_integral3;
                break;
        }
        return iconRes;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 重新加载数据
     */
    public void retryLoad() {
        if (ptrRvLayout != null) {
            ptrRvLayout.autoRefresh();
        }
    }

    /**
     * Requests one page of the main list using the current paging, sort and query organization.
     * Every UI callback returns early once getActivity() is null, so a response that arrives after
     * the fragment is detached does not touch the views.
     */
    void loadOrgList() {

        GetOrgListRequest request = new GetOrgListRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse apiResponse) {
                // The server call succeeded but reported a business error; the typed helper shows
                // the empty state.
                handleLogicFailure((GetOrgListRespons) apiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse apiResponse) {
                handleLogicSuccess((GetOrgListRespons) apiResponse);
            }

            public void handleLogicFailure(GetOrgListRespons getOrgListRespons) {
                if (getActivity() == null) {
                    return;
                }

                showEmpty();
                super.onLogicFailure(getOrgListRespons);
            }

            public void handleLogicSuccess(GetOrgListRespons getOrgListRespons) {
                // The superclass is told about the success before the detach check, so its
                // handling still runs for a detached fragment.
                super.onLogicSuccess(getOrgListRespons);
                if (getActivity() == null) {
                    return;
                }

                // A page-1 response replaces the list; any later page is appended.
                if (orgPageNum == 1) {
                    orgRows.clear();
                }
                orgRows.addAll(getOrgListRespons.getData().getRows());
                // The emptiness test runs after the merge, so an empty later page still leaves
                // earlier rows on screen.
                if (orgRows == null || orgRows.size() == 0) {
                    showEmpty();
                } else {
                    // Load-more depends only on this page's size. Example: 20 rows keeps it on and
                    // 7 rows turns it off.
                    if (getOrgListRespons.getData().getRows().size() < pageSize) {
                        rvList.setHasLoadMore(false);
                    } else {
                        rvList.setHasLoadMore(true);
                    }
                    orgAdapter.notifyDataSetChanged();
                    showContent();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() == null) {
                    return;
                }
                // Both the refresh header and the load-more footer are completed whichever one
                // started the request; this runs after success, logic failure and transport
                // failure.
                shouldShowLoading = false;
                ptrRvLayout.refreshComplete();
                rvList.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if (getActivity() == null) {
                    return;
                }

                // The error view with a retry button appears only when nothing is listed; a failed
                // load-more or refresh over existing rows leaves those rows showing.
                if (ListUtils.isEmpty(orgRows)) {
                    // Codes 500 and 1004 show the server-error text and 1003 the no-network text;
                    // any other code shows the code joined to the message, e.g. 404 and "Not
                    // Found" become "404Not Found".
                    switch (errCode) {
                        case 500:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retryLoad();
                                }
                            });
                            break;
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
                        default:
                            showErrorWithAction(errCode + errMsg, new View.OnClickListener() {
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
                if (shouldShowLoading) {
                    showLoading();
                }
            }
        };
        // Paging, sort and flag values go out as strings, and the keyword is always empty;
        // queryOrgId decides whose child organizations are listed.
        request.setPageNum(orgPageNum + "");
        request.setPageSize(pageSize + "");
        request.setKeyWord("");
        request.setOrderField(orderField);
        request.setOrderType(orderType + "");
        request.setOrgId(queryOrgId);
        request.setNeedIntegral("1");
        request.post(new RequestParams(this));
    }

    private boolean isFirstLoad = true;

    /**
     * Wires load-more and pull-to-refresh to loadOrgList, then starts the first load with
     * autoRefresh.
     */
    private void initRefreshAndLoadMore() {
        rvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Without a network the page number is not raised, so the next load-more asks for
                // the same page.
                if (NetWorkTools.isNetworkAvailable(getContext())) {
                    orgPageNum++;
                    isFirstLoad = false;
                    loadOrgList();
                }

            }
        });

        ptrRvLayout.setLastUpdateTimeRelateObject(this);
        ptrRvLayout.setKeepHeaderWhenRefresh(true);
        ptrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Rows are not cleared here; they stay visible until the page-1 response replaces
                // them in handleLogicSuccess.
                orgPageNum = 1;
                loadOrgList();
            }
        });
        // Issues the first request of the main list.
        ptrRvLayout.autoRefresh();
    }

    /**
     * Builds the filter popup: footer buttons, the header showing the current organization, the
     * paged child list with its adapter, and the PopupWindow itself.
     */
    void initFilterPopup() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popw_integral_filter, null);
        popupStateView = (StateView) popupView.findViewById(R.id.stateView);
        totalMemberText = (TextView) popupView.findViewById(R.id.tv_total_member_num);
        footNoOrgLayout = (LinearLayout) popupView.findViewById(R.id.ll_foot_no_org);
        footSelectOrgLayout = (LinearLayout) popupView.findViewById(R.id.ll_foot_select_popw_org);
        footCurrentOrgText = (TextView) popupView.findViewById(R.id.tv_foot_current_org);

        LinearLayout background = (LinearLayout) popupView.findViewById(R.id.ll_popw_filter_root);

        View footView1 = background.findViewById(R.id.tv_reset);
        footView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset returns the popup to the user's own organization, clears the path, and
                // through loadCurrentOrgId also sets queryOrgId back, although the main list only
                // reloads when complete is pressed.
                currentOrgId = PreferencesUtils.getString(getContext(), "OrgID");
                orgPath.clear();
                loadCurrentOrgId();
                childPageNum = 1;
                loadChildOrgs(childPageNum, "");
                // Load-more is switched on before the response arrives; handleChildSuccess sets
                // the real value from the page size.
                popupOrgList.setHasLoadMore(true);
            }
        });
        View footView2 = background.findViewById(R.id.tv_complete);
        footView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the browsed organization to the main list; autoRefresh goes through
                // onRefreshBegin, which resets the page and calls loadOrgList.
                queryOrgId = currentOrgId;
                childPageNum = 1;
                dismissFilter();
                ptrRvLayout.autoRefresh();
                shouldShowLoading = true;
            }
        });
        popupOrgList = (RecyclerViewFinal) popupView.findViewById(R.id.rv_list);

        setupRecyclerLoadMore(popupOrgList);
        // The header holds the back arrow, the current-organization label and this-organization
        // label; both labels start with the "OrgName" preference.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_popw_integral_filter, null);
        orgListLabel = (TextView) headerView.findViewById(R.id.tv_orglist_lable);
        currentOrgText = (TextView) headerView.findViewById(R.id.tv_current_org);
        currentOrgText.setText(PreferencesUtils.getString(getContext(), "OrgName"));
        thisOrgText = (TextView) headerView.findViewById(R.id.tv_this_org);
        thisOrgText.setText(PreferencesUtils.getString(getContext(), "OrgName"));
        popupOrgList.addHeaderView(headerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        popupOrgList.setLayoutManager(manager);
        // Asks for the next child page of currentOrgId, but only when a network is available.
        popupOrgList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (NetWorkTools.isNetworkAvailable(getContext())) {
                    childPageNum++;
                    loadChildOrgs(childPageNum, "");
                }
            }
        });
        // Back arrow: pops the last ancestor, makes it current, updates both labels and reloads
        // page 1. Example: path [A] with current B gives current A and an empty path. With an
        // empty path it does nothing.
        headerView.findViewById(R.id.iv_select_popw_org).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回上一级
                if (orgPath != null && orgPath.size() > 0) {
                    currentOrgId = orgPath.get(orgPath.size() - 1).getOrgID();
                    currentOrgText.setText(orgPath.get(orgPath.size() - 1).getOrgName());
                    footCurrentOrgText.setText(orgPath.get(orgPath.size() - 1).getOrgName());
                    orgPath.remove(orgPath.size() - 1);
                    childPageNum = 1;
                    loadChildOrgs(childPageNum, "");
                }

            }
        });
        // The footer's selected-organization bar repeats the header arrow's step back to the
        // previous level.
        footSelectOrgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //返回上一级
                if (orgPath != null && orgPath.size() > 0) {
                    currentOrgId = orgPath.get(orgPath.size() - 1).getOrgID();
                    currentOrgText.setText(orgPath.get(orgPath.size() - 1).getOrgName());
                    footCurrentOrgText.setText(orgPath.get(orgPath.size() - 1).getOrgName());
                    orgPath.remove(orgPath.size() - 1);
                    childPageNum = 1;
                    loadChildOrgs(childPageNum, "");
                }
            }
        });

        // Load-more stays off until the first response shows whether a full page exists, and the
        // footer is hidden while it is off.
        popupOrgList.setHasLoadMore(false);
        popupOrgList.setNoLoadMoreHideView(true);
        // Moves one level down: the current id and label are pushed onto orgPath, the tapped child
        // becomes current, and its first page loads. Example: current A, tapping B gives path [A]
        // and current B.
        popupOrgList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                //跳转至下一级机构
                OrgChild pastOrg = new OrgChild();
                pastOrg.setOrgID(currentOrgId);
                pastOrg.setOrgName(currentOrgText.getText().toString());
                orgPath.add(pastOrg);//记录上一级的id
                currentOrgText.setText(childOrgs.get(position).getOrgName());
                footCurrentOrgText.setText(childOrgs.get(position).getOrgName());
                currentOrgId = childOrgs.get(position).getOrgID();
                childPageNum = 1;
                loadChildOrgs(childPageNum, "");
            }
        });

        // Each child row shows its name and a gray selection icon.
        childOrgAdapter = new CommonAdapter<OrgChild>(getContext(), R.layout.item_integral_org, childOrgs) {
            @Override
            public void convert(ViewHolder holder, final OrgChild childOrg) {
                holder.setText(R.id.tv_org_name, childOrg.getOrgName());
                holder.setImageResource(R.id.iv_select_popw_org, R.mipmap.icon_choose_gray);
            }
        };
        // The root layout fills the popup, which is MATCH_PARENT in both directions, so a tap on
        // it that no child view handles closes the popup.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissFilter();
            }
        });
        popupOrgList.setAdapter(childOrgAdapter);

        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The no-organization footer and the popup state view are shown one at a time: this shows the
     * footer and hides the state view.
     */
    void showNoOrgView() {
        footNoOrgLayout.setVisibility(View.VISIBLE);
        popupStateView.setVisibility(View.GONE);
    }

    /**
     * Restores the state view and hides the no-organization footer.
     */
    void hideNoOrgView() {
        footNoOrgLayout.setVisibility(View.GONE);
        popupStateView.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the popup and resets the filter button to gray with a down arrow; if the popup is not
     * showing, nothing changes.
     */
    public void dismissFilter() {
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
                ivFilter.setImageResource(R.mipmap.icon_shaixuan_gray_down);
                tvFilter.setTextColor(getResources().getColor(R.color.gray_9));
            }
        }
    }

    /**
     * The first opening starts the child load and shows the popup at once. When that load
     * finishes, onFinish calls this again with childOrgsLoaded true, which shows the popup only if
     * it was closed in the meantime.
     */
    private void showFilter() {
        if (!childOrgsLoaded) {
            loadChildOrgs(childPageNum, "");
            filterPopup.showAsDropDown(llFilterRoot);
            ivFilter.setImageResource(R.mipmap.icon__shaixuan_blue_up);
            tvFilter.setTextColor(getResources().getColor(R.color.nav_background));
        } else if (filterPopup == null || !filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llFilterRoot);
            ivFilter.setImageResource(R.mipmap.icon__shaixuan_blue_up);
            tvFilter.setTextColor(getResources().getColor(R.color.nav_background));
        }
    }

    /**
     * Loads one page of children of currentOrgId as read at call time; pageNum is final so the
     * callbacks can tell a first page from a later one.
     */
    private void loadChildOrgs(final int pageNum, String keyWork) {
        GetOrgChildRequest<GetOrgChildRespons> request = new GetOrgChildRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse apiResponse) {
                handleChildFailure((GetOrgChildRespons) apiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse apiResponse) {
                handleChildSuccess((GetOrgChildRespons) apiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                hideNoOrgView();
                // The popup's loading view is used only for page 1; later pages show the load-more
                // footer instead.
                if (pageNum == 1) {
                    popupStateView.showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The first finished request, successful or not, marks the children as loaded and
                // reopens the popup if needed.
                if (!childOrgsLoaded) {
                    childOrgsLoaded = true;
                    showFilter();
                }
                popupOrgList.onLoadMoreComplete();
                // The adapter is notified here rather than in the success handler, so it runs
                // after clears and appends and also after failures.
                childOrgAdapter.notifyDataSetChanged();
            }

            public void handleChildSuccess(GetOrgChildRespons respons) {
                super.onLogicSuccess(respons);
                // Every successful page, including load-more pages, also refreshes the store count
                // for currentOrgId.
                loadGuideNumber();
                popupStateView.showContent();
                List<OrgChild> rows = respons.getData().getRows();
                if (pageNum == 1) {
                    childOrgs.clear();
                }

                // Page size 20 here matches setPageSize(20) below, and a null page counts as the
                // last one. Example: 20 rows keeps load-more on and 13 rows turns it off.
                if (rows == null || rows.size() < 20) {
                    popupOrgList.setHasLoadMore(false);

                } else {
                    popupOrgList.setHasLoadMore(true);
                }
                if (rows != null) {
                    childOrgs.addAll(rows);
                }
                // An empty merged list switches the popup to the no-organization footer.
                if (childOrgs.size() <= 0) {
                    showNoOrgView();
                } else {
                    hideNoOrgView();
                }
            }

            public void handleChildFailure(GetOrgChildRespons respons) {
                super.onLogicFailure(respons);
                // A business error only raises a toast; the child list is left as it was.
                ToastUtils.show(getContext(), respons.getError());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);

                // Clears the page-1 loading view before the toast, using the same code-to-message
                // mapping as the main list.
                popupStateView.showContent();
                switch (errCode) {
                    case 500:
                        ToastUtils.show(getContext(), "服务器异常");
                        break;
                    case 1003:
                        ToastUtils.show(getContext(), "网络未连接");
                        break;
                    case 1004:
                        ToastUtils.show(getContext(), "服务器异常");
                        break;
                    default:
                        ToastUtils.show(getContext(), errCode + errMsg);
                        break;
                }
            }
        };

        GetOrgChildRequest.Param childParam = new GetOrgChildRequest.Param();
        childParam.setParentOrgID(currentOrgId);
        childParam.setPageSize(20);
        childParam.setPageNum(pageNum);
        request.setParam(childParam);
        request.get();
    }

    /**
     * Returns the main list to its first page and empties it at once, so the adapter's list is
     * empty until the next response.
     */
    void resetPaging() {
        orgPageNum = 1;
        orgRows.clear();
    }

    /**
     * Sets queryOrgId, not currentOrgId, from the stored "OrgID" preference.
     */
    void loadCurrentOrgId() {
        queryOrgId = PreferencesUtils.getString(getContext(), "OrgID");
    }

    /**
     * Resets all three header icons and texts to gray, then highlights the active sort. Descending
     * shows a down icon with highlighted text; ascending shows an up icon with gray text. Example:
     * CreateTime/1 leaves both labels gray, with only the creation-time icon pointing up.
     */
    void updateFilterIcons() {
        //reset
        ivAvailableIntegral.setImageResource(R.mipmap.icon_shaixuan_gray);
        ivCreateTime.setImageResource(R.mipmap.icon_shaixuan_gray);
        ivFilter.setImageResource(R.mipmap.icon_shaixuan_gray_down);

        tvAvailableIntegral.setTextColor(getResources().getColor(R.color.gray_9));
        tvCreateTime.setTextColor(getResources().getColor(R.color.gray_9));
        tvFilter.setTextColor(getResources().getColor(R.color.gray_9));

        if (orderField.equals(ORDER_REMAIN_INTEGRAL)) {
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


    int getHeadIcon(String orgName) {
        int iconRes = R.mipmap.icon_head1;
        switch (orgName.hashCode() % 6) {
            case 0:
                iconRes = R.mipmap.icon_head1;
                break;
            case 1:
                iconRes = R.mipmap.icon_head2;
                break;
            case 2:
                iconRes = R.mipmap.icon_head3;
                break;
            case 3:
                iconRes = R.mipmap.icon_head4;
                break;
            case 4:
                iconRes = R.mipmap.icon_head5;
                break;
            case 5:
                iconRes = R.mipmap.icon_head6;
                break;
        }
        return iconRes;
    }

    /**
     * Fetches the store count for currentOrgId and writes it into the popup header, or writes zero
     * with a toast on a business error. onSuccess is routed through a helper that only calls the
     * superclass.
     */
    void loadGuideNumber() {
        GetOrgCustomerGuideNumberRequest<GetOrgCustomerGuideNumberRespons> request = new GetOrgCustomerGuideNumberRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse apiResponse) {
                handleGuideFailure((GetOrgCustomerGuideNumberRespons) apiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse apiResponse) {
                handleGuideSuccess((GetOrgCustomerGuideNumberRespons) apiResponse);
            }

            @Override
            protected void onSuccess(BaseApiResponse apiResponse) {
                handleGuideOnSuccess((GetOrgCustomerGuideNumberRespons) apiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
            }

            public void handleGuideSuccess(GetOrgCustomerGuideNumberRespons respons) {
                super.onLogicSuccess(respons);
                totalMemberText.setText(respons.getData().getTotalOrg() + "个门店");

            }

            protected void handleGuideOnSuccess(GetOrgCustomerGuideNumberRespons respons) {
                super.onSuccess(respons);
            }

            public void handleGuideFailure(GetOrgCustomerGuideNumberRespons respons) {
                super.onLogicFailure(respons);
                ToastUtils.show(getActivity(), respons.getError() + "");
                totalMemberText.setText("0个门店");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        // The organization types are sent as one comma-separated string together with the
        // organization id.
        request.setOrgType("4,10");
        request.setOrgID(currentOrgId);
        request.post(new RequestParams(this));
    }


}
