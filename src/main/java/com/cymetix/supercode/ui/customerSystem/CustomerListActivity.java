/*
 * Shows a paged, searchable customer list fetched as JSON from a remote service inside a
 * pull-to-refresh list view. Resuming the screen and pulling down both reload page one, pulling up
 * appends the next page, and the search box reloads page one filtered by a keyword. Every load
 * goes through getData, whose callback appends parsed rows to the shared data list that the
 * adapter displays, then calls setTips to pick between an empty-state view, a no-more-data toast
 * or hiding the loading view. Tapping a row opens its detail screen, and a long press opens a
 * confirm dialog whose DeleteDialog listener sends a status-toggle request and then reloads page
 * one. Adding and toggling are gated by codes in a permission set loaded once in initView.
 */
package com.cymetix.supercode.ui.customerSystem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymetix.supercode.MainActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.CustomerAdapter;
import com.cymetix.supercode.bean.CustomerListBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.ui.CustomerDataActivity;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.Filter;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.JsonUtils.JsonCallBack;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.Common2BtnDialog;
import com.cymetix.supercode.widget.DeleteEditText;
import com.cymetix.supercode.widget.LoadingTips;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener {

	PullToRefreshListView mPullRefresh;
	CustomerAdapter adapter;// 数据生成的适配器
	ArrayList<CustomerListBean> data;// 数据对应的实体类的数组
	LoadingTips loadingTips;

	/**
	 * Pull-up increments this before requesting, and a failed pull-up can roll it back in
	 * onFailure.
	 */
	int mCurrentPage = 1;// 当前用户请求的页码
	JsonUtils utils;// 数据请求工具
	DeleteEditText keyWord;
	String searchKeyWord;
	Common2BtnDialog dialog;
	String statusCode=null;
	/**
	 * List size after the previous load that reached setTips's else branch; a pull-up that leaves
	 * the size equal to it added no rows.
	 */
	private int items;
	/**
	 * Replaced in initView. Note that onClick treats a null set as no add permission, while
	 * onItemLongClick lets a null set open the dialog.
	 */
	private HashSet<String> set=new HashSet<String>();
	private NavigationUtils nau;
	/**
	 * Reset to true on every onResume, so the first empty result after resuming shows the no-data
	 * view.
	 */
	private Boolean isFirst=true;


	/** 初始化负责返回、前进和搜索Title */
	private void initNavigation() {
		nau =new NavigationUtils();
		nau.initNavigation(this);
		nau.setTitle("会员列表");
		nau.configFunctionImage(R.drawable.back,this);
		nau.setBackClickListener(this);
		nau.configFunctionSearchButton(this);
		nau.configFunctionImage(R.drawable.setup_searcher,this);
		nau.setNextClickListener("取消",this);
		// The cancel button stays hidden until the search_button case in onClick shows it.
		nau.hideFunctionButton();
		nau.configFunctionImageAdd(R.drawable.action_add, this);
	}

	private void initView() {
		loadingTips=new LoadingTips(this,"玩命加载中");
		loadingTips.setRetryClickListener(this);

		utils=JsonUtils.getInstance();
		set=SysProperty.getInstance().getPowerCode(this, "PowerCode");
		initNavigation();

		mPullRefresh=(PullToRefreshListView) findViewById(R.id.lv_customer);
		// BOTH enables pull-down and pull-up, which drive the two callbacks below.
		mPullRefresh.setMode(Mode.BOTH);
		mPullRefresh.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mCurrentPage = 1; // 下拉刷新 回到第一页重新加载
				getData(mCurrentPage, searchKeyWord,"");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mCurrentPage++; // 上拉加载 页码++
				getData(mCurrentPage, searchKeyWord,"after");
			}
		});
		mPullRefresh.setOnItemClickListener(this);
		mPullRefresh.setOnItemLongClickListener(this); //增加长按事件

		data=new ArrayList<CustomerListBean>();
		adapter=new CustomerAdapter(data,this);
		// The list view holds the adapter's inner adapter, so every change to data must be
		// followed by notifyDataSetChanged on that same object.
		mPullRefresh.setAdapter(adapter.getAdapter());
		keyWord=(DeleteEditText) findViewById(R.id.et_keyword);
		searchKeyWord=keyWord.getText().toString().trim();
	}

	/**
	 * Example: items is 20, a pull-up to page 2 returns no rows, so data.size() stays 20, equals
	 * items, mCurrentPage is 2, and the toast shows. Loads tagged "" only stop the loading view
	 * once data is non-empty.
	 */
	final void setTips(String tag) {
		if (isFirst && data.size() == 0) {
			loadingTips.loadingNoData();
			isFirst=false;
		} else {
			// An "after" load that leaves data empty, such as a search with no hits, shows the
			// no-data view.
			if (tag.equals("after") && data.size() == 0) {
				loadingTips.loadingNoData();
			} else if (tag.equals("after") && data.size() == items && mCurrentPage != 1) {
				Toast.makeText(this, "亲,没有更多的数据了!", Toast.LENGTH_SHORT).show();
			} else {
				loadingTips.loadingStop();
			}
			items = data.size();
		}
	}


	/** 获取查询的会员列表数据 */
	public void getData(final int page,String keyWord,final String tag){
		try {
			// Page one clears the list before requesting, so the reply replaces the rows instead
			// of extending them; later pages append.
			if(page==1 && data != null){
				data.clear();
				adapter.getAdapter().notifyDataSetChanged();
			}
			// HttpPath builds the parameters from page and keyword, and generateGetParams appends
			// them as a query string.
			HashMap<String, String> params=HttpPath.getVipListParams(this,page,keyWord);
			String url="http://interface.app-service.example/JsonDataService.ashx"+StringUtils.generateGetParams(params);
			utils.get(url, new JsonCallBack() {
				@Override
				public void onSuccess(JSONObject o) {
					if (null == o) {
						mPullRefresh.onRefreshComplete();
						loadingTips.loadingFail();
					}else {
						// optInt returns 0 when Result is absent, so a reply without it also takes
						// the error path and toasts the server's Error text.
						int code = o.optInt("Result");
						if (code != 200) {
							String msg = o.optString("Error");
							ToastUtils.simpleToast(CustomerListActivity.this, msg);
							mPullRefresh.onRefreshComplete();
							if (loadingTips.isShowing())
								loadingTips.loadingStop();
						}else {
							try {
								// Rows under Data is parsed by fastjson into CustomerListBean
								// objects; if either key is missing, the JSONException is caught
								// and printed and the remaining steps are skipped.
								String data1 = o.getJSONObject("Data").getString("Rows");
								data.addAll(JSON.parseArray(data1,CustomerListBean.class));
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
				public void onPreExecute() {}

				@Override
				public void onFailure(IOException e) {
					// Rolls back only if this failed page is still the latest request. Example:
					// page 3 fails while mCurrentPage is 3, so it reverts to 2 and the next
					// pull-up retries page 3.
					if (tag.equals("after") && page > 1 && mCurrentPage == page)
						mCurrentPage = page - 1;
					mPullRefresh.onRefreshComplete();
					loadingTips.loadingNetError();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			mPullRefresh.onRefreshComplete();
			if (loadingTips.isShowing())
				loadingTips.loadingStop();
		}
	}


	@Override
	public void onBackPressed() {
		JumpUtils.simpleBack(this, MainActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.iv_add:
				if(null !=set&&set.contains("CustomerAdd") ){
					Intent intent = new Intent(this, CustomerAddActivity.class);
					intent.putExtra("type", "add");
					JumpUtils.startActivity(this, intent, false, false);
				}else {
					ToastUtils.simpleToast(this,"抱歉，您没有添加会员的权限");
				}
				break;
			case R.id.search_content:
				// Resets the end-of-data baseline so the new search is not compared with the old
				// list's size.
				items=0;
				searchKeyWord=keyWord.getText().toString().trim();
				// A true result from the filter rejects the keyword before any request is sent.
				boolean number=Filter.StringFilter(searchKeyWord);
				if(number){
					ToastUtils.simpleToast(this,"请输入正确关键字");
				}else if (null != data && !searchKeyWord.equals("")) {
					data.clear();
					mCurrentPage = 1;
					getData(mCurrentPage, searchKeyWord,"after");
				} else if(searchKeyWord.equals("")){
					Toast.makeText(this,"抱歉，关键词不能为空",Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.next_btn:
				nau.showFunctionImage();
				nau.hideFunctionSearch();
				nau.showFunctionTitle();
				nau.hideFunctionButton();
				nau.showFunctionImageAdd();
				// Cancel leaves search mode, restores the title and add icon, and reloads
				// unfiltered page one.
				searchKeyWord="";
				keyWord.setText("");
				mCurrentPage = 1;
				getData(1,"","");
				break;
			case R.id.search_button:
				nau.hideFunctionImage();
				nau.showFunctionSearch();
				nau.hideFunctionTitle();
				nau.showFunctionButton();
				nau.hideFunctionImageAdd();
				break;
			// Retry ignores any keyword still in the box and reloads unfiltered page one.
			case R.id.retry:
				mCurrentPage = 1;
				getData(1,"","");
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_list);
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent(this, CustomerDataActivity.class);
			intent.putExtra("type", "edit");
			// Positions are one ahead of data because the pull-to-refresh list puts a header row
			// at position 0. An out-of-range index is caught below.
			intent.putExtra("ID", data.get(position - 1).getCustomerID());
			intent.putExtra("TitleID",data.get(position-1).getCustomerName());
			JumpUtils.startActivity(this, intent, false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		// Returns true, consuming the press, only when the dialog path runs; otherwise the list
		// sees the press as unhandled.
		boolean status=false;
		if(null !=set&&!set.contains("CustomerChangeStatus") ){
			ToastUtils.simpleToast(this,"您好，你没有会员的禁用和启用权限");
		}else {
			status = true;
			try {
				String id1= data.get(position - 1).getCustomerID();
				// Stored on the activity because DeleteDialog reads it when its button is pressed
				// to choose the opposite status.
				statusCode=data.get(position-1).getStatus();
				dialog = DialogUtil.getCommon2BtnDialog(this, "", statusCode.equals("1") ? "确定要禁用吗?" : "确定要启用吗?", "取消", "确认", null, new DeleteDialog(this,id1));
				dialog.setCancelable(false);
				dialog.show();
				status = true;
			} catch (Exception e) {}
		}
		return status;
	}

	/** 切换会员启用/禁用状态的对话框 */
	class DeleteDialog  implements OnClickListener {
		/**
		 * Holds the activity and the chosen row's ID; a click hides the dialog, sends the toggle
		 * request and, on success, reloads page one.
		 */
		private  CustomerListActivity activity;
		private String id;

		public DeleteDialog(CustomerListActivity activity2, String id) {
			this.activity=activity2;
			this.id=id;
		}
		@Override
		public void onClick(View arg0) {
			try {
				activity.dialog.hide();
				HashMap<String, String> params=new HashMap<String, String>();
				params.put("function", "CustomerChangeStatus");
				params.put("token", SysProperty.getInstance().getToken(activity));
				params.put("id", id);
				// A current status of "1" sends "0", and any other value sends "1". The value
				// comes from the most recent long press.
				if(activity.statusCode.equals("1"))
					params.put("status", "0");
				else
					params.put("status", "1");
				params.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
				String url = "http://interface.app-service.example/JsonDataService.ashx" + StringUtils.generateGetParams(params);
				activity.utils.get(url, new JsonCallBack() {
					@Override
					public void onSuccess(JSONObject o) {
						if (null == o) {
							ToastUtils.simpleToast(activity,"网络异常！");
						} else if (o.optInt("Result") != 200) {
							ToastUtils.simpleToast(activity, o.optString("Error"));
						} else {
							ToastUtils.simpleToast(activity,"成功");
							activity.mCurrentPage = 1;
							// Reloads with an empty keyword and tag "after", so the search filter
							// is dropped and an empty result shows the no-data view.
							activity.getData(1,"","after");
						}
					}
					@Override
					public void onPreExecute() {}

					@Override
					public void onFailure(IOException e) {}
				} );
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, such as coming back from the add or detail screens,
		// so the list is rebuilt from page one. loadingStart keeps the loading view up until
		// setTips or a callback changes it.
		data.clear();
		searchKeyWord = "";
		isFirst=true;
		mCurrentPage = 1;
		loadingTips.loadingStart();
		getData(mCurrentPage, searchKeyWord,"");
		super.onResume();
	}
}
