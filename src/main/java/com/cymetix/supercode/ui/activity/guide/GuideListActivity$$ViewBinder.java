/*
 * Connects the views of GuideListActivity's layout to its fields and wires up its add button. bind
 * looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. unbind clears the same seven fields, so the fields hold views only between the two
 * calls.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class GuideListActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.guide.GuideListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, rather than
    // returning null, so every field is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
    target.mPtrRvLayout = finder.castView(view, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.stateView, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.btn_add_guide, "field 'btnAddGuide' and method 'addGuide'");
    target.btnAddGuide = finder.castView(view, R.id.btn_add_guide, "field 'btnAddGuide'");
    // Only btn_add_guide gets a listener. The debouncing listener drops clicks that arrive while
    // an earlier click is still being handled, then forwards the clicked view to addGuide.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.addGuide(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_guide_list_all, "field 'llGuideListAll'");
    target.llGuideListAll = finder.castView(view, R.id.ll_guide_list_all, "field 'llGuideListAll'");
    view = finder.findRequiredView(source, R.id.btn_add_guide_null, "field 'btnAddGuideNull'");
    target.btnAddGuideNull = finder.castView(view, R.id.btn_add_guide_null, "field 'btnAddGuideNull'");
    view = finder.findRequiredView(source, R.id.ll_guide_list_null, "field 'llGuideListNull'");
    target.llGuideListNull = finder.castView(view, R.id.ll_guide_list_null, "field 'llGuideListNull'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views, but the click listener set in
    // bind stays on the view.
    target.mRvList = null;
    target.mPtrRvLayout = null;
    target.mStateView = null;
    target.btnAddGuide = null;
    target.llGuideListAll = null;
    target.btnAddGuideNull = null;
    target.llGuideListNull = null;
  }
}
