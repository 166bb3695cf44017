/*
 * Shows one customer's profile and lets the user enable or disable that customer. Each onResume
 * calls getData, which reads the customer ID from the activity intent, requests GetCustomerInfo
 * and fills the text views and the status switch from the Data object. Flipping the switch flips
 * the label and the shared status field, then status() sends CustomerChangeStatus with the new
 * value. If the server rejects the change or the request fails, restoreStatus puts the field,
 * label and switch back to the previous value. loadingTips shows progress around both requests and
 * is stopped in onDestroy.
 */
package com.cymetix.supercode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.widget.KySwitch;
import com.cymetix.supercode.widget.KySwitch.OnSwitchChangedListener;
import com.cymetix.supercode.widget.LoadingTips;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class VipDataFragment extends BaseFragment{
	/**
	 * getInstance returns one shared instance, and its views are looked up again on each
	 * onCreateView.
	 */
	private static VipDataFragment instance;
	TextView ldf_register_phonenum;//手机号
	TextView ldf_register_email;
	TextView ldf_register_remarks;//备注
	KySwitch status_customermanager;//状态
	TextView et_register_address;//地址
	TextView tv_status;//状态
	TextView storeID_customermanager;//店铺ID
	TextView storename_customermanager;//店铺名称
	TextView TotalIntegral;//总积分
	TextView RemainIntegral;//剩余积分
	TextView registerway_customermanager;//注册方式
	TextView time_customermanager;//注册时间
	TextView vipBirthday;
	private View view;
	private JsonUtils utils;// json解析工具
	LoadingTips loadingTips;
	private HashSet<String> set = new HashSet<String>();
	private String customerID;
	/**
	 * Holds the current status as "1" (enabled) or another value (disabled). getData, the switch
	 * listener, status() and restoreStatus all share it.
	 */
	String status;
	public static VipDataFragment getInstance() {
		if (instance == null) {
			instance = new VipDataFragment();
		}
		return instance;
	}
	public void getData(){
		// The loading indicator stays up until a callback stops it or marks it failed.
		loadingTips.loadingStart();
		HashMap<String, String> params = new HashMap<String, String>();
		Intent intent=getActivity().getIntent();
		params.put("function", "GetCustomerInfo");
		params.put("Token", SysProperty.getInstance().getToken(getActivity()));
		// The customer ID is stored in a field because status() reuses it, so getData must have
		// run before the switch is used.
		customerID = intent.getStringExtra("ID");
		params.put("id", customerID);
		params.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
		utils.get("https://api.service.example/JsonDataService.ashx" + StringUtils.generateGetParams(params),
				new JsonUtils.JsonCallBack() {
					
					@Override
					public void onSuccess(JSONObject object) {
						if (object == null) {
							ToastUtils.simpleToast(DisplayUtil.getContext(),"网络异常！");
							loadingTips.loadingFail();
						}else if(object.optInt("Result")!=200){
							ToastUtils.simpleToast(DisplayUtil.getContext(),object.optString("Error"));
							loadingTips.loadingFail();
						}else{
							// Fields are read with optString, so a missing key shows as an empty
							// string rather than throwing.
							JSONObject data = object.optJSONObject("Data");
							ldf_register_phonenum.setText(data.optString("LoginName"));
							// The address is shown as "Province,City,District" only when
							// RegionCode is non-empty. Otherwise the field is cleared.
							if(!data.optString("RegionCode").equals("")){
								et_register_address.setText(data.optString("Province")+
										","+data.optString("City")+","+data.optString("District"));
							}else{
								et_register_address.setText("");
							}
							ldf_register_email.setText(data.optString("Email"));
							
							// Only the text before the first space is kept, so a date-and-time
							// value shows just its date part. An empty value still yields an empty
							// string at index 0.
							vipBirthday.setText(data.optString("Birthday").split(" ")[0]);
							ldf_register_remarks.setText(data.optString("Note"));
							status = data.optString("Status");
							// A Status of "1" gives the enabled label and sets the switch ON. Any
							// other value gives the disabled label and sets it OFF.
							tv_status.setText(data.optString("Status").equals("1")?"已启用":"已禁用");
							status_customermanager.setValue(
									data.optString("Status").equals("1")?KySwitch.ON:KySwitch.OFF);
							storeID_customermanager.setText(data.optString("OrgCode"));
							storename_customermanager.setText(data.optString("OrgName"));
							TotalIntegral.setText(data.optString("TotalIntegral"));
							RemainIntegral.setText(data.optString("RemainIntegral"));
							registerway_customermanager.setText(data.optString("SourceName"));
							time_customermanager.setText(
									data.optString("CreateTime").split(" ")[0]);
							loadingTips.loadingStop();
						}
					}
					
					@Override
					public void onPreExecute() {
					
					}
					
					@Override
					public void onFailure(IOException e) {
						// The loading tips show failure, and the views keep whatever they showed
						// before.
						loadingTips.loadingFail();
						e.printStackTrace();
					}
				});
	}
	public void initView(){
		// The loading indicator is created again with each view because initView runs on every
		// onCreateView.
		loadingTips = new LoadingTips(getActivity(),"玩命加载中");
		
		utils = new JsonUtils();
		ldf_register_phonenum = (TextView)view.findViewById(R.id.ldf_register_phonenum);//手机号
		ldf_register_email = (TextView)view.findViewById(R.id.ldf_register_email);
		vipBirthday = (TextView)view.findViewById(R.id.vipBirthday);//生日
		ldf_register_remarks = (TextView)view.findViewById(R.id.ldf_register_remarks);//备注
		et_register_address = (TextView)view.findViewById(R.id.et_register_address);//地址
		tv_status = (TextView)view.findViewById(R.id.tv_status_datafragment);//状态
		status_customermanager = (KySwitch)view.findViewById(R.id.status_customermanager);//状态
		storeID_customermanager = (TextView)view.findViewById(R.id.storeID_customermanager);//店铺ID
		storename_customermanager = (TextView)view.findViewById(R.id.storename_customermanager);//店铺名称
		registerway_customermanager = (TextView)view.findViewById(R.id.registerway_customermanager);;//注册方式
		time_customermanager = (TextView)view.findViewById(R.id.time_customermanager);;//注册时间
		TotalIntegral = (TextView)view.findViewById(R.id.TotalIntegral);
		RemainIntegral = (TextView)view.findViewById(R.id.RemainIntegral);
		status_customermanager.setOnSwitchChangedListener(new OnSwitchChangedListener() {

			@Override
			public void onSwitchChanged(View view, int value) {
				// The listener ignores the value argument and decides from the current label text.
				// It flips the label and status first, and then status() sends the new value.
				if(tv_status.getText().equals("已启用")){
					status = "0";
					System.out.println("00000000000000000000000");
					tv_status.setText("已禁用");
					status();
				}else{
					System.out.println("11111111111111111111111");
					status = "1";
					tv_status.setText("已启用");
					status();
				}
			}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_vip_data,null);
		initView();
		return view;
	}
	@Override
	public void onDestroy() {
		// The indicator is stopped so it is not left showing after the fragment is destroyed.
		loadingTips.loadingStop();
		super.onDestroy();
	}
	@Override
	public void onResume() {
		// The profile is reloaded on every resume, so returning to the screen shows fresh server
		// data.
		getData();
		super.onResume();
	}
	
	/**
	 * This puts back the given status in the field, the label and the switch together, so the
	 * three stay in step.
	 */
	private void restoreStatus(String old){
		status = old;
		tv_status.setText(old.equals("1")?"已启用":"已禁用");
		status_customermanager.setValue(old.equals("1")?KySwitch.ON:KySwitch.OFF);
	}
	
	public void status(){
		loadingTips.loadingStart();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("function", "CustomerChangeStatus");
		params.put("Token", SysProperty.getInstance().getToken(DisplayUtil.getContext()));
		params.put("id", customerID);
		params.put("status", status);
		// The value to restore is the opposite of the one being sent. For example, sending "0"
		// means a failure restores "1".
		final String oldStatus = "1".equals(status) ? "0" : "1";
		params.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
		utils.get("https://api.service.example/JsonDataService.ashx" + StringUtils.generateGetParams(params),
				new JsonUtils.JsonCallBack() {
					
					@Override
					public void onSuccess(JSONObject object) {
						Log.v("data", "data"+object);
						// Any Result other than 200 counts as a rejection and reverts the switch.
						// A Result of -3 gets its own fixed message, and any other code shows the
						// server's Error text.
						if (200 != object.optInt("Result")) {
							if(object.optInt("Result") == -3){
								ToastUtils.simpleToast(getActivity(),"验证码错误!");
							}else{
								ToastUtils.simpleToast(getActivity(),object.optString("Error"));
							}
							restoreStatus(oldStatus);
						}
						// The indicator is stopped after both an accepted and a rejected change.
						loadingTips.loadingStop();
					}


					@Override
					public void onPreExecute() {
					
					}

					@Override
					public void onFailure(IOException e) {
						e.printStackTrace();
						// A transport failure also reverts the status, so the switch does not show
						// a change the server never received.
						restoreStatus(oldStatus);
						loadingTips.loadingFail();
					}

					
				});
	}
}
