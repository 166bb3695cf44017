/*
 * Abstract base activity that sets up a shared navigation layout with a title bar and a fragment
 * container, then gives subclasses helpers to add, replace, show or hide fragments there with
 * slide animations. onCreate removes the window title, sets the layout and calls initView, which
 * caches the title, function and back views. The title-bar helpers check those cached views for
 * null, so they do nothing if called before onCreate or if the layout lacks a view. Only
 * changeFGFade records a back stack entry, so back() can undo it; addFG, changeFGFadeOut and
 * showhideFG do not. currentStep starts at STEP_FIRST, and nothing here changes it.
 */
package com.cymetix.supercode.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.MainActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.activity.JumpUtils;

/**
 * 导航基类
 */
public abstract class NavigationBaseActivity extends FragmentActivity {

	private TextView tvTitle;
	private TextView tvFunction;
	private TextView tvBack;
	private LinearLayout layout;

	protected final int STEP_FIRST = 1;
	protected final int STEP_SECOND = 2;
	protected final int STEP_THRID = 3;
	protected int currentStep = STEP_FIRST;

	protected void addFG(Fragment fgNext) {
		// The isAdded check matters because the fragment manager throws if the same fragment
		// instance is added twice.
		if (fgNext != null && !fgNext.isAdded()) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.add(R.id.fg_container, fgNext);
			// commit runs the transaction later on the main thread, and it adds no back stack
			// entry, so back() cannot remove this fragment.
			fragmentTransaction.commit();
		}
	}

	/**
	 * 后退
	 */
	protected void back() {
		// Pops only entries pushed by changeFGFade's addToBackStack, and does nothing when the
		// stack is empty.
		getSupportFragmentManager().popBackStack();// 回退到栈
	}

	/**
	 * 返回到主页
	 */
	protected void back2Home() {
		JumpUtils.back2Activity(this, MainActivity.class, true);
	}

	protected void changeFGFade(Fragment fgNext) {
		// Passing true twice takes the first branch, which sets animations for both the forward
		// replace and the later pop.
		changeFGFade(fgNext, true, true);
	}

	protected void changeFGFade(Fragment fgNext, boolean hasIn, boolean hasOut) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// 设置切换动画
		if (hasIn && hasOut) {
			// The first two ids animate this replace, with the new fragment sliding in and the old
			// one sliding out. The last two ids animate the pop when back() or the back button
			// undoes it.
			fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
					R.anim.slide_right_out, R.anim.slide_left_in);
		} else if (hasIn && !hasOut) {
			// With hasIn true and hasOut false, the replace itself has no animation and only the
			// later pop animates. With hasIn false, no custom animation is set.
			fragmentTransaction.setCustomAnimations(0, 0, R.anim.slide_right_out,
					R.anim.slide_left_in);
		} else if (hasIn && !hasOut) {
			fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
					0, 0);
		}
		// replace removes the fragments currently in the container before adding fgNext. Recording
		// the transaction lets back() or the back button restore them.
		fragmentTransaction.replace(R.id.fg_container, fgNext);
		// 添加到栈中，back后可以回退
		fragmentTransaction.addToBackStack((String) null);
		// 提交
		fragmentTransaction.commit();
	}

	/**
	 * 切换Fragment效果-后退方向切换
	 * 
	 * @param fgNext
	 */
	protected void changeFGFadeOut(Fragment fgNext) {
		// Reverse-direction slide with only enter and exit ids. There is no back stack entry, so
		// this replace cannot be undone with back().
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// 设置切换动画
		fragmentTransaction.setCustomAnimations(R.anim.slide_right_out, R.anim.slide_left_in);
		fragmentTransaction.replace(R.id.fg_container, fgNext);
		// 提交
		fragmentTransaction.commit();
	}

	/**
	 * 设置返回按钮响应
	 * 
	 * @param listener
	 */
	protected void configBackButton(View.OnClickListener listener) {
		// Overrides the default back listener set in initView. A null listener is ignored, which
		// keeps that default.
		if (tvBack != null && listener != null) {
			tvBack.setOnClickListener(listener);
		}
	}

	/**
	 * 配置功能按钮
	 * 
	 * @param text
	 * @param listener
	 */
	protected void configFunctionButton(String text, View.OnClickListener listener) {
		// A null text skips both the text and the listener. A null listener with non-null text
		// clears any earlier click handler.
		if (tvFunction != null && text != null) {
			tvFunction.setText(text);
			// 设置响应
			tvFunction.setOnClickListener(listener);
		}
	}

	/**
	 * 隐藏右边按钮
	 */
	protected void hideFunctionButton() {
		if (tvFunction != null) {
			tvFunction.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化控件,绑定事件
	 */
	protected void initView() {
		// If the layout lacks an id, findViewById returns null. lv_llTitleBackUp must exist,
		// because layout is used right away without a check.
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvFunction = (TextView) findViewById(R.id.tv_function);
		tvBack = (TextView) findViewById(R.id.tv_back);
		layout = (LinearLayout) findViewById(R.id.lv_llTitleBackUp);
		// Both the title-bar area and the back text call onBackPressed. FragmentActivity pops a
		// back stack entry first and finishes the activity only when the stack is empty.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationBaseActivity.this.onBackPressed();
			}
		});
		if (tvBack != null) {
			tvBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationBaseActivity.this.onBackPressed();
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// initView must come after this, because its lookups search the content just set.
		setContentView(R.layout.activity_navigation);

		// 初始化view
		initView();
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	protected void setTitle(String title) {
		// This String overload takes precedence over Activity.setTitle(CharSequence) for String
		// arguments. It touches only tvTitle and ignores a null title.
		if (tvTitle != null && title != null) {
			tvTitle.setText(title);
		}
	}

	/**
	 * 显示右边按钮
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
		// Keeps both fragments attached and only toggles their visibility, so their state
		// survives. No back stack entry is added. isNext picks forward or reverse slides.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// 设置切换动画
		if (isNext) {
			fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
		} else {
			fragmentTransaction.setCustomAnimations(R.anim.slide_right_out, R.anim.slide_left_in);
		}
		// A fragment that has not been added yet is added, and is visible by default. An
		// already-added fragment is shown.
		if (fgShow != null && !fgShow.isAdded()) {
			fragmentTransaction.add(R.id.fg_container, fgShow);
		} else if (fgShow != null) {
			fragmentTransaction.show(fgShow);
		}

		// An unadded fgHide is added and hidden in the same transaction, so it is created without
		// appearing. Example: showhideFG(a, b, true) adds both with b hidden, and a later
		// showhideFG(b, a, false) shows b and hides a with reverse slides.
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
