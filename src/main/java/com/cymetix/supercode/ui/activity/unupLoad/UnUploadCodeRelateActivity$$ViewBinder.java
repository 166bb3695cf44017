/*
 * Binds the code-relation screen's tab strip and view pager into its fields by id, and unbind
 * clears both fields again. findRequiredView fails with the quoted field name in its message if
 * either id is missing from the layout.
 */
package com.cymetix.supercode.ui.activity.unupLoad;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class UnUploadCodeRelateActivity$$ViewBinder<T extends UnUploadCodeRelateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout_customer, "field 'mTabLayoutCustomer'");
    target.mTabLayoutCustomer = finder.castView(view, R.id.tab_layout_customer, "field 'mTabLayoutCustomer'");
    view = finder.findRequiredView(source, R.id.vp_customer, "field 'mVpCustomer'");
    target.mVpCustomer = finder.castView(view, R.id.vp_customer, "field 'mVpCustomer'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayoutCustomer = null;
    target.mVpCustomer = null;
  }
}
