/*
 * Binds the code-binding screen's tab strip and view pager into its fields by id, and unbind
 * clears both fields again. findRequiredView fails with the quoted field name in its message if
 * either id is absent from the layout.
 */
package com.cymetix.supercode.ui.activity.unupLoad;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class UnUploadCodeBindActivity$$ViewBinder<T extends UnUploadCodeBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout_customer, "field 'tabLayoutCustomer'");
    target.tabLayoutCustomer = finder.castView(view, R.id.tab_layout_customer, "field 'tabLayoutCustomer'");
    view = finder.findRequiredView(source, R.id.vp_customer, "field 'vpCustomer'");
    target.vpCustomer = finder.castView(view, R.id.vp_customer, "field 'vpCustomer'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayoutCustomer = null;
    target.vpCustomer = null;
  }
}
