/*
 * Binds the nine views of the enforcement detail screen to the activity's annotated fields, and
 * clears them again. bind looks up each id in the source with findRequiredView, then casts the
 * view to the field's type. findRequiredView makes a missing id fail at bind time instead of
 * leaving a null field. unbind nulls the same nine fields, so the activity stops holding
 * references to its views. ButterKnife.bind(this) in EnforcementDetailActivity is what reaches
 * this binder.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class EnforcementDetailActivity$$ViewBinder<T extends EnforcementDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for each lookup. The description string passed with each
        // id names the field, so a failed lookup or cast reports which field was affected.
        View view;
        view = finder.findRequiredView(source, R.id.textview_name, "field 'mTextViewName'");
        target.mTextViewName = finder.castView(view, R.id.textview_name, "field 'mTextViewName'");
        view = finder.findRequiredView(source, R.id.textview_destination, "field 'mTextViewDestination'");
        target.mTextViewDestination = finder.castView(view, R.id.textview_destination, "field 'mTextViewDestination'");
        view = finder.findRequiredView(source, R.id.textview_content, "field 'mTextViewContent'");
        target.mTextViewContent = finder.castView(view, R.id.textview_content, "field 'mTextViewContent'");
        view = finder.findRequiredView(source, R.id.textview_standard, "field 'mTextViewStandard'");
        target.mTextViewStandard = finder.castView(view, R.id.textview_standard, "field 'mTextViewStandard'");
        view = finder.findRequiredView(source, R.id.textview_result, "field 'mTextViewResult'");
        target.mTextViewResult = finder.castView(view, R.id.textview_result, "field 'mTextViewResult'");
        view = finder.findRequiredView(source, R.id.textview_measures, "field 'mTextViewMeasures'");
        target.mTextViewMeasures = finder.castView(view, R.id.textview_measures, "field 'mTextViewMeasures'");
        view = finder.findRequiredView(source, R.id.textview_notes, "field 'mTextViewNotes'");
        target.mTextViewNotes = finder.castView(view, R.id.textview_notes, "field 'mTextViewNotes'");
        // The id here must match the layout exactly as spelled, including "grideview_assets".
        view = finder.findRequiredView(source, R.id.grideview_assets, "field 'mGridViewAssets'");
        target.mGridViewAssets = finder.castView(view, R.id.grideview_assets, "field 'mGridViewAssets'");
        view = finder.findRequiredView(source, R.id.textview_assets, "field 'mTextViewAssets'");
        target.mTextViewAssets = finder.castView(view, R.id.textview_assets, "field 'mTextViewAssets'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, so none of the views outlive the binding through these
        // references.
        target.mTextViewName = null;
        target.mTextViewDestination = null;
        target.mTextViewContent = null;
        target.mTextViewStandard = null;
        target.mTextViewResult = null;
        target.mTextViewMeasures = null;
        target.mTextViewNotes = null;
        target.mGridViewAssets = null;
        target.mTextViewAssets = null;
    }
}
