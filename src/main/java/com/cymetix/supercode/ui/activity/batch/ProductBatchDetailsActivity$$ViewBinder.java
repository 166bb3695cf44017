/*
 * Connects ProductBatchDetailsActivity's fields to its layout views. bind finds each view by id in
 * source, casts it to the field's type and assigns it to target. For the four buttons it also
 * installs a click listener that calls target.onViewClicked. unbind clears every field bind set,
 * so the activity keeps no view references afterward. bind has to run after the layout is in
 * place, since every lookup is required.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class ProductBatchDetailsActivity$$ViewBinder<T extends ProductBatchDetailsActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the given description when the id is absent, so each of
		// these views must exist in the layout; castView then converts it to the field's type.
		target.ivProduct =finder.castView(finder.findRequiredView(source,R.id.iv_product, "field 'ivProduct'"), R.id.iv_product, "field 'ivProduct'");
		target.tvProductName = finder.castView(finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'"), R.id.tv_product_name, "field 'tvProductName'");
		target.tvBatchName = finder.castView(finder.findRequiredView(source, R.id.tv_batch_name, "field 'tvBatchName'"),  R.id.tv_batch_name, "field 'tvBatchName'");
		target.tvBatchNo = finder.castView(finder.findRequiredView(source, R.id.tv_batch_no, "field 'tvBatchNo'"), R.id.tv_batch_no, "field 'tvBatchNo'");
		target.tvOrg = finder.castView(finder.findRequiredView(source, R.id.tv_org, "field 'tvOrg'"),  R.id.tv_org, "field 'tvOrg'");
		target.tvPlot = finder.castView(finder.findRequiredView(source, R.id.tv_plot,"field 'tvPlot'"), R.id.tv_plot, "field 'tvPlot'");
		target.tvDeviceUrl = finder.castView(finder.findRequiredView(source,R.id.tv_device_url, "field 'tvDeviceUrl'"), R.id.tv_device_url,"field 'tvDeviceUrl'");
		target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'"), R.id.tv_message, "field 'tvMessage'");
		target.tvNode = finder.castView(finder.findRequiredView(source, R.id.tv_node,"field 'tvNode'"), R.id.tv_node,"field 'tvNode'");
		target.tvH5 = finder.castView(finder.findRequiredView(source, R.id.tv_h5,"field 'tvH5'"), R.id.tv_h5, "field 'tvH5'");
		
		// Each button view is kept in view so the same object is both stored in the field and
		// given the listener.
		View view = finder.findRequiredView(source, R.id.btn_edit,"field 'btnEdit' and method 'onViewClicked'");
		target.btnEdit = finder.castView(view,R.id.btn_edit,"field 'btnEdit'");
		// ButterKnife's DebouncingOnClickListener drops clicks that arrive right after a handled
		// one, so a double tap opens one screen. All four buttons share onViewClicked, which
		// switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
							@Override
							public void doClick(View p0) {
								target.onViewClicked(p0);
							}
						});
		
		view = finder.findRequiredView(source, R.id.btn_copy,"field 'btnCopy' and method 'onViewClicked'");
		target.btnCopy = finder.castView(view, R.id.btn_copy,"field 'btnCopy'");
		view.setOnClickListener(new DebouncingOnClickListener() {
							@Override
							public void doClick(View p0) {
								target.onViewClicked(p0);
							}
						});
		
		view = finder.findRequiredView(source,R.id.btn_select, "field 'btnSelect' and method 'onViewClicked'");
		target.btnSelect = finder.castView(view,R.id.btn_select, "field 'btnSelect'");
		view.setOnClickListener(new DebouncingOnClickListener() {
							@Override
							public void doClick(View p0) {
								target.onViewClicked(p0);
							}
						});
		
		view = finder.findRequiredView(source, R.id.btn_do_select,"field 'btnDoSelect' and method 'onViewClicked'");
		target.btnDoSelect = finder.castView(view, R.id.btn_do_select,"field 'btnDoSelect'");
		view.setOnClickListener(new DebouncingOnClickListener() {
							@Override
							public void doClick(View p0) {
								target.onViewClicked(p0);
							}
						});
		
		// The two containers are bound last; the activity changes their visibility in onCreate and
		// initStateView.
		target.llH5 = finder.castView(finder.findRequiredView(source, R.id.ll_h5,"field 'llH5'"), R.id.ll_h5,"field 'llH5'");
		target.llBottom = finder.castView(finder.findRequiredView(source,R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom,"field 'llBottom'");
	}

	@Override
	public void unbind(T target) {
		// Nulls the same 16 fields bind assigned; the click listeners stay attached to the views.
		target.ivProduct = null;
		target.tvProductName = null;
		target.tvBatchName = null;
		target.tvBatchNo = null;
		target.tvOrg = null;
		target.tvPlot = null;
		target.tvDeviceUrl = null;
		target.tvMessage = null;
		target.tvNode = null;
		target.tvH5 = null;
		target.btnEdit = null;
		target.btnCopy = null;
		target.btnSelect = null;
		target.btnDoSelect = null;
		target.llH5 = null;
		target.llBottom = null;
	}
}
