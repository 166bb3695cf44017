/*
 * Plain data holder for one code-binding record: product and batch names, the related code, the
 * bind type, a single logistics code, a begin and end logistics code, a batch ID and a reset
 * value, all kept as strings with getters and setters and no other logic.
 */
package com.cymetix.supercode.litepal.entity;

/**
 * 码的关联关系
 */

public class CodeRelate extends BaseBean {
	private String productName;//产品名
	private String productBatchName;//产品批次名
	private String relatedCode;//关联码
	/**
	 * Held as text, so the two binding types are "1" and "2" and must be compared with string
	 * equality rather than as numbers.
	 */
	private String codeBindType;//关联类型 1：单个关联  2：连续关联
	private String logisticsCode;//关联码
	private String beginLogisticsCode;//开始码
	/**
	 * Paired with beginLogisticsCode; both are plain strings, so nothing here checks that they are
	 * set together or ordered.
	 */
	private String endLogisticsCode;//结束码
	private String batchID;//批次编码
	private String reset;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductBatchName() {
		return productBatchName;
	}

	public void setProductBatchName(String productBatchName) {
		this.productBatchName = productBatchName;
	}

	public String getRelatedCode() {
		return relatedCode;
	}

	public void setRelatedCode(String relatedCode) {
		this.relatedCode = relatedCode;
	}

	public String getCodeBindType() {
		return codeBindType;
	}

	public void setCodeBindType(String codeBindType) {
		this.codeBindType = codeBindType;
	}

	public String getLogisticsCode() {
		return logisticsCode;
	}

	public void setLogisticsCode(String logisticsCode) {
		this.logisticsCode = logisticsCode;
	}

	public String getBeginLogisticsCode() {
		return beginLogisticsCode;
	}

	public void setBeginLogisticsCode(String beginLogisticsCode) {
		this.beginLogisticsCode = beginLogisticsCode;
	}

	public String getEndLogisticsCode() {
		return endLogisticsCode;
	}

	public void setEndLogisticsCode(String endLogisticsCode) {
		this.endLogisticsCode = endLogisticsCode;
	}

	public String getBatchID() {
		return batchID;
	}

	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}

	public String getReset() {
		return reset;
	}

	public void setReset(String reset) {
		this.reset = reset;
	}
}
