/*
 * Holds one law-enforcement record as string fields plus a list of image objects that mirrors the
 * comma-separated fileUrl string. setFileUrl rebuilds the list from a string and setImageObjects
 * rebuilds the string from a list, so using either setter keeps the two in step. The no-argument
 * constructor, and the copy constructor when given null, start with enforcementType "1"; otherwise
 * the copy constructor copies every field.
 */
package com.cymetix.supercode.litepal.entity;

import com.cymetix.supercode.ui.activity.law_enforcement.ImageCellObject;

import java.util.List;

/**
 * 执法信息
 */

public class LawEnforcement extends BaseBean {

	/**执法id*/
	private String enforcementID;

	/**文书编号*/
	private String enforcementCode;

	/**执法类型*/
	private String enforcementType;

	/**执法名称*/
	private String enforcementName;

	/**执法对象类型*/
	private String enforcementObjectType;

	/**执法对象ID*/
	private String enforcementObjectOrgID;

	/**执法对象*/
	private String enforcementObject;

	/**执法时间*/
	private String enforcementContent;

	/**处罚金额*/
	private String enforcementStandard;

	/**处罚详情*/
	private String enforcementResult;

	/**执法标准*/
	private String enforcementMeasures;

	/**备注*/
	private String notes;

	/**数据来源*/
	private String uploadType;

	private String corpID;

	private String orgCode;

	private String status;

	/**
	 * Comma-separated image URLs; set it through setFileUrl so that mImageUrls follows.
	 */
	private String fileUrl;

	/**
	 * 图片对象列表，与fileUrl保持同步
	 */
	List<ImageCellObject> mImageUrls;
	
	public LawEnforcement() {
		super();
		// Default type for a new record; the copy constructor uses the same value when given null.
		enforcementType = "1";
	}

	public LawEnforcement(LawEnforcement lawEnforcement) {
		super();
		if (lawEnforcement != null) {
			enforcementID = lawEnforcement.enforcementID;
			enforcementCode = lawEnforcement.enforcementCode;
			enforcementName = lawEnforcement.enforcementName;
			enforcementType = lawEnforcement.enforcementType;
			enforcementObjectType = lawEnforcement.enforcementObjectType;
			enforcementObjectOrgID = lawEnforcement.enforcementObjectOrgID;
			enforcementObject = lawEnforcement.enforcementObject;
			enforcementContent = lawEnforcement.enforcementContent;
			enforcementStandard = lawEnforcement.enforcementStandard;
			enforcementResult = lawEnforcement.enforcementResult;
			enforcementMeasures = lawEnforcement.enforcementMeasures;
			notes = lawEnforcement.notes;
			uploadType = lawEnforcement.uploadType;
			corpID = lawEnforcement.corpID;
			orgCode = lawEnforcement.orgCode;
			status = lawEnforcement.status;
			fileUrl = lawEnforcement.fileUrl;
			// Copies the list reference, not its items, so the copy and the source share one image
			// list and changes to it show in both.
			mImageUrls = lawEnforcement.mImageUrls;
		} else {
			enforcementType = "1";
		}
	}

	public void setCorpID(String corpID) {
		this.corpID = corpID;
	}
	
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setEnforcementID(String enforcementID) {
		this.enforcementID = enforcementID;
	}

	public String getEnforcementID() {
		return enforcementID;
	}

	public void setEnforcementCode(String enforcementCode) {
		this.enforcementCode = enforcementCode;
	}

	public String getEnforcementCode() {
		return this.enforcementCode;
	}

	public String getEnforcementName() {
		return enforcementName;
	}

	public void setEnforcementName(String enforcementName) {
		this.enforcementName = enforcementName;
	}

	public String getEnforcementType() {
		return enforcementType;
	}

	public void setEnforcementType(String enforcementType) {
		this.enforcementType = enforcementType;
	}

	public void setEnforcementObjectType(String enforcementObjectType) {
		this.enforcementObjectType = enforcementObjectType;
	}

	public String getEnforcementObjectType() {
		return enforcementObjectType;
	}

	public String getEnforcementObjectOrgID() {
		return enforcementObjectOrgID;
	}

	public void setEnforcementObjectOrgID(String enforcementObjectOrgID) {
		this.enforcementObjectOrgID = enforcementObjectOrgID;
	}

	public String getEnforcementObject() {
		return enforcementObject;
	}

	public void setEnforcementObject(String enforcementObject) {
		this.enforcementObject = enforcementObject;
	}

	public String getEnforcementContent() {
		return enforcementContent;
	}

	public void setEnforcementContent(String enforcementContent) {
		this.enforcementContent = enforcementContent;
	}

	public String getEnforcementStandard() {
		return enforcementStandard;
	}

	public void setEnforcementStandard(String enforcementStandard) {
		this.enforcementStandard = enforcementStandard;
	}

	public String getEnforcementResult() {
		return enforcementResult;
	}

	public void setEnforcementResult(String enforcementResult) {
		this.enforcementResult = enforcementResult;
	}

	public void setEnforcementMeasures(String enforcementMeasures) {
		this.enforcementMeasures =enforcementMeasures;
	}
	
	public String getEnforcementMeasures() {
		return enforcementMeasures;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getUploadType() {
		return uploadType;
	}

	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}
	
	public String getCorpID() {
		return corpID;
	}
	
	public String getOrgCode() {
		return orgCode;
	}
	
	public String getStatus() {
		return status;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
		// Replaces the image list with objects built from the new string by
		// ImageCellObject.objectsWithUrls, dropping any earlier list.
		mImageUrls = ImageCellObject.objectsWithUrls(fileUrl);
	}

	/**
	 * A null list throws NullPointerException in the loop below, after mImageUrls has already been
	 * set to null.
	 */
	public void setImageObjects(List<ImageCellObject> cellList) {
		this.mImageUrls = cellList;
		// Every URL gets a leading comma and the first one is cut afterwards: for URLs a and b the
		// loop builds ",a,b" and the result is "a,b"; an empty list leaves "".
		String url = "";
		for (ImageCellObject cellObject : cellList) {
			url += ("," + cellObject.strUrl);
		}
		if (url.length()>0){
			url = url.substring(1);
		}
		this.fileUrl = url;
	}

	public List<ImageCellObject> getImageObjects() {
		// Returns the held list itself, so editing it changes the record's images without updating
		// fileUrl.
		return this.mImageUrls;
	}
}
