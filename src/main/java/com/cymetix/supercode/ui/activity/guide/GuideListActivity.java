/*
 * Shows a paged, pull-to-refresh list of one organisation's guides below a header that holds the
 * organisation name, a search entry and a child-organisation entry. The organisation comes from a
 * serialized row extra when one is given, and otherwise from saved preferences. onCreate binds the
 * views, builds the header and then sets up the list, whose closing autoRefresh triggers the first
 * load. loadGuides fetches pages of 20: it replaces the list on page 1 and appends on later pages,
 * while nextPageNum tracks the page that load-more asks for next. Tapping a row opens its details,
 * and a result from there flagged isNeedRefresh reloads the list.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.guide.GetGuideListRequest;
import com.cymetix.supercode.request.result.GetOrgGuideNumberListRespons;
import com.cymetix.supercode.request.result.guide.GetGuideListRespons;
import com.cymetix.supercode.request.result.model.Guide;
import com.cymetix.supercode.request.result.model.Vip;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 导购列表
 */
public class GuideListActivity extends StateViewActivity {
	public static final int ADD_REQUEST_CODE_UNUSED = 1;
	public static final int REQUEST_CODE_TWO = 2;
	/**
	 * The only request code that onActivityResult checks.
	 */
	public static final int DETAILS_REQUEST_CODE = 3;

	/**
	 * Sent as 0 when the child-organisation list is opened.
	 */
	public static final String FIRST_IN_EXTRA = "first_in";
	public static final String GUIDE_EXTRA = "guide";

	@Bind(R.id.rv_list)
	RecyclerViewFinal mRvList;
	@Bind(R.id.ptr_rv_layout)
	PtrClassicFrameLayout mPtrRvLayout;

	@Bind(R.id.stateView)
	StateView mStateView;

	@Bind(R.id.btn_add_guide)
	Button btnAddGuide;

	@Bind(R.id.ll_guide_list_all)
	LinearLayout llGuideListAll;

	@Bind(R.id.btn_add_guide_null)
	Button btnAddGuideNull;
	@Bind(R.id.ll_guide_list_null)
	LinearLayout llGuideListNull;

	/**
	 * Header text views, assigned in initStateView; tvHasChilds is later filled with the total
	 * from each successful load.
	 */
	TextView tvCurrentOrg, tvHasChilds, tvOrgTitle;

	private CommonAdapter guideAdapter;
	private List<Guide> guides;
	private View headerView;
	/**
	 * The page requested by the next load-more. After each success it is set to the loaded page
	 * plus one, so a page-1 refresh resets it to 2.
	 */
	private int nextPageNum = 1;
	/**
	 * Never reassigned in this class, so every request sends this empty keyword.
	 */
	private String keyWord = "";

	private List<Vip> vips;

	/**
	 * The organisation whose guides are listed. It is set in initStateView and sent with each
	 * request, so it must be set before the first load starts.
	 */
	private String orgId;
	private String orgName;

	private int orgLevel;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide_list);

		ButterKnife.bind(this);

		setStateView(mStateView);

		context = getApplicationContext();

		guides = new ArrayList<>();
		
		// Order matters here. initStateView sets orgId and the header views before
		// initRecyclerView, whose setupRefresh starts the first load.
		initStateView();

		initRecyclerView();
	}

	private void initStateView() {
		headerView = LayoutInflater.from(this).inflate(R.layout.head_guide_list, null);
		LinearLayout llOrgSearch = (LinearLayout) headerView.findViewById(R.id.ll_org_search);
		LinearLayout llOrgChild = (LinearLayout) headerView.findViewById(R.id.ll_org_child);

		tvCurrentOrg = (TextView) headerView.findViewById(R.id.tv_current_org);
		tvHasChilds = (TextView) headerView.findViewById(R.id.tv_has_childs);
		tvOrgTitle = (TextView) headerView.findViewById(R.id.tv_org_title);
		
		// A row extra means another organisation's list is shown: its name titles the screen and
		// both add buttons are hidden. Without one, the user's own organisation from preferences
		// is used, and the add buttons follow the GuideAdd power.
		GetOrgGuideNumberListRespons.Row memberExtra = (GetOrgGuideNumberListRespons.Row) getIntent().getSerializableExtra(GUIDE_EXTRA);
		if (memberExtra != null) {
			
			setTitle(memberExtra.getOrgName() + "导购列表");

			btnAddGuide.setVisibility(View.GONE);
			btnAddGuideNull.setVisibility(View.GONE);
			orgId = memberExtra.getOrgID();
			orgName = memberExtra.getOrgName();

		} else {
			
			btnAddGuide.setVisibility(View.VISIBLE);
			btnAddGuideNull.setVisibility(View.VISIBLE);
			orgId = PreferencesUtils.getString(getContext(), "OrgID");
			orgName = PreferencesUtils.getString(getContext(), "OrgName");
			
			// Overrides the visibility just set, hiding both buttons when GuideAdd is not granted.
			updateAddButtons();
		}

		tvCurrentOrg.setText(orgName);
		tvOrgTitle.setText(orgName + "所有导购");

		// Returning true consumes the whole touch stream, so only the final ACTION_UP launches the
		// search screen, once per tap.
		llOrgSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					startActivity(new Intent(getContext(), GuideListSearchActivity.class));
				}
				return true;
			}
		});
		
		llOrgChild.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					openChildOrgList();
				}
				return true;
			}
		});
		
		// The header is added here, before initRecyclerView attaches the adapter.
		mRvList.addHeaderView(headerView);

	}
	
	private void openChildOrgList(){
		Intent intent = new Intent(getContext(), ChildOrgGuideListActivity.class);
		intent.putExtra("org_id", orgId);
		intent.putExtra(FIRST_IN_EXTRA, 0);
		startActivity(intent);
	}

	private void initRecyclerView() {
		// 设置下拉刷新
		setupRefreshHeader(mPtrRvLayout);
		// 设置没有更多项
		setupRecyclerNoLoadMore(mRvList);

		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		mRvList.setLayoutManager(llm);

		// 设置适配器
		guideAdapter = new CommonAdapter(this, R.layout.listitem_guide, guides) {

			@Override
			public void onBindViewHolder(ViewHolder holder, int position) {
				// The super call binds the item through convert. The toggle then hides the top
				// divider on the first row only; both branches are needed because holders are
				// reused between positions.
				super.onBindViewHolder(holder, position);
				// the top divider is hidden on the first item only
				if (position ==0){
					holder.setVisible(R.id.v_line_top, false);
				}else{
					holder.setVisible(R.id.v_line_top, true);
				}
			}

			@Override
			public void convert(ViewHolder holder, Object item) {
				bindGuide(holder, (Guide) item);
			}

			public void bindGuide(ViewHolder holder, Guide guide) {
				// The disabled marker shows for any status other than the string "1", including a
				// null status.
				holder.setVisible(R.id.tv_disable, !"1".equals(guide.getStatus()));
				holder.setText(R.id.tv_guide_name, guide.getUserName());
				holder.setText(R.id.tv_guide_phone, guide.getMobile());
				holder.setText(R.id.tv_org_name, guide.getOrgName());
				holder.setImageResource(R.id.iv_guide_head, getHeadIconRes(guide.getUserID()));
			}
		};
		mRvList.setAdapter(guideAdapter);

		mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder vh, int position) {
				Intent intent = new Intent(context, GuideDetailsActivity.class);
				intent.putExtra(GUIDE_EXTRA, guides.get(position));
				startActivityForResult(intent, DETAILS_REQUEST_CODE);
			}
		});

		// setupRefresh ends with autoRefresh, so it has to run after the adapter and item listener
		// are in place.
		setupRefresh();
	}

	private void updateAddButtons() {

		if (FunctionTools.getInstance().hasPower("GuideAdd")) {
			btnAddGuide.setVisibility(View.VISIBLE);
			btnAddGuideNull.setVisibility(View.VISIBLE);
		} else {
			btnAddGuide.setVisibility(View.GONE);
			btnAddGuideNull.setVisibility(View.GONE);
		}
	}

	private void setupRefresh() {
		mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {

				// Requests the page after the last one loaded.
				loadGuides(nextPageNum, keyWord);
			}
		});

		mPtrRvLayout.setLastUpdateTimeRelateObject(this);
		mPtrRvLayout.setKeepHeaderWhenRefresh(true);
		mPtrRvLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Without a network, the pull indicator is closed at once and no request is made.
				if (NetWorkTools.isNetworkAvailable(getContext())) {
					loadGuides(1, keyWord);
				} else {
					mPtrRvLayout.refreshComplete();
				}
			}
		});

		mPtrRvLayout.autoRefresh();
	}

	/**
	 * 加载导购列表
	 */
	private void loadGuides(final int pageNum, String keyWord) {

		GetGuideListRequest<GetGuideListRespons> request = new GetGuideListRequest() {

			@Override
			public void onLogicFailure(BaseApiResponse response) {
				handleFailure((GetGuideListRespons) response);
			}

			@Override
			public void onLogicSuccess(BaseApiResponse response) {

				handleSuccess((GetGuideListRespons) response);
			}

			@Override
			public void onStart() {
				super.onStart();

				// The loading state shows only while the list is empty, so a refresh keeps the
				// existing rows on screen.
				if (ListUtils.isEmpty(guides)) 
					showLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();

				// Page 1 comes from a pull refresh and later pages come from load-more, so each
				// closes its own indicator. The adapter is then notified whether the request
				// succeeded or failed.
				if (pageNum == 1) 	mPtrRvLayout.refreshComplete();
				else 			mRvList.onLoadMoreComplete();

				guideAdapter.notifyDataSetChanged();
			}

			public void handleSuccess(GetGuideListRespons result) {
				super.onLogicSuccess(result);

				showNetworkError();

				List<Guide> rows = result.getData().getRows();

				// Page 1 replaces the list; later pages append to it.
				if (pageNum == 1) {
					guides.clear();
				}

				nextPageNum = pageNum + 1;

				guides.addAll(rows);

				if (guides.size() <= 0) {
					setEmptyText("您还没有导购哦");
				}

				// A page shorter than the page size of 20 is treated as the last one. For example,
				// 45 guides load as 20, 20 and 5 rows, and the 5-row page turns load-more off.
				if (rows.size() < 20) {
					mRvList.setHasLoadMore(false);
				} else {
					mRvList.setHasLoadMore(true);
				}
				
				tvHasChilds.setText(result.getData().getTotal());

			}

			public void handleFailure(GetGuideListRespons result) {
				super.onLogicFailure(result);
				setEmptyText("暂无数据");
			}

			@Override
			public void onFailure(int code, String msg) {
				super.onFailure(code, msg);

				// Codes 1003, 1004 and 500 get fixed messages. Any other code is shown joined
				// directly to the message text, so 404 with "Not Found" displays as "404Not
				// Found".
				switch (code) {
				case 1003:
					showErrorText("网络未连接");
					break;
				case 1004:
					showErrorText("服务器异常");
					break;
				case 500:
					showErrorText("服务器异常");
					break;
				default:
					showErrorText(code + msg);
					break;
				}
			}
		};

		GetGuideListRequest.Param param = new GetGuideListRequest.Param();
		param.setKeyWord(keyWord);
		param.setOrderType(0);
		param.setOrderField("CreateTime");
		
		param.setOrgID(orgId);
		// Must match the 20 that handleSuccess uses to detect the last page.
		param.setPageSize(20);
		param.setPageNum(pageNum);

		request.setParam(param);
		request.get();
	}

	/**
	 * 头像资源
	 */
	int getHeadIconRes(String userId) {
		int result;
		// Spreads users over six head icons by hash, so the same id always gets the same icon. A
		// negative hashCode gives a remainder from -1 to -5, which falls through to the default,
		// so all such ids show the first icon.
		switch (userId.hashCode() % 6) {
		case 0:
			result = R.mipmap.icon_guide_head1;
			break;
		case 1:
			result = R.mipmap.icon_guide_head2;
			break;
		case 2:
			result = R.mipmap.icon_guide_head3;
			break;
		case 3:
			result = R.mipmap.icon_guide_head4;
			break;
		case 4:
			result = R.mipmap.icon_guide_head5;
			break;
		case 5:
			result = R.mipmap.icon_guide_head6;
			break;
		default:
			result = R.mipmap.icon_guide_head1;
			break;
		}

		return result;
	}

	@OnClick(R.id.btn_add_guide)
	void addGuide(View view) {
		// Started without a request code, so returning from the add screen does not reload the
		// list; only the details result below does.
		startActivity(new Intent(getApplicationContext(), GuideAddActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads from page 1 only when the details screen returned OK and set isNeedRefresh; the
		// flag defaults to false when absent.
		if (resultCode == RESULT_OK && requestCode == DETAILS_REQUEST_CODE
				&& data.getBooleanExtra("isNeedRefresh", false)) {
			mPtrRvLayout.autoRefresh();
		}
	}
}
