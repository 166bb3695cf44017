/*
 * Connects five view fields of InspectionAndTestRankActivity to views under source. For each field
 * it finds the required view by id, casts it to the field's type and assigns it; the field name in
 * the message identifies the view when it is missing or of the wrong type. unbind sets the same
 * five fields back to null.
 */
package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;

public class InspectionAndTestRankActivity$$ViewBinder<T extends InspectionAndTestRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids and field names do not match one to one (et_time feeds tvTime, tv_mian feeds tvMain), so
    // change them in pairs.
    view = finder.findRequiredView(source, R.id.et_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.et_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = (RecyclerViewFinal) finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_mian, "field 'tvMain'");
    target.tvMain = (TextView) finder.castView(view, R.id.tv_mian, "field 'tvMain'");
    view = finder.findRequiredView(source, R.id.tv_campany, "field 'tvCampany'");
    target.tvCampany = (TextView) finder.castView(view, R.id.tv_campany, "field 'tvCampany'");
    view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
    target.mPtrRvLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
  }

  /**
   * After this runs, the activity's bound fields are null and must not be read.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.mRvList = null;
    target.tvMain = null;
    target.tvCampany = null;
    target.mPtrRvLayout = null;
  }
}
