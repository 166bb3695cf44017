/*
 * Connects the track screen's fields to its layout: bind looks up the required views with ids
 * mapView and et_time in the source, casts them and stores them in the activity as mapView and
 * tvTime, and unbind sets both fields back to null.
 */
package com.cymetix.supercode.ui.activity.honghu_law.daliyinspection;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.cymetix.supercode.R;

public class DailyInspectionTrackActivity$$ViewBinder<T extends DailyInspectionTrackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.et_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.et_time, "field 'tvTime'");
  }

  @Override
  public void unbind(T target) {
    target.mapView = null;
    target.tvTime = null;
  }
}
