/*
 * LitePal entity with one row per account that holds the last update time for each synced data
 * set. UpdateTimeDao reads and writes these fields through key constants that equal the field
 * names, so renaming a field here also breaks the matching select(key) lookup there. Times are
 * stored as strings exactly as given, with no parsing.
 */
package com.cymetix.supercode.litepal.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 存储各数据表的更新时间
 */
public class UpdateTime extends DataSupport implements Serializable {
	/**
	 * LitePal treats an int field named id as the table's primary key; UpdateTimeDao never sets it
	 * and matches rows by userId instead.
	 */
	private int id;
	/**
	 * Queries filter on the column userid; SQLite compares column names without regard to case, so
	 * that matches this field.
	 */
	private String userId;//账号id
	/**
	 * Every time field starts null; updateAll leaves null fields unwritten, which is how one save
	 * in UpdateTimeDao changes a single column.
	 */
	private String productTime;//产品表更新时间
	private String productBatchTime;//批次表更新时间
	private String orgTime;//生产企业信息表更新时间
	private String userTime;//人员信息更新时间
	private String plotTime;//地块信息更新时间
	private String inputsTime;//农事投入品信息更新时间
	private String deviceTime;//设备信息更新时间
	private String traceNodeTime;//流转节点
	private String traceNodeConfigTime;//流转节点信息配置

	private String generateBatchTime;//生成批次数

	private String configDateTimeTime;//时间节点

	private String configImageTime;//上传图片节点

	private String configOptionTime;//上传选项节点

	private String configTextTime;//上传附加项和必填项

	/**
	 * Written through the DELETE_RECORD_TIME key like the other times.
	 */
	private String deleteRecordTime;//删除记录

	public String getDeleteRecordTime() {
		return deleteRecordTime;
	}

	public void setDeleteRecordTime(String deleteRecordTime) {
		this.deleteRecordTime = deleteRecordTime;
	}

	public String getConfigDateTimeTime() {
		return configDateTimeTime;
	}

	public void setConfigDateTimeTime(String configDateTimeTime) {
		this.configDateTimeTime = configDateTimeTime;
	}

	public String getConfigImageTime() {
		return configImageTime;
	}

	public void setConfigImageTime(String configImageTime) {
		this.configImageTime = configImageTime;
	}

	public String getConfigOptionTime() {
		return configOptionTime;
	}

	public void setConfigOptionTime(String configOptionTime) {
		this.configOptionTime = configOptionTime;
	}

	public String getConfigTextTime() {
		return configTextTime;
	}

	public void setConfigTextTime(String configTextTime) {
		this.configTextTime = configTextTime;
	}

	public String getGenerateBatchTime() {
		return generateBatchTime;
	}

	public void setGenerateBatchTime(String generateBatchTime) {
		this.generateBatchTime = generateBatchTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProductTime() {
		return productTime;
	}

	public void setProductTime(String productTime) {
		this.productTime = productTime;
	}

	public String getProductBatchTime() {
		return productBatchTime;
	}

	public void setProductBatchTime(String productBatchTime) {
		this.productBatchTime = productBatchTime;
	}

	public String getOrgTime() {
		return orgTime;
	}

	public void setOrgTime(String orgTime) {
		this.orgTime = orgTime;
	}

	public String getUserTime() {
		return userTime;
	}

	public void setUserTime(String userTime) {
		this.userTime = userTime;
	}

	public String getPlotTime() {
		return plotTime;
	}

	public void setPlotTime(String plotTime) {
		this.plotTime = plotTime;
	}

	public String getInputsTime() {
		return inputsTime;
	}

	public void setInputsTime(String inputsTime) {
		this.inputsTime = inputsTime;
	}

	public String getDeviceTime() {
		return deviceTime;
	}

	public void setDeviceTime(String deviceTime) {
		this.deviceTime = deviceTime;
	}

	public String getTraceNodeTime() {
		return traceNodeTime;
	}

	public void setTraceNodeTime(String traceNodeTime) {
		this.traceNodeTime = traceNodeTime;
	}

	public String getTraceNodeConfigTime() {
		return traceNodeConfigTime;
	}

	public void setTraceNodeConfigTime(String traceNodeConfigTime) {
		this.traceNodeConfigTime = traceNodeConfigTime;
	}
}
