/*
 * Searches special inspections by a query string and lists matching records by name; tapping a row
 * opens the details screen with that record's InspectionID under the "id" extra. loadData requests
 * pages of 20 rows and merges each reply into the inspections list, which the adapter from
 * createAdapter renders directly. nextPage records which page to ask for next.
 */
package com.cymetix.supercode.ui.activity.honghu_law.specialinspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.SpecialInspection;
import com.cymetix.supercode.net.response.SpecialInspectionResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SpecailInspectionSearchActivity extends BaseListSearchActivity {

	/**
	 * Backing list shared with the adapter; rows appear or vanish only after this list changes and
	 * the adapter is notified.
	 */
	private List<SpecialInspection> inspections = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the hint is already assigned while the base class runs its
		// own onCreate.
		searchHint = "请输入巡检名称、对象搜索";
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createAdapter() {
		super.createAdapter();
		this.adapter = new CommonAdapter<SpecialInspection>(this, R.layout.listitem_dailyinspection_search, inspections) {

			@Override
			public void convert(ViewHolder holder, final SpecialInspection inspection, int position) {
				holder.setText(R.id.tv_inspection_name, "专项检查名称：" + inspection.InspectionName);
			}
		};
	}

	@Override
	protected void onItemClick(int position) {
		super.onItemClick(position);
		Intent intent = new Intent(this, SpecialInspectionDeatilsActivity.class);
		intent.putExtra("id", inspections.get(position).InspectionID);
		startActivity(intent);
	}

	@Override
	protected void loadData(final int page, String searchString) {
		String deviceID = AppTools.getToken(getContext());
		String appVersion = AppTools.getClientType(getContext());
		String token = AppTools.VERSION;
		HttpClient.getNetWorkTask().getSpecialInspectionList(page, 20, searchString, "",
				deviceID, appVersion, token).enqueue(new MyCallback<BaseResponse<SpecialInspectionResponse>>() {
			@Override
			public void onSuccess(Object obj) {
				SpecialInspectionResponse response = (SpecialInspectionResponse) obj;
				// Page 1 replaces the list and sets nextPage to 2; each later page appends and
				// increments nextPage, so pages 1, 2 and 3 leave nextPage at 4.
				if (page == 1) {
					inspections.clear();
					if (!ListUtils.isEmpty(response.rows))
						addInspections(response.rows);
					nextPage = 2;
				} else {
					if (!ListUtils.isEmpty(response.rows))
						addInspections(response.rows);
					nextPage++;
				}
				// A page of fewer than 20 rows is treated as the last one: 20 rows keep load-more
				// on, while 7 rows or none turn it off.
				if (ListUtils.isEmpty(response.rows) || response.rows.size() < 20) {
					mRvList.setHasLoadMore(false);
				} else {
					mRvList.setHasLoadMore(true);
				}
				// The empty message depends only on this reply's rows, not on rows already held in
				// the list.
				if (ListUtils.isEmpty(response.rows)) {
					setEmptyText("您还没有专项检查记录");
				} else {
					showContent();
				}
				refreshAdapter();
			}

			@Override
			public void onError(String code, String errMsg) {
				showErrorWithAction("服务器异常", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						retry();
					}
				});
				dismissDialog();
			}

			@Override
			public void onFinish() {
				// Page 1 ends the pull-to-refresh indicator; any other page ends the load-more
				// footer instead.
				if (page == 1)
					refreshLayout.refreshComplete();
				else {
					mRvList.onLoadMoreComplete();
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Acts only when a network is available and the refresh layout exists; otherwise the tap does
	 * nothing.
	 */
	private void retry() {
		if (NetWorkTools.isNetworkAvailable(getContext())) {
			if (refreshLayout != null) {
				refreshLayout.autoRefresh();
			}
		}
	}

	private synchronized void addInspections(List<SpecialInspection> stallInspections) {
		this.inspections.addAll(stallInspections);
	}

	private synchronized void refreshAdapter() {
		this.adapter.notifyDataSetChanged();
	}
}
