/*
 * Wires the fragment's views for ButterKnife: bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target, and unbind clears those same
 * fields. The upload button is the only view that also gets a click listener.
 */
package com.cymetix.supercode.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class UnUploadSingleCodeFragment$$ViewBinder<T extends UnUploadSingleCodeFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mRvList = finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
		target.tvCodes = finder.castView((View) finder.findRequiredView(source, R.id.tv_codes, "field 'tvCodes'"), R.id.tv_codes, "field 'tvCodes'");
		target.btnDelete = finder.castView((View) finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'"), R.id.btn_delete, "field 'btnDelete'");
		View view;
		view = (View) finder.findRequiredView(source, R.id.btn_un_upload, "field 'btnUnUpload' and method 'onClick'");
		target.btnUnUpload = finder.castView(view, R.id.btn_un_upload, "field 'btnUnUpload'");
		// The debouncing listener forwards clicks to the fragment's onClick, which then switches
		// on the clicked view's id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.stateView = finder.castView((View) finder.findRequiredView(source, R.id.stateView, "field 'stateView'"), R.id.stateView, "field 'stateView'");
	}

	@Override
	public void unbind(T target) {
		target.mRvList = null;
		target.tvCodes = null;
		target.btnDelete = null;
		target.btnUnUpload = null;
		target.stateView = null;
	}
}
