/*
 * Finds the map view and the date label of the inspection track screen by id in the source and
 * assigns them to the activity's fields, reporting the field name if either is missing or
 * mistyped; unbind nulls both fields.
 */
package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.cymetix.supercode.R;

public class InspectionTrackActivity$$ViewBinder<T extends InspectionTrackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_time, "field 'tvTime'"), R.id.et_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        target.mapView = null;
        target.tvTime = null;
    }
}
