/*
 * Shows a paged list of products from NetDataTask.getProducts and hands the product the user picks
 * back to the caller as a RESULT_OK result under EditMode.kEditData, then finishes. loadData fills
 * the products list, createAdapter renders that same list, and onItemClick reads it by position.
 * Lifting a finger on the search box (ACTION_UP) opens ProductsSelectorSearchActivity for a
 * result. A product chosen there is passed straight on through returnResult, so both paths end
 * this screen the same way.
 */
package com.cymetix.supercode.ui.activity.Basic.Product;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cymetix.Basic.Product.ProductEntity;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取商品
 */

public class ProductsSelectorActivity extends BaseListActivity {

    /**
     * Backing list shared by the adapter and loadData. It is changed in place with clear/addAll
     * and never reassigned, because createAdapter gives the adapter this exact instance.
     */
    private List<ProductEntity> products = new ArrayList<>();
    /**
     * Product passed in by the caller, or null; it is only forwarded to the search screen in
     * onTouch.
     */
    private ProductEntity editProduct;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These inherited fields are assigned before super.onCreate, so they already hold these
        // values when the base class's onCreate runs.
        searchEnabled = true;
        searchHint = getResources().getString(R.string.search_product);
        searchActivityClass = ProductsSelectorSearchActivity.class;

        Intent intent = getIntent();
        // getSerializableExtra gives null when the caller sent no product; editProduct then stays
        // null.
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            setEditProduct((ProductEntity) intent.getSerializableExtra(EditMode.kEditData));
        }

        super.onCreate(savedInstanceState);
        setTitle(R.string.select_product);
    }


    @Override
    protected void createAdapter() {
        super.createAdapter();
        adapter = new CommonAdapter<ProductEntity>(this, R.layout.listitem_common_img, products) {
            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, ProductEntity productEntity, int position) {
                ImageView iv_common = (ImageView) holder.getView(R.id.iv_common);
                // When images are off, the default icon is set explicitly, because a recycled row
                // could still show an earlier product's picture.
                if (showImage) {
                    // Glide caches on disk, shows the default icon while loading and on failure,
                    // and center-crops before the rounding transform is applied.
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

                // The row label is the name with the code in parentheses, e.g. name "Apple" and
                // code "A01" give "Apple(A01)".
                holder.setText(R.id.tv_common, productEntity.strName+"("+productEntity.strCode+")");
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        returnResult(products.get(position));
    }

    @Override
    protected void loadData(final int page, String content) {
        // Only the first page brings up the full loading view; later pages keep the current rows
        // on screen.
        if (page == 1) {
            showLoading();
        }
        NetDataTask.getProducts(page, new JgwCallback<List<ProductEntity>>() {
            @Override
            public void onSuccess(List<ProductEntity> productEntities) {
                // Page 1 replaces the list and resets nextPage to 2. Later pages append and step
                // nextPage by one, so nextPage 3 becomes 4 after page 3 arrives.
                if (page == 1) {
                    products.clear();
                    products.addAll(productEntities);
                    nextPage = 2;
                    // The empty message depends only on the first page; an empty later page leaves
                    // the existing rows showing.
                    if (ListUtils.isEmpty(productEntities)) {
                        showEmpty(getResources().getString(R.string.no_product));
                    } else {
                        showContent();
                    }
                } else {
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

                // Stops the indicator that started this load: pull-to-refresh for page 1,
                // load-more for any other page.
                if (page == 1) {
                    refreshLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, Throwable throwable) {

                // On failure the list keeps its previous rows. Only the loading view and
                // indicators are cleared, and no message is shown.
                showContent();
                if (page == 1) {
                    refreshLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Appends while holding the activity's monitor; refreshAdapter uses the same lock.
     */
    private synchronized void addProducts(List<ProductEntity> productEntities) {
        products.addAll(productEntities);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Search opens only on finger-up, so a tap launches it once rather than on every down or
        // move event. Returning true consumes every touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(this, searchActivityClass);
            if (editProduct != null) {
                intent.putExtra(EditMode.kEditData, editProduct);
            }
            // The answer comes back to onActivityResult with this same request code.
            startActivityForResult(intent, EditMode.nActivityCode_Selector);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled search or any other request code is ignored, and this screen stays open.
        if (resultCode == RESULT_OK && requestCode == EditMode.nActivityCode_Selector) {
            if (data != null) {
                // The product picked in search goes straight on to this screen's caller, so the
                // caller gets a single result whichever screen it was chosen on.
                returnResult((ProductEntity) data.getSerializableExtra(EditMode.kEditData));
            }
        }
    }

    private void returnResult(ProductEntity product) {
        // The result uses the same key as the incoming extra, EditMode.kEditData.
        Intent data = new Intent();
        data.putExtra(EditMode.kEditData, product);
        setResult(RESULT_OK, data);
        finish();
    }


    public void setEditProduct(ProductEntity editProduct) {
        this.editProduct = editProduct;
    }
}
