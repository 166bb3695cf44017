/*
 * Shows a searchable, paged list of product batches and returns the tapped one to the caller. The
 * base list-search activity drives loadData with a page number and the search text. This class
 * keeps the fetched rows in mBatches, which backs the adapter. It tracks nextPage and whether more
 * pages exist, from the size of each reply. Tapping a row puts that batch in the result intent
 * under EditMode.kEditData and finishes with RESULT_OK.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.trace.ProductBatchEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BatchsSearchSelectorActivity extends BaseListSearchActivity {

    private List<ProductBatchEntity> mBatches = new ArrayList<>();
    private ProductBatchEntity mSelectedBatch;

    @Override protected void onCreate(Bundle savedInstanceState) {

        // Both fields are set before super.onCreate so they are in place while the base class's
        // onCreate runs.
        searchEnabled = true;
        searchHint = getResources().getString(R.string.enter_batch_name);

        super.onCreate(savedInstanceState);

        Intent gIntent =getIntent();
        // A batch passed in by the caller is stored as the current selection.
        if(gIntent.getSerializableExtra(EditMode.kEditData)!=null){
            ProductBatchEntity sitem = (ProductBatchEntity)gIntent.getSerializableExtra(EditMode.kEditData);
            setSelectedBatch(sitem);
        }
    }

    public void setSelectedBatch(ProductBatchEntity sitem) {
        this.mSelectedBatch = sitem;
    }



    @Override protected void createAdapter() {
        // Each row shows the batch name and its thumbnail. Glide shows the default icon while
        // loading and if the load fails.
        adapter = new CommonAdapter<ProductBatchEntity>(this, R.layout.listitem_common_img, mBatches) {
            @Override public void convert(ViewHolder viewHolder, ProductBatchEntity productBatchEntity, int i) {
                viewHolder.setText(R.id.tv_common, productBatchEntity.strName);
                ImageView iv = viewHolder.getView(R.id.iv_common);
                Glide.with(BatchsSearchSelectorActivity.this.getContext())
                        .load(productBatchEntity.strThumbnailUrl)
                        .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(iv);
            }
        };
    }

    @Override protected void onItemClick(int position) {
        ProductBatchEntity item = mBatches.get(position);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EditMode.kEditData, item);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override protected void loadData(final int page, String searchText) {

        if (ListUtils.isEmpty(mBatches)) {
            showLoading();
        }

        // The product id is null and the search text is passed through, so the query is narrowed
        // only by the text.
        NetDataTask.getProductBatches((String)null, searchText, page, new JgwCallback<List<ProductBatchEntity>>() {
            @Override public void onSuccess(List<ProductBatchEntity> productBatchEntities) {

                // Page 1 replaces the list and sets the next request to page 2; later pages append
                // and advance nextPage by one.
                if (page == 1) {
                    mBatches.clear();
                    mBatches.addAll(productBatchEntities);
                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(productBatchEntities)) {
                        mBatches.addAll(productBatchEntities);
                    }
                    nextPage++;
                }
                // A reply shorter than NetDataTask.pageSize is taken as the last page. For
                // example, if pageSize were 20, a reply of 12 rows turns load-more off, and a
                // reply of 20 keeps it on.
                if (productBatchEntities.size() < NetDataTask.pageSize) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }

                showContent();

                // The no-data view follows the accumulated list, not the size of the latest reply.
                if (ListUtils.isEmpty(mBatches)) {
                    llNoneData.setVisibility(View.VISIBLE);
                } else {
                    llNoneData.setVisibility(View.GONE);
                }
            }

            // A failed load shows an error state whose action retries through a pull-to-refresh.
            @Override public void onError(String message, int code, Throwable throwable) {
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        retryLoad();
                    }
                });
                dismissDialog();
            }

            // Ends whichever indicator this page started (refresh for page 1, load-more otherwise)
            // and redraws the list.
            @Override public void onStart() {
                if (page == 1) {
                    refreshLayout.refreshComplete();
                }else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Retries only when the network is available and the refresh layout exists.
     */
    private void retryLoad() {
        if (NetWorkTools.isNetworkAvailable(getContext()) && refreshLayout != null)
            refreshLayout.autoRefresh();
    }

    private synchronized void appendBatches(List<ProductBatchEntity> productBatchEntities) {
        mBatches.addAll(productBatchEntities);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
}
