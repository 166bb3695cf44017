/*
 * Builds the body for adding a store organization, together with its login account and its
 * shipping and receiving addresses, or for editing an existing organization. The id field picks
 * the API method in getMethod and decides in getBody whether an id part is added, so setId must be
 * called before the request is sent. Every other field is written as one form part under its
 * BodyParamKey name, and the address rows are turned into one JSON string by
 * EditSeeAddressRequest.toJson.
 */
package com.cymetix.supercode.request.impl.org;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.org.EditOrgResponse;

import java.util.List;

/**
 * 新增门店（同时开通门店登录账号、收发货地址）
 */
public class EditOrgRequest<T extends EditOrgResponse> extends ApiRequest<EditOrgResponse> {

    /**
     * All scalar fields are plain Strings passed through without validation, including the dates
     * and the image addresses.
     */
    private String orgCode;
    private String orgName;
    /**
     * 4：门店
     */
    private String orgType;
    /**
     * 上级机构
     */
    private String parentID;
    /**
     * These four location values are sent as their own parts, separately from the same four values
     * carried inside each address row.
     */
    private String province;
    private String city;
    private String district;
    private String regionCode;
    /**
     * 门店登录名
     */
    private String loginName;
    /**
     * 辖区
     */
    private String jurisdictions;
    /**
     * manager and managerPhone are sent as Manager and ManagerPhone, and no phone format is
     * checked here.
     */
    private String manager;
    private String managerPhone;
    private String address;
    private String phone;
    private String note;
    /**
     * The validity dates are Strings sent exactly as they were set, and no date format is imposed
     * here.
     */
    private String expiryStartDate;
    private String expiryEndDate;
    /**
     * 门店图片地址
     */
    private String imgs;
    /**
     * 收发货地址
     */
    private List<EditSeeAddressRequest.Row> rows;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String ORG_CODE = "OrgCode";
        public static final String ORG_NAME = "OrgName";
        public static final String ORG_TYPE = "OrgType";
        public static final String PARENT_ID = "ParentID";
        public static final String PROVINCE = "Province";
        public static final String CITY = "City";
        public static final String DISTRICT = "District";
        public static final String REGION_CODE = "RegionCode";
        public static final String LOGIN_NAME = "LoginName";
        public static final String JURISDICTIONS = "Jurisdictions";
        public static final String MANAGER = "Manager";
        public static final String MANAGER_PHONE = "ManagerPhone";
        public static final String ADDRESS = "Address";
        public static final String PHONE = "Phone";
        public static final String NOTE = "Note";
        public static final String EXPIRY_START_DATE = "ExpiryStartDate";
        public static final String EXPIRY_END_DATE = "ExpiryEndDate";
        public static final String IMGS = "Imgs";
        /**
         * Rows is a single form part that holds the whole address list as JSON text.
         */
        public static final String ROWS = "Rows";
    }

    /**
     * 编辑时的机构ID（为空则新增）
     */
    private String id;

    @Override
    protected String getMethod() {
        // Only a null id selects OrgAdd, and any non-null id, even an empty string, selects
        // SetOrg. Example: setId("42") gives SetOrg, while never calling setId gives OrgAdd.
        return id == null ? "OrgAdd" : "SetOrg";
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        // The base class parameters are set up on the same params first.
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.ORG_CODE, orgCode);
        params.addFormDataPart(BodyParamKey.ORG_NAME, orgName);
        params.addFormDataPart(BodyParamKey.ORG_TYPE, orgType);
        params.addFormDataPart(BodyParamKey.PARENT_ID, parentID);
        params.addFormDataPart(BodyParamKey.PROVINCE, province);
        params.addFormDataPart(BodyParamKey.CITY, city);
        params.addFormDataPart(BodyParamKey.DISTRICT, district);
        params.addFormDataPart(BodyParamKey.REGION_CODE, regionCode);
        params.addFormDataPart(BodyParamKey.LOGIN_NAME, loginName);
        params.addFormDataPart(BodyParamKey.JURISDICTIONS, jurisdictions);
        params.addFormDataPart(BodyParamKey.MANAGER, manager);
        params.addFormDataPart(BodyParamKey.MANAGER_PHONE, managerPhone);
        params.addFormDataPart(BodyParamKey.ADDRESS, address);
        params.addFormDataPart(BodyParamKey.PHONE, phone);
        params.addFormDataPart(BodyParamKey.NOTE, note);
        params.addFormDataPart(BodyParamKey.EXPIRY_START_DATE, expiryStartDate);
        params.addFormDataPart(BodyParamKey.EXPIRY_END_DATE, expiryEndDate);
        params.addFormDataPart(BodyParamKey.IMGS, imgs);
        // The rows go through the same helper as in EditSeeAddressRequest, so both requests send
        // identical row JSON, and a null list becomes "[]".
        params.addFormDataPart(BodyParamKey.ROWS, EditSeeAddressRequest.toJson(rows));
        // The id part is added only when editing, so an add call carries no id key and stays in
        // step with the method chosen in getMethod.
        if (id != null) {
            params.addFormDataPart("id", id);
        }
        return params;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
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

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setJurisdictions(String jurisdictions) {
        this.jurisdictions = jurisdictions;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setExpiryStartDate(String expiryStartDate) {
        this.expiryStartDate = expiryStartDate;
    }

    public void setExpiryEndDate(String expiryEndDate) {
        this.expiryEndDate = expiryEndDate;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setRows(List<EditSeeAddressRequest.Row> rows) {
        this.rows = rows;
    }
}
