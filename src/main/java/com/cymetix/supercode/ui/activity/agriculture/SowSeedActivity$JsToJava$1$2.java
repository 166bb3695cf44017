package com.cymetix.supercode.ui.activity.agriculture;

import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

class SowSeedActivity$JsToJava$1$2 implements Runnable {
	SowSeedActivity$JsToJava$1$2(final SowSeedActivity$JsToJava$1 outerCallback) {
		super();
		this.outerCallback = outerCallback;
	}

	public void run() {
		CommonDialogFragment fragment = CommonDialogFragment.newInstanceWithButtonMode(1);
			fragment.setRightText("确定").setTitle("温馨提示").setDetails("上传成功").setOnButtonClickListener(new SowSeedActivity$JsToJava$1$2$1(this, fragment));
		fragment.show(outerCallback.jsToJava.outerActivity.getSupportFragmentManager(), "");
	}

	final SowSeedActivity$JsToJava$1 outerCallback;
}
