/*
 * Connects ChooseTimeActivity to its layout through ButterKnife. bind looks up the tag layout, the
 * two date labels and the confirm button, and stores them in the activity's fields. Clicks on the
 * confirm button and on both date rows all go to the activity's single onClick, which tells them
 * apart by view id. unbind clears the stored fields.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class ChooseTimeActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.ChooseTimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the bound layout,
   * so every id used here must exist there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ftl_time, "field 'mFtlTime'");
    target.mFtlTime = finder.castView(view, R.id.ftl_time, "field 'mFtlTime'");
    view = finder.findRequiredView(source, R.id.tv_time_start, "field 'mTvTimeStart'");
    target.mTvTimeStart = finder.castView(view, R.id.tv_time_start, "field 'mTvTimeStart'");
    view = finder.findRequiredView(source, R.id.tv_time_end, "field 'mTvTimeEnd'");
    target.mTvTimeEnd = finder.castView(view, R.id.tv_time_end, "field 'mTvTimeEnd'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two date rows are not kept in fields; only a debounced click listener is attached to
    // each.
    view = finder.findRequiredView(source, R.id.ll_time_start, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_time_end, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the four fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mFtlTime = null;
    target.mTvTimeStart = null;
    target.mTvTimeEnd = null;
    target.mBtnOk = null;
  }
}
