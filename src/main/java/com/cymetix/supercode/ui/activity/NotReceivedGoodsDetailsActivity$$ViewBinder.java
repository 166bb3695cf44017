/*
 * Connects the activity's ten header view fields to views found by id inside a source view, and
 * clears them again. bind looks each id up with findRequiredView and then hands the result to
 * castView, which assigns it to the matching field. unbind sets the same ten fields back to null.
 * The activity calls ButterKnife.bind with its inflated header view, so every lookup here searches
 * that header.
 */
package com.cymetix.supercode.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

/**
 * The type parameter lets one binder fill the fields of NotReceivedGoodsDetailsActivity or of any
 * subclass of it.
 */
public class NotReceivedGoodsDetailsActivity$$ViewBinder<T extends NotReceivedGoodsDetailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the source, and castView throws when
        // the view is not of the field's type; the quoted field description ends up in that error.
        // Because the source is the header view, all ten ids, stateView included, must exist in
        // the header layout.
        target.mRvDeliverySuccessDetails = finder.castView((View) finder.findRequiredView(source, R.id.rv_delivery_success_details, "field 'mRvDeliverySuccessDetails'"), R.id.rv_delivery_success_details, "field 'mRvDeliverySuccessDetails'");
        target.mTvBillCode = finder.castView((View) finder.findRequiredView(source, R.id.tv_bill_code, "field 'mTvBillCode'"), R.id.tv_bill_code, "field 'mTvBillCode'");
        target.mTvOperationType = finder.castView((View) finder.findRequiredView(source, R.id.tv_operation_type, "field 'mTvOperationType'"), R.id.tv_operation_type, "field 'mTvOperationType'");
        target.mTvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'"), R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvCreateTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_create_time, "field 'mTvCreateTime'"), R.id.tv_create_time, "field 'mTvCreateTime'");
        target.mTvOutOrg = finder.castView((View) finder.findRequiredView(source, R.id.tv_out_org, "field 'mTvOutOrg'"), R.id.tv_out_org, "field 'mTvOutOrg'");
        target.mTvInOrg = finder.castView((View) finder.findRequiredView(source, R.id.tv_in_org, "field 'mTvInOrg'"), R.id.tv_in_org, "field 'mTvInOrg'");
        target.mTvManager = finder.castView((View) finder.findRequiredView(source, R.id.tv_manager, "field 'mTvManager'"), R.id.tv_manager, "field 'mTvManager'");
        target.mTvManagerPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_manager_phone, "field 'mTvManagerPhone'"), R.id.tv_manager_phone, "field 'mTvManagerPhone'");
        target.stateView = finder.castView((View) finder.findRequiredView(source, R.id.stateView, "field 'stateView'"), R.id.stateView, "field 'stateView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references stops the activity from holding on to the header views; the
        // fields must not be used again until bind runs.
        target.mRvDeliverySuccessDetails = null;
        target.mTvBillCode = null;
        target.mTvOperationType = null;
        target.mTvUserName = null;
        target.mTvCreateTime = null;
        target.mTvOutOrg = null;
        target.mTvInOrg = null;
        target.mTvManager = null;
        target.mTvManagerPhone = null;
        target.stateView = null;
    }

}
