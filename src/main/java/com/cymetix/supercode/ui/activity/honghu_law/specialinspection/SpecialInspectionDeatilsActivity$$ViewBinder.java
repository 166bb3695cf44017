/*
 * Connects each view field of the special inspection details screen to its layout view by id, for
 * ButterKnife. bind looks up every view in the given source, casts it to the field's type and
 * stores it on the target. unbind sets the same fields back to null. bind must run after the
 * layout is in place, since every lookup is required.
 */
package com.cymetix.supercode.ui.activity.honghu_law.specialinspection;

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
 * T is limited to the details activity, and its fields are written directly, so each field set
 * here must stay visible from this package.
 */
public class SpecialInspectionDeatilsActivity$$ViewBinder<T extends SpecialInspectionDeatilsActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Every line follows one pattern: findRequiredView fails, quoting the field description, if
    // the id is absent from the source, and castView fails in the same way if the view is not of
    // the field's type.
    target.gridView = ((GridView)finder.castView((View)finder.findRequiredView(source, R.id.gridview, "field 'gridView'"), R.id.gridview, "field 'gridView'"));
    target.btAdd = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.bt_add, "field 'btAdd'"), R.id.bt_add, "field 'btAdd'"));
    target.etInspectionName = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_Inspection_Name, "field 'etInspectionName'"), R.id.et_Inspection_Name, "field 'etInspectionName'"));
    // The target, org, inspector name and time fields are typed TextView despite their et prefix,
    // so the layout views with these ids need only be TextViews.
    target.etInspectionTarget = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.et_Inspection_Target, "field 'etInspectionTarget'"), R.id.et_Inspection_Target, "field 'etInspectionTarget'"));
    target.etPrincipal = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_Principal, "field 'etPrincipal'"), R.id.et_Principal, "field 'etPrincipal'"));
    target.etPrincipalPhone = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_Principal_Telphone, "field 'etPrincipalPhone'"), R.id.et_Principal_Telphone, "field 'etPrincipalPhone'"));
    target.etInspectionOrg = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.et_InspectionOrg, "field 'etInspectionOrg'"), R.id.et_InspectionOrg, "field 'etInspectionOrg'"));
    target.etInspectionerName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.et_InspectionerName, "field 'etInspectionerName'"), R.id.et_InspectionerName, "field 'etInspectionerName'"));
    target.etInspectionTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.et_InspectionTime, "field 'etInspectionTime'"), R.id.et_InspectionTime, "field 'etInspectionTime'"));
    target.etInspectionStandard = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_InspectionStandard, "field 'etInspectionStandard'"), R.id.et_InspectionStandard, "field 'etInspectionStandard'"));
    target.etContent = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_Content, "field 'etContent'"), R.id.et_Content, "field 'etContent'"));
    target.tvReult = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_Result, "field 'tvReult'"), R.id.tv_Result, "field 'tvReult'"));
    // The id carries a tv prefix, but the cast is to EditText, so the view with id
    // tv_IncentiveMeasures must be an EditText or the cast fails.
    target.etIncentiveMeasures = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.tv_IncentiveMeasures, "field 'etIncentiveMeasures'"), R.id.tv_IncentiveMeasures, "field 'etIncentiveMeasures'"));
    target.etRemarks = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_Remarks, "field 'etRemarks'"), R.id.et_Remarks, "field 'etRemarks'"));
    // Both RelativeLayout fields are bound even though the activity shown here never reads them,
    // so removing either id from the layout would still break bind.
    target.reResult = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.re_result, "field 'reResult'"), R.id.re_result, "field 'reResult'"));
    target.reSearchPeson = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.re_search_person, "field 'reSearchPeson'"), R.id.re_search_person, "field 'reSearchPeson'"));
    target.tvArea = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'"), R.id.tv_area, "field 'tvArea'"));
    target.tvBusinessAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_Business_address, "field 'tvBusinessAddress'"), R.id.tv_Business_address, "field 'tvBusinessAddress'"));
    // The layout id is spelled scroview while the field is scrollView; both names must stay as
    // they are for the lookup to succeed.
    target.scrollView = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.scroview, "field 'scrollView'"), R.id.scroview, "field 'scrollView'"));
  }

  @Override
  public void unbind(T target)
  {
    // Clearing every field drops the view references, so any field read after unbind is null; this
    // list has to stay in step with bind.
    target.gridView = null;
    target.btAdd = null;
    target.etInspectionName = null;
    target.etInspectionTarget = null;
    target.etPrincipal = null;
    target.etPrincipalPhone = null;
    target.etInspectionOrg = null;
    target.etInspectionerName = null;
    target.etInspectionTime = null;
    target.etInspectionStandard = null;
    target.etContent = null;
    target.tvReult = null;
    target.etIncentiveMeasures = null;
    target.etRemarks = null;
    target.reResult = null;
    target.reSearchPeson = null;
    target.tvArea = null;
    target.tvBusinessAddress = null;
    target.scrollView = null;
  }
}
