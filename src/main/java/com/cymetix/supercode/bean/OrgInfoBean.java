/*
 * Serializable profile of one store or organisation: name, code, type and parent, an address split
 * into province, city, district and street, contacts, a note, a status and two point totals. Every
 * field is text and starts as an empty string, so getters return null only if a setter was given
 * null.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

/** 门店资料 */
public class OrgInfoBean implements Serializable {
    private String OrgName = "";
    private String OrgCode = "";
    /**
     * Type and status are raw text, and no codes are decoded here.
     */
    private String OrgType = "";
    private String ParentOrgName = "";
    /**
     * The address comes in four separate parts; join Province, City, District and Address to show
     * it whole.
     */
    private String Province = "";
    private String City = "";
    private String District = "";
    private String Address = "";
    /**
     * ManagerPhone and Phone are separate fields, and setting one does not fill the other.
     */
    private String Manager = "";
    private String ManagerPhone = "";
    private String Phone = "";
    private String Note = "";
    private String Status = "";
    /**
     * Point totals are strings, so parse them before comparing or subtracting; Integer.parseInt on
     * the empty default throws NumberFormatException.
     */
    private String TotalIntegral = "";
    private String RemainIntegral = "";

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        this.OrgName = orgName;
    }

    public String getOrgCode() {
        return OrgCode;
    }

    public void setOrgCode(String orgCode) {
        this.OrgCode = orgCode;
    }

    public String getOrgType() {
        return OrgType;
    }

    public void setOrgType(String orgType) {
        this.OrgType = orgType;
    }

    public String getParentOrgName() {
        return ParentOrgName;
    }

    public void setParentOrgName(String parentOrgName) {
        this.ParentOrgName = parentOrgName;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        this.Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        this.District = district;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getManager() {
        return Manager;
    }

    public void setManager(String manager) {
        this.Manager = manager;
    }

    public String getManagerPhone() {
        return ManagerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.ManagerPhone = managerPhone;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        this.Note = note;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getTotalIntegral() {
        return TotalIntegral;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.TotalIntegral = totalIntegral;
    }

    public String getRemainIntegral() {
        return RemainIntegral;
    }

    public void setRemainIntegral(String remainIntegral) {
        this.RemainIntegral = remainIntegral;
    }
}
