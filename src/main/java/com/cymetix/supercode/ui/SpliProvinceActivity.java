/*
 * Shows the activity_setting_province layout and does nothing else when created.
 */
package com.cymetix.supercode.ui;

import android.app.Activity;
import android.os.Bundle;

import com.cymetix.supercode.R;

public class SpliProvinceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_province);
	}
}
