/*
 * Builds the request that creates or edits a guide account. The id field decides both the method
 * name and whether an ID part is sent, so one setId call switches the whole request from add to
 * edit. Callers fill the fields with setters, then getBody appends them as form parts in a fixed
 * order after the base parts.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.EditGuideRespons;

/**
 * 新增导购（注册导购账号）
 */
public class EditGuideRequest extends ApiRequest<EditGuideRespons> {

    /**
     * 登录名（含企业后缀）
     */
    private String loginName;
    private String userName;
    /**
     * 所属机构
     */
    private String orgID;
    private String mobile;
    private String phone;
    private String note;
    /**
     * 角色ID，逗号分隔
     */
    private String roleid;
    private String province;
    private String city;
    private String district;
    /**
     * 有效期
     */
    private String expiryDate;
    private String address;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        /**
         * Each key spells its field's name in camel case, so changing a constant changes what is
         * sent for that field.
         */
        public static final String LOGIN_NAME = "loginName";
        public static final String USER_NAME = "userName";
        public static final String ORG_ID = "orgID";
        public static final String MOBILE = "mobile";
        public static final String PHONE = "phone";
        public static final String NOTE = "note";
        public static final String ROLEID = "roleid";
        public static final String PROVINCE = "province";
        public static final String CITY = "city";
        public static final String DISTRICT = "district";
        public static final String EXPIRY_DATE = "expiryDate";
        public static final String ADDRESS = "address";
    }

    /**
     * 编辑时的导购ID（为空则新增）
     */
    private String id;

    /**
     * Only a null id selects GuideAdd; any non-null value, e.g. after setId("12"), selects
     * GuideEdit.
     */
    @Override
    protected String getMethod() {
        return id == null ? "GuideAdd" : "GuideEdit";
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        // Base parts are added first into the same params object; the return value of super is not
        // needed, because params itself is returned below.
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.LOGIN_NAME, loginName);
        params.addFormDataPart(BodyParamKey.USER_NAME, userName);
        params.addFormDataPart(BodyParamKey.ORG_ID, orgID);
        params.addFormDataPart(BodyParamKey.MOBILE, mobile);
        params.addFormDataPart(BodyParamKey.PHONE, phone);
        params.addFormDataPart(BodyParamKey.NOTE, note);
        params.addFormDataPart(BodyParamKey.ROLEID, roleid);
        params.addFormDataPart(BodyParamKey.PROVINCE, province);
        params.addFormDataPart(BodyParamKey.CITY, city);
        params.addFormDataPart(BodyParamKey.DISTRICT, district);
        params.addFormDataPart(BodyParamKey.EXPIRY_DATE, expiryDate);
        params.addFormDataPart(BodyParamKey.ADDRESS, address);
        // This mirrors the null test in getMethod, so while id is unchanged between the two calls,
        // a GuideEdit request carries the ID part and a GuideAdd request does not.
        if (id != null) {
            // This key is written inline and in upper case, unlike the camel-case keys in
            // BodyParamKey.
            params.addFormDataPart("ID", id);
        }
        return params;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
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

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
