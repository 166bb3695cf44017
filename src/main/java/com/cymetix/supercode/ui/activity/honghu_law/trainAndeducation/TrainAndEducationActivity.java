/*
 * Lists training and education entries in a pull-to-refresh list, loads them page by page from the
 * server, and opens an entry's content in a web page when tapped. initList sets up the layout
 * manager, the adapter over educationList and the refresh and load-more listeners, then loads page
 * 1. loadPage's callback updates educationList, advances pageIndex and turns load-more on or off.
 * The adapter reads educationList directly, so each change is followed by refreshAdapter.
 */
package com.cymetix.supercode.ui.activity.honghu_law.trainAndeducation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.activity.honghu_law.bean.TranAndEducation;
import com.cymetix.supercode.ui.activity.honghu_law.bean.TranAndEducationResponse;
import com.cymetix.supercode.ui.activity.mine.CommWebViewActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前类注释:培训教育
 */
public class TrainAndEducationActivity extends StateViewActivity {
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;

    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;

    /**
     * Backing list shared with the adapter. It is changed in place and never replaced, so the
     * adapter keeps seeing the current rows.
     */
    private List<TranAndEducation> educationList = new ArrayList<>();
    private CommonAdapter<TranAndEducation> adapter;

    /**
     * Next page number to request on load-more: set to 2 after page 1 and incremented after each
     * later page.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_and_education);
        ButterKnife.bind(this);
        setTitleBar("培训教育", true);
        initList();

        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Only positions inside the loaded list open the web page; other taps are ignored.
                // The entry's Content is passed as the "data" extra.
                if (educationList.size() > position) {
                    Intent intent = new Intent(TrainAndEducationActivity.this, CommWebViewActivity.class);
                    intent.putExtra("data", educationList.get(position).Content);
                    startActivity(intent);
                }

            }
        });

    }

    private void initList() {
        setupRefreshHeader(mPtrRvLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(TrainAndEducationActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        // Load-more starts off and is turned on only after a full page of 20 rows arrives.
        mRvList.setHasLoadMore(false);
        createAdapter();
        mRvList.setAdapter(adapter);
        initRefresh();
    }

    private void initRefresh() {
        // The header stays visible while refreshing, and a pull always reloads page 1, which
        // replaces the list.
        mPtrRvLayout.setLastUpdateTimeRelateObject(this);
        mPtrRvLayout.setKeepHeaderWhenRefresh(true);
        mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(1);
            }
        });

        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the page after the last one appended. For example, page 1 returns 20
                // rows, so pageIndex is 2. Page 2 then returns 7 rows, which are appended;
                // pageIndex becomes 3 and load-more is switched off.
                loadPage(pageIndex);
            }
        });
        loadPage(1);
    }

    public void loadPage(final int pageNumber) {

        String cbsUserID = AppTools.getToken(getContext());
        String cbsOrgID = AppTools.getClientType(getContext());
        String cbsAppID = AppTools.VERSION;

        // The page size of 20 must match the 20 used below to decide whether more pages exist. The
        // two empty strings are sent as they are.
        HttpClient.getNetWorkTask().getTrainingEducationList(pageNumber, 20, "", "", cbsUserID, cbsOrgID, cbsAppID).enqueue(
                new MyCallback<BaseResponse<TranAndEducationResponse>>() {

                    @Override
                    public void onSuccess(Object responseBody) {
                        TranAndEducationResponse traineducationResponse = (TranAndEducationResponse) responseBody;

                        // Page 1 clears and refills the list, and later pages append. pageIndex
                        // advances even when a later page is empty.
                        if (pageNumber == 1) {
                            //第一次加载或刷新
                            educationList.clear();
                            addEducations(traineducationResponse.rows);
                            pageIndex = 2;
                        } else {
                            //加载更多
                            if (!ListUtils.isEmpty(traineducationResponse.rows)) {
                                addEducations(traineducationResponse.rows);
                            }
                            pageIndex++;
                        }

                        //不足一页时不能再加载更多
                        if (traineducationResponse.rows.size() < 20) {
                            //设置不能加载更多
                            mRvList.setHasLoadMore(false);
                        } else {
                            //设置可以加载更多
                            mRvList.setHasLoadMore(true);
                        }
                        // Whether the empty text or the content is shown depends only on this
                        // response's rows.
                        if (ListUtils.isEmpty(traineducationResponse.rows)) {
                            setEmptyText("您还没有执法检查记录");
                        } else {
                            showContent();
                        }
                        refreshAdapter();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // A failed request leaves the list and pageIndex unchanged.
                        dismissDialog();
                    }

                    @Override
                    public void onEmptyData(String code, String msg) {
                        // Server-reported empty data clears the whole list, including rows from
                        // earlier pages.
                        super.onEmptyData(code, msg);
                        dismissDialog();
                        educationList.clear();
                        refreshAdapter();
                        ToastUtils.show(TrainAndEducationActivity.this, "暂无数据");
                    }

                    @Override
                    public void onFinish() {
                        // Ends the pull-to-refresh header's progress once the request finishes.
                        mPtrRvLayout.refreshComplete();
                    }
                });


    }

    /**
     * Both helpers synchronize on the activity instance, so appending rows and notifying the
     * adapter take the same lock.
     */
    private synchronized void addEducations(List<TranAndEducation> addList) {
        educationList.addAll(addList);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void createAdapter() {
        // Each row shows the entry's Title, UserName and CreateTime, read from educationList
        // itself.
        adapter = new CommonAdapter<TranAndEducation>(TrainAndEducationActivity.this, R.layout.listitem_train_and_education, educationList) {
            @Override
            protected void convert(ViewHolder viewHolder, TranAndEducation item, int position) {
                viewHolder.setText(R.id.tv_content, item.Title);
                viewHolder.setText(R.id.tv_person, item.UserName);
                viewHolder.setText(R.id.tv_time, item.CreateTime);
            }
        };
    }
}
