/*
 * Generated binding code for the relate fragment. bind looks up each required view by id inside
 * source, casts it into the matching package-visible field of the target, and hooks the two
 * clickable views to the target's onViewClicked. unbind clears those same fields again, so it must
 * come after bind, once the view hierarchy is no longer used.
 */
package com.cymetix.supercode.ui.activity.codebindrelate;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class GenerationBatchRelateFragment$$ViewBinder<T extends GenerationBatchRelateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view and then casts it into
    // the target field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_relate_code, "field 'mTvRelateCode'");
    target.mTvRelateCode = finder.castView(view, R.id.tv_relate_code, "field 'mTvRelateCode'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'mTvProductName'");
    target.mTvProductName = finder.castView(view, R.id.tv_product_name, "field 'mTvProductName'");
    view = finder.findRequiredView(source, R.id.ll_product_name, "field 'mLlProductName'");
    target.mLlProductName = finder.castView(view, R.id.ll_product_name, "field 'mLlProductName'");
    view = finder.findRequiredView(source, R.id.tv_batch_name, "field 'mTvBatchName'");
    target.mTvBatchName = finder.castView(view, R.id.tv_batch_name, "field 'mTvBatchName'");
    view = finder.findRequiredView(source, R.id.ll_batch_name, "field 'mLlBatchName'");
    target.mLlBatchName = finder.castView(view, R.id.ll_batch_name, "field 'mLlBatchName'");
    view = finder.findRequiredView(source, R.id.tv_bind_type, "field 'mTvBindType'");
    target.mTvBindType = finder.castView(view, R.id.tv_bind_type, "field 'mTvBindType'");
    view = finder.findRequiredView(source, R.id.tv_Generation_Batch, "field 'mTvGenerationBatch'");
    target.mTvGenerationBatch = finder.castView(view, R.id.tv_Generation_Batch, "field 'mTvGenerationBatch'");
    // The description passed here names both the field and the click method, so a lookup error
    // reports every binding that needs this view.
    view = finder.findRequiredView(source, R.id.ll_generation_batch, "field 'mLlGenerationBatch' and method 'onViewClicked'");
    target.mLlGenerationBatch = finder.castView(view, R.id.ll_generation_batch, "field 'mLlGenerationBatch'");
    // DebouncingOnClickListener passes the click on through doClick, so quick repeated taps do not
    // reach onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls every bound field so the fragment keeps no reference to the destroyed views; the click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTvRelateCode = null;
    target.mTvProductName = null;
    target.mLlProductName = null;
    target.mTvBatchName = null;
    target.mLlBatchName = null;
    target.mTvBindType = null;
    target.mTvGenerationBatch = null;
    target.mLlGenerationBatch = null;
    target.mBtnSave = null;
  }
}
