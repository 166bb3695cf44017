/*
 * Binds the profile layout's avatar, note container, three text views and root container into the
 * activity's fields, and clears all six on unbind. Every lookup is required, so if the layout
 * lacks any of these ids, bind throws and names the field.
 */
package com.cymetix.supercode.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.ll_note, "field 'llNote'");
    target.llNote = finder.castView(view, R.id.ll_note, "field 'llNote'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_playrole, "field 'tvPlayrole'");
    target.tvPlayrole = finder.castView(view, R.id.tv_playrole, "field 'tvPlayrole'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    // castView converts to the field's declared type, so a view with a matching id but a different
    // class fails with the field named.
    view = finder.findRequiredView(source, R.id.activity_user_info, "field 'activityUserInfo'");
    target.activityUserInfo = finder.castView(view, R.id.activity_user_info, "field 'activityUserInfo'");
  }

  /**
   * unbind mirrors bind field for field; no listeners were set, so nothing else has to be undone.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.llNote = null;
    target.tvUsername = null;
    target.tvPlayrole = null;
    target.tvOrgName = null;
    target.activityUserInfo = null;
  }
}
