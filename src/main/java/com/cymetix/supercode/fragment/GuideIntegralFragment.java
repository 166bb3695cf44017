/*
 * Shows a paged list of record rows for one ID read from the host activity's intent, fetched over
 * HTTP as JSON. onCreateView inflates the layout and calls initView, which binds the
 * pull-to-refresh list to an adapter over the shared data list and requests page 1. A pull down
 * resets to page 1 and a pull up requests the next page. getData clears the list for page 1,
 * appends parsed rows on success and then calls setTips, which uses isFirst and items to choose
 * between the empty-data tip and a no-more-data toast.
 */
package com.cymetix.supercode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.IntegralRecordAdapter;
import com.cymetix.supercode.bean.IntegralRecordBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.JsonUtils.JsonCallBack;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideIntegralFragment extends BaseFragment implements View.OnClickListener {
	PullToRefreshListView mPullRefresh;
	IntegralRecordAdapter adapter;
	private JsonUtils utils;
	private View view;
	/**
	 * List size saved by setTips after each non-first call; a later load-more that ends at this
	 * same size added no rows.
	 */
	private int items;
	String guideID;
	ArrayList<IntegralRecordBean> data;
	private LinearLayout noDataTip;
	int mCurrentPage = 1;
	private Boolean isFirst = true;
	/**
	 * One shared instance, created lazily by the first getInstance call and kept in a static
	 * field.
	 */
	private static GuideIntegralFragment instance;

	public static GuideIntegralFragment getInstance() {
		if (instance == null) {
			instance = new GuideIntegralFragment();
		}
		return instance;
	}

	private void initView() {
		try {
			utils=new JsonUtils();
			isFirst = true;
			noDataTip = (LinearLayout) view.findViewById(R.id.no_data_tip);
			mPullRefresh = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);

			// BOTH turns on the pull-down and pull-up callbacks below.
			mPullRefresh.setMode(Mode.BOTH);
			mPullRefresh.setOnRefreshListener(new OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Page 1 makes getData clear the list before refilling it; the empty tag means
					// setTips treats this as a refresh, not a load-more.
					mCurrentPage = 1;
					getData(mCurrentPage, "");
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// The page is advanced before the request and rows are appended to the
					// existing ones; the "after" tag tells setTips this was a load-more.
					mCurrentPage++;
					getData(mCurrentPage, "after");

				}

			});
			data = new ArrayList<IntegralRecordBean>();
			adapter = new IntegralRecordAdapter(data, getActivity());
			mPullRefresh.setAdapter(adapter.getAdapter());
			// guideID goes into the request parameters, so it is read before the first getData
			// call.
			Intent intent = getActivity().getIntent();
			guideID = intent.getStringExtra("ID");
			getData(mCurrentPage, "");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On the first call with no rows, the tip is shown once and isFirst is cleared. After that,
	 * only an "after" call can change the tip: with zero rows it is shown; if the size equals
	 * items (20 before and 20 after, say), nothing was added, so the tip is hidden and a
	 * no-more-data toast appears. In both of these cases items then takes the current size.
	 */
	final void setTips(String tag) {
		if (isFirst && data.size() == 0) {
			noDataTip.setVisibility(View.VISIBLE);
			isFirst = false;
		} else {
			if (tag.equals("after") && data.size() == 0)
				noDataTip.setVisibility(View.VISIBLE);
			else if (tag.equals("after") && data.size() == items) {
				noDataTip.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "亲,没有更多的数据了!", Toast.LENGTH_SHORT).show();
			}
			items = data.size();
		}
	}

	public void getData(int mCurrentPage, final String tag) {
		try {
			// Clearing and notifying at once shows an empty list while the page-1 request is
			// running.
			if (mCurrentPage == 1 && data != null) {
				data.clear();
				adapter.getAdapter().notifyDataSetChanged();
			}
			HashMap<String, String> params = HttpPath.getIntegralRecordParams(getActivity(),3,mCurrentPage, guideID);
			utils.get("http://api.service.example/JsonDataService.ashx" + StringUtils.generateGetParams(params), new JsonCallBack() {
				
				@Override
				public void onFailure(IOException e) {
					// A failed request still ends the refresh spinner and is handled as a
					// load-more, so an empty list shows the tip.
					mPullRefresh.onRefreshComplete();
					setTips("after");
				}
				
				@Override
				public void onPreExecute() {
					
				}
				
				@Override
				public void onSuccess(JSONObject jsonObject) {
					mPullRefresh.onRefreshComplete();
					if (jsonObject == null) {
						ToastUtils.simpleToast(getActivity(),"网络异常！");
					}else {
						// Only Result 200 counts as success; rows sit at Data.Rows and are parsed
						// with fastjson, then appended.
						if (jsonObject.optInt("Result") == 200) {
							try {
								String json = jsonObject.getJSONObject("Data").getString("Rows");
								data.addAll(JSON.parseArray(json,IntegralRecordBean.class));
								adapter.getAdapter().notifyDataSetChanged();
								mPullRefresh.onRefreshComplete();
								setTips(tag);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}else
							ToastUtils.simpleToast(getActivity(),jsonObject.optString("Error"));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_pull_to_refresh_list, container, false);
		initView();
		return view;
	}

	@Override
	public void onClick(View v) {
	}

}
