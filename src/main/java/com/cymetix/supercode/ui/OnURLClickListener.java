/*
 * Callback that passes a URL tapped inside a fragment to its host.
 */
package com.cymetix.supercode.ui;

/**
 * Fragment中点击链接操作
 * 
 */
public interface OnURLClickListener {
	public void onURLClickListener(String url);
}
