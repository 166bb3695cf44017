/*
 * Turns a failed network request's exception into a toast. A TimeoutException gets a
 * timeout-specific message, and every other throwable gets a generic connection-failure message.
 */
package com.cymetix.supercode.enable.http;

import android.content.Context;

import com.cymetix.supercode.utils.ToastUtils;

import java.util.concurrent.TimeoutException;

/**
 * 网络请求处理器
 */
public class HttpHandle {

	/**
	 * 处理异常
	 * 
	 * @param context
	 * @param e
	 */
	public void handleFailE(Context context, Throwable e) {
		// With no context or no exception, nothing is shown.
		if (context == null || e == null) {
			return;
		}
		if (e instanceof TimeoutException) {
			ToastUtils.simpleToast(context, "连接超时，请到网络环境良好的环境下重试");
		} else {
			ToastUtils.simpleToast(context, "请求失败，请检查是否连接网络");
		}

	}

}
