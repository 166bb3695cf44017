/*
 * Shows a paged list of an organization's child orgs, each with a count, and opens a vip, guide or
 * store list for the tapped row. Intent extras read at creation pick the parent org, the
 * destination screen and whether rows come from the org-number request or the child-org request.
 * Pull-to-refresh and retry reload page 1, while reaching the end of the list loads nextPage, and
 * both paths go through loadPage into the orgChildList that the adapter renders. A search header
 * opens a search screen, and the org chosen there is passed straight back to this activity's
 * caller.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.constants.Types;
import com.cymetix.supercode.request.impl.org.GetOrgChildRequest;
import com.cymetix.supercode.request.impl.org.GetOrgNumberListRequest;
import com.cymetix.supercode.request.result.model.OrgChild;
import com.cymetix.supercode.request.result.org.GetOrgChildRespons;
import com.cymetix.supercode.request.result.org.GetOrgNumberListRespons;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.guide.GuideListActivity;
import com.cymetix.supercode.ui.activity.store.StoreListActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChildOrgListActivity extends StateViewActivity {


    /**
     * Backing list shared by the adapter and both request callbacks; a page-1 load replaces its
     * contents and later pages append to it.
     */
    private List<OrgChild> orgChildList;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;
    @Bind(R.id.stateView)
    StateView mStateView;
    /**
     * Built in initList over orgChildList and notified in each request's onFinish.
     */
    private CommonAdapter adapter;
    /**
     * Page the load-more listener asks for; set to pageNum + 1 after each successful load, so it
     * is 2 after the first page arrives.
     */
    private int nextPage = 1;
    private String searchKeyword = "";
    /**
     * Request code for the search screen, matched again in onActivityResult.
     */
    private int searchRequestCode = 1;
    private String orgId;
    /**
     * Values of the TYPE_CHILD_KEY extra that choose which list activity a tapped row opens.
     */
    public static final int TYPE_VIP = 1;
    public static final int TYPE_GUIDE = 2;
    public static final int TYPE_STORE = 3;

    /**
     * Extra keys read at launch and forwarded unchanged to the search screen.
     */
    public static final String TYPE_CHILD_KEY = "type_child";
    public static final String ORG_ID_KEY = "org_id";
    /**
     * Read from the first_in extra (-1 if absent) and only forwarded to the list screen a tap
     * opens.
     */
    private int firstIn;
    /**
     * Read from TYPE_CHILD_KEY (-1 if absent); compared with the TYPE_ constants in onItemClick.
     */
    private int typeChild;
    /**
     * True when launched with form_store set; it switches loading to the org-number request and
     * the row count to getOrgNumber.
     */
    private boolean formStore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_org_list);
        // Must run before initSearchHeader and initList, which use the bound mRvList and
        // mPtrRvLayout.
        ButterKnife.bind(this);
        setStateView(mStateView);
        initSearchHeader();
        // Created before initList so the adapter wraps this same list object; initStateView also
        // runs before initList because the refresh that initList starts reads formStore and orgId.
        orgChildList = new ArrayList<>();
        initStateView();
        initList();
    }

    /**
     * Reads the launch extras into fields; nothing else in the class assigns them, so they stay
     * fixed for the activity's life.
     */
    private void initStateView() {
        formStore = getIntent().getBooleanExtra("form_store", false);
        orgId = getIntent().getStringExtra(ORG_ID_KEY);
        firstIn = getIntent().getIntExtra("first_in", -1);
        typeChild = getIntent().getIntExtra(TYPE_CHILD_KEY, -1);
    }

    private void initSearchHeader() {
        // Inflated with no parent and added as the list header, so it scrolls with the rows.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_search, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_org_search);
        // Consumes every touch by returning true, but only ACTION_UP opens the search screen, so
        // one tap launches it once; the store flag, org id and type are forwarded so the search
        // lists the same kind of rows.
        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(getContext(), ChildOrgListSearchActivity.class);
                    intent.putExtra("form_store", formStore);
                    intent.putExtra(ORG_ID_KEY, orgId);
                    intent.putExtra(TYPE_CHILD_KEY, typeChild);
                    startActivityForResult(intent, searchRequestCode);
                }

                return true;
            }
        });

        mRvList.addHeaderView(view);
    }

    private void initList() {
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        // Renders each OrgChild as its name followed by the code in parentheses, plus the org
        // count when formStore is set or the customer count otherwise.
        adapter = new CommonAdapter<OrgChild>(this, R.layout.listitem_org_child, orgChildList) {

            @Override
            public void convert(ViewHolder holder, OrgChild s) {
                holder.setText(R.id.tv_org_name, s.getOrgName() + "(代码：" + s.getOrgCode() + ")");
                if (formStore) {
                    holder.setText(R.id.tv_vip_number, String.valueOf(s.getOrgNumber()));
                } else {
                    holder.setText(R.id.tv_vip_number, String.valueOf(s.getCustomerNumber()));
                }
                // Position 0 hides its top divider so the first row has no line above it; every
                // other row shows it.
                if (getPosition(holder) == 0)
                    holder.setVisible(R.id.v_line_top, false);
                else
                    holder.setVisible(R.id.v_line_top, true);
            }
        };
        mRvList.setAdapter(adapter);
        // Opens the screen chosen by typeChild for the tapped org, passing the OrgChild and
        // firstIn.
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                switch (typeChild) {
                    case TYPE_VIP:
                        intent.setClass(getContext(), VipListActivity.class);
                        break;
                    case TYPE_GUIDE:
                        intent.setClass(getContext(), GuideListActivity.class);
                        break;
                    case TYPE_STORE:
                        intent.setClass(getContext(), StoreListActivity.class);
                        break;
                }
                intent.putExtra("org_child", orgChildList.get(position));
                intent.putExtra("first_in", firstIn);
                startActivity(intent);
            }
        });
        initRefresh();
    }

    private void initRefresh() {

        // Loads nextPage, which handleSuccess advanced after the previous page.
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(nextPage, searchKeyword);
            }
        });
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        // Pull-to-refresh always restarts at page 1, so a successful refresh clears the list
        // before adding rows.
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(1, searchKeyword);
            }


        });
        // Starts the first load as soon as the list is set up, through the refresh listener above.
        mPtrRvLayout.autoRefresh();
    }

    // Coming from the store screen loads org counts, otherwise child orgs with customer counts
    private void loadPage(int pageNum, String keyword) {
        if (formStore) {
            loadOrgNumberList(pageNum, keyword);
        } else {
            loadOrgChildList(pageNum, keyword);
        }


    }

    /**
     * Requests one page of 20 org-count rows under orgId; the anonymous callbacks update
     * orgChildList, nextPage and the loading indicators.
     */
    private void loadOrgNumberList(final int pageNum, String keyword) {
        GetOrgNumberListRequest<GetOrgNumberListRespons> request = new GetOrgNumberListRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleFailure((GetOrgNumberListRespons) response);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSuccess((GetOrgNumberListRespons) response);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The full loading state appears only while the list is empty, so refreshing over
                // existing rows keeps them on screen.
                if (ListUtils.isEmpty(orgChildList))
                    showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the indicator that started this load: page 1 comes from pull-to-refresh,
                // later pages from load-more; the adapter is notified afterwards either way.
                if (pageNum == 1)
                    mPtrRvLayout.refreshComplete();
                else
                    mRvList.onLoadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            public void handleSuccess(GetOrgNumberListRespons respons) {
                super.onLogicSuccess(respons);
                showContent();
                List<OrgChild> lists = respons.getData().getRows();
                // Page 1 replaces the list; any later page appends to it.
                if (pageNum == 1)
                    orgChildList.clear();
                nextPage = pageNum + 1;
                orgChildList.addAll(lists);
                // A page shorter than the page size of 20 means no rows remain: 20 rows keep
                // load-more on, 7 rows turn it off.
                if (lists.size() < 20)
                    mRvList.setHasLoadMore(false);
                else
                    mRvList.setHasLoadMore(true);
                if (ListUtils.isEmpty(orgChildList))
                    showContent();

            }

            public void handleFailure(GetOrgNumberListRespons respons) {
                super.onLogicFailure(respons);
                // A logic failure only toasts the server's error text and leaves the current rows
                // in place.
                ToastUtils.show(getContext(), respons.getError());
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // Each failure shows an error view whose action calls retryLoad; codes 1003, 500
                // and 1004 get fixed messages, and any other code is joined directly to the
                // message, so 404 with "Not Found" shows "404Not Found".
                switch (code) {
                    case 1003:
                        showErrorWithAction("网络未连接", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;
                    case 500:
                        showErrorWithAction("服务器异常", new View.OnClickListener() {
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
                        showErrorWithAction(code + message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;
                }
            }
        };
        GetOrgNumberListRequest.Param param = new GetOrgNumberListRequest.Param();
        param.setParentOrgID(orgId);
        // This 20 must match the 20 that handleSuccess compares against to switch load-more off.
        param.setPageSize(20);
        param.setPageNum(pageNum);
        param.setStatisticOrgType(Types.combine("4", "10"));
        request.setParam(param);
        request.get();
    }

    /**
     * Same flow as loadOrgNumberList, but through the child-org request and without a statistic
     * org type; used when formStore is false.
     */
    private void loadOrgChildList(final int pageNum, String keyword) {
        GetOrgChildRequest<GetOrgChildRespons> request = new GetOrgChildRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleFailure((GetOrgChildRespons) response);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSuccess((GetOrgChildRespons) response);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (ListUtils.isEmpty(orgChildList))
                    showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (pageNum == 1)
                    mPtrRvLayout.refreshComplete();
                else
                    mRvList.onLoadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            // Same paging rule as the org-number path: page 1 clears, nextPage becomes pageNum +
            // 1, and fewer than 20 rows turns load-more off.
            public void handleSuccess(GetOrgChildRespons respons) {
                super.onLogicSuccess(respons);
                showContent();
                List<OrgChild> lists = respons.getData().getRows();
                if (pageNum == 1)
                    orgChildList.clear();
                nextPage = pageNum + 1;
                orgChildList.addAll(lists);
                if (lists.size() < 20)
                    mRvList.setHasLoadMore(false);
                else
                    mRvList.setHasLoadMore(true);
                if (ListUtils.isEmpty(orgChildList))
                    showContent();

            }

            public void handleFailure(GetOrgChildRespons respons) {
                super.onLogicFailure(respons);
                ToastUtils.show(getContext(), respons.getError());
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // Same code-to-message mapping as the org-number request, each with a retry
                // action.
                switch (code) {
                    case 1003:
                        showErrorWithAction("网络未连接", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;
                    case 500:
                        showErrorWithAction("服务器异常", new View.OnClickListener() {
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
                        showErrorWithAction(code + message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;
                }
            }
        };
        // Same page size 20 as the load-more check in handleSuccess above.
        GetOrgChildRequest.Param param = new GetOrgChildRequest.Param();
        param.setParentOrgID(orgId);
        param.setPageSize(20);
        param.setPageNum(pageNum);
        request.setParam(param);
        request.get();
    }

    /**
     * Does nothing while offline, so the error view stays up; otherwise autoRefresh runs the
     * page-1 load again through onRefreshBegin.
     */
    private void retryLoad() {
        if (!NetWorkTools.isNetworkAvailable(getContext())) {
            return;
        }

        if (null != mPtrRvLayout) {
            mPtrRvLayout.autoRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == searchRequestCode) {
                if (data != null) {
                    OrgChild orgChild = (OrgChild) data.getSerializableExtra("org_child");
                    Intent intent = new Intent();
                    intent.putExtra("org_child", orgChild);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
