/*
 * Wires the SingleListActivity layout into the activity's fields. bind finds each of eight view
 * ids through the finder and casts it to the field's type, and unbind clears those eight fields to
 * null. Every lookup is required, so the layout must be set before bind and must contain all eight
 * ids.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class SingleListActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.SingleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_codes, "field 'tvCodes'");
    target.tvCodes = finder.castView(view, R.id.tv_codes, "field 'tvCodes'");
    view = finder.findRequiredView(source, R.id.tv_code_type, "field 'tvCodeType'");
    target.tvCodeType = finder.castView(view, R.id.tv_code_type, "field 'tvCodeType'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.iv_tab, "field 'ivTab'");
    target.ivTab = finder.castView(view, R.id.iv_tab, "field 'ivTab'");
    view = finder.findRequiredView(source, R.id.tv_tab, "field 'tvTab'");
    target.tvTab = finder.castView(view, R.id.tv_tab, "field 'tvTab'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.nest_null, "field 'nestNull'");
    target.nestNull = finder.castView(view, R.id.nest_null, "field 'nestNull'");
  }

  /**
   * Mirrors bind field for field; keeping the two lists in step means no view reference outlives
   * the unbind.
   */
  @Override
  public void unbind(T target) {
    target.tvCodes = null;
    target.tvCodeType = null;
    target.tvCode = null;
    target.ivTab = null;
    target.tvTab = null;
    target.mRvList = null;
    target.stateView = null;
    target.nestNull = null;
  }
}
