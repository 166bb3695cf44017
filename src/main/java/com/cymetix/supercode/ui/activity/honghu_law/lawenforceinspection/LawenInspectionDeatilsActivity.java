/*
 * Shows one law-enforcement inspection read-only. onCreate binds the views, attaches an image grid
 * adapter over caseImages and hides the add button. It then starts loadInspection, which fetches
 * the record by the id extra of the starting intent. When the request succeeds, showInspection
 * disables the editable fields, fills the text fields and, if the record lists case images,
 * refills caseImages and refreshes the grid. Nothing from the record is drawn until that callback
 * runs.
 */
package com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.LawEnforceInspection;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.activity.honghu_law.choosepictures.MyGridAdapter;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class LawenInspectionDeatilsActivity extends StateViewActivity {

	@Bind(R.id.gridview)
	GridView gridView;
	private MyGridAdapter adapter;
	
	@Bind(R.id.bt_add)
	Button btAdd;
	
	@Bind(R.id.et_Inspection_Name)
	EditText etInspectionName;
	
	@Bind(R.id.et_Inspection_Target)
	TextView etInspectionTarget;
	
	@Bind(R.id.et_Principal)
	EditText etPrincipal;  //责任人
	
	@Bind(R.id.et_Principal_Telphone)
	EditText etPrincipalPhone; //责任人电话

	
	@Bind(R.id.et_InspectionOrg)
	TextView etInspectionOrg; //检查单位
	
	@Bind(R.id.et_InspectionerName)
	TextView etInspectionerName; //检查人姓名
	
	@Bind(R.id.et_InspectionTime)
	TextView etInspectionTime; //检查时间
	
	@Bind(R.id.et_Content)
	EditText etContent; //检查内容

	@Bind(R.id.re_search_person)
	RelativeLayout reSearchPeson; //检查人选择
	
	@Bind(R.id.tv_filling_time)
	TextView tvFillTime;  //立案时间
	
	@Bind(R.id.tv_close_time)
	TextView tvCloseTime; //结案时间
	
	@Bind(R.id.re_case_number)
	RelativeLayout reCaseNumber;

	@Bind(R.id.tv_case_number)
	TextView tvCaseNumber;  //案件编号
	
	@Bind(R.id.tv_area)
	TextView tvArea;  //区域
	
	@Bind(R.id.tv_Business_address)
	TextView tvBusinessAddress; //经营地址
	
	@Bind(R.id.et_case_Content)
	EditText etCaseContent; //案件描述
	
	@Bind(R.id.scollview)
	ScrollView scrollView;
	
	
	/**
	 * Passed to the grid adapter in onCreate. showInspection rewrites it in place and then
	 * notifies the adapter, and the field itself is never reassigned.
	 */
	private ArrayList<String> caseImages = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate runs, so the flag already holds false while the base class's
		// onCreate executes.
		stateViewEnabled = false;
		super.onCreate(savedInstanceState);
		setTitle(R.string.lawen_inspection_details);
		setContentView(R.layout.activity_add_lqwen_inspection_deatils);
		// Binding must follow setContentView, because the binder looks the ids up in the layout
		// that was just inflated.
		ButterKnife.bind(this);
		adapter = new MyGridAdapter(this, caseImages, true);
		gridView.setAdapter(adapter);
		// Hidden because this screen only displays a record and offers no way to add images.
		btAdd.setVisibility(View.GONE);
		// enqueue is asynchronous, so initStateView below runs before any data arrives.
		loadInspection();
		initStateView();
	}
	
	/**
	 * Replaces the scroll view's layout params with new match-parent RelativeLayout params and a
	 * zero bottom margin. The new params carry none of the rules from the layout XML, and they fit
	 * only if the scroll view's parent is a RelativeLayout.
	 */
	private void initStateView(){
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.bottomMargin = 0;
		scrollView.setLayoutParams(layoutParams);
	}

	/**
	 * Sends the inspection id, login token, client type and AppTools.VERSION. onSuccess casts its
	 * data to LawEnforceInspection and hands it to showInspection. onFinish and onError are empty,
	 * so after a failed request the form keeps what the layout shows.
	 */
	private void loadInspection() {
		String inspectionId = getIntent().getStringExtra("id");
		String token = AppTools.getToken(getContext());
		String userID = AppTools.getUserId(getContext());
		String deviceID = AppTools.getClientType(getContext());
		HttpClient.getNetWorkTask().getLawEnforceInspectionById(inspectionId, token, deviceID, AppTools.VERSION).enqueue(new MyCallback<BaseResponse<LawEnforceInspection>>() {

			@Override
			public void onSuccess(Object data) {
				LawEnforceInspection inspection = (LawEnforceInspection) data;
				showInspection(inspection);
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onError(String code, String msg) {
			}
		});
	}

	/**
	 * Makes the editable fields read-only before filling them, and reveals the case-number row.
	 */
	private void showInspection(LawEnforceInspection inspection) {
		reCaseNumber.setVisibility(View.VISIBLE);
		etInspectionName.setEnabled(false);
		etPrincipal.setEnabled(false);
		etPrincipalPhone.setEnabled(false);
		etContent.setEnabled(false);
	
		// TextUtils.isEmpty is true for both null and "", so either case shows 无 instead of a
		// blank field.
		String Content = TextUtils.isEmpty(inspection.InspectionContent) ? "无" :inspection.InspectionContent;
		
		etContent.setText(Content);
		tvCaseNumber.setText(inspection.CaseNumber);
		etInspectionName.setText(inspection.InspectionName);
		etInspectionTarget.setText(inspection.TargetName);
		tvArea.setText(inspection.Region);
		tvBusinessAddress.setText(inspection.Address);
		etPrincipal.setText(inspection.Principal);
	    etPrincipalPhone.setText(inspection.PrincipalTelphone);
		etInspectionOrg.setText(inspection.InspectionOrgName);
		etInspectionerName.setText(inspection.InspectionerName);
		etInspectionTime.setText(inspection.InspectionTime);
		tvFillTime.setText(inspection.FilingTime);
		tvCloseTime.setText(inspection.ClosingTime);
		String CaseContent = "无";
		if(!TextUtils.isEmpty(inspection.CaseContent)){
			CaseContent = inspection.CaseContent;
		}
		etCaseContent.setText(CaseContent);
		// With no CaseImages value, the grid stays as set up in onCreate and the method stops
		// here.
		if (TextUtils.isEmpty(inspection.CaseImages)){
			return;
		}
		// Clearing first means a repeated call replaces the images rather than appending to them.
		// The notify after addAll makes the grid redraw from the new contents.
		caseImages.clear();
		// CaseImages is a comma-separated string, so "a.jpg,b.jpg" becomes two entries.
		// String.split drops trailing empty parts, so "a.jpg," gives one entry, but an empty
		// middle part, as in "a.jpg,,b.jpg", stays as an empty string.
		caseImages.addAll(Arrays.asList(inspection.CaseImages.split(",")));
		adapter.notifyDataSetChanged();
	}
}
