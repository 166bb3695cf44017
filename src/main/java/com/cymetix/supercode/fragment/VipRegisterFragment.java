/*
 * Registration form whose province, city and zone rows each open a small popup list of fixed
 * names. initView finds the rows and text fields and registers the fragment as click listener on
 * the three rows; onClick passes the clicked row to showPup. showPup builds a fresh list and
 * PopupWindow on every click, choosing the name array and the target TextView by the row's id.
 * Tapping a name closes the popup, writes the name into the matching field and shows a toast.
 */
package com.cymetix.supercode.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.ToastUtils;

/**
 * 会员中心-注册会员
 */
public class VipRegisterFragment extends BaseFragment implements View.OnClickListener {
	View view_register = null;
	//省、市、区域
	LinearLayout line_province,line_city,line_zone;
	TextView vip_province,vip_city,vip_zone;
	private TextView vip_beizhu;
	//手机号码和邮箱
	private TextView vip_email,vip_phone;
	PopupWindow pop;
	private ListView list_provice;
	private ArrayAdapter dapter;
	//使用数组形式操作
	String[] province = new String[]{"安徽","江苏","浙江","云南","上海","北京","广东"};
	//使用数组形式操作
	String[] city = new String[]{"杭州","湖州","嘉兴","宁波","绍兴","临海","温州"};
	//使用数组形式操作
	String[] zone = new String[]{"西湖区","上城区","江干区","萧山","拱野","余杭"};
	
	ArrayAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view_register = inflater.inflate(R.layout.fragment_vip_register, container,false);
		initView();
		return view_register;
	}
	/**
	 * 初始化注册页面数据
	 */
	private void initView() {
		line_province = (LinearLayout) view_register.findViewById(R.id.line_province);
		line_province.setOnClickListener(this);
		line_city = (LinearLayout) view_register.findViewById(R.id.line_city);
		line_city.setOnClickListener(this);
		line_zone = (LinearLayout) view_register.findViewById(R.id.line_zone);
		line_zone.setOnClickListener(this);
		vip_province = (TextView) view_register.findViewById(R.id.vip_province);
		vip_city = (TextView) view_register.findViewById(R.id.tv_city);
		vip_zone = (TextView) view_register.findViewById(R.id.vip_zone);
		vip_beizhu = (TextView) view_register.findViewById(R.id.vip_beizhu);
		vip_email = (TextView) view_register.findViewById(R.id.vip_email);
		vip_phone = (TextView) view_register.findViewById(R.id.vip_phone);
	}
	/**
	 * 弹出省、市、区选择列表
	 * @param view
	 */
	private void showPup(View view) {
		// A new content view and list are inflated per click, so each popup starts with its own
		// adapter and item listener.
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_popup, null);
		list_provice = (ListView) contentView.findViewById(R.id.list_province);
		switch (view.getId()) {
		case R.id.line_province:
			ArrayAdapter<String> adapterPro = new ArrayAdapter<String>(getActivity(), R.layout.listview_item,R.id.text_one,province);
			list_provice.setAdapter(adapterPro);
			list_provice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0,View view, int arg2, long arg3) {
					// pop is read when the item is tapped, so it refers to the window created at
					// the end of showPup, not at the time this listener was set.
					if (pop.isShowing()) {
						pop.dismiss();
					}
					// The name is read from the tapped row's text_one view rather than looked up
					// by position in the array.
					TextView text = (TextView)view.findViewById(R.id.text_one);
					String provinceName = text.getText().toString();
					vip_province.setText(provinceName);
					ToastUtils.simpleToast(getActivity(), "你选择了" + provinceName);
				}
			});
			break;
		case R.id.line_city:
			ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.listview_item,R.id.text_one,city);
			list_provice.setAdapter(cityAdapter);
			list_provice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0,View view, int arg2, long arg3) {
					if (pop.isShowing()) {
						pop.dismiss();
					}
					TextView text = (TextView)view.findViewById(R.id.text_one);
					String cityName = text.getText().toString();
					vip_city.setText(cityName);
					ToastUtils.simpleToast(getActivity(), "你选择了" + cityName);
				}
			});
			break;
		case R.id.line_zone:
			ArrayAdapter<String> zoneAdapter = new ArrayAdapter<String>(getActivity(), R.layout.listview_item,R.id.text_one,zone);
			list_provice.setAdapter(zoneAdapter);
			list_provice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0,View view, int arg2, long arg3) {
					if (pop.isShowing()) {
						pop.dismiss();
					}
					TextView text = (TextView)view.findViewById(R.id.text_one);
					String zoneName = text.getText().toString();
					vip_zone.setText(zoneName);
					ToastUtils.simpleToast(getActivity(), "你选择了" + zoneName);
				}
			});
			break;

		// Only the three rows register this fragment as listener, so this branch is not reached
		// from this class. If it were, it would show a popup whose list has no adapter.
		default:
			break;
		}
		// The size is 100 by 200 raw pixels; the false focus argument is replaced by
		// setFocusable(true) below.
		pop = new PopupWindow(contentView, 100, 200, false);
		// An empty drawable background together with outside-touchable lets a tap outside the
		// popup close it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setTouchable(true);
		// A window created just above is not yet showing, so this always ends in showAsDropDown,
		// anchored under the clicked row.
		if (pop.isShowing())
		{
			pop.dismiss();
		}
		else
		{
			pop.showAsDropDown(view);
		}
	}

	@Override
	public void onClick(View view) {
		showPup(view);
	}

	

}
