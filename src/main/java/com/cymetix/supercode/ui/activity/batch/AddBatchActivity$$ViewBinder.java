/*
 * ButterKnife binder for the add-batch form. bind finds each required view by id and casts it into
 * the matching activity field. For the five selector rows and the add button, it also attaches a
 * DebouncingOnClickListener that forwards to onViewClicked, so every click goes through one
 * dispatcher keyed by view id. unbind nulls every field that bind set, so the activity no longer
 * holds those views.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class AddBatchActivity$$ViewBinder<T extends AddBatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout; the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.et_product_batch_code, "field 'etProductBatchCode'");
    target.etProductBatchCode = finder.castView(view, R.id.et_product_batch_code, "field 'etProductBatchCode'");
    view = finder.findRequiredView(source, R.id.et_product_batch_no, "field 'etProductBatchNo'");
    target.etProductBatchNo = finder.castView(view, R.id.et_product_batch_no, "field 'etProductBatchNo'");
    view = finder.findRequiredView(source, R.id.ll_product_name, "field 'llProductName' and method 'onViewClicked'");
    target.llProductName = finder.castView(view, R.id.ll_product_name, "field 'llProductName'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled and re-enabled on the next main-thread pass, so a fast double tap cannot open two
    // pickers or send two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_org_name, "field 'llOrgName' and method 'onViewClicked'");
    target.llOrgName = finder.castView(view, R.id.ll_org_name, "field 'llOrgName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_plots_name, "field 'llPlotsName' and method 'onViewClicked'");
    target.llPlotsName = finder.castView(view, R.id.ll_plots_name, "field 'llPlotsName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_video_url, "field 'etVideoUrl'");
    target.etVideoUrl = finder.castView(view, R.id.et_video_url, "field 'etVideoUrl'");
    // The trace-type row is the one whose choice later shows or hides the H5 mode row in the
    // activity.
    view = finder.findRequiredView(source, R.id.ll_trace_type, "field 'llTraceType' and method 'onViewClicked'");
    target.llTraceType = finder.castView(view, R.id.ll_trace_type, "field 'llTraceType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_h5_mode, "field 'llH5Mode' and method 'onViewClicked'");
    target.llH5Mode = finder.castView(view, R.id.ll_h5_mode, "field 'llH5Mode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_note, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.et_note, "field 'etNote'");
    // The add button shares the rows' dispatcher; onViewClicked tells it apart from them only by
    // view id.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The text views below have no listeners; they display picked values, and the activity reads
    // them back when it validates and submits.
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_plots_name, "field 'tvPlotsName'");
    target.tvPlotsName = finder.castView(view, R.id.tv_plots_name, "field 'tvPlotsName'");
    view = finder.findRequiredView(source, R.id.tv_trace_type, "field 'tvTraceType'");
    target.tvTraceType = finder.castView(view, R.id.tv_trace_type, "field 'tvTraceType'");
    view = finder.findRequiredView(source, R.id.tv_h5_mode, "field 'tvH5Mode'");
    target.tvH5Mode = finder.castView(view, R.id.tv_h5_mode, "field 'tvH5Mode'");
  }

  /**
   * Clears all fifteen bound references, text views included, so the activity keeps none of these
   * views after unbind.
   */
  @Override public void unbind(T target) {
    target.etProductBatchCode = null;
    target.etProductBatchNo = null;
    target.llProductName = null;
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
  }
}
