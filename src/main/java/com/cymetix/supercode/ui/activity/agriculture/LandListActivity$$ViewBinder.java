/*
 * ButterKnife binder for the land list screen: bind finds the required progress web view by id and
 * stores it in pwvWebview, and unbind clears that field again.
 */
package com.cymetix.supercode.ui.activity.agriculture;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class LandListActivity$$ViewBinder<T extends LandListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwv_webview, "field 'pwvWebview'");
    target.pwvWebview = finder.castView(view, R.id.pwv_webview, "field 'pwvWebview'");
  }

  @Override public void unbind(T target) {
    target.pwvWebview = null;
  }
}
