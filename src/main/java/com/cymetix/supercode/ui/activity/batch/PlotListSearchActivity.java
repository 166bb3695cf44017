/*
 * Search-result screen for plots. loadData runs PlotDao.searchPage with the entered text, 20 per
 * page, on a worker thread, then applies the page to results on the UI thread. A tapped row is
 * sent back with RESULT_OK. PlotListActivity's onActivityResult reads the "plot" extra set here.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.PlotDao;
import com.cymetix.supercode.litepal.entity.Plot;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlotListSearchActivity extends BaseListSearchActivity {

	private List<Plot> results = new ArrayList<>();
	private List<Plot> pageResults;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = "请输入地块名称";
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createAdapter() {
		super.createAdapter();
		adapter = new CommonAdapter<Plot>(this, R.layout.listitem_common, results) {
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
		returnResult(results.get(position));
	}

	@Override
	protected void loadData(final int page,String s) {
		new Thread(new Runnable() { // 在子线程中查询数据
			@Override
			public void run() {		
		
				PlotDao dao=new PlotDao();		
				// pageResults is written here on the worker thread and read in the UI-thread
				// runnable, which is only posted after this assignment.
				pageResults = dao.searchPage(20, page, s);
				PlotListSearchActivity.this.runOnUiThread(new Runnable() { // 查询结束后回到主线程
					@Override
					public void run() {
						if (ListUtils.isEmpty(pageResults)) {
							pageResults = new ArrayList<>();
						}

						// nextPage advances even for an empty page; a page of fewer than 20 rows
						// turns load-more off below.
						nextPage = page + 1;
						int loadedNumber = pageResults.size();
						boolean isLastPage = loadedNumber < 20 ? true : false;

						if (page == 1) {
							results.clear();
						}

						appendPlots(pageResults);
						mRvList.setHasLoadMore(isLastPage ? false : true);

						// The state view reflects the accumulated list, not just this page, so an
						// empty later page still shows content.
						if (ListUtils.isEmpty(results)) {
							stateView.showEmpty();
						} else {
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
		results.addAll(_pageResults);
	}

	private synchronized void notifyAdapter() { // notifyDataSetChanged不支持在非主线程调用
		adapter.notifyDataSetChanged();
	}

	/**
	 * Uses the same extras as PlotListActivity.returnResult, so both screens deliver a result of
	 * the same shape.
	 */
	private void returnResult(Plot p) {
		Intent intent = new Intent();
		intent.putExtra("plot", p);
		intent.putExtra("config_option_value", p.getPlotsName());
		intent.putExtra("config_option_id", p.getPlotsID());
		setResult(RESULT_OK, intent);
		finish();
	}
}
