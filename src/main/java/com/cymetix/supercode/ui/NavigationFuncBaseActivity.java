/*
 * Variant of the navigation base where the subclass supplies its own layout through setView
 * instead of a fixed one. setView inflates the layout, makes it the content and caches the title,
 * function and back views; the back view gets a default listener that calls onBackPressed. The
 * title helpers check the cached views for null, so they do nothing until setView has run or if
 * the layout lacks those ids. The fragment helpers all target fg_container in the supplied layout,
 * and none of them adds a back stack entry.
 */
package com.cymetix.supercode.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cymetix.supercode.R;

public class NavigationFuncBaseActivity extends FragmentActivity {

	private TextView tvTitle;
	private TextView tvFunction;
	private TextView tvBack;

	protected void addFG(Fragment fgNext) {
		// Skipping fragments that are already added avoids the fragment manager's exception on a
		// double add.
		if (fgNext != null && !fgNext.isAdded()) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.add(R.id.fg_container, fgNext);
			fragmentTransaction.commit();
		}
	}

	/**
	 * Forward slide with a replace and no back stack entry, so the back button does not bring back
	 * the replaced fragment.
	 */
	protected void changeFGFadeIn(Fragment fgNext) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// 设置切换动画
		fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
		fragmentTransaction.replace(R.id.fg_container, fgNext);
		// 提交
		fragmentTransaction.commit();
	}

	/**
	 * Same as changeFGFadeIn but with the reverse slide ids.
	 */
	protected void changeFGFadeOut(Fragment fgNext) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// 设置切换动画
		fragmentTransaction.setCustomAnimations(R.anim.slide_right_out, R.anim.slide_left_in);
		fragmentTransaction.replace(R.id.fg_container, fgNext);
		// 提交
		fragmentTransaction.commit();
	}

	/**
	 * Only takes effect after setView has cached tvBack. A null listener keeps the default one
	 * from initView.
	 */
	protected void configBackButton(View.OnClickListener listener) {
		if (tvBack != null && listener != null) {
			tvBack.setOnClickListener(listener);
		}
	}

	/**
	 * 设置功能操作区域文字和点击事件
	 * 
	 * @param text
	 * @param listener
	 */
	protected void configFunctionButton(String text, View.OnClickListener listener) {
		// Requires non-null text. A null listener clears click handling on the function view.
		if (tvFunction != null && text != null) {
			tvFunction.setText(text);
			tvFunction.setOnClickListener(listener);
		}
	}

	protected void hideFunctionButton() {
		if (tvFunction != null) {
			tvFunction.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化控件和事件
	 */
	private void initView() {
		// Each lookup may return null if the supplied layout lacks the id; the helpers check for
		// this. Unlike the other base, no title-bar area listener is wired here.
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvFunction = (TextView) findViewById(R.id.tv_function);
		tvBack = (TextView) findViewById(R.id.tv_back);

		if (tvBack != null) {
			tvBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationFuncBaseActivity.this.onBackPressed();
				}
			});
		}
	}

	/**
	 * 设置页面资源
	 * 
	 * @param layoutResID
	 *            资源ID
	 */
	protected View setView(int layoutResID) {
		// Inflating with a null parent drops the root element's layout_* attributes.
		// setContentView(View) then fills the window.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(view);
		// 初始化view
		initView();
		// Returned so the subclass can find its own views in the same tree.
		return view;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	protected void setTitle(String title) {
		// Like the other base, this String overload covers only tvTitle and ignores null.
		if (tvTitle != null && title != null) {
			tvTitle.setText(title);
		}
	}

	/**
	 * 显示功能操作区域
	 */
	protected void showFunctionButton() {
		if (tvFunction != null) {
			tvFunction.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏一个，显示一个
	 */
	protected void showhideFG(Fragment fgShow, Fragment fgHide, boolean isNext) {
		// Shows one fragment and hides the other without the back stack. A fragment not yet added
		// is added first, and fgHide is hidden in the same transaction.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// 设置切换动画
		if (isNext) {
			fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
		} else {
			fragmentTransaction.setCustomAnimations(R.anim.slide_right_out, R.anim.slide_left_in);
		}
		if (fgShow != null && !fgShow.isAdded()) {
			fragmentTransaction.add(R.id.fg_container, fgShow);
		} else if (fgShow != null) {
			fragmentTransaction.show(fgShow);
		}

		if (fgHide != null && !fgHide.isAdded()) {
			fragmentTransaction.add(R.id.fg_container, fgHide);
			fragmentTransaction.hide(fgHide);
		} else if (fgHide != null) {
			fragmentTransaction.hide(fgHide);
		}
		// 提交
		fragmentTransaction.commit();
	}
}
