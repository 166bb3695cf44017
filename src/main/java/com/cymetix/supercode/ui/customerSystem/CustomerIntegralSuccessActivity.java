/*
 * Displays the outcome of a points submission that had failures: the totals and this-time count
 * passed in the launching Intent, plus a text block listing each failed code with its reason.
 * onCreate binds the views through init before filling them, since the setters need the looked-up
 * TextViews. The continue button closes the screen, and back goes through JumpUtils.simpleBack.
 */
package com.cymetix.supercode.ui.customerSystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;

import java.util.ArrayList;

public class CustomerIntegralSuccessActivity extends Activity implements View.OnClickListener{
	
	private TextView IntegralThisTimetext,TotalIntegraltext,RemainIntegraltext,error,failDetails;
	private LinearLayout layout;
	private NavigationUtils nau;
	private Button continueintergral;
	private ArrayList<String> list;
	private String details="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_integral_failure);
		init();
		// The caller must put ErrorCodes in the Intent, because the loop reads its size; a missing
		// count extra only leaves its text view empty.
		Intent intent=getIntent();
		String TotalIntegral=intent.getStringExtra("TotalIntegral");
		String RemainIntegral=intent.getStringExtra("RemainIntegral");
		String IntegralThisTime=intent.getStringExtra("IntegralThisTime");
		ArrayList<String> ErrorCodes=intent.getStringArrayListExtra("ErrorCodes");
		IntegralThisTimetext.setText(IntegralThisTime);
		TotalIntegraltext.setText(TotalIntegral);
		RemainIntegraltext.setText(RemainIntegral);
		list=new ArrayList<String>();
		// Each entry is "code:reason"
		for(int i=0;i<ErrorCodes.size();i++)
		{
			// Each entry must contain a colon, since the second part is read; e.g. "A1:expired"
			// yields code A1 and reason expired, and any text after a second colon is dropped.
			String errors[]=ErrorCodes.get(i).split(":");
			details=details+"积分码:"+errors[0]+"\n状态:积分失败"+"\n原因:"+errors[1]+"\n\n";
			
		}
		failDetails.setText(details);
	}

	private void init() {
		failDetails=(TextView)findViewById(R.id.fail_integral_details);
		layout=(LinearLayout)findViewById(R.id.fail_detial_layout);
		IntegralThisTimetext=(TextView)findViewById(R.id.integral_this_time);
		TotalIntegraltext=(TextView)findViewById(R.id.total_integral);
		RemainIntegraltext=(TextView)findViewById(R.id.remain_integral);
		error=(TextView)findViewById(R.id.integra_error);
		continueintergral=(Button)findViewById(R.id.continue_integral);
		continueintergral.setOnClickListener(this);
		nau=new NavigationUtils();
		nau.initNavigation(this);
		nau.setTitle("积分失败详情");
		nau.setBackClickListener(this);
		nau.showFunctionButton();
	}

	@Override
	public void onBackPressed() {
		JumpUtils.simpleBack(this);
	}

	@Override
	public void onClick(View v) {
		// Continue finishes this activity, returning to the screen below it in the task; back uses
		// the app's shared back handling.
		switch (v.getId()) {
			case R.id.continue_integral:
				finish();
				break;
			case R.id.iv_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

}
