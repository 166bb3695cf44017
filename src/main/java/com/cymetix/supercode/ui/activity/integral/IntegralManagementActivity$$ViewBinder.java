/*
 * Connects the search bar, tab strip, pager, state view, recharge text and bottom bar of
 * IntegralManagementActivity to its fields, and clears them on unbind. Besides storing the search
 * bar, bind also attaches the click handler that calls searchOnClick.
 */
package com.cymetix.supercode.ui.activity.integral;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

/**
 * 辅助IntegralManagementActivity绑定视图
 */
public class IntegralManagementActivity$$ViewBinder<T extends IntegralManagementActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * 辅助方法--绑定视图
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// The search bar's view is kept in a local variable so that one lookup serves both the
		// field and the click listener.
		View view;
		view = finder.findRequiredView(source, R.id.ll_org_search, "field 'llOrgSearch' and method 'searchOnClick'");
		target.llOrgSearch = finder.castView(view, R.id.ll_org_search, "field 'llOrgSearch'");
		// A debounced listener forwards clicks to searchOnClick. target is final so that the
		// anonymous class can reach it.
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View clickedView) {
						target.searchOnClick(clickedView);
					}
				});
		target.tabLayoutCustomer = finder.castView(finder.findRequiredView(source, R.id.tab_layout_customer, "field 'tabLayoutCustomer'"), R.id.tab_layout_customer, "field 'tabLayoutCustomer'");
		target.vpCustomer = finder.castView(finder.findRequiredView(source, R.id.vp_customer, "field 'vpCustomer'"), R.id.vp_customer, "field 'vpCustomer'");
		target.stateView = finder.castView(finder.findRequiredView(source, R.id.stateView, "field 'stateView'"), R.id.stateView, "field 'stateView'");
		target.tvIntegralRecharge = finder.castView(finder.findRequiredView(source, R.id.tv_integral_recharge, "field 'tvIntegralRecharge'"), R.id.tv_integral_recharge, "field 'tvIntegralRecharge'");
		target.llBottomBtn = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_btn, "field 'llBottomBtn'"), R.id.ll_bottom_btn, "field 'llBottomBtn'");
	}

	/**
	 * Nulls the six fields that bind assigned, so the activity drops its references to those
	 * views.
	 */
	@Override public void unbind(T target) {
		target.llOrgSearch = null;
		target.tabLayoutCustomer = null;
		target.vpCustomer = null;
		target.stateView = null;
		target.tvIntegralRecharge = null;
		target.llBottomBtn = null;
	}
}
