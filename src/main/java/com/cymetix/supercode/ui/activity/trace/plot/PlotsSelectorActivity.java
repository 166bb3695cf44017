/*
 * Shows a paged list of plots to pick from, with a search entry that opens
 * PlotsSearchSelectorActivity instead of filtering in place. The list, adapter and paging follow
 * the same pattern as the search screen: loadData fills the shared plots list, and the adapter
 * renders it and marks the row matching selectedPlot. A tapped row and a plot returned by the
 * search screen both go through returnResult, which hands the plot to this screen's caller under
 * kEditData and finishes. The preselected plot read in onCreate is also forwarded to the search
 * screen, so its mark shows there too.
 */
package com.cymetix.supercode.ui.activity.trace.plot;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.StringUtils;

import com.cymetix.Basic.Status;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.trace.PlotEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlotsSelectorActivity extends BaseListActivity {

	/**
	 * Backing list shared by the adapter and the load callback; it is only changed in place.
	 */
	private List<PlotEntity> plots = new ArrayList<PlotEntity>();
	/**
	 * Plot passed in by the caller; onTouch also forwards it to the search screen.
	 */
	private PlotEntity selectedPlot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init status
		Resources resource = getResources();
		searchHint = resource.getString(R.string.find)+resource.getString(R.string.plot);
		// onTouch uses this class to launch the search screen.
		searchActivityClass = PlotsSearchSelectorActivity.class;


		// selectedPlot is assigned before super.onCreate, so it is already set while the base
		// class's setup runs.
		Intent intent = getIntent();
		if (intent.getSerializableExtra(EditMode.kEditData) != null) {
			setSelectedPlot((PlotEntity)intent.getSerializableExtra(EditMode.kEditData));
		}
		super.onCreate(savedInstanceState);
		// The title is joined from two strings, "select" followed by "plot".
		setTitle(getResources().getString(R.string.select) + getResources().getString(R.string.plot));
		
	}
	
	public void setSelectedPlot(PlotEntity selectedPlot) {
		this.selectedPlot = selectedPlot;
	}

	@Override
	protected void createAdapter() {
		adapter = new CommonAdapter<PlotEntity>(this, R.layout.polling_destination_list_cell, plots) {

			@Override
			public void convert(ViewHolder holder, PlotEntity plot,
					int i) {
				holder.setImageResource(R.id.imageview_icon, CheckValueTools.getPlotIconRes(plot.strID));
				holder.setText(R.id.label_name, "");

				ImageView view = (ImageView)holder.getView(R.id.imageview_selected);
				// The check mark follows strID equality with the preselected plot, not object
				// identity.
				if (selectedPlot != null && StringUtils.isEquals(plot.strID, selectedPlot.strID)) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
				
				holder.setText(R.id.textview_name, plot.strName);
				
				View bottomLineView = holder.getView(R.id.line_bottom);
				ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
						 ConstraintLayout.LayoutParams.MATCH_PARENT, 1);
				// The divider's start is anchored to the icon in the first branch and to the cell
				// edge otherwise; its end and bottom always match the cell.
				if (i < plots.size()) {
					params.startToStart = holder.getView(R.id.imageview_icon).getId();
				} else {
					params.startToStart = holder.itemView.getId();
				}
				params.endToEnd = holder.itemView.getId();
				params.bottomToBottom = holder.itemView.getId();
				params.height = 1;
		        bottomLineView.setLayoutParams(params);
			}
		};
	}

	@Override
	protected void onItemClick(int selectedIndex) {
		// The base class's click handling runs first, then the plot at that position is returned
		// to the caller.
		super.onItemClick(selectedIndex);
		returnResult(plots.get(selectedIndex));
	}

	@Override
	protected void loadData(final int pageIndex, String condition) {
		if (ListUtils.isEmpty(plots)) {
			showLoading();
		}
		Status status = new Status(2);// 筛选条件
		NetDataTask.getPlots(status, condition, pageIndex,	new JgwCallback<List<PlotEntity>>() {

					@Override
					public void onSuccess(List<PlotEntity> entities) {
						// Page 1 replaces the rows and sets nextPage to 2. Each later page appends
						// its rows and raises nextPage by one, even when that page came back
						// empty.
						if (pageIndex == 1) {
							plots.clear();
							plots.addAll(entities);
							// next page to request
							nextPage = 2;
						} else {
							if (!ListUtils.isEmpty(entities)) {
								plots.addAll(entities);
							}
							nextPage = nextPage + 1;
						}
						// A reply shorter than NetDataTask.pageSize is taken as the last page and
						// disables load-more.
						if(entities.size()<NetDataTask.pageSize){
							mRvList.setHasLoadMore(false);
						}else{
							mRvList.setHasLoadMore(true);
						}
						// An empty result shows the empty state with the no_org text instead of
						// the content view.
						if (ListUtils.isEmpty(plots)) {
							setEmptyText(getResources().getString(R.string.no_org));
						}else{
							showContent();
						}
					}

					@Override
					public void onError(String errorNo, int statusCode,
							Throwable error) {
						showErrorWithAction("服务器异常", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								retry();
							}
						});
						dismissDialog();
					}

					@Override
					public void onStart() {
						// Stops whichever indicator started the request, refresh for page 1 and
						// load-more for later pages, then redraws the list.
						if (pageIndex == 1) {
							refreshLayout.refreshComplete();
						} else {
							mRvList.onLoadMoreComplete();
						}
						adapter.notifyDataSetChanged();
					}
				});
	}

	private void retry() {
		// Retry only triggers a refresh when the network is reachable.
		if (NetWorkTools.isNetworkAvailable(getContext())) {
			if (refreshLayout != null) {
				refreshLayout.autoRefresh();
			}
		}
	}

	/**
	 * Both a row tap and the search screen's pick end here. The plot goes back under kEditData
	 * with RESULT_OK, and this screen closes.
	 */
	private void returnResult(PlotEntity plot) {
		Intent shopInfo = new Intent();
		shopInfo.putExtra(EditMode.kEditData, plot);	
		this.setResult(RESULT_OK,shopInfo);
		finish();
	}

	private synchronized void addPlots(List<PlotEntity> moreList) {
		plots.addAll(moreList);
	}

	private synchronized void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent shopItemListActivity = new Intent(getContext(), searchActivityClass);
			shopItemListActivity.putExtra(EditMode.kEditData, selectedPlot);
			// onActivityResult uses this request code to recognize the search screen's reply.
			startActivityForResult(shopItemListActivity,
					EditMode.nActivityCode_Selector);
		}
		return true;
	}
	
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// A cancelled search, or a reply without data, leaves this screen open on its own
			// list.
			if (resultCode == RESULT_OK) { // 如果返回码是可以用的
				if (requestCode == EditMode.nActivityCode_Selector) {
					if (data != null) {
						// Relays the search screen's plot to this screen's caller, so one pick
						// closes both screens.
						returnResult((PlotEntity) data.getSerializableExtra(EditMode.kEditData));
					}
				}
			}

		}
}
