/*
 * Serializable entry of points earned, holding the integral code, product, source, cause, change
 * amount and creation time as text.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

/** 积分获取记录 */
public class IntegralRecordBean implements Serializable {
    /**
     * All fields default to "", so an unset field reads as empty text, not null.
     */
    private String IntegralCode = "";
    private String ProductName = "";
    private String SourceName = "";
    private String CauseName = "";
    /**
     * The change is text; any sign or number format comes from the data source and is not checked
     * here.
     */
    private String ChangeValue = "";
    private String CreateTime = "";

    public String getIntegralCode() {
        return IntegralCode;
    }

    public void setIntegralCode(String integralCode) {
        this.IntegralCode = integralCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        this.SourceName = sourceName;
    }

    public String getCauseName() {
        return CauseName;
    }

    public void setCauseName(String causeName) {
        this.CauseName = causeName;
    }

    public String getChangeValue() {
        return ChangeValue;
    }

    public void setChangeValue(String changeValue) {
        this.ChangeValue = changeValue;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }
}
