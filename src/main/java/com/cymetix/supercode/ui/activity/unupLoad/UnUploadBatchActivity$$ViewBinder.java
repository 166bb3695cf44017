/*
 * Binds UnUploadBatchActivity's list, state view and common button by id, casting each into its
 * field. A click on the button goes through a debouncing listener to onViewClicked. unbind nulls
 * the same three fields.
 */
package com.cymetix.supercode.ui.activity.unupLoad;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class UnUploadBatchActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.unupLoad.UnUploadBatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = (RecyclerViewFinal) finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = (View) finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = (StateView) finder.castView(view, R.id.stateView, "field 'stateView'");
    view = (View) finder.findRequiredView(source, R.id.btn_common, "field 'btnCommon' and method 'onViewClicked'");
    target.btnCommon = (Button) finder.castView(view, R.id.btn_common, "field 'btnCommon'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been posted back, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRvList = null;
    target.stateView = null;
    target.btnCommon = null;
  }
}
