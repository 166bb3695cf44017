/*
 * Wires the six views of a store list row into a StoreListAdapter.ViewHolder and clears them
 * again; bind looks up each id in source, and unbind sets every field to null so the holder no
 * longer refers to the row's views.
 */
package com.cymetix.supercode.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class StoreListAdapter$ViewHolder$$ViewBinder<T extends StoreListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every id
    // used here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.iv_org_head, "field 'ivOrgHead'");
    target.ivOrgHead = finder.castView(view, R.id.iv_org_head, "field 'ivOrgHead'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_org_code, "field 'tvOrgCode'");
    target.tvOrgCode = finder.castView(view, R.id.tv_org_code, "field 'tvOrgCode'");
    view = finder.findRequiredView(source, R.id.tv_disable, "field 'tvDisable'");
    target.tvDisable = finder.castView(view, R.id.tv_disable, "field 'tvDisable'");
    view = finder.findRequiredView(source, R.id.v_line_top, "field 'vLineTop'");
    // Stored as a plain View, so no castView step is needed.
    target.vLineTop = view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  @Override
  public void unbind(T target) {
    target.ivOrgHead = null;
    target.tvOrgName = null;
    target.tvOrgCode = null;
    target.tvDisable = null;
    target.vLineTop = null;
    target.tvAddress = null;
  }
}
