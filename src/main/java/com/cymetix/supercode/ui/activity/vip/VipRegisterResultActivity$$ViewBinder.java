/*
 * Binds the two buttons of VipRegisterResultActivity and wires btn_see_details to gotoVip and
 * btn_register_again to registerAgain. Both views are required, so a layout without either ID
 * fails during bind, and their clicks pass through debouncing listeners.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class VipRegisterResultActivity$$ViewBinder<T extends VipRegisterResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_see_details, "field 'btnSeeDetails' and method 'gotoVip'");
    target.btnSeeDetails = finder.castView(view, R.id.btn_see_details, "field 'btnSeeDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoVip(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_again, "field 'btnRegisterAgain' and method 'registerAgain'");
    target.btnRegisterAgain = finder.castView(view, R.id.btn_register_again, "field 'btnRegisterAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerAgain(v);
      }
    });
  }

  /**
   * Drops the button references; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.btnSeeDetails = null;
    target.btnRegisterAgain = null;
  }
}
