package com.cymetix.supercode.ui.activity.agriculture;

import android.view.View;

import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

class SowSeedActivity$JsToJava$1$2$1 implements CommonDialogFragment.OnButtonClickListener {
	SowSeedActivity$JsToJava$1$2$1(final SowSeedActivity$JsToJava$1$2 outerCallback,
			final CommonDialogFragment fragment) {
		super();
		this.outerCallback = outerCallback;
		this.fragment = fragment;
	}

	@Override
	public void onLeftClick(View v) {
		fragment.dismiss();
	}

	@Override
	public void onRightClick(View v) {
		fragment.dismiss();
	}

	final SowSeedActivity$JsToJava$1$2 outerCallback;
	final CommonDialogFragment fragment;

}
