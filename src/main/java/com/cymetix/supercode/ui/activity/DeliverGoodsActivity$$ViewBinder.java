/*
 * Attaches DeliverGoodsActivity's views from its layout: the back icon, the success and failed
 * counters with their underlines and tap areas, the scan-back and send buttons, the bottom bar,
 * the list and the root layout. The back icon, both tap areas and the send button all report to
 * showTypeSelectOnClick, so that method receives views with four different ids. The scan-back
 * button alone goes to onClick. Every listener is a debouncing one.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class DeliverGoodsActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.DeliverGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws, with the quoted description, when its id is missing, so a layout
   * that drops any of these twelve ids breaks binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back icon is wired to showTypeSelectOnClick, not to onClick, so that method decides what
    // tapping it does.
    view = finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'showTypeSelectOnClick'");
    target.ivBackTop = finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showTypeSelectOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_success_top_num, "field 'tvSuccessTopNum'");
    target.tvSuccessTopNum = finder.castView(view, R.id.tv_success_top_num, "field 'tvSuccessTopNum'");
    // The underlines are stored as plain View, so no castView is needed.
    view = finder.findRequiredView(source, R.id.v_success_top_underline, "field 'vSuccessTopUnderline'");
    target.vSuccessTopUnderline = view;
    view = finder.findRequiredView(source, R.id.tv_failed_top_num, "field 'tvFailedTopNum'");
    target.tvFailedTopNum = finder.castView(view, R.id.tv_failed_top_num, "field 'tvFailedTopNum'");
    view = finder.findRequiredView(source, R.id.v_failed_top_underline, "field 'vFailedTopUnderline'");
    target.vFailedTopUnderline = view;
    // The success and failed tap areas are kept in fields as well as being clickable.
    view = finder.findRequiredView(source, R.id.ll_success_top, "field 'llSuccessTop' and method 'showTypeSelectOnClick'");
    target.llSuccessTop = finder.castView(view, R.id.ll_success_top, "field 'llSuccessTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showTypeSelectOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_failed_top, "field 'llFailedTop' and method 'showTypeSelectOnClick'");
    target.llFailedTop = finder.castView(view, R.id.ll_failed_top, "field 'llFailedTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showTypeSelectOnClick(p0);
        }
      });
    // Only the scan-back button uses onClick.
    view = finder.findRequiredView(source, R.id.btn_scan_back, "field 'btnScanBack' and method 'onClick'");
    target.btnScanBack = finder.castView(view, R.id.btn_scan_back, "field 'btnScanBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The send button shares showTypeSelectOnClick with the top tap areas and the back icon.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'showTypeSelectOnClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showTypeSelectOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.lv_all, "field 'lvAll'");
    target.lvAll = finder.castView(view, R.id.lv_all, "field 'lvAll'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Clears all twelve fields; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.ivBackTop = null;
    target.tvSuccessTopNum = null;
    target.vSuccessTopUnderline = null;
    target.tvFailedTopNum = null;
    target.vFailedTopUnderline = null;
    target.llSuccessTop = null;
    target.llFailedTop = null;
    target.btnScanBack = null;
    target.btnSend = null;
    target.llBottom = null;
    target.lvAll = null;
    target.llRoot = null;
  }
}
