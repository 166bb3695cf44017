/*
 * Connects AddSuccessActivity's three fields to views looked up by id in the given source and
 * casts each view to its field's type. unbind sets the fields back to null, so the activity no
 * longer holds the views.
 */
package com.cymetix.supercode.ui.activity.honghu_law;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class AddSuccessActivity$$ViewBinder<T extends AddSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not present in the
    // source.
    view = finder.findRequiredView(source, R.id.bt_deatils, "field 'btDeatils'");
    target.btDeatils = finder.castView(view, R.id.bt_deatils, "field 'btDeatils'");
    view = finder.findRequiredView(source, R.id.bt_add, "field 'btAdd'");
    target.btAdd = finder.castView(view, R.id.bt_add, "field 'btAdd'");
    view = finder.findRequiredView(source, R.id.tv_success_desc, "field 'tvSuccessDesc'");
    target.tvSuccessDesc = finder.castView(view, R.id.tv_success_desc, "field 'tvSuccessDesc'");
  }

  @Override public void unbind(T target) {
    target.btDeatils = null;
    target.btAdd = null;
    target.tvSuccessDesc = null;
  }
}
