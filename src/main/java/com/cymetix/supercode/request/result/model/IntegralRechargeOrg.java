/*
 * Describes the organization tied to a points record: identity, parent, region, contacts, login,
 * validity window, jurisdictions, status and images. Fields are set and read only through matching
 * accessors, with no checks and nothing derived. The class is Serializable, so a filled record can
 * be passed on whole.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;
import java.util.List;

/**
 * 积分记录对应的机构信息
 */
public class IntegralRechargeOrg implements Serializable {

    private String orgCode;
    private String orgName;
    private String province;
    private String city;
    private String district;
    /**
     * The parent link is held as an ID plus a display name, and nothing here ensures the name
     * belongs to that ID.
     */
    private String parentID;
    private String parentOrgName;
    private String address;
    private String manager;
    private String managerPhone;
    private String phone;
    private String note;
    private String loginName;
    /**
     * The validity window is two text dates. This class does not parse them or check that the
     * start comes before the end.
     */
    private String expiryStartDate;
    private String expiryEndDate;
    /**
     * Jurisdictions arrive as one String, not as a list of Jurisdiction objects, so splitting it
     * into entries is left to the reader.
     */
    private String jurisdictions;
    /**
     * Status is an int here, while Guide and IntegralRechargeVip keep it as text. An instance
     * whose status was never set holds 0.
     */
    private int status;
    /**
     * The image list reference is stored and returned as it is, so changes made through getImgs
     * alter this object. It is null until set.
     */
    private List<String> imgs;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getParentOrgName() {
        return parentOrgName;
    }

    public void setParentOrgName(String parentOrgName) {
        this.parentOrgName = parentOrgName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getExpiryStartDate() {
        return expiryStartDate;
    }

    public void setExpiryStartDate(String expiryStartDate) {
        this.expiryStartDate = expiryStartDate;
    }

    public String getExpiryEndDate() {
        return expiryEndDate;
    }

    public void setExpiryEndDate(String expiryEndDate) {
        this.expiryEndDate = expiryEndDate;
    }

    public String getJurisdictions() {
        return jurisdictions;
    }

    public void setJurisdictions(String jurisdictions) {
        this.jurisdictions = jurisdictions;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
