/*
 * Lets the user pick one product from a paged local list and returns it to the calling screen as
 * an activity result. loadData queries ProductDao on a worker thread, then on the UI thread merges
 * the page into products, the list behind the adapter built in createAdapter. A tapped row, or a
 * product sent back by ProductListSearchActivity through onActivityResult, ends in
 * finishWithProduct, which sets RESULT_OK and closes the screen. The title and search class are
 * assigned before super.onCreate, so they already hold their values when the base setup runs.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.ProductDao;
import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseListActivity
{
	private List<Product>	products	= new ArrayList<>();
	private List<Product>	fetchedProducts;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		title = "找产品";
		searchActivityClass = ProductListSearchActivity.class;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createAdapter()
	{
		super.createAdapter();
		adapter = new CommonAdapter<Product>(this, R.layout.listitem_common_img, products)
		{
			@Override
			public void convert(ViewHolder holder, Product product, int pos)
			{
				ImageView ivUser = holder.getView(R.id.iv_common);
				// Thumbnails are fetched only when loggedIn is true; otherwise every row shows the
				// default icon and no image request is made. Glide also shows that icon while
				// loading and when loading fails.
				if (loggedIn)
				{
					Glide.with(getContext())
							.load(product.getThumbnail1())
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.mipmap.icon_default)
							.error(R.mipmap.icon_default)
							.centerCrop()
							.transform(new GlideRoundTransform(getContext(), 4))
							.into(ivUser);
				}
				else
				{
					ivUser.setImageResource(R.mipmap.icon_default);
				}
				// The label is the code in parentheses followed by the name; for example, code A1
				// and name Bolt give (A1)Bolt.
				holder.setText(R.id.tv_common, "(" + product.getProductCode() + ")" + product.getProductName());
			}
		};
	}

	@Override
	protected void onItemClick(int position)
	{
		super.onItemClick(position);
		finishWithProduct(products.get(position));
	}

	@Override
	protected void loadData(final int page, final String searchText)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final ProductDao dao = new ProductDao();
				fetchedProducts = dao.searchPage(20, page, searchText);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (ListUtils.isEmpty(fetchedProducts))
						{
							fetchedProducts = new ArrayList<>();
						}
						// Page 1 replaces the list and later pages append to it. With pages of 20,
						// a page 3 that returns 12 rows sets nextPage to 4 and turns load-more
						// off, because a short page means no rows follow.
						nextPage = page + 1;
						boolean lastData = fetchedProducts.size() < 20;
						if (page == 1)
						{
							products.clear();
						}
						addProducts(fetchedProducts);
						mRvList.setHasLoadMore(!lastData);
						if (ListUtils.isEmpty(products))
						{
							stateView.showEmpty();
						}
						else
						{
							stateView.showContent();
						}
						mRvList.onLoadMoreComplete();
						notifyAdapter();
					}
				});
			}
		}).start();
	}

	private synchronized void addProducts(List<Product> list)
	{
		products.addAll(list);
	}

	private synchronized void notifyAdapter()
	{
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A product chosen in the search screen is passed straight on, so this screen also closes
		// with that product as its result.
		if (resultCode == RESULT_OK && requestCode == searchRequestCode && data != null)
		{
			finishWithProduct((Product) data.getSerializableExtra("product"));
		}
	}

	private void finishWithProduct(Product product)
	{
		Intent data = new Intent();
		data.putExtra("product", product);
		data.putExtra("config_option_value", product.getProductName());
		data.putExtra("config_option_id", product.getProductID());

		setResult(RESULT_OK, data);
		finish();
	}
}
