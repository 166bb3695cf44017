/*
 * Binds CustomActivity's ProgressWebView from the layout into mPwCommon, failing if the id is
 * missing; unbind clears it again.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class CustomActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.CustomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pw_common, "field 'mPwCommon'");
    target.mPwCommon = finder.castView(view, R.id.pw_common, "field 'mPwCommon'");
  }

  @Override public void unbind(T target) {
    target.mPwCommon = null;
  }
}
