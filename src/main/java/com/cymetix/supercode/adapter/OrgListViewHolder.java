/*
 * Keeps an organization row's two TextViews, found once, for reuse when that row is recycled.
 */
package com.cymetix.supercode.adapter;

import android.widget.TextView;

/**
 * @describe 组织机构列表条目
 */
class OrgListViewHolder {

	final OrgListAdapter adapter;
	TextView orgName;
	TextView  orgCode;
	OrgListViewHolder(final OrgListAdapter adapter) {
		this.adapter = adapter;
	}
}
