/*
 * Holds one product batch row of the offline package as a LitePal table row. Because it extends
 * BaseBean, every instance gets the local row id and the account id read from preferences when the
 * object is constructed, so a batch parsed while one account is logged in is tagged with that
 * account. Server values are stored as text, exactly as received. traceType, h5Mode, unUpload and
 * isSelect are ints that read 0 until they are set.
 */
package com.cymetix.supercode.litepal.entity;

/**
 * Product batch: a row of the offline data package (OfflineGetProductBatchList), keyed by ProductBatchID.
 */
public class Batch extends BaseBean {
	/**
	 * LitePal's own key is the inherited id, not this field, and nothing here marks it unique. The
	 * table itself therefore does not stop two rows from sharing a ProductBatchID.
	 */
	private String productBatchID;//server id (ProductBatchID)
	private String productBatchCode;
	private String productBatchNo;
	private String productID;//server id of the product (ProductID)
	private String productName;
	private String orgName;
	private String plotsName;
	private String plotsID;//server id of the plot (PlotsID)
	private String plotsOrgID;//server id of the plot's org (PlotsOrgID)
	/**
	 * Because this is an int, a row that is never given a traceType reads as 0, which is the
	 * trace-node case.
	 */
	private int traceType;//0: trace nodes, 1: micro page
	private int h5Mode;
	private String thumbnail;
	/**
	 * This is kept as text, so parse it before counting or comparing; as strings, "10" sorts
	 * before "9".
	 */
	private String traceNodeCount;
	private String videoUrl;
	private String note;
	private String traceLockStatus;
	private String createByName;
	private String createTime;
	private String status;//"-1": deleted on the server
	/**
	 * It starts at 0, so a batch saved without setting it counts as having nothing pending.
	 */
	private int unUpload;//local: 1 = has trace nodes saved offline, not uploaded yet
	/**
	 * LitePal stores this non-static field as a column like the rest, so a selection saved with
	 * the row survives a reload. It starts at 0, which means unselected.
	 */
	private int isSelect;//local: selected in the not-uploaded list

	public String getProductBatchID() {
		return productBatchID;
	}

	public void setProductBatchID(String productBatchID) {
		this.productBatchID = productBatchID;
	}

	public String getProductBatchCode() {
		return productBatchCode;
	}

	public void setProductBatchCode(String productBatchCode) {
		this.productBatchCode = productBatchCode;
	}

	public String getProductBatchNo() {
		return productBatchNo;
	}

	public void setProductBatchNo(String productBatchNo) {
		this.productBatchNo = productBatchNo;
	}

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

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getPlotsName() {
		return plotsName;
	}

	public void setPlotsName(String plotsName) {
		this.plotsName = plotsName;
	}

	public String getPlotsID() {
		return plotsID;
	}

	public void setPlotsID(String plotsID) {
		this.plotsID = plotsID;
	}

	public String getPlotsOrgID() {
		return plotsOrgID;
	}

	public void setPlotsOrgID(String plotsOrgID) {
		this.plotsOrgID = plotsOrgID;
	}

	public int getTraceType() {
		return traceType;
	}

	public void setTraceType(int traceType) {
		this.traceType = traceType;
	}

	public int getH5Mode() {
		return h5Mode;
	}

	public void setH5Mode(int h5Mode) {
		this.h5Mode = h5Mode;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getTraceNodeCount() {
		return traceNodeCount;
	}

	public void setTraceNodeCount(String traceNodeCount) {
		this.traceNodeCount = traceNodeCount;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTraceLockStatus() {
		return traceLockStatus;
	}

	public void setTraceLockStatus(String traceLockStatus) {
		this.traceLockStatus = traceLockStatus;
	}

	public String getCreateByName() {
		return createByName;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUnUpload(int unUpload) {
		this.unUpload = unUpload;
	}

	public int getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
	}
}
