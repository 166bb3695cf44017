/*
 * Connects the seven view fields of NodeListActivity to views in its layout and clears them again.
 * bind looks up each view by its resource id in the given source, requires it to be present, and
 * casts it to the field's declared type. unbind sets the same seven fields to null so the activity
 * stops holding references to its views. bind has to run before any of these fields is read.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;

// Generated code from Butter Knife. Do not modify!
public class NodeListActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.batch.NodeListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup first finds the view and then casts it; the string passed to both calls names the
   * target field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = (RecyclerViewFinal) finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = (View) finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = (TextView) finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = (View) finder.findRequiredView(source, R.id.tv_node_name, "field 'tvNodeName'");
    target.tvNodeName = (TextView) finder.castView(view, R.id.tv_node_name, "field 'tvNodeName'");
    view = (View) finder.findRequiredView(source, R.id.ll_node_father, "field 'llNodeFather'");
    target.llNodeFather = (LinearLayout) finder.castView(view, R.id.ll_node_father, "field 'llNodeFather'");
    view = (View) finder.findRequiredView(source, R.id.tv_position_two, "field 'tvPositionTwo'");
    target.tvPositionTwo = (TextView) finder.castView(view, R.id.tv_position_two, "field 'tvPositionTwo'");
    view = (View) finder.findRequiredView(source, R.id.tv_node_name_two, "field 'tvNodeNameTwo'");
    target.tvNodeNameTwo = (TextView) finder.castView(view, R.id.tv_node_name_two, "field 'tvNodeNameTwo'");
    view = (View) finder.findRequiredView(source, R.id.ll_node_father_two, "field 'llNodeFatherTwo'");
    target.llNodeFatherTwo = (LinearLayout) finder.castView(view, R.id.ll_node_father_two, "field 'llNodeFatherTwo'");
  }

  /**
   * Clears exactly the fields that bind assigned, and in the same order.
   */
  @Override
  public void unbind(T target) {
    target.mRvList = null;
    target.tvPosition = null;
    target.tvNodeName = null;
    target.llNodeFather = null;
    target.tvPositionTwo = null;
    target.tvNodeNameTwo = null;
    target.llNodeFatherTwo = null;
  }
}
