/*
 * Copies the nineteen @Bind views of the inspection details activity from its inflated layout into
 * the activity's fields, and clears them again. The activity calls ButterKnife.bind(this) after
 * setContentView, which reaches this binder through its class name and runs bind once. unbind sets
 * the same fields back to null. The field list in bind and unbind must match the annotated fields
 * of the activity, and each layout id must exist in the layout that is shown.
 */
package com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

/**
 * Typed on the activity so that bind and unbind can write its package-private view fields
 * directly.
 */
public class LawenInspectionDeatilsActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection.LawenInspectionDeatilsActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * source is the activity itself, and finder looks each id up in it. findRequiredView throws an
   * exception naming the 'field ...' text when an id is absent. castView throws the same way when
   * the found view is not of the field's type. Either way, a layout change surfaces at bind time
   * rather than as a later null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.gridView = ((GridView)finder.castView((View)finder.findRequiredView(source, R.id.gridview, "field 'gridView'"), R.id.gridview, "field 'gridView'"));
    target.btAdd = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.bt_add, "field 'btAdd'"), R.id.bt_add, "field 'btAdd'"));
    target.etInspectionName = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_Inspection_Name, "field 'etInspectionName'"), R.id.et_Inspection_Name, "field 'etInspectionName'"));
    // The view behind et_Inspection_Target only has to be a TextView, so an EditText also passes
    // this cast because it extends TextView.
    target.etInspectionTarget = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.et_Inspection_Target, "field 'etInspectionTarget'"), R.id.et_Inspection_Target, "field 'etInspectionTarget'"));
    target.etPrincipal = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_Principal, "field 'etPrincipal'"), R.id.et_Principal, "field 'etPrincipal'"));
    target.etPrincipalPhone = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_Principal_Telphone, "field 'etPrincipalPhone'"), R.id.et_Principal_Telphone, "field 'etPrincipalPhone'"));
    target.etInspectionOrg = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.et_InspectionOrg, "field 'etInspectionOrg'"), R.id.et_InspectionOrg, "field 'etInspectionOrg'"));
    target.etInspectionerName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.et_InspectionerName, "field 'etInspectionerName'"), R.id.et_InspectionerName, "field 'etInspectionerName'"));
    target.etInspectionTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.et_InspectionTime, "field 'etInspectionTime'"), R.id.et_InspectionTime, "field 'etInspectionTime'"));
    target.etContent = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_Content, "field 'etContent'"), R.id.et_Content, "field 'etContent'"));
    target.reSearchPeson = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.re_search_person, "field 'reSearchPeson'"), R.id.re_search_person, "field 'reSearchPeson'"));
    target.tvFillTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_filling_time, "field 'tvFillTime'"), R.id.tv_filling_time, "field 'tvFillTime'"));
    target.tvCloseTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_close_time, "field 'tvCloseTime'"), R.id.tv_close_time, "field 'tvCloseTime'"));
    target.reCaseNumber = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.re_case_number, "field 'reCaseNumber'"), R.id.re_case_number, "field 'reCaseNumber'"));
    target.tvCaseNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_case_number, "field 'tvCaseNumber'"), R.id.tv_case_number, "field 'tvCaseNumber'"));
    target.tvArea = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'"), R.id.tv_area, "field 'tvArea'"));
    target.tvBusinessAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_Business_address, "field 'tvBusinessAddress'"), R.id.tv_Business_address, "field 'tvBusinessAddress'"));
    target.etCaseContent = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_case_Content, "field 'etCaseContent'"), R.id.et_case_Content, "field 'etCaseContent'"));
    // The layout id is spelled scollview. The cast requires that view to be a ScrollView, because
    // initStateView in the activity later gives it RelativeLayout params.
    target.scrollView = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.scollview, "field 'scrollView'"), R.id.scollview, "field 'scrollView'"));
  }

  /**
   * Drops the view references. Any read of these fields after unbind returns null.
   */
  @Override
  public void unbind(T target)
  {
    target.gridView = null;
    target.btAdd = null;
    target.etInspectionName = null;
    target.etInspectionTarget = null;
    target.etPrincipal = null;
    target.etPrincipalPhone = null;
    target.etInspectionOrg = null;
    target.etInspectionerName = null;
    target.etInspectionTime = null;
    target.etContent = null;
    target.reSearchPeson = null;
    target.tvFillTime = null;
    target.tvCloseTime = null;
    target.reCaseNumber = null;
    target.tvCaseNumber = null;
    target.tvArea = null;
    target.tvBusinessAddress = null;
    target.etCaseContent = null;
    target.scrollView = null;
  }
}
