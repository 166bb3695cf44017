/*
 * Wires the number-bind fragment's layout to its fields and its click handling. bind looks up
 * twelve views by resource id inside the given source, casts each one to the type of the matching
 * field and stores it on the target. It also attaches debounced click listeners to the start-scan,
 * end-scan and save buttons, and all three forward to the target's single onViewClicked handler.
 * unbind clears the same twelve fields, so it follows bind and undoes only the field assignments.
 */
package com.cymetix.supercode.ui.activity.codebind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class NumberBindFragment$$ViewBinder<T extends com.cymetix.supercode.ui.activity.codebind.NumberBindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'mTvProductName'");
    target.mTvProductName = finder.castView(view, R.id.tv_product_name, "field 'mTvProductName'");
    view = finder.findRequiredView(source, R.id.ll_product_name, "field 'mLlProductName'");
    target.mLlProductName = finder.castView(view, R.id.ll_product_name, "field 'mLlProductName'");
    view = finder.findRequiredView(source, R.id.tv_batch_name, "field 'mTvBatchName'");
    target.mTvBatchName = finder.castView(view, R.id.tv_batch_name, "field 'mTvBatchName'");
    view = finder.findRequiredView(source, R.id.ll_batch_name, "field 'mLlBatchName'");
    target.mLlBatchName = finder.castView(view, R.id.ll_batch_name, "field 'mLlBatchName'");
    view = finder.findRequiredView(source, R.id.tv_codebind_type, "field 'mTvCodebindType'");
    target.mTvCodebindType = finder.castView(view, R.id.tv_codebind_type, "field 'mTvCodebindType'");
    view = finder.findRequiredView(source, R.id.et_start_code, "field 'mEtStartCode'");
    target.mEtStartCode = finder.castView(view, R.id.et_start_code, "field 'mEtStartCode'");
    view = finder.findRequiredView(source, R.id.iv_start_clear, "field 'mIvStartClear'");
    target.mIvStartClear = finder.castView(view, R.id.iv_start_clear, "field 'mIvStartClear'");
    // The button lookups also name the method, because the same view receives the click listener
    // set just below.
    view = finder.findRequiredView(source, R.id.btn_start_add, "field 'mBtnStartAdd' and method 'onViewClicked'");
    target.mBtnStartAdd = finder.castView(view, R.id.btn_start_add, "field 'mBtnStartAdd'");
    // The debouncing listener drops clicks that arrive in rapid succession, so a double tap does
    // not launch two scans or two saves; the handler tells the three buttons apart by the clicked
    // view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.et_end_code, "field 'mEtEndCode'");
    target.mEtEndCode = finder.castView(view, R.id.et_end_code, "field 'mEtEndCode'");
    view = finder.findRequiredView(source, R.id.iv_end_clear, "field 'mIvEndClear'");
    target.mIvEndClear = finder.castView(view, R.id.iv_end_clear, "field 'mIvEndClear'");
    view = finder.findRequiredView(source, R.id.btn_end_add, "field 'mBtnEndAdd' and method 'onViewClicked'");
    target.mBtnEndAdd = finder.castView(view, R.id.btn_end_add, "field 'mBtnEndAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mTvProductName = null;
    target.mLlProductName = null;
    target.mTvBatchName = null;
    target.mLlBatchName = null;
    target.mTvCodebindType = null;
    target.mEtStartCode = null;
    target.mIvStartClear = null;
    target.mBtnStartAdd = null;
    target.mEtEndCode = null;
    target.mIvEndClear = null;
    target.mBtnEndAdd = null;
    target.mBtnSave = null;
  }
}
