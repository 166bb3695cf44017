/*
 * Holds one row of an organisation's points history: points, product, code, source, type label and
 * time, all as unparsed Strings. Unlike VipIntegralRecode, which has the same fields, this class
 * is not Serializable.
 */
package com.cymetix.supercode.request.result.model;

public class OrgIntegralRecode {

    private String changeValue;
    private String productName;
    private String integralCode;
    private String sourceName;
    private String causeName;
    private String createTime;

    /**
     * The points are text, so a sign or a numeric value must be obtained by parsing.
     */
    public String getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIntegralCode() {
        return integralCode;
    }

    public void setIntegralCode(String integralCode) {
        this.integralCode = integralCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * causeName is a text label only, and no icon or code is derived from it here.
     */
    public String getCauseName() {
        return causeName;
    }

    public void setCauseName(String causeName) {
        this.causeName = causeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
