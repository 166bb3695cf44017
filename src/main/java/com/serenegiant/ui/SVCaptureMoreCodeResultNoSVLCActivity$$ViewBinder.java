/*
 * Implements ButterKnife's ViewBinder for the no-logistics result activity. bind finds the result
 * image, result text and SV label by id, casts each one and stores it on the target, and unbind
 * sets the three fields back to null.
 */
package com.serenegiant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class SVCaptureMoreCodeResultNoSVLCActivity$$ViewBinder<T extends SVCaptureMoreCodeResultNoSVLCActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id or a wrong view type fails here, naming the field in the message.
		view = (View) finder.findRequiredView(source, R.id.iv_result,
				"field 'ivResult'");
		target.ivResult = (ImageView) finder.castView(view, R.id.iv_result,
				"field 'ivResult'");
		view = (View) finder.findRequiredView(source, R.id.tv_result,
				"field 'tvResult'");
		target.tvResult = (TextView) finder.castView(view, R.id.tv_result,
				"field 'tvResult'");
		view = (View) finder.findRequiredView(source, R.id.tv_sv, "field 'tvSv'");
		target.tvSv = (TextView) finder.castView(view, R.id.tv_sv, "field 'tvSv'");
	}

	@Override
	public void unbind(T target) {
		target.ivResult = null;
		target.tvResult = null;
		target.tvSv = null;
	}
}
