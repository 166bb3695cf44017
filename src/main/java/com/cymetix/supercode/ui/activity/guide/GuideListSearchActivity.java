/*
 * Lets the user search guides by typing in a search box, and shows the matches in a
 * pull-to-refresh list that loads further pages of 20 through load-more. Text changes are
 * debounced: each change restarts a two-second Timer whose task posts to a main-thread Handler,
 * which then starts a page-1 load for the settled text. loadGuides is the single path to the
 * server; its callbacks fill the shared guides list, advance nextPage, switch load-more on or off
 * and drive the state view. Tapping a row opens the guide's detail screen, and a result asking for
 * a refresh reloads page 1.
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
import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.guide.GetGuideListRequest;
import com.cymetix.supercode.request.result.guide.GetGuideListRespons;
import com.cymetix.supercode.request.result.model.Guide;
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
 * 导购搜索
 */
public class GuideListSearchActivity extends StateViewActivity {

    @Bind(R.id.sv_search)
    SearchView svSearch;
    @Bind(R.id.ll_none_data)
    LinearLayout llNoneData;
    @Bind(R.id.rv_list)
    RecyclerViewFinal rvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout ptrRvLayout;
    @Bind(R.id.stateView)
    StateView stateView;

    /**
     * Backing list of the adapter, shared with loadGuides: page 1 replaces its content, later
     * pages append, and notifyDataSetChanged in onFinish shows the change.
     */
    private List<Guide> guides;
    private CommonAdapter adapter;
    /**
     * Page that the next load-more asks for; set to pageNum + 1 after every successful load, so
     * after pages 1 and 2 it is 3.
     */
    private int nextPage = 1;
    /**
     * Search term of the list being shown; only the debounce handler changes it, and both refresh
     * and load-more reuse it so paging stays within one search.
     */
    private String keyword = "";
    /**
     * Latest trimmed text of the search box, updated on every change; pendingText is the copy
     * taken when the current timer was scheduled.
     */
    private String searchText = "";
    private String pendingText = "";
    public static final int REQUEST_CODE=3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_list_search);
        ButterKnife.bind(this);
        initToolbar();
        ButterKnife.bind(this);
        setStateView(stateView);
        guides = new ArrayList<>();
        setupList();
        svSearch.setHint("请输入导购手机号码、姓名、账号");
        // Every edit restarts the two-second wait instead of querying at once, so typing a whole
        // number sends a single request.
        svSearch.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString().trim();
                initStateView();
            }
        });
        addScrollHideKeyboard(rvList);
    }

    // Searches only if the text is still unchanged after two seconds
    void initStateView() {
        pendingText = searchText;
        // Cancelling the previous Timer drops its pending task, so only the last edit inside the
        // two seconds leads to a load; typing 1, 3, 8 with short gaps gives one search for 138.
        if (timer != null) {
            timer.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so it only posts what = 1 to the
                // Handler, which runs on the main thread where the list may be touched.
                Message message = new Message();
                message.what = 1;
                handler.sendEmptyMessage(message.what);
            }
        };
        // A fresh Timer is made each time because a cancelled java.util.Timer cannot schedule
        // again.
        timer = new Timer();
        timer.schedule(timerTask, 2000);
    }

    GestureDetector gestureDetector;
    Timer timer;
    TimerTask timerTask;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (pendingText.equals(searchText)) {
                        keyword=searchText;
                        loadGuides(1, keyword);
                        timer.cancel();
                        timerTask.cancel();
                    }
                    break;
            }
        }
    };

    /**
     * Configures the refresh header, the list and the adapter over guides, then calls
     * setupRefresh, which starts the first load; the adapter must exist before that load's
     * onFinish calls notifyDataSetChanged.
     */
    private void setupList() {
        setupRefreshHeader(ptrRvLayout);
        setupRecyclerNoLoadMore(rvList);
        AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
        rvList.setNoLoadMoreHideView(true);
        rvList.setLoadMoreView(avLoadMoreView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<Guide>(this, R.layout.listitem_guide, guides) {
            @Override
            public void convert(ViewHolder holder, Guide guide) {
                // The disabled marker shows for any status other than "1", a null status included,
                // since "1".equals(null) is false.
                holder.setVisible(R.id.tv_disable, !"1".equals(guide.getStatus()));
                holder.setText(R.id.tv_guide_name, guide.getUserName());
                holder.setText(R.id.tv_guide_phone, guide.getMobile());
                holder.setText(R.id.tv_org_name, guide.getOrgName());
                holder.setImageResource(R.id.iv_guide_head,getHeadIcon(guide.getUserID()));
            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int position) {
                super.onBindViewHolder(viewHolder, position);
                // The first row has no top divider and every other row has one, so rows are split
                // by a single line.
                if(position==0){
                    viewHolder.setVisible(R.id.v_line_top,false);
                }else {
                    viewHolder.setVisible(R.id.v_line_top,true);
                }
            }
        };
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                Intent intent=new Intent(getApplicationContext(),GuideDetailsActivity.class);
                // Passes the tapped Guide as the "guide" extra; the request code lets
                // onActivityResult learn whether the list must be reloaded.
                intent.putExtra("guide",guides.get(position));
                startActivityForResult(intent,REQUEST_CODE);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return true;
            }
        });
        setupRefresh();
    }

    private void setupRefresh() {
        rvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadGuides(nextPage, keyword);
            }
        });
        ptrRvLayout.setLastUpdateTimeRelateObject(this);
        ptrRvLayout.setKeepHeaderWhenRefresh(true);
        ptrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadGuides(1, keyword);
            }
        });
        ptrRvLayout.autoRefresh();
    }

    /**
     * Sends one page request and handles its outcome. pageNum 1 means a refresh and any other
     * value a load-more, and the callbacks use it to choose whether to clear the list and which
     * spinner to stop.
     */
    private void loadGuides(final int pageNum, String searchText) {
        GetGuideListRequest<GetGuideListRespons> request = new GetGuideListRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                handleFailure((GetGuideListRespons) baseApiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleSuccess((GetGuideListRespons) baseApiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The full-screen loading state appears only while the list is empty, so
                // refreshing a filled list keeps its rows visible.
                if (ListUtils.isEmpty(guides)) {
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the spinner that belongs to this request, the refresh header for page 1
                // and the load-more footer otherwise, then redraws the list whatever the outcome.
                if (pageNum == 1) {
                    ptrRvLayout.refreshComplete();
                } else {
                    rvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }

            public void handleSuccess(GetGuideListRespons data) {
                super.onLogicSuccess(data);
                showNetworkError();
                List<Guide> tmps = data.getData().getRows();
                if (pageNum == 1) {
                    guides.clear();
                }
                nextPage = pageNum + 1;
                guides.addAll(tmps);
                // A page shorter than the page size of 20 set below is the last one: 20 rows keep
                // load-more on, 7 rows turn it off.
                if (tmps.size() < 20) {
                    rvList.setHasLoadMore(false);
                } else {
                    rvList.setHasLoadMore(true);
                }
                // The list can only be empty here after page 1 returned no rows, since later pages
                // never clear it.
                if(guides.size()<=0){
                    setEmptyText("您还没有导购哦");
                }
            }

            public void handleFailure(GetGuideListRespons data) {
                super.onLogicFailure(data);
                setEmptyText("暂无数据");
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Maps transport error codes to messages: 500 and 1004 share the server-error
                // text, 1003 means no network, and any other code shows the number joined to the
                // message, so 404 and "Not Found" give "404Not Found".
                switch (errorNo) {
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
                        showErrorText(errorNo + strMsg);
                        break;
                }
            }
        };
        GetGuideListRequest.Param param = new GetGuideListRequest.Param();
        param.setKeyWord(searchText);
        param.setOrderType(0);
        param.setOrderField("CreateTime");
        param.setPageSize(20);
        param.setPageNum(pageNum);
        request.setParam(param);
        request.get();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the detail screen returns RESULT_OK; the isNeedRefresh extra, false when
        // absent, decides whether page 1 is reloaded.
        if (resultCode==RESULT_OK&&requestCode==REQUEST_CODE){
            boolean isNeedRefresh=data.getBooleanExtra("isNeedRefresh",false);
            if(isNeedRefresh){
                ptrRvLayout.autoRefresh();
            }
        }
    }

    /**
     * Maps a user id to one of six avatar images by its hashCode modulo 6, so the same id always
     * gets the same picture. Java's remainder keeps the sign, so negative hash codes give -5 to -1
     * and land in the default branch; a hash of 13 gives 1 and head2, while a hash of -7 gives -1
     * and head1.
     */
    int getHeadIcon(String userId) {
        int tmp=0;
        switch (userId.hashCode()%6){
            case 0:
                tmp=R.mipmap.icon_guide_head1;
                break;
            case 1:
                tmp=R.mipmap.icon_guide_head2;
                break;
            case 2:
                tmp=R.mipmap.icon_guide_head3;
                break;
            case 3:
                tmp=R.mipmap.icon_guide_head4;
                break;
            case 4:
                tmp=R.mipmap.icon_guide_head5;
                break;
            case 5:
                tmp=R.mipmap.icon_guide_head6;
                break;
            default:
               tmp= R.mipmap.icon_guide_head1;
                break;

        }
        return tmp;
    }
}
