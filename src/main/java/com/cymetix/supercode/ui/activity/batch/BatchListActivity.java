/*
 * Lets the user pick a product batch from a paged list and returns it to the caller as the
 * activity result. createAdapter, loadData and onItemClick override hooks of BaseListActivity.
 * loadData queries BatchDao on a worker thread, twenty rows per page, then on the UI thread either
 * replaces or extends batches and updates the load-more and empty states. A pick from the list, or
 * one returned by BatchListSearchActivity, ends the activity through finishWithBatch.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.StringUtils;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.BatchDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BatchListActivity extends BaseListActivity {

    /**
     * Backing list passed to the adapter, which is cleared and appended in place rather than
     * replaced so the adapter keeps the same list object.
     */
    private List<Batch> batches = new ArrayList<>();
    /**
     * Holds the latest page query result, written on the worker thread and read in the UI runnable
     * that follows it.
     */
    private List<Batch> loadedBatches;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields and productId are assigned ahead of super.onCreate, so they already hold
        // values while the base class sets itself up.
        searchHint = "找该产品的批次";
        searchActivityClass = BatchListSearchActivity.class;
        // A null or empty product_id makes loadData search all batches instead of one product's.
        productId = getIntent().getStringExtra("product_id");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        adapter = new CommonAdapter<Batch>(this, R.layout.listitem_common_img, batches) {
            @Override
            public void convert(ViewHolder holder, Batch batch, int position) {
                holder.setText(R.id.tv_common, batch.getProductBatchCode());
                ImageView iv = holder.getView(R.id.iv_common);
                Glide.with(BatchListActivity.this.getContext())
                        .load(batch.getThumbnail())
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .into(iv);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // The position indexes batches, the same list the adapter draws from.
        Batch batch = batches.get(position);
        finishWithBatch(batch);
    }

    @Override
    protected void loadData(final int page, final String keyword) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BatchDao dao = new BatchDao();
                // Without a product id, the query searches all batches by keyword; otherwise it is
                // limited to that product. Both paths fetch pages of 20.
                if(StringUtils.isEmpty(productId)) {
                    loadedBatches = dao.searchPage(20, page, keyword);
                } else {
                    loadedBatches = dao.findPageByProductAndCode(20, page, productId, keyword);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result becomes an empty list, so the size check and the
                        // append below never see null.
                        if (ListUtils.isEmpty(loadedBatches)) {
                            loadedBatches = new ArrayList<>();
                        }
                        // nextPage advances even when the page came back empty.
                        nextPage = page + 1;
                        boolean hasMore = true;
                        // A short page marks the end: 20 rows keep load-more on, 7 rows turn it
                        // off. A last page of exactly 20 leaves it on, and the next request then
                        // returns empty.
                        if(loadedBatches.size() < 20) {
                            hasMore = false;
                        }
                        // Page 1 means a fresh load, so earlier rows are dropped before appending.
                        if(page == 1) {
                            batches.clear();
                        }
                        appendBatches(loadedBatches);
                        mRvList.setHasLoadMore(hasMore);
                        // The empty state depends on the accumulated list, not on this page alone.
                        if (!ListUtils.isEmpty(batches)) {
                            stateView.showContent();
                        } else {
                            stateView.showEmpty();
                        }
                        mRvList.onLoadMoreComplete();
                        refreshAdapter();
                    }
                });
            }
        }).start();
    }

    /**
     * Synchronized on the activity instance, as refreshAdapter is.
     */
    private synchronized void appendBatches(List<Batch> batches) {
        this.batches.addAll(batches);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search screen is handled, and its data carries the
        // chosen Batch under "ProductBatch".
        if (resultCode == Activity.RESULT_OK && requestCode == searchRequestCode) {
            if (data != null) {
                Batch batch = (Batch) data.getSerializableExtra("ProductBatch");
                finishWithBatch(batch);
            }
        }
    }

    /**
     * The batch must be non-null because its code and id are read. It is returned whole, along
     * with its code and id as "config_option_value" and "config_option_id".
     */
    private void finishWithBatch(Batch batch) {
        Intent intent = new Intent();
        intent.putExtra("ProductBatch", batch);
        intent.putExtra("config_option_value", batch.getProductBatchCode());
        intent.putExtra("config_option_id", batch.getProductBatchID());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
