/*
 * Lists a store's points records in a pull-to-refresh list, one server page at a time.
 * onCreateView inflates the view, and initView resets the paging state, reads the store ID and
 * sets the pull listeners before loading page 1. Pull-down reloads from page 1 and pull-up asks
 * for mCurrentPage + 1, both through getData. getData clears the shared list for page 1 and
 * appends each page's rows in its callback. setTips then decides from isFirst and the previous
 * size (items) whether to show the empty tip or a no-more-data toast.
 */
package com.cymetix.supercode.fragment;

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
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StoresIntegralFragment extends BaseFragment {

	/**
	 * getInstance returns this single shared instance, and every onCreateView reinitialises its
	 * fields.
	 */
	private static StoresIntegralFragment instance;
	private View view;
	PullToRefreshListView mPullRefresh;
	ArrayList<IntegralRecordBean> data;
	IntegralRecordAdapter adapter;
	int mCurrentPage = 1;
	private Boolean isFirst = true;// 全局变量定义是否是第一次请求网络
	private LinearLayout noDataTip;// "没有数据"的提示View
	private JsonUtils utils;// json解析工具
	private String storeID;
	/**
	 * Holds the list size after the last handled load. It is compared in setTips to detect a
	 * pull-up that added nothing.
	 */
	private int items;// 判断是不是最后一项

	public static StoresIntegralFragment getInstance() {
		if (instance == null) {
			instance = new StoresIntegralFragment();
		}
		return instance;
	}

	private void initView() {
		utils = new JsonUtils();
		isFirst = true;
		// The paging state is reset here because the singleton keeps mCurrentPage across view
		// recreations.
		mCurrentPage = 1;
		// The store ID is read from the host activity's "ID" extra before the try block, so a
		// missing activity throws out of initView.
		storeID = getActivity().getIntent().getStringExtra("ID");
		try {
			// "没有数据"
			noDataTip = (LinearLayout) view.findViewById(R.id.btn_change_loading_tip);
			// 初始化下拉刷新控件
			mPullRefresh = (PullToRefreshListView) view.findViewById(R.id.pull_refresh);
			mPullRefresh.setMode(Mode.BOTH);
			mPullRefresh.setOnRefreshListener(new OnRefreshListener2<ListView>() {
				@Override// 下拉刷新
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Page 1 makes getData clear the list, so a refresh replaces the rows rather
					// than adding to them.
					mCurrentPage = 1;
					getData(mCurrentPage, "");
				}

				@Override// 上滑动加载
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// The page number is advanced before the request. onFailure steps it back if a
					// pull-up fails.
					mCurrentPage += 1;
					getData(mCurrentPage, "after");
				}
			});
			data = new ArrayList<IntegralRecordBean>();
			adapter = new IntegralRecordAdapter(data, getActivity());
			// 给列表设置适配器
			mPullRefresh.setAdapter(adapter.getAdapter());
			// The initial load uses an empty tag, so it can only show the empty tip, never the
			// end-of-data toast.
			getData(mCurrentPage, "");// 获取第一页数据
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  根据数据数量显示提示
	 */
	final void setTips(String tag) {
		// For example, if the first response has no rows, the tip is shown once and isFirst
		// becomes false.
		if (isFirst && data.size() == 0) {// 第一次请求若无数据
			noDataTip.setVisibility(View.VISIBLE);
			isFirst = false;
		} else {
			if (tag.equals("after") && data.size() == 0) {// 点击加载更多时网络异常
				noDataTip.setVisibility(View.VISIBLE);
			} else if (tag.equals("after") && data.size() == items) {// 点击加载更多时已没有更多
				noDataTip.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "亲,没有更多的数据了!", Toast.LENGTH_SHORT).show();
			}
			// This runs on every non-first call, keeping items in step with the list for the next
			// comparison.
			items = data.size();
		}
	}

	/**
	 * 请求网络,type用来判断是否是加载更多
	 */
	public void getData(int page, final String type) {
		try {
			// The null check covers a list that was never created because initView failed earlier.
			if (page == 1 && data != null) {
				data.clear();
				adapter.getAdapter().notifyDataSetChanged();
			}
			
			// The request map is built from the activity, a fixed 2, the page and storeID.
			HashMap<String, String> params = HttpPath.getIntegralRecordParams(getActivity(),2, page, storeID);
			
			utils.get("https://api.service.example/JsonDataService.ashx" + StringUtils.generateGetParams(params),
					new JsonUtils.JsonCallBack() {						
						@Override
						public void onSuccess(JSONObject object) {
							// A null response is handled as a lost connection, and only the
							// spinner is stopped.
							if (object == null) {
								mPullRefresh.onRefreshComplete();// 刷新完成
								ToastUtils.simpleToast(getActivity(), "网络异常！");
							} else if (object.optInt("Result") != 200) {
								mPullRefresh.onRefreshComplete();// 刷新完成
								ToastUtils.simpleToast(getActivity(),object.optString("Error"));
							} else {
								try {
									// The rows are read from Data.Rows. A JSONException is caught
									// and printed, and the adapter update and setTips are skipped.
									String str = object.getJSONObject("Data").getString("Rows");
									data.addAll( JSON.parseArray(str, IntegralRecordBean.class));
									adapter.getAdapter().notifyDataSetChanged();
									mPullRefresh.onRefreshComplete();// 刷新完成
									// This is called after the rows are added, so setTips sees the
									// new size.
									setTips(type);
								} catch (JSONException e) {
									e.printStackTrace();
									
								}
							}
						}
						
						@Override
						public void onPreExecute() {

						}
						
						@Override
						public void onFailure(IOException e) {
							// A failed pull-up is undone so the next pull-up asks for the same
							// page again. For example, page 3 fails and the counter returns to 2,
							// while page 1 is never decremented.
							if (type.equals("after") && mCurrentPage > 1) {
								mCurrentPage -= 1;
							}
							mPullRefresh.onRefreshComplete();// 刷新完成
							// This always passes "after", so an empty list after a failure shows
							// the tip.
							setTips("after");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_list_fragement, null);
		initView();// 初始化控件
		return view;
	}
}
