/*
 * Describes a GetOrgCustomerGuideNumber API call that sends an organisation id and an organisation
 * type. getBody appends both after the base class's own parts, and getVersion reports
 * AppTools.VERSION for this call.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetOrgCustomerGuideNumberRespons;
import com.cymetix.supercode.tools.AppTools;

public class GetOrgCustomerGuideNumberRequest<T extends GetOrgCustomerGuideNumberRespons> extends ApiRequest<GetOrgCustomerGuideNumberRespons> {
    /**
     * 机构ID
     */
    private String OrgID;
    /**
     * 机构类型
     */
    private String OrgType;

    /**
     * Body api信息参数Key值
     *
     */
    public static final class BodyParamKey {
        public static final String ORGID = "OrgID";
        public static final String ORGTYPE = "OrgType";
    }

    @Override
    protected String getMethod() {
        return "GetOrgCustomerGuideNumber";
    }
    
    @Override
    protected String getVersion() {
        return AppTools.VERSION ;
    }

    @Override
    public RequestParams getBody(RequestParams jsonObject) {
        super.getBody(jsonObject);
        // The keys "OrgID" and "OrgType" match the capitalised field names, but only the key text
        // is sent.
        jsonObject.addFormDataPart(BodyParamKey.ORGID,OrgID);
        jsonObject.addFormDataPart(BodyParamKey.ORGTYPE,OrgType);
        return jsonObject;
    }

    public String getOrgID() {
        return OrgID;
    }
    public void setOrgID(String orgId) {
        // The fields start with a capital letter, so the setters assign them without using this.
        OrgID = orgId;
    }

    public String getOrgType() {
        return OrgType;
    }
    public void setOrgType(String orgType) {
        OrgType = orgType;
    }
}
