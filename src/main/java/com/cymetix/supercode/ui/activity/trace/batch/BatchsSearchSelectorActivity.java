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

        isSearchEnabled = true;
        searchHint = getResources().getString(R.string.enter_batch_name);

        isLoadingEnabled = false;
        super.onCreate(savedInstanceState);
        initViews();
        mSearchHelper.a();

        Intent gIntent =getIntent();
        if(gIntent.getSerializableExtra(EditMode.kEditData)!=null){
            ProductBatchEntity sitem = (ProductBatchEntity)gIntent.getSerializableExtra(EditMode.kEditData);
            setSelectedBatch(sitem);
        }
    }

    public void setSelectedBatch(ProductBatchEntity sitem) {
        this.mSelectedBatch = sitem;
    }



    @Override protected void initAdapter() {
        mAdapter = new CommonAdapter<ProductBatchEntity>(this, R.layout.listitem_common_img, mBatches) {
            @Override public void convert(ViewHolder viewHolder, ProductBatchEntity productBatchEntity, int i) {
                viewHolder.setText(R.id.tv_common, productBatchEntity.strName);
                ImageView iv = viewHolder.getView(R.id.iv_common);
                Glide.c(BatchsSearchSelectorActivity.this.getContext())
                        .a(productBatchEntity.strThumbnailUrl)
                        .d(R.mipmap.icon_default).j(R.mipmap.icon_default).a(iv);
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

        NetDataTask.getProductBatches((String)null, searchText, page, new JgwCallback<List<ProductBatchEntity>>() {
            @Override public void onSuccess(List<ProductBatchEntity> productBatchEntities) {

                if (page == 1) {
                    mBatches.clear();
                    mBatches.addAll(productBatchEntities);
                    mPageNo = 2;
                } else {
                    if (!ListUtils.isEmpty(productBatchEntities)) {
                        mBatches.addAll(productBatchEntities);
                    }
                    mPageNo++;
                }
                if (productBatchEntities.size() < NetDataTask.pageSize) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }

                showNetworkError();

                if (ListUtils.isEmpty(mBatches)) {
                    llNoneData.setVisibility(View.VISIBLE);
                } else {
                    llNoneData.setVisibility(View.GONE);
                }
            }

            @Override public void onError(String message, int code, Throwable throwable) {
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        retryLoad();
                    }
                });
                dismissDialog();
            }

            @Override public void onStart() {
                if (page == 1) {
                    mPageLoader.d();
                }else {
                    mRvList.f();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void retryLoad() {
        if (NetWorkTools.isNetworkConnected(getContext()) && mPageLoader != null)
            mPageLoader.e();
    }

    private synchronized void appendBatches(List<ProductBatchEntity> productBatchEntities) {
        mBatches.addAll(productBatchEntities);
    }

    private synchronized void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }
}
