/*
 * Looks up the five header views by id in the given source and assigns them to the header holder's
 * fields. findRequiredView fails at bind time if any id is missing from the inflated header
 * layout. Unbind nulls the same five fields.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class NodeEditActivity$HeaderViewHolder$$ViewBinder<T extends NodeEditActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_operate_time_name, "field 'tvOperateTimeName'");
    target.tvOperateTimeName = finder.castView(view, R.id.tv_operate_time_name, "field 'tvOperateTimeName'");
    view = finder.findRequiredView(source, R.id.tv_operate_time, "field 'tvOperateTime'");
    target.tvOperateTime = finder.castView(view, R.id.tv_operate_time, "field 'tvOperateTime'");
    view = finder.findRequiredView(source, R.id.tv_operate_time_name_end, "field 'tvOperateTimeNameEnd'");
    target.tvOperateTimeNameEnd = finder.castView(view, R.id.tv_operate_time_name_end, "field 'tvOperateTimeNameEnd'");
    view = finder.findRequiredView(source, R.id.tv_operate_time_end, "field 'tvOperateTimeEnd'");
    target.tvOperateTimeEnd = finder.castView(view, R.id.tv_operate_time_end, "field 'tvOperateTimeEnd'");
    // The end-time row container is bound as a whole so the activity can hide the entire row when
    // the node has no end time.
    view = finder.findRequiredView(source, R.id.ll_time_end, "field 'llTimeEnd'");
    target.llTimeEnd = finder.castView(view, R.id.ll_time_end, "field 'llTimeEnd'");
  }

  /**
   * Clearing the references stops the holder from keeping the header views alive after it is done
   * with them.
   */
  @Override public void unbind(T target) {
    target.tvOperateTimeName = null;
    target.tvOperateTime = null;
    target.tvOperateTimeNameEnd = null;
    target.tvOperateTimeEnd = null;
    target.llTimeEnd = null;
  }
}
