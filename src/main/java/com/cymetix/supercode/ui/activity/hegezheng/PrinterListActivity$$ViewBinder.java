/*
 * Looks up the activity's state view, search label and device list by their layout IDs and stores
 * them in the activity's fields, then clears those fields again on unbind. findRequiredView fails
 * at bind time if a view is missing, and castView checks each view against its field's type.
 */
package com.cymetix.supercode.ui.activity.hegezheng;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class PrinterListActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.hegezheng.PrinterListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stateView, "field 'mStateView'");
    target.mStateView = (StateView) finder.castView(view, R.id.stateView, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch'");
    target.mTvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = (RecyclerViewFinal) finder.castView(view, R.id.rv_list, "field 'mRvList'");
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mStateView = null;
    target.mTvSearch = null;
    target.mRvList = null;
  }
}
