/*
 * Binds the result screen's photo view, retake and commit bars, bottom menu, top bar, progress bar
 * and loading overlay from the source into the target's fields. The retake and commit bars both
 * send clicks to the single bottomMenuOnClick handler, which tells them apart by the clicked
 * view's id. Each listener therefore passes its view through unchanged. unbind nulls all seven
 * fields, and the listeners stay attached to the views.
 */
package com.serenegiant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class SVCaptureResultActivity$$ViewBinder<T extends SVCaptureResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_svphoto, "field 'ivSvphoto'");
    target.ivSvphoto = finder.castView(view, R.id.iv_svphoto, "field 'ivSvphoto'");
    // The description names both the field and the handler because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.ll_rephoto, "field 'llRephoto' and method 'bottomMenuOnClick'");
    target.llRephoto = finder.castView(view, R.id.ll_rephoto, "field 'llRephoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.bottomMenuOnClick(v);
        }
      });
    // Same handler as the retake bar; here the view id ll_commit selects the upload branch.
    view = finder.findRequiredView(source, R.id.ll_commit, "field 'llCommit' and method 'bottomMenuOnClick'");
    target.llCommit = finder.castView(view, R.id.ll_commit, "field 'llCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.bottomMenuOnClick(v);
        }
      });
    // The remaining four views are only stored; none of them gets a listener here.
    view = finder.findRequiredView(source, R.id.ll_bottom_select_type, "field 'llBottomSelectType'");
    target.llBottomSelectType = finder.castView(view, R.id.ll_bottom_select_type, "field 'llBottomSelectType'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.rlLoading = finder.castView(view, R.id.rl_loading, "field 'rlLoading'");
  }

  @Override public void unbind(T target) {
    target.ivSvphoto = null;
    target.llRephoto = null;
    target.llCommit = null;
    target.llBottomSelectType = null;
    target.rlTop = null;
    target.pbLoading = null;
    target.rlLoading = null;
  }
}
