/*
 * Lets the user view and edit one store organisation's record, loaded by the ID extra passed in
 * the launching intent. onCreate calls init, which binds the views and creates the HTTP client,
 * and then getdata, which posts GetOrgInfo and fills the form from the returned Data object. A
 * three-wheel popup picks province, city and district from the lookup arrays and maps inherited
 * from BaseActivity, and writes them back as one comma-joined string plus a region code. The
 * org-type popup, the parent-org picker and the change_status button all share the form fields;
 * the button validates them and posts SetOrg.
 */
package com.cymetix.supercode.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.FileUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.Util;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.DeleteEditText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;

public class StoreDatamanager extends BaseActivity implements View.OnClickListener,OnWheelChangedListener{
	private LinearLayout stores_delete;
	private TextView mBtnConfirm;// 确定按钮
	private WheelView mViewProvince;// 省
	private WheelView mViewCity;// 市
	private WheelView mViewDistrict;// 区
	DeleteEditText door_code, door_name, door_attention,door_address;
	TextView door_province;
	/**
	 * Public static, so it can be reached without an instance of this activity; getdata and init
	 * both assign it.
	 */
	public static TextView door_parentOrg;
	TextView OrgType;
	DeleteEditText door_phone, door_tel, door_note;
	private DeleteEditText door_account;
	private Intent intent1111;
	/**
	 * Record key taken from the intent in getdata and sent again as "id" by register, so getdata
	 * must run before a save.
	 */
	private String ID = "";
	private AsyncHttpClient ahc;
	/**
	 * Parent organisation ID sent as parentID on save; it starts as the ParentID loaded by
	 * getdata.
	 */
	public static String fParentOrgID;
	/**
	 * Region code sent on save; it is set from the server by getdata and replaced by
	 * showSelectedResult when the user picks a region.
	 */
	String fRegionCode;
	private Button btn_confirm;
	private TextView changestatus;
	private HashSet<String> set;
	/**
	 * Server code for the "门店" type; the other type, "子门店", is sent as "10".
	 */
	private final String ORG_TYPE = "4";
	public String proCode;
	public  String cityCode;
	public  String district;
	private NavigationUtils nau;
	int width,height;
	private LinearLayout layout;
	PopupWindow popup;
	/**
	 * Choices in the org-type popup; the click handler indexes this array with the list position,
	 * so the order must match the adapter.
	 */
	final static String[] orgtypes =new String[]{"门店","子门店"};
	private ListView listView;
	/**
	 * Current type label, set by getdata or the org-type popup; onClick uses it to choose the type
	 * extra for OrgListActivity.
	 */
	public String orgType;
	public String password;
	/**
	 * 
	 * @desc 请求后台获取需要修改的数据
	 * 
	 */
	private void getdata() {
		ID = intent1111.getStringExtra("ID");
		RequestParams rp = new RequestParams();
		rp.put("Token", SysProperty.getInstance().getToken(this));
		rp.put("ID", ID);
		rp.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
		Log.i("RpstoreDAta", "RP" + ID);
		ahc.post("http://api.example/JsonDataService.ashx?function=GetOrgInfo",rp, new JsonHttpResponseHandler("UTF-8") {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(response);
						Log.i("data", "data" + response.optInt("Result"));
						// Any Result other than 200 shows the server's Error text and leaves the
						// form empty.
						if (!(response.optInt("Result") == 200)) {
							ToastUtils.simpleToast(StoreDatamanager.this, response.optString("Error"));
							return;
						} else {
							JSONObject data = response.optJSONObject("Data");
							door_name.setText(data.optString("OrgName"));
							door_code.setText(data.optString("OrgCode"));
							mCurrentZipCode = mZipcodeDatasMap.get(mCurrentCityName + mCurrentDistrictName);
							fRegionCode =data.optString("RegionCode");
							// An empty RegionCode leaves door_province blank, so register will
							// refuse to save until a region is picked.
							if (fRegionCode.equals("")) {
								door_province.setText("");
							} else {
								door_province.setText(data.optString("Province") + ","
										+ data.optString("City") + "," + data.optString("District"));
							}
							door_attention.setText(data.optString("Manager"));
							door_phone.setText(data.optString("ManagerPhone"));
							door_tel.setText(data.optString("Phone"));
							door_address.setText(data.optString("Address"));
							door_parentOrg.setText(data.optString("ParentOrgName"));
							door_note.setText(data.optString("Note"));
							
							fParentOrgID = data.optString("ParentID");
							// Only codes "4" and "10" are mapped; for any other code orgType and
							// the OrgType label keep their previous values.
							if(data.optString("OrgType").equals("4")){
								orgType = "门店";
								OrgType.setText("门店");
							}else if(data.optString("OrgType").equals("10")){
								orgType = "子门店";
								OrgType.setText("子门店");
							}
							password = data.optString("Password");
						}
					}
				});
	}

	private void init() {
		// Permission codes stored under the "PowerCode" key.
		set = SysProperty.getInstance().getPowerCode(this, "PowerCode");
		// Screen size is captured once here and later sizes the region popup in makePopupWindow.
		Display display = this.getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		intent1111 = this.getIntent();
		ahc = new AsyncHttpClient();
		nau = new NavigationUtils();
		nau.initNavigation(this);
		String title = intent1111.getStringExtra("title");
		// Falls back to the default title when the intent's title extra is an empty string.
		nau.setTitle(title.equals("") ? "门店资料" : intent1111.getStringExtra("title"));

		door_code = (DeleteEditText) findViewById(R.id.door_code);
		door_account = (DeleteEditText) findViewById(R.id.door_account);
		door_name = (DeleteEditText) findViewById(R.id.door_name);
		OrgType =(TextView) findViewById(R.id.org_type);
		
		door_address = (DeleteEditText) findViewById(R.id.door_address);
		door_attention = (DeleteEditText) findViewById(R.id.door_attention);
		door_phone = (DeleteEditText) findViewById(R.id.door_phone);
		door_tel = (DeleteEditText) findViewById(R.id.door_tel);
		door_note = (DeleteEditText) findViewById(R.id.door_note);
		door_province = (TextView) findViewById(R.id.door_province);
		door_parentOrg = (TextView) findViewById(R.id.door_parentOrg);
		changestatus = (TextView) findViewById(R.id.change_status);
		// These three views route their clicks to onClick, which dispatches on the view ID.
		door_parentOrg.setOnClickListener(this);
		door_province.setOnClickListener(this);
		OrgType.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private PopupWindow makePopupWindow(Context context) {//城市选择
		final PopupWindow window = new PopupWindow(context);
		View view = LayoutInflater.from(this).inflate(R.layout.popwindow, null);
		window.setContentView(view);
		mViewProvince = (WheelView) view.findViewById(R.id.id_province);
		mViewCity = (WheelView) view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
		mBtnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
		// Confirm writes the wheel selection into the form, then closes the popup.
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("运行了","运行了");
				showSelectedResult();
				window.dismiss();
			}
		});
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
		// Listeners are attached before setUpData, so the wheel resets it makes also run through
		// onChanged.
		setUpData();
		// Popup spans the full screen width and half its height.
		window.setWidth(width);
		window.setHeight(height/2);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		return window;
	}

	/***
	 * 门店 机构资料修改
	 */
	private void register() {
		String code = door_code.getText().toString().trim();
		String name = door_name.getText().toString().trim();
		String address1 = door_address.getText().toString().trim();
		String attention = door_attention.getText().toString().trim();
		String phone = door_phone.getText().toString().trim();
		String tel = door_tel.getText().toString().trim();
		String province = door_province.getText().toString().trim();
		String note = door_note.getText().toString().trim();
		String parentOrg = door_parentOrg.getText().toString().trim();

		// Checks run in order and stop at the first failure, each showing its own toast.
		if (TextUtils.isEmpty(code)) {
			ToastUtils.simpleToast(this, "请输入门店代码");
			return;
		}
		if (TextUtils.isEmpty(name)) {
			ToastUtils.simpleToast(this, "请输入门店名称");
			return;
		}
		
		if (TextUtils.isEmpty(parentOrg)) {
			ToastUtils.simpleToast(this, "请选择上级机构");
			return;
		}
		// This check also guards the split below: the region text must be non-empty before it is
		// broken into parts.
		if (TextUtils.isEmpty(province)) {
			ToastUtils.simpleToast(this, "请选择地址");
			return;
		}
		
		// Accepts area code plus number with an optional extension, or a bare 7- or 8-digit
		// number; for example "0571-12345678" matches the 0\d{3}-\d{8} branch.
		String pattern = "(^(0\\d{2})-(\\d{8})$)|(^(0\\d{3})-(\\d{7})$)|(^(0\\d{3})-(\\d{8})$)|(^(0\\d{2})-(\\d{8})-(\\d+)$)|(^(0\\d{3})-(\\d{7})-(\\d+)$)|(^(\\d{7})$)|(^(\\d{8})$)";
		Pattern p = Pattern.compile(pattern);
		Matcher mi = p.matcher(tel);
		
		// An empty mobile or landline number is allowed; only a non-empty value that fails its
		// check blocks the save.
		if (!Util.isMobile(phone) && !TextUtils.isEmpty(phone)) {
			ToastUtils.simpleToast(this, getString(R.string.distributor_phone));
			return;
		}
		
		if (!mi.matches() && !TextUtils.isEmpty(tel)) {
			ToastUtils.simpleToast(this, "请输入正确的座机号,比如0571-12345678");
			return;
		} 
		
		
		// A new client replaces the one from init, with a 10-second timeout for this save.
		ahc = new AsyncHttpClient();
		ahc.setTimeout(10000);
		RequestParams rp = new RequestParams();
		rp.put("Token", SysProperty.getInstance().getToken(this));
		rp.put("id", ID);
		rp.put("orgName", name);
		rp.put("orgCode", code);
		rp.put("parentID", fParentOrgID);
		// If the label matches neither type, no orgType parameter is sent.
		if (OrgType.getText().toString().equals("门店")) {
			rp.put("orgType", "4");  //门店
		}else if(OrgType.getText().toString().equals("子门店")){
			rp.put("orgType", "10");  //子门店
		}
		
		mCurrentZipCode = mZipcodeDatasMap.get(mCurrentCityName + mCurrentDistrictName);
		// Splits the "province,city,district" text written by getdata or showSelectedResult; for
		// example "A,B,C" gives three entries, indexed 0 to 2.
		String[] provinces = door_province.getText().toString().trim().split(",");
		rp.put("province", provinces[0]);
		rp.put("city", provinces[1]);
		rp.put("district", provinces[2]);
		rp.put("manager", attention);
		rp.put("managerPhone", phone);
		rp.put("address", address1);
		rp.put("phone", tel);
		rp.put("note", note);
		rp.put("regionCode", fRegionCode);
		rp.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
		Log.i("RP", "rp" + ID);
		Log.v("RP", "province" + province);
		ahc.post(this, "http://api.example/JsonDataService.ashx?function=SetOrg", rp,
				new JsonHttpResponseHandler("UTF-8") {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.v("response", "response" + response);
						// On failure the activity stays open so the user can correct the form; on
						// success it toasts and calls finish.
						if (!(response.optInt("Result") == 200)) {
							ToastUtils.simpleToast(StoreDatamanager.this, response.optString("Error"));
						} else {					
							if(FileUtils.storesManagerActivity!=null){
							}
							ToastUtils.simpleToast(StoreDatamanager.this, "修改成功");
							finish();
						}
					}
				});
	}

	
	/**
	 * 初始化数据
	 */
	private void setUpData() {
		// initProvinceData fills the inherited province array and lookup maps that the wheel
		// adapters read.
		initProvinceData();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		// updateCities also refreshes the district wheel for the first city, so the three wheels
		// start consistent.
		updateCities();
		updateAreas();
	}

	/**
	 * 
	 * @desc 弹出选择门店类型的PopupWindow
	 * 
	 */	
	private void showPopupWindow(int offsetX,int offsetY) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		layout = (LinearLayout)mLayoutInflater.inflate(R.layout.login_popup_layout, null);
		listView = (ListView) layout.findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(this,R.layout.popup_list, R.id.text, orgtypes));  
		popup = new PopupWindow(this);
		// A background drawable is set along with outside-touchable, so a tap outside the list
		// closes the popup.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setWidth(getWindowManager().getDefaultDisplay().getWidth()/2);
		popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);  
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);  
		popup.setContentView(layout);
		int[] location = new int[2];
		OrgType.getLocationInWindow(location);
		// The list drops down under the OrgType label.
		popup.showAsDropDown(OrgType);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Position indexes orgtypes directly because the adapter is built from the same
				// array.
				OrgType.setText(orgtypes[position]);
				orgType = orgtypes[position];
				popup.dismiss();
				popup = null;
			}
		});
	}
	
	final void showSelectedResult() {
		// Builds the comma-joined text that register later splits; cities and districts are looked
		// up by the current province and city names.
		door_province.setText(mProvinceDatas[mViewProvince.getCurrentItem()] + ","
				+ mCitisDatasMap.get(mCurrentProviceName)[mViewCity.getCurrentItem()] + ","
				+ mDistrictDatasMap.get(mCurrentCityName)[mViewDistrict.getCurrentItem()]);
		// Region code comes from the zip-code map keyed by city name followed by district name,
		// the same key onChanged uses.
		fRegionCode=mZipcodeDatasMap.get(mCurrentCityName + mDistrictDatasMap.get(mCurrentCityName)[mViewDistrict.getCurrentItem()]);
	}

	// 根据当前的市，更新区WheelView的信息
	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
		// When a city has no districts, a single blank entry keeps the wheel from being empty.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		// Every city change resets the district wheel to its first entry.
		mViewDistrict.setCurrentItem(0);
	}

	// 根据当前的省，更新市WheelView的信息
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		// Province name is stored first because updateAreas reads it to find the city list.
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Resets the city wheel to its first entry, then cascades the change to the district
		// wheel.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Province changes cascade to city and district; city changes reset only districts;
		// district changes just update the current district and its zip code.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentCityName + mCurrentDistrictName);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * @controller 点击返回图标
		 */
		case R.id.btn_return:
			onBackPressed();
			break;
		case R.id.door_province:
			// A fresh popup, with its wheels, is built on every click.
			PopupWindow menuWindow = makePopupWindow(StoreDatamanager.this);
			int[] location = new int[2];
			door_province.getLocationOnScreen(location);
			menuWindow.showAtLocation(door_province, Gravity.CENTER, 0,0);
			break;
		case R.id.org_type:
			int ox1 = OrgType.getBottom()*3/2;
			int ox2 = (getWindowManager().getDefaultDisplay().getWidth()/4);
			showPopupWindow(0, 0);
			break;
		case R.id.door_parentOrg:
			// The type extra tells OrgListActivity which org type is being edited; it is omitted
			// if orgType matches neither label.
			Intent imp = new Intent(this, OrgListActivity.class);
			if(orgType.equals("门店")){
				imp.putExtra("type", "storeDataManager");
			}else if(orgType.equals("子门店")){
				imp.putExtra("type", "storeDataManager1");
			}			
			JumpUtils.startActivity(this, imp, false, false);
			break;
		// The change_status view triggers validation and the save request.
		case R.id.change_status:
			register();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_datamanager);
		init();
		// The load request starts only after init has set intent1111 and ahc, which getdata reads.
		getdata();
		
	}
	
}
