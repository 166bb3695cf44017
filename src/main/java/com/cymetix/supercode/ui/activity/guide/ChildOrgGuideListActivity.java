/*
 * Shows a paged, pull-to-refresh list of the organisations under the parent id passed in the
 * intent, each with its guide count. onCreate binds the views, adds a tappable search header,
 * reads the intent extras and builds the list, and the autoRefresh in initRefresh starts the first
 * load. Each loadData call posts one page request, and its callbacks fill the shared rowList,
 * advance the pageNum field and switch load-more on or off. Pull-to-refresh reloads page 1 and
 * load-more fetches pageNum. Tapping a row opens GuideListActivity, and tapping the header opens
 * the search screen, whose OK result is handed straight back to this activity's caller.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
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
import com.cymetix.supercode.request.result.model.OrgChild;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChildOrgGuideListActivity extends StateViewActivity {

	@Bind(R.id.rv_list)
	RecyclerViewFinal mRvList;
	@Bind(R.id.ptr_rv_layout)
	PtrClassicFrameLayout mPtrRvLayout;
	@Bind(R.id.stateView)
	StateView mStateView;

	/**
	 * Request code for the search screen; onActivityResult acts only on results that carry this
	 * value.
	 */
	private int requestCode = 1;

	/**
	 * Backing list shared by the adapter and every loadData callback; it is cleared only when page
	 * 1 succeeds and is otherwise appended to.
	 */
	private List<Row> rowList;
	private CommonAdapter adapter;
	/**
	 * Next page for load-more, kept at one past the last page loaded successfully, so a failed
	 * request leaves it unchanged.
	 */
	private int pageNum = 1;
	private String keyword = "";
	private String orgId;
	public static final String ORG_ID = "org_id";
	/**
	 * Value of the "first_in" extra, -1 when absent, forwarded unchanged to both screens this
	 * activity opens.
	 */
	private int firstIn;
	private String mode = "normal";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_org_list);
		ButterKnife.bind(this);
		setStateView(mStateView);
		initSearchHeader();
		// Must exist before initRecyclerView, because the adapter is built around this exact list
		// instance and later updates go through it.
		this.rowList = new ArrayList<Row>();
		// Runs before initRecyclerView because that method's autoRefresh leads to loadData, which
		// sends orgId as the parent id.
		initStateView();
		initRecyclerView();
	}

	private void initStateView() {
		orgId = getIntent().getStringExtra(ORG_ID);
		firstIn = getIntent().getIntExtra("first_in", -1);

	}

	private void initSearchHeader() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.layout_search, null);
		LinearLayout llRootContainer = (LinearLayout) headerView.findViewById(R.id.ll_org_search);
		// Only ACTION_UP opens the search, and returning true consumes every touch, so the header
		// works as a button rather than as a real input.
		llRootContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getContext(), ChildOrgGuideListSearchActivity.class);
					intent.putExtra("first_in",firstIn);
					intent.putExtra(ORG_ID, orgId);
					startActivityForResult(intent, requestCode);
				}
				return true;
			}
		});
		// Added as a header of the RecyclerViewFinal, so it scrolls with the rows and is not one
		// of the adapter's items.
		mRvList.addHeaderView(headerView);
	}

	private void initRecyclerView() {
		setupRefreshHeader(mPtrRvLayout);
		setupRecyclerNoLoadMore(mRvList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRvList.setLayoutManager(layoutManager);
		adapter = new CommonAdapter<GetOrgGuideNumberListRespons.Row>(this, R.layout.listitem_org_child, rowList) {
			@Override
			public void convert(ViewHolder holder, GetOrgGuideNumberListRespons.Row deviceUnion) {
				holder.setText(R.id.tv_org_name, deviceUnion.getOrgName() + "(代码：" + deviceUnion.getOrgCode() + ")");
				holder.setText(R.id.tv_vip_number, String.valueOf(deviceUnion.getTotalGuide()));
				// The top divider is hidden on the first row so the list does not start with a
				// line.
				if (getPosition(holder) == 0) {
					holder.setVisible(R.id.v_line_top, false);
				} else {
					holder.setVisible(R.id.v_line_top, true);
				}
			}
		};
		mRvList.setAdapter(adapter);
		mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder, int position) {

				Intent intent = new Intent(getContext(), GuideListActivity.class);
				// The whole Row is put into the intent, so Row must be Serializable or Parcelable
				// for this putExtra call to compile.
				intent.putExtra("guide", rowList.get(position));
				intent.putExtra("first_in", firstIn);
				startActivity(intent);
			}

		});

		initRefresh();
	}

	private void initRefresh() {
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
		// Triggers onRefreshBegin, which is what loads the first page when the screen opens.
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
				// The full loading state appears only while nothing is listed; later loads rely on
				// the pull header or the load-more footer instead.
				if (ListUtils.isEmpty(rowList)) {
					showLoading();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// pageNum here is the requested page, not the field, so a page-1 request ends the
				// pull-refresh and any other page ends load-more.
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

				// Example: page 1 returns 20 rows, so the field becomes 2 and load-more stays on;
				// page 2 returns 7 rows, so the field becomes 3 and load-more turns off because 7
				// < 20, the page size sent below.
				ChildOrgGuideListActivity.this.pageNum = pageNum + 1;
				rowList.addAll(rows);
				if (rows.size() < 20) {
					mRvList.setHasLoadMore(false);
				} else {
					mRvList.setHasLoadMore(true);
				}

				// The empty text is set only when the merged list has no rows at all.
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
				// Codes 500 and 1004 share the server message, 1003 shows a not-connected message,
				// and any other code shows the number joined to strMsg; each one offers retryLoad.
				switch (errorNo) {
					case 500:
						showErrorWithAction("服务器异常", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								retryLoad();
							}
						});
						break;

					case 1003:
						showErrorWithAction("网络未连接", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								retryLoad();
							}
						});
						break;
					case 1004:
						showErrorWithAction("服务器异常", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								retryLoad();
							}
						});
						break;

					default:
						showErrorWithAction(errorNo + strMsg, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								retryLoad();
							}
						});
						break;

				}
			}
		};
		request.setPageNum(pageNum + "");
		request.setPageSize("20");
		request.setParentID(orgId);

		request.post(new RequestParams(this));
	}

	private void retryLoad() {
		// The retry runs only when a network is available, otherwise the tap does nothing;
		// autoRefresh restarts from page 1 through onRefreshBegin.
		if (NetWorkTools.isNetworkAvailable(getContext())) {
			if (mPtrRvLayout != null) {
				mPtrRvLayout.autoRefresh();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the search screen's "org_child" choice to whoever started this activity, then
		// closes this activity as well.
		if (resultCode == RESULT_OK && requestCode == this.requestCode && data != null) {
			OrgChild orgChild = (OrgChild) data.getSerializableExtra("org_child");
			Intent intent = new Intent();
			intent.putExtra("org_child", orgChild);
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}
}
