/*
 * Keeps one UpdateTime row per user that records the last update time of each synced data set,
 * keyed by the string constants below. saveTime writes one time into that row, inserting the row
 * the first time and updating it afterwards, and getTime reads one time back by the same key. Both
 * run LitePal queries filtered on the user ID read from preferences when the DAO is built, so a
 * DAO created before that ID is stored filters on the older value.
 */
package com.cymetix.supercode.litepal.dao;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.litepal.entity.UpdateTime;
import com.cymetix.supercode.ui.IApplication;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UpdateTimeDao {
	/**
	 * Each key string equals the name of a field in UpdateTime, which lets getTime pass the key
	 * straight to select() as a column name.
	 */
	public static final String PRODUCT_TIME = "productTime";

	public static final String PRODUCT_BATCH_TIME = "productBatchTime";

	public static final String ORG_TIME = "orgTime";

	public static final String USER_TIME= "userTime";

	public static final String PLOT_TIME= "plotTime";

	public static final String INPUTS_TIME = "inputsTime";

	public static final String DEVICE_TIME = "deviceTime";

	public static final String TRACE_NODE_TIME = "traceNodeTime";

	public static final String TRACE_NODE_CONFIG_TIME = "traceNodeConfigTime";

	public static final String GENERATE_BATCH_TIME = "generateBatchTime";//生成批次数

	public static final String CONFIG_DATE_TIME_TIME = "configDateTimeTime";//时间节点

	public static final String CONFIG_IMAGE_TIME = "configImageTime";//上传图片节点

	public static final String CONFIG_OPTION_TIME = "configOptionTime";//上传选项节点

	public static final String CONFIG_TEXT_TIME = "configTextTime";//上传附加项和必填项

	public static final String DELETE_RECORD_TIME = "deleteRecordTime";

	/**
	 * Read once at construction and used by every query here, so a change of user ID in
	 * preferences needs a new DAO instance.
	 */
	private String userId = PreferencesUtils.getString(IApplication.getContext(), "UserID");

	/**
	 * Builds a fresh UpdateTime holding only the user ID and the one time named by timeType; an
	 * unknown timeType sets no time, so only the user ID is written.
	 */
	public void saveTime(String time, String timeType) {
		UpdateTime updateTime = new UpdateTime();
		updateTime.setUserId(userId);
		switch (timeType) {
		case PRODUCT_TIME:
			updateTime.setProductTime(time);
			break;
		case PRODUCT_BATCH_TIME:
			updateTime.setProductBatchTime(time);
			break;
		case ORG_TIME:
			updateTime.setOrgTime(time);
			break;
		case USER_TIME:
			updateTime.setUserTime(time);
			break;
		case PLOT_TIME:
			updateTime.setPlotTime(time);
			break;
		case INPUTS_TIME:
			updateTime.setInputsTime(time);
			break;
		case DEVICE_TIME:
			updateTime.setDeviceTime(time);
			break;
		case TRACE_NODE_TIME:
			updateTime.setTraceNodeTime(time);
			break;
		case TRACE_NODE_CONFIG_TIME:
			updateTime.setTraceNodeConfigTime(time);
			break;
		case GENERATE_BATCH_TIME:
			updateTime.setGenerateBatchTime(time);
			break;
		case CONFIG_DATE_TIME_TIME:
			updateTime.setConfigDateTimeTime(time);
			break;
		case CONFIG_IMAGE_TIME:
			updateTime.setConfigImageTime(time);
			break;
		case CONFIG_OPTION_TIME:
			updateTime.setConfigOptionTime(time);
			break;
		case CONFIG_TEXT_TIME:
			updateTime.setConfigTextTime(time);
			break;
		case DELETE_RECORD_TIME:
			updateTime.setDeleteRecordTime(time);
			break;
		}
		// LitePal's updateAll writes only fields that were given non-default values, so the other
		// times already stored in the user's row stay as they were; save() runs only when the user
		// has no row yet.
		if (hasRecords()) {
			updateTime.updateAll("userid = ?", userId);
		} else {
			updateTime.save();
		}
	}

	/**
	 * 根据key值去取时间
	 */
	public String getTime(String key) {
		// Stays null when the user has no row or the key matches no case, so callers get null
		// rather than an exception.
		String time = null;
		// Only the requested column is loaded; the other time fields of the returned objects keep
		// their default null.
		List<UpdateTime> timeList = DataSupport.select(key).where("userid = ?", userId).find(UpdateTime.class);
		if (!ListUtils.isEmpty(timeList)) {
			switch (key) {
				case PRODUCT_TIME:
					time = timeList.get(0).getProductTime();
					break;
				case PRODUCT_BATCH_TIME:
					time = timeList.get(0).getProductBatchTime();
					break;
				case ORG_TIME:
					time = timeList.get(0).getOrgTime();
					break;
				case USER_TIME:
					time = timeList.get(0).getUserTime();
					break;
				case PLOT_TIME:
					time = timeList.get(0).getPlotTime();
					break;
				case INPUTS_TIME:
					time = timeList.get(0).getInputsTime();
					break;
				case DEVICE_TIME:
					time = timeList.get(0).getDeviceTime();
					break;
				case TRACE_NODE_TIME:
					time = timeList.get(0).getTraceNodeTime();
					break;
				case TRACE_NODE_CONFIG_TIME:
					time = timeList.get(0).getTraceNodeConfigTime();
					break;
				case GENERATE_BATCH_TIME:
					time = timeList.get(0).getGenerateBatchTime();
					break;
				case CONFIG_DATE_TIME_TIME:
					time = timeList.get(0).getConfigDateTimeTime();
					break;
				case CONFIG_IMAGE_TIME:
					time = timeList.get(0).getConfigImageTime();
					break;
				case CONFIG_OPTION_TIME:
					time = timeList.get(0).getConfigOptionTime();
					break;
				case CONFIG_TEXT_TIME:
					time = timeList.get(0).getConfigTextTime();
					break;
				case DELETE_RECORD_TIME:
					time = timeList.get(0).getDeleteRecordTime();
					break;
			}
		}
		return time;
	}

	/**
	 * 判断该用户是否有时间记录
	 */
	public boolean hasRecords() {
		// Loads every matching row in full just to test whether the list is non-empty.
		List<UpdateTime> times = DataSupport.where("userid = ?", userId).find(UpdateTime.class);
		if (!ListUtils.isEmpty(times)) {
			return true;
		} else {
			return false;
		}
	}
}
