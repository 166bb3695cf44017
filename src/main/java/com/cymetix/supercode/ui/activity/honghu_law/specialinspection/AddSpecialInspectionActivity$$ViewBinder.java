/*
 * Binds each annotated view field of the special inspection form to its view in the layout, and
 * releases those fields again. bind looks up every required view by id in the source through the
 * finder, casts it to the field's declared type and assigns it. unbind sets the same eighteen
 * fields back to null. bind must run before any of these fields is read, and after unbind each of
 * them is null again.
 */
package com.cymetix.supercode.ui.activity.honghu_law.specialinspection;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

/**
 * The type parameter is the activity or a subclass, so the binder can write the activity's
 * package-visible view fields directly.
 */
public class AddSpecialInspectionActivity$$ViewBinder<T extends AddSpecialInspectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until it has been
    // cast and stored in its field.
    View view;
    // findRequiredView fails when the id is absent rather than returning null. The quoted text
    // names the field in that failure, so a layout that lacks any of these ids stops binding at
    // that view.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    // castView converts to the field's declared type, here a GridView, so a layout view of another
    // class fails at this step instead of later.
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.bt_add, "field 'btAdd'");
    target.btAdd = finder.castView(view, R.id.bt_add, "field 'btAdd'");
    view = finder.findRequiredView(source, R.id.et_Inspection_Name, "field 'etInspectionName'");
    target.etInspectionName = finder.castView(view, R.id.et_Inspection_Name, "field 'etInspectionName'");
    view = finder.findRequiredView(source, R.id.et_Inspection_Target, "field 'etInspectionTarget'");
    target.etInspectionTarget = finder.castView(view, R.id.et_Inspection_Target, "field 'etInspectionTarget'");
    view = finder.findRequiredView(source, R.id.et_Principal, "field 'etPrincipal'");
    target.etPrincipal = finder.castView(view, R.id.et_Principal, "field 'etPrincipal'");
    view = finder.findRequiredView(source, R.id.et_Principal_Telphone, "field 'etPrincipalPhone'");
    target.etPrincipalPhone = finder.castView(view, R.id.et_Principal_Telphone, "field 'etPrincipalPhone'");
    view = finder.findRequiredView(source, R.id.et_InspectionOrg, "field 'etInspectionOrg'");
    target.etInspectionOrg = finder.castView(view, R.id.et_InspectionOrg, "field 'etInspectionOrg'");
    view = finder.findRequiredView(source, R.id.et_InspectionerName, "field 'etInspectionerName'");
    target.etInspectionerName = finder.castView(view, R.id.et_InspectionerName, "field 'etInspectionerName'");
    view = finder.findRequiredView(source, R.id.et_InspectionTime, "field 'etInspectionTime'");
    target.etInspectionTime = finder.castView(view, R.id.et_InspectionTime, "field 'etInspectionTime'");
    view = finder.findRequiredView(source, R.id.et_InspectionStandard, "field 'etInspectionStandard'");
    target.etInspectionStandard = finder.castView(view, R.id.et_InspectionStandard, "field 'etInspectionStandard'");
    view = finder.findRequiredView(source, R.id.et_Content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_Content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_Result, "field 'tvReult'");
    target.tvReult = finder.castView(view, R.id.tv_Result, "field 'tvReult'");
    // The id comes from a tv_ name but the field is typed EditText. The cast checks the real view
    // against the field's type, not against the id's name.
    view = finder.findRequiredView(source, R.id.tv_IncentiveMeasures, "field 'etIncentiveMeasures'");
    target.etIncentiveMeasures = finder.castView(view, R.id.tv_IncentiveMeasures, "field 'etIncentiveMeasures'");
    view = finder.findRequiredView(source, R.id.et_Remarks, "field 'etRemarks'");
    target.etRemarks = finder.castView(view, R.id.et_Remarks, "field 'etRemarks'");
    // reResult and reSearchPeson are container layouts whose clicks the activity handles, not
    // input fields.
    view = finder.findRequiredView(source, R.id.re_result, "field 'reResult'");
    target.reResult = finder.castView(view, R.id.re_result, "field 'reResult'");
    view = finder.findRequiredView(source, R.id.re_search_person, "field 'reSearchPeson'");
    target.reSearchPeson = finder.castView(view, R.id.re_search_person, "field 'reSearchPeson'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_Business_address, "field 'tvBusinessAddress'");
    target.tvBusinessAddress = finder.castView(view, R.id.tv_Business_address, "field 'tvBusinessAddress'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity drops its view references. The views
   * themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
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
  }
}
