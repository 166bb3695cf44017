/*
 * Connects the fragment's layout views to its fields and routes two of the views' clicks to the
 * fragment's click handler. bind looks up each view by its resource id in the given source, casts
 * it to the field's type and stores it on the target. The batch picker row and the save button
 * share one handler, onViewClicked, through debouncing listeners. unbind clears every field that
 * bind set, so the fragment keeps no view references after its view is torn down.
 */
package com.cymetix.supercode.ui.activity.codebind;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class GenerationBatchBindFragment$$ViewBinder<T extends com.cymetix.supercode.ui.activity.codebind.GenerationBatchBindFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so if an id is absent from the inflated layout, binding
     * fails at once with the quoted field description rather than leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTvProductName = finder.castView((View) finder.findRequiredView(source, R.id.tv_product_name, "field 'mTvProductName'"), R.id.tv_product_name, "field 'mTvProductName'");
        target.mLlProductName = finder.castView((View) finder.findRequiredView(source, R.id.ll_product_name, "field 'mLlProductName'"), R.id.ll_product_name, "field 'mLlProductName'");
        target.mTvBatchName = finder.castView((View) finder.findRequiredView(source, R.id.tv_batch_name, "field 'mTvBatchName'"), R.id.tv_batch_name, "field 'mTvBatchName'");
        target.mLlBatchName = finder.castView((View) finder.findRequiredView(source, R.id.ll_batch_name, "field 'mLlBatchName'"), R.id.ll_batch_name, "field 'mLlBatchName'");
        target.mTvCodebindType = finder.castView((View) finder.findRequiredView(source, R.id.tv_codebind_type, "field 'mTvCodebindType'"), R.id.tv_codebind_type, "field 'mTvCodebindType'");
        // One lookup serves both the field and the click listener, which is why the description
        // names the field and the method together.
        View view = finder.findRequiredView(source, R.id.ll_generation_batch, "field 'mLlGenerationBatch' and method 'onViewClicked'");
        target.mLlGenerationBatch = finder.castView(view, R.id.ll_generation_batch, "field 'mLlGenerationBatch'");
        // The debouncing listener passes on only the first of several rapid taps, so one quick
        // double tap does not open the picker twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
        // Save clicks reach the same onViewClicked as the picker row, which tells them apart by
        // view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvGenerationBatch = finder.castView((View) finder.findRequiredView(source, R.id.tv_Generation_Batch, "field 'mTvGenerationBatch'"), R.id.tv_Generation_Batch, "field 'mTvGenerationBatch'");
    }

    /**
     * Called through ButterKnife.unbind in the fragment's onDestroyView; it nulls exactly the
     * eight fields assigned in bind.
     */
    @Override
    public void unbind(T target) {
        target.mTvProductName = null;
        target.mLlProductName = null;
        target.mTvBatchName = null;
        target.mLlBatchName = null;
        target.mTvCodebindType = null;
        target.mLlGenerationBatch = null;
        target.mBtnSave = null;
        target.mTvGenerationBatch = null;
    }
}
