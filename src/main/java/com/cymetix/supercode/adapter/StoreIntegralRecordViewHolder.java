/*
 * Caches the eight TextViews of a store integral record row so that recycled rows are rebound
 * without findViewById.
 */
package com.cymetix.supercode.adapter;

import android.widget.TextView;

class StoreIntegralRecordViewHolder {
	final StoreIntegralRecordAdapter adapter;
    TextView integralCode,guideOrgName,guideName,guideLoginName,sourceName,createTime,causeName,changValue;

	StoreIntegralRecordViewHolder(final StoreIntegralRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
