/*
 * Asks for the organization that owns a product, sending ProductID and IsCopy as form parts after
 * the base class's own body setup.
 */
package com.cymetix.supercode.request.impl.batch;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.batch.GetOrgInfoByProductRespons;

/**
 * 产品所属机构
 */
public class GetOrgInfoByProductRequest<T extends GetOrgInfoByProductRespons> extends ApiRequest<GetOrgInfoByProductRespons> {

    private String productID;
    /**
     * If setIsCopy is never called, this is sent as 0, the int default.
     */
    private int isCopy;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String PRODUCT_ID = "ProductID";
        public static final String IS_COPY = "IsCopy";
    }

    @Override
    protected String getMethod() {
        return "GetOrgInfoByProduct";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.PRODUCT_ID, productID);
        // The value is passed as an int, so this call uses the int overload of addFormDataPart
        // rather than the String one.
        params.addFormDataPart(BodyParamKey.IS_COPY, isCopy);
        return params;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setIsCopy(int isCopy) {
        this.isCopy = isCopy;
    }
}
