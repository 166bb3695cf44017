/*
 * Callback that reports the position of an item tapped inside a fragment's list.
 */
package com.cymetix.supercode.ui;

/**
 * Fragment中点击Item
 * 
 */
public interface OnFragmentListItemClickListener {
	public void onFragmentListItemClick(int position);
}
