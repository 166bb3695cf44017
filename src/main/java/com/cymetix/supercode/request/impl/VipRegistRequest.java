/*
 * Registers a member: getMethod names CustomerRegister, and getBody appends nine String fields as
 * form parts after the base parts, in declaration order. Each field is set through its own setter
 * and stays null if that setter is not called.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.VipRegistResponse;

/**
 * 会员注册
 */
public class VipRegistRequest<T extends VipRegistResponse> extends ApiRequest<VipRegistResponse> {

    private String orgId;
    /**
     * 手机号
     */
    private String loginName;
    private String province;
    private String city;
    private String district;
    private String customerName;
    /**
     * The birthday is sent as the caller's text, unchanged; no date format is applied here.
     */
    private String birthday;
    private String email;
    private String note;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        /**
         * All keys are lower camel case and equal to the field names.
         */
        public static final String ORG_ID = "orgId";
        public static final String LOGIN_NAME = "loginName";
        public static final String PROVINCE = "province";
        public static final String CITY = "city";
        public static final String DISTRICT = "district";
        public static final String CUSTOMER_NAME = "customerName";
        public static final String BIRTHDAY = "birthday";
        public static final String EMAIL = "email";
        public static final String NOTE = "note";
    }

    @Override
    protected String getMethod() {
        return "CustomerRegister";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        // Base parts go first into the shared params object, which is returned after the nine own
        // parts.
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.ORG_ID, orgId);
        params.addFormDataPart(BodyParamKey.LOGIN_NAME, loginName);
        // Province, city and district are sent as three separate parts, not as one address string.
        params.addFormDataPart(BodyParamKey.PROVINCE, province);
        params.addFormDataPart(BodyParamKey.CITY, city);
        params.addFormDataPart(BodyParamKey.DISTRICT, district);
        params.addFormDataPart(BodyParamKey.CUSTOMER_NAME, customerName);
        params.addFormDataPart(BodyParamKey.BIRTHDAY, birthday);
        params.addFormDataPart(BodyParamKey.EMAIL, email);
        params.addFormDataPart(BodyParamKey.NOTE, note);
        return params;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Takes the mobile number, which is sent under the key loginName, so the login name and the
     * phone number are the same value.
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
