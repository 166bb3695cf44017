/*
 * Binds CommonWebActivity's web view, back icon, title text and top mask view from its layout into
 * the activity's fields. A debounced listener routes taps on the back icon to backOnClick, which
 * finishes the activity. unbind clears the four fields.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class CommonWebActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.CommonWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    // The back icon is both stored and clickable, so its description names both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backOnClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.backOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_this_title, "field 'tvThisTitle'");
    target.tvThisTitle = finder.castView(view, R.id.tv_this_title, "field 'tvThisTitle'");
    view = finder.findRequiredView(source, R.id.capture_mask_top, "field 'captureMaskTop'");
    target.captureMaskTop = finder.castView(view, R.id.capture_mask_top, "field 'captureMaskTop'");
  }

  /**
   * Nulls the fields only; the back icon keeps its listener.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.ivBack = null;
    target.tvThisTitle = null;
    target.captureMaskTop = null;
  }
}
