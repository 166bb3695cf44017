/*
 * Displays the scan result text passed in the intent under RESULT_KEY in the tv_scan_result view.
 * The view is looked up and filled only when the activity has an intent.
 */
package com.cymetix.supercode.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;

public class CaptureExceptionActivity extends StateViewActivity {
	TextView resultView;
	public static final String RESULT_KEY = "resultkey";
	String result = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_exception);
		if (getIntent() != null) {
			result = getIntent().getStringExtra(RESULT_KEY);
			resultView = (TextView) findViewById(R.id.tv_scan_result);
			resultView.setText(result);
		}
	}
}
