/*
 * Loads a member's points-exchange list page by page into a pull-to-refresh list, and shows either
 * an empty-state view or a "no more data" toast. onCreateView inflates the layout. initView then
 * wires the list, the adapter over the shared data list and the refresh listener, and requests
 * page 1. Pulling down resets mCurrentPage to 1 and reloads. Pulling up increments it and loads
 * the next page tagged "after". getData clears data for page 1 and sends the GET request; on a 200
 * result it appends the parsed rows, refreshes the adapter and calls setTips, which compares the
 * new size with items from the previous load.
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
import com.cymetix.supercode.adapter.IntegralExchangeAdapter;
import com.cymetix.supercode.bean.IntegralExchangeBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心-积分兑换
 */
public class VipIntegralExchangeFragment extends BaseFragment  {

	private View view;
	PullToRefreshListView mPullRefresh;
	
	IntegralExchangeAdapter adapter;
	
	ArrayList<IntegralExchangeBean> data;
	
	int mCurrentPage = 1;
	private int items;									//List集合当中对象数
	private LinearLayout noDataTip;						//空视图
	private JsonUtils utils;							//JsonUtils工具类
	private Boolean isFirst = true;						//记录是否在第一页
	private String vipID;
	/**
	 * Static holder for getInstance, which creates the fragment on the first call and returns that
	 * same object on every later call.
	 */
	public static VipIntegralExchangeFragment instance;

	public static VipIntegralExchangeFragment getInstance(){
		if (instance==null){
			instance = new VipIntegralExchangeFragment();
		}
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_manage_all, null);
		initView();
		return view;
	}
	/**
	 * 初始化View,jsonUtils工具类
	 */
	private void initView() {
		try {
			utils = JsonUtils.getInstance();
			isFirst = true;
			noDataTip = (LinearLayout) view.findViewById(R.id.no_data_tip);
			mPullRefresh = (PullToRefreshListView)view.findViewById(R.id.manage_pull_refresh_list);
			mPullRefresh.setMode(Mode.BOTH);//设置上拉加载和下拉刷新
			
			mPullRefresh.setOnRefreshListener(new OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					mCurrentPage = 1;
					getData(mCurrentPage,"");
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					mCurrentPage ++;
					getData(mCurrentPage,"after");
				}
			});
			
			data = new ArrayList<>();
			adapter = new IntegralExchangeAdapter(data, getActivity());
			mPullRefresh.setAdapter(adapter.getAdapter());
			// The member ID comes from the hosting activity's Intent extra "ID". It must be set
			// before the first getData, because the request parameters include it.
			vipID = getActivity().getIntent().getStringExtra("ID");
			getData(mCurrentPage,"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 判断显示
	 * @param status
	 */
	final void setTips(String status) {
		// The empty view is shown for an empty first load. isFirst stays true until that happens,
		// so a non-empty first load falls through to the branch below.
		if (isFirst && data.size() == 0) {
			noDataTip.setVisibility(View.VISIBLE);
			isFirst = false;
		} else {
			// For a page-up load, an unchanged size means the page added no rows. Example: page 1
			// gave 10 rows, so items is 10; page 2 returns none, the size is still 10 and the
			// toast fires. If page 2 returns 10 rows, the size of 20 differs and items becomes 20.
			if (status.equals("after") && data.size() == 0) {
				noDataTip.setVisibility(View.VISIBLE);

			} else if (status.equals("after") && data.size() == items) {
				noDataTip.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "亲,没有更多的数据了!", Toast.LENGTH_SHORT).show();
			}

			// items records the size after this load, as the baseline for the next comparison.
			items = data.size();
		}
	}
	/**
	 * 向服务器获取数据
	 * @param currentPage
	 * @param status
	 */
	public void getData(int currentPage,final String status) {
		try {
			// Page 1 empties the list and notifies the adapter before the request, so stale rows
			// vanish at once; later pages keep the existing rows and append to them.
			if(currentPage==1){
				if(data !=null){
					data.clear();
					adapter.getAdapter().notifyDataSetChanged();
				}
			}
			
			HashMap<String,String> params = HttpPath.getIntegralExchangeParams(getActivity(),1,currentPage,vipID);
			utils.get("http://interface.dataservice.example/JsonDataService.ashx" + StringUtils.generateGetParams(params),
					new JsonUtils.JsonCallBack() {
						@Override
						public void onPreExecute() {
						}
						// 返回JSONObject数据
						@Override
						public void onSuccess(JSONObject result) {
							mPullRefresh.onRefreshComplete();

							if (result == null) {
								ToastUtils.simpleToast(DisplayUtil.getContext(), "网络异常！");
							} else if (result.optInt("Result") != 200) {
								ToastUtils.simpleToast(DisplayUtil.getContext(),
										result.optString("Error"));
							} else {
								try {
									JSONObject object = result.getJSONObject("Data");
									String rows = object.getString("Rows");
									// fastjson maps the JSON array string under Data.Rows to
									// beans. A missing Data or Rows key throws JSONException,
									// which is only printed, leaving the list unchanged.
									data.addAll(JSON.parseArray(rows, IntegralExchangeBean.class));
									adapter.getAdapter().notifyDataSetChanged();
									mPullRefresh.onRefreshComplete();
									setTips(status);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}

						// 获取数据失败
						@Override
						public void onFailure(IOException e) {
							mPullRefresh.onRefreshComplete();
							// A failed request reaches setTips as a page-up load with no new rows.
							// An empty list therefore shows the empty view, and a non-empty one
							// shows the no-more-data toast.
							setTips("after");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
