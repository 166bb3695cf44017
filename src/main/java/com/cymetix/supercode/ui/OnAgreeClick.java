/*
 * Callbacks for agreement checkbox, link and lock-up clicks, each passing the checked state.
 */
package com.cymetix.supercode.ui;

/*
 *	协议相关点击回调接口
 */

interface OnAgreeClick {
	public void onAgreeCBClick(boolean isChecked);

	public void onAgreeClick(String url, boolean isChecked);

	public void onLockUpClick(String ID, boolean isChecked);
}
