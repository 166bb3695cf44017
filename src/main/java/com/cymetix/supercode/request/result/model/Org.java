/*
 * Represents one organization or store in a list, with its location, image list and an int status.
 * getVstatus derives a disabled flag from status for display, and every other method only reads or
 * writes its field. The class is Serializable, so an instance can be passed on whole.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;
import java.util.List;

/**
 * 机构（门店）
 */
public class Org implements Serializable {

    private String orgID;
    private String orgName;
    private String orgCode;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * 门店图片地址
     */
    private List<String> imgs;
    /**
     * 状态（1：启用 0：禁用）
     */
    private int status;

    /**
     * @return 是否已禁用（显示“禁用”标记）
     */
    public boolean getVstatus() {
        // Only status 0 gives true. A status of 1 gives false, and so does any other number such
        // as 2. An Org whose status was never set holds 0 and so shows as disabled.
        return status == 0;
    }

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Keeps the given list reference, so later changes to that list appear here.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
