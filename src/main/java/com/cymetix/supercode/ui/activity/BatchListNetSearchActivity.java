/*
 * Searches a product's batches by keyword and lists the matches page by page. A tap either returns
 * the batch to the caller or opens a batch detail screen, depending on the "FROM" extra. onCreate
 * reads the "FROM" and "product_id" extras before the base search screen starts. loadData fills
 * the shared batches list that the adapter renders, and onItemClick branches on fromType. When it
 * opens details, the online-login flag picks between a trace detail screen, which is given a
 * ProductBatchEntity built from the batch, and a plain detail screen, which is given the Batch
 * itself.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.cymetix.EditMode;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetBatchResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.ProductBatchDetailsActivity;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.cymetix.supercode.ui.activity.trace.batch.ProductBatchDetailActivity;
import com.cymetix.trace.ProductBatchEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BatchListNetSearchActivity extends BaseListSearchActivity {
	/**
	 * 跳转来源
	 */
    private int fromType;

	/**
	 * Result rows shared with the adapter. Page 1 replaces them and later pages append.
	 */
	private List<Batch> batches = new ArrayList<Batch>();
	/**
	 * Starts empty but is overwritten in onCreate with the "product_id" extra, which is null when
	 * that extra is absent.
	 */
	private String productId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = "请输入批次名称";
		// Defaults to -1 when "FROM" is missing, so only an explicit 2 turns taps from returning a
		// result into opening a detail screen.
		fromType = getIntent().getIntExtra("FROM", -1);
		productId = getIntent().getStringExtra("product_id");
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void createAdapter() {
		super.createAdapter();
		// Same row layout and binding as the plain batch list: the batch code as text and the
		// thumbnail through Glide with a default icon.
		adapter = new CommonAdapter<Batch>(this, R.layout.listitem_common_img, batches) {
			@Override
			public void convert(ViewHolder holder, final Batch data, int pos) {
				holder.setText(R.id.tv_common, data.getProductBatchCode());
				ImageView iv_common = holder.getView(R.id.iv_common);
				Glide.with(getContext()).load(data.getThumbnail()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(iv_common); 
			}
		};
	}

	@Override
	protected void onItemClick(int pos) {
		super.onItemClick(pos);
		if (fromType == 2) {
			// When logged in online, the batch opens in the trace detail screen, which takes a
			// ProductBatchEntity. Otherwise it opens in ProductBatchDetailsActivity, which takes
			// the Batch under "ProductBatch".
			if (UserEntity.sharedInstance().isOnlineLogin) {
				//批次追溯
				Batch data = batches.get(pos);
				// Copies each Batch field into the entity, including the nested product, org and
				// plot parts, before it is passed under EditMode.kEditData.
				ProductBatchEntity traceBatchEntity = new ProductBatchEntity();
				traceBatchEntity.strID = data.getProductBatchID();
				traceBatchEntity.strName = data.getProductBatchCode();
				traceBatchEntity.strNo = data.getProductBatchNo();
				traceBatchEntity.product.strID = data.getProductID();
				traceBatchEntity.product.strName = data.getProductName();
				traceBatchEntity.org.strName = data.getOrgName();
				traceBatchEntity.plot.strName = data.getPlotsName();
				traceBatchEntity.plot.strID = data.getPlotsID();
				traceBatchEntity.plot.org.strID = data.getPlotsOrgID();
				traceBatchEntity.traceType = data.getTraceType();
				traceBatchEntity.h5Mode = data.getH5Mode();
				traceBatchEntity.strThumbnailUrl = data.getThumbnail();
				// The trace node count comes in as a string and is parsed to an int here.
				traceBatchEntity.nTraceNodeCount = Integer.parseInt(data.getTraceNodeCount());
				traceBatchEntity.strNote = data.getNote();
				traceBatchEntity.strVideoUrl = data.getVideoUrl();
				traceBatchEntity.traceLockStatus = data.getTraceLockStatus();
                traceBatchEntity.strCreateByName = data.getCreateByName();
                traceBatchEntity.strCreateTime = data.getCreateTime();
				Intent intent = new Intent(getContext(), ProductBatchDetailActivity.class);
				intent.putExtra(EditMode.kEditData, traceBatchEntity);
				startActivity(intent);
			} else {
				Intent intent=new Intent(getContext(),ProductBatchDetailsActivity.class);
				intent.putExtra("ProductBatch", batches.get(pos));
				startActivity(intent);
			}

		} else {
			returnBatch(batches.get(pos));
		}
	}
	
	@Override
	protected void loadData(final int page, String keyword) {
		// The loading state covers the screen only while no results are shown yet.
		if(ListUtils.isEmpty(batches)) {
			showLoading();
		}
		
		// Searches with the keyword, page `page`, a page size of 20 and productId. Unlike the
		// plain list request, it sends no status filter.
		HttpClient.getNetWorkTask().searchProductBatchList(keyword, page, 20, productId,AppTools.getToken(getContext()), AppTools.getClientType(getContext()), AppTools.VERSION).enqueue(new MyCallback<BaseResponse<GetBatchResponse>>() {
			@Override
			public void onFinish() {
				// Page 1 ends the refresh indicator; any later page ends the load-more footer.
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
				
				if(page == 1) {
					batches.clear();
				}
				
				//已加载的下一页
				nextPage = page + 1;
				
				batches.addAll(list);
				// A page shorter than 20 rows turns off load-more; a full page of 20 leaves it on.
				if (list.size() < 20) {
					mRvList.setHasLoadMore(false);
				} else {
					mRvList.setHasLoadMore(true);
				}
				
				// Shows the built-in no-data view instead of an empty state, and hides it again
				// once rows exist.
				llNoneData.setVisibility(ListUtils.isEmpty(batches) ? View.VISIBLE : View.GONE);
			}
			
			@Override
			public void onError(String errorCode, String errorMessage) {
				// A failed request shows a retry action, which only refreshes when the network is
				// available.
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
		if(!NetWorkTools.isNetworkAvailable(getContext())) {
			return;
		}
		
		if(refreshLayout != null) {
			refreshLayout.autoRefresh();
		}
	}
	
	/**
	 * Uses the same extra keys as the plain list, whose onActivityResult reads "ProductBatch" back
	 * and forwards it to its own caller.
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
