/*
 * Shows product batches matching a search keyword, 20 per page, each row with a thumbnail and the
 * batch code. Every page is fetched from BatchDao on a worker thread and then merged into the
 * shared batches list on the UI thread, and that list backs the adapter. The intent's product_id
 * extra limits the search to one product, and the FROM extra decides what a tap does: open the
 * batch details or hand the batch back to the caller as the result.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.StringUtils;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.BatchDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索批次列表
 *
 */

public class BatchListSearchActivity extends BaseListSearchActivity {

    /**
     * Backs the adapter. Page 1 clears it and later pages are appended, so it holds every row
     * loaded so far.
     */
    private List<Batch> batches = new ArrayList<>();
    /**
     * The most recent page only. The worker thread writes it and the UI runnable reads it.
     */
    private List<Batch> pageBatches;
    /**
     * A null or empty value means no product filter. The isEmpty check in loadData handles both
     * cases.
     */
    private String productId = "";

    /**
     * Defaults to -1 when the extra is missing. Only the value 2 opens the details screen.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hint and both extras are set before super.onCreate so they are in place during the
        // base class setup.
        searchHint = "请输入批次名称";//初始化搜索的提示参数

        productId = getIntent().getStringExtra("product_id");
        from = getIntent().getIntExtra("FROM", -1);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        // The adapter is built over the batches list itself, so changes to that list appear after
        // notifyDataSetChanged. Glide shows the default icon while the thumbnail loads and also if
        // the load fails.
        adapter = new CommonAdapter<Batch>(this, R.layout.listitem_common_img, batches) {
            @Override
            public void convert(ViewHolder holder, Batch device, int position) {
                holder.setText(R.id.tv_common, device.getProductBatchCode());
                ImageView iv_common = (ImageView) holder.getView(R.id.iv_common);
                Glide.with(BatchListSearchActivity.this.getContext()).load(device.getThumbnail()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(iv_common);
            }
        };

    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // The value 2 opens ProductBatchDetailsActivity with the tapped batch. Any other value,
        // including the -1 default, returns the batch to the caller.
        if (from == 2) {
            Intent intent = new Intent(getContext(), ProductBatchDetailsActivity.class);
            intent.putExtra("ProductBatch", batches.get(position));
            startActivity(intent);
        } else {
            //返回批次，将批次code,ID一同返回
            returnBatch(batches.get(position));
        }
    }

    @Override
    protected void loadData(final int page, final String key) {
        // The DAO query runs off the UI thread. The list and the view updates happen back on the
        // UI thread through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BatchDao batchDao = new BatchDao();

                // With no product, the search runs by keyword alone. Otherwise it matches the code
                // within the given product.
                if (StringUtils.isEmpty(productId)) {
                    pageBatches = batchDao.searchPage(20, page, key);
                } else {
                    pageBatches = batchDao.findPageByProductAndCode(20, page, productId, key);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result becomes an empty list, so the size check below
                        // can run.
                        if (ListUtils.isEmpty(pageBatches)) {
                            pageBatches = new ArrayList<>();
                        }

                        //统计当前页数
                        nextPage = page + 1;

                        // A short page ends paging. For example, 13 rows gives true and turns
                        // load-more off. Exactly 20 rows keeps it on, and the next request may
                        // then return 0 rows, which turns it off.
                        boolean largeDevice = pageBatches.size() < 20 ? true : false;

                        // Page 1 is a new search, so the earlier results are dropped before the
                        // new ones are added.
                        if (page == 1) {
                            batches.clear();
                        }
                        addBatches(pageBatches);

                        mRvList.setHasLoadMore(largeDevice ? false : true);

                        // The no-data view depends on the whole accumulated list, not on this page
                        // alone.
                        llNoneData.setVisibility(ListUtils.isEmpty(batches) ? View.VISIBLE : View.GONE);

                        mRvList.onLoadMoreComplete();

                        refreshAdapter();
                    }
                });
            }
        }).start();
    }

    /**
     * Both helpers are synchronized on the activity. Both are called from the UI runnable.
     */
    private synchronized void addBatches(List<Batch> pages) {
        batches.addAll(pages);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /*返回远程配置，返回格式*/
    private void returnBatch(Batch batch) {
        // Returns the whole batch, plus its code as config_option_value and its ID as
        // config_option_id, then closes the screen.
        Intent intent = new Intent();
        intent.putExtra("ProductBatch", batch);
        intent.putExtra("config_option_value", batch.getProductBatchCode());
        intent.putExtra("config_option_id", batch.getProductBatchID());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
