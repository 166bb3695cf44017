/*
 * Builds the body for saving a list of shipping and receiving addresses for one organization: the
 * organization ID is one form part and the whole list is one JSON text part. Each Row holds one
 * address. The static toJson turns a list of rows into that JSON and is also called by
 * EditOrgRequest, so any change to its keys changes both requests. ReceiveAddressID is filled in
 * for an address being edited and left null for a new one.
 */
package com.cymetix.supercode.request.impl.org;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.org.EditSeeAddressResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 给机构添加收发货地址
 */
public class EditSeeAddressRequest<T extends EditSeeAddressResponse> extends ApiRequest<EditSeeAddressResponse> {

    private String orgId;
    /**
     * 地址列表
     */
    private List<Row> rows;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        /**
         * These keys are lower case, while EditOrgRequest sends the same row list under the key
         * Rows.
         */
        public static final String ORG_ID = "orgId";
        public static final String ROWS = "rows";
    }

    @Override
    protected String getMethod() {
        return "EditOrgAddress";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.ORG_ID, orgId);
        // A null rows list is sent as "[]".
        params.addFormDataPart(BodyParamKey.ROWS, toJson(rows));
        return params;
    }

    /**
     * 地址列表转成json：[{"Province","City","District","RegionCode","Address","ReceivePeople","Mobile","Type","Status","Phone","MailCode"}]
     */
    static String toJson(List<Row> rows) {
        JSONArray array = new JSONArray();
        if (rows != null) {
            for (Row row : rows) {
                // The true argument keeps keys in insertion order, so they come out in the same
                // order as the puts below.
                JSONObject item = new JSONObject(true);
                item.put("Province", row.getProvince());
                item.put("City", row.getCity());
                item.put("District", row.getDistrict());
                item.put("RegionCode", row.getRegionCode());
                item.put("Address", row.getAddress());
                item.put("ReceivePeople", row.getReceivePeople());
                item.put("Mobile", row.getMobile());
                // Type and Status are ints, so they always appear in the output and hold 0 when a
                // row never set them.
                item.put("Type", row.getType());
                item.put("Status", row.getStatus());
                item.put("Phone", row.getPhone());
                item.put("MailCode", row.getMailCode());
                // A null ReceiveAddressID, as on a new address, is left out of the output because
                // fastjson skips null values by default, and the same holds for any other null
                // String. Example: a row with only City "Shenzhen" and Status 1 gives
                // {"City":"Shenzhen","Type":0,"Status":1}.
                item.put("ReceiveAddressID", row.getReceiveAddressID());
                array.add(item);
            }
        }
        return array.toJSONString();
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    /**
     * 一个收发货地址
     */
    public static class Row implements Serializable {

        /**
         * toJson writes each field under its own name with the first letter in upper case, for
         * example mailCode as MailCode.
         */
        private String province;
        private String city;
        private String district;
        private String regionCode;
        private String address;
        /**
         * 收货人
         */
        private String receivePeople;
        /**
         * mobile and phone are separate fields, sent as Mobile and Phone, and neither is
         * format-checked.
         */
        private String mobile;
        /**
         * 地址类型：发货或收货
         */
        private int type;
        /**
         * 状态，1：启用
         */
        private int status;
        private String phone;
        /**
         * 邮编
         */
        private String mailCode;
        /**
         * 编辑已有地址时的地址ID
         */
        private String receiveAddressID;

        public String getReceiveAddressID() {
            return receiveAddressID;
        }

        public void setReceiveAddressID(String receiveAddressID) {
            this.receiveAddressID = receiveAddressID;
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

        public String getReceivePeople() {
            return receivePeople;
        }

        public void setReceivePeople(String receivePeople) {
            this.receivePeople = receivePeople;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMailCode() {
            return mailCode;
        }

        public void setMailCode(String mailCode) {
            this.mailCode = mailCode;
        }
    }
}
