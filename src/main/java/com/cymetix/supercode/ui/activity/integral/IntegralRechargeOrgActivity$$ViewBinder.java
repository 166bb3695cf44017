/*
 * Binds fifteen views of IntegralRechargeOrgActivity to its fields with ButterKnife and nulls them
 * on unbind. bind resolves each id against source, checks that the view has the field's type and
 * assigns it to target. No click listeners are attached. unbind clears the same fifteen fields, so
 * the two lists must change together.
 */
package com.cymetix.supercode.ui.activity.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class IntegralRechargeOrgActivity$$ViewBinder<T extends IntegralRechargeOrgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a missing id stops bind with the quoted field description
    // instead of leaving that field null.
    View view;
    view = finder.findRequiredView(source, R.id.tv_org_code, "field 'tvOrgCode'");
    target.tvOrgCode = finder.castView(view, R.id.tv_org_code, "field 'tvOrgCode'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_org_name_in, "field 'tvOrgNameIn'");
    target.tvOrgNameIn = finder.castView(view, R.id.tv_org_name_in, "field 'tvOrgNameIn'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // The activity hides the llGone row when the record has no customer phone. This binding only
    // supplies the view.
    view = finder.findRequiredView(source, R.id.tv_vip_phone, "field 'tvVipPhone'");
    target.tvVipPhone = finder.castView(view, R.id.tv_vip_phone, "field 'tvVipPhone'");
    view = finder.findRequiredView(source, R.id.tv_integral_code, "field 'tvIntegralCode'");
    target.tvIntegralCode = finder.castView(view, R.id.tv_integral_code, "field 'tvIntegralCode'");
    // castView enforces the type, so the view with id iv_img must be an ImageView.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_spec, "field 'tvProductSpec'");
    target.tvProductSpec = finder.castView(view, R.id.tv_product_spec, "field 'tvProductSpec'");
    view = finder.findRequiredView(source, R.id.tv_change_value, "field 'tvChangeValue'");
    target.tvChangeValue = finder.castView(view, R.id.tv_change_value, "field 'tvChangeValue'");
    view = finder.findRequiredView(source, R.id.tv_cause_name, "field 'tvCauseName'");
    target.tvCauseName = finder.castView(view, R.id.tv_cause_name, "field 'tvCauseName'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_source_name, "field 'tvSourceName'");
    target.tvSourceName = finder.castView(view, R.id.tv_source_name, "field 'tvSourceName'");
    view = finder.findRequiredView(source, R.id.ll_gone, "field 'llGone'");
    target.llGone = finder.castView(view, R.id.ll_gone, "field 'llGone'");
    view = finder.findRequiredView(source, R.id.ll_integral_code, "field 'llIntegralCode'");
    target.llIntegralCode = finder.castView(view, R.id.ll_integral_code, "field 'llIntegralCode'");
  }

  @Override
  public void unbind(T target) {
    target.tvOrgCode = null;
    target.tvOrgName = null;
    target.tvOrgNameIn = null;
    target.tvAddress = null;
    target.tvVipPhone = null;
    target.tvIntegralCode = null;
    target.ivImg = null;
    target.tvProductName = null;
    target.tvProductSpec = null;
    target.tvChangeValue = null;
    target.tvCauseName = null;
    target.tvCreateTime = null;
    target.tvSourceName = null;
    target.llGone = null;
    target.llIntegralCode = null;
  }
}
