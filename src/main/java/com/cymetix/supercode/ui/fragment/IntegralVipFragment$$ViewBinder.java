/*
 * Wires IntegralVipFragment's fifteen view fields to the views with matching ids and hooks four of
 * those views to click methods on the fragment. bind looks up each id, casts the view to the
 * field's type, and for ll_available_integral, ll_create_time, ll_filter and tv_integral_recharge
 * also sets a listener that calls the matching method on the target. unbind sets every field to
 * null but does not remove those listeners.
 */
package com.cymetix.supercode.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class IntegralVipFragment$$ViewBinder<T extends IntegralVipFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener has to be attached before the
    // next lookup overwrites view.
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.iv_available_integral, "field 'ivAvailableIntegral'");
    target.ivAvailableIntegral = finder.castView(view, R.id.iv_available_integral, "field 'ivAvailableIntegral'");
    view = finder.findRequiredView(source, R.id.iv_create_time, "field 'ivCreateTime'");
    target.ivCreateTime = finder.castView(view, R.id.iv_create_time, "field 'ivCreateTime'");
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'");
    target.ivFilter = finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
    // The description string names both the field and the click method, so an error for a missing
    // id points at both.
    view = finder.findRequiredView(source, R.id.ll_available_integral, "field 'llAvailableIntegral' and method 'availableIntegralOnClick'");
    target.llAvailableIntegral = finder.castView(view, R.id.ll_available_integral, "field 'llAvailableIntegral'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a quick double tap runs availableIntegralOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is declared final in bind's signature so that this anonymous listener can capture
        // it.
        target.availableIntegralOnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_create_time, "field 'llCreateTime' and method 'createTimeOnClick'");
    target.llCreateTime = finder.castView(view, R.id.ll_create_time, "field 'llCreateTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.createTimeOnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_filter_root, "field 'llFilterRoot'");
    target.llFilterRoot = finder.castView(view, R.id.ll_filter_root, "field 'llFilterRoot'");
    view = finder.findRequiredView(source, R.id.tv_available_integral, "field 'tvAvailableIntegral'");
    target.tvAvailableIntegral = finder.castView(view, R.id.tv_available_integral, "field 'tvAvailableIntegral'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter'");
    target.tvFilter = finder.castView(view, R.id.tv_filter, "field 'tvFilter'");
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'filterOnClick'");
    target.llFilter = finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    // Same field-plus-listener pattern as above, here routing clicks on ll_filter to
    // filterOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.filterOnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'ptrRvLayout'");
    target.ptrRvLayout = finder.castView(view, R.id.ptr_rv_layout, "field 'ptrRvLayout'");
    view = finder.findRequiredView(source, R.id.tv_integral_recharge, "field 'tvIntegralRecharge' and method 'integralRechargeOnClick'");
    target.tvIntegralRecharge = finder.castView(view, R.id.tv_integral_recharge, "field 'tvIntegralRecharge'");
    // Same pattern again for the recharge button, which calls integralRechargeOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.integralRechargeOnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_btn, "field 'llBottomBtn'");
    target.llBottomBtn = finder.castView(view, R.id.ll_bottom_btn, "field 'llBottomBtn'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views and keep referencing
   * target for as long as the views exist.
   */
  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.stateView = null;
    target.ivAvailableIntegral = null;
    target.ivCreateTime = null;
    target.ivFilter = null;
    target.llAvailableIntegral = null;
    target.llCreateTime = null;
    target.llFilterRoot = null;
    target.tvAvailableIntegral = null;
    target.tvCreateTime = null;
    target.tvFilter = null;
    target.llFilter = null;
    target.ptrRvLayout = null;
    target.tvIntegralRecharge = null;
    target.llBottomBtn = null;
  }
}
