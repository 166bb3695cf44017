/*
 * Caches the six TextViews of an integral record row so recycled rows can be rebound without any
 * lookups.
 */
package com.cymetix.supercode.adapter;

import android.widget.TextView;

class IntegralRecordViewHolder {
	final IntegralRecordAdapter adapter;
    TextView productName, integralCode,sourceName,createTime,causeName,changValue;

	IntegralRecordViewHolder(final IntegralRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
