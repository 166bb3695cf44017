/*
 * Connects ChooseTimeActivity's six fields to views found by id in the source and casts each view
 * to its field's type. unbind clears the fields again. Field names need not match the ids:
 * tv_satrt_time, for example, feeds tvStartTime.
 */
package com.cymetix.supercode.ui.activity.honghu_law;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class ChooseTimeActivity$$ViewBinder<T extends ChooseTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and a missing id fails with the quoted field description, so the
    // layout must contain all six views.
    view = finder.findRequiredView(source, R.id.et_start_time, "field 'etStartTime'");
    target.etStartTime = finder.castView(view, R.id.et_start_time, "field 'etStartTime'");
    view = finder.findRequiredView(source, R.id.et_end_time, "field 'etEndTime'");
    target.etEndTime = finder.castView(view, R.id.et_end_time, "field 'etEndTime'");
    view = finder.findRequiredView(source, R.id.tv_satrt_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_satrt_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.tv_finsh, "field 'tvFinsh'");
    target.tvFinsh = finder.castView(view, R.id.tv_finsh, "field 'tvFinsh'");
  }

  @Override public void unbind(T target) {
    // Clearing every field drops the activity's references to views of the destroyed layout.
    target.etStartTime = null;
    target.etEndTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.ivClear = null;
    target.tvFinsh = null;
  }
}
