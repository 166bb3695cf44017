package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

import android.view.View;

import com.cymetix.supercode.R;

public class InspectionTrackActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.InspectionTrackActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.et_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.et_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.tvTime = null;
  }
}
