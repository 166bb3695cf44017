/*
 * Lookup tables that turn a function code into its menu label, icon resource and the Activity it
 * opens, with one group of parallel arrays for each home-screen section. Within a group, index i
 * of every array describes the same entry, and every group's arrays have equal length. To add or
 * remove an entry, edit each array of its group at the same index. The recent-day group has no
 * icon array; its four counts live in historyList, a mutable static list matched by index. Two
 * groups list the same three codes but open different screens: the pending-upload lists, or the
 * offline home's normal pages.
 */
package com.cymetix.supercode.tools.function;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.DeliverGoodsActivity;
import com.cymetix.supercode.ui.activity.DeliverGoodsListActivity;
import com.cymetix.supercode.ui.activity.NotReceiveGoodsListActivity;
import com.cymetix.supercode.ui.activity.agriculture.SowSeedActivity;
import com.cymetix.supercode.ui.activity.ReceiveGoodsListActivity;
import com.cymetix.supercode.ui.activity.batch.ProductBatchListActivity;
import com.cymetix.supercode.ui.activity.codebind.CodeBindSettingActivity;
import com.cymetix.supercode.ui.activity.codebindrelate.CodeRelateSettingActivity;
import com.cymetix.supercode.ui.activity.guide.GuideListActivity;
import com.cymetix.supercode.ui.activity.hegezheng.QualifyCardActivity;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.InspectionAndTestListActivity;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.InspectionAndTestTrendListActivity;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.InspectionAndTestRankActivity;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.InspectionRedAndYellowActivity;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.InspectionTrackActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.DailyInspectionTrackActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.InspectionRankActivity;
import com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection.lawenInspectionStatisticsActivity;
import com.cymetix.supercode.ui.activity.honghu_law.specialinspection.SpecialInspectionStatisticsActivity;
import com.cymetix.supercode.ui.activity.honghu_law.LawSpacesActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.DailyInspectionActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.DailyInspectionTrendListActivity;
import com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection.lawenInspectionListActivity;
import com.cymetix.supercode.ui.activity.honghu_law.specialinspection.SpecialInspectionListActivity;
import com.cymetix.supercode.ui.activity.honghu_law.trainAndeducation.TrainAndEducationActivity;
import com.cymetix.supercode.ui.activity.integral.IntegralManagementActivity;
import com.cymetix.supercode.ui.activity.law_enforcement.LawEnforcementListActivity;
import com.cymetix.supercode.ui.activity.store.StoreListActivity;
import com.cymetix.supercode.ui.activity.unupLoad.UnUploadBatchActivity;
import com.cymetix.supercode.ui.activity.unupLoad.UnUploadCodeBindActivity;
import com.cymetix.supercode.ui.activity.unupLoad.UnUploadCodeRelateActivity;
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
    /**
     * Matched by index to stockBillActions. Entries 1 and 2 both use the code
     * BillStockInConfirmList, so only the index separates 待收货 from 昨日收货.
     */
    public static String[] recentDayLabels = {"昨日发货", "待收货", "昨日收货", "昨日入库"};
    /**
     * Four targets matched by index to the counters. The last two entries open the same
     * ReceiveGoodsListActivity class.
     */
    public static Class<?>[] deliverActivities = {DeliverGoodsListActivity.class, NotReceiveGoodsListActivity.class,
            ReceiveGoodsListActivity.class, ReceiveGoodsListActivity.class};
    //昨日发货、待收货、昨日收货、昨日入库的数量，由 GetBatchBillCount 刷新
    public static List<Integer> historyList = new ArrayList<>(Arrays.asList(0, 0, 0, 0));

    //流向监管
    public static String[] stockBillTypes = {"BillStockOut", "BillStockInConfirmList"};
    /**
     * Index 0 is stock-out and index 1 is receipt confirmation, in the same order as
     * stockBillTypes.
     */
    public static String[] stockOperationLabels = {"产品出库", "收货确认"};
    public static int[] stockIcons = {R.mipmap.icon_stock_out, R.mipmap.icon_stock_in};
    /**
     * Receipt confirmation opens the same NotReceiveGoodsListActivity as the 待收货 counter.
     * Stock-out opens the DeliverGoodsActivity form, not the DeliverGoodsListActivity list used by
     * the counters.
     */
    public static Class<?>[] stockActivities = {DeliverGoodsActivity.class, NotReceiveGoodsListActivity.class};

    //会员营销
    public static String[] memberMenuActions = {"CustomerAdd", "CustomerIntegral", "CustomerList", "GuideList", "ShopList"};
    public static String[] memberMenuLabels = {"会员注册", "积分管理", "会员列表", "导购列表", "门店列表"};
    public static int[] vipIcons = {R.mipmap.icon_vip_register, R.mipmap.icon_vip_integral, R.mipmap.icon_vip_list, R.mipmap.icon_guide_list, R.mipmap.icon_store_list};
    /**
     * All four member arrays must keep one order. For example, index 3 is GuideList, labelled
     * 导购列表, drawn with icon_guide_list, and it opens GuideListActivity.
     */
    public static Class<?>[] memberActivities = {VipRegisterActivity.class, IntegralManagementActivity.class, VipListActivity.class, GuideListActivity.class, StoreListActivity.class};

    //首页应用（执法空间：任一执法空间业务的权限即显示；移动执法的列表权限码为推定；合格证：任一合格证权限即显示；播种为农事录入，类型即名称）
    public static String[] logisticsMenuActions = {"LogisticsCodeBind", "LogisticsCodeRelateAdd", "HongHu_Law", "MobileEnforcementList", "certificateList", "SowSeedAdd"};
    public static String[] codeMenuLabels = {"码绑定", "码关联", "执法空间", "移动执法", "合格证", "播种"};
    public static int[] codeIcons = {R.mipmap.icon_code_bind, R.mipmap.icon_code_relate, R.mipmap.icon_law_space, R.mipmap.icon_mobile_enforcement, R.mipmap.icon_certificate, R.mipmap.icon_sow_seed};
    /**
     * Index 2 (HongHu_Law) opens LawSpacesActivity, index 4 (certificateList) opens
     * QualifyCardActivity and index 5 (SowSeedAdd) opens SowSeedActivity.
     */
    public static Class<?>[] codeActivities = {CodeBindSettingActivity.class, CodeRelateSettingActivity.class, LawSpacesActivity.class, LawEnforcementListActivity.class, QualifyCardActivity.class, SowSeedActivity.class};

    //未上传数据
    public static String[] batchRouteKeys = {"ProductBatchList", "LogisticsCodeBind", "LogisticsCodeRelateAdd"};
    public static String[] batchLabelNames = {"产品批次", "码绑定", "码关联"};
    /**
     * Both code entries share icon_codebind_relate_unupload, while the offline-home group gives
     * code binding and code relation separate icons.
     */
    public static int[] batchUnuploadIcons = {R.mipmap.icon_product_batch, R.mipmap.icon_codebind_relate_unupload, R.mipmap.icon_codebind_relate_unupload};
    /**
     * Same order as batchRouteKeys: product batches, code bindings, code relations.
     */
    public static Class<?>[] batchUnuploadActivities = {UnUploadBatchActivity.class, UnUploadCodeBindActivity.class, UnUploadCodeRelateActivity.class};

    //离线首页
    public static String[] batchListKeys = {"ProductBatchList", "LogisticsCodeBind", "LogisticsCodeRelateAdd"};
    public static String[] batchListLabels = {"产品批次", "码绑定", "码关联"};
    public static int[] batchListIcons = {R.mipmap.icon_product_batch, R.mipmap.icon_code_bind, R.mipmap.icon_code_relate};
    /**
     * Same three codes as batchRouteKeys, but these open ProductBatchListActivity and the two
     * setting screens instead of the UnUpload ones.
     */
    public static Class<?>[] batchListActivities = {ProductBatchListActivity.class, CodeBindSettingActivity.class, CodeRelateSettingActivity.class};

    //执法空间：业务
    public static String[] inspectionKeys = {"routineInspection", "specialInspection", "lawEnforcementInspectionNew", "inspectionAndTesting", "trainingAndEducation"};
    /**
     * Labels by index: routineInspection is 日常巡检 and lawEnforcementInspectionNew is 执法检查.
     */
    public static String[] inspectionLabels = {"日常巡检", "专项检查", "执法检查", "检验检测", "培训教育"};
    /**
     * These same icons are reused by topic in inspectionTrackIcons.
     */
    public static int[] inspectionIcons = {R.mipmap.icon_daily_inspection, R.mipmap.icon_special_inspection, R.mipmap.icon_lawen_inspection,
            R.mipmap.icon_inspection_test, R.mipmap.icon_train_education};
    /**
     * Index 0 opens DailyInspectionActivity, and indexes 1 to 3 open the *ListActivity classes of
     * their packages.
     */
    public static Class<?>[] inspectionActivities = {DailyInspectionActivity.class, SpecialInspectionListActivity.class, lawenInspectionListActivity.class,
            InspectionAndTestListActivity.class, TrainAndEducationActivity.class};

    //执法空间：数据
    public static String[] inspectionTrackKeys = {"inspectionTrack", "dailyInspectionTrack", "specialInspectionStatistics", "lawEnforcementInspectionStatistics",
            "dailyInspectionRank", "inspectionRedAndYellow", "inspectionAndTestingRank", "dailyInspectionTrend", "inspectionAndTestingTrend"};
    /**
     * Nine labels matched by index to inspectionTrackKeys. For example, index 5,
     * inspectionRedAndYellow, is shown as 检测红黄灯统计.
     */
    public static String[] inspectionTrackLabels = {"检查轨迹", "日常巡检轨迹", "专项检查统计", "执法检查统计", "日常巡检排行榜", "检测红黄灯统计", "检验检测排行榜",
            "日常巡检趋势", "检验检测趋势"};
    /**
     * Only four icons serve the nine entries. Indexes 1, 4 and 7 use icon_daily_inspection, and
     * indexes 0, 5, 6 and 8 use icon_inspection_test.
     */
    public static int[] inspectionTrackIcons = {R.mipmap.icon_inspection_test, R.mipmap.icon_daily_inspection, R.mipmap.icon_special_inspection,
            R.mipmap.icon_lawen_inspection, R.mipmap.icon_daily_inspection, R.mipmap.icon_inspection_test, R.mipmap.icon_inspection_test,
            R.mipmap.icon_daily_inspection, R.mipmap.icon_inspection_test};
    /**
     * Index 4 (dailyInspectionRank) opens InspectionRankActivity and index 6 opens
     * InspectionAndTestRankActivity. The two trend entries open the *TrendListActivity classes.
     */
    public static Class<?>[] inspectionTrackActivities = {InspectionTrackActivity.class, DailyInspectionTrackActivity.class,
            SpecialInspectionStatisticsActivity.class, lawenInspectionStatisticsActivity.class, InspectionRankActivity.class,
            InspectionRedAndYellowActivity.class, InspectionAndTestRankActivity.class, DailyInspectionTrendListActivity.class,
            InspectionAndTestTrendListActivity.class};
}
