/*
 * Searches products by keyword, one page of 20 at a time, and returns the chosen product to the
 * caller. It works like ProductListNetActivity, except that the keyword is sent with each request
 * and an empty-state view appears when no products match. loadData builds the request, and its
 * callbacks replace or extend searchResults, which the adapter draws. Tapping a row calls
 * returnProduct, which sets RESULT_OK with the same extras the list activity reads from "product",
 * then finishes.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.request.impl.batch.GetProductListRequest;
import com.cymetix.supercode.request.result.batch.GetProductListRespons;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductListNetSearchActivity extends BaseListSearchActivity {

    /**
     * Backing list for the adapter. It is cleared when page 1 arrives and appended to for later
     * pages, so a row's position indexes straight into it.
     */
    private List<Product> searchResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are set before super.onCreate so the inherited onCreate already sees them. The
        // title text doubles as the search prompt.
        title = "请输入产品名称";
        searchEnabled = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();

        // Each row shows "(code)name", for example "(A01)Tea", and shows the thumbnail only when
        // logged in.
        adapter = new CommonAdapter<Product>(this, R.layout.listitem_common_img, searchResults) {
            @Override
            public void convert(ViewHolder viewHolder, Product product, int i) {
                ImageView ivImg = viewHolder.getView(R.id.iv_common);

                if (loggedIn) {
                    Glide.with(getContext())
                            .load(product.getThumbnail1())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default)
                            .centerCrop()
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .into(ivImg);
                } else {
                    // Setting the default icon also clears any image left in a recycled row.
                    ivImg.setImageResource(R.mipmap.icon_default);
                }

                viewHolder.setText(R.id.tv_common, "(" + product.getProductCode() + ")" + product.getProductName());
            }

        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        returnProduct(searchResults.get(position));
    }

    @Override
    protected void loadData(final int pageNum, String keyword) {

        // The raw anonymous subclass casts the BaseApiResponse to the product-list result in
        // onLogicSuccess.
        final GetProductListRequest<GetProductListRespons> request = new GetProductListRequest() {

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleResponse((GetProductListRespons)response);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading view appears only before anything is listed, so a new page loads
                // without hiding the current rows.
                if (ListUtils.isEmpty(searchResults)) {
                    showLoading();

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Page 1 stops the refresh indicator and later pages stop load-more. In both cases
                // the adapter then redraws from searchResults.
                if (pageNum == 1) {
                    refreshLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }

                adapter.notifyDataSetChanged();
            }

            public void handleResponse(GetProductListRespons respons) {
                // The super call is made here because the onLogicSuccess override skips it.
                super.onLogicSuccess(respons);
                showContent();
                List<Product> productList = respons.getData().getProductList();
                // 如果是刷新 刷新请求，我要重新设置数据源
                if (pageNum == 1) {
                    // A new search or refresh starts from page 1, so earlier results are dropped
                    // before the new page is added.
                    searchResults.clear();
                }
                // 告诉他接下来我要拉取第几页
                nextPage = pageNum + 1;
                // 把新拉取到的数据跟现有的数据源合并，一起填充给adapter
                searchResults.addAll(productList);
                // 如果这批数据没满20条 说明到底了
                if (productList.size() < 20) {
                    // A short page, such as 7 of 20, ends paging. A full page keeps load-more on.
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }
                // This is checked after merging, so an empty page 1 shows the no-data view. An
                // empty later page leaves the earlier rows and hides it.
                llNoneData.setVisibility(ListUtils.isEmpty(searchResults) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);

                // Every error branch offers retryLoad. Code 1003 means no network, 1004 and 500
                // mean a server error, and any other code is shown joined to its message.
                switch (errorCode) {
                    case 1003:// 断网了

                        showErrorWithAction("网络未连接", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;

                    case 1004:
                    case 500:
                        showErrorWithAction("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;

                    default:
                        showErrorWithAction(errorCode + message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                        break;
                }
            }
        };

        GetProductListRequest.Param param = new GetProductListRequest.Param();
        param.setOrderBy("CreateTime desc");
        // The typed keyword filters the server query, together with the page number and the CorpID
        // from preferences.
        param.setKeyWord(keyword);
        param.setPageNum(pageNum);
        param.setPageSize(20);
        param.setCorpID(PreferencesUtils.getString(getContext(), "CorpID"));
        request.setParam(param);
        request.get();
    }

    /**
     * 重试加载
     */
    private void retryLoad() {
        // Retry does nothing while offline. Otherwise it restarts through autoRefresh.
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * ProductListNetActivity reads the "product" extra from this result and returns it to its own
     * caller.
     */
    private void returnProduct(Product product) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra("product", product);
        resultIntent.putExtra("config_option_value", product.getProductName());
        resultIntent.putExtra("config_option_id", product.getProductID());
        setResult(RESULT_OK, resultIntent);
        finish();
    }


}
