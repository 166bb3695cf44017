/*
 * Paged, searchable list of product batches built on BaseListActivity. onCreate sets the
 * base-class search fields, and loadData fetches a page through NetDataTask and merges it into
 * mBatches, which the CommonAdapter displays. Tapping a row returns that batch with RESULT_OK.
 * Touching the search field opens the search screen, and any batch it returns is passed straight
 * back as this screen's result.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.trace.ProductBatchEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择产品批次（溯源信息中“批次”类型的选项）
 * 传入 EditMode.kEditData = 当前选中的批次（可空），返回 EditMode.kEditData = 选中的 ProductBatchEntity
 */
public class BatchsSelectorActivity extends BaseListActivity {

    /**
     * Backing list of the adapter; page 1 replaces its contents and later pages append to it.
     */
    private List<ProductBatchEntity> mBatches = new ArrayList<>();
    /**
     * Only forwarded to the search screen; picking from this list does not read it.
     */
    private ProductBatchEntity mSelectedBatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Resources resources = getResources();
        // These base-class fields are assigned before super.onCreate, so they already hold these
        // values while that call runs.
        searchHint = resources.getString(R.string.enter_batch_name);
        searchActivityClass = BatchsSearchSelectorActivity.class;
        searchRequestCode = EditMode.nActivityCode_Selector;
        showDivider = true;

        Intent intent = getIntent();
        // The incoming batch is also read before super.onCreate. Anything other than a
        // ProductBatchEntity in the extra, including null, leaves no selection.
        if (intent.getSerializableExtra(EditMode.kEditData) instanceof ProductBatchEntity) {
            setSelectedBatch((ProductBatchEntity) intent.getSerializableExtra(EditMode.kEditData));
        }
        super.onCreate(savedInstanceState);
        setTitle(resources.getString(R.string.select) + resources.getString(R.string.product_batch));
    }

    public void setSelectedBatch(ProductBatchEntity batch) {
        this.mSelectedBatch = batch;
    }

    @Override
    protected void createAdapter() {
        adapter = new CommonAdapter<ProductBatchEntity>(this, R.layout.listitem_common_img, mBatches) {
            @Override
            public void convert(ViewHolder holder, ProductBatchEntity entity, int position) {
                holder.setText(R.id.tv_common, entity.strName);
                ImageView iv = holder.getView(R.id.iv_common);
                Glide.with(BatchsSelectorActivity.this.getContext())
                        .load(entity.strThumbnailUrl)
                        .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(iv);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        // Returns the batch at the tapped position, so adapter positions must match mBatches.
        returnResult(mBatches.get(position));
    }

    @Override
    protected void loadData(final int page, String searchKey) {
        // The loading state is shown only for an empty list, so paging and refreshes keep the
        // current rows visible.
        if (ListUtils.isEmpty(mBatches)) {
            showLoading();
        }

        NetDataTask.getProductBatches((String) null, searchKey, page, new JgwCallback<List<ProductBatchEntity>>() {
            @Override
            public void onSuccess(List<ProductBatchEntity> entities) {
                // Page 1 replaces the list, so a refresh or a new search does not append to older
                // results.
                if (page == 1) {
                    mBatches.clear();
                }
                if (!ListUtils.isEmpty(entities)) {
                    mBatches.addAll(entities);
                }
                // Advanced even when the page came back empty.
                nextPage = page + 1;
                // Load-more stays on only after a full page arrived; a null result or a page
                // shorter than NetDataTask.pageSize ends paging.
                mRvList.setHasLoadMore(entities != null && entities.size() >= NetDataTask.pageSize);

                showContent();
                // The no-data view depends on the whole list, not only on the last page.
                llNoneData.setVisibility(ListUtils.isEmpty(mBatches) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String message, int code, Throwable throwable) {
                // The error view's action retries from page 1 with the current keyword.
                showErrorWithAction(SERVER_ERROR_TEXT, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
                dismissDialog();
            }

            @Override
            public void onStart() {
                // Ends the pull-to-refresh for page 1 or the load-more spinner for later pages,
                // then redraws the list.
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
        // Without a network connection the retry does nothing and the error view stays.
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            showLoading();
            loadData(1, keyword);
        }
    }

    private void returnResult(ProductBatchEntity batch) {
        Intent intent = new Intent();
        intent.putExtra(EditMode.kEditData, batch);
        setResult(RESULT_OK, intent);
        finish();
    }

    //进入搜索页，带上当前选中的批次
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift opens the search, and returning true consumes every touch event on
        // the view this listener is attached to.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(getContext(), searchActivityClass);
            intent.putExtra(EditMode.kEditData, mSelectedBatch);
            startActivityForResult(intent, searchRequestCode);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the search request that carries data is used, and a null batch is
        // ignored, so this list stays open.
        if (resultCode == RESULT_OK && requestCode == searchRequestCode && data != null) {
            ProductBatchEntity batch = (ProductBatchEntity) data.getSerializableExtra(EditMode.kEditData);
            if (batch != null) {
                returnResult(batch);
            }
        }
    }
}
