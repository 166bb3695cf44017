/*
 * Wires the ShowBoxActivity layout into the activity's fields. bind looks up each of eleven view
 * ids in the source through the finder and casts it to the field's declared type, and unbind sets
 * the same eleven fields back to null. Every lookup is a required one, so bind must run after the
 * layout has been set. The quoted field name in each call is the text used to describe that field
 * if a lookup or cast fails.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class ShowBoxActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.ShowBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is cast straight into its field before
    // the next id is searched.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_code_type, "field 'tvCodeType'");
    target.tvCodeType = finder.castView(view, R.id.tv_code_type, "field 'tvCodeType'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.ll_toolbar, "field 'llToolbar'");
    target.llToolbar = finder.castView(view, R.id.ll_toolbar, "field 'llToolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.tab_layout_customer, "field 'mTabLayoutCustomer'");
    target.mTabLayoutCustomer = finder.castView(view, R.id.tab_layout_customer, "field 'mTabLayoutCustomer'");
    view = finder.findRequiredView(source, R.id.vp_customer, "field 'mVpCustomer'");
    target.mVpCustomer = finder.castView(view, R.id.vp_customer, "field 'mVpCustomer'");
    view = finder.findRequiredView(source, R.id.nest_null, "field 'nestNull'");
    target.nestNull = finder.castView(view, R.id.nest_null, "field 'nestNull'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the target keeps no view references once
   * unbound; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.tvCodeType = null;
    target.tvCode = null;
    target.llToolbar = null;
    target.appbar = null;
    target.mainContent = null;
    target.mTabLayoutCustomer = null;
    target.mVpCustomer = null;
    target.nestNull = null;
    target.stateView = null;
  }
}
