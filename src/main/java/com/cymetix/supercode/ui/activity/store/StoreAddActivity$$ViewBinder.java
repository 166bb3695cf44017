/*
 * Connects the store-registration form's layout views to StoreAddActivity's fields and click
 * handlers, then releases them. bind looks up each required view by id in source through the
 * Finder, casts it to the field's declared type and stores it on target. For clickable views the
 * same lookup also attaches a DebouncingOnClickListener that forwards the clicked view to a
 * handler method on target. unbind nulls every field bind assigned, so bind must run before the
 * activity reads any of them and none may be used after unbind.
 */
package com.cymetix.supercode.ui.activity.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

/**
 * The type parameter lets this binder fill in a StoreAddActivity or any subclass of it.
 */
public class StoreAddActivity$$ViewBinder<T extends StoreAddActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Lookup and cast happen in one expression; the quoted description names the field so a
		// missing or wrongly typed view produces a readable error.
		target.etOrgName = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_org_name,
						"field 'etOrgName'"), R.id.et_org_name, "field 'etOrgName'");

		target.etOrgCode = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_org_code,
						"field 'etOrgCode'"), R.id.et_org_code, "field 'etOrgCode'");

		// The local view is reused for each clickable view, so the same instance receives both the
		// field assignment and the click listener; the description names both because either one
		// needs the view.
		View view = (View) finder.findRequiredView(source,
				R.id.tv_parent_org, "field 'tvParentOrg' and method 'parentOrg'");
		target.tvParentOrg = finder.castView(view, R.id.tv_parent_org, "field 'tvParentOrg'");
		// The listener keeps a reference to the final target and passes the clicked view through
		// as p0; the debouncing base class suppresses rapid repeat clicks before they reach the
		// handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.parentOrg(p0);
			}
		});

		view = (View) finder.findRequiredView(source,
				R.id.tv_provinces, "field 'tvProvinces' and method 'addressClick'");
		target.tvProvinces = finder.castView(view, R.id.tv_provinces, "field 'tvProvinces'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.addressClick(p0);
			}
		});

		target.etManager = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_manager,
						"field 'etManager'"), R.id.et_manager, "field 'etManager'");

		target.etManagerPhone = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_manager_phone,
						"field 'etManagerPhone'"), R.id.et_manager_phone, "field 'etManagerPhone'");

		target.etLoginName = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_login_name,
						"field 'etLoginName'"), R.id.et_login_name, "field 'etLoginName'");

		target.etPhone = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_phone,
						"field 'etPhone'"), R.id.et_phone, "field 'etPhone'");

		target.etAddress = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_address,
						"field 'etAddress'"), R.id.et_address, "field 'etAddress'");

		// Tapping the jurisdictions text opens a handler on the activity rather than editing the
		// field in place.
		view = (View) finder.findRequiredView(source,
				R.id.tv_jurisdictions, "field 'tvJurisdictions' and method 'gotoSeeRuleActivity'");
		target.tvJurisdictions = finder.castView(view, R.id.tv_jurisdictions, "field 'tvJurisdictions'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.gotoSeeRuleActivity(p0);
			}
		});

		view = (View) finder.findRequiredView(source,
				R.id.tv_expiry_start_date, "field 'tvExpiryStartDate' and method 'startDate'");
		target.tvExpiryStartDate = finder.castView(view, R.id.tv_expiry_start_date, "field 'tvExpiryStartDate'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.startDate(p0);
			}
		});

		view = (View) finder.findRequiredView(source,
				R.id.tv_expiry_end_date, "field 'tvExpiryEndDate' and method 'endDate'");
		target.tvExpiryEndDate = finder.castView(view, R.id.tv_expiry_end_date, "field 'tvExpiryEndDate'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.endDate(p0);
			}
		});

		target.etNote = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_note,
						"field 'etNote'"), R.id.et_note, "field 'etNote'");

		// The register button is both stored and wired to register, so the activity can change the
		// button while clicks still reach its handler.
		view = (View) finder.findRequiredView(source,
				R.id.btn_register, "field 'btnRegister' and method 'register'");
		target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.register(p0);
			}
		});

		// The scroll container has no click handler and is only stored for the activity to use.
		target.svMain = finder.castView(
				(View) finder.findRequiredView(source, R.id.sv_main,
						"field 'svMain'"), R.id.sv_main, "field 'svMain'");

		view = (View) finder.findRequiredView(source,
				R.id.iv_org_img, "field 'ivOrgImg' and method 'gotoGallery'");
		target.ivOrgImg = finder.castView(view, R.id.iv_org_img, "field 'ivOrgImg'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.gotoGallery(p0);
			}
		});
		// This text view is bound as a field only, with no click handler.
		target.tvLoginNameHost = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_login_name_host,
						"field 'tvLoginNameHost'"), R.id.tv_login_name_host, "field 'tvLoginNameHost'");
		// The receipt-address and delivery-address views get click handlers but no field, so
		// unbind has nothing to clear for them.
		view = (View) finder.findRequiredView(source, R.id.tv_receipt_address, "method 'gotoSeeReceiptAddressActivity'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0) {
				target.gotoSeeReceiptAddressActivity(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.tv_delivery_address, "method 'gotoSeeDeliveryAddressActivity'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0) {
				target.gotoSeeDeliveryAddressActivity(p0);
			}
		});
	}

	@Override 
	public void unbind(T target) {
		// Only fields are cleared here; listeners set in bind stay on the views, which still hold
		// the target until the views themselves are released.
		target.etOrgName = null;
		target.etOrgCode = null;
		target.tvParentOrg = null;
		target.tvProvinces = null;
		target.etManager = null;
		target.etManagerPhone = null;
		target.etLoginName = null;
		target.etPhone = null;
		target.etAddress = null;
		target.tvJurisdictions = null;
		target.tvExpiryStartDate = null;
		target.tvExpiryEndDate = null;
		target.etNote = null;
		target.btnRegister = null;
		target.svMain = null;
		target.ivOrgImg = null;
		target.tvLoginNameHost = null;
	}
}
