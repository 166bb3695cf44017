/*
 * Holds one row of a shop guide's points-exchange history, including the points spent, the
 * product, who made the exchange and their organisation. All fields are Strings copied as
 * delivered, with no parsing or checks, and the class is Serializable so a record can be passed
 * whole between components. Its field set matches GuideIntegralRecord one for one.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

public class GuideIntegralExchange implements Serializable {
    //交易单号
    private String integralCode;
    //兑换时间
    private String createTime;
    //兑换的积分数
    private String changeValue;
    //兑换的商品
    private String productName;
    //导购的登录账号
    private String guideLoginName;
    //导购名称
    private String guideName;
    //导购所属机构
    private String guideOrgName;
    //用户
    private String sourceName;
    //类型
    private String causeName;

    /**
     * integralCode is the transaction number for the exchange, not a product code.
     */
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * changeValue is the number of points as text; parse it before comparing or summing, since
     * string order puts "100" before "20".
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

    /**
     * guideLoginName is the account the guide signs in with, while guideName is the name shown for
     * that guide.
     */
    public String getGuideLoginName() {
        return guideLoginName;
    }

    public void setGuideLoginName(String guideLoginName) {
        this.guideLoginName = guideLoginName;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getGuideOrgName() {
        return guideOrgName;
    }

    public void setGuideOrgName(String guideOrgName) {
        this.guideOrgName = guideOrgName;
    }

    /**
     * causeName is the human-readable type of the transaction, passed through unchanged.
     */
    public String getCauseName() {
        return causeName;
    }

    public void setCauseName(String causeName) {
        this.causeName = causeName;
    }
}
