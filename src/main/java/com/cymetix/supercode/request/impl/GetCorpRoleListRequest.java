/*
 * Describes a GetCorpRoleList API call that queries roles for an organisation id, filtered by role
 * type and applied-to subject, with a string page size and page number. getBody appends the base
 * class's parts and then the five string fields. Two static helpers build ready-made values from
 * the constants: a comma-separated list of all role types and the single applied-to type.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetCorpRoleListRespons;

public class GetCorpRoleListRequest<T extends GetCorpRoleListRespons> extends ApiRequest<GetCorpRoleListRespons> {

    /**
     * Role type codes combined by getAllPlayRoleType; the constants are ints, while the request
     * field is a String.
     */
    public static final int PLAYROLETYPE_SYSTEM = 1;
    public static final int PLAYROLETYPE_COMPANY = 2;
    public static final int PLAYROLETYPE_OPERATOR = 3;
    public static final int PLAYROLETYPE_SYSTEM_MAMAGE = 999;
    public static final int RoleApplyToType = 1;

    /**
     * 机构Id
     */
    private String orgid;
    /**
     * 角色类型：1：系统,2：公司；3：操作员。
     */
    private String roleType;
    /**
     * 关联主体
     */
    private String roleApplyTo;
    /**
     * 每页记录数
     */
    private String pageSize;
    /**
     * 页码
     */
    private String pageNum;


    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String ORGID = "orgid";
        public static final String ROLETYPE = "roleType";
        public static final String ROLEAPPLYTO = "roleApplyTo";
        public static final String PAGESIZE = "pageSize";
        public static final String PAGENUM = "pageNum";
    }

    @Override
    protected String getMethod() {
        return "GetCorpRoleList";
    }

    @Override
    public RequestParams getBody(RequestParams jsonObject) {
        super.getBody(jsonObject);
        jsonObject.addFormDataPart(BodyParamKey.ORGID, orgid);
        jsonObject.addFormDataPart(BodyParamKey.ROLETYPE, roleType);
        jsonObject.addFormDataPart(BodyParamKey.ROLEAPPLYTO, roleApplyTo);
        // Page size and number are strings here, so the caller formats them; nothing checks that
        // they are numeric.
        jsonObject.addFormDataPart(BodyParamKey.PAGESIZE, pageSize);
        jsonObject.addFormDataPart(BodyParamKey.PAGENUM, pageNum);
        return jsonObject;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getRoleApplyTo() {
        return roleApplyTo;
    }

    public void setRoleApplyTo(String roleApplyTo) {
        this.roleApplyTo = roleApplyTo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public static String getAllPlayRoleType() {
        // Concatenating the ints gives "1,2,3,999", one comma-separated string with no spaces.
        return PLAYROLETYPE_SYSTEM + "," + PLAYROLETYPE_COMPANY + "," + PLAYROLETYPE_OPERATOR + ","
                + PLAYROLETYPE_SYSTEM_MAMAGE;
    }

    public static String getAllPlayRoleTo() {
        // Appending "" converts the int 1 to the string "1".
        return RoleApplyToType + "";
    }

}
