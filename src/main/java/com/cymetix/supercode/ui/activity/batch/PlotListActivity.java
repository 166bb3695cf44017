/*
 * Lets the user pick a plot from a paged list. loadData fetches 20 plots per page from PlotDao on
 * a worker thread. It then switches to the UI thread, appends the page to plots (the list behind
 * the adapter) and updates the load-more and empty/content state. Tapping a row, or getting a plot
 * back from PlotListSearchActivity, ends in returnResult, which hands the plot to the caller and
 * finishes.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.PlotDao;
import com.cymetix.supercode.litepal.entity.Plot;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlotListActivity extends BaseListActivity {
		
	private List<Plot> plots = new ArrayList<>();	
	private List<Plot> pageResults;
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {		
		// title and searchActivityClass are assigned before super.onCreate so they are already set
		// when the base class's onCreate runs.
		title="找地块";
		searchActivityClass = PlotListSearchActivity.class;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void createAdapter() {
		super.createAdapter();
		adapter = new CommonAdapter<Plot>(this, R.layout.listitem_common, plots) {
			@Override
			public void convert(ViewHolder viewHolder, Plot p, int position) {
				viewHolder.setImageResource(R.id.iv_common, CheckValueTools.getPlotIconRes(p.getPlotsID()));
				viewHolder.setText(R.id.tv_common, p.getPlotsName());
			}
		};
	}
	
	@Override
	protected void onItemClick(int position) {	
		super.onItemClick(position);
		// position indexes plots, the same list the adapter renders, so the tapped row and the
		// returned plot match.
		returnResult(plots.get(position));
	}
	
	@Override
	protected void loadData(final int page,String s) {	
		new Thread(new Runnable() {			//在子线程中查询数据
			@Override
			public void run() {		
                PlotDao dao=new PlotDao();                         				
				pageResults = dao.searchPage(20, page, s);
				
				PlotListActivity.this.runOnUiThread(new Runnable() {		//查询结束后回到主线程
					@Override
					public void run() {		
						
						// A null or empty result becomes an empty list so size() and addAll below
						// do not fail.
						if (ListUtils.isEmpty(pageResults)) {
							pageResults = new ArrayList<>();
						}
						
						nextPage = page + 1;
						int loadedNumber = pageResults.size();
						// A full page of 20 means more may follow: 20 rows keeps load-more on, 7
						// rows turns it off. A total that is an exact multiple of 20 costs one
						// extra, empty request.
						boolean isLastPage = loadedNumber < 20 ? true : false;
						
						// Page 1 is a fresh query, so earlier rows are dropped before appending;
						// later pages accumulate.
						if (page == 1) {
							plots.clear();
						}
						
						appendPlots(pageResults);
						mRvList.setHasLoadMore(isLastPage ? false : true);
						
						if(ListUtils.isEmpty(plots)){
							stateView.showEmpty();
						}else {
							stateView.showContent();
						}
						mRvList.onLoadMoreComplete();
						notifyAdapter();
					}
				});
			}
		}).start();
	}
	
	private synchronized void appendPlots(List<Plot> _pageResults) {
		plots.addAll(_pageResults);
	}
	
	private synchronized void notifyAdapter() {				//notifyDataSetChanged不支持在非主线程调用
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {	
		super.onActivityResult(requestCode, resultCode, intent);
		
	//从搜索地块界面直接返回的数据
		if(RESULT_OK==resultCode&&requestCode==searchRequestCode&&null!=intent){
			// A plot chosen in the search screen is forwarded straight to this screen's caller, so
			// both screens close.
			returnResult((Plot) intent.getSerializableExtra("plot"));
		}
	}

	private void returnResult(Plot plot){
		Intent intent=new Intent();		
		// The caller gets the whole plot under "plot", and also its name and id under the
		// config_option keys.
		intent.putExtra("plot", plot);
		intent.putExtra("config_option_value",plot.getPlotsName());
		intent.putExtra("config_option_id",plot.getPlotsID());
		setResult(RESULT_OK,intent);
		finish();
	}
}
