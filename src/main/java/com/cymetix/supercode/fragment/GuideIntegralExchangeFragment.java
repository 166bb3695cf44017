/*
 * Shows a guide's points-exchange records in a paged pull-to-refresh list. The guide ID comes from
 * the intent extra "ID". getData requests one page and appends the parsed rows to the shared data
 * list, which the adapter displays. Pulling down reloads from page 1, and pulling up asks for the
 * next page. After each load, setTips compares the list size with the size after the previous
 * load, and either shows the no-data layout or reports that no more rows exist.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.IntegralExchangeAdapter;
import com.cymetix.supercode.bean.IntegralExchangeBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.JsonUtils.JsonCallBack;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideIntegralExchangeFragment extends BaseFragment {
	private View view;
	/**
	 * getInstance creates this lazily and returns the same fragment on every later call.
	 */
	private static GuideIntegralExchangeFragment instance;
	IntegralExchangeAdapter adapter;
	ArrayList<IntegralExchangeBean> data;
	PullToRefreshListView mPullRefresh;
	private JsonUtils utils;
	String guideID;
	/**
	 * Last requested page, starting at 1. A pull-down resets it to 1, and a pull-up increments it
	 * before the request.
	 */
	int mCurrentPage = 1;
	private LinearLayout noDataTip;
	/**
	 * Stays true until an empty first result has shown the no-data layout.
	 */
	private Boolean isFirst = true;
	/**
	 * List size recorded after the previous load, used to detect a page that added no rows.
	 */
	private int items;

	public static GuideIntegralExchangeFragment getInstance() {
		if (instance == null) {
			instance = new GuideIntegralExchangeFragment();
		}
		return instance;
	}

	private void initView() {
		try {
			utils = JsonUtils.getInstance();
			isFirst = true;
			noDataTip = (LinearLayout) (view.findViewById(R.id.layou_noData));
			mPullRefresh = (PullToRefreshListView) view
					.findViewById(R.id.guideFragment_intergral_Exchange);
			// BOTH enables pull-down and pull-up on the list.
			mPullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefresh
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							mCurrentPage = 1;
							getData(mCurrentPage, "");
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							mCurrentPage++;
							getData(mCurrentPage, "after");
						}
					});
			data = new ArrayList<IntegralExchangeBean>();
			adapter = new IntegralExchangeAdapter(data, getActivity());
			mPullRefresh.setAdapter(adapter.getAdapter());
			guideID = getActivity().getIntent().getStringExtra("ID");
			getData(mCurrentPage, "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * On the first load an empty list shows the no-data layout; otherwise the else branch runs and
	 * records the size in items. For example, page 1 returns 10 rows, so items becomes 10. A
	 * pull-up then returns 0 rows: the size is still 10 and equals items, so the layout is hidden
	 * and the no-more toast appears.
	 */
	final void setTips(String tag) {
		if (isFirst && data.size() == 0) {
			noDataTip.setVisibility(View.VISIBLE);
			isFirst = false;
		} else {
			if (tag.equals("after") && data.size() == 0) {
				noDataTip.setVisibility(View.VISIBLE);
			} else if (tag.equals("after") && data.size() == items) {
				noDataTip.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "亲,没有更多的数据了!",
						Toast.LENGTH_SHORT).show();
			}
			items = data.size();
		}
	}

	public void getData(int currentpage, final String tag) {
		try {
			// A page 1 load replaces the list, so the list is emptied and the adapter notified
			// before the request.
			if (currentpage == 1 && data != null) {
				data.clear();
				adapter.getAdapter().notifyDataSetChanged();
			}
			HashMap<String, String> params = HttpPath
					.getIntegralExchangeParams(getActivity(), 3, currentpage,
							guideID);
			String url = "http://interface.example/JsonDataService.ashx"
					+ StringUtils.generateGetParams(params);

			JsonCallBack callBack = new JsonCallBack() {

				@Override
				public void onSuccess(JSONObject jsonObject) {
					if (jsonObject == null) {
						ToastUtils.simpleToast(DisplayUtil.getContext(),
								"网络异常！");
						mPullRefresh.onRefreshComplete();
					} else {
						int result = jsonObject.optInt("Result");
						if (result != 200) {
							String msg = jsonObject.optString("Error");
							ToastUtils
									.simpleToast(DisplayUtil.getContext(), msg);
							mPullRefresh.onRefreshComplete();
						} else {
							try {
								// This local variable hides the field data, so the list is reached
								// as GuideIntegralExchangeFragment.this.data.
								JSONObject data = jsonObject
										.getJSONObject("Data");
								// fastjson turns the Rows string into beans, which are added after
								// the rows already loaded. A missing Data or Rows key throws
								// JSONException, which is only printed.
								String dataStr = data.getString("Rows");
								GuideIntegralExchangeFragment.this.data
										.addAll(JSON.parseArray(dataStr,
												IntegralExchangeBean.class));
								adapter.getAdapter().notifyDataSetChanged();

								mPullRefresh.onRefreshComplete();
								setTips(tag);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}

				@Override
				public void onPreExecute() {

				}

				@Override
				public void onFailure(IOException e) {
					// A failed request is passed to setTips as a pull-up. The list size is then
					// unchanged, so the no-more toast appears.
					mPullRefresh.onRefreshComplete();
					setTips("after");
				}

			};
			this.utils.get(url, callBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_guide_integral_exchange,
				container, false);
		initView();
		return view;
	}

}
