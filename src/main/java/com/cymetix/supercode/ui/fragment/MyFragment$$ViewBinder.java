/*
 * Binds MyFragment's four TextView fields by id and puts a click listener on seven other views.
 * Every one of those listeners forwards to target.onClick(v), which branches on the view's id.
 * unbind nulls only the four fields and leaves the click listeners on the views.
 */
package com.cymetix.supercode.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required: if a view id is missing from the source, binding fails, and the
		// quoted text names the field or method involved.
		view = finder.findRequiredView(source, R.id.tv_role, "field 'mTvRole'");
		target.mTvRole = finder.castView(view, R.id.tv_role, "field 'mTvRole'");
		view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUserName'");
		target.mTvUserName = finder.castView(view, R.id.tv_username, "field 'mTvUserName'");
		view = finder.findRequiredView(source, R.id.tv_org, "field 'mTvOrg'");
		target.mTvOrg = finder.castView(view, R.id.tv_org, "field 'mTvOrg'");
		view = finder.findRequiredView(source, R.id.tv_current_grade, "field 'tvCurrentGrade'");
		target.tvCurrentGrade = finder.castView(view, R.id.tv_current_grade, "field 'tvCurrentGrade'");
		view = finder.findRequiredView(source, R.id.ll_modify_password, "method 'onClick'");
		// The debouncing listener ignores further clicks until it re-enables itself on a later
		// main-thread pass, so a fast double tap reaches onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// target is final so the anonymous listener can capture it; the same forwarding is
				// repeated for each of the seven ids below.
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_check_upgrade, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_about, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_help, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_sign_out, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_userinfo, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * The clicked views keep their listeners until they are discarded with the view hierarchy.
	 */
	@Override
	public void unbind(T target) {
		target.mTvRole = null;
		target.mTvUserName = null;
		target.mTvOrg = null;
		target.tvCurrentGrade = null;
	}
}
