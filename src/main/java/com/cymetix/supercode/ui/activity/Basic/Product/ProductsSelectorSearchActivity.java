/*
 * Searches products by typed text through NetDataTask.searchProducts, one page at a time, and
 * returns the tapped product to the caller as a RESULT_OK result under EditMode.kEditData.
 * onCreate sets the hint before super.onCreate and then opens the keyboard on searchView. loadData
 * fills the products list that the adapter from createAdapter renders, and onItemClick reads that
 * list by position. In this callback, onStart clears the loading view, stops the refresh or
 * load-more indicator and notifies the adapter.
 */
package com.cymetix.supercode.ui.activity.Basic.Product;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cymetix.Basic.Product.ProductEntity;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索
 */

public class ProductsSelectorSearchActivity extends BaseListSearchActivity {
    /**
     * Changed in place, never reassigned, because the adapter holds this exact instance.
     */
    private List<ProductEntity> products = new ArrayList<>();
    private ProductEntity editProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchEnabled = true;
        Resources resources = getResources();
        // The hint joins two string resources end to end.
        searchHint = resources.getString(R.string.please_enter) + resources.getString(R.string.productName);

        super.onCreate(savedInstanceState);
        showKeyboard(searchView);

        Intent intent = getIntent();
        // Here the incoming product is read after super.onCreate; it is only stored.
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            setEditProduct((ProductEntity) intent.getSerializableExtra(EditMode.kEditData));
        }

    }


    @Override
    protected void createAdapter() {
        // Does not call super.createAdapter, unlike the list screen; rows bind the same way there.
        adapter = new CommonAdapter<ProductEntity>(this, R.layout.listitem_common_img, products) {
            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, ProductEntity productEntity, int position) {
                ImageView iv_common = (ImageView) holder.getView(R.id.iv_common);
                // The default icon is set explicitly when images are off, so recycled rows drop an
                // earlier picture.
                if (showImage) {
                    Glide.with(getContext()).load(productEntity.strPictureUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.icon_default)
                               .error(R.mipmap.icon_default)
                               .centerCrop()
                            .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext(),4)})
                             .into(iv_common);
                }else {
                    iv_common.setImageResource(R.mipmap.icon_default);

                }

                holder.setText(R.id.tv_common, productEntity.strName+"("+productEntity.strCode+")");
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        // The picked product goes straight back to the caller; no base-class click handling runs
        // first.
        returnResult(products.get(position));
    }

    @Override
    protected void loadData(final int page, String content) {

        // The full loading view appears only while nothing is listed, so a new search keeps the
        // old results visible until a response arrives.
        if (ListUtils.isEmpty(products)) {
            showLoading();
        }
        // content is the text typed by the user; page 1 starts a fresh result set for it.
        NetDataTask.searchProducts(page, content, new JgwCallback<List<ProductEntity>>() {
            @Override
            public void onSuccess(List<ProductEntity> productEntities) {
                // Page 1 replaces the results and sets nextPage to 2. Later pages append and
                // advance it, e.g. nextPage 2 becomes 3 after page 2.
                if (page == 1) {
                    products.clear();
                    products.addAll(productEntities);
                    nextPage = 2;

                    // The no-data view is toggled only on the first page; showContent runs either
                    // way.
                    if (ListUtils.isEmpty(productEntities)) {
                        llNoneData.setVisibility(View.VISIBLE);
                    } else {
                        llNoneData.setVisibility(View.GONE);
                    }
                    showContent();

                } else {
                    // An empty later page adds nothing, but nextPage still advances.
                    if (!ListUtils.isEmpty(productEntities)) {
                        products.addAll(productEntities);
                    }
                    nextPage++;
                }

                // a short page means there is nothing more to load
                if (productEntities.size() < NetDataTask.pageSize) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
            }

            @Override
            public void onError(String msg, int code, Throwable throwable) {
                // Errors only raise a toast. TextUtils.isEmpty treats null and "" alike, so both
                // fall back to the fixed message.
                Toast.makeText(ProductsSelectorSearchActivity.this, TextUtils.isEmpty(msg) ? "服务器异常" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                // Runs as the request starts. It clears the loading view, ends the indicator that
                // matches the page and redraws the list from its current contents.
                showContent();
                if (page == 1) {
                    refreshLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends while holding the activity's monitor, the same lock that refreshAdapter takes.
     */
    private synchronized void addProducts(List<ProductEntity> productEntities) {
        products.addAll(productEntities);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the product back under EditMode.kEditData with RESULT_OK and closes this screen.
     */
    private void returnResult(ProductEntity product) {
        Intent data = new Intent();
        data.putExtra(EditMode.kEditData, product);
        setResult(RESULT_OK, data);
        finish();
    }

    public void setEditProduct(ProductEntity editProduct) {
        this.editProduct = editProduct;
    }
}
