/*
 * Offline home screen. It shows the stored user's name, role and organisation, a grid of offline
 * work shortcuts, and one list filled from the local product database. With exactly one stored
 * product, the list shows that product's trace node configs; otherwise it pages through products.
 * Each list load runs a DAO query on a new thread and posts the result to the UI thread, where the
 * page counter, the backing list and the adapter are updated. The ll_switch popup leads either to
 * an online login, which saves the returned user and moves to MainActivity, or to sign-out back to
 * LoginActivity.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.Work;
import com.cymetix.supercode.litepal.dao.ProductDao;
import com.cymetix.supercode.litepal.dao.TraceNodeConfigDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.litepal.entity.User;
import com.cymetix.supercode.litepal.entity.node.TraceNodeConfig;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetLoginResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.tools.recyclerview.FullyLinearLayoutManager;
import com.cymetix.supercode.ui.activity.batch.NodeConfigActivity;
import com.cymetix.supercode.ui.activity.batch.NodeConfigDetailsActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercode.ui.widget.LineGridView;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainOffActivity extends StateViewActivity {

	private static final String TAG = MainOffActivity.class.getSimpleName();
	/**
	 * Put as the need_token_login extra on the MainActivity intent after a successful online
	 * login.
	 */
	public static final int TOKEN_LOGIN_TYPE = 8;
	public static final String USERNAME_KEY = "username";
	public static final String PASSWORD_KEY = "password";
	public static final String NEED_TOKEN_LOGIN_KEY = "need_token_login";

	@Bind(R.id.tv_username)
	TextView tvUsername;
	@Bind(R.id.tv_role)
	TextView tvRole;
	@Bind(R.id.tv_org)
	TextView tvOrg;
	@Bind(R.id.stateview_textView)
	TextView stateviewTextView;
	@Bind(R.id.ll_work_empty)
	LinearLayout llWorkEmpty;
	@Bind(R.id.gv_work_bottom)
	LineGridView mGvWorkBottom;
	@Bind(R.id.rv_list)
	RecyclerViewFinal mRvList;
	@Bind(R.id.iv_saoyisao)
	ImageView mIvSaoyisao;
	@Bind(R.id.ll_product_manager)
	LinearLayout mLlProductManager;
	@Bind(R.id.ll_normal)
	LinearLayout mLlNormal;
	@Bind(R.id.sv_main)
	ScrollView mSvMain;
	@Bind(R.id.activity_main_off)
	LinearLayout mActivityMainOff;
	@Bind(R.id.ll_switch)
	LinearLayout llSwitch;
	@Bind(R.id.tv_bottom)
	TextView tvBottom;

	private List<Work> workList;
	private CommonAdapter workAdapter;
	private com.zhy.adapter.recyclerview.CommonAdapter productAdapter;
	private com.zhy.adapter.recyclerview.CommonAdapter nodeConfigAdapter;
	private String loginUsername;
	private String loginPassword;
	private boolean isScanEnabled;
	/**
	 * Next product page to request. It starts at 1, and after each load it is set to the loaded
	 * page plus one.
	 */
	private int productPage = 1;
	private List<Product> productList = new ArrayList<>();
	/**
	 * Written on the loader thread and read in the UI-thread runnable that the same load posts.
	 */
	private List<Product> loadedProducts;
	private int nodeConfigPage = 1;
	private List<TraceNodeConfig> nodeConfigList = new ArrayList<>();
	private List<TraceNodeConfig> loadedNodeConfigs;
	private MaterialDialog loadingDialog;
	/**
	 * Time of the last back press that showed the exit toast. Because it starts at 0, the first
	 * press always shows the toast.
	 */
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_off);
		// Must follow setContentView, because binding looks up the views in the layout just
		// inflated.
		ButterKnife.bind(this);
		setNavigationIcon((Drawable) null);
		initToolbar();
		UserDao userDao = new UserDao();
		// A login state of 1 enables scanning. The scan icon is then shown, and product rows load
		// thumbnails through Glide instead of the default icon.
		isScanEnabled = userDao.getLoginState(getContext()) == 1;
		mIvSaoyisao.setVisibility(isScanEnabled ? View.VISIBLE : View.GONE);
		loadUserInfo();
		setupWorkGrid();
		initProductSection();
	}

	private void loadUserInfo() {
		// The returned user is used without a check, so a current user must be stored before this
		// screen opens.
		User userByEmail = new UserDao().getCurrentUser();
		tvRole.setText(userByEmail.getRoleName());
		tvOrg.setText(userByEmail.getOrgName());
		tvUsername.setText(userByEmail.getUserName());
		Intent intent = getIntent();
		// getStringExtra gives null when the extra is absent, and loginOnline later sends these
		// two values as they are.
		loginUsername = intent.getStringExtra(USERNAME_KEY);
		loginPassword = intent.getStringExtra(PASSWORD_KEY);
	}

	private void setupWorkGrid() {
		workList = FunctionTools.getInstance().getOfflineHomeWorks();
		workAdapter = new CommonAdapter<Work>(getContext(), R.layout.listitem_work_bottom, workList) {
			@Override
			public void convert(ViewHolder viewHolder, Work item) {
				viewHolder.setText(R.id.tv_work, item.getFunctionStr());
				viewHolder.setImageResource(R.id.iv_work, item.getFunctionImgId());
				// Items with code toBeContinue are only greyed out. The grid's click listener
				// still starts their target class.
				if ("toBeContinue".equals(item.getFuctionCode())) {
					viewHolder.setTextColor(R.id.tv_work, getResources().getColor(R.color.gray_c));
				}
			}
		};
		mGvWorkBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes workList, the same list the adapter shows, so rows and
				// targets stay aligned.
				Work work = workList.get(position);
				Intent intent = new Intent(getContext(), work.getGotoClass());
				startActivity(intent);
			}
		});
		mGvWorkBottom.setAdapter(workAdapter);
	}

	void showSwitchOnlineDialog() {
		CommonDialogFragment dialog = new CommonDialogFragment();
		dialog.setTitle("确定要切换至在线吗？").setLeftText("取消").setRightText("确定").setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
			@Override
			public void onLeftClick(View v) {
				dialog.dismiss();
			}

			@Override
			public void onRightClick(View v) {
				tryOnlineLogin();
			}
		});
		dialog.show("切换至在线", getSupportFragmentManager());
	}

	void showSignOutDialog() {
		CommonDialogFragment dialog = new CommonDialogFragment();
		dialog.setTitle("注销提示").setDetails("确定要退出当前账号吗？").setLeftText("取消").setRightText("确定").setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
			@Override
			public void onLeftClick(View v) {
				dialog.dismiss();
			}

			@Override
			public void onRightClick(View v) {
				// Overwrites the stored Token preference with an empty string before returning to
				// LoginActivity. finish removes this screen from the back stack.
				PreferencesUtils.putString(getApplicationContext(), "Token", "");
				startActivity(new Intent(getContext(), LoginActivity.class));
				finish();
			}
		});
		dialog.show(getSupportFragmentManager(), "退出");
	}

	void tryOnlineLogin() {
		// Without a network the user only sees a toast and no request is made.
		if (NetWorkTools.isNetworkAvailable(getContext())) {
			loginOnline();
		} else {
			ToastUtils.show(getContext(), "网络未连接");
		}
	}

	private void loginOnline() {
		// Kept in a field so the callback's onFinish can dismiss it after the request ends.
		loadingDialog = new MaterialDialog.Builder(this).content("正在登录...").progress(true, 0).show();
		HttpClient.getNetWorkTask().login(loginUsername, loginPassword, "UserLogin",
				AppTools.getClientType(getContext()), AppTools.VERSION)
				.enqueue(new MyCallback<BaseResponse<GetLoginResponse>>() {
			@Override
			public void onSuccess(Object data) {
				GetLoginResponse response = (GetLoginResponse) data;
				Log.i(TAG, response.toString());
				UserDao userDao = new UserDao();
				// The user is saved locally and the UserEntity singleton is filled before
				// gotoMainActivity finishes this screen.
				userDao.saveUser(response, loginUsername, loginPassword);
				UserEntity.sharedInstance().parseLoginData(response.convertLoginDataToMap());
				UserEntity.sharedInstance().isOnlineLogin = true;
				gotoMainActivity();
			}

			@Override
			public void onError(String code, String msg) {
				Log.i(TAG, code + "---" + msg);
				ToastUtils.show(getContext(), msg);
			}


			@Override
			public void onFinish() {
				loadingDialog.dismiss();
				Log.i(TAG, "finish");
			}
		});
	}

	private void gotoMainActivity() {
		Intent intent = new Intent(getContext(), MainActivity.class);
		intent.putExtra(NEED_TOKEN_LOGIN_KEY, TOKEN_LOGIN_TYPE);
		// Marks the login state as true before MainActivity starts.
		new UserDao().setLoginState(getContext(), true);
		startActivity(intent);
		finish();
	}

	private void initProductSection() {
		setupRecyclerView();
		int productCount = new ProductDao().count();
		// Example: 0 products hides the section but still takes the product branch; 1 product
		// shows its trace nodes under 溯源节点; 2 or more page the product list under 我的产品.
		mLlProductManager.setVisibility(productCount == 0 ? View.GONE : View.VISIBLE);
		if (productCount == 1) {
			tvBottom.setText("溯源节点");
			setupTraceNodeList();
		} else {
			tvBottom.setText("我的产品");
			setupProductList();
		}
	}

	private void setupRecyclerView() {
		// Both list modes reuse mRvList, so the layout manager set here serves whichever adapter
		// is attached later.
		setupRecyclerNoLoadMore(mRvList);
		FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getContext());
		mRvList.setNestedScrollingEnabled(false);
		mRvList.setLayoutManager(linearLayoutManager);
	}

	private void setupProductList() {
		// Resets paging so the first request asks for page 1 and starts from an empty list.
		productPage = 1;
		productList.clear();
		setupProductAdapter();
		mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder, int position) {
				Intent intent = new Intent(getContext(), NodeConfigActivity.class);
				// The position indexes productList, which is the adapter's backing list.
				intent.putExtra("product_id", productList.get(position).getProductID());
				intent.putExtra("FROM", 4);
				startActivity(intent);
			}
		});
	}

	private void setupProductAdapter() {
		productAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<Product>(getContext(), R.layout.listitem_common_img, productList) {
			@Override
			public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Product product, int position) {
				ImageView ivProduct = holder.getView(R.id.iv_common);
				String text = "(" + product.getProductCode() + ")" + product.getProductName();
				if (isScanEnabled) {
					Glide.with(getContext()).load(product.getThumbnail1())
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.mipmap.icon_default)
							.error(R.mipmap.icon_default)
							.centerCrop()
							.transform(new GlideRoundTransform(getContext(), 4))
							.into(ivProduct);
				} else {
					ivProduct.setImageResource(R.mipmap.icon_default);
				}
				holder.setText(R.id.tv_common, text);
			}
		};
		mRvList.setAdapter(productAdapter);
		// The adapter must be attached before paging starts, because each finished load calls
		// productAdapter.notifyDataSetChanged.
		bindProductPaging();
	}

	private void bindProductPaging() {
		loadProductPage(productPage);
		mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				loadProductPage(productPage);
			}
		});
	}

	protected void loadProductPage(final int page) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProductDao productDao = new ProductDao();
				// Asks the DAO for the given page with a page size of 50.
				loadedProducts = productDao.searchPage(50, page, "");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null or empty result becomes an empty list, so the size check and
						// addAll below need no null test.
						if (ListUtils.isEmpty(loadedProducts)) {
							loadedProducts = new ArrayList<>();
						}
						// Example: loading page 1 leaves productPage at 2, so the next loadMore
						// asks for page 2.
						productPage = page;
						productPage++;
						// Fewer than 20 rows marks the last page. For example, 12 rows gives true
						// and switches load-more off.
						boolean isLastPage = loadedProducts.size() < 20;
						// A page-1 load replaces the list instead of appending to it.
						if (page == 1) {
							productList.clear();
						}
						productList.addAll(loadedProducts);
						mRvList.setHasLoadMore(!isLastPage);
						mRvList.onLoadMoreComplete();
						productAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	private void setupTraceNodeList() {
		// The product is used without a check in the click listener and in bindTraceNodePaging.
		// This branch runs only when the product count is 1.
		final Product product = new ProductDao().getFirstProduct();
		setupTraceNodeAdapter(product);
		mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder, int position) {
				Intent intent = new Intent(getContext(), NodeConfigDetailsActivity.class);
				intent.putExtra("TraceNodeConfig", (Serializable) nodeConfigList.get(position));
				intent.putExtra("product_id", product.getProductID());
				intent.putExtra("FROM", 6);
				startActivity(intent);
			}
		});
	}

	private void setupTraceNodeAdapter(final Product product) {
		nodeConfigAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<TraceNodeConfig>(getContext(), R.layout.listitem_node_config, nodeConfigList) {
			@Override
			public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, TraceNodeConfig config, int position) {
				// Rows are numbered from 1, so position 0 shows "1".
				holder.setText(R.id.tv_sort_id, position + 1 + "");
				holder.setText(R.id.tv_node_name, config.getNodeName());
				holder.setBackgroundRes(R.id.ll_node_name, CheckValueTools.getNodeBackgroundRes(config.getNodeID()));
				// Only the last row shows the dot. For example, with 3 configs only position 2
				// shows iv_dot.
				if ((position + 1) == nodeConfigList.size()) {
					holder.setVisible(R.id.iv_dot, true);
				} else {
					holder.setVisible(R.id.iv_dot, false);
				}
			}
		};
		mRvList.setAdapter(nodeConfigAdapter);
		bindTraceNodePaging(product);
	}

	private void bindTraceNodePaging(final Product product) {
		loadTraceNodePage(nodeConfigPage, product.getProductID());
		mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				loadTraceNodePage(nodeConfigPage, product.getProductID());
			}
		});
	}

	private void loadTraceNodePage(final int page, final String productId) {
		new Thread(new Runnable() {
			@Override public void run() {
				TraceNodeConfigDao nodeConfigDao = new TraceNodeConfigDao();
				// Fetches every config of the product at once; the page value is not passed to the
				// DAO.
				loadedNodeConfigs = nodeConfigDao.findByProductId(productId);
				runOnUiThread(new Runnable() {
					@Override public void run() {
						if (ListUtils.isEmpty(loadedNodeConfigs)) {
							loadedNodeConfigs = new ArrayList<>();
						}
						nodeConfigPage = page;
						nodeConfigPage++;
						// isLastPage is fixed at true, so load-more is switched off after each
						// load and a single load fills the list.
						boolean isLastPage = true;
						if (nodeConfigPage == 1) {
							nodeConfigList.clear();
						}
						nodeConfigList.addAll(loadedNodeConfigs);
						mRvList.setHasLoadMore(!isLastPage);
						mRvList.onLoadMoreComplete();
						nodeConfigAdapter.notifyDataSetChanged();
						int size = nodeConfigList.size();
						// Hides the section when the product has no configs, replacing the
						// visibility that initProductSection set from the product count.
						mLlProductManager.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
					}
				});
			}
		}).start();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		// Only the ACTION_DOWN of the back key is handled here. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			long now = System.currentTimeMillis();
			// Example: presses at 10000 ms and 11500 ms are 1500 ms apart, which is within 2000,
			// so the screen finishes and System.exit(0) ends the process. Presses 3000 ms apart
			// only show the toast again and restart the timer.
			if (now - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(),"再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = now;
			} else {
				finish();
				System.exit(0);
			}
			isHandled = true;
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return super.onMenuOpened(featureId, menu);
	}

	@OnClick({ R.id.iv_saoyisao, R.id.ll_switch })
	public void onViewClicked(View view) {
		// Any other view id does nothing.
		switch (view.getId()) {
			case R.id.iv_saoyisao:
				startActivity(new Intent(getContext(), CaptureActivity.class));
				break;
			case R.id.ll_switch:
				showPopupMenu(llSwitch);
				break;
		}
	}

	private void showPopupMenu(View v) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popup_switch, null);
		TextView tvSwitch = (TextView) contentView.findViewById(R.id.tv_switch);
		TextView tvSignOut = (TextView) contentView.findViewById(R.id.tv_sign_out);
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Dims the whole activity window to 0.4 while the popup is open. The dismiss listener set
		// below restores it to 1.0.
		setWindowAlpha(0.4f);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// The content view is focusable, so it gets the back key, and back then closes only the
		// popup.
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isHandled = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindow.dismiss();
					isHandled = true;
				}
				return isHandled;
			}
		});
		tvSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSwitchOnlineDialog();
				// The dialog is shown first and then the popup is dismissed, which also restores
				// the window alpha through the dismiss listener.
				popupWindow.dismiss();
			}
		});
		tvSignOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSignOutDialog();
				popupWindow.dismiss();
			}
		});
		// Anchors the popup below v, shifted 30 pixels to the right.
		popupWindow.showAsDropDown(v, 30, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});
	}

	/**
	 * 设置window透明度
	 *
	 * @param alpha 0.0-1.0
	 */
	public void setWindowAlpha(float alpha) {
		// Reads the window attributes, changes alpha and applies them again, so the change affects
		// the activity's whole window.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}
}
