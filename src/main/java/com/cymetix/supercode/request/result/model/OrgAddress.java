package com.cymetix.supercode.request.result.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 机构的收发货地址
 */
public class OrgAddress implements Serializable {

    /**
     * 收货人（接口字段 ReceivePeople）
     */
    private String receivePeople;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String regionCode;
    private String address;
    private String receiveAddressID;

    public String getReceiveAddressID() {
        return receiveAddressID;
    }

    public void setReceiveAddressID(String receiveAddressID) {
        this.receiveAddressID = receiveAddressID;
    }

    @JSONField(name = "ReceivePeople")
    public String getReceivePepole() {
        return receivePeople;
    }

    @JSONField(name = "ReceivePeople")
    public void setReceivePepole(String receivePeople) {
        this.receivePeople = receivePeople;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
