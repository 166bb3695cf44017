/*
 * Shows a paged list of product batches fetched from the server for one product, and returns the
 * tapped batch to the calling screen as an activity result. onCreate fills in the base list
 * screen's title, search class and search flag, then delegates. The createAdapter and loadData
 * overrides share the batches list: loadData writes each page of results into it, and the adapter
 * renders it. A pick made here, or one sent back from the search screen, ends in returnBatch,
 * which sets the result and finishes.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetBatchResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BatchListNetActivity extends BaseListActivity {
	/**
	 * Backing list shared with the adapter. Page 1 replaces its contents, later pages append, and
	 * click positions index straight into it.
	 */
	private List<Batch> batches = new ArrayList<Batch>();
	/**
	 * Product whose batches are listed, taken from the launching intent's "product_id" extra and
	 * sent with every page request. It is null if the extra is absent.
	 */
	private String productId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so these values are already in place while the base class runs
		// its own setup.
		title = "找批次";
		searchActivityClass = BatchListNetSearchActivity.class;
		searchEnabled = true;
		
		productId = getIntent().getStringExtra("product_id");
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void createAdapter() {
		super.createAdapter();
		// The adapter holds the batches list itself, so rows change only after
		// notifyDataSetChanged runs in the request's onFinish.
		adapter = new CommonAdapter<Batch>(this, R.layout.listitem_common_img, batches) {
			@Override
			public void convert(ViewHolder holder, final Batch data, int pos) {
				holder.setText(R.id.tv_common, data.getProductBatchCode());
				ImageView iv_common = holder.getView(R.id.iv_common);
				// Glide shows the default icon while the thumbnail loads and keeps it if the load
				// fails.
				Glide.with(getContext()).load(data.getThumbnail()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(iv_common); 
			}
		};
	}
	
	@Override
	protected void onItemClick(int pos) {
		super.onItemClick(pos);
		returnBatch(batches.get(pos));
	}

	@Override
	protected void loadData(final int page, String keyword) {
		// The full-screen loading state appears only while nothing is listed yet; refreshes and
		// later pages keep the current rows on screen.
		if(ListUtils.isEmpty(batches)) {
			showLoading();
		}
		// Asks for page `page` with 20 rows, filtered to productId and status "1", sending the
		// token, client type and app version.
		HttpClient.getNetWorkTask().getProductBatchListByStatus(page, 20, productId, "1", AppTools.getToken(getContext()), AppTools.getClientType(getContext()), AppTools.VERSION).enqueue(new MyCallback<BaseResponse<GetBatchResponse>>() {
			@Override
			public void onFinish() {
				// Page 1 ends the pull-to-refresh indicator; any later page ends the load-more
				// footer instead.
				if(page == 1) {
					refreshLayout.refreshComplete();
				} else {
					mRvList.onLoadMoreComplete();
				}
				
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onSuccess(Object response) {
				GetBatchResponse resrponse = (GetBatchResponse) response;
				
				showContent();
				
				List<Batch> list = resrponse.getRows();
				
				// A page-1 result replaces the list rather than adding to it, so refreshing never
				// duplicates rows.
				if(page == 1) {
					batches.clear();
				}
				
				//已加载的下一页
				nextPage = page + 1;
				
				batches.addAll(list);
				// A page shorter than the request size means there is nothing more to load: 20
				// rows keep load-more on, while 7 rows turn it off.
				if (list.size() < 20) {
					mRvList.setHasLoadMore(false);
				} else {
					mRvList.setHasLoadMore(true);
				}
				
				// Checked after merging, so the empty state appears only when the whole list is
				// empty, not just the latest page.
				if(ListUtils.isEmpty(batches)) {
					showEmpty("您还没有产品批次哦");
				}
			}
			
			@Override
			public void onError(String errorCode, String errorMessage) {
				showErrorWithAction("服务器异常", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						retryLoad();
					}
				});
			}
		});
	}
	
	private void retryLoad() {
		// Without a network the retry does nothing and the error view stays up.
		if(!NetWorkTools.isNetworkAvailable(getContext())) {
			return;
		}
		
		if(refreshLayout != null) {
			refreshLayout.autoRefresh();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A batch picked in the search screen comes back under "ProductBatch" and is passed on
		// exactly like a tap in this list.
		if(resultCode == RESULT_OK && requestCode == searchRequestCode) {
			if(data == null) {
				return ;
			}
			Batch batch = (Batch) data.getSerializableExtra("ProductBatch");
			returnBatch(batch);
		}
	}

	/**
	 * Puts the whole batch plus its code and ID into the result intent, under
	 * "config_option_value" and "config_option_id", then closes the screen.
	 */
	private void returnBatch(Batch batch) {
		Intent data=new Intent();
		data.putExtra("ProductBatch", batch);
		
		data.putExtra("config_option_value", batch.getProductBatchCode());
		data.putExtra("config_option_id", batch.getProductBatchID());
		setResult(RESULT_OK, data);
		finish();
	}
}
