/*
 * Searches the organisations under the intent's parent id by name or code, using the same paged
 * list, pull-to-refresh and load-more as ChildOrgGuideListActivity. Each text change stores the
 * trimmed text and restarts a 2000 ms Timer. When the timer fires, its task posts message 1 to the
 * handler, which copies the text into keyword and reloads page 1. loadData sends keyword with
 * every page request, and its callbacks fill the shared rowList and advance pageNum. Choosing a
 * row opens GuideListActivity and closes the search.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.GetOrgGuideNumberListRequest;
import com.cymetix.supercode.request.result.GetOrgGuideNumberListRespons;
import com.cymetix.supercode.request.result.GetOrgGuideNumberListRespons.Row;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.AVLoadMoreView;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.SearchView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChildOrgGuideListSearchActivity extends StateViewActivity {

	@Bind(R.id.rv_list)
	RecyclerViewFinal mRvList;
	@Bind(R.id.ptr_rv_layout)
	PtrClassicFrameLayout mPtrRvLayout;
	@Bind(R.id.stateView)
	StateView mStateView;
	@Bind(R.id.sv_search)
	SearchView svSearch;
	@Bind(R.id.ll_none_data)
	LinearLayout mLlNoneData;

	private List<Row> rowList;
	private CommonAdapter adapter;
	private int pageNum = 1;
	private String keyword = "";
	/**
	 * Latest trimmed text from the search box; it becomes keyword only when the delayed search
	 * fires.
	 */
	private String searchText = "";
	private String orgId;
	GestureDetector gestureDetector;
	Timer timer;
	TimerTask timerTask;
	private int firstIn;
	/**
	 * Text at the moment the current timer was started; the handler compares it with searchText
	 * before searching.
	 */
	private String lastSearchText = "";

	/**
	 * Created on the main thread and bound to its looper, so loadData runs there even though the
	 * Timer fires on its own thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// Search only if the text has not changed since the delay started
					if (lastSearchText.equals(searchText)) {
						keyword = searchText;
						loadData(1, keyword);
						// The timer is cancelled once it has fired so its thread ends; the next
						// text change creates a new one.
						timer.cancel();
						timerTask.cancel();
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_org_list_search);
		initToolbar();
		ButterKnife.bind(this);
		setStateView(mStateView);
		this.rowList = new ArrayList<Row>();
		initAdapter();
		orgId = getIntent().getStringExtra(ChildOrgGuideListActivity.ORG_ID);
		firstIn = getIntent().getIntExtra("first_in", -1);

		svSearch.setHint("请输入机构名称或代码");
		svSearch.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
			@Override
			public void afterTextChanged(Editable s) {
				// Spaces at either end are dropped before the text can become the keyword.
				searchText = s.toString().trim();
				initStateView();
			}
		});
		addScrollHideKeyboard(mRvList);
	}

	/**
	 * Debounces typing: for example, typing "ab" then "abc" within 2 s cancels the first timer, so
	 * only "abc" is searched, 2000 ms after the last change.
	 */
	void initStateView() {
		lastSearchText = searchText;
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendEmptyMessage(message.what);
			}
		};
		// Cancelling the old Timer also drops its pending task, so only the newest text can
		// trigger a search.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(timerTask, 2000);
	}

	private void initAdapter() {
		setupRefreshHeader(mPtrRvLayout);
		setupRecyclerNoLoadMore(mRvList);
		AVLoadMoreView avLoadMoreView = new AVLoadMoreView(getContext());
		// Hides the load-more footer instead of leaving it showing once setHasLoadMore(false) is
		// applied.
		mRvList.setNoLoadMoreHideView(true);
		mRvList.setLoadMoreView(avLoadMoreView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRvList.setLayoutManager(layoutManager);
		adapter = new CommonAdapter<Row>(this, R.layout.listitem_org_child, rowList) {
			@Override
			public void convert(ViewHolder holder, Row deviceUnion) {
				holder.setText(R.id.tv_org_name, deviceUnion.getOrgName() + "(代码:" + deviceUnion.getOrgCode() + ")");
				holder.setText(R.id.tv_vip_number, String.valueOf(deviceUnion.getTotalGuide()));
				if (getPosition(holder) == 0) {
					holder.setVisible(R.id.v_line_top, false);
				} else {
					holder.setVisible(R.id.v_line_top, true);
				}
			}
		};
		mRvList.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {
				Intent intent = new Intent(getContext(), GuideListActivity.class);
				// CLEAR_TOP removes any activities above an existing GuideListActivity in the
				// task, and finish then closes the search without setting a result.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("guide", rowList.get(position));
				intent.putExtra("first_in", firstIn);
				startActivity(intent);
				finish();
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				return true;
			}
		});
		initListeners();
	}

	private void initListeners() {
		mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				loadData(pageNum, keyword);
			}
		});
		mPtrRvLayout.setLastUpdateTimeRelateObject(this);
		mPtrRvLayout.setKeepHeaderWhenRefresh(true);
		mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadData(1, keyword);
			}
		});
		// Loads page 1 with the empty keyword as the screen opens, before anything is typed.
		mPtrRvLayout.autoRefresh();
	}

	private void loadData(final int pageNum, String keyword) {
		GetOrgGuideNumberListRequest request = new GetOrgGuideNumberListRequest() {
			@Override
			public void onLogicFailure(BaseApiResponse response) {
				handleFailure((GetOrgGuideNumberListRespons) response);
			}

			@Override
			public void onLogicSuccess(BaseApiResponse response) {
				handleSuccess((GetOrgGuideNumberListRespons) response);
			}

			@Override
			public void onStart() {
				super.onStart();
				if (ListUtils.isEmpty(rowList)) {
					showLoading();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The requested page decides which indicator to stop: page 1 ends the pull-refresh
				// and any other page ends load-more.
				if (pageNum == 1) {
					mPtrRvLayout.refreshComplete();
				} else {
					mRvList.onLoadMoreComplete();
				}
				adapter.notifyDataSetChanged();
			}

			public void handleSuccess(GetOrgGuideNumberListRespons response) {
				super.onLogicSuccess(response);
				showNetworkError();
				List<Row> rows = response.getData().getRows();
				if (pageNum == 1) {
					rowList.clear();
				}

				// Stores one past the page just loaded; in this class pageNum is the final
				// parameter, and the field is reached through the outer instance.
				ChildOrgGuideListSearchActivity.this.pageNum = pageNum + 1;
				rowList.addAll(rows);
				// A page with fewer than the 20 rows requested means there are no more, so
				// load-more is switched off.
				if (rows.size() < 20) {
					mRvList.setHasLoadMore(false);
				} else {
					mRvList.setHasLoadMore(true);
				}

				if (ListUtils.isEmpty(rowList)) {
					setEmptyText("您还没有下属机构哦");
				}
			}

			public void handleFailure(GetOrgGuideNumberListRespons response) {
				super.onLogicFailure(response);
				ToastUtils.show(getContext(), response.getError());
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Same code-to-message mapping as the list screen, but every retry calls
				// autoRefresh directly without checking the network first.
				switch (errorNo) {
					case 500:
						showErrorWithAction("服务器异常", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mPtrRvLayout.autoRefresh();
							}
						});
						break;

					case 1003:
						showErrorWithAction("网络未连接", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mPtrRvLayout.autoRefresh();
							}
						});
						break;
					case 1004:
						showErrorWithAction("服务器异常", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mPtrRvLayout.autoRefresh();
							}
						});
						break;

					default:
						showErrorWithAction(errorNo + strMsg, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mPtrRvLayout.autoRefresh();
							}
						});
						break;

				}
			}
		};
		request.setPageNum(pageNum + "");
		request.setPageSize("20");
		request.setParentID(orgId);
		// The search text is sent with the request so the server returns only matching rows.
		request.setKeyWord(keyword);

		request.post(new RequestParams(this));
	}
}
