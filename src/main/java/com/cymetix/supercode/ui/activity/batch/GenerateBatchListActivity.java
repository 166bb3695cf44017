/*
 * Shows the generate batches stored in the local database as a pick list and returns the tapped
 * one to the caller. loadData reads one page on a worker thread. On the UI thread it then clears
 * the list for page 1, appends the page, decides whether more pages may follow, switches between
 * the empty and content states and notifies the adapter. The adapter is built over batchList
 * itself, so each change to that list must be followed by refreshAdapter before the view shows it.
 * Tapping a row puts that batch into the result intent under EXTRA_GENERATE_BATCH and closes the
 * screen.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.GenerateBatchDao;
import com.cymetix.supercode.litepal.entity.GenerateBatch;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择生码批次（离线，数据来自工作台同步到本地数据库的生码批次 GetBatchListByCorpID）
 * 供整批码定义（GenerationBatchBindFragment）和整批码关联（GenerationBatchRelateFragment）选择批次，
 * 返回 "GenerateBatch"（GenerateBatch）
 */
public class GenerateBatchListActivity extends BaseListActivity {

    /**
     * Result key the caller reads the chosen GenerateBatch from; returnBatch writes it.
     */
    public static final String EXTRA_GENERATE_BATCH = "GenerateBatch";
    private static final int PAGE_SIZE = 20;

    /**
     * Backing list shared with the adapter; it is only cleared and extended inside the runnable
     * that loadData posts to the UI thread.
     */
    private List<GenerateBatch> batchList = new ArrayList<>();
    /**
     * Holds the page just read on the worker thread until the UI runnable merges it into
     * batchList.
     */
    private List<GenerateBatch> pageBatches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and the search flag are assigned before delegating to super.onCreate, so they are
        // already set while the base class runs its creation steps.
        title = "选择生码批次";
        //没有生码批次的搜索页
        searchEnabled = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        adapter = new CommonAdapter<GenerateBatch>(this, R.layout.listitem_common, batchList) {
            @Override
            public void convert(ViewHolder holder, GenerateBatch generateBatch, int position) {
                holder.setImageResource(R.id.iv_common, R.mipmap.icon_batch_default);
                holder.setText(R.id.tv_common, generateBatch.getBatchID());
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        returnBatch(batchList.get(position));
    }

    @Override
    protected void loadData(final int page, final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Pages start at 1, and page 1 is treated as a fresh load, which is why the UI
                // step below clears batchList first.
                pageBatches = new GenerateBatchDao().searchPage(PAGE_SIZE, page, key);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtils.isEmpty(pageBatches)) {
                            pageBatches = new ArrayList<>();
                        }
                        //下一次加载的页码
                        nextPage = page + 1;
                        if (page == 1) {
                            batchList.clear();
                        }
                        addBatches(pageBatches);
                        // A full page of 20 rows means more may exist. With 7 rows this is the
                        // last page, while exactly 20 allows one more load, which then comes back
                        // empty.
                        mRvList.setHasLoadMore(pageBatches.size() >= PAGE_SIZE);
                        // This screen reports an empty list through stateView, so the separate
                        // no-data layout stays hidden.
                        llNoneData.setVisibility(View.GONE);
                        if (ListUtils.isEmpty(batchList)) {
                            stateView.showEmpty();
                        } else {
                            stateView.showContent();
                        }
                        refreshLayout.refreshComplete();
                        mRvList.onLoadMoreComplete();
                        refreshAdapter();
                    }
                });
            }
        }).start();
    }

    private synchronized void addBatches(List<GenerateBatch> list) {
        batchList.addAll(list);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void returnBatch(GenerateBatch generateBatch) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_GENERATE_BATCH, generateBatch);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
