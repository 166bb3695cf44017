/*
 * Loads a member's points records page by page into a pull-to-refresh list, with the same paging
 * and empty-state logic as the exchange list. Pulling down clears data and reloads page 1; pulling
 * up increments mCurrentPage and loads the next page tagged "after". On a 200 result, getData
 * appends the parsed rows and calls setTips for the no-more-data toast. It then sets the empty
 * view purely from whether the adapter is empty. Each error branch completes the refresh itself,
 * and the HTTP helper is a new JsonUtils created for each view.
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

/**
 * 会员中心-积分记录
 */
public class VipIntegralRecordFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	PullToRefreshListView mPullRefresh;
	
	IntegralRecordAdapter adapter;
	
	ArrayList<IntegralRecordBean> data;
	
	/**
	 * Shared by getInstance, which creates the fragment once and then returns the same object.
	 */
	private static VipIntegralRecordFragment instance;
	int mCurrentPage = 1;
	LinearLayout noDataTip;
	
	private int items;									//List集合当中对象数
	private JsonUtils utils;							//JsonUtils工具类
	private Boolean isFirst = true;						//记录是否在第一页
	private String vipID;

	
	public static VipIntegralRecordFragment getInstance(){
		if (instance==null){
			instance = new VipIntegralRecordFragment();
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

	private void initView() {
		utils = new JsonUtils();
		isFirst = true;
		// The member ID from the activity's Intent extra "ID" is set before the first getData,
		// whose parameters include it.
		vipID = getActivity().getIntent().getStringExtra("ID");
		
		 try {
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
			adapter = new IntegralRecordAdapter(data, getActivity());
			mPullRefresh.setAdapter(adapter.getAdapter());
			getData(mCurrentPage,"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	final void setTips(String status) {
		// An empty first load shows the empty view and clears isFirst; later calls fall through to
		// the size comparison.
		if (isFirst && data.size() == 0) {
			noDataTip.setVisibility(View.VISIBLE);
			isFirst = false;
		} else {
			// For a page-up load, a size equal to items means no new rows arrived and the toast
			// fires. Example: items is 10, page 2 is empty, the size stays 10.
			if (status.equals("after") && data.size() == 0) {
				noDataTip.setVisibility(View.VISIBLE);

			} else if (status.equals("after") && data.size() == items) {
				noDataTip.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "亲,没有更多的数据了!", Toast.LENGTH_SHORT).show();
			}

			// Baseline for the next page-up comparison.
			items = data.size();
		}
	}
	/**
	 * 向服务器获取数据
	 * @param currentPage
	 * @param status
	 */
	public void getData(int currentPage, final String status) {
		try {
			// Page 1 clears and redraws first, so a refreshed list never mixes with old rows.
			if(currentPage == 1){
				if(data != null){
					data.clear();
					adapter.getAdapter().notifyDataSetChanged();
				}
			}
			HashMap<String,String> params = HttpPath.getIntegralRecordParams(getActivity(),1,currentPage,vipID);
			utils.get("http://interface.dataservice.example/JsonDataService.ashx" + StringUtils.generateGetParams(params),
			new JsonUtils.JsonCallBack() {
				@Override
				public void onPreExecute() {
				}
				// 返回JSONObject数据
				@Override
				public void onSuccess(JSONObject result) {

					if (result == null) {
						ToastUtils.simpleToast(getActivity(), "网络异常！");
						// Each error branch ends the refresh indicator itself, since nothing after
						// the branches does.
						mPullRefresh.onRefreshComplete();
					} else if (result.optInt("Result") != 200) {
						ToastUtils.simpleToast(getActivity(),
								result.optString("Error"));
						mPullRefresh.onRefreshComplete();
					} else {
						try {
							JSONObject object = result.getJSONObject("Data");
							String rows = object.getString("Rows");
							data.addAll(JSON.parseArray(rows, IntegralRecordBean.class));
							adapter.getAdapter().notifyDataSetChanged();
							mPullRefresh.onRefreshComplete();
							setTips(status);
							// Runs after setTips and overrides the visibility it chose. The empty
							// view ends up visible exactly when the adapter holds no rows.
							if(adapter != null && adapter.getAdapter().isEmpty()) {  
		                        noDataTip.setVisibility(View.VISIBLE);  
		                    }  
		                    else{  
		                        noDataTip.setVisibility(View.GONE);  
		                    }
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}

				// 獲取數據失败
				@Override
				public void onFailure(IOException e) {
					mPullRefresh.onRefreshComplete();
					// A failed request is treated like a page-up load with no new rows. The
					// adapter-emptiness step in onSuccess does not run here.
					setTips("after");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty handler, and nothing in this class registers it on a view.
	 */
	@Override
	public void onClick(View v) {
	}

}
