/*
 * Shows an organization's receiving (TYPE 0) or sending (TYPE 1) addresses in a pull-to-refresh
 * list and lets the user add, edit and delete them. The "FROM" extra picks the mode. With 10001,
 * the list is built from Row objects passed in the intent, and every change is made locally on
 * both the Row list and the displayed OrgAddress list; onBackPressed hands the Row list back. With
 * 10002, pages of 20 are fetched from the server, and adds, edits and deletes end in a server call
 * or a re-fetch. The static adapter and listener classes reach back into the activity through the
 * adapter's activity field to read the mode and lists and to record the selected position.
 */
package com.cymetix.supercode.ui.activity.store.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.constants.Types;
import com.cymetix.supercode.request.impl.org.DeleteOrgAddressRequest;
import com.cymetix.supercode.request.impl.org.EditSeeAddressRequest;
import com.cymetix.supercode.request.impl.org.GetOrgAddressListRequest;
import com.cymetix.supercode.request.result.model.OrgAddress;
import com.cymetix.supercode.request.result.org.GetOrgAddressListRespons;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：收获地址和发货地址的列表
 */

public class SeeAddressListActivity extends StateViewActivity {
	@Bind(R.id.rv_list)
	RecyclerViewFinal mRvList;
	@Bind(R.id.ptr_rv_layout)
	PtrClassicFrameLayout mPtrRvLayout;
	@Bind(R.id.stateView)
	StateView mStateView;

	@Bind(R.id.btn_add_store)
	Button mBtnAddStore;
	@Bind(R.id.btn_add_store_null)
	Button mBtnAddStoreNull;

	/**
	 * Toggled as a pair with mLlVipListNull: exactly one of the two is visible, depending on
	 * whether addresses is empty.
	 */
	@Bind(R.id.ll_vip_list_all)
	LinearLayout mLlVipListAll;
	@Bind(R.id.ll_vip_list_null)
	LinearLayout mLlVipListNull;
	private MaterialDialog deleteProgressDialog;

	@Bind(R.id.tv_empty)
	TextView tvEmpty;

	/**
	 * Request codes that onActivityResult uses to tell a returning add screen from a returning
	 * edit screen.
	 */
	private static final int requestAdd = 0x01, requestEdit = 0x02;
	private Context context;
	CommonAdapter adapter;

	/**
	 * Next page to fetch on load-more. applyData sets it to the loaded page plus one;
	 * pull-to-refresh always asks for page 1 instead.
	 */
	private int pageNum = 1;
	private String keyword = "";
	/**
	 * 数据是否首次进入该页面的标识，若是，则可添加地址，否则只能查看
	 */
	public static final String firstIn = "first_in";
	/**
	 * Stays -1 when the extra is absent. In network mode, applyData shows the add buttons only in
	 * that case, and only when the user has the permission.
	 */
	private int firstInValue;

	/**
	 * 0:收货地址
	 * 1:发货地址
	 */
	int type;

	/**
	 * 发货单/收单：10001
	 * 地址管理 : 10002
	 */
	int from;
	/**
	 * 当前组织ID
	 */
	String orgId;
	/***
	 * 单次的地址列表
	 */
	List<OrgAddress> addresses;
	/***
	 * 收获或发货地址
	 */
	List<EditSeeAddressRequest.Row> receiveRows, sendRows;
	/***
	 * 当前正在被操作的地址Item的位置
	 */
	int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_see_address_list);
		ButterKnife.bind(this);
		setStateView(mStateView);

		// Created before initIntentData because that method fills it, and the adapter wraps this
		// same list object, so later code must change its contents rather than replace it.
		addresses = new ArrayList<>();
		// A missing extra gives -1, which matches no case, so neither row list is created.
		type = this.getIntent().getIntExtra("TYPE", -1);
		switch (type) {
			case 0:/***需要返回的数据收获地址*/
				// A missing list becomes an empty one so that the later add and remove calls on it
				// always have a list to work on.
				receiveRows = (List<EditSeeAddressRequest.Row>) this.getIntent().getSerializableExtra("address_list");
				if (receiveRows == null) {
					receiveRows = new ArrayList<>();
				}
				break;
			case 1:/**发货地址*/
				sendRows = (List<EditSeeAddressRequest.Row>) this.getIntent().getSerializableExtra("address_list");
				if (sendRows == null) {
					sendRows = new ArrayList<>();
				}
				break;
			default:
				break;
		}
		// Must run after the row lists are set, because in local mode it iterates them.
		initIntentData();
		context = getApplicationContext();
		// Sets the buttons only by permission; in network mode applyData checks again and also
		// uses firstInValue.
		updateAddButtons();
		setupRecyclerView();
	}

	/***
	 * 从上一个Activity获取传递参数
	 */
	private void initIntentData() {
		firstInValue = this.getIntent().getIntExtra(firstIn, -1);
		orgId = this.getIntent().getStringExtra("Org_id");
		from = this.getIntent().getIntExtra("FROM", -1);

		// Only local mode copies rows into addresses. Each row becomes one OrgAddress in the same
		// order, so index i in addresses matches index i in the row list. The edit and delete
		// paths rely on that alignment.
		switch (from) {
			case 10001:
				switch (type) {
					case 0:/***需要返回的数据收获地址*/
						for (EditSeeAddressRequest.Row row : receiveRows) {
							OrgAddress address = new OrgAddress();
							address.setReceivePepole(row.getReceivePeople());
							address.setMobile(row.getMobile());
							address.setProvince(row.getProvince());
							address.setCity(row.getCity());
							address.setDistrict(row.getDistrict());
							address.setRegionCode(row.getRegionCode());
							address.setAddress(row.getAddress());
							addresses.add(address);
						}
						break;
					case 1:/**发货地址*/
						for (EditSeeAddressRequest.Row row : sendRows) {
							OrgAddress address = new OrgAddress();
							address.setReceivePepole(row.getReceivePeople());
							address.setMobile(row.getMobile());
							address.setProvince(row.getProvince());
							address.setCity(row.getCity());
							address.setDistrict(row.getDistrict());
							address.setRegionCode(row.getRegionCode());
							address.setAddress(row.getAddress());
							addresses.add(address);
						}
						break;
					default:
						break;
				}

				break;
			default:
				break;
		}
		// Title, button labels and empty-state text differ only by type; with an unknown type, the
		// layout defaults stay.
		switch (type) {
			case 0:/***需要返回的数据收获地址*/
				setTitle("管理收货地址");
				mBtnAddStore.setText("新增收货地址");
				mBtnAddStoreNull.setText("新增收货地址");
				tvEmpty.setText("您还没有收货地址哦");
				break;
			case 1:/**发货地址*/
				setTitle("管理发货地址");
				mBtnAddStore.setText("新增发货地址");
				mBtnAddStoreNull.setText("新增发货地址");
				tvEmpty.setText("您还没有发货地址哦");
				break;
			default:
				break;
		}
	}

	private void updateAddButtons() {
		// Without the "CustomerAdd" permission, both add buttons are hidden, whichever of the two
		// layouts is visible.
		if (FunctionTools.getInstance().hasPower("CustomerAdd")) {
			mBtnAddStore.setVisibility(View.VISIBLE);
			mBtnAddStoreNull.setVisibility(View.VISIBLE);
		} else {
			mBtnAddStore.setVisibility(View.GONE);
			mBtnAddStoreNull.setVisibility(View.GONE);
		}
	}

	/**
	 * 地址列表
	 */
	private void setupRecyclerView() {
		setupRefreshHeader(mPtrRvLayout);
		setupRecyclerNoLoadMore(mRvList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRvList.setLayoutManager(linearLayoutManager);

		// The adapter shares the addresses list, so every notify call below reflects changes made
		// directly to that list.
		adapter = new AddressAdapter(this, this, R.layout.listitem_see_receipt_address, addresses);
		mRvList.setAdapter(adapter);
		setupRefreshAndLoadMore();
	}

	/**
	 * 删除地址的请求
	 *
	 * @param receiveAddressID
	 * @param position
	 */
	private void deleteAddress(String receiveAddressID, final int position) {
		// Network-mode delete: the progress dialog opens on start and closes on finish, and the
		// row is removed from the list only after the server reports logical success.
		DeleteOrgAddressRequest<BaseApiResponse> request = new DeleteOrgAddressRequest() {
			@Override
			public void onStart() {
				super.onStart();
				deleteProgressDialog = new MaterialDialog.Builder(SeeAddressListActivity.this)
						.content("正在删除该地址...").progress(true, 0).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (deleteProgressDialog != null) {
					deleteProgressDialog.dismiss();
				}
			}

			@Override
			public void onLogicSuccess(BaseApiResponse result) {
				super.onLogicSuccess(result);
				deleteProgressDialog.dismiss();
				ToastUtils.show(SeeAddressListActivity.this.getContext(), "地址删除成功");
				// position is the adapter position read when the user confirmed the dialog; later
				// rows shift up by one after this removal.
				addresses.remove(position);
				adapter.notifyItemRemoved(position);
				if (ListUtils.isEmpty(addresses)) {
					mLlVipListAll.setVisibility(View.GONE);
					mLlVipListNull.setVisibility(View.VISIBLE);
				} else {
					mLlVipListAll.setVisibility(View.VISIBLE);
					mLlVipListNull.setVisibility(View.GONE);
				}
			}
		};
		// The address id is the only thing sent; the posted params are empty.
		request.setId(receiveAddressID);
		RequestParams params = new RequestParams();
		request.post(params);
	}


	/**
	 * 上啦刷新与下拉加载
	 */
	private void setupRefreshAndLoadMore() {
		// Load-more asks for pageNum, which the previous successful load advanced.
		mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				loadAddressList(pageNum, keyword);
			}
		});

		mPtrRvLayout.setLastUpdateTimeRelateObject(this);
		mPtrRvLayout.setKeepHeaderWhenRefresh(true);
		mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				loadAddressList(1, keyword);
			}
		});
		// Triggers onRefreshBegin right away, so the first load of either mode runs through the
		// refresh listener as page 1.
		mPtrRvLayout.autoRefresh();
	}

	/**
	 * In local mode nothing is fetched: it just ends the refresh and shows the list or the empty
	 * layout. Otherwise it requests one page and merges the result in applyData.
	 */
	private void loadAddressList(final int page, String keyword) {
		if (from == 10001) {//当前是从发货单/收单跳转过来的，只需要读取缓存中的集合即可，不需要请求网络数据
			if (mPtrRvLayout != null)
				mPtrRvLayout.refreshComplete();
			if (ListUtils.isEmpty(addresses)) {
				mLlVipListAll.setVisibility(View.GONE);
				mLlVipListNull.setVisibility(View.VISIBLE);
			} else {
				mLlVipListAll.setVisibility(View.VISIBLE);
				mLlVipListNull.setVisibility(View.GONE);
			}
		} else {

			// Logical success goes to applyData and logical failure to applyFailure; transport
			// failures arrive in onFailure with an error number.
			GetOrgAddressListRequest<GetOrgAddressListRespons> request = new GetOrgAddressListRequest() {
				@Override
				public void onLogicFailure(BaseApiResponse result) {
					applyFailure((GetOrgAddressListRespons) result);
				}

				@Override
				public void onLogicSuccess(BaseApiResponse result) {
					applyData((GetOrgAddressListRespons) result);
				}

				@Override
				public void onStart() {
					super.onStart();
					// The full loading state is shown only when the list is empty, so a refresh
					// over visible rows keeps them on screen.
					if (ListUtils.isEmpty(addresses)) {
						showLoading();
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Page 1 ends the pull-to-refresh and any other page ends load-more; the
					// adapter is notified once, after applyData has merged the rows.
					if (page == 1) {
						mPtrRvLayout.refreshComplete();
					} else {
						mRvList.onLoadMoreComplete();
					}
					adapter.notifyDataSetChanged();
				}

				/**
				 * 处理返回的地址列表数据
				 *
				 * @param result
				 */
				public void applyData(GetOrgAddressListRespons result) {
					super.onLogicSuccess(result);
					showNetworkError();
					// Null or empty rows become an empty list, so the addAll and size check below
					// always work.
					List<OrgAddress> data = result.getData().getRows();
					if (ListUtils.isEmpty(data))//未加载到数据
						data = new ArrayList<>();
					// Page 1 replaces the contents and later pages append. For example, after page
					// 1 loads, pageNum becomes 2 and the next load-more requests page 2.
					if (page == 1) {
						addresses.clear();
					}
					pageNum = page + 1;

					addresses.addAll(data);

					// 20 equals the page size set below. A page of 7 rows ends load-more; a full
					// page of 20 keeps it on, even if that was the last page, in which case the
					// next request returns 0 rows and then stops it.
					if (data.size() < 20) {
						mRvList.setHasLoadMore(false);
					} else {
						mRvList.setHasLoadMore(true);
					}
					//界面显示逻辑
					if (ListUtils.isEmpty(addresses)) {
						mLlVipListAll.setVisibility(View.GONE);
						mLlVipListNull.setVisibility(View.VISIBLE);
					} else {
						mLlVipListAll.setVisibility(View.VISIBLE);
						mLlVipListNull.setVisibility(View.GONE);
					}
					// Without the permission, this block leaves the buttons as updateAddButtons
					// set them (hidden).
					if (FunctionTools.getInstance().hasPower("CustomerAdd")) {
						if (firstInValue == -1) {//首次进入，可添加
							mBtnAddStoreNull.setVisibility(View.VISIBLE);
							mBtnAddStore.setVisibility(View.VISIBLE);
						} else {
							mBtnAddStoreNull.setVisibility(View.GONE);
							mBtnAddStore.setVisibility(View.GONE);
						}

					}
				}

				public void applyFailure(GetOrgAddressListRespons result) {
					super.onLogicFailure(result);
					setEmptyText("暂无数据");
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					// Codes 500 and 1004 show the same message. Any other code is shown joined to
					// the message with no separator, e.g. 7 and "timeout" give "7timeout".
					switch (errorNo) {
						case 500:
							showErrorText("服务器异常");
							break;
						//网络未连接
						case 1003:
							showErrorText("网络未连接");
							break;
						//服务器异常
						case 1004:
							showErrorText("服务器异常");
							break;
						default:
							showErrorText(errorNo + strMsg);
							break;
					}
				}
			};
			// Page size 20 must stay equal to the threshold in applyData, or load-more stops too
			// early or runs one request too many.
			GetOrgAddressListRequest.Param param = new GetOrgAddressListRequest.Param();
			param.setOrgID(orgId);
			param.setType(type);
			param.setPageSize(20);
			param.setPageNum(page);
			param.setOrgType(Types.combine("4", "10"));
			request.setParam(param);

			request.get();
		}
	}

	@OnClick(R.id.btn_add_store)
	public void addAddress(View v) {
		openAddAddress();
	}

	@OnClick(R.id.btn_add_store_null)
	public void addAddressNull(View v) {
		openAddAddress();
	}

	/**
	 * Passes mode, organization and type so the add screen knows whether to save locally or on the
	 * server; the result returns under requestAdd.
	 */
	public void openAddAddress() {
		//打开添加地址
		Intent intentAdd = new Intent(SeeAddressListActivity.this, SeeAddressAddActivity.class);
		intentAdd.putExtra("TYPE", type);
		intentAdd.putExtra("Org_id", orgId);
		intentAdd.putExtra("FROM", from);
		startActivityForResult(intentAdd, requestAdd);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			// Local add: the returned row is appended to the end of both the Row list and
			// addresses, which keeps their indexes aligned.
			if (requestCode == requestAdd) {
				switch (from) {
					case 10001:
						//直接添加到列表界面
						if (type == 1) {//是发货地址
							EditSeeAddressRequest.Row row = (EditSeeAddressRequest.Row) data.getSerializableExtra("see_address_row");
							sendRows.add(row);
							OrgAddress address = new OrgAddress();
							address.setReceivePepole(row.getReceivePeople());
							address.setMobile(row.getMobile());
							address.setProvince(row.getProvince());
							address.setCity(row.getCity());
							address.setDistrict(row.getDistrict());
							address.setRegionCode(row.getRegionCode());
							address.setAddress(row.getAddress());
							addresses.add(address);
						} else if (type == 0) {//是收货地址
							EditSeeAddressRequest.Row row = (EditSeeAddressRequest.Row) data.getSerializableExtra("see_address_row");
							receiveRows.add(row);
							OrgAddress address = new OrgAddress();
							address.setReceivePepole(row.getReceivePeople());
							address.setMobile(row.getMobile());
							address.setProvince(row.getProvince());
							address.setCity(row.getCity());
							address.setDistrict(row.getDistrict());
							address.setRegionCode(row.getRegionCode());
							address.setAddress(row.getAddress());
							addresses.add(address);
						}
						showNetworkError();

						if (ListUtils.isEmpty(addresses)) {
							mLlVipListAll.setVisibility(View.GONE);
							mLlVipListNull.setVisibility(View.VISIBLE);
						} else {
							mLlVipListAll.setVisibility(View.VISIBLE);
							mLlVipListNull.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
						break;
					// Network mode re-fetches from page 1 so the server's new address appears.
					case 10002:
						refreshList();
						break;
					default:
						break;
				}
			} else if (requestCode == requestEdit) {
				switch (from) {
					case 10001:
						if (type == 1) {
							EditSeeAddressRequest.Row row = (EditSeeAddressRequest.Row) data.getSerializableExtra("see_address_row");
							// selectedPosition was recorded by EditAddressClickListener before the
							// edit screen opened. Removing at that index and appending the edited
							// row, in both lists, keeps them aligned.
							sendRows.remove(selectedPosition);
							sendRows.add(row);
							OrgAddress address = new OrgAddress();
							address.setReceivePepole(row.getReceivePeople());
							address.setMobile(row.getMobile());
							address.setProvince(row.getProvince());
							address.setCity(row.getCity());
							address.setDistrict(row.getDistrict());
							address.setRegionCode(row.getRegionCode());
							address.setAddress(row.getAddress());
							addresses.remove(selectedPosition);
							addresses.add(address);
							showNetworkError();
						} else if (type == 0) {
							EditSeeAddressRequest.Row row = (EditSeeAddressRequest.Row) data.getSerializableExtra("see_address_row");
							receiveRows.remove(selectedPosition);
							receiveRows.add(row);
							OrgAddress address = new OrgAddress();
							address.setReceivePepole(row.getReceivePeople());
							address.setMobile(row.getMobile());
							address.setProvince(row.getProvince());
							address.setCity(row.getCity());
							address.setDistrict(row.getDistrict());
							address.setRegionCode(row.getRegionCode());
							address.setAddress(row.getAddress());
							addresses.remove(selectedPosition);
							addresses.add(address);
							showNetworkError();
						}
						if (ListUtils.isEmpty(addresses)) {
							mLlVipListAll.setVisibility(View.GONE);
							mLlVipListNull.setVisibility(View.VISIBLE);
						} else {
							mLlVipListAll.setVisibility(View.VISIBLE);
							mLlVipListNull.setVisibility(View.GONE);
						}
						// 编辑后的地址被移到列表末尾，需整体刷新
						adapter.notifyDataSetChanged();

						break;
					case 10002:
						refreshList();
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * autoRefresh goes through onRefreshBegin, so the list reloads from page 1.
	 */
	private void refreshList() {
		//网络的改变，刷新列表
		if (mPtrRvLayout != null)
			mPtrRvLayout.autoRefresh();
	}

	/**
	 * Always finishes with RESULT_OK and, for type 0 or 1, the Row list for that type. In local
	 * mode that list carries the adds, edits and deletes; for an unknown type, no list is
	 * returned.
	 */
	@Override
	public void onBackPressed() {
		/***
		 * 当前如果是编辑界面，地址可能会有改变
		 */

		Intent data = new Intent();
		switch (type) {
			case 0:
				data.putExtra("address_list", (Serializable) receiveRows);
				data.putExtra("TYPE", type);
				break;
			case 1:
				data.putExtra("address_list", (Serializable) sendRows);
				data.putExtra("TYPE", type);
				break;
			default:
				break;
		}
		setResult(RESULT_OK, data);

		finish();
	}

	/**
	 * For each address it binds the name, the phone and the address text, which is province, city,
	 * district and street joined with no separator. It attaches fresh edit and delete listeners
	 * that keep the holder.
	 */
	static class AddressAdapter extends CommonAdapter<OrgAddress> {
		final SeeAddressListActivity activity;

		AddressAdapter(SeeAddressListActivity activity, Context context, int layoutId, List datas) {
			super(context, layoutId, datas);
			this.activity = activity;
		}

		@Override
		public void convert(ViewHolder holder, OrgAddress address) {
			holder.setText(R.id.tv_receipt_name, address.getReceivePepole());
			holder.setText(R.id.tv_receipt_phone, address.getMobile());
			holder.setText(R.id.tv_address, address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
			holder.setOnClickListener(R.id.tv_edit, new EditAddressClickListener(this, holder, address));
			holder.setOnClickListener(R.id.tv_delete, new DeleteAddressClickListener(this, holder, address));
		}
	}

	/**
	 * 点击某项的编辑按钮：打开编辑页面编辑当前address，并记录当前的Position
	 */
	static class EditAddressClickListener implements View.OnClickListener {
		final AddressAdapter adapter;
		final ViewHolder holder;
		final OrgAddress address;

		EditAddressClickListener(AddressAdapter adapter, ViewHolder holder, OrgAddress address) {
			this.adapter = adapter;
			this.holder = holder;
			this.address = address;
		}

		@Override
		public void onClick(View v) {
			// The position is read from the holder at click time, not bind time, so it stays
			// correct after earlier rows were removed.
			adapter.activity.selectedPosition = adapter.getPosition(holder);
			Intent intentEdit = new Intent(adapter.activity.getContext(), SeeAddressEditActivity.class);
			intentEdit.putExtra("org_address", address);
			intentEdit.putExtra("Org_id", adapter.activity.orgId);
			intentEdit.putExtra("FROM", adapter.activity.from);
			intentEdit.putExtra("TYPE", adapter.activity.type);
			adapter.activity.startActivityForResult(intentEdit, requestEdit);
		}
	}

	// Asks for confirmation before an address is deleted.
	static class DeleteAddressClickListener implements View.OnClickListener {
		final AddressAdapter adapter;
		final ViewHolder holder;
		final OrgAddress address;

		DeleteAddressClickListener(AddressAdapter adapter, ViewHolder holder, OrgAddress address) {
			this.adapter = adapter;
			this.holder = holder;
			this.address = address;
		}

		@Override
		public void onClick(View view) {
			final CommonDialogFragment fragment = CommonDialogFragment.newInstance();
			// The right button confirms through DeleteAddressConfirmListener; the left button's
			// handler does nothing.
			fragment.setTitle("确定删除该地址").setLeftText(this.adapter.activity.getString(R.string.cancel)).setRightText(this.adapter.activity.getString(R.string.ok)).setOnButtonClickListener(new DeleteAddressConfirmListener(this));
			fragment.show(this.adapter.activity.getSupportFragmentManager(), "会员禁用");
		}
	}

	/**
	 * 删除当前选中的地址Item
	 */
	static class DeleteAddressConfirmListener implements CommonDialogFragment.OnButtonClickListener {
		/**
		 * Keeps the click listener to reach its adapter (and through it the activity), its holder
		 * and its address.
		 */
		final DeleteAddressClickListener deleteListener;

		DeleteAddressConfirmListener(DeleteAddressClickListener deleteListener) {
			this.deleteListener = deleteListener;
		}

		@Override
		public void onLeftClick(View v) {

		}

		@Override
		public void onRightClick(View v) {
			// The position is read again at confirm time. Local mode removes that same index from
			// the typed Row list and from addresses, keeping them aligned, and makes no server
			// call.
			int position = deleteListener.adapter.getPosition(deleteListener.holder);
			switch (deleteListener.adapter.activity.from) {
				case 10001://当前是发货单/收单层级打开，此时的删除只需要本地删除一下集合
					switch (deleteListener.adapter.activity.type) {
						case 0://收获地址
							deleteListener.adapter.activity.receiveRows.remove(position);
							break;
						case 1://发货地址
							deleteListener.adapter.activity.sendRows.remove(position);
							break;
						default:
							break;
					}
					ToastUtils.show(deleteListener.adapter.activity.getContext(), "地址删除成功");
					deleteListener.adapter.activity.addresses.remove(position);
					deleteListener.adapter.activity.adapter.notifyItemRemoved(position);

					break;
				case 10002://当前是地址管理，删除时只需要请求网络接口进行地址移除
					// Network mode sends the address id. The row disappears only when
					// deleteAddress's request succeeds.
					deleteListener.adapter.activity.deleteAddress(
							deleteListener.address.getReceiveAddressID(), deleteListener.adapter.getPosition(deleteListener.holder));
					break;
				default:
					break;
			}
		}
	}
}
