/*
 * Binds thirteen views of the fragment's layout by id, attaches click handlers to the three sort
 * and filter rows, and clears the references on unbind. Every lookup is required, so a layout that
 * lacks one of these ids, or holds it under another view type, stops binding with an error that
 * names the field.
 */
package com.cymetix.supercode.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class IntegralGuideFragment$$ViewBinder<T extends IntegralGuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the three clickable rows, so the same found view is both stored in the field and
    // given the listener.
    View view;
    target.rvList = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'");
    target.stateView = finder.castView(finder.findRequiredView(source, R.id.stateView, "field 'stateView'"), R.id.stateView, "field 'stateView'");
    target.ivAvailableIntegral = finder.castView(finder.findRequiredView(source, R.id.iv_available_integral, "field 'ivAvailableIntegral'"), R.id.iv_available_integral, "field 'ivAvailableIntegral'");
    target.ivCreateTime = finder.castView(finder.findRequiredView(source, R.id.iv_create_time, "field 'ivCreateTime'"), R.id.iv_create_time, "field 'ivCreateTime'");
    target.ivFilter = finder.castView(finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'"), R.id.iv_filter, "field 'ivFilter'");
    view = finder.findRequiredView(source, R.id.ll_available_integral, "field 'llAvailableIntegral' and method 'availableIntegralOnClick'");
    target.llAvailableIntegral = finder.castView(view, R.id.ll_available_integral, "field 'llAvailableIntegral'");
    // The debouncing listener ignores any click that arrives before the main thread has re-enabled
    // it after the previous click, so rapid repeated taps reach availableIntegralOnClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.availableIntegralOnClick(v);
      }
    });
    // The creation-time row follows the same pattern and routes to createTimeOnClick.
    view = finder.findRequiredView(source, R.id.ll_create_time, "field 'llCreateTime' and method 'createTimeOnClick'");
    target.llCreateTime = finder.castView(view, R.id.ll_create_time, "field 'llCreateTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createTimeOnClick(v);
      }
    });
    target.llFilterRoot = finder.castView(finder.findRequiredView(source, R.id.ll_filter_root, "field 'llFilterRoot'"), R.id.ll_filter_root, "field 'llFilterRoot'");
    target.tvAvailableIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_available_integral, "field 'tvAvailableIntegral'"), R.id.tv_available_integral, "field 'tvAvailableIntegral'");
    target.tvCreateTime = finder.castView(finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'"), R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvFilter = finder.castView(finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter'"), R.id.tv_filter, "field 'tvFilter'");
    // The filter row routes to filterOnClick; llFilterRoot above is bound without a listener.
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'filterOnClick'");
    target.llFilter = finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterOnClick(v);
      }
    });
    target.ptrRvLayout = finder.castView(finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'ptrRvLayout'"), R.id.ptr_rv_layout, "field 'ptrRvLayout'");
  }

  /**
   * Clears all thirteen fields so the fragment holds no views once its own view is gone. The click
   * listeners stay set on the views themselves.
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
  }
}
