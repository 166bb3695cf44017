/*
 * Holds the four TextViews of an exchange row, looked up once and reused whenever that row view is
 * recycled.
 */
package com.cymetix.supercode.adapter;

import android.widget.TextView;

class IntegralExchangeViewHolder {

	final IntegralExchangeAdapter adapter;
	TextView UseIntegral;
	TextView  SourceName;
	TextView OrderDate;
	TextView  StatusName;

	IntegralExchangeViewHolder(final IntegralExchangeAdapter adapter) {
		this.adapter = adapter;
	}
}
