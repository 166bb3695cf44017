/*
 * Binds the list and its pull-to-refresh container of the training screen to the activity's
 * fields, and releases them.
 */
package com.cymetix.supercode.ui.activity.honghu_law.trainAndeducation;

import android.view.View;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;

public class TrainAndEducationActivity$$ViewBinder<T extends TrainAndEducationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required and cast to its field type, so a layout missing either id fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = (RecyclerViewFinal) finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
    target.mPtrRvLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
  }

  /**
   * Nulls both fields so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.mRvList = null;
    target.mPtrRvLayout = null;
  }
}
