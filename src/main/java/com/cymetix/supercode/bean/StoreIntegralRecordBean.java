/*
 * Serializable points entry for a shopping guide, naming the guide, login, organisation, source,
 * cause, change amount and time alongside the integral code.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

/** 导购的积分记录（门店、导购积分查询） */
public class StoreIntegralRecordBean implements Serializable {
    /**
     * All fields start as "", so rows show blank text instead of null when a value is never set.
     */
    private String IntegralCode = "";
    /**
     * Guide name, login and organisation are stored on each record, not looked up from a guide
     * bean.
     */
    private String GuideName = "";
    private String GuideLoginName = "";
    private String GuideOrgName = "";
    private String SourceName = "";
    private String CauseName = "";
    /**
     * The change amount is text, so parse it before summing; Integer.parseInt("") throws
     * NumberFormatException.
     */
    private String ChangeValue = "";
    private String CreateTime = "";

    public String getIntegralCode() {
        return IntegralCode;
    }

    public void setIntegralCode(String integralCode) {
        this.IntegralCode = integralCode;
    }

    public String getGuideName() {
        return GuideName;
    }

    public void setGuideName(String guideName) {
        this.GuideName = guideName;
    }

    public String getGuideLoginName() {
        return GuideLoginName;
    }

    public void setGuideLoginName(String guideLoginName) {
        this.GuideLoginName = guideLoginName;
    }

    public String getGuideOrgName() {
        return GuideOrgName;
    }

    public void setGuideOrgName(String guideOrgName) {
        this.GuideOrgName = guideOrgName;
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
