/*
 * Holds one row of a customer list: nine string fields for class, identity, login name, phone,
 * status and points, with plain getters and setters. Being Serializable, an instance can go into
 * an Intent or Bundle as an extra.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

/**
 * Desc: 会员管理列表
 */

public class CustomerListBean implements Serializable{

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding or
     * removing a field changes it, and data serialized under the old shape then fails to read.
     */
    private String CustomerClassID;
    private String CustomerClassName;
    private String CustomerID;
    private String CustomerName;
    private String LoginName;
    private String Phone;
    private String RemainIntegral;
    private String Status;
    private String TotalIntegral;


    /**
     * Getters return null for any field never set; points values are text, so callers parse them.
     */
    public String getCustomerClassID() {
        return CustomerClassID;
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

    public String getLoginName() {
        return LoginName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getRemainIntegral() {
        return RemainIntegral;
    }

    public String getStatus() {
        return Status;
    }

    public String getTotalIntegral() {
        return TotalIntegral;
    }

    public void setCustomerClassID(String customerClassID) {
        CustomerClassID = customerClassID;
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

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setRemainIntegral(String remainIntegral) {
        RemainIntegral = remainIntegral;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTotalIntegral(String totalIntegral) {
        TotalIntegral = totalIntegral;
    }
}
