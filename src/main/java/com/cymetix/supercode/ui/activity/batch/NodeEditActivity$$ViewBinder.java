/*
 * Binds the edit screen's list and save button from the given source onto the activity's fields,
 * and sends save clicks to onViewClicked. Unbind clears both fields so the activity no longer
 * holds the views.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class NodeEditActivity$$ViewBinder<T extends NodeEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRvList = null;
    target.btnSave = null;
  }
}
