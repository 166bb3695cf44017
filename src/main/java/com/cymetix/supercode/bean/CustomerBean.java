/*
 * Holds one customer's profile as twenty-one string fields, covering contact and address details,
 * organisation, class, source, status, notes and points values, with a plain getter and setter for
 * each and no other logic.
 */
package com.cymetix.supercode.bean;

public class CustomerBean {
    /**
     * Every field, dates and points included, is a String, so callers parse Birthday or the points
     * values themselves and must allow for null, which each field holds until set.
     */
    private String Address;

    private String Birthday;

    private String CauseName;

    private String City;

    private String CreateTime;

    private String CustomerClassName;

    private String CustomerID;

    private String CustomerName;

    private String District;

    private String Email;

    private String IntergralValue;

    private String Intergralcode;

    private String Note;

    private String OrgCode;

    private String OrgName;

    private String Phone;

    private String Province;

    /**
     * Points fields are stored as plain text, and nothing here relates the remaining value to the
     * total.
     */
    private String RemainIntegral;

    private String SourceName;

    private String Status;

    private String TotalIntegral;

    /**
     * Getters return the stored value as is, null when the field was never set.
     */
    public String getAddress() {
        return Address;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getCauseName() {
        return CauseName;
    }

    public String getCity() {
        return City;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getCustomerClassName() {
        return CustomerClassName;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getDistrict() {
        return District;
    }

    public String getEmail() {
        return Email;
    }

    public String getIntergralValue() {
        return IntergralValue;
    }

    public String getIntergralcode() {
        return Intergralcode;
    }

    public String getNote() {
        return Note;
    }

    public String getOrgCode() {
        return OrgCode;
    }

    public String getOrgName() {
        return OrgName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getProvince() {
        return Province;
    }

    public String getRemainIntegral() {
        return RemainIntegral;
    }

    public String getSourceName() {
        return SourceName;
    }

    public String getStatus() {
        return Status;
    }

    public String getTotalIntegral() {
        return TotalIntegral;
    }

    /**
     * Setters store any value, null or empty included, with no trimming or checks; the capitalised
     * field is assigned because the parameter name differs only in case.
     */
    public void setAddress(String address) {
        Address = address;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setCauseName(String causeName) {
        CauseName = causeName;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCustomerClassName(String customerClassName) {
        CustomerClassName = customerClassName;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setIntergralValue(String intergralValue) {
        IntergralValue = intergralValue;
    }

    public void setIntergralcode(String intergralcode) {
        Intergralcode = intergralcode;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setOrgCode(String orgCode) {
        OrgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setRemainIntegral(String remainIntegral) {
        RemainIntegral = remainIntegral;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTotalIntegral(String totalIntegral) {
        TotalIntegral = totalIntegral;
    }
}
