package com.cymetix.supercode.tools.function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能码与名称、图标、页面的对照表（各数组按下标一一对应），FunctionTools 按用户的权限码取用
 */
public class FunctionArrays {

    //首页顶部：单据统计
    public static String[] stockBillActions = {};
    public static String[] recentDayLabels = {};
    public static Class<?>[] deliverActivities = {};
    //昨日发货、待收货、昨日收货、昨日入库的数量，由 GetBatchBillCount 刷新
    public static List<Integer> historyList = new ArrayList<>(Arrays.asList(0, 0, 0, 0));

    //流向监管
    public static String[] stockBillTypes = {};
    public static String[] stockOperationLabels = {};
    public static int[] stockIcons = {};
    public static Class<?>[] stockActivities = {};

    //会员营销
    public static String[] memberMenuActions = {};
    public static String[] memberMenuLabels = {};
    public static int[] vipIcons = {};
    public static Class<?>[] memberActivities = {};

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
    public static String[] batchListKeys = {};
    public static String[] batchListLabels = {};
    public static int[] batchListIcons = {};
    public static Class<?>[] batchListActivities = {};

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
