/*
 * Binds the thirteen form views of GuideAddActivity from the layout onto its fields, using one
 * required lookup and one cast per view. Five of them are wired to handlers on the activity: the
 * organisation, address, role and expiry-date fields and the register button. Because each lookup
 * is required, a layout missing any of these ids makes bind fail. Each listener is a
 * DebouncingOnClickListener, so quick repeat taps are dropped. unbind nulls the same thirteen
 * fields so the activity no longer references the views after teardown.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class GuideAddActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.guide.GuideAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_loginname, "field 'etLoginname'");
    target.etLoginname = finder.castView(view, R.id.et_loginname, "field 'etLoginname'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    // The shared view variable is cast into the field first. The listener is then set on that same
    // view before the next lookup overwrites the variable.
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName' and method 'setOrgOnClick'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.setOrgOnClick(
            clickedView
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'setAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          // setAddress takes no parameter, so the clicked view is not passed on.
          target.setAddress(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    // Role taps go to setPlayRoleOnClick, which either shows the role popup or starts loading
    // roles first.
    view = finder.findRequiredView(source, R.id.tv_playrole, "field 'tvPlayrole' and method 'setPlayRoleOnClick'");
    target.tvPlayrole = finder.castView(view, R.id.tv_playrole, "field 'tvPlayrole'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.setPlayRoleOnClick(
            clickedView
          );
        }
      });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_moble, "field 'etMoble'");
    target.etMoble = finder.castView(view, R.id.et_moble, "field 'etMoble'");
    // Expiry-date taps open the date picker through setExpiryDateOnClick.
    view = finder.findRequiredView(source, R.id.tv_expiryDate, "field 'tvExpiryDate' and method 'setExpiryDateOnClick'");
    target.tvExpiryDate = finder.castView(view, R.id.tv_expiryDate, "field 'tvExpiryDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.setExpiryDateOnClick(
            clickedView
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday'");
    target.llBirthday = finder.castView(view, R.id.ll_birthday, "field 'llBirthday'");
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'etRemarks'");
    target.etRemarks = finder.castView(view, R.id.et_remarks, "field 'etRemarks'");
    // Register taps reach registerOnClick, which validates the form before any request is sent.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'registerOnClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.registerOnClick(
            clickedView
          );
        }
      });
    // The login-name suffix label gets no listener. Its text is set in onCreate and appended to
    // the login name on submit.
    view = finder.findRequiredView(source, R.id.tv_login_name_host, "field 'tvLoginNameHost'");
    target.tvLoginNameHost = finder.castView(view, R.id.tv_login_name_host, "field 'tvLoginNameHost'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners stay attached to the views.
    target.etLoginname = null;
    target.etName = null;
    target.tvOrgName = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvPlayrole = null;
    target.etPhone = null;
    target.etMoble = null;
    target.tvExpiryDate = null;
    target.llBirthday = null;
    target.etRemarks = null;
    target.btnRegister = null;
    target.tvLoginNameHost = null;
  }
}
