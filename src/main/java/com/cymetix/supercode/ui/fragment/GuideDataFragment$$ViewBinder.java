/*
 * Wires the views of an inflated guide-data layout into the fields of GuideDataFragment, and later
 * releases them. bind runs once per inflated view tree. For each of the 19 fields, it finds the
 * view by its resource id in source and casts it to the field's declared type. unbind sets the
 * same 19 fields back to null. The list of ids here must match the @Bind fields of the fragment
 * one for one.
 */
package com.cymetix.supercode.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class GuideDataFragment$$ViewBinder<T extends GuideDataFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text, such as "field 'civHead'", is only used to describe the field when a lookup
   * or cast fails. findRequiredView fails instead of returning null for an absent id, so every
   * listed id must exist in the layout. castView fails if the view's class does not fit the field
   * type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single holder is reused: each lookup overwrites it before the cast that follows.
    View view;
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead'");
    target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.tv_remain_integral, "field 'tvRemainIntegral'");
    target.tvRemainIntegral = finder.castView(view, R.id.tv_remain_integral, "field 'tvRemainIntegral'");
    view = finder.findRequiredView(source, R.id.tv_total_integral, "field 'tvTotalIntegral'");
    target.tvTotalIntegral = finder.castView(view, R.id.tv_total_integral, "field 'tvTotalIntegral'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_login_name, "field 'tvLoginName'");
    target.tvLoginName = finder.castView(view, R.id.tv_login_name, "field 'tvLoginName'");
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday'");
    target.llBirthday = finder.castView(view, R.id.ll_birthday, "field 'llBirthday'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.ll_note, "field 'llNote'");
    target.llNote = finder.castView(view, R.id.ll_note, "field 'llNote'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_org_code, "field 'tvOrgCode'");
    target.tvOrgCode = finder.castView(view, R.id.tv_org_code, "field 'tvOrgCode'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    // The fragment passes this view to setStateView right after binding, so it must be bound
    // before any loading or error state is shown.
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.tv_valid_time, "field 'tvValidTime'");
    target.tvValidTime = finder.castView(view, R.id.tv_valid_time, "field 'tvValidTime'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'");
    target.tvRole = finder.castView(view, R.id.tv_role, "field 'tvRole'");
    view = finder.findRequiredView(source, R.id.ll_role, "field 'llRole'");
    target.llRole = finder.castView(view, R.id.ll_role, "field 'llRole'");
  }

  /**
   * Called through ButterKnife.unbind from the fragment's onDestroyView. Clearing the fields drops
   * the fragment's references to the destroyed view tree. Until the next bind, any code that
   * touches these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.civHead = null;
    target.tvUserName = null;
    target.tvRank = null;
    target.tvRemainIntegral = null;
    target.tvTotalIntegral = null;
    target.tvPhone = null;
    target.tvMobile = null;
    target.tvLoginName = null;
    target.llBirthday = null;
    target.tvOrgName = null;
    target.llNote = null;
    target.tvAddress = null;
    target.tvOrgCode = null;
    target.tvCreateTime = null;
    target.tvNote = null;
    target.stateView = null;
    target.tvValidTime = null;
    target.tvRole = null;
    target.llRole = null;
  }
}
