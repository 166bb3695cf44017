/*
 * Registers a new member: it checks the phone number, address and optional email, sends the form
 * as GET parameters to a JSON service, and on success opens CustomerAddSuccessActivity with the
 * returned password and integral plus the entered values. The address is picked in a bottom popup
 * with three linked wheels (province, city, district), fed from the province, city, district and
 * zip maps. The popup's confirm button writes "province,city,district" into vipAddress, and
 * register later splits that text on commas. The birthday comes from a DatePickerDialog. A
 * receiver registered in initView and unregistered in onDestroy closes the page when a matching
 * broadcast arrives.
 */
package com.cymetix.supercode.ui.customerSystem;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymetix.supercode.MainActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.Util;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.DeleteEditText;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;

/**
 * One object serves as click listener for the navigation back image, the register button, the
 * birthday field and the address field, and as the change listener for all three wheels; onChanged
 * tells the wheels apart by reference.
 */
public class CustomerAddActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
    DeleteEditText CustomerPhoneNum;
    DeleteEditText Customer_email;
    TextView CustomerBirthday;
    EditText CustomerRemarks;
    private Button customerRegsiter;
    private NavigationUtils navigationUtils;
    private JsonUtils utils;
    private String time;
    private Calendar calendar;
    private DatePickerDialog dateDialog;
    private static final int DATE_PICKER_ID = 1;
    Dialog waitDialog;
    /**
     * Listens for the "jason.broadcast.action" filter set up in initView, and finishes the
     * activity only when the "data" extra is non-empty.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        //当接收到消息时即执行该方法
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (!bundle.getString("data").equals("")) {
                finish();
            }

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView, which runs once per onCreate.
        CustomerAddActivity.this.unregisterReceiver(broadcastReceiver);
    }


    /**
     * The dialog opens on today's date, and picking a date overwrites the birthday text that
     * register sends unchanged.
     */
    private void initDateDialog() {
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        //使用系统自带主题
        dateDialog = new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so 5 March 2020 arrives as monthOfYear 2 and
                // is shown as "2020/3/5", with no zero padding.
                CustomerBirthday.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            }
        }, year, month, day);
    }

    private void initNavigation() {
        navigationUtils = new NavigationUtils();
        navigationUtils.initNavigation(this);
        navigationUtils.setTitle("会员注册");
        // The back image's clicks reach onClick, whose navigation_left_img case calls
        // onBackPressed.
        navigationUtils.setBackClickListener(this);
    }

    private TextView mBtnConfirm;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_add);
        initView();
    }

    /**
     * Screen size read in initView; makePopupWindow uses it to make the address popup full width
     * and half the screen high.
     */
    int width, height;

    private void initView() {
        utils = JsonUtils.getInstance();
        //获取屏幕尺寸作为设置popupwindow宽高的依据
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        //注册一个广播，然后在关闭该页面的时候通过广播的形式关闭当前页面
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.action");
        CustomerAddActivity.this.registerReceiver(broadcastReceiver, intentFilter);
//获得当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        time = format.format(date);

        initNavigation();
        // Built once and reused by every register call, which shows it before the request and
        // dismisses it in the callbacks.
        waitDialog = DialogUtil.getLoadDialog(CustomerAddActivity.this, "正在提交...");
        CustomerPhoneNum = (DeleteEditText) findViewById(R.id.CustomerPhoneNum);
        Customer_email = (DeleteEditText) findViewById(R.id.Customer_email);
        CustomerBirthday = (TextView) findViewById(R.id.CustomerBirthday);
        CustomerRemarks = (EditText) findViewById(R.id.CustomerRemarks);

        vipAddress = (TextView) findViewById(R.id.vipAddress);
        vipAddress.setOnClickListener(this);

        customerRegsiter = (Button) findViewById(R.id.customerRegisterButton);
        CustomerBirthday.setOnClickListener(this);
        customerRegsiter.setOnClickListener(this);
        // Prepares the dialog that the birthday click shows, so it must run before that view can
        // be clicked.
        initDateDialog();
    }

    /**
     * @param context
     * 设置省市区的选择
     */
    private PopupWindow makePopupWindow(Context context) {

        // A new window is built on every address click, and the wheel fields are reassigned to its
        // views, so onChanged and recentAddress always act on the latest popup.
        final PopupWindow window = new PopupWindow(context);

        View view = LayoutInflater.from(this).inflate(R.layout.ticket_address_select, null);
        window.setContentView(view);


        mViewProvince = (WheelView) view.findViewById(R.id.id_province);
        mViewCity = (WheelView) view.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
        mBtnConfirm = (TextView) view.findViewById(R.id.btn_confirm);


        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("运行了", "运行了");
                // Writes the current wheel selection into vipAddress before the window closes.
                showSelectedResult();
                window.dismiss();
            }
        });

        // All three wheels share this activity as listener, so turning one wheel rebuilds the
        // wheels below it in onChanged.
        mViewProvince.addChangingListener(this);
        // 添加地市连动监听
        mViewCity.addChangingListener(this);
        // 添加区连动监听
        mViewDistrict.addChangingListener(this);
        //初始化省市区数据
        setUpData();


        window.setWidth(width);
        // 设置弹出窗体的高
        window.setHeight(height / 2);
        // 不透明的蓝色背景
        ColorDrawable dw = new ColorDrawable(0xFF0000FF);
        window.setBackgroundDrawable(dw);
        // With a background drawable set and outside touches enabled, a tap outside the popup
        // dismisses it.
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);


        return window;

    }

    /**
     * Restores the last indices recorded in onChanged onto the wheels of a freshly built popup.
     */
    private void recentAddress() {
        mViewProvince.setCurrentItem(pIndex);
        mViewCity.setCurrentItem(cIndex);
        mViewDistrict.setCurrentItem(dIndex);
    }


    @Override
    public void onBackPressed() {
        JumpUtils.simpleBack(this, MainActivity.class);
    }

    /**
     * 注册
     */
    private void register() {
        HashMap<String, String> data = new HashMap<>();
        Log.v("data", "data" + data.toString());

        try {
            String username = CustomerPhoneNum.getText().toString().trim();
            String email = Customer_email.getText().toString().trim();
            if (!Util.isMobile(username)) {
                ToastUtils.simpleToast(CustomerAddActivity.this, getString(R.string.phoneformteerror));
                return;
            }

            if (TextUtils.isEmpty(vipAddress.getText().toString().trim())) {
                ToastUtils.simpleToast(CustomerAddActivity.this, "请输入地址");
                return;
            }

            // Email is optional: an empty field passes, and a non-empty one must satisfy
            // Util.isNameAdressFormat.
            if (!Util.isNameAdressFormat(Customer_email.getText().toString().trim()) && !Customer_email.getText().toString().trim().equals("")) {
                ToastUtils.simpleToast(CustomerAddActivity.this, "请输入正确的电子邮箱");
                return;
            }


            data.put("function", "CustomerRegister");
            data.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
            data.put("Token", SysProperty.getInstance().getToken(CustomerAddActivity.this));
            data.put("loginName", username);
            // vipAddress holds "province,city,district", so for "P,C,D" the split gives P, C and D
            // at indexes 0 to 2.
            data.put("province", vipAddress.getText().toString().trim().split(",")[0]);
            data.put("city", vipAddress.getText().toString().trim().split(",")[1]);
            data.put("district", vipAddress.getText().toString().trim().split(",")[2]);
            // The zip lookup key is city and district joined with no separator, the same key
            // onChanged uses, e.g. "C"+"D" gives "CD".
            data.put("regionCode", mZipcodeDatasMap.get(vipAddress.getText().toString().trim().split(",")[1] + vipAddress.getText().toString().trim().split(",")[2]));
            if (!TextUtils.isEmpty(Customer_email.getText().toString().trim())) {
                data.put("email", email);
            }
            if (!TextUtils.isEmpty(CustomerBirthday.getText().toString().trim())) {
                data.put("birthday", CustomerBirthday.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(CustomerRemarks.getText().toString().trim())) {
                data.put("note", CustomerRemarks.getText().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling only closes the dialog; the request keeps running and its callbacks still
        // fire.
        waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                waitDialog.dismiss();
            }
        });
        waitDialog.show();
        // The map is turned into a query string by StringUtils.generateGetParams and appended to
        // the service URL.
        utils.get("http://interface.service.example/JsonDataService.ashx" + StringUtils.generateGetParams(data), new JsonUtils.JsonCallBack() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onFailure(IOException e) {
                // Dismisses only if the dialog is still showing, since the user may have cancelled
                // it.
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                ToastUtils.simpleToast(CustomerAddActivity.this, "请检查网络连接");
            }

            @Override
            public void onSuccess(JSONObject json) {
                String data = json.toString();
                // A Result of 200 means success; -3 gets a fixed message, and any other code shows
                // the server's Error text.
                if (200 != json.optInt("Result")) {
                    if (json.optInt("Result") == -3) {
                        ToastUtils.simpleToast(CustomerAddActivity.this, "验证码错误!");
                    } else {
                        ToastUtils.simpleToast(CustomerAddActivity.this, json.optString("Error"));
                    }
                } else {
                    // The server supplies the generated password and integral; everything else
                    // passed to the success page is re-read from the form.
                    JSONObject opt = json.optJSONObject("Data");
                    String password = opt.optString("Password");
                    String integral = opt.optString("Integral");
                    String address = vipAddress.getText().toString().trim();
                    Intent intent = new Intent(CustomerAddActivity.this, CustomerAddSuccessActivity.class);
                    intent.putExtra("password", password);
                    intent.putExtra("Integral", integral);
                    intent.putExtra("Phone", CustomerPhoneNum.getText().toString().trim());
                    intent.putExtra("address", address);
                    intent.putExtra("email", Customer_email.getText().toString().trim());
                    intent.putExtra("birthday", CustomerBirthday.getText().toString().trim());
                    intent.putExtra("Remarks", CustomerRemarks.getText().toString().trim());
                    JumpUtils.startActivity(CustomerAddActivity.this, intent, false, false);
                }
                // Runs after both the success and the error branch, so the dialog closes whatever
                // Result is returned.
                waitDialog.dismiss();

            }
        });
    }

    /**
     * 设置省市区级联
     */
    private void setUpData() {
        // Loads mProvinceDatas and the city, district and zip maps that every wheel update below
        // reads.
        initProvinceData();
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, mProvinceDatas);
        mViewProvince.setViewAdapter(adapter);
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);

        // updateCities itself ends by calling updateAreas, so the district wheel is built twice
        // during setup.
        updateCities();
        updateAreas();
    }


    /**
     * 省地区的选择
     */
    final void showSelectedResult() {
        // A city with no district list gives an empty district, so the text becomes "P,C,".
        String[] districts = mDistrictDatasMap.get(mCurrentCityName);
        String district = districts == null ? "" : districts[mViewDistrict.getCurrentItem()];
        vipAddress.setText(mProvinceDatas[mViewProvince.getCurrentItem()] + "," + mCitisDatasMap.get(mCurrentProviceName)[mViewCity.getCurrentItem()] + "," + district);

    }


    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Reads mCurrentProviceName, so updateCities must have set it first; the city wheel's
        // index picks the city name.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        // A city with no districts gets a single blank entry so the wheel is never empty.
        if (areas == null) {
            areas = new String[]{""};
        }

        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        // Resets to the first district because the previous index may not exist in the new list.
        mViewDistrict.setCurrentItem(0);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        // Stores the province name that updateAreas and showSelectedResult use as the key into
        // mCitisDatasMap.
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);

        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mViewCity.setCurrentItem(0);
        // A new province changes the city list, so the districts are rebuilt for its first city.
        updateAreas();
    }

    private int pIndex;
    private int cIndex;
    private int dIndex;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        Log.e("TAG=======", "___wheel=" + wheel.getCurrentItem() + "  oldValue=" + oldValue + "  newValue=" + newValue);
        // Province changes rebuild the city and district wheels, city changes rebuild the
        // districts, and district changes record the name and zip; each branch stores newValue for
        // recentAddress.
        if (wheel == mViewProvince) {
            updateCities();
            pIndex = newValue;
        } else if (wheel == mViewCity) {
            updateAreas();
            cIndex = newValue;
        } else if (wheel == mViewDistrict) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            // The zip key is city name plus district name, matching the regionCode lookup in
            // register.
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentCityName + mCurrentDistrictName);
            dIndex = newValue;
        }
    }

    /**
     * The address text the popup writes and register validates and splits; it is the only source
     * of the address fields sent.
     */
    TextView vipAddress;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_left_img:
                onBackPressed();
                break;
            case R.id.customerRegisterButton:
                register();
                break;
            case R.id.CustomerBirthday:
                dateDialog.show();
                break;
            case R.id.vipAddress:
                // Each click builds a fresh popup whose wheels start from the data's first entries
                // until recentAddress moves them.
                PopupWindow popupWindow = makePopupWindow(CustomerAddActivity.this);


                int[] location = new int[2];
                //获取在整个屏幕内的绝对坐标

                vipAddress.getLocationOnScreen(location);
                // Anchored to vipAddress's window but placed at the bottom of the screen with no
                // offset.
                popupWindow.showAtLocation(vipAddress, Gravity.BOTTOM, 0, 0);
                // 隐藏软键盘
                View view = this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
                // Runs after the popup is shown so the wheels return to the last picked province,
                // city and district.
                recentAddress();
                break;
            default:
                break;
        }
    }
}
