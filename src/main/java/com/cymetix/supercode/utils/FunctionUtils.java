/*
 * Builds the workbench menu and the navigation bar from the user's permission codes.
 * getWorkspaceData checks each code in a fixed order, adds one menu item per granted code and
 * records in the static navigationIcons map which navigation icon goes with each workbench icon.
 * getNavigationData calls getWorkspaceData first, so that map is filled, then puts a fixed scan
 * entry first and copies the first one or two workbench items with their icons swapped through the
 * map.
 */
package com.cymetix.supercode.utils;

import android.content.Context;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.WorkChildBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**工作台模块划分
 */
public class FunctionUtils {
	/**
	 * Maps a workbench icon resource to its navigation icon; only filled by getWorkspaceData and
	 * never cleared, so entries from earlier calls remain.
	 */
	private static HashMap<Integer ,Integer> navigationIcons = new HashMap<>();
	/**
	 * 构造导航数据：扫一扫加上工作台前两项
	 */
	public static final ArrayList<WorkChildBean> getNavigationData(Context context) {
		ArrayList<WorkChildBean> navlist = new ArrayList<WorkChildBean>();
		// The scan entry is always first, whatever permissions the user has.
		navlist.add(new WorkChildBean(R.mipmap.icon_dzm_secondary_menu_scan, "扫一扫"));
		// Must run before the lookups below, which rely on the map entries this call adds.
		ArrayList<WorkChildBean> dynamicData = getWorkspaceData(context);
		// With BillStockOut and CustomerList granted, the bar is scan, 产品出库 with the primary
		// product icon, then 会员列表 with the primary list icon; with no granted codes it is only
		// scan.
		if(dynamicData.size()>=2){
			navlist.add(new WorkChildBean(navigationIcons.get(dynamicData.get(0).getImg()),dynamicData.get(0).getName()));
			navlist.add(new WorkChildBean(navigationIcons.get(dynamicData.get(1).getImg()),dynamicData.get(1).getName()));
		}else if(dynamicData.size()==1){
			navlist.add(new WorkChildBean(navigationIcons.get(dynamicData.get(0).getImg()),dynamicData.get(0).getName()));
		}
		return navlist;
	}
	  
	/**
	 * 按权限构造工作台数据
	 */
	public static final ArrayList<WorkChildBean> getWorkspaceData(Context context) {
		// The set of permission codes read through SysProperty under "PowerCode"; each check below
		// looks up one code in it.
		HashSet<String> set = SysProperty.getInstance().getPowerCode(context, "PowerCode");
		ArrayList<WorkChildBean> mlist = new ArrayList<WorkChildBean>();
		// The order of these checks fixes the order of the menu, and so which two items reach the
		// navigation bar.
		if(set.contains("BillStockOut")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_left_menu_product_o, "产品出库"));
			navigationIcons.put(R.mipmap.icon_dzm_left_menu_product_o,R.mipmap.icon_dzm_primary_menu_product);
		}
		if(set.contains("CustomerAdd")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_right_menu_register_o, "会员注册"));
			navigationIcons.put(R.mipmap.icon_dzm_right_menu_register_o,R.mipmap.icon_dzm_primary_menu_register);
		}
		if(set.contains("CustomerList")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_right_menu_list_o, "会员列表"));
			navigationIcons.put(R.mipmap.icon_dzm_right_menu_list_o,R.mipmap.icon_dzm_primary_menu_list);
		}
		if(set.contains("CustomerIntegral")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_right_menu_integeral_o, "会员积分"));
			navigationIcons.put(R.mipmap.icon_dzm_right_menu_integeral_o,R.mipmap.icon_dzm_primary_menu_integral);
		}
		if(set.contains("GuideList")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_left_menu_gobuy_list_o, "导购列表"));
			navigationIcons.put(R.mipmap.icon_dzm_left_menu_gobuy_list_o,R.mipmap.icon_dzm_left_menu_gobuy_list);
		}
		if(set.contains("GuideIntegralList")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_left_menu_integral_o, "导购积分查询"));
			navigationIcons.put(R.mipmap.icon_dzm_left_menu_integral_o,R.mipmap.icon_dzm_left_menu_integral);
		}
		if(set.contains("ShopList")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_left_menu_shop_list_o, "门店列表"));
			navigationIcons.put(R.mipmap.icon_dzm_left_menu_shop_list_o,R.mipmap.icon_dzm_left_menu_shop_list);
		}
		if(set.contains("SowSeedAdd")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_right_menu_seeding_o, "播种"));
			navigationIcons.put(R.mipmap.icon_dzm_right_menu_seeding_o,R.mipmap.icon_dzm_primary_menu_seeding);
		}
		if(set.contains("ApplyFertilizerAdd")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_left_menu_fertilization_o, "施肥"));
			navigationIcons.put(R.mipmap.icon_dzm_left_menu_fertilization_o,R.mipmap.icon_dzm_left_menu_fertilization);
		}
		if(set.contains("SprayPesticideAdd")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_right_menu_medicine_o, "打药"));
			navigationIcons.put(R.mipmap.icon_dzm_right_menu_medicine_o,R.mipmap.icon_dzm_left_menu_medicine);
		}
		if(set.contains("OtherFarmingAdd")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_right_menu_others_o, "其他作业"));
			navigationIcons.put(R.mipmap.icon_dzm_right_menu_others_o,R.mipmap.icon_dzm_primary_menu_others);
		}
		if(set.contains("PickAdd")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_right_menu_pick_o, "采摘"));
			navigationIcons.put(R.mipmap.icon_dzm_right_menu_pick_o,R.mipmap.icon_dzm_left_menu_pick);
		}
		// Product batches need both the batch permission and the sowing permission.
		if(set.contains("LogisticsProductBatchAdd")&&set.contains("SowSeedAdd")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_left_menu_otherjob_o, "产品批次"));
			navigationIcons.put(R.mipmap.icon_dzm_left_menu_otherjob_o,R.mipmap.icon_dzm_right_menu_batch);
		}
		if(set.contains("InternalTestingAdd")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_right_menu_self_check_o, "企业自检"));
			navigationIcons.put(R.mipmap.icon_dzm_right_menu_self_check_o,R.mipmap.icon_dzm_primary_menu_self_check);
		}
		if(set.contains("ThirdpartyTestingAdd")){
			mlist.add(new WorkChildBean(R.mipmap.icon_dzm_right_menu_third_check_o, "第三方检测"));
			navigationIcons.put(R.mipmap.icon_dzm_right_menu_third_check_o,R.mipmap.icon_dzm_left_menu_test);
		}
		// Empty when none of the checked codes is granted.
		return mlist;
	}


}
