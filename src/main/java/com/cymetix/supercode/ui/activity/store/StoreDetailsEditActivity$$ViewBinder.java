/*
 * Looks up each widget of the store edit screen by resource id, casts it to the type of the
 * matching field on the target activity and assigns it. It also attaches debounced click listeners
 * that forward taps to eight handler methods on that activity. bind needs the layout already in
 * place, since every lookup is required. unbind clears the same nineteen fields afterwards, so the
 * field lists in bind and unbind must change together.
 */
package com.cymetix.supercode.ui.activity.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

/**
 * Reads and writes the activity's fields and calls its handlers directly, so none of them can be
 * private in that activity.
 */
public class StoreDetailsEditActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.store.StoreDetailsEditActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * The single view local is reused for every lookup, and each lookup is cast and assigned
     * before the next one replaces it. Each description string names the field, plus the handler
     * where there is one, and appears in the exception thrown when an id is missing or its view
     * has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null, so a layout lacking any of these ids
        // fails here rather than later through a null field.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.et_org_name, "field 'etOrgName'");
        target.etOrgName = finder.castView(view, R.id.et_org_name, "field 'etOrgName'");
        view = finder.findRequiredView(source, R.id.et_org_code, "field 'etOrgCode'");
        target.etOrgCode = finder.castView(view, R.id.et_org_code, "field 'etOrgCode'");
        view = finder.findRequiredView(source, R.id.et_manager, "field 'etManager'");
        target.etManager = finder.castView(view, R.id.et_manager, "field 'etManager'");
        view = finder.findRequiredView(source, R.id.et_manager_phone, "field 'etManagerPhone'");
        target.etManagerPhone = finder.castView(view, R.id.et_manager_phone, "field 'etManagerPhone'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        // A view that both fills a field and takes clicks is looked up once, and its listener must
        // be set before the next lookup reassigns view.
        view = finder.findRequiredView(source, R.id.tv_parent_org, "field 'tvParentOrg' and method 'parentOrg'");
        target.tvParentOrg = finder.castView(view, R.id.tv_parent_org, "field 'tvParentOrg'");
        // DebouncingOnClickListener calls doClick only when no debounced click is already pending
        // and re-enables on the main thread afterwards, so a rapid double tap runs the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The clicked view is passed through unchanged as the handler's argument.
                target.parentOrg(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_provinces, "field 'tvProvinces' and method 'addressClick'");
        target.tvProvinces = finder.castView(view, R.id.tv_provinces, "field 'tvProvinces'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.addressClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
        view = finder.findRequiredView(source, R.id.tv_receipt_address, "field 'tvReceiptAddress' and method 'gotoSeeReceiptAddressActivity'");
        target.tvReceiptAddress = finder.castView(view, R.id.tv_receipt_address, "field 'tvReceiptAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.gotoSeeReceiptAddressActivity(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress' and method 'gotoSeeDeliveryAddressActivity'");
        target.tvDeliveryAddress = finder.castView(view, R.id.tv_delivery_address, "field 'tvDeliveryAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.gotoSeeDeliveryAddressActivity(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_jurisdictions, "field 'tvJurisdictions' and method 'gotoSeeRuleActivity'");
        target.tvJurisdictions = finder.castView(view, R.id.tv_jurisdictions, "field 'tvJurisdictions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.gotoSeeRuleActivity(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_expiry_start_date, "field 'tvExpiryStartDate' and method 'startDate'");
        target.tvExpiryStartDate = finder.castView(view, R.id.tv_expiry_start_date, "field 'tvExpiryStartDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.startDate(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_expiry_end_date, "field 'tvExpiryEndDate' and method 'endDate'");
        target.tvExpiryEndDate = finder.castView(view, R.id.tv_expiry_end_date, "field 'tvExpiryEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.endDate(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_note, "field 'etNote'");
        target.etNote = finder.castView(view, R.id.et_note, "field 'etNote'");
        // The image row is a LinearLayout, and the whole row forwards taps to gotoImg.
        view = finder.findRequiredView(source, R.id.ll_store_img, "field 'llStoreImg' and method 'gotoImg'");
        target.llStoreImg = finder.castView(view, R.id.ll_store_img, "field 'llStoreImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.gotoImg(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_login_name, "field 'etLoginName'");
        target.etLoginName = finder.castView(view, R.id.et_login_name, "field 'etLoginName'");
        view = finder.findRequiredView(source, R.id.tv_login_name_host, "field 'tvLoginNameHost'");
        target.tvLoginNameHost = finder.castView(view, R.id.tv_login_name_host, "field 'tvLoginNameHost'");
        view = finder.findRequiredView(source, R.id.sv_main, "field 'svMain'");
        target.svMain = finder.castView(view, R.id.sv_main, "field 'svMain'");
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views.
     */
    @Override public void unbind(T target) {
        target.ivHead = null;
        target.etOrgName = null;
        target.etOrgCode = null;
        target.etManager = null;
        target.etManagerPhone = null;
        target.etPhone = null;
        target.tvParentOrg = null;
        target.tvProvinces = null;
        target.etAddress = null;
        target.tvReceiptAddress = null;
        target.tvDeliveryAddress = null;
        target.tvJurisdictions = null;
        target.tvExpiryStartDate = null;
        target.tvExpiryEndDate = null;
        target.etNote = null;
        target.llStoreImg = null;
        target.etLoginName = null;
        target.tvLoginNameHost = null;
        target.svMain = null;
    }
}
