/*
 * Shows a short toast with the message, doing nothing when the context is null.
 */
package com.cymetix.supercode.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

	public static void simpleToast(Context context, String message) {
		if (context != null)
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

	}

}
