/*
 * Connects the views of CaptureDeliveryListActivity's layout to its fields and click handlers,
 * then releases them. bind looks up each id in source, casts it to the field's type and stores it
 * on the target. Five of the views also get click listeners that forward to sureOnClick or
 * showTypeSelectOnClick. unbind clears the same fourteen fields, so bind must run after the layout
 * is set and unbind once the views are no longer needed.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;

import com.cymetix.supercode.R;

public class CaptureDeliveryListActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.CaptureDeliveryListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through ButterKnife's findRequiredView, which throws when the id is absent
   * from source; the quoted text names the field and handlers in that error. The local view is
   * reused for every id, so each listener must be attached right after its own lookup.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_success_num, "field 'tvSuccessNum'");
    target.tvSuccessNum = finder.castView(view, R.id.tv_success_num, "field 'tvSuccessNum'");
    view = finder.findRequiredView(source, R.id.v_success_underline, "field 'vSuccessUnderline'");
    // Plain View fields need no typed cast, so the found view is assigned directly.
    target.vSuccessUnderline = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.ll_success, "field 'llSuccess' and method 'showTypeSelectOnClick'");
    target.llSuccess = finder.castView(view, R.id.ll_success, "field 'llSuccess'");
    // The debouncing listener ignores a second tap that arrives before clicks are re-enabled on
    // the main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showTypeSelectOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_failed_num, "field 'tvFailedNum'");
    target.tvFailedNum = finder.castView(view, R.id.tv_failed_num, "field 'tvFailedNum'");
    view = finder.findRequiredView(source, R.id.v_failed_underline, "field 'vFailedUnderline'");
    target.vFailedUnderline = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.ll_failed, "field 'llFailed' and method 'showTypeSelectOnClick'");
    target.llFailed = finder.castView(view, R.id.ll_failed, "field 'llFailed'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showTypeSelectOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.v_line_top, "field 'vLineTop'");
    target.vLineTop = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'sureOnClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sureOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure', method 'sureOnClick', and method 'showTypeSelectOnClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    // btn_sure is wired to two handlers, called in this order: sureOnClick first, which may finish
    // the activity, then showTypeSelectOnClick, whose switch has no case for this id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sureOnClick(p0);
          target.showTypeSelectOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.tv_bartitle, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bartitle, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'sureOnClick'");
    target.ivBackTop = finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sureOnClick(p0);
        }
      });
  }

  /**
   * Nulls every field bound above so the activity stops referencing the views; the click listeners
   * set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvSuccessNum = null;
    target.vSuccessUnderline = null;
    target.llSuccess = null;
    target.tvFailedNum = null;
    target.vFailedUnderline = null;
    target.llFailed = null;
    target.llTop = null;
    target.vLineTop = null;
    target.btnCancel = null;
    target.btnSure = null;
    target.llBottom = null;
    target.rvList = null;
    target.tvBarTitle = null;
    target.ivBackTop = null;
  }
}
