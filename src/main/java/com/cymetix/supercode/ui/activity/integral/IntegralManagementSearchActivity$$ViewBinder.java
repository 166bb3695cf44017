/*
 * Connects the views of IntegralManagementSearchActivity to its fields and click handlers through
 * ButterKnife, and clears those fields again. bind looks up each view by resource id in source,
 * casts it to the field's type and stores it on target. Two of the views also get debounced click
 * listeners that call back into the activity. unbind only nulls the fields, so the activity stops
 * holding view references, while the listeners stay on the views.
 */
package com.cymetix.supercode.ui.activity.integral;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class IntegralManagementSearchActivity$$ViewBinder<T extends IntegralManagementSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view. findRequiredView fails with the quoted
    // description if the id is absent, and castView fails if the view is not of the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType'");
    target.tvSearchType = finder.castView(view, R.id.tv_search_type, "field 'tvSearchType'");
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.ll_org_search, "field 'llOrgSearch'");
    target.llOrgSearch = finder.castView(view, R.id.ll_org_search, "field 'llOrgSearch'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'ptrRvLayout'");
    target.ptrRvLayout = finder.castView(view, R.id.ptr_rv_layout, "field 'ptrRvLayout'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.ll_show_popw, "field 'llShowPopw' and method 'showSearchTypePopw'");
    target.llShowPopw = finder.castView(view, R.id.ll_show_popw, "field 'llShowPopw'");
    // The listener goes on the same view just stored in llShowPopw. DebouncingOnClickListener
    // drops rapid repeated clicks, so a quick double tap does not enter showSearchTypePopw twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.showSearchTypePopw(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancelOnClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The cancel view gets the same debouncing and forwards the clicked view to cancelOnClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.cancelOnClick(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvSearchType = null;
    target.etSearchContent = null;
    target.llOrgSearch = null;
    target.rvList = null;
    target.ptrRvLayout = null;
    target.stateView = null;
    target.llShowPopw = null;
    target.tvCancel = null;
  }
}
