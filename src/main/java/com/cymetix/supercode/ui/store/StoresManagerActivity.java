/*
 * Shows a paged list of organisations loaded from a JSON service, 20 rows per request. Pull-down
 * reloads page 1, pull-up appends the next page, and the header search mode filters by keyword.
 * The list `data`, `mCurrentPage` and `searchKeyWord` are shared by the refresh listener, the
 * click handlers and `onResume`; `onResume` resets them and reloads page 1. If the intent extra
 * "for" equals "DeliverGoodsActivity", more organisation types are requested and a tapped row is
 * returned to the caller instead of opening the detail screen. The inner `deleteDialog` toggles an
 * organisation's status and then reloads the list.
 */
package com.cymetix.supercode.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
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
import com.cymetix.supercode.adapter.StoreListAdapterBase;
import com.cymetix.supercode.request.result.model.Org;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.ui.StoresDataActivity;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.FileUtils;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店列表
 */

public class StoresManagerActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, OnItemLongClickListener {
	private NavigationUtils nau;
	ArrayList<Org> data;
	StoreListAdapterBase adapter;
	PullToRefreshListView mPullRefresh;
	/**
	 * One-based page number. Pull-up increments it before its request, so a failed request can
	 * roll it back.
	 */
	public int mCurrentPage = 1;
	private DeleteEditText keyWord;
	/**
	 * Keyword sent by both refresh directions. It changes only on search, cancel and `onResume`,
	 * so text typed without pressing search is not used by a pull.
	 */
	String searchKeyWord;
	LoadingTips loadingTips;
	JsonUtils utils;
	private Intent intent2;
	public Common2BtnDialog dialog;
	/**
	 * Read by `deleteDialog`: when it equals "1" the request sends status "0", otherwise "1".
	 */
	String statusCode = null;
	private HashSet<String> set = new HashSet<String>();

	/**
	 * Set once in `initView` from the intent. It picks the orgType filter and what a row tap does.
	 */
	private Boolean isFromDeliver = false;
	/**
	 * Lets `setLoadingTips` show the no-data state on the first load after `onResume` only.
	 */
	private Boolean isFirst = true;

	private void initNavigation() {
		nau = new NavigationUtils();
		nau.initNavigation(this);
		nau.setTitle("门店管理");
		nau.configFunctionSearchButton(this);
		nau.configFunctionImage(R.drawable.add, this);
		nau.setNextClickListener("取消", this);
		nau.hideFunctionButton();
	}

	private void initView() {
		loadingTips = new LoadingTips(this, "玩命加载中");
		utils = JsonUtils.getInstance();
		try {
			intent2 = getIntent();

			// The null check comes first so a missing extra leaves `isFromDeliver` false instead
			// of throwing.
			if (intent2.getStringExtra("for") != null
					&& intent2.getStringExtra("for").equals(
							"DeliverGoodsActivity"))
				isFromDeliver = true;

			initNavigation();

			keyWord = (DeleteEditText) findViewById(R.id.title_function_edittext);
			keyWord.setHint("请输入门店名、门店编号");
			searchKeyWord = keyWord.getText().toString().trim();
			mPullRefresh = (PullToRefreshListView) findViewById(R.id.lv_stores);
			// BOTH enables pull-down and pull-up refresh on the same list.
			mPullRefresh.setMode(Mode.BOTH);
			mPullRefresh
					.setOnRefreshListener(new OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// Passing page 1 makes `getData` clear the list before the new rows
							// are appended.
							mCurrentPage = 1;
							getData(mCurrentPage, searchKeyWord, "");

						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							mCurrentPage++;
							getData(mCurrentPage, searchKeyWord, "after");
						}
					});
			mPullRefresh.setOnItemClickListener(this);
			mPullRefresh.setOnItemLongClickListener(this);
			// The adapter holds this same list, so later clear and add calls show up after
			// `notifyDataSetChanged`.
			data = new ArrayList<Org>();
			adapter = new StoreListAdapterBase(data, this);
			mPullRefresh.setAdapter(adapter);

			// Stores this instance in a static `FileUtils` field.
			FileUtils.storesManagerActivity = this;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * List size recorded at the last `setLoadingTips` call. A pull-up that leaves the size
	 * unchanged means no new rows arrived.
	 */
	private int items;

	

	/**
	 * On the first load with an empty list it shows the no-data state. After that, an "after" load
	 * shows no-data if the list is empty, or a no-more-data toast if the size still equals `items`
	 * past page 1. Example: 20 rows, pull-up to page 2 returns none, size stays 20, so the toast
	 * appears.
	 */
	final void setLoadingTips(String tag) {
		if (isFirst && data.size()==0) {
			loadingTips.loadingNoData();
			isFirst=false;
		} else {
			if(tag.equals("after")&&data.size()==0)
				loadingTips.loadingNoData();
			else if(tag.equals("after")&&data.size()==items&&mCurrentPage!=1)
				Toast.makeText(this, "亲,没有更多的数据了!", Toast.LENGTH_SHORT).show();
			else
				loadingTips.loadingStop();

			// Recorded only in the else branch, so the first empty load leaves `items` at its
			// previous value.
			items = data.size();
		}
	}

	/**
	 * Builds a GET query and, on Result 200, parses `Data.Rows` into `Org` objects and appends
	 * them. The keyword may be empty. The tag "after" enables the end-of-data checks in
	 * `setLoadingTips`.
	 */
	public void getData(final int page, String keyword, final String tag) {
		try {
			if (page == 1 && data != null) {
				data.clear();
				adapter.notifyDataSetChanged();
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("function", "GetOrgList");
			params.put("token", SysProperty.getInstance().getToken(this));
			params.put("client", SysProperty.getInstance().getClient(this));
			// With 20 per page, page n covers rows 20*(n-1)+1 to 20n, for example page 3 covers
			// rows 41 to 60.
			params.put("pageSize", "20");
			params.put("pageNum", page + "");
			params.put("KeyWord", keyword);
			Log.i("isfromD", isFromDeliver + "");
			// The delivery flow asks for types 1,2,3,4,5,10; normal management asks only for types
			// 4 and 10.
			if (isFromDeliver) {
				params.put("orgType", "1,2,3,4,5,10");
			} else {
				params.put("orgType", "4,10");
			}
			params.put("orderType", "0");
			params.put("orderField", "CreateTime");

			utils.get("http://api.example/JsonDataService.ashx" + StringUtils.generateGetParams(params),
					new JsonCallBack() {

						@Override
						public void onSuccess(JSONObject response) {
							if (response == null) {
								ToastUtils.simpleToast(
										StoresManagerActivity.this, "网络异常！");
								mPullRefresh.onRefreshComplete();
								loadingTips.loadingStop();
							} else {
								int result = response.optInt("Result");
								if (result == 200) {
									try {
										JSONObject jsonObject = response
												.getJSONObject("Data");
										String rows = jsonObject
												.getString("Rows");
										// Rows are appended, so a fresh list depends on the clear
										// done earlier for page 1.
										data.addAll(JSON.parseArray(rows,
												Org.class));
										adapter
												.notifyDataSetChanged();
										mPullRefresh.onRefreshComplete();
										// Loading tips are evaluated only on success; the error
										// branches just stop the indicator.
										setLoadingTips(tag);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									ToastUtils.simpleToast(
											StoresManagerActivity.this,
											response.optString("Error"));
									mPullRefresh.onRefreshComplete();
									loadingTips.loadingStop();
								}
							}
						}

						@Override
						public void onFailure(IOException e) {
							// Undoes the pull-up increment. Example: page goes from 2 to 3, the
							// request fails, and `mCurrentPage` returns to 2 so the next pull
							// retries 3. The equality check leaves the counter alone if a later
							// request has already changed it.
							if (tag.equals("after") && page > 1
									&& mCurrentPage == page)
								mCurrentPage = page - 1;
							mPullRefresh.onRefreshComplete();
							loadingTips.loadingStop();
						}

						@Override
						public void onPreExecute() {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		JumpUtils.simpleBack(StoresManagerActivity.this, MainActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heardbackImageView:
			StoresManagerActivity.this.onBackPressed();

			break;
		// Switches the header into search mode: the search field and cancel button are shown, the
		// title and icons hidden.
		case R.id.title_function_image:
			nau.hideFunctionImage();
			nau.showFunctionSearch();
			nau.hideFunctionTitle();
			nau.showFunctionButton();
			nau.hideFunctionImageAdd();

			break;
		// Leaving search mode clears the keyword and reloads unfiltered page 1.
		case R.id.next_function_text:
			nau.hideFunctionSearch();
			nau.hideFunctionButton();
			nau.showFunctionImage();
			nau.showFunctionTitle();

			nau.showFunctionImageAdd();

			searchKeyWord = "";
			keyWord.setText("");
			getData(1, searchKeyWord, "");
			break;
		case R.id.search:
			// Reset so the new search's size is not compared with the previous list.
			items = 0;
			searchKeyWord = keyWord.getText().toString().trim();
			// A true result from `Filter.StringFilter` rejects the keyword without a request.
			if (Filter.StringFilter(searchKeyWord)) {
				ToastUtils.simpleToast(StoresManagerActivity.this, "请输入正确关键字");
				return;
			}
			// With tag "after", an empty search result shows the no-data state.
			if (!(data == null) && !searchKeyWord.equals("")) {
				data.clear();
				// a new search always starts from the first page
				mCurrentPage = 1;
				getData(mCurrentPage, searchKeyWord, "after");
			} else if (searchKeyWord.equals("")) {
				Toast.makeText(this, "抱歉，关键词不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stores_manager);
		initView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.stores_manager, menu);
		return true;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Returns false, so the long click is not consumed.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		try {
			if (isFromDeliver) {
				isFromDeliver = true;
				// Row positions are offset by one because index 0 is the pull-to-refresh header
				// row.
				intent2.putExtra("id", data.get(position - 1).getOrgID());
				intent2.putExtra("name", data.get(position - 1).getOrgName());
				// Sends back result code 1 and the incoming intent, now carrying the chosen id and
				// name.
				setResult(1, intent2);
				StoresManagerActivity.this.finish();
			} else {
				try {
					// Opens the selected organisation in the detail screen in edit mode.
					Intent intent = new Intent(this, StoresDataActivity.class);
					intent.putExtra("ID", data.get(position - 1).getOrgID());
					intent.putExtra("title", data.get(position - 1).getOrgName());
					intent.putExtra("type", "edit");
					JumpUtils.startActivity(StoresManagerActivity.this, intent,
							false, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs each time the screen returns to the foreground, so changes made elsewhere show. It also
	 * clears any active search keyword.
	 */
	protected void onResume() {
		data.clear();
		searchKeyWord = "";
		isFirst = true;
		mCurrentPage = 1;
		loadingTips.loadingStart();
		getData(mCurrentPage, searchKeyWord, "");
		super.onResume();
	}

	// 删除
	class deleteDialog implements OnClickListener {

		private String id;

		public deleteDialog(String id) {
			this.id = id;

		}

		@Override
		public void onClick(View v) {

			try {
				dialog.hide();

				HashMap<String, String> pa = new HashMap<String, String>();
				pa.put("function", "OrgChangeStatus");
				pa.put("token",
						SysProperty.getInstance()
								.getToken(StoresManagerActivity.this));
				pa.put("id", id);
				pa.put("client", SysProperty.getInstance()
						.getClient(DisplayUtil.getContext()));
				if (statusCode.equals("1"))
					pa.put("status", "0");
				else
					pa.put("status", "1");

				Log.i("rp", "rp id=" + id + " status=" + pa.get("status"));
				utils.get("http://api.example/JsonDataService.ashx" + StringUtils.generateGetParams(pa),
						new JsonCallBack() {

							@Override
							public void onSuccess(JSONObject response) {
								if (response == null) {
									ToastUtils.simpleToast(
											StoresManagerActivity.this, "网络异常！");
								} else {
									int result = response.optInt("Result");
									if (result == 200) {
										ToastUtils.simpleToast(
												StoresManagerActivity.this,
												"成功");
										// Page 1 clears the list first, and the "after" tag
										// applies the end-of-data checks to the reloaded result.
										getData(1, searchKeyWord, "after");
									} else {
										ToastUtils.simpleToast(
												StoresManagerActivity.this,
												"失败");
									}
								}

							}

							@Override
							public void onFailure(IOException e) {

							}

							@Override
							public void onPreExecute() {

							}
						});
			} catch (Exception e) {
			}
		}
	}

}
