/*
 * Binds the rv_unUpload view to UnUploadActivity's mRvUnUpload field when bind is called, and
 * clears that field on unbind.
 */
package com.cymetix.supercode.ui.activity.unupLoad;

import android.view.View;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;

public class UnUploadActivity$$ViewBinder<T extends UnUploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks rv_unUpload instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.rv_unUpload, "field 'mRvUnUpload'");
    target.mRvUnUpload = (RecyclerViewFinal) finder.castView(view, R.id.rv_unUpload, "field 'mRvUnUpload'");
  }

  @Override
  public void unbind(T target) {
    target.mRvUnUpload = null;
  }
}
