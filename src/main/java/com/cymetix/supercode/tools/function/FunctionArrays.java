package com.cymetix.supercode.tools.function;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.DeliverGoodsActivity;
import com.cymetix.supercode.ui.activity.DeliverGoodsListActivity;
import com.cymetix.supercode.ui.activity.NotReceiveGoodsListActivity;
import com.cymetix.supercode.ui.activity.ReceiveGoodsListActivity;
import com.cymetix.supercode.ui.activity.batch.ProductBatchListActivity;
import com.cymetix.supercode.ui.activity.guide.GuideListActivity;
import com.cymetix.supercode.ui.activity.integral.IntegralManagementActivity;
import com.cymetix.supercode.ui.activity.store.StoreListActivity;
import com.cymetix.supercode.ui.activity.vip.VipListActivity;
import com.cymetix.supercode.ui.activity.vip.VipRegisterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能码与名称、图标、页面的对照表（各数组按下标一一对应），FunctionTools 按用户的权限码取用
 */
public class FunctionArrays {

    //首页顶部：单据统计
    public static String[] stockBillActions = {"BillStockOut", "BillStockInConfirmList", "BillStockInConfirmList", "BillStockIn"};
    public static String[] recentDayLabels = {"昨日发货", "待收货", "昨日收货", "昨日入库"};
    public static Class<?>[] deliverActivities = {DeliverGoodsListActivity.class, NotReceiveGoodsListActivity.class,
            ReceiveGoodsListActivity.class, ReceiveGoodsListActivity.class};
    //昨日发货、待收货、昨日收货、昨日入库的数量，由 GetBatchBillCount 刷新
    public static List<Integer> historyList = new ArrayList<>(Arrays.asList(0, 0, 0, 0));

    //流向监管
    public static String[] stockBillTypes = {"BillStockOut", "BillStockInConfirmList"};
    public static String[] stockOperationLabels = {"产品出库", "收货确认"};
    public static int[] stockIcons = {R.mipmap.icon_stock_out, R.mipmap.icon_stock_in};
    public static Class<?>[] stockActivities = {DeliverGoodsActivity.class, NotReceiveGoodsListActivity.class};

    //会员营销
    public static String[] memberMenuActions = {"CustomerAdd", "CustomerIntegral", "CustomerList", "GuideList", "ShopList"};
    public static String[] memberMenuLabels = {"会员注册", "积分管理", "会员列表", "导购列表", "门店列表"};
    public static int[] vipIcons = {R.mipmap.icon_vip_register, R.mipmap.icon_vip_integral, R.mipmap.icon_vip_list, R.mipmap.icon_guide_list, R.mipmap.icon_store_list};
    public static Class<?>[] memberActivities = {VipRegisterActivity.class, IntegralManagementActivity.class, VipListActivity.class, GuideListActivity.class, StoreListActivity.class};

    //首页应用
    public static String[] logisticsMenuActions = {};
    public static String[] codeMenuLabels = {};
    public static int[] codeIcons = {};
    public static Class<?>[] codeActivities = {};

    //未上传数据
    public static String[] batchRouteKeys = {};
    public static String[] batchLabelNames = {};
    public static int[] batchUnuploadIcons = {};
    public static Class<?>[] batchUnuploadActivities = {};

    //离线首页
    public static String[] batchListKeys = {"ProductBatchList"};
    public static String[] batchListLabels = {"产品批次"};
    public static int[] batchListIcons = {R.mipmap.icon_product_batch};
    public static Class<?>[] batchListActivities = {ProductBatchListActivity.class};

    //执法空间：业务
    public static String[] inspectionKeys = {};
    public static String[] inspectionLabels = {};
    public static int[] inspectionIcons = {};
    public static Class<?>[] inspectionActivities = {};

    //执法空间：数据
    public static String[] inspectionTrackKeys = {};
    public static String[] inspectionTrackLabels = {};
    public static int[] inspectionTrackIcons = {};
    public static Class<?>[] inspectionTrackActivities = {};
}
