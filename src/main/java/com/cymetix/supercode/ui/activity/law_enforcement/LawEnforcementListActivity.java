/*
 * Shows a paged list of law-enforcement records from the server, with pull-to-refresh for the
 * first page, load-more for later pages, a search-bar header that opens the search screen, and an
 * add button shown by user power. onCreate binds the views, then initStateView wires the adapter,
 * refresh header, listeners and search bar. The auto refresh started there drives the first call
 * to loadEnforcements. Each successful load replaces or extends the enforcements list, records
 * currentPage and hands the list to the adapter, which removeEnforcement also updates. Returning
 * from an add or modify screen with RESULT_OK reloads from page 1.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.cymetix.EditMode;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.LawEnforcement;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.MobileLawEnforcement;
import com.cymetix.supercode.net.response.ResponsePageData;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;

import java.util.List;

public class LawEnforcementListActivity extends StateViewActivity {

    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRecyclerView;
    @Bind(R.id.stateView)
    StateView stateView;
    @Bind(R.id.root_content)
    LinearLayout mRootContent;
    @Bind(R.id.btn_add)
    Button mBtnAdd;
    /**
     * Rows currently shown. The field is null until the first page arrives, then holds the list
     * returned for page 1, and later pages append to that list.
     */
    List<LawEnforcement> enforcements;
    /**
     * Last page loaded successfully; load-more asks for currentPage + 1.
     */
    int currentPage;
    LawEnforcementAdapt adapter;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base setup already runs with the state view
        // turned off.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_enforcement_list);
        ButterKnife.bind(this);
        setStateView(stateView);
        setTitle(R.string.text_mobileLawEnforcement);
        initStateView();
    }

    protected void initStateView() {
        // The add button is visible only when the current user's powerTrace reports power 32;
        // otherwise it is removed from layout with GONE.
        setAddButtonVisible(UserEntity.sharedInstance().powerTrace.hasPower(32));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts with enforcements, which is still null here. Later loads pass the
        // filled list through setEnforcements.
        LawEnforcementAdapt mAdapt = new LawEnforcementAdapt(this, enforcements);
        mRecyclerView.setAdapter(mAdapt);
        adapter = mAdapt;
        setupRefreshHeader(mPtrClassicFrameLayout);
        setupRefresh();
        addSearchBar();
    }

    private void addSearchBar() {
        /**
         * add search bar to the list
         */
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent, so the layout params are set by hand below: -1 is
        // MATCH_PARENT width, and the height is 44dp converted to pixels.
        View barView = layoutInflater.inflate(R.layout.search_bar, null);
        barView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, ConvertUtils.dp2px(44.0F)));
        mRecyclerView.addHeaderView(barView);
        // Tapping the bar opens LawEnforcementSearchListActivity instead of filtering this list in
        // place.
        barView.findViewById(R.id.search_bar_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LawEnforcementListActivity.this, LawEnforcementSearchListActivity.class);
                startActivity(intent);
            }
        });
        TextView labelTextView = (TextView) barView.findViewById(R.id.search_bar_textview);
        labelTextView.setText(getResources().getString(R.string.text_search_lawEnforcement));
    }

    private void setupRefresh() {
        //顶部刷新
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Loads only when logged in. The loading view is shown only when no rows are on
                // screen, so a pull refresh keeps existing rows visible.
                if (loggedIn) {
                    if (ListUtils.isEmpty(enforcements)) {
                        LawEnforcementListActivity.this.showLoading();
                    }
                    loadEnforcements(1, keyword);
                }
            }
        });
        // Starts a refresh at once, which runs the listener above and loads page 1 as the first
        // load.
        mPtrClassicFrameLayout.autoRefresh();
        //底部列表更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the page after the last one loaded successfully, e.g. page 3 when
                // currentPage is 2.
                loadEnforcements(currentPage + 1, keyword);
            }
        });
        this.setupRecyclerNoLoadMore(mRecyclerView);
    }

    private void setAddButtonVisible(boolean visible) {
        if (visible) {
            mBtnAdd.setVisibility(View.VISIBLE);
        } else {
            mBtnAdd.setVisibility(View.GONE);
        }
    }

    public void onBtnClickedAdd(View view) {
        Intent intent = new Intent(this, EditLawEnforcementActivity.class);
        intent.putExtra(EditMode.kEditMode, EditMode.Add);
        // The Add request code makes onActivityResult reload page 1 when the editor returns
        // RESULT_OK.
        startActivityForResult(intent, EditMode.nActivityCode_Add);
    }

    public void loadEnforcements(final int pageNo, String keyword) {
        String token = AppTools.getToken(getContext());
        String deviceId = AppTools.getClientType(getContext());
        String version = AppTools.VERSION;
        // Asks for pageNo with 20 rows per page; the token, client type and app version are sent
        // with the request.
        HttpClient.getNetWorkTask().getMobileEnforcementList(keyword, "", 0, pageNo, 20, token, deviceId, version).enqueue(new MyCallback<BaseResponse<MobileLawEnforcement>>() {
            @Override
            public void onSuccess(Object ret) {
                MobileLawEnforcement result = (MobileLawEnforcement) ret;
                ResponsePageData page = result.getPage();
                // Page 1 replaces the list and sets the empty or content view. Load-more stays on
                // while the page index is below getTotalCount, e.g. index 1 with 3 gives true.
                if (pageNo == 1) {
                    enforcements = result.getRows();
                    if (ListUtils.isEmpty(enforcements)) {
                        LawEnforcementListActivity.this.setEmptyText(getResources().getString(R.string.noEnforcementData));
                    } else {
                        showContent();
                    }
                    mPtrClassicFrameLayout.refreshComplete();
                    mRecyclerView.setHasLoadMore(page.getPageIndex() < page.getTotalCount());
                } else {
                    // Later pages first end the load-more indicator, then append the rows; a null
                    // rows value turns load-more off.
                    mRecyclerView.onLoadMoreComplete();
                    if (result.getRows() != null) {
                        enforcements.addAll(result.getRows());
                        mRecyclerView.setHasLoadMore(page.getPageIndex() < page.getTotalCount());
                    } else {
                        mRecyclerView.setHasLoadMore(false);
                    }
                }
                // currentPage advances only on success, so after a failed load-more the next
                // attempt asks for the same page again.
                currentPage = pageNo;
                adapter.setEnforcements(enforcements);
            }

            @Override
            public void onError(String code, String message) {
                // Ends whichever indicator this request started before showing the server message:
                // refresh for page 1, load-more otherwise.
                if (pageNo == 1) {
                    mPtrClassicFrameLayout.refreshComplete();
                } else {
                    mRecyclerView.onLoadMoreComplete();
                }
                LawEnforcementListActivity.this.showErrorText(message);
                dismissDialog();
            }

            @Override
            public void onFinish() {
                if (pageNo == 1) {
                    mPtrClassicFrameLayout.refreshComplete();
                } else {
                    mRecyclerView.onLoadMoreComplete();
                }
            }
        });
    }

    public void removeEnforcement(LawEnforcement enforcement) {
        for (LawEnforcement result : enforcements
        ) {
            // Matches by enforcement ID, ignoring case, and removes only the first match. Breaking
            // right after remove keeps the for-each loop from advancing over the changed list,
            // which would throw ConcurrentModificationException.
            if (result.getEnforcementID().equalsIgnoreCase(enforcement.getEnforcementID())) {
                enforcements.remove(result);
                break;
            }
        }
        adapter.setEnforcements(enforcements);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Add and modify results both trigger the same full reload from page 1. Other request
        // codes and cancelled screens are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == EditMode.nActivityCode_Add) {
                mPtrClassicFrameLayout.autoRefresh();
            } else if (requestCode == EditMode.nActivityCode_Modify) {
                mPtrClassicFrameLayout.autoRefresh();
            }
        }
    }
}
