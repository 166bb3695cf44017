package com.cymetix.supercode.ui.activity.agriculture;

import android.text.TextUtils;
import android.util.Log;

class SowSeedActivity$5$1 implements Runnable {
	SowSeedActivity$5$1(final SowSeedActivity$5 outerCallback) {
		super();
		this.outerCallback = outerCallback;
	}

	public void run() {
		if (!TextUtils.isEmpty(outerCallback.activity.jsFunctionName)) {
			if (outerCallback.activity.jsFunctionName.equals("addImagesTestByOthers")) {
				outerCallback.activity.pwvWebview.loadUrl(
						(new StringBuilder()).append("javascript:").append(outerCallback.activity.jsFunctionName)
								.append("('").append(outerCallback.activity.imageUrl + "," + outerCallback.activity.extraParam)
								.append("')").toString());
				Log.i("thumbHttpList.size()", "javascript:" + outerCallback.activity.jsFunctionName + "('"
						+ outerCallback.activity.imageUrl + "," + outerCallback.activity.extraParam + "')");
			} else {
				outerCallback.activity.pwvWebview.loadUrl(
				(new StringBuilder()).append("javascript:").append(outerCallback.activity.jsFunctionName).append("('")
						.append(outerCallback.activity.imageUrl).append("')").toString());
			}
		}
	}

	final SowSeedActivity$5 outerCallback;
}
