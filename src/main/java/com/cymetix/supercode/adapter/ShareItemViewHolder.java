/*
 * Holds a share row's icon and label views, found once and reused when the row is recycled.
 */
package com.cymetix.supercode.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @describe 分享功能列表条目
 */
class ShareItemViewHolder {

	final ShareItemAdapter adapter;
	ImageView icon;
	TextView  name;
	ShareItemViewHolder(final ShareItemAdapter adapter) {
		this.adapter = adapter;
	}
}
