/*
 * Shows the scan-back list screen: sets its layout, runs ButterKnife binding, then hides the
 * toolbar inherited from StateViewActivity; it keeps no state of its own.
 */
package com.cymetix.supercode.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;

public class CaptureDeliveryScanBackListActivity extends StateViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_delivery_scan_back_list);
		ButterKnife.bind(this);
		toolbar.setVisibility(View.GONE);
	}

}
