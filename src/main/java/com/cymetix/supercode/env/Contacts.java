package com.cymetix.supercode.env;

/**
 * 常量
 */
public class Contacts {

    /**
     * 离线数据包同步时各类数据保存完成的消息类型：
     * 1产品 2批次 3机构 4用户 5地块 6投入品 7视频设备 9节点配置 10生成批次
     * 11时间配置 12图片配置 13选项配置 14文字配置
     */
    public static final int[] SYNC_SAVE_TYPES = new int[]{1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 14};

}
