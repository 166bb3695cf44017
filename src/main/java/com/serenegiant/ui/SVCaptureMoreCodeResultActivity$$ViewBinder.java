/*
 * Implements ButterKnife's ViewBinder for the SV result activity. bind looks up four required
 * views in the source by resource id, casts each one to its field type and stores it on the
 * target. unbind sets those same four fields back to null.
 */
package com.serenegiant.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;

import com.cymetix.supercode.R;

public class SVCaptureMoreCodeResultActivity$$ViewBinder<T extends SVCaptureMoreCodeResultActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description if the layout lacks this id,
		// and castView fails the same way if the view is not the field's type, so a layout
		// mismatch shows up at bind time rather than later.
		view = (View) finder.findRequiredView(source, R.id.lv_data,
				"field 'lvData'");
		target.lvData = (ListViewFinal) finder.castView(view, R.id.lv_data,
				"field 'lvData'");
		view = (View) finder.findRequiredView(source, R.id.pb_loading,
				"field 'pbLoading'");
		target.pbLoading = (ProgressBar) finder.castView(view,
				R.id.pb_loading, "field 'pbLoading'");
		view = (View) finder.findRequiredView(source, R.id.rl_loading,
				"field 'rlLoading'");
		target.rlLoading = (RelativeLayout) finder.castView(view,
				R.id.rl_loading, "field 'rlLoading'");
		view = (View) finder.findRequiredView(source, R.id.ptr_rv_layout,
				"field 'ptrRvLayout'");
		target.ptrRvLayout = (PtrClassicFrameLayout) finder.castView(view,
				R.id.ptr_rv_layout, "field 'ptrRvLayout'");
	}

	/**
	 * Drops the target's references to the views after unbinding.
	 */
	@Override
	public void unbind(T target) {
		target.lvData = null;
		target.pbLoading = null;
		target.rlLoading = null;
		target.ptrRvLayout = null;
	}
}
