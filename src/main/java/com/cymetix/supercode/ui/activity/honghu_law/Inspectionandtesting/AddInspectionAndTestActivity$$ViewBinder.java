/*
 * Wires the sixteen widgets of the inspection-and-test form screen into fields of an
 * AddInspectionAndTestActivity. The bind method looks up each widget by its resource id in the
 * given source, casts it to the field's declared widget type, and stores it on the target. The
 * unbind method later sets every one of those fields back to null. Between the two calls, the
 * activity can use its widget fields directly.
 */
package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

/**
 * The type parameter accepts AddInspectionAndTestActivity or any subclass, so the same binder
 * fills the fields for subclasses as well.
 */
public class AddInspectionAndTestActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.AddInspectionAndTestActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup first uses findRequiredView, which throws if the id is missing from source and
	 * names the field in the message. The result then goes through castView, which checks that the
	 * widget matches the field's type before it is assigned.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {

		target.gridView = (GridView) finder.castView(
				(View) finder.findRequiredView(source, R.id.gridview,
						"field 'gridView'"),
				R.id.gridview, "field 'gridView'");
		target.btAdd = (Button) finder.castView(
				(View) finder.findRequiredView(source, R.id.bt_add,
						"field 'btAdd'"),
				R.id.bt_add, "field 'btAdd'");
		// These four fields are declared as TextView, so only the TextView cast is applied here,
		// even though the layout ids use the et prefix.
		target.etInspectionTarget = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.et_Inspection_Target, "field 'etInspectionTarget'"), R.id.et_Inspection_Target, "field 'etInspectionTarget'");
		target.etInspectionOrg = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.et_InspectionOrg, "field 'etInspectionOrg'"), R.id.et_InspectionOrg, "field 'etInspectionOrg'");
		target.etInspectionTime = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.et_InspectionTime, "field 'etInspectionTime'"), R.id.et_InspectionTime, "field 'etInspectionTime'");
		target.etAddress = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
		target.tvResult = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.tv_test_result, "field 'tvResult'"), R.id.tv_test_result, "field 'tvResult'");
		// etContent is the only field cast to EditText, because it is the one free-text input the
		// activity reads on submit.
		target.etContent = (EditText) finder.castView((View) finder.findRequiredView(
				source, R.id.et_Content, "field 'etContent'"), R.id.et_Content, "field 'etContent'");

		// The six arrow icons are bound one by one with the same find-and-cast pattern. The
		// activity hides all of them in edit mode.
		target.ivright1 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.iv_right1,
						"field 'ivright1'"),
				R.id.iv_right1, "field 'ivright1'");
		target.ivright2 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.iv_right2,
						"field 'ivright2'"),
				R.id.iv_right2, "field 'ivright2'");
		target.ivright3 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.iv_right3,
						"field 'ivright3'"),
				R.id.iv_right3, "field 'ivright3'");
		target.ivright4 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.iv_right4,
						"field 'ivright4'"),
				R.id.iv_right4, "field 'ivright4'");
		target.ivright5 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.iv_right5,
						"field 'ivright5'"),
				R.id.iv_right5, "field 'ivright5'");
		target.ivright6 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.iv_right6,
						"field 'ivright6'"),
				R.id.iv_right6, "field 'ivright6'");

		// The product batch and product name labels are bound last. The activity fills them from
		// the batch and product pickers or from the record being edited.
		target.tvProductBach = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_product_bach,
						"field 'tvProductBach'"),
				R.id.tv_product_bach, "field 'tvProductBach'");

		target.tvProductName = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_product_name,
						"field 'tvProductName'"),
				R.id.tv_product_name, "field 'tvProductName'");
	}

	/**
	 * Drops every widget reference so the target no longer holds views after unbinding. Any use of
	 * these fields after this call sees null.
	 */
	@Override
	public void unbind(T target) {

		target.gridView = null;
		target.btAdd = null;
		target.etInspectionTarget = null;
		target.etInspectionOrg = null;
		target.etInspectionTime = null;
		target.etAddress = null;
		target.tvResult = null;
		target.etContent = null;
		target.ivright1 = null;
		target.ivright2 = null;
		target.ivright3 = null;
		target.ivright4 = null;
		target.ivright5 = null;
		target.ivright6 = null;
		target.tvProductBach = null;
		target.tvProductName = null;
	}
}
