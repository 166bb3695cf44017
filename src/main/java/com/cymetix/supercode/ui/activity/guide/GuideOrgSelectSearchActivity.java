/*
 * Lets the user pick an organisation from a paged server list that can be filtered by typed text.
 * Keystrokes are debounced: each change restarts a 2-second Timer whose task posts to a
 * main-thread Handler, and the Handler then reloads page 1 with the settled text. Pull-to-refresh
 * also reloads page 1, while load-more fetches pageNum. Every request fills the shared rows list
 * that backs the adapter. Tapping a row returns it to the caller as the "Org" extra with RESULT_OK
 * and closes the activity.
 */
package com.cymetix.supercode.ui.activity.guide;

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
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.GetOrgGuideNumberListRequest;
import com.cymetix.supercode.request.result.GetOrgGuideNumberListRespons;
import com.cymetix.supercode.request.result.model.Org;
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

public class GuideOrgSelectSearchActivity extends StateViewActivity {
    public static final String ORG_ID = "org_id";

    @Bind(R.id.ll_none_data)
    LinearLayout mLlNoneData;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.stateView)
    StateView mStateView;
    /**
     * Next page for load-more, set to page + 1 after each successful response.
     */
    private int pageNum = 1;

    /**
     * Keyword actually sent to the server. It only changes when the debounce fires, so refresh and
     * load-more use the last settled search rather than text still being typed.
     */
    private String keyWord = "";
    @Bind(R.id.sv_search)
    SearchView svSearch;

    private List<GetOrgGuideNumberListRespons.Row> rows;
    private List<Org> orgs;
    private CommonAdapter adapter;
    private String orgId;
    private String orgType = "4";
    private String searchText = "";
    /**
     * Snapshot of searchText taken when the debounce was scheduled, compared against the latest
     * text when the timer fires.
     */
    private String pendingKeyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_list_search);
        initToolbar();
        // Binding must come before setStateView and setupList, because both use the bound view
        // fields.
        ButterKnife.bind(this);
        setStateView(mStateView);
        // The list objects must exist before setupList, because the adapter keeps a reference to
        // rows and the initial autoRefresh fills it.
        rows = new ArrayList();
        orgs = new ArrayList();
        // The stored org id is sent with every list request.
        orgId = PreferencesUtils.getString(this.getContext(), "OrgID");

        this.setupList();
        // Replaces the default with the caller's extra; getStringExtra yields null when the extra
        // is absent.
        orgType = getIntent().getStringExtra("org_type");
        svSearch.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts the debounce rather than querying immediately.
                searchText = s.toString().trim();
                initStateView();
            }
        });
        svSearch.setHint("请输入机构名称或代码");
        addScrollHideKeyboard(mRvList);
    }

    private void setupList() {
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);
        AVLoadMoreView mAVLoadMoreView = new AVLoadMoreView(getContext());
        mRvList.setNoLoadMoreHideView(true);
        mRvList.setLoadMoreView(mAVLoadMoreView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                GuideOrgSelectSearchActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<GetOrgGuideNumberListRespons.Row>(GuideOrgSelectSearchActivity.this,
                R.layout.listitem_org, rows) {

            @Override
            public void convert(ViewHolder holder, GetOrgGuideNumberListRespons.Row row) {
                holder.setText(R.id.tv_org_name, row.getOrgName() + "(代码：" + row.getOrgCode() + ")");
                // The top divider is hidden on the first row so the list does not start with a
                // line.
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
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent();
                // The position indexes rows directly, the same list the adapter displays.
                intent.putExtra("Org", (GetOrgGuideNumberListRespons.Row) rows.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning true consumes the long press so nothing further happens.
                return true;
            }
        });
        setupRefresh();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread; the Timer thread posts here instead of touching views itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Search only if the text has not changed since the timer was scheduled
                    if (pendingKeyWord.equals(searchText)) {
                        // Example: typing "a", then "ab" 1.5 s later, resets the timer; 2 s after
                        // that the message arrives, pendingKeyWord and searchText are both "ab",
                        // and page 1 loads with "ab".
                        keyWord = searchText;
                        loadPage(1, keyWord);
                        // Cancelling ends the timer's background thread once its single task has
                        // done its work.
                        timer.cancel();
                        timerTask.cancel();
                    }
                    break;
            }
        }
    };
    Timer timer;
    TimerTask timerTask;
    GestureDetector gestureDetector;


    void initStateView() {
        // Scheduling a new task after cancelling the old timer means only the latest edit's task
        // can still fire.
        pendingKeyWord = searchText;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // Sends what = 1 to the Handler on the main thread.
                handler.sendEmptyMessage(message.what);
            }
        };
        // The timer is null before the first keystroke.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(timerTask, 2000L);
    }

    private void setupRefresh() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more uses the page after the last success; once page 1 has loaded, this
                // requests page 2.
                loadPage(pageNum, keyWord);
            }
        });
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(1, keyWord);
            }
        });

        //手动调用refresh
        mPtrRvLayout.autoRefresh();
    }

    /**
     * Builds and posts one request whose callbacks capture page: page 1 replaces rows and any
     * other page appends to them.
     */
    private void loadPage(int page, String key) {
        GetOrgGuideNumberListRequest getOrgGuideNumberListRequest = new GetOrgGuideNumberListRequest() {

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleFailure((GetOrgGuideNumberListRespons) response);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSuccess((GetOrgGuideNumberListRespons) response);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The full-screen loading state is shown only when nothing is listed yet, so a
                // refresh over existing rows does not blank the list.
                if (ListUtils.isEmpty(rows)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the indicator that started the load: the pull header for page 1, the list
                // footer otherwise. The debounced search also loads page 1, so it ends the header
                // as well.
                if (page == 1) {
                    mPtrRvLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                // Notifying here refreshes the list after both success and failure.
                adapter.notifyDataSetChanged();
            }

            public void handleSuccess(GetOrgGuideNumberListRespons response) {
                super.onLogicSuccess(response);
                showNetworkError();
                List<GetOrgGuideNumberListRespons.Row> list = response.getData().getRows();
                if (page == 1) {
                    rows.clear();
                }
                // Example: after page 3 succeeds, the next load-more requests page 4.
                pageNum = page + 1;
                rows.addAll(list);
                // A page shorter than the page size of 20 marks the end of the results. If the
                // results come to exactly 20, one more request returns 0 rows and then stops
                // further loading.
                if (list.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                // Reached on page 1 when the server returns no rows at all.
                if (ListUtils.isEmpty(rows)) {
                    setEmptyText("您还没有导购哦");
                }
            }

            public void handleFailure(GetOrgGuideNumberListRespons response) {
                super.onLogicFailure(response);
                ToastUtils.show(getContext(), response.getError());
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
                // Codes 500, 1003 and 1004 get fixed messages; any other code shows the code
                // joined to the message, so 404 with "Not Found" shows "404Not Found". Each retry
                // action starts a pull refresh, which reloads page 1.
                switch (code) {
                    case 500:
                        showErrorWithAction("服务器异常",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        mPtrRvLayout.autoRefresh();
                                    }
                                });
                        break;
                    case 1003:
                        showErrorWithAction("网络未连接",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPtrRvLayout.autoRefresh();
                                    }
                                });
                        break;
                    case 1004:
                        showErrorWithAction("服务器异常",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPtrRvLayout.autoRefresh();
                                    }
                                });
                        break;
                    default:
                        showErrorWithAction(code + errorMsg,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        mPtrRvLayout.autoRefresh();
                                    }
                                });

                        break;
                }
            }
        };
        getOrgGuideNumberListRequest.setKeyWord(key);
        getOrgGuideNumberListRequest.setPageNum(page + "");
        // The page size must match the 20-row threshold used in handleSuccess to detect the last
        // page.
        getOrgGuideNumberListRequest.setPageSize("20");
        getOrgGuideNumberListRequest.setOrgId(orgId);
        // The org type comes from the request class, not from the orgType field.
        getOrgGuideNumberListRequest.setOrgType(GetOrgGuideNumberListRequest.getGuideOrgType());
        getOrgGuideNumberListRequest.post(new RequestParams(this));
    }


}
