/*
 * Binds the rv_list view from the inflated layout into the activity's mRvList field, failing if
 * that view is absent, and clears the field again on unbind.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;

public class AddNodeListActivity$$ViewBinder<T extends AddNodeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
  }

  @Override
  public void unbind(T target) {
    target.mRvList = null;
  }
}
