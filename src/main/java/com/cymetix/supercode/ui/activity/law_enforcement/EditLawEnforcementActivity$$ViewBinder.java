/*
 * Connects each view field of the edit activity to the view with the matching id in the inflated
 * layout, and clears those fields again on unbind. The activity's onCreate triggers bind through
 * ButterKnife.bind(this), so every field is set before the activity's own setup code runs. Each
 * lookup passes a quoted field name, which is used to describe the field when a required view is
 * not found.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

// Generated code from Butter Knife. Do not modify!
public class EditLawEnforcementActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.law_enforcement.EditLawEnforcementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source and casts it to the field's declared type. For example,
   * root_content becomes the scroll view and grideview_assets becomes the grid. Every view is
   * required, so a layout missing any of these ids fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_content, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.root_content, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.textview_name, "field 'mEditTextName'");
    target.mEditTextName = finder.castView(view, R.id.textview_name, "field 'mEditTextName'");
    view = finder.findRequiredView(source, R.id.textview_destination, "field 'mTextViewDestination'");
    target.mTextViewDestination = finder.castView(view, R.id.textview_destination, "field 'mTextViewDestination'");
    view = finder.findRequiredView(source, R.id.textview_content, "field 'mEditTextContent'");
    target.mEditTextContent = finder.castView(view, R.id.textview_content, "field 'mEditTextContent'");
    view = finder.findRequiredView(source, R.id.textview_standard, "field 'mEditTextStandard'");
    target.mEditTextStandard = finder.castView(view, R.id.textview_standard, "field 'mEditTextStandard'");
    view = finder.findRequiredView(source, R.id.textview_result, "field 'mTextViewResult'");
    target.mTextViewResult = finder.castView(view, R.id.textview_result, "field 'mTextViewResult'");
    view = finder.findRequiredView(source, R.id.textview_measures, "field 'mEditTextMeasures'");
    target.mEditTextMeasures = finder.castView(view, R.id.textview_measures, "field 'mEditTextMeasures'");
    view = finder.findRequiredView(source, R.id.textview_notes, "field 'mEditTextNotes'");
    target.mEditTextNotes = finder.castView(view, R.id.textview_notes, "field 'mEditTextNotes'");
    view = finder.findRequiredView(source, R.id.grideview_assets, "field 'mGridViewAssets'");
    target.mGridViewAssets = finder.castView(view, R.id.grideview_assets, "field 'mGridViewAssets'");
    // The bottom button is the single submit button; the activity later relabels it as add or save
    // depending on the edit mode.
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'mBtnAdd'");
    target.mBtnAdd = finder.castView(view, R.id.btn_bottom, "field 'mBtnAdd'");
  }

  /**
   * Nulls all ten bound fields so the activity no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mEditTextName = null;
    target.mTextViewDestination = null;
    target.mEditTextContent = null;
    target.mEditTextStandard = null;
    target.mTextViewResult = null;
    target.mEditTextMeasures = null;
    target.mEditTextNotes = null;
    target.mGridViewAssets = null;
    target.mBtnAdd = null;
  }
}
