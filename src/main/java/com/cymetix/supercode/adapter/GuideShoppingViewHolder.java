/*
 * Caches a guide row's four TextViews, found once when the row is inflated, so recycled rows skip
 * findViewById.
 */
package com.cymetix.supercode.adapter;

import android.widget.TextView;

/**
 * @describe 导购列表条目
 */
class GuideShoppingViewHolder {

	final GuideShoppingAdapter adapter;
	TextView userName;
	TextView mobile;
	TextView loginName;
	TextView orgName;

	GuideShoppingViewHolder(final GuideShoppingAdapter adapter) {
		this.adapter = adapter;
	}
}
