/*
 * Wires the batch upload screen's views into its fields. bind looks up each required view by id
 * and casts it into the matching target field, and also attaches the submit button's click
 * handler. unbind clears the same five fields so the activity no longer holds the views.
 */
package com.cymetix.supercode.ui.activity.unupLoad;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class UnUploadBatchActivity2$$ViewBinder<T extends UnUploadBatchActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.btn_common, "field 'btnCommon' and method 'onViewClicked'");
    target.btnCommon = finder.castView(view, R.id.btn_common, "field 'btnCommon'");
    // DebouncingOnClickListener ignores a tap that follows too closely on the previous one, so a
    // fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
  }

  @Override
  public void unbind(T target) {
    target.mRvList = null;
    target.stateView = null;
    target.tvNum = null;
    target.btnCommon = null;
    target.llBottom = null;
  }
}
