/*
 * Binds MainPagerFragment's single GridView field to gv_main_list in the inflated view and sets it
 * back to null in unbind, which the fragment reaches through ButterKnife.unbind in onDestroyView.
 */
package com.cymetix.supercode.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class MainPagerFragment$$ViewBinder<T extends MainPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_main_list, "field 'mGvMainList'");
    target.mGvMainList = finder.castView(view, R.id.gv_main_list, "field 'mGvMainList'");
  }

  @Override
  public void unbind(T target) {
    target.mGvMainList = null;
  }
}
