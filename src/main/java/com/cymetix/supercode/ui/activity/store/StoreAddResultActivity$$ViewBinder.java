/*
 * Binds the registration result screen's two buttons and result text to StoreAddResultActivity.
 * btn_see_details forwards debounced clicks to gotoVip and btn_register_again to registerAgain,
 * and tv_result is stored for the activity to fill. unbind clears the three fields but leaves the
 * listeners attached.
 */
package com.cymetix.supercode.ui.activity.store;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class StoreAddResultActivity$$ViewBinder<T extends StoreAddResultActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The same view is stored in a field and given the listener, which is why the description
		// names both the field and the method.
		View view = (View) finder.findRequiredView(source,
				R.id.btn_see_details, "field 'btnSeeDetails' and method 'gotoVip'");
		target.btnSeeDetails = finder.castView(view, R.id.btn_see_details, "field 'btnSeeDetails'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.gotoVip(p0);
			}
		});

		view = (View) finder.findRequiredView(source,
				R.id.btn_register_again, "field 'btnRegisterAgain' and method 'registerAgain'");
		target.btnRegisterAgain = finder.castView(view, R.id.btn_register_again, "field 'btnRegisterAgain'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.registerAgain(p0);
			}
		});

		// Bound last and without a click handler.
		target.tvResult = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_result,
						"field 'tvResult'"), R.id.tv_result, "field 'tvResult'");

	}

	@Override public void unbind(T target) {
		target.btnSeeDetails = null;
		target.btnRegisterAgain = null;
		target.tvResult = null;
	}
}
