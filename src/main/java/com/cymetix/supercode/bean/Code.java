/*
 * Serializable scan record that carries a code with its organization, phone, product, batch and
 * spec identifiers, plus a verification status and a failure message. The string constants name
 * the business flows in which a scan can happen.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

public class Code implements Serializable {

    /**
     * Flow names are plain strings compared by value, and they mix case styles, so any comparison
     * must use the exact spelling shown.
     */
    public static final String STOCK_RETURN = "StockReturn"; // 生产领料/委外领料 做领料归还
    public static final String STOCK_TRANSFER = "StockTransfer"; // 领料移仓 入库移仓
    public static final String STOCK_MOVE = "StockMove"; //仓库移仓 仓库间转移
    public static final String BOXING = "boxing"; // 装箱
    public static final String BOXING_ADD = "boxingadd"; // 装箱新增页面
    public static final String STOCK_IN = "stockin"; // 入库报验
    public static final String CORRECTION_CODE = "CorrectionCode"; // 垛标箱标图纠错
    public static final String RELATE_SINGLE = "RELATE_SINGLE"; //增加垛标箱标里的单标关联
    /**
     * This constant has no inline note, and like RELATE_SINGLE its value is the same as its own
     * name.
     */
    public static final String SINGLECODEBIND_SCAN = "SINGLECODEBIND_SCAN";
    /**
     * 企业id
     */
    private String orgId = "";
    /**
     * 联系电话
     */
    private String phone = "";
    /**
     * 码
     */
    private String code = "";

    //批次ID
    private String ProductBatchID = "";
    //批次号
    private String ProductBatchCode = "";

    //产品ID
    private String ProductID = "";

    /**
     * Like the other string fields, the product name starts empty rather than null.
     */
    private String ProductName = "";
    //规格ID
    private String SpecID = "";

    /**
     *  1--验证成功  2--mes返回其他错误 3--不是mes数据  4--扫码内容正确
     */
    private int verifiedStatus = -1;

    /**
     * Empty by default, so a record that never failed shows no message.
     */
    private String failedMessage = "";

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductBatchCode() {
        return ProductBatchCode;
    }

    public void setProductBatchCode(String productBatchCode) {
        ProductBatchCode = productBatchCode;
    }

    public String getFailedMessage() {
        return failedMessage;
    }

    public void setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
    }

    /**
     * Returns -1 until a status is set. That value lies outside the documented range of 1 to 4, so
     * it marks a code that has not been checked yet.
     */
    public int getVerifiedStatus() {
        return verifiedStatus;
    }

    public void setVerifiedStatus(int verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProductBatchID() {
        return ProductBatchID;
    }

    public void setProductBatchID(String productBatchID) {
        ProductBatchID = productBatchID;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getSpecID() {
        return SpecID;
    }

    public void setSpecID(String specID) {
        SpecID = specID;
    }
}
