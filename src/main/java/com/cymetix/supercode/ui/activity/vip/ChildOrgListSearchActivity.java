/*
 * Lets the user pick one child organization of a parent from a paged, searchable list and returns
 * it to the caller as an activity result. Launch extras give the parent id, a child type and a
 * store flag. The store flag chooses which of two paged requests loadOrgs sends and which count
 * each row shows. Pull-to-refresh, load-more and the delayed search box all call loadOrgs with a
 * page number and the shared keyword. The request callbacks rebuild orgChildren, advance nextPage
 * and update the refresh, load-more and state views.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.cymetix.supercode.ui.base.indicator.AVLoadMoreView;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.SearchView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Loading, empty and error states come from StateViewActivity once setStateView hands it
 * mStateView.
 */
public class ChildOrgListSearchActivity extends StateViewActivity {
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;
    @Bind(R.id.stateView)
    StateView mStateView;
    @Bind(R.id.ll_none_data)
    LinearLayout mLlNoneData;
    @Bind(R.id.sv_search)
    SearchView svSearch;
    /**
     * The adapter holds this same list, so the request callbacks change it in place and then
     * notify the adapter.
     */
    private List<OrgChild> orgChildren;
    private CommonAdapter adapter;
    /**
     * Picks the screen class put on the result intent for the values 1, 2 and 3; any other value,
     * including the -1 default, leaves the class unset.
     */
    private int childType;
    private String parentOrgId;
    /**
     * Page to request on the next load-more. Each successful response sets it to the loaded page
     * plus one, so it is 2 after page 1 succeeds.
     */
    private int nextPage = 1;
    /**
     * Stays empty until the search delay fires, so refresh and load-more before any search fetch
     * unfiltered rows.
     */
    private String keyword = "";
    private boolean fromStore;//是否来自门店

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_org_list_search);
        initToolbar();
        // Binding must follow setContentView, because the binder looks the ids up in the inflated
        // layout, and precede initList, which uses the bound views.
        ButterKnife.bind(this);

        setStateView(mStateView);
        orgChildren = new ArrayList<>();
        initList();
        fromStore = getIntent().getBooleanExtra("form_store", false);
        parentOrgId = getIntent().getStringExtra("org_id");
        childType = getIntent().getIntExtra("type_child", -1);
        svSearch.setHint("请输入机构名称或代码");
        svSearch.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so text that differs only by spaces at the ends searches
                // the same keyword.
                inputText = s.toString().trim();
                initStateView();
            }
        });
        addScrollHideKeyboard(mRvList);
    }

    GestureDetector gestureDetector;
    Timer timer;
    TimerTask timerTask;
    /**
     * Latest trimmed search text. snapshotText records it when a delay is scheduled, and the
     * handler compares the two when that delay ends.
     */
    private String inputText = "";
    private String snapshotText = "";

    // 输入停止2秒后再按关键字搜索
    void initStateView() {
        // Each text change records the text and starts a new Timer that fires after 2000 ms. The
        // task only posts message 1, because Timer tasks run on a background thread and the list
        // must be reloaded on the UI thread.
        snapshotText = inputText;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                searchHandler.sendEmptyMessage(message.what);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 2000);
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler uses the main
     * looper and handleMessage may touch views.
     */
    Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // On a match the current text becomes keyword and page 1 is reloaded; the
                    // success callback then clears the old rows. After that, the latest timer and
                    // its task are cancelled.
                    if (snapshotText.equals(inputText)) {
                        keyword = inputText;
                        loadOrgs(1, keyword);
                        timer.cancel();
                        timerTask.cancel();
                    }
                    break;
            }
        }
    };

    private void initList() {
        // The setup helpers come from the base class. The custom load-more view replaces the
        // default footer, and setNoLoadMoreHideView hides the footer once no further page exists.
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);
        AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
        mRvList.setNoLoadMoreHideView(true);
        mRvList.setLoadMoreView(avLoadMoreView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<OrgChild>(this, R.layout.listitem_org_child, orgChildren) {
            @Override
            public void convert(ViewHolder holder, OrgChild orgChild) {
                // Example: the name "Alpha" with the code "A01" shows as "Alpha(代码：A01)".
                holder.setText(R.id.tv_org_name, orgChild.getOrgName() + "(代码：" + orgChild.getOrgCode() + ")");
                // Store mode shows each row's organization count, and other modes show its
                // customer count, matching which request filled the list.
                if (fromStore) {
                    holder.setText(R.id.tv_vip_number, String.valueOf(orgChild.getOrgNumber()));
                } else {
                    holder.setText(R.id.tv_vip_number, String.valueOf(orgChild.getCustomerNumber()));
                }

                //显示最上面的横线
                if (getPosition(holder) == 0) {
                    holder.setVisible(R.id.v_line_top, false);
                } else {
                    holder.setVisible(R.id.v_line_top, true);
                }
            }
        };
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning true consumes long presses, so they do nothing.
                return true;
            }

            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent();
                switch (childType) {
                    case 1:
                        intent.setClass(getContext(), VipListActivity.class);
                        break;
                    case 2:
                        intent.setClass(getContext(), GuideListActivity.class);
                        break;
                    case 3:
                        intent.setClass(getContext(), StoreListActivity.class);
                        break;
                    default:
                        break;
                }
                // position indexes orgChildren directly, the same list the adapter shows. The
                // chosen row goes back under "org_child", and finish closes the screen so the
                // caller receives RESULT_OK.
                intent.putExtra("org_child", orgChildren.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initRefresh();
    }

    private void initRefresh() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Uses the same keyword as the loaded pages, so the next page belongs to the same
                // search.
                loadOrgs(nextPage, keyword);
            }
        });
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrgs(1, keyword);
            }
        });
        // autoRefresh starts the first load through onRefreshBegin, which asks for page 1 with the
        // keyword current at that time.
        mPtrRvLayout.autoRefresh();
    }

    /**
     * Both loaders send a page size of 20, the page number and the keyword; fromStore decides
     * which request is sent.
     */
    private void loadOrgs(int page, String keyword) {
        if (fromStore) {
            loadOrgNumbers(page, keyword);
        } else {
            loadOrgChildren(page, keyword);
        }
    }

    /**
     * 加载子机构数量列表
     *
     * @param page 页码
     * @param keyword 搜索关键字
     */
    private void loadOrgNumbers(final int page, String keyword) {
        // The overridden onLogicSuccess and onLogicFailure cast the base response and forward it
        // to handleSuccess and handleFailure. Those call the superclass versions, so the base
        // handling runs without looping back into these overrides.
        GetOrgNumberListRequest<GetOrgNumberListRespons> countRequest = new GetOrgNumberListRequest() {
            public void handleSuccess(GetOrgNumberListRespons response) {
                super.onLogicSuccess(response);
                showNetworkError();
                List<OrgChild> data = response.getData().getRows();
                // Page 1 replaces the list, so a new search or refresh drops stale rows; later
                // pages append.
                if (page == 1) {
                    orgChildren.clear();
                }
                nextPage = page + 1;
                orgChildren.addAll(data);
                // A short page ends paging. With a page size of 20, a reply of 20 rows keeps
                // load-more on and asks for page+1 next, while a reply of 7 rows turns it off.
                if (data.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                if (ListUtils.isEmpty(orgChildren)) {
                    showContent();
                }
            }

            public void handleFailure(GetOrgNumberListRespons response) {
                super.onLogicFailure(response);
                // In store mode a logic failure only shows the server's error text as a toast and
                // leaves the list and state view unchanged.
                ToastUtils.show(getContext(), response.getError());
            }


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
                // The loading state appears only when nothing is listed yet, so a refresh or
                // load-more over existing rows keeps those rows visible.
                if (ListUtils.isEmpty(orgChildren)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Page 1 came from pull-to-refresh or a search, so the header is closed; other
                // pages came from load-more, so the footer is closed. The adapter is notified
                // after both success and failure.
                if (page == 1) {
                    mPtrRvLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                // Codes 500 and 1004 share one message and 1003 has another. Any other code shows
                // the code joined to the content with no separator, so 404 and "Not Found" give
                // "404Not Found". Every branch offers retryLoad.
                switch (statusCode) {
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
                        showErrorWithAction(statusCode + content, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retryLoad();
                            }
                        });
                        break;
                }
            }
        };
        GetOrgNumberListRequest.Param countParam = new GetOrgNumberListRequest.Param();
        countParam.setKeyWord(keyword);
        countParam.setParentOrgID(parentOrgId);
        countParam.setPageSize(20);
        countParam.setPageNum(page);
        // Only the count request sets a statistic org type, built by Types.combine from two type
        // codes.
        countParam.setStatisticOrgType(Types.combine("4", "10"));
        countRequest.setParam(countParam);
        countRequest.get();
    }

    /**
     * 加载子机构列表
     *
     * @param page 页码
     * @param keyword 搜索关键字
     */
    private void loadOrgChildren(final int page, String keyword) {
        // Wired like the count request, except that a logic failure shows the empty state instead
        // of a toast.
        GetOrgChildRequest<GetOrgChildRespons> request = new GetOrgChildRequest() {
            public void handleSuccess(GetOrgChildRespons response) {
                super.onLogicSuccess(response);
                showNetworkError();
                List<OrgChild> data = response.getData().getRows();
                if (page == 1) {
                    orgChildren.clear();
                }
                nextPage = page + 1;
                orgChildren.addAll(data);
                if (data.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
            }

            public void handleFailure(GetOrgChildRespons response) {
                super.onLogicFailure(response);
                showEmpty("暂无数据");
            }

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
                if (ListUtils.isEmpty(orgChildren)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (page == 1) {
                    mPtrRvLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
                // Only this loader toggles the no-data layout, after every finished request: it is
                // visible when the list is empty and gone otherwise.
                if (ListUtils.isEmpty(orgChildren)) {
                    mLlNoneData.setVisibility(View.VISIBLE);
                } else {
                    mLlNoneData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                switch (statusCode) {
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
                        showErrorWithAction(statusCode + content, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retryLoad();
                            }
                        });
                        break;
                }
            }
        };
        // Unlike the count request, this one sends no statistic org type.
        GetOrgChildRequest.Param param = new GetOrgChildRequest.Param();
        param.setParentOrgID(parentOrgId);
        param.setPageSize(20);
        param.setPageNum(page);
        param.setKeyWord(keyword);
        request.setParam(param);
        request.get();
    }

    /**
     * Retries only when a network is available and the layout is bound. autoRefresh then reloads
     * page 1 with the current keyword through onRefreshBegin; otherwise the tap does nothing.
     */
    private void retryLoad() {
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (null != mPtrRvLayout) {
                mPtrRvLayout.autoRefresh();
            }
        }
    }
}
