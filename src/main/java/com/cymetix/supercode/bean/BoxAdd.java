/*
 * Serializable row model for the boxing code tree. Each instance holds one scanned code with its
 * parent or child type, its layer, its packing grade, selection and expand flags, a list id, and a
 * verification result.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

public class BoxAdd implements Serializable {

	/**
	 * These are the allowed values for codeType.
	 */
	public static final String CODETYPE_PARENT = "parent";
	public static final String CODETYPE_CHILD = "child";
	
	/**
	 * These key strings are not read anywhere inside this class.
	 */
	public static final String CODE_TYPE = "codeType";
	public static final String CODE_LAYER = "codeLayer";
	
	public static final String CURRENT_CODE = "current_code";
	public static final String PARENTS_CODE = "parents_code";
	public static final String CHILDS_CODE = "childs_code";
	
	/**
	 * Each grade pairs an int used in boxingGrade with a label. Stack and box also have string
	 * forms, "2" and "3", which differ from their int values 1 and 2, so keep the two forms apart
	 * when comparing or sending.
	 */
	public static final int STACK = 1;
	public static final String STR_STACK = "垛标";
	public static final String PUT_STACK = "2";
	public static final int BOX = 2;
	public static final String STR_BOX = "箱标";
	public static final String PUT_BOX = "3";
	public static final int SINGLE = 3;
	public static final String STR_SINGLE = "单标";
	
	private String codeType;
	private String codeLayer;
	/**
	 * 装箱级别（1垛标 2箱标 3单标）
	 */
	private int boxingGrade;
	/**
	 * 是否选中（0底选择 1选择）
	 */
	private int isSelected;
	private String code;
	/**
	 * 是否展开（0 关闭 1 展开）选中的第n级的cell自动展开
	 */
	private int isSelect;
	/**
	 * 用于recyclerView段寻子集项
	 */
	private int id;

	//1.未验证
	//2.校验失败
	//3.校验成功
	private int verifiedStatus;
	/**
	 * Starts as an empty string rather than null, so it can be shown or appended without a null
	 * check until a setter stores null.
	 */
	private String failedMessage = "";

	public String getCodeType() {
		return codeType;
	}
	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}
	public String getCodeLayer() {
		return codeLayer;
	}
	public void setCodeLayer(String codeLayer) {
		this.codeLayer = codeLayer;
	}
	public int getBoxingGrade() {
		return boxingGrade;
	}
	public void setBoxingGrade(int boxingGrade) {
		this.boxingGrade = boxingGrade;
	}
	public int getIsSelected() {
		return isSelected;
	}
	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getIsSelect() {
		return isSelect;
	}
	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public int getVerifiedStatus() {
		return verifiedStatus;
	}

	public void setVerifiedStatus(int verifiedStatus) {
		this.verifiedStatus = verifiedStatus;
	}

	public String getFailedMessage() {
		return failedMessage;
	}

	public void setFailedMessage(String failedMessage) {
		this.failedMessage = failedMessage;
	}
}
