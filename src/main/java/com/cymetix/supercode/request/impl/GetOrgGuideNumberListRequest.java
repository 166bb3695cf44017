/*
 * Requests a page of organizations together with their guide counts. String fields are set through
 * setters, and getBody appends all six as form parts after the base parts. getGuideOrgType
 * supplies the organization-type filter for organizations that may have guides.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetOrgGuideNumberListRespons;

/**
 * 机构列表（含导购数）
 */
public class GetOrgGuideNumberListRequest<T extends GetOrgGuideNumberListRespons> extends ApiRequest<GetOrgGuideNumberListRespons> {

    /**
     * Paging values are Strings here, so callers pass text such as "1".
     */
    private String pageNum;
    private String pageSize;
    /**
     * 上级机构
     */
    private String parentID;
    private String orgId;
    private String orgType;
    private String keyWord;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String PAGE_NUM = "pageNum";
        public static final String PAGE_SIZE = "pageSize";
        public static final String PARENT_ID = "parentID";
        public static final String ORG_ID = "orgId";
        public static final String ORG_TYPE = "orgType";
        public static final String KEY_WORD = "keyWord";
    }

    @Override
    protected String getMethod() {
        return "GetOrgGuideNumberList";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.PAGE_NUM, pageNum);
        params.addFormDataPart(BodyParamKey.PAGE_SIZE, pageSize);
        // parentID and orgId are sent as separate parts; each key's case follows its field name,
        // so parentID keeps its upper-case ID.
        params.addFormDataPart(BodyParamKey.PARENT_ID, parentID);
        params.addFormDataPart(BodyParamKey.ORG_ID, orgId);
        params.addFormDataPart(BodyParamKey.ORG_TYPE, orgType);
        params.addFormDataPart(BodyParamKey.KEY_WORD, keyWord);
        return params;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * @return 可以有导购的机构类型：门店(4)、分店(10)
     */
    public static String getGuideOrgType() {
        // This is returned as one comma-joined string, which fits the String orgType field, so it
        // can be passed straight into setOrgType.
        return "4,10";
    }
}
