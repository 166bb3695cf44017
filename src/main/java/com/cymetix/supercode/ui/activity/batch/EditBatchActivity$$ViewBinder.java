/*
 * Connects the views of the batch form layout to the fields of an EditBatchActivity and sends the
 * clicks of six views to its single onViewClicked handler, which tells them apart by the id of the
 * view it receives. bind looks up every view by resource id inside source, so it must run after
 * the activity's content view is set. unbind later clears the fifteen view fields that bind
 * filled.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

/**
 * Typed on the target, so any subclass of EditBatchActivity receives the same fields and the same
 * click wiring.
 */
public class EditBatchActivity$$ViewBinder<T extends EditBatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each view that needs both a field and a listener, so the listener is attached to the
    // very instance that was stored in the field.
    View view;
    // findRequiredView throws an exception that names the quoted field when the id is missing from
    // the layout, so a missing view breaks binding at once instead of turning up later as a null.
    // castView then checks that the view fits the field's declared type.
    target.etProductBatchCode = finder.castView((View) finder.findRequiredView(source, R.id.et_product_batch_code, "field 'etProductBatchCode'"), R.id.et_product_batch_code, "field 'etProductBatchCode'");
    target.etProductBatchNo = finder.castView((View) finder.findRequiredView(source, R.id.et_product_batch_no, "field 'etProductBatchNo'"), R.id.et_product_batch_no, "field 'etProductBatchNo'");
    view = (View) finder.findRequiredView(source, R.id.ll_org_name, "field 'llOrgName' and method 'onViewClicked'");
    target.llOrgName = finder.castView(view, R.id.ll_org_name, "field 'llOrgName'");
    // DebouncingOnClickListener suppresses clicks that follow one another too quickly, so a double
    // tap on a row does not open two pickers or two option sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_plots_name, "field 'llPlotsName' and method 'onViewClicked'");
    target.llPlotsName = finder.castView(view, R.id.ll_plots_name, "field 'llPlotsName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVideoUrl = finder.castView((View) finder.findRequiredView(source, R.id.et_video_url, "field 'etVideoUrl'"), R.id.et_video_url, "field 'etVideoUrl'");
    view = (View) finder.findRequiredView(source, R.id.ll_trace_type, "field 'llTraceType' and method 'onViewClicked'");
    target.llTraceType = finder.castView(view, R.id.ll_trace_type, "field 'llTraceType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_h5_mode, "field 'llH5Mode' and method 'onViewClicked'");
    target.llH5Mode = finder.castView(view, R.id.ll_h5_mode, "field 'llH5Mode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNote = finder.castView((View) finder.findRequiredView(source, R.id.et_note, "field 'etNote'"), R.id.et_note, "field 'etNote'");
    view = (View) finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    // On the add button the debounce keeps a quick double tap from starting two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProductName = finder.castView((View) finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'"), R.id.tv_product_name, "field 'tvProductName'");
    target.tvOrgName = finder.castView((View) finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'"), R.id.tv_org_name, "field 'tvOrgName'");
    target.tvPlotsName = finder.castView((View) finder.findRequiredView(source, R.id.tv_plots_name, "field 'tvPlotsName'"), R.id.tv_plots_name, "field 'tvPlotsName'");
    target.tvTraceType = finder.castView((View) finder.findRequiredView(source, R.id.tv_trace_type, "field 'tvTraceType'"), R.id.tv_trace_type, "field 'tvTraceType'");
    target.tvH5Mode = finder.castView((View) finder.findRequiredView(source, R.id.tv_h5_mode, "field 'tvH5Mode'"), R.id.tv_h5_mode, "field 'tvH5Mode'");
    target.ivProduct = finder.castView((View) finder.findRequiredView(source, R.id.iv_product, "field 'ivProduct'"), R.id.iv_product, "field 'ivProduct'");
    // The product row gets a click listener but no field, so unbind has nothing of it to clear.
    view = (View) finder.findRequiredView(source, R.id.ll_product_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The listeners set in bind stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.etProductBatchCode = null;
    target.etProductBatchNo = null;
    target.llOrgName = null;
    target.llPlotsName = null;
    target.etVideoUrl = null;
    target.llTraceType = null;
    target.llH5Mode = null;
    target.etNote = null;
    target.btnAdd = null;
    target.tvProductName = null;
    target.tvOrgName = null;
    target.tvPlotsName = null;
    target.tvTraceType = null;
    target.tvH5Mode = null;
    target.ivProduct = null;
  }
}
