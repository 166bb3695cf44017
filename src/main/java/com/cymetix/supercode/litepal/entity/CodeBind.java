/*
 * Keeps one pending logistics-code binding as a LitePal row. Through BaseBean, the row is tagged
 * with the account that was logged in when the object was built. Every server value, including the
 * type, stays text.
 */
package com.cymetix.supercode.litepal.entity;

/**
 * Logistics code bound to a product batch, kept until it is uploaded (LogisticsCodeBind).
 */
public class CodeBind extends BaseBean {
	private String productID;//server id (ProductID)
	private String productName;
	private String productBatchID;//server id (ProductBatchID)
	private String productBatchName;//batch code
	/**
	 * This is stored as text, so checks must compare the strings "1", "2" and "3". A null type
	 * matches none of them.
	 */
	private String codeBindType;//1: number range, 2: generation batch, 3: single codes
	private String logisticsCode;
	/**
	 * Both ends of the range are strings, so nothing here orders or counts the codes between them.
	 * As text, "100" sorts before "99", so parse the codes before comparing them.
	 */
	private String beginLogisticsCode;
	private String endLogisticsCode;
	private String batchID;//server id of the generation batch (BatchID)
	private String reset;

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductBatchID() {
		return productBatchID;
	}

	public void setProductBatchID(String productBatchID) {
		this.productBatchID = productBatchID;
	}

	public String getProductBatchName() {
		return productBatchName;
	}

	public void setProductBatchName(String productBatchName) {
		this.productBatchName = productBatchName;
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

	public void setReset(String reset) {
		this.reset = reset;
	}
}
