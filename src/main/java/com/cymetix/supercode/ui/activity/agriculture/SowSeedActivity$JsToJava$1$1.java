package com.cymetix.supercode.ui.activity.agriculture;

import cn.trinea.android.common.util.ToastUtils;

import org.json.JSONObject;

class SowSeedActivity$JsToJava$1$1 implements Runnable {
	SowSeedActivity$JsToJava$1$1(final SowSeedActivity$JsToJava$1 outerCallback, final JSONObject json) {
		super();
		this.outerCallback = outerCallback;
		this.json = json;
	}

	public void run() {
		ToastUtils.show(outerCallback.jsToJava.outerActivity, json.optString("Error"));
	}

	final SowSeedActivity$JsToJava$1 outerCallback;
	final JSONObject json;
}
