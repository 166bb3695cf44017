/*
 * Shows one guide's profile and lets the user switch the guide between enabled and disabled. The
 * guide ID comes from the host activity's intent extra "ID". getData fetches the profile with a
 * GET request and fills the text views and the KySwitch, and the status field mirrors the server's
 * Status value. Toggling the switch flips status and the label, then status() sends the change. If
 * the server rejects it or the request fails, restoreStatus flips all three back.
 */
package com.cymetix.supercode.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.JsonUtils.JsonCallBack;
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

public class GuideDataFragment extends BaseFragment{
	private TextView CorpID;
	private View view;
	TextView tv_gudieFragment_data;
	TextView tv_guideFragment_org;
	TextView tv_guideFragment_phone;
	TextView tv_guideFragment_tel;
	TextView tv_guideFragment_remark;
	TextView tv_status;
	TextView tv_guideFragment_code;
	TextView tv_guideFragment_category;
	TextView tv_guideFragment_available;
	TextView tv_guideFragment_total;
	/**
	 * getInstance creates this lazily, and the shown code never clears it.
	 */
	private static GuideDataFragment instance;
	KySwitch btn_guideFragment_status;
	/**
	 * Holds the status as the server's string. "1" is shown as enabled, and any other value is
	 * shown as disabled.
	 */
	String status;
	private JsonUtils utils;
	private String guideID;
	private HashSet<String>set=new HashSet<>();
	LoadingTips tips;

	/**
	 * Starts the loading tip, then requests the profile for guideID. The callbacks stop the tip on
	 * each path they handle.
	 */
	private void getData() {
		tips.loadingStart();
		HashMap<String, String>map2=HttpPath.getGuideInfoParams(getActivity(), guideID);
		String url="http://interface.example/JsonDataService.ashx"+StringUtils.generateGetParams(map2);
		JsonCallBack callBack=new JsonCallBack() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				// A null object is handled like a network failure.
				if(jsonObject==null){
					ToastUtils.simpleToast(DisplayUtil.getContext(), "网络异常！");
					tips.loadingStop();
				}else{
					int result=jsonObject.optInt("Result");
					if (result != 200) {
						String msg=jsonObject.optString("Error");
						tips.loadingStop();
						ToastUtils.simpleToast(DisplayUtil.getContext(), msg);	
						
					}else{
					// Every view below takes its text straight from the matching key of Data.
					JSONObject data=jsonObject.optJSONObject("Data");
					Log.v("data", "data"+data);
					tv_gudieFragment_data.setText(data.optString("LoginName"));
					tv_guideFragment_org.setText(data.optString("OrgName"));
					tv_guideFragment_phone.setText(data.optString("Mobile"));
					tv_guideFragment_tel.setText(data.optString("Phone"));
					tv_guideFragment_remark.setText(data.optString("Note"));
					// status must be stored here so that a later toggle and restoreStatus start
					// from the server's value.
					status=data.optString("Status");
					// Only the exact string "1" turns the switch ON and shows the enabled label.
					// Every other value gives OFF and the disabled label.
					btn_guideFragment_status.setValue(data.optString("Status").equals("1")?KySwitch.ON:KySwitch.OFF);
					tv_status.setText(data.optString("Status").equals("1")?"已启用":"已禁用");
					tv_guideFragment_code.setText(data.optString("OrgCode"));
					tv_guideFragment_category.setText(data.optString("OrgTypeName"));
					tv_guideFragment_available.setText(data.optString("RemainIntegral"));
					tv_guideFragment_total.setText(data.optString("TotalIntegral"));
					tips.loadingStop();	
					}
				}
			}
			
			@Override
			public void onPreExecute() {
				
				
			}
			
			@Override
			public void onFailure(IOException e) {
				ToastUtils.simpleToast(DisplayUtil.getContext(), "网络异常！");
				tips.loadingStop();
			}
		};
		utils.get(url, callBack);
		
	}

	/**
	 * After the first call, every call returns the same fragment object, so its fields and views
	 * carry over between uses.
	 */
	public static GuideDataFragment getInstance() {
		if(instance==null){
			instance = new GuideDataFragment();
		}
		return instance;
	}

	private void initView() {
		tips=new LoadingTips(getActivity(), "玩命加载中");
		utils = new JsonUtils();
		// guideID must be set before getData runs, because getData puts it into the request.
		guideID = getActivity().getIntent().getStringExtra("ID");
		tv_gudieFragment_data = (TextView) view.findViewById(R.id.tv_gudieFragment_data);
		CorpID = (TextView) view.findViewById(R.id.CorpID);
		tv_guideFragment_org= (TextView) view.findViewById(R.id.tv_guideFragment_org);
		tv_guideFragment_phone=(TextView) view.findViewById(R.id.tv_guideFragment_phone);
		tv_guideFragment_tel=(TextView) view.findViewById(R.id.tv_guideFragment_tel);
		tv_guideFragment_remark=(TextView) view.findViewById(R.id.tv_guideFragment_remark);
		tv_status=(TextView) view.findViewById(R.id.tv_status);
		tv_guideFragment_code=(TextView) view.findViewById(R.id.tv_guideFragment_code);
		tv_guideFragment_category=(TextView) view.findViewById(R.id.tv_guideFragment_category);
		tv_guideFragment_available=(TextView) view.findViewById(R.id.tv_guideFragment_available);
		tv_guideFragment_total=(TextView) view.findViewById(R.id.tv_guideFragment_total);
		btn_guideFragment_status=(KySwitch) view.findViewById(R.id.btn_guideFragment_status);
		btn_guideFragment_status.setOnSwitchChangedListener(new OnSwitchChangedListener() {
			
			@Override
			public void onSwitchChanged(View v, int groupBuySwitch) {
				// The new state comes from the label text, not from the value the switch reports.
				// An enabled label becomes status "0", anything else becomes "1", and the change
				// is sent at once.
				if(tv_status.getText().equals("已启用")){
					status="0";
					tv_status.setText("已禁用");
					status();
				}else if(!tv_status.getText().equals("已启用")){
					status="1";
					tv_status.setText("已启用");
					status();
				}
				
			}
		});
		getData();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView runs after inflation because it looks up every view through view.
		view = inflater.inflate(R.layout.activity_guide_base_data, container, false);
		initView();
		return view;
	}
	@Override
		public void onResume() {
			// Reloads the profile each time the fragment resumes. Together with the load in
			// initView, the first display sends two requests.
			getData();
			super.onResume();
		}
	/**
	 * Undoes one toggle by inverting status and re-syncing the label and switch. For example, a
	 * rejected disable leaves status "0", which becomes "1", with the enabled label and the switch
	 * ON. This is correct only if status was flipped exactly once since the last confirmed value.
	 */
	private void restoreStatus(){
		status="1".equals(status)?"0":"1";
		tv_status.setText("1".equals(status)?"已启用":"已禁用");
		btn_guideFragment_status.setValue("1".equals(status)?KySwitch.ON:KySwitch.OFF);
	}

	/**
	 * Sends the current status for guideID, with the stored token and client, as a
	 * GuideChangeStatus GET request.
	 */
	public void status(){
		tips.loadingStart();
		HashMap<String, String>map=new HashMap<>();
		map.put("function", "GuideChangeStatus");
		String token=SysProperty.getInstance().getToken(DisplayUtil.getContext());
		map.put("Token",token);
		map.put("id",guideID);
		map.put("status", status);
		String client=SysProperty.getInstance().getClient(DisplayUtil.getContext());
		map.put("client", client);
		String url="http://interface.example/JsonDataService.ashx"+StringUtils.generateGetParams(map);
		JsonCallBack callBack=new JsonCallBack() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				int reuslt=jsonObject.optInt("Result");
				if (200 != reuslt) {
					// Result -3 gets a fixed message instead of the server's Error text. In both
					// cases the toggle is rolled back.
					if(jsonObject.optInt("Result")==-3){	
						ToastUtils.simpleToast(getActivity(),"验证码错误!");			
					}else{
					ToastUtils.simpleToast(getActivity(), jsonObject.optString("Error"));
					}
					tips.loadingStop();
					restoreStatus();
				} else {	
				tips.loadingStop();		
				}
				
					
			}
			
			@Override
			public void onPreExecute() {
				
				
			}
			
			@Override
			public void onFailure(IOException e) {
				// A failed request also rolls back the toggle, but shows no toast.
				e.printStackTrace();
				tips.loadingStop();
				restoreStatus();
			}
		};
		utils.get(url, callBack);
	}
}
