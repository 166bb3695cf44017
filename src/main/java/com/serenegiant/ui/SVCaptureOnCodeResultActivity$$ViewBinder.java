/*
 * Looks up the result image and text views in the given source through the ButterKnife finder and
 * stores them in the target activity's fields; unbind sets both fields back to null so the
 * activity no longer holds the views.
 */
package com.serenegiant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class SVCaptureOnCodeResultActivity$$ViewBinder<T extends SVCaptureOnCodeResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_result, "field 'ivResult'");
    target.ivResult = finder.castView(view, R.id.iv_result, "field 'ivResult'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
  }

  @Override public void unbind(T target) {
    target.ivResult = null;
    target.tvResult = null;
  }
}
