/*
 * Shows and edits one member's profile. On creation it loads the member record named by the "ID"
 * extra from the JSON service and fills the phone, region, email, birthday and note fields, then
 * seeds a date picker from the stored birthday. Tapping the region field opens a popup with three
 * linked wheels for province, city and district. The choice is written back to the field as
 * "province,city,district" and to fRegionCode. Saving validates the fields and sends them as a GET
 * query with function EditCustomerInfo. On success it reloads the customer list held in FileUtils,
 * if any, and closes the screen.
 */
package com.cymetix.supercode.ui.customerSystem;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.FileUtils;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.JsonUtils.JsonCallBack;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.Util;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.DeleteEditText;
import com.loopj.android.http.RequestHandle;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;

/**
 * 顾客管理Activity
 */
public class CustomerManagerActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
	private TextView registerway_customermanager; // 注册渠道
	private TextView storeID_customermanager; // 门店id
	private TextView storename_customermanager; // 门店名称
	DeleteEditText ldf_register_email; // 邮箱
	TextView CustomerBirthday; // 生日
	EditText ldf_register_remarks; // 备注
	EditText ldf_register_phonenum; // 电话号码
	TextView et_register_address; // 所在地区
	private TextView TotalIntegral; // 累计获得积分
	private TextView RemainIntegral; // 剩余可用
	private TextView time_customermanager; // 首次扫码时间
	private TextView status_customermanager; // 回访状态
	private Button customer_button; // 回访按钮
	private Button btn_manger_save;// 保存
	private TextView btn_confirm;
	/**
	 * Region code sent as regionCode on save. It comes from the loaded record and is replaced by
	 * the wheel choice in showSelectedResult, so an untouched region keeps the server's code.
	 */
	String fRegionCode;
	Dialog waitDialog;
	/**
	 * Screen size in pixels read in init; the address popup takes the full width and half this
	 * height.
	 */
	int width;
	int height;
	private Calendar calendar;
	private Intent intent;
	/**
	 * Value of the "type" extra; "edit" locks the phone field in setEnable.
	 */
	private String type;
	private String customerID;
	/**
	 * Today's date in yyyy-MM-dd form, computed in init.
	 */
	private String time;
	private WheelView mViewProvince; // 省份
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private TextView mBtnConfirm;
	private JsonUtils utils;
	NavigationUtils nau;
	private DatePickerDialog dateDialog;
	private static final int DATE_PICKER_ID = 1;
	RequestHandle requesthandle;
	/**
	 * Replaced in init by the stored PowerCode set.
	 */
	private HashSet<String> set = new HashSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// intent is cached before init, which reads the TitleID extra from it. init must run
		// before getData, because getData shows waitDialog and calls utils, both created in init.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_manager);
		intent = getIntent();
		init();
		getData();
	}

	/**
	 * 初始化数据
	 */
	private void getData() {
		// type is read before the request, so setEnable in the success callback can see it.
		type = getIntent().getStringExtra("type");

		waitDialog.show();

		HashMap<String, String> params = HttpPath.getVipInfoParams(this, intent.getStringExtra("ID"));
		// The query string is built from the parameters for this member's ID, and the callback
		// dismisses the wait dialog on each outcome.
		utils.get("http://interface.vendor.example/JsonDataService.ashx" + StringUtils.generateGetParams(params), new JsonCallBack() {
			@Override
			public void onSuccess(JSONObject response) {
				waitDialog.dismiss();
				if (response == null) {
					ToastUtils.simpleToast(CustomerManagerActivity.this, "网络异常！");
				} else {
					// Any Result other than 200 counts as a failure, and the server's Error text
					// is shown.
					if (response.optInt("Result") != 200) {
						ToastUtils.simpleToast(CustomerManagerActivity.this, response.optString("Error"));
					} else {
						JSONObject json1 = response.optJSONObject("Data");
						ldf_register_phonenum.setText(json1.optString("LoginName"));
						// The code is stored even when empty. The address text is filled only when
						// a code exists, so an unset region fails the save check.
						fRegionCode = json1.optString("RegionCode");
						if (!json1.optString("RegionCode").equals(""))
							et_register_address.setText(json1.optString("Province") + "," + json1.optString("City") + "," + json1.optString("District"));
						else
							et_register_address.setText("");
						ldf_register_email.setText(json1.optString("Email"));
						// Only the part before the first space is kept, so "1990/5/3 0:00:00"
						// shows as "1990/5/3". The same string seeds the date picker.
						String str = json1.optString("Birthday").split(" ")[0];
						CustomerBirthday.setText(str);
						initDateDialog(str);
						ldf_register_remarks.setText(json1.optString("Note"));
						setEnable();
						waitDialog.dismiss();
					}
				}
			}

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onFailure(IOException exception) {
				waitDialog.dismiss();
				ToastUtils.simpleToast(CustomerManagerActivity.this, "网络异常！");
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// Permission codes kept by SysProperty under the key "PowerCode".
		set = SysProperty.getInstance().getPowerCode(this, "PowerCode");
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		time = simpleDateFormat.format(date);
		utils = JsonUtils.getInstance();
		nau = new NavigationUtils();
		nau.initNavigation(this);
		// A TitleID of a single space falls back to the default title.
		nau.setTitle(intent.getStringExtra("TitleID").equals(" ") ? "会员资料" :intent.getStringExtra("TitleID") );
		ldf_register_phonenum = (EditText) findViewById(R.id.ldf_register_phonenum);
		ldf_register_email = (DeleteEditText) findViewById(R.id.ldf_register_email);
		CustomerBirthday = (TextView) findViewById(R.id.ldf_register_birthday);
		CustomerBirthday.setOnClickListener(this);
		ldf_register_remarks = (EditText) findViewById(R.id.ldf_register_remarks);
		et_register_address = (TextView) findViewById(R.id.et_register_address);
		et_register_address.setOnClickListener(this);
		btn_manger_save = (Button) findViewById(R.id.btn_manger_save);
		btn_manger_save.setOnClickListener(this);
		// One dialog serves both loading and saving.
		waitDialog = DialogUtil.getLoadDialog(this, "正在提交...");
	}

	/**
	 * Builds the birthday picker opened from onClick. dateDialog stays null until this runs from
	 * getData's success path. The picker starts on today unless str holds year/month/day split by
	 * slashes; for example "1990/5/3" gives year 1990, month index 4 and day 3.
	 */
	final void initDateDialog(String str) {
		calendar = Calendar.getInstance();
		int mYear = calendar.get(Calendar.YEAR);
		int mMonth = calendar.get(Calendar.MONTH);
		int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		String[] birstr = str.split("/");
		if (!str.equals("") && birstr != null && birstr.length > 0) {
			mYear = Integer.parseInt(birstr[0]);
			// 显示的月份从1开始，DatePicker的月份从0开始
			mMonth = Integer.parseInt(birstr[1]) - 1;
			mDay = Integer.parseInt(birstr[2]);
		}
		dateDialog = new DatePickerDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK, pickerDialogListener, mYear, mMonth, mDay);
	}

	/**
	 * Writes the picked date back in slash form without zero padding. For example 2001, month
	 * index 0, day 9 gives "2001/1/9", which initDateDialog can parse and which is sent as
	 * birthday.
	 */
	private DatePickerDialog.OnDateSetListener pickerDialogListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			monthOfYear = monthOfYear + 1;
			String dateString = year + "/" + monthOfYear + "/" + dayOfMonth;
			CustomerBirthday.setText(dateString);
		}
	};

	/**
	 * Inflates a new address picker on every open and rebinds the three wheel fields to the new
	 * views. This activity listens to all three wheels, and setUpData fills them before the window
	 * is sized.
	 */
	private PopupWindow makePopupWindow(Context contexts) {
		final PopupWindow window = new PopupWindow(contexts);
		LayoutInflater inflater = LayoutInflater.from(this);
		View ll = inflater.inflate(R.layout.custom_address_picker, null);
		// 准备好popupWindow的真实布局
		window.setContentView(ll);
		// 获取组件
		mViewProvince = (WheelView) ll.findViewById(R.id.id_province);
		mViewCity = (WheelView) ll.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) ll.findViewById(R.id.id_district);
		mBtnConfirm = (TextView) ll.findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm copies the wheel selection into the form before closing the popup.
				showSelectedResult();
				window.dismiss();
			}
		});

		// WheelView滑轮添加监听
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		// 设置资源
		setUpData();
		// Full screen width and half the screen height, from the values read in init.
		window.setWidth(width);
		window.setHeight(height / 2);
		// 获取popupwindow焦点
		window.setFocusable(true);
		// 设置点击可检测
		window.setTouchable(true);
		// 设置允许在外点击消失
		window.setOutsideTouchable(true);
		return window;
	}

	/*
	 * 注册事件
	 */
	private void register() {
		// Validates phone, region and optional email, stopping with a toast at the first failure,
		// then builds the save parameters.
		HashMap<String, String> translateParams = new HashMap<String, String>();
		try {
			String Phone = ldf_register_phonenum.getText().toString().trim();
			if (!Util.isMobile(Phone)) {
				ToastUtils.simpleToast(this, getString(R.string.phonenum_correct));
				return;
			} else if (TextUtils.isEmpty(et_register_address.getText().toString().trim())) {
				ToastUtils.simpleToast(this, getString(R.string.input_SiteArea));
				return;
			} else if (!Util.isNameAdressFormat(ldf_register_email.getText().toString().trim()) && !ldf_register_email.getText().toString().trim().equals("")) {
				ToastUtils.simpleToast(this, "请输入正确的电子邮箱");
				return;
			}

			// Token
			translateParams.put("Token", SysProperty.getInstance().getToken(this));
			// 手机固话
			translateParams.put("loginName", Phone);
			// The region text is split on commas into province, city and district, the format
			// written by getData and showSelectedResult.
			String[] str = et_register_address.getText().toString().trim().split(",");
			// 所在地区
			translateParams.put("province", str[0]);
			translateParams.put("city", str[1]);
			translateParams.put("district", str[2]);
			translateParams.put("regionCode", fRegionCode);

			// Client value is taken from the application context held by DisplayUtil.
			translateParams.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
			// 公共函数方法名称
			translateParams.put("function", "EditCustomerInfo");

			translateParams.put("id", getIntent().getStringExtra("ID"));
			// Empty email, birthday and note are left out of the request rather than sent blank.
			if (!TextUtils.isEmpty(ldf_register_email.getText().toString().trim())) {
				translateParams.put("email", ldf_register_email.getText().toString().trim());
			}
			if (!TextUtils.isEmpty(CustomerBirthday.getText().toString().trim())) {
				translateParams.put("birthday", CustomerBirthday.getText().toString().trim());
			}
			if (!TextUtils.isEmpty(ldf_register_remarks.getText().toString().trim())) {
				translateParams.put("note", ldf_register_remarks.getText().toString().trim());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cancelling the wait dialog also cancels the pending request when a handle is held.
		waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (requesthandle != null) {
					requesthandle.cancel(false);
				}
				waitDialog.dismiss();
			}
		});
		waitDialog.show();
		utils.get("http://interface.vendor.example/JsonDataService.ashx" + StringUtils.generateGetParams(translateParams), new JsonCallBack() {
			@Override
			public void onSuccess(JSONObject response) {
				// On 200 the open customer list reloads page 1 with its current search keyword
				// before this screen closes. Codes -3 and -1 have their own messages, and other
				// codes only close the dialog.
				if (200 == (response.optInt("Result"))) {
					response.optJSONObject("Data");
					ToastUtils.simpleToast(CustomerManagerActivity.this, "保存成功");
					if (FileUtils.customerListActivity!=null){
						FileUtils.customerListActivity.getData(1, FileUtils.customerListActivity.keyWord.getText().toString().trim(), "after");
					}
					finish();
				} else if (response.optInt("Result") == -3) {
					ToastUtils.simpleToast(CustomerManagerActivity.this, "验证码错误!");
				} else if (response.optInt("Result") == -1) {
					ToastUtils.simpleToast(CustomerManagerActivity.this, "参数错误");
				}
				waitDialog.dismiss();
			}

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onFailure(IOException exception) {
				exception.printStackTrace();
				waitDialog.dismiss();
				ToastUtils.simpleToast(CustomerManagerActivity.this, "网络异常！");
			}
		});

	}

	/**
	 * In edit mode the phone number, which is sent as loginName, cannot be changed.
	 */
	final void setEnable() {

		if (type.equals("edit")) {
			ldf_register_phonenum.setEnabled(false);
		}

	}

	/*
	 * 设置省市区数据
	 */
	private void setUpData() {
		// Loads the province list into the first wheel and shows seven rows on each wheel.
		// updateCities fills the city wheel and then the districts; the later updateAreas rebuilds
		// the districts again for the same city.
		initProvinceData();
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, mProvinceDatas);
		mViewProvince.setViewAdapter(adapter);
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
		updateAreas();
	}

	/**
	 * 显示结果
	 */
	final void showSelectedResult() {
		// Joins the selected province, city and district names with commas. A city without
		// districts gives an empty district, such as "P,C,". The region code is looked up by city
		// name plus district name.
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
		String district = areas == null ? "" : areas[mViewDistrict.getCurrentItem()];
		et_register_address.setText(mProvinceDatas[mViewProvince.getCurrentItem()] + "," + mCitisDatasMap.get(mCurrentProviceName)[mViewCity.getCurrentItem()] + ","
				+ district);
		fRegionCode = mZipcodeDatasMap.get(mCurrentCityName + district);
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// Takes the city at the city wheel's position within the current province and records it
		// as mCurrentCityName. The district wheel is reset to its first row, and a city with no
		// district list gets one blank row.
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		if (areas == null) {
			areas = new String[] { "" };
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, areas);
		mViewDistrict.setViewAdapter(adapter);
		mViewDistrict.setCurrentItem(0);
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// Records the province under the wheel as mCurrentProviceName, which updateAreas needs. A
		// province with no city list shows one blank row. The city wheel is reset to row 0 before
		// districts are rebuilt.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cities);
		mViewCity.setViewAdapter(adapter);
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Changes cascade: a province change rebuilds cities and districts, and a city change
		// rebuilds districts. A district change records the district name and its code.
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
	public void onClick(View arg0) {
		// Routes taps on the back button, the save button, the region field and the birthday
		// field.
		switch (arg0.getId()) {
		case R.id.btn_topnav_left_btn:
			onBackPressed();
			break;
		case R.id.btn_manger_save: // 保存
			register();
			break;
		case R.id.et_register_address:// 地址选择
			// Each tap builds a new popup.
			PopupWindow choosePopupWindow = makePopupWindow(this);
			int[] location = new int[2];
			et_register_address.getLocationOnScreen(location);
			// The popup is centred on the screen.
			choosePopupWindow.showAtLocation(et_register_address, Gravity.CENTER, 0, 0);
			break;
		case R.id.ldf_register_birthday:
			// Shows the picker built by initDateDialog, which starts on the loaded birthday or on
			// the last date picked.
			dateDialog.show();
			break;
		}
	}

}
