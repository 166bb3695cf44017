/*
 * Requests a page of organizations for points management. All seven inputs are Strings set through
 * setters, and getBody appends them as form parts after the base parts, in the order of the key
 * constants.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetOrgListRespons;

/**
 * 机构列表（积分管理，含积分）
 */
public class GetOrgListRequest<T extends GetOrgListRespons> extends ApiRequest<GetOrgListRespons> {

    /**
     * Paging, sort field and sort direction are all plain text, e.g. setPageNum("1").
     */
    private String pageNum;
    private String pageSize;
    private String orderField;
    private String orderType;
    private String orgId;
    private String keyWord;
    /**
     * 1：返回积分
     */
    private String needIntegral;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        /**
         * Keys are lower camel case throughout and share their spelling with the matching keys in
         * GetGuideListRequest.
         */
        public static final String PAGE_NUM = "pageNum";
        public static final String PAGE_SIZE = "pageSize";
        public static final String ORDER_FIELD = "orderField";
        public static final String ORDER_TYPE = "orderType";
        public static final String ORG_ID = "orgId";
        public static final String KEY_WORD = "keyWord";
        public static final String NEED_INTEGRAL = "needIntegral";
    }

    @Override
    protected String getMethod() {
        return "GetOrgList";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        // Base parts are added first to the same params object, which is returned once the seven
        // own parts follow.
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.PAGE_NUM, pageNum);
        params.addFormDataPart(BodyParamKey.PAGE_SIZE, pageSize);
        params.addFormDataPart(BodyParamKey.ORDER_FIELD, orderField);
        params.addFormDataPart(BodyParamKey.ORDER_TYPE, orderType);
        params.addFormDataPart(BodyParamKey.ORG_ID, orgId);
        params.addFormDataPart(BodyParamKey.KEY_WORD, keyWord);
        params.addFormDataPart(BodyParamKey.NEED_INTEGRAL, needIntegral);
        return params;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderField(String orderField) {
        this.orderField = orderField;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Pass "1" to request points. Any value is forwarded unchanged, and the field stays null if
     * this setter is never called.
     */
    public void setNeedIntegral(String needIntegral) {
        this.needIntegral = needIntegral;
    }
}
