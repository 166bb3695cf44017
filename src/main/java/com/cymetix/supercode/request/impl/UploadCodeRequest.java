/*
 * Sends a batch stock-out for delivery: the receiving organization, the product, spec and batch,
 * and the scanned logistics codes. Callers fill five Strings through setters, and getBody appends
 * them as form parts after the base parts. The method name is BatchStockOut, which does not match
 * the class name.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.UploadCodeRespons;

/**
 * 发货：批次出库上传物流码
 */
public class UploadCodeRequest<T extends UploadCodeRespons> extends ApiRequest<UploadCodeRespons> {

    /**
     * 收货机构
     */
    private String orgID;
    private String productBatchID;
    private String productID;
    private String specID;
    /**
     * 码列表json [{"Code":...}]
     */
    private String codeList;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        /**
         * Keys start with an upper-case letter and end in ID wherever the field does, e.g. OrgID
         * for orgID.
         */
        public static final String ORG_ID = "OrgID";
        public static final String PRODUCT_BATCH_ID = "ProductBatchID";
        public static final String PRODUCT_ID = "ProductID";
        public static final String SPEC_ID = "SpecID";
        public static final String CODE_LIST = "CodeList";
    }

    @Override
    protected String getMethod() {
        return "BatchStockOut";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.ORG_ID, orgID);
        params.addFormDataPart(BodyParamKey.PRODUCT_BATCH_ID, productBatchID);
        params.addFormDataPart(BodyParamKey.PRODUCT_ID, productID);
        params.addFormDataPart(BodyParamKey.SPEC_ID, specID);
        params.addFormDataPart(BodyParamKey.CODE_LIST, codeList);
        return params;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public void setProductBatchID(String productBatchID) {
        this.productBatchID = productBatchID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setSpecID(String specID) {
        this.specID = specID;
    }

    /**
     * Takes the code list already serialized as a JSON array string, e.g. [{"Code":"A1"}]; no
     * serialization happens here.
     */
    public void setCodeList(String codeList) {
        this.codeList = codeList;
    }
}
