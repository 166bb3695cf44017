/*
 * Requests a page of guides for points management. Every input, paging included, is a String set
 * through a setter; getBody appends the six values as form parts after the base parts, in the
 * order the keys are declared.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetGuideListRespons;

/**
 * 导购列表（积分管理）
 */
public class GetGuideListRequest<T extends GetGuideListRespons> extends ApiRequest<GetGuideListRespons> {

    /**
     * Paging is passed as text, e.g. setPageNum("1") and setPageSize("20"), not as ints as in the
     * batch bill requests.
     */
    private String pageNum;
    private String pageSize;
    private String keyWord;
    private String orderField;
    private String orgId;
    private String orderType;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        /**
         * All keys are lower camel case, unlike the capitalized keys used by the batch bill
         * requests.
         */
        public static final String PAGE_NUM = "pageNum";
        public static final String PAGE_SIZE = "pageSize";
        public static final String KEY_WORD = "keyWord";
        public static final String ORDER_FIELD = "orderField";
        public static final String ORG_ID = "orgId";
        public static final String ORDER_TYPE = "orderType";
    }

    @Override
    protected String getMethod() {
        return "GetGuideList";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        // Base parts come first in the same params object, which is returned after this class's
        // own parts are added.
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.PAGE_NUM, pageNum);
        params.addFormDataPart(BodyParamKey.PAGE_SIZE, pageSize);
        params.addFormDataPart(BodyParamKey.KEY_WORD, keyWord);
        params.addFormDataPart(BodyParamKey.ORDER_FIELD, orderField);
        params.addFormDataPart(BodyParamKey.ORG_ID, orgId);
        params.addFormDataPart(BodyParamKey.ORDER_TYPE, orderType);
        return params;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOrderField(String orderField) {
        this.orderField = orderField;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
