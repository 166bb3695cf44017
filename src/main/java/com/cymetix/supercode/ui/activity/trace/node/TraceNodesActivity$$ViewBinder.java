/*
 * Connects TraceNodesActivity's annotated fields to views in the inflated layout and releases them
 * again. bind looks up the list, state view and relation button by id, fails if any is absent,
 * casts each to its field type and gives the button a click handler. unbind clears the same three
 * fields.
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class TraceNodesActivity$$ViewBinder<T extends TraceNodesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.btn_relation, "field 'btnRelation' and method 'onViewClicked'");
    target.btnRelation = finder.castView(view, R.id.btn_relation, "field 'btnRelation'");
    // Debouncing filters rapid repeated taps so that onViewClicked does not run for each of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRvList = null;
    target.stateView = null;
    target.btnRelation = null;
  }
}
