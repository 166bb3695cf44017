package com.cymetix.supercode.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cymetix.supercode.MainActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.ShareItemAdapter;
import com.cymetix.supercode.bean.ShareContentBean;
import com.cymetix.supercode.bean.ShareItemBean;
import com.cymetix.supercode.bean.UserInfoBean;
import com.cymetix.supercode.utils.FileUtils;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.LogUtils;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.ui.widget.ProgressWebView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 分享界面
 * 
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, JsonUtils.OnImageAccessListener, ProgressWebView.OnPageChangeListener {

	private String url;
	private String title;

	private ProgressWebView mWeb;
	private LinearLayout mRootView;

	private PopupWindow mPopupWindow;
	private ListView mList;
	private ArrayList<ShareItemBean> data;
	private ShareItemAdapter itemAdapter;
	NavigationUtils nau;
	private JsonUtils utils;
	ShareContentBean bean;
	private String iconUrl;
	/**
	 * Time of the last page change that was handled. It starts at 0, so the first change always
	 * passes the 8-second check.
	 */
	private long lastMillis;
	/**
	 * Stays null until share content has loaded once; until then the share menu entry only closes
	 * the popup.
	 */
	private OnekeyShare oks;

	/**
	 * 初始化导航栏
	 */
	private void initNav() {
		nau = new NavigationUtils();
		nau.initNavigation(this);
		nau.setBackIcon(R.drawable.back);
		nau.setNextIcon(R.mipmap.icon_more);
		nau.setBackClickListener(this);
		nau.setNextClickListener("", this);
	}

	/**
	 * 初始化网页
	 */
	private void initView() {
		utils = JsonUtils.getInstance();
		mWeb = (ProgressWebView) findViewById(R.id.temp_share_web);
		mRootView = (LinearLayout) findViewById(R.id.temp_share_root);
		Bundle data = getIntent().getBundleExtra("shareData");
		UserInfoBean.CustomFunctionEntity shareData = data
				.getParcelable("shareData");
		title = shareData.getName();
		url = shareData.getUrl();
		iconUrl = shareData.getIconUrl();
		mWeb.setOnPageChangeListener(this);
		initNav();
		if (url.matches("[a-zA-z]+://\\S*")) {
			// 加载URL
			mWeb.loadUrl(url);
		} else {
			// 地址格式错误
			ToastUtils.simpleToast(this, getString(R.string.page_url_wrong));
		}

	}

	/**
	 * 弹窗
	 * 
	 * @param v
	 */
	public void showPopupWindow(View v) {
		// The popup and its two-entry list are built on the first call and reused after that;
		// later calls only show it again.
		if (mPopupWindow == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.popop_window_layout, null);
			int width = getResources().getDimensionPixelSize(
					R.dimen.share_item_width);
			int height = getResources().getDimensionPixelSize(
					R.dimen.share_item_height);
			mPopupWindow = new PopupWindow(view, width, height);
			mPopupWindow.setTouchable(true);
			mList = (ListView) view.findViewById(R.id.share_list);
			mList.setOnItemClickListener(this);
			data = new ArrayList<ShareItemBean>();
			data.add(new ShareItemBean(R.drawable.share, getString(R.string.share_it)));
			data.add(new ShareItemBean(R.drawable.refresh,getString(R.string.refresh_page)));
			itemAdapter = new ShareItemAdapter(data, this);
			mList.setAdapter(itemAdapter.getAdapter());
			// With a background drawable set and the popup focusable, a touch outside the popup or
			// the back key closes it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		mPopupWindow.setFocusable(true);
		// share_offvertical is passed as the x offset and share_offhorizontal as the y offset to
		// showAsDropDown.
		int str = getResources()
				.getDimensionPixelSize(R.dimen.share_offvertical);
		int style = getResources().getDimensionPixelSize(
				R.dimen.share_offhorizontal);
		mPopupWindow.showAsDropDown(v, str, style);
	}

	@Override
	public void onBackPressed() {
		// Back leaves through JumpUtils toward MainActivity instead of the default finish.
		JumpUtils.simpleBack(this, MainActivity.class);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_navigation_back:
			onBackPressed();
			break;
		case R.id.iv_navigation_next:
			showPopupWindow(view);
			break;
		default:
			// Any other view whose clicks reach here is hidden.
			view.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancels pending "share" requests, then detaches the web view from its root before
		// destroying it.
		utils.requestCancel("share");
		mRootView.removeAllViews();
		mWeb.destroy();
		super.onDestroy();
	}

	@Override
	public void onImageAccess(boolean isSuccess) {
		// JsonUtils calls this after the check started in share(), and it sets the image on
		// whichever OnekeyShare is current at that moment.
		if (isSuccess) {
			oks.setImageUrl(bean.getImage());
		} else {
			oks.setImagePath(FileUtils.getExternalStoragePath()
					+ "/super_code.png");

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Menu entries are told apart by icon resource id, not by position. Refresh reloads the
		// first URL rather than the current page and leaves the popup open.
		switch (data.get(position).getIcon()) {
		case R.drawable.refresh:
			mWeb.loadUrl(url);
			break;
		case R.drawable.share:
			// 分享
			if (oks != null) {
				oks.show(this);
			}
			mPopupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageChange(WebView view, String url, Bitmap favicon) {
		// Throttle: a page change within 8000 ms of the last handled one, such as a redirect 3 s
		// later, is ignored. A handled change clears the web cache first.
		if (System.currentTimeMillis() - lastMillis > 8000) {
			mWeb.clearCache(true);
			lastMillis = System.currentTimeMillis();
			LogUtils.simpleLog("TAG-------", url + "------" + lastMillis);
			if (url.equals("file:///android_asset/error.html")) {
			}
			nau.setTitle("");
			// Null URLs and the bundled error page leave the title blank and skip fetching share
			// content.
			if(StringUtils.isNull(url)||url.equals("file:///android_asset/error.html")){
				return;
			}
			try {
				loadingData(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void loadingData(final String url) {
		utils.getString(url, "share", new JsonUtils.StringCallback() {
		@Override
			public void onSuccess(ShareContentBean data) {
				bean = data;
				// The title falls back to "share" when the bean or its title is null.
				nau.setTitle(bean!= null&&bean.getTitle() !=null ? bean.getTitle():"share");
				share(bean, url);
			}

			@Override
			public void onFailure(IOException e) {
				e.printStackTrace();
			}
		});
	}

	final void share(ShareContentBean bean, String site) {
		// A new OnekeyShare is built for each loaded page, so the menu always shares the latest
		// content.
		oks = new OnekeyShare();
		oks.setDialogMode();
    	// 关闭sso授权
    	oks.disableSSOWhenAuthorize();
    	// 标题
    	oks.setTitle(bean.getTitle());
    	// 标题的网络链接
    	oks.setTitleUrl(site);
    	// 分享文本
    	oks.setText((StringUtils.isNull(bean.getDescription())?getString(R.string.share_title_description):bean.getDescription()) + " "
				+ site);
    	// 有网络图片时先检查能否访问，否则使用本地图片
    	if (!StringUtils.isNull(bean.getImage())) {
			// The remote image is only set once onImageAccess reports back; until then this
			// OnekeyShare has no image.
			utils.setOnImageAccessListener(bean.getImage(), this);
		}else{
			oks.setImagePath(FileUtils.getExternalStoragePath()
					+ "/super_code.png");
		}
    	oks.setUrl(site);
    	// 分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
    	// 分享此内容的网站地址
    	oks.setSiteUrl(site);
	}
}
