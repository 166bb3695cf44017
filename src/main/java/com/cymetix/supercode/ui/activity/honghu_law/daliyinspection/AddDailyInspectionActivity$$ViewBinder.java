/*
 * Copies view references from an inflated layout into the fields of an AddDailyInspectionActivity,
 * and later clears them. ButterKnife calls bind with a Finder and a source object. Each field is
 * looked up by its resource id and cast to the field's declared type. Unbind sets the same fields
 * back to null, so the target stops holding those views. Both methods cover the same set of
 * fields; a field assigned in bind but left out of unbind would keep its view reachable after
 * unbinding.
 */
package com.cymetix.supercode.ui.activity.honghu_law.daliyinspection;

import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

/**
 * Generic over T so one binder serves AddDailyInspectionActivity and any subclass, since it only
 * writes fields declared on that class.
 */
public class AddDailyInspectionActivity$$ViewBinder<T extends AddDailyInspectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids makes binding fail at
   * that line, with the quoted field description, instead of leaving a null field. castView then
   * converts the found View to the field's type, which is inferred from the assignment target.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.gridView = finder.castView((View) finder.findRequiredView(source, R.id.gridview, "field 'gridView'"), R.id.gridview, "field 'gridView'");
    target.btAdd = finder.castView((View) finder.findRequiredView(source, R.id.bt_add, "field 'btAdd'"), R.id.bt_add, "field 'btAdd'");
    target.etInspectionName = finder.castView((View) finder.findRequiredView(source, R.id.et_Inspection_Name, "field 'etInspectionName'"), R.id.et_Inspection_Name, "field 'etInspectionName'");
    target.etInspectionTarget = finder.castView((View) finder.findRequiredView(source, R.id.et_Inspection_Target, "field 'etInspectionTarget'"), R.id.et_Inspection_Target, "field 'etInspectionTarget'");
    target.etPrincipal = finder.castView((View) finder.findRequiredView(source, R.id.et_Principal, "field 'etPrincipal'"), R.id.et_Principal, "field 'etPrincipal'");
    target.etPrincipalPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_Principal_Telphone, "field 'etPrincipalPhone'"), R.id.et_Principal_Telphone, "field 'etPrincipalPhone'");
    target.etAddress = finder.castView((View) finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
    target.etInspectionOrg = finder.castView((View) finder.findRequiredView(source, R.id.et_InspectionOrg, "field 'etInspectionOrg'"), R.id.et_InspectionOrg, "field 'etInspectionOrg'");
    target.etInspectionerName = finder.castView((View) finder.findRequiredView(source, R.id.et_InspectionerName, "field 'etInspectionerName'"), R.id.et_InspectionerName, "field 'etInspectionerName'");
    target.etInspectionTime = finder.castView((View) finder.findRequiredView(source, R.id.et_InspectionTime, "field 'etInspectionTime'"), R.id.et_InspectionTime, "field 'etInspectionTime'");
    target.etInspectionStandard = finder.castView((View) finder.findRequiredView(source, R.id.et_InspectionStandard, "field 'etInspectionStandard'"), R.id.et_InspectionStandard, "field 'etInspectionStandard'");
    target.etContent = finder.castView((View) finder.findRequiredView(source, R.id.et_Content, "field 'etContent'"), R.id.et_Content, "field 'etContent'");
    // The field name and the resource id differ in prefix here: the field etReult is filled from
    // the view whose id is tv_Result.
    target.etReult = finder.castView((View) finder.findRequiredView(source, R.id.tv_Result, "field 'tvReult'"), R.id.tv_Result, "field 'tvReult'");
    target.etIncentiveMeasures = finder.castView((View) finder.findRequiredView(source, R.id.tv_IncentiveMeasures, "field 'etIncentiveMeasures'"), R.id.tv_IncentiveMeasures, "field 'etIncentiveMeasures'");
    target.etRemarks = finder.castView((View) finder.findRequiredView(source, R.id.et_Remarks, "field 'etRemarks'"), R.id.et_Remarks, "field 'etRemarks'");
    target.reResult = finder.castView((View) finder.findRequiredView(source, R.id.re_result, "field 'reResult'"), R.id.re_result, "field 'reResult'");
    target.reSearchPeson = finder.castView((View) finder.findRequiredView(source, R.id.re_search_person, "field 'reSearchPeson'"), R.id.re_search_person, "field 'reSearchPeson'");
    target.llBottom = finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    target.reChooseTime = finder.castView((View) finder.findRequiredView(source, R.id.re_choose_time, "field 'reChooseTime'"), R.id.re_choose_time, "field 'reChooseTime'");
    target.tvRectificTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_rectific_time, "field 'tvRectificTime'"), R.id.tv_rectific_time, "field 'tvRectificTime'");
    target.etRectificContents = finder.castView((View) finder.findRequiredView(source, R.id.et_rectific_contents, "field 'etRectificContents'"), R.id.et_rectific_contents, "field 'etRectificContents'");
    target.etQuestion = finder.castView((View) finder.findRequiredView(source, R.id.et_question, "field 'etQuestion'"), R.id.et_question, "field 'etQuestion'");
    target.ivAddSignature = finder.castView((View) finder.findRequiredView(source, R.id.iv_add_signature, "field 'ivAddSignature'"), R.id.iv_add_signature, "field 'ivAddSignature'");
  }

  /**
   * Clears every reference that bind set, in the same order, so the activity no longer holds its
   * views after the layout is released. Reading any of these fields after unbind gives null.
   */
  @Override
  public void unbind(T target) {
    target.gridView = null;
    target.btAdd = null;
    target.etInspectionName = null;
    target.etInspectionTarget = null;
    target.etPrincipal = null;
    target.etPrincipalPhone = null;
    target.etAddress = null;
    target.etInspectionOrg = null;
    target.etInspectionerName = null;
    target.etInspectionTime = null;
    target.etInspectionStandard = null;
    target.etContent = null;
    target.etReult = null;
    target.etIncentiveMeasures = null;
    target.etRemarks = null;
    target.reResult = null;
    target.reSearchPeson = null;
    target.llBottom = null;
    target.reChooseTime = null;
    target.tvRectificTime = null;
    target.etRectificContents = null;
    target.etQuestion = null;
    target.ivAddSignature = null;
  }
}
