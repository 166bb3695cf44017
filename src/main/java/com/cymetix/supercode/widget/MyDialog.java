/*
 * A Dialog whose content comes from the mydialog layout, set in onCreate when the dialog is first
 * created or shown; the theme constructor picks the window style.
 */
package com.cymetix.supercode.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.cymetix.supercode.R;

public class MyDialog extends Dialog {

	private TextView phoneText;
	private TextView couldIntegralText;
	private TextView zhisIntegraltext;
	private TextView zhisMonthIntegeralText;
	private Button queding;
	
	Context context;

	public MyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public MyDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog);
	}
}
