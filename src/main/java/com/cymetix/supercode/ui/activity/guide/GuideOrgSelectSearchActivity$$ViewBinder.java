/*
 * Wires the activity's five list and search views by resource id. The bind method looks up each
 * view in the given source, casts it to the field's declared type and stores it on the target. The
 * unbind method clears the same fields to null so the activity no longer holds on to its views.
 * The description strings name the field in the error ButterKnife raises when a required view is
 * absent.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class GuideOrgSelectSearchActivity$$ViewBinder<T extends GuideOrgSelectSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
    target.mPtrRvLayout = finder.castView(view, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.stateView, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.ll_none_data, "field 'mLlNoneData'");
    target.mLlNoneData = finder.castView(view, R.id.ll_none_data, "field 'mLlNoneData'");
    view = finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'");
    target.svSearch = finder.castView(view, R.id.sv_search, "field 'svSearch'");
  }

  @Override
  public void unbind(T target) {
    target.mRvList = null;
    target.mPtrRvLayout = null;
    target.mStateView = null;
    target.mLlNoneData = null;
    target.svSearch = null;
  }
}
