/*
 * Shows the result of an SV code scan as one list with a header. The header holds the product
 * image, name and company, a detected or not-detected label, and two tab buttons. Below it, rows
 * switch between query records (tab 1, paged 20 at a time with pull-to-refresh and load-more) and
 * logistics items (tab 2, one request). The activity owns the records and lcItems lists and hands
 * them to a single adapter. The activity's currentTab is mirrored into the adapter on each tab
 * click. Each request's onFinish calls updateTabs, which restyles the tabs and syncs the load-more
 * state and the empty or error footer.
 */
package com.serenegiant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.BatchStockDetailQueryRequest;
import com.cymetix.supercode.request.impl.GetSVQueryRecordRequest;
import com.cymetix.supercode.request.result.BatchStockDetailQueryRespons;
import com.cymetix.supercode.request.result.CodeAuthenticateRespons;
import com.cymetix.supercode.request.result.GetSVQueryRecordRespons;
import com.cymetix.supercode.tools.DeviceParamHelp;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.serenegiant.bean.MoreCodeResult;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class SVCaptureMoreCodeResultActivity extends StateViewActivity {
	@Bind(R.id.lv_data)
	ListViewFinal lvData;
	@Bind(R.id.pb_loading)
	ProgressBar pbLoading;
	@Bind(R.id.rl_loading)
	RelativeLayout rlLoading;
	@Bind(R.id.ptr_rv_layout)
	PtrClassicFrameLayout ptrRvLayout;

	/**
	 * Single adapter for both tabs; its own currentTab decides which list getCount and getView
	 * read.
	 */
	CaptureMoreCodeResultAdapter adapter;
	TextView tvQueryRecord;
	TextView tvLogisticInfo;
	TextView tvSvValidResult;
	TextView tvProductName;
	LinearLayout ll_product_info;
	TextView tvProductCompany;

	ImageView ivProduct;
	ImageView ivQueryRecord;
	ImageView ivLogisticInfo;

	/**
	 * Logistics rows. loadLogisticInfo replaces this whole list with the response list, so the
	 * adapter must be handed the new reference.
	 */
	List<BatchStockDetailQueryRespons.Item> lcItems = new ArrayList<>();
	/**
	 * Query records, gathered page by page. The same list object is given to the adapter, so
	 * clearing it or appending to it here changes what the list shows.
	 */
	List<GetSVQueryRecordRespons.Record> records = new ArrayList<>();

	MoreCodeResult moreCodeResult;
	private CodeAuthenticateRespons codeAuthenticateRespons;
	/**
	 * 1 is the query-record tab and 2 is the logistics tab. The header click listeners copy this
	 * value into the adapter.
	 */
	private int currentTab = 1;
	/**
	 * Footer that holds tvError. It is shown when the selected tab's list is empty or a
	 * query-record request fails.
	 */
	View footerView;
	TextView tvError;
	/**
	 * 1-based page sent to the query-record request. Pull-to-refresh resets it to 1, and load-more
	 * increments it before each request.
	 */
	int pageNum = 1;
	CommonAdapter commonAdapter;
	/**
	 * Total record count from the latest page response; getView counts row numbers down from it.
	 */
	int totalCount = 0;
	/**
	 * Set false when a page comes back with fewer than 20 records; updateTabs turns it into the
	 * list's load-more state.
	 */
	private boolean hasMore = true;

	/**
	 * Order matters: initHeader must run before initStateView, because showProductInfo writes into
	 * header views that initHeader finds. moreCodeResult is required, since it is read without a
	 * null check. codeAuthenticateRespons may be absent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sv_capture_more_code_result);
		ButterKnife.bind(this);
		moreCodeResult = (MoreCodeResult) getIntent()
				.getSerializableExtra("MoreCodeResult");
		codeAuthenticateRespons = (CodeAuthenticateRespons) getIntent()
				.getSerializableExtra("codeAuthenticateRespons");
		initHeader();
		initStateView();
		initAdapter();

	}

	/**
	 * Query records are fetched only when an SV code was detected, while logistics are fetched in
	 * both cases. Refresh, footer and load-more setup follow the request calls.
	 */
	void initStateView() {

		showProductInfo();
		if (moreCodeResult.isSvIsSuccess()) {
			loadQueryRecords();
			loadLogisticInfo();

		} else {
			loadLogisticInfo();
		}

		setupRefreshHeader(ptrRvLayout);
		initFooter();
		setupListLoadMore(lvData);
		initListeners();

	}

	/**
	 * The footer is inflated once and reused; updateTabs and the failure callbacks add and remove
	 * this same view.
	 */
	void initFooter() {
		footerView = LayoutInflater.from(this).inflate(
				R.layout.foot_sv_capture_more_result, null, false);
		tvError = (TextView) footerView.findViewById(R.id.tv_error);
	}

	/**
	 * With no authentication data the whole product block is removed (GONE). Otherwise an empty or
	 * null image URL falls back to the error icon. If name and company are both empty, the block
	 * is hidden but keeps its space; if only one is empty, that text alone is hidden. Only the
	 * empty string counts as empty, so a null name or company takes the branch that sets text.
	 */
	void showProductInfo() {
		if (codeAuthenticateRespons != null && codeAuthenticateRespons.getData() != null) {
			if (!("").equals(codeAuthenticateRespons.getData().getProductImage())&&codeAuthenticateRespons.getData().getProductImage()!=null) {
				Glide.with(this)
						.load(codeAuthenticateRespons.getData().getProductImage())
						.centerCrop().into(ivProduct);
			} else {
				Glide.with(this).load(R.mipmap.icon_error_server).centerCrop().into(ivProduct);
			}
			if (("").equals(codeAuthenticateRespons.getData().getProductName()) && ("").equals(codeAuthenticateRespons.getData().getUserCorpName())) {
				ll_product_info.setVisibility(View.INVISIBLE);
			}else if(!("").equals(codeAuthenticateRespons.getData().getProductName())&& ("").equals(codeAuthenticateRespons.getData().getUserCorpName())){
				tvProductName.setText(codeAuthenticateRespons.getData().getProductName());
				tvProductCompany.setVisibility(View.INVISIBLE);
			}else if(("").equals(codeAuthenticateRespons.getData().getProductName())&&!("").equals(codeAuthenticateRespons.getData().getUserCorpName())){
				tvProductCompany.setText(codeAuthenticateRespons.getData().getUserCorpName());
				tvProductName.setVisibility(View.INVISIBLE);
			}else {
				tvProductName.setText(codeAuthenticateRespons.getData().getProductName());
				tvProductCompany.setText(codeAuthenticateRespons.getData().getUserCorpName());
			}
		}else {
			ll_product_info.setVisibility(View.GONE);
		}
	}

	/**
	 * The adapter gets the activity's own list objects, so later changes to records show up after
	 * notifyDataSetChanged. Row dividers are turned off.
	 */
	void initAdapter() {
		adapter = new CaptureMoreCodeResultAdapter(records, lcItems, this);
		lvData.setAdapter(adapter);
		lvData.setDividerHeight(0);
	}

	/**
	 * Inflates the header, finds its views and sets the SV label and the tab handlers. It then
	 * adds the header to lvData, which happens before initAdapter calls setAdapter.
	 */
	void initHeader() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.head_sv_capture_more_code_result, null, false);
		tvQueryRecord = (TextView) headerView
				.findViewById(R.id.tv_query_record);
		tvLogisticInfo = (TextView) headerView
				.findViewById(R.id.tv_logistic_info);
		ivProduct = (ImageView) headerView.findViewById(R.id.iv_product);
		tvSvValidResult = (TextView) headerView
				.findViewById(R.id.tv_sv_valide_result);
		tvProductName = (TextView) headerView
				.findViewById(R.id.tv_product_name);
		ll_product_info = (LinearLayout) headerView.findViewById(R.id.ll_product_info);
		tvProductCompany = (TextView) headerView
				.findViewById(R.id.tv_product_company);

		ivQueryRecord = (ImageView) headerView
				.findViewById(R.id.iv_query_record);
		ivLogisticInfo = (ImageView) headerView
				.findViewById(R.id.iv_logistic_info);
		adjustHeaderImageSize();
		// The label reads detected on a green background or not detected on a red one, depending
		// on the scan result.
		if (moreCodeResult.isSvIsSuccess()) {
			tvSvValidResult.setText("已检测到SV码");
			tvSvValidResult.setBackgroundColor(getResources().getColor(
					R.color.green_88C627));
		} else {
			tvSvValidResult.setText("未检测到SV码");
			tvSvValidResult.setBackgroundColor(getResources().getColor(
					R.color.red_C72727));
		}
		headerView.findViewById(R.id.ll_sv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A click on the tab that is already selected, or before the adapter
						// exists, does nothing. Otherwise both tab fields are set, the rows are
						// redrawn and the tabs restyled.
						if (adapter == null || adapter.getCurrentTab() == 1) {
							return;
						} else {
							currentTab = 1;
							adapter.setCurrentTab(currentTab);
							adapter.notifyDataSetChanged();
							updateTabs();
						}

					}
				});
		headerView.findViewById(R.id.ll_sv_lc).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (adapter == null || adapter.getCurrentTab() == 2) {
							return;
						} else {
							currentTab = 2;
							adapter.setCurrentTab(currentTab);
							adapter.notifyDataSetChanged();
							updateTabs();
						}

					}
				});

		lvData.addHeaderView(headerView);

	}

	/**
	 * Makes the product image full screen width at a 4:3 ratio; for example, a width of 1080 px
	 * gives a height of 1080 * 3 / 4 = 810 px.
	 */
	void adjustHeaderImageSize() {
		ViewGroup.LayoutParams layoutParams = ivProduct.getLayoutParams();
		layoutParams.width = DeviceParamHelp.getScreenWidth(getContext());
		layoutParams.height = DeviceParamHelp.getScreenWidth(getContext()) * 3 / 4;
		ivProduct.setLayoutParams(layoutParams);
	}

	/**
	 * Load-more only requests another page on tab 1, because logistics are not paged. Refresh
	 * starts again from page 1 with an emptied records list and reloads only the query records;
	 * logistics are left as they are.
	 */
	private void initListeners() {
		lvData.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				if (currentTab == 1) {
					pageNum++;
					loadQueryRecords();
				}
			}
		});
		ptrRvLayout.setLastUpdateTimeRelateObject(this);
		ptrRvLayout.setKeepHeaderWhenRefresh(true);
		ptrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				pageNum = 1;
				records.clear();
				adapter.setRecords(records);
				loadQueryRecords();
			}
		});

	}

	/**
	 * Posts the SV code with pageNum and a page size of 20. Success appends the page to records
	 * and redraws. A logic or network failure writes the error into the footer. onFinish always
	 * ends the refresh and load-more indicators and restyles the tabs.
	 */
	void loadQueryRecords() {
		GetSVQueryRecordRequest getSVQueryRecordRequest = new GetSVQueryRecordRequest() {
			@Override
			public void onLogicFailure(BaseApiResponse baseApiResponse) {
				handleFailure((GetSVQueryRecordRespons) baseApiResponse);
			}

			@Override
			public void onLogicSuccess(BaseApiResponse baseApiResponse) {
				handleSuccess((GetSVQueryRecordRespons) baseApiResponse);
			}

			public void handleSuccess(GetSVQueryRecordRespons responses) {
				List<GetSVQueryRecordRespons.Record> tempRecords = responses
						.getData().getRecords();
				// The total arrives as a string and must parse as an int; rows are numbered from
				// it.
				totalCount = Integer.parseInt(responses.getData().getPage()
						.getTotalCount());
				records.addAll(tempRecords);
				adapter.setRecords(records);
				adapter.notifyDataSetChanged();
				// A short page ends paging: for example, 13 records on a 20-record page set
				// hasMore to false, while a full 20 keeps it true.
				if (tempRecords.size() < 20) {
					hasMore = false;
				}else{
					hasMore = true;
				}
			}

			public void handleFailure(GetSVQueryRecordRespons responses) {
				super.onLogicFailure(responses);
				// Removing before adding keeps exactly one copy of the footer on the list.
				lvData.removeFooterView(footerView);
				lvData.addFooterView(footerView);
				tvError.setText(responses.getError());
			}

			@Override
			public void onFinish() {
				super.onFinish();
				ptrRvLayout.refreshComplete();
				lvData.onLoadMoreComplete();
				updateTabs();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				lvData.removeFooterView(footerView);
				lvData.addFooterView(footerView);
				tvError.setText(strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}
		};
		// The code sent is the SV data from the scan result, the same code that loadLogisticInfo
		// sends.
		getSVQueryRecordRequest.setCode(moreCodeResult.getSvData());
		getSVQueryRecordRequest.setPageNum("" + pageNum);
		getSVQueryRecordRequest.setPageSize("20");
		getSVQueryRecordRequest.post(new RequestParams(this));
	}

	/**
	 * Fetches logistics for the same SV code in a single request with no page parameters. On
	 * success the list is told to hide its load-more view when nothing more is available, and the
	 * adapter gets the new list.
	 */
	void loadLogisticInfo() {
		BatchStockDetailQueryRequest batchStockDetailQueryRequest = new BatchStockDetailQueryRequest() {
			@Override
			public void onLogicFailure(BaseApiResponse baseApiResponse) {
				handleFailure((BatchStockDetailQueryRespons) baseApiResponse);
			}

			@Override
			public void onLogicSuccess(BaseApiResponse baseApiResponse) {
				handleSuccess((BatchStockDetailQueryRespons) baseApiResponse);
			}

			public void handleSuccess(
					BatchStockDetailQueryRespons batchStockDetailQueryRespons) {
				// The field now points at the response's list, no longer the one given to the
				// adapter in initAdapter, so setLcItems below is needed.
				lcItems = batchStockDetailQueryRespons.getData()
						.getItemList();
				lvData.setNoLoadMoreHideView(true);
				adapter.setLcItems(lcItems);
				adapter.notifyDataSetChanged();
			}

			public void handleFailure(
					BatchStockDetailQueryRespons batchStockDetailQueryRespons) {
				super.onLogicFailure(batchStockDetailQueryRespons);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				updateTabs();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {}

			@Override
			public void onStart() {
				super.onStart();
			}
		};
		batchStockDetailQueryRequest.setCode(moreCodeResult.getSvData());
		batchStockDetailQueryRequest.post(new RequestParams(this));
	}

	/**
	 * Colors the selected tab with the nav color and a blue icon and grays the other. Load-more is
	 * enabled only on tab 1 while hasMore is true. The footer is shown only while the selected
	 * tab's list is empty, and it keeps whatever error text was last set.
	 */
	void updateTabs() {
		if (currentTab == 1) {
			tvQueryRecord.setTextColor(getResources().getColor(
					R.color.nav_background));
			tvLogisticInfo.setTextColor(getResources().getColor(
					R.color.gray_64));
			ivQueryRecord.setImageResource(R.mipmap.icon_chaxun_blue);
			ivLogisticInfo.setImageResource(R.mipmap.icon_wuliu);
			if (hasMore) {
				lvData.setHasLoadMore(true);
			} else {
				lvData.setHasLoadMore(false);
			}
			if (records == null || records.size() == 0) {
				lvData.removeFooterView(footerView);
				lvData.addFooterView(footerView);
			} else {
				lvData.removeFooterView(footerView);
			}
		} else {
			tvQueryRecord.setTextColor(getResources().getColor(
					R.color.gray_64));
			tvLogisticInfo.setTextColor(getResources().getColor(
					R.color.nav_background));
			ivQueryRecord.setImageResource(R.mipmap.icon_chaxun);
			ivLogisticInfo.setImageResource(R.mipmap.icon_wuliu_blue);
			lvData.setHasLoadMore(false);
			if (lcItems == null || lcItems.size() == 0) {
				lvData.removeFooterView(footerView);
				lvData.addFooterView(footerView);
			} else {
				lvData.removeFooterView(footerView);
			}
		}
	}

	/**
	 * A first back press (not a key repeat) calls finish, which returns to the scanner; the event
	 * is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every finish reopens SVCaptureActivity with CLEAR_TOP, which clears activities above an
	 * existing instance of it. The intent carries this class's simple name under fromwaykey.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent(getApplicationContext(),
				SVCaptureActivity.class);
		intent.putExtra("fromwaykey", SVCaptureMoreCodeResultActivity.class
				.getSimpleName());

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		super.finish();
	}

	/**
	 * Adapter that serves either query records or logistics items, chosen by its currentTab.
	 * getItem returns null, so row data is read straight from the lists by position.
	 */
	class CaptureMoreCodeResultAdapter extends BaseAdapter {
		List<GetSVQueryRecordRespons.Record> records;
		List<BatchStockDetailQueryRespons.Item> lcItems;
		SVCaptureMoreCodeResultActivity activity;
		private int currentTab = 1;

		public CaptureMoreCodeResultAdapter(
				List<GetSVQueryRecordRespons.Record> records,
				List<BatchStockDetailQueryRespons.Item> lcItems,
				SVCaptureMoreCodeResultActivity activity) {
			this.lcItems = lcItems;
			this.records = records;
			this.activity = activity;
		}

		public List<GetSVQueryRecordRespons.Record> getRecords() {
			return records;
		}

		public void setRecords(List<GetSVQueryRecordRespons.Record> records) {
			this.records = records;
		}

		public List<BatchStockDetailQueryRespons.Item> getLcItems() {
			return lcItems;
		}

		public void setLcItems(
				List<BatchStockDetailQueryRespons.Item> lcItems) {
			this.lcItems = lcItems;
		}

		@Override
		public int getCount() {
			return currentTab == 1 ? records.size() : lcItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each tab has its own row layout and holder, stored under a tab-specific tag id.
			if (currentTab == 1) {
				HoldViewSv holdViewSv;
				if (convertView != null
						&& (convertView.getTag() instanceof HoldViewSv)) {
					holdViewSv = (HoldViewSv) convertView
							.getTag(R.id.sv_holdViewSv);
				} else {
					holdViewSv = new HoldViewSv();
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.item_sv_capture_more_code, null);
					holdViewSv.place = (TextView) convertView
							.findViewById(R.id.place);
					holdViewSv.time = (TextView) convertView
							.findViewById(R.id.tv_hh_mm);
					holdViewSv.date = (TextView) convertView
							.findViewById(R.id.tv_yyyy_mm_dd);
					holdViewSv.queryNum = (TextView) convertView
							.findViewById(R.id.tv_query_num);
					holdViewSv.queryType = (TextView) convertView
							.findViewById(R.id.tv_query_type);
					convertView.setTag(R.id.sv_holdViewSv, holdViewSv);
				}
				// Query rows show the query-by name and an ordinal counted down from totalCount.
				// For example, with a total of 45, row 0 reads 45 and row 3 reads 42.
				holdViewSv.queryType.setText(records.get(position)
						.getQueryByName());
				// Newest query gets the highest number
				holdViewSv.queryNum.setText(Html.fromHtml("第"
						+ "<font color=#03a9f4>" + (totalCount - position)
						+ "</font>次查询"));
				// The query time must hold a date and a time separated by a space, with the time
				// split by colons. A value shaped as yyyy/MM/dd HH:mm:ss shows as date yyyy-MM-dd
				// and time HH:mm, dropping the seconds.
				String filterStr = records.get(position).getQueryTime();
				String[] time = filterStr.split(" ");
				holdViewSv.date.setText(time[0].replaceAll("/", "-"));
				String[] time2 = time[1].split(":");
				holdViewSv.time.setText(time2[0] + ":" + time2[1]);
				holdViewSv.place.setText(records.get(position).getAddress());
			} else {
				HoldViewSvLc holdViewSvLc;
				if (convertView != null
						&& (convertView.getTag() instanceof HoldViewSvLc)) {
					holdViewSvLc = (HoldViewSvLc) convertView
							.getTag(R.id.sv_holdViewSvLc);
				} else {
					holdViewSvLc = new HoldViewSvLc();
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.item_sv_capture_more_code_lc, null);
					holdViewSvLc.place = (TextView) convertView
							.findViewById(R.id.place);
					holdViewSvLc.place = (TextView) convertView
							.findViewById(R.id.place);
					holdViewSvLc.time = (TextView) convertView
							.findViewById(R.id.tv_hh_mm);
					holdViewSvLc.date = (TextView) convertView
							.findViewById(R.id.tv_yyyy_mm_dd);
					holdViewSvLc.queryNum = (TextView) convertView
							.findViewById(R.id.tv_query_num);
					convertView.setTag(R.id.sv_holdViewSvLc, holdViewSvLc);
				}
				// Logistics rows put the organization name in the place field and the subject name
				// in the queryNum field. They take their time from createTime, using the same date
				// and time split as query rows.
				holdViewSvLc.place.setText(lcItems.get(position).getOrgName());
				holdViewSvLc.queryNum.setText(lcItems.get(position)
						.getSubjectName());
				String filterStr = lcItems.get(position).getCreateTime();
				String[] time = filterStr.split(" ");
				holdViewSvLc.date.setText(time[0].replaceAll("/", "-"));
				String[] time2 = time[1].split(":");
				holdViewSvLc.time.setText(time2[0] + ":" + time2[1]);
			}
			return convertView;
		}

		/**
		 * Only switches which list is read; callers must follow it with notifyDataSetChanged to
		 * redraw.
		 */
		public void setCurrentTab(int currentTab) {
			this.currentTab = currentTab;
		}

		public int getCurrentTab() {
			return currentTab;
		}

		/**
		 * Views of one logistics row, without the query-type text that query rows have.
		 */
		class HoldViewSvLc {
			public TextView date;
			public TextView time;
			public TextView place;
			public TextView queryNum;
		}

		/**
		 * Views of one query-record row.
		 */
		class HoldViewSv {
			public TextView date;
			public TextView time;
			public TextView place;
			public TextView queryNum;
			public TextView queryType;
		}
	}
}
