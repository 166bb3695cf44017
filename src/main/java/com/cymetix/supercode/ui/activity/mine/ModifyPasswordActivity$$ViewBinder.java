/*
 * Connects the password screen's three input fields, its confirm button and its three visibility
 * toggles to the activity's fields. Every button and toggle click goes to the activity's single
 * onClick, which tells the views apart by id.
 */
package com.cymetix.supercode.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'mEtOldPassword'");
    target.mEtOldPassword = finder.castView(view, R.id.et_old_password, "field 'mEtOldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'mEtNewPassword'");
    target.mEtNewPassword = finder.castView(view, R.id.et_new_password, "field 'mEtNewPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password_again, "field 'mEtNewPasswordAgain'");
    target.mEtNewPasswordAgain = finder.castView(view, R.id.et_new_password_again, "field 'mEtNewPasswordAgain'");
    // The description names both the field and onClick, so if btn_ok is missing the error reports
    // both bindings.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable has been
    // posted and run. A fast double tap on confirm therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The eye toggles are wired the same way and share the one onClick, which switches on the
    // clicked view's id.
    view = finder.findRequiredView(source, R.id.iv_look1, "field 'ivLook1' and method 'onClick'");
    target.ivLook1 = finder.castView(view, R.id.iv_look1, "field 'ivLook1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_look2, "field 'ivLook2' and method 'onClick'");
    target.ivLook2 = finder.castView(view, R.id.iv_look2, "field 'ivLook2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_look3, "field 'ivLook3' and method 'onClick'");
    target.ivLook3 = finder.castView(view, R.id.iv_look3, "field 'ivLook3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the seven fields are nulled here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtNewPasswordAgain = null;
    target.mBtnOk = null;
    target.ivLook1 = null;
    target.ivLook2 = null;
    target.ivLook3 = null;
  }
}
