/*
 * Binds the six form fields of VipRegisterActivity by resource ID, then routes clicks on the
 * register button and on the address and birthday rows to the activity's single onClick, which
 * tells them apart by view ID. Every view is required, so a layout lacking any of these IDs fails
 * during bind. Each listener is a DebouncingOnClickListener, which ignores a repeat click that
 * arrives before the previous one has been handled, so a fast double tap on register calls onClick
 * once.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class VipRegisterActivity$$ViewBinder<T extends VipRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each click target; after bind only the listeners keep hold of those views.
    View view;
    target.mEtPhone = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"), R.id.et_phone, "field 'mEtPhone'");
    target.mTvAddress = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mEtName = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
    target.mTvBirthday = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'"), R.id.tv_birthday, "field 'mTvBirthday'");
    target.mEtEmail = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.et_email, "field 'mEtEmail'"), R.id.et_email, "field 'mEtEmail'");
    target.mEtRemarks = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.et_remarks, "field 'mEtRemarks'"), R.id.et_remarks, "field 'mEtRemarks'");
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the six field references; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mEtPhone = null;
    target.mTvAddress = null;
    target.mEtName = null;
    target.mTvBirthday = null;
    target.mEtEmail = null;
    target.mEtRemarks = null;
  }
}
