/*
 * Searches organizations by keyword and returns the chosen one to its caller as an "Org" extra
 * with RESULT_OK. Typing in the search view is debounced: each change restarts a 2-second Timer,
 * and the main-thread handler requests page 1 for the keyword only if the text has not changed
 * when the timer fires. Loads follow the plain list screen's paging: page 1 replaces orgs, later
 * pages append, and a page shorter than 20 rows ends load-more. After each request the no-data
 * layout is shown or hidden according to whether orgs is empty.
 */
package com.cymetix.supercode.ui.activity;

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

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.org.GetOrgListRequest;
import com.cymetix.supercode.request.result.model.Org;
import com.cymetix.supercode.request.result.org.GetOrgListRespons;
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

public class OrgListSearchActivity extends StateViewActivity {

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

    GestureDetector gestureDetector;

    private CommonAdapter adapter;
    private List<Org> orgs;

    /**
     * Next page for load-more, one past the last page that loaded.
     */
    private int nextPage = 1;
    /**
     * Keyword of the last debounced search; refresh and load-more both reuse it, so paging stays
     * on the same query.
     */
    private String searchKeyword = "";
    private String orgType = "4";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_list_search);

        initToolbar();

        // Binding must come before the uses of svSearch and mStateView below.
        ButterKnife.bind(this);
        setStateView(mStateView);
        svSearch.setHint("请输入机构名称或代码");
        orgs = new ArrayList<>();

        initList();

        // Org type from the caller, sent with every search so the results match the list screen
        // that opened this one.
        orgType = getIntent().getStringExtra("org_type");

        svSearch.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the timer restarts, so adding only a trailing space
                // still restarts the wait, yet the two texts compare equal when the timer fires.
                currentText = s.toString().trim();
                initStateView();
            }
        });

        addScrollHideKeyboard(mRvList);
    }

    private String currentText = "";//用于接收搜索框文本信息
    private String scheduledText = "";//用于记录开始计时时的搜索框文本信息
    TimerTask timerTask;//定时查询
    Timer timer;//定时器
    /**
     * Despite its name, this restarts the debounce: the old timer is cancelled, the current text
     * is recorded and a new Timer fires once after 2000 ms. If "ab" is typed at 0 s and "abc" at 1
     * s, the first timer is cancelled, so only one search, for "abc", runs at about 3 s.
     */
    void initStateView() {
        if (timer != null) {
            timer.cancel();
        }
        scheduledText = currentText;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so it only posts message 1 to the handler,
                // which does the work on the thread that built it; only the what value is sent.
                Message message = new Message();
                message.what = 1;
                handler.sendEmptyMessage(message.what);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 2000);
    }


    /**
     * The handler takes the looper of the thread that constructs the activity, the main thread,
     * where loadOrgs and the view updates run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //判断2秒钟后的文本是否等于我们输入的文本信息，如果相等就调用我们写好关键字查询方法
                    if (scheduledText.equals(currentText)) {
                        //我们写的根据输入文字进行关键字查找的方法。
                        searchKeyword = currentText;
                        loadOrgs(1, searchKeyword);
                        //查找完毕记得销毁 timer  timerTask
                        timer.cancel();
                        timerTask.cancel();
                    }
                    break;
            }
        }
    };


    private void initList() {
        setupRefreshHeader(mPtrRvLayout);
        setupRecyclerNoLoadMore(mRvList);

        AVLoadMoreView view = new AVLoadMoreView(getContext());
        // The list is told to hide its footer when there is nothing more to load; an
        // AVLoadMoreView serves as the load-more footer.
        mRvList.setNoLoadMoreHideView(true);
        mRvList.setLoadMoreView(view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);

        adapter = new CommonAdapter<Org>(this, R.layout.listitem_org, orgs) {
            @Override
            public void convert(ViewHolder holder, Org o) {
                holder.setText(R.id.tv_org_name, o.getOrgName() + "(代码：" + o.getOrgCode() + ")");
                if (getPosition(holder) == 0) {
                    holder.setVisible(R.id.v_line_top, false);
                } else {
                    holder.setVisible(R.id.v_line_top, true);
                }
            }
        };
        mRvList.setAdapter(adapter);
        // Clicks come through the adapter's own listener, with position indexing orgs; choosing a
        // row ends the screen with that Org as the result.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent();
                intent.putExtra("Org", orgs.get(position));
                OrgListSearchActivity.this.setResult(RESULT_OK, intent);
                OrgListSearchActivity.this.finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Long clicks are consumed and do nothing.
                return true;
            }
        });

        initListeners();
    }

    private void initListeners() {
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more keeps the last searched keyword and asks for nextPage.
                loadOrgs(nextPage, searchKeyword);
            }
        });

        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                loadOrgs(1, searchKeyword);
            }
        });
        // Starts the first load when the screen opens, through onRefreshBegin and page 1.
        mPtrRvLayout.autoRefresh();
    }

    private void loadOrgs(final int pageNum, String keyword) {
        GetOrgListRequest<GetOrgListRespons> request = new GetOrgListRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                handleFailure((GetOrgListRespons) baseApiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleSuccess((GetOrgListRespons) baseApiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading view shows only while no rows are listed.
                if (ListUtils.isEmpty(orgs)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops whichever indicator started the request, refreshes the rows, then shows
                // the no-data layout exactly when orgs is empty, whether the request succeeded or
                // failed.
                if (pageNum == 1) {
                    mPtrRvLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
                if(ListUtils.isEmpty(orgs)){
                    mLlNoneData.setVisibility(View.VISIBLE);
                }else{
                    mLlNoneData.setVisibility(View.GONE);
                }
            }

            public void handleSuccess(final GetOrgListRespons response) {
                super.onLogicSuccess(response);
                showContent();

                List<Org> datas = response.getData().getRows();

                // Page 1, used by every new search, replaces the old results; later pages append
                // and move nextPage on, so page 2 sets it to 3.
                if (pageNum == 1) {
                    orgs.clear();
                }
                nextPage = pageNum + 1;
                orgs.addAll(datas);

                // 20 matches the page size requested below; a shorter page, for example 12 rows,
                // turns load-more off.
                if (datas.size() < 20) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
            }

            public void handleFailure(final GetOrgListRespons response) {
                super.onLogicFailure(response);
                // Logic failures set the empty text and show the error text only when nothing is
                // listed, so a failed load-more leaves the rows in place.
                setEmptyText("暂无数据");
                if (ListUtils.isEmpty(orgs)) {
                    showErrorText(response.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                // Transport errors show text without a retry action: 500 and 1004 give a server
                // error message, 1003 a no-network message, and any other code is shown joined to
                // the message.
                switch (statusCode) {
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
                        showErrorText(statusCode + error_msg);
                        break;
                }
            }
        };
        // Uses the same query as the plain list screen: 20 rows per page ordered by CreateTime,
        // order type 0 and an empty city, with the debounced keyword and the caller's org type.
        GetOrgListRequest.GetOrgListParam param = new GetOrgListRequest.GetOrgListParam();
        param.setKeyWord(keyword);
        param.setOrderType(0);
        param.setOrderField("CreateTime");
        param.setPageSize(20);
        param.setPageNum(pageNum);
        param.setCity("");
        param.setOrgType(orgType);
        request.setParam(param);
        request.get();
    }
}
