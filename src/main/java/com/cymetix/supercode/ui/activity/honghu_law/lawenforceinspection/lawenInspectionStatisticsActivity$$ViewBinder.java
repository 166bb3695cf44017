package com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.honghu_law.view.BarChartView;

public class lawenInspectionStatisticsActivity$$ViewBinder<T extends lawenInspectionStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.et_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.brchart, "field 'barChartView'");
    target.barChartView = finder.castView(view, R.id.brchart, "field 'barChartView'");
    view = finder.findRequiredView(source, R.id.tv_mian, "field 'tvMain'");
    target.tvMain = finder.castView(view, R.id.tv_mian, "field 'tvMain'");
    view = finder.findRequiredView(source, R.id.tv_campany, "field 'tvCampany'");
    target.tvCampany = finder.castView(view, R.id.tv_campany, "field 'tvCampany'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.barChartView = null;
    target.tvMain = null;
    target.tvCampany = null;
  }
}
