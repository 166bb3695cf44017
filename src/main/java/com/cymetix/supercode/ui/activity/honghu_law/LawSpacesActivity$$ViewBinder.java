/*
 * Binds LawSpacesActivity's two grids and two linear layouts by id from the source and casts each
 * view to its field's type. unbind resets all four fields to null.
 */
package com.cymetix.supercode.ui.activity.honghu_law;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.widget.NotRollGridView;

public class LawSpacesActivity$$ViewBinder<T extends LawSpacesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks any of these ids fails with the quoted
    // field description instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.gv_honghu_law, "field 'mGvHonghuLaw'");
    target.mGvHonghuLaw = finder.castView(view, R.id.gv_honghu_law, "field 'mGvHonghuLaw'");
    view = finder.findRequiredView(source, R.id.ll_base, "field 'mLlBase'");
    target.mLlBase = finder.castView(view, R.id.ll_base, "field 'mLlBase'");
    view = finder.findRequiredView(source, R.id.gv_honghu_law_data, "field 'mGvHonghuLawData'");
    target.mGvHonghuLawData = finder.castView(view, R.id.gv_honghu_law_data, "field 'mGvHonghuLawData'");
    view = finder.findRequiredView(source, R.id.ll_logistics, "field 'mLlLogistics'");
    target.mLlLogistics = finder.castView(view, R.id.ll_logistics, "field 'mLlLogistics'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the views be released once the activity is unbound.
    target.mGvHonghuLaw = null;
    target.mLlBase = null;
    target.mGvHonghuLawData = null;
    target.mLlLogistics = null;
  }
}
