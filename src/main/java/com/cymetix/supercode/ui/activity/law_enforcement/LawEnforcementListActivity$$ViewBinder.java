/*
 * Connects the five annotated fields of LawEnforcementListActivity to views found by id in the
 * given source, and clears them again on unbind.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class LawEnforcementListActivity$$ViewBinder<T extends LawEnforcementListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required and then cast to the field's type. The quoted field name
    // is passed along so the finder can name the field when the view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrClassicFrameLayout'");
    target.mPtrClassicFrameLayout = finder.<PtrClassicFrameLayout>castView(view, R.id.ptr_rv_layout, "field 'mPtrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerViewFinal>castView(view, R.id.rv_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.<StateView>castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.root_content, "field 'mRootContent'");
    target.mRootContent = finder.<LinearLayout>castView(view, R.id.root_content, "field 'mRootContent'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'");
    target.mBtnAdd = finder.<Button>castView(view, R.id.btn_add, "field 'mBtnAdd'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released with their layout once the target is
    // unbound, so the fields must not be used after this.
    target.mPtrClassicFrameLayout = null;
    target.mRecyclerView = null;
    target.stateView = null;
    target.mRootContent = null;
    target.mBtnAdd = null;
  }
}
