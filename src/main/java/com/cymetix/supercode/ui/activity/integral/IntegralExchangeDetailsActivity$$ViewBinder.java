/*
 * Connects the views of the exchange-details layout to the fields of
 * IntegralExchangeDetailsActivity, and later releases them. bind finds each of the 27 ids in
 * source through the finder, checks that the view exists, casts it to the field's type and stores
 * it on the target. unbind sets each of those same fields back to null. bind must run after the
 * layout is set and before any field is read.
 */
package com.cymetix.supercode.ui.activity.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

/**
 * 辅助IntegralExchangeDetailsActivity绑定视图
 */
public class IntegralExchangeDetailsActivity$$ViewBinder<T extends IntegralExchangeDetailsActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * 辅助方法--绑定视图
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// Each lookup passes a description string that ButterKnife puts into its error message.
		// findRequiredView fails when the id is not in source, and castView fails when the found
		// view is not of the field's type. The fields are assigned directly, so they must stay
		// non-private in the activity, which is in the same package.
		target.tvReceiverName = finder.castView(finder.findRequiredView(source, R.id.tv_receiver_name, "field 'tvReceiverName'"), R.id.tv_receiver_name, "field 'tvReceiverName'");
		target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
		target.tvReceiverAddress = finder.castView(finder.findRequiredView(source, R.id.tv_receiver_address, "field 'tvReceiverAddress'"), R.id.tv_receiver_address, "field 'tvReceiverAddress'");
		target.tvCompanyName = finder.castView(finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'"), R.id.tv_company_name, "field 'tvCompanyName'");
		target.tvSumMoney = finder.castView(finder.findRequiredView(source, R.id.tv_sum_money, "field 'tvSumMoney'"), R.id.tv_sum_money, "field 'tvSumMoney'");
		target.tvUseIntegrals = finder.castView(finder.findRequiredView(source, R.id.tv_use_integrals, "field 'tvUseIntegrals'"), R.id.tv_use_integrals, "field 'tvUseIntegrals'");
		target.tvFreight = finder.castView(finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'"), R.id.tv_freight, "field 'tvFreight'");
		target.tvActualMoney = finder.castView(finder.findRequiredView(source, R.id.tv_actual_money, "field 'tvActualMoney'"), R.id.tv_actual_money, "field 'tvActualMoney'");
		target.tvOrderCode = finder.castView(finder.findRequiredView(source, R.id.tv_order_code, "field 'tvOrderCode'"), R.id.tv_order_code, "field 'tvOrderCode'");
		target.tvSourceName = finder.castView(finder.findRequiredView(source, R.id.tv_source_name, "field 'tvSourceName'"), R.id.tv_source_name, "field 'tvSourceName'");
		target.tvCreateTime = finder.castView(finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'"), R.id.tv_create_time, "field 'tvCreateTime'");
		target.tvPaymentWay = finder.castView(finder.findRequiredView(source, R.id.tv_payment_way, "field 'tvPaymentWay'"), R.id.tv_payment_way, "field 'tvPaymentWay'");
		target.tvStatusName = finder.castView(finder.findRequiredView(source, R.id.tv_status_name, "field 'tvStatusName'"), R.id.tv_status_name, "field 'tvStatusName'");
		target.tvNote = finder.castView(finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'"), R.id.tv_note, "field 'tvNote'");
		target.tvIntegralValue = finder.castView(finder.findRequiredView(source, R.id.tv_integral_value, "field 'tvIntegralValue'"), R.id.tv_integral_value, "field 'tvIntegralValue'");
		// This is the RecyclerView that the activity fills with order lines after binding, by
		// giving it a layout manager and an adapter.
		target.mRvList = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
		target.tvDiscountMoney = finder.castView(finder.findRequiredView(source, R.id.tv_discount_money, "field 'tvDiscountMoney'"), R.id.tv_discount_money, "field 'tvDiscountMoney'");
		target.tvIntegralValueOther = finder.castView(finder.findRequiredView(source, R.id.tv_integral_value_other, "field 'tvIntegralValueOther'"), R.id.tv_integral_value_other, "field 'tvIntegralValueOther'");
		target.tvPayDate = finder.castView(finder.findRequiredView(source, R.id.tv_pay_date, "field 'tvPayDate'"), R.id.tv_pay_date, "field 'tvPayDate'");
		target.tvAuditByname = finder.castView(finder.findRequiredView(source, R.id.tv_audit_byname, "field 'tvAuditByname'"), R.id.tv_audit_byname, "field 'tvAuditByname'");
		target.tvAuditResult = finder.castView(finder.findRequiredView(source, R.id.tv_audit_result, "field 'tvAuditResult'"), R.id.tv_audit_result, "field 'tvAuditResult'");
		target.tvOrgName = finder.castView(finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'"), R.id.tv_org_name, "field 'tvOrgName'");
		target.tvStoreName = finder.castView(finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'"), R.id.tv_store_name, "field 'tvStoreName'");
		// llAudit, llAuditTime and viewLineAudit are the three views that the activity shows or
		// hides together depending on the audit time. All three are required, so each must be
		// present in the layout.
		target.llAudit = finder.castView(finder.findRequiredView(source, R.id.ll_audit, "field 'llAudit'"), R.id.ll_audit, "field 'llAudit'");
		target.llAuditTime = finder.castView(finder.findRequiredView(source, R.id.ll_audit_time, "field 'llAuditTime'"), R.id.ll_audit_time, "field 'llAuditTime'");
		target.tvAuditTime = finder.castView(finder.findRequiredView(source, R.id.tv_audit_time, "field 'tvAuditTime'"), R.id.tv_audit_time, "field 'tvAuditTime'");
		// There is no castView call here because the field's declared type is plain View, so any
		// view with this id fits.
		target.viewLineAudit = finder.findRequiredView(source, R.id.view_line_audit, "field 'viewLineAudit'");
	}

	/**
	 * Clears the same 27 fields that bind set, so the activity no longer holds references to the
	 * views. Reading any of these fields after unbinding gives null.
	 */
	@Override public void unbind(T target) {
		target.tvReceiverName = null;
		target.tvPhone = null;
		target.tvReceiverAddress = null;
		target.tvCompanyName = null;
		target.tvSumMoney = null;
		target.tvUseIntegrals = null;
		target.tvFreight = null;
		target.tvActualMoney = null;
		target.tvOrderCode = null;
		target.tvSourceName = null;
		target.tvCreateTime = null;
		target.tvPaymentWay = null;
		target.tvStatusName = null;
		target.tvNote = null;
		target.tvIntegralValue = null;
		target.mRvList = null;
		target.tvDiscountMoney = null;
		target.tvIntegralValueOther = null;
		target.tvPayDate = null;
		target.tvAuditByname = null;
		target.tvAuditResult = null;
		target.tvOrgName = null;
		target.tvStoreName = null;
		target.llAudit = null;
		target.llAuditTime = null;
		target.tvAuditTime = null;
		target.viewLineAudit = null;
	}
}
