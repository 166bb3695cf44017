/*
 * Shows a searchable, paged list of product batches fetched from the network, with a name and
 * thumbnail in each row, and opens a batch's detail screen on tap. The base list-search screen
 * drives it through createAdapter, loadData(page, searchText) and onItemClick, and all three share
 * batchList, which the adapter renders and loadData fills. A first-page load replaces the list and
 * resets nextPage to 2, while later pages append and advance nextPage. Load-more stays on only
 * while the server keeps returning full pages.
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

/*********************
 * 产品批次搜索界面
 */
public class ProductBatchsSearchActivity extends BaseListSearchActivity {
    /**
     * The adapter is given this list itself, so changes made here show after notifyDataSetChanged,
     * and positions passed to onItemClick index into it.
     */
    private List<ProductBatchEntity> batchList = new ArrayList<ProductBatchEntity>();
    private ProductBatchEntity editBatch;

    protected void onCreate(final Bundle savedInstanceState) {
        // The search settings are assigned before super.onCreate, so they are already in place
        // while the base screen is built.
        searchEnabled = true;
        searchHint = getResources().getString(R.string.enter_batch_name);

        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // A batch passed in under EditMode.kEditData, if any, is kept in editBatch.
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            this.setEditBatch((ProductBatchEntity) intent.getSerializableExtra(EditMode.kEditData));
        }
    }

    @Override
    protected void createAdapter() {
        adapter = new CommonAdapter<ProductBatchEntity>(this, R.layout.listitem_common_img, batchList) {
            @Override
            public void convert(ViewHolder holder, ProductBatchEntity entity, int position) {
                holder.setText(R.id.tv_common, entity.strName);

                ImageView iv = holder.getView(R.id.iv_common);
                // The default icon shows while the thumbnail loads and also when loading fails.
                Glide.with(getContext()).load(entity.strThumbnailUrl).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default)
                        .into(iv);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        ProductBatchEntity entity = batchList.get(position);

        // Hands the tapped batch to the detail screen under the same kEditData key that onCreate
        // reads.
        Intent i = new Intent(getContext(), ProductBatchDetailActivity.class);
        i.putExtra(EditMode.kEditData, entity);
        startActivity(i);
    }

    // 加载产品批次(网络)数据
    @Override
    protected void loadData(final int page, String searchText) {
        // The full-screen loading state shows only when nothing is listed yet, so refreshing or
        // paging a filled list keeps its rows visible.
        if (ListUtils.isEmpty(batchList)) {
            showLoading();
        }
        // 获取产品批次
        NetDataTask.getProductBatches((String) null, searchText, page, new JgwCallback<List<ProductBatchEntity>>() {
            @Override
            public void onSuccess(List<ProductBatchEntity> entities) {
                // Example: page 1 returns no items, so the list is emptied, nextPage becomes 2 and
                // the empty message shows; a later page-2 success appends and moves nextPage to 3.
                if (page == 1) {
                    batchList.clear();
                    if (!ListUtils.isEmpty(entities)) {
                        batchList.addAll(entities);
                    }

                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(entities)) {
                        batchList.addAll(entities);
                    }

                    nextPage++;
                }
                // A page with at least NetDataTask.pageSize items keeps load-more on, and a
                // shorter or null page switches it off.
                if (entities != null && entities.size() >= NetDataTask.pageSize) {
                    mRvList.setHasLoadMore(true);
                } else {
                    mRvList.setHasLoadMore(false);
                }

                if (ListUtils.isEmpty(batchList)) {
                    showEmpty(getResources().getString(R.string.no_product_batch));
                } else {
                    showContent();
                }
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
            }

            @Override
            public void onStart() {
                // Closes the indicator that matches this request: pull-to-refresh for page 1, the
                // load-more footer otherwise.
                if (page == 1) {
                    refreshLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void retryLoad() {
        // The retry only starts a pull-to-refresh when the network is available and the refresh
        // layout exists; otherwise the tap does nothing.
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    private synchronized void appendBatches(List<ProductBatchEntity> batches) {
        batchList.addAll(batches);
    }

    private synchronized void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    private void setEditBatch(ProductBatchEntity entity) {
        this.editBatch = entity;
    }
}
