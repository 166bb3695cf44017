/*
 * Describes a BillStockInConfirm API call carrying a login name, bill code, product code and
 * product batch code. The four values are set through setters and, in getBody, appended as plain
 * form fields after the base class's own parts. getVersion is not overridden here, so the base
 * class decides the version.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.BillStockInConfirmRespons;

public class BillStockInConfirmRequest<T extends BillStockInConfirmRespons> extends ApiRequest<BillStockInConfirmRespons> {
    /**
     * 登陆名
     */
    private String loginName;
    /**
     * 单号
     */
    private String billCode;
    /**
     * 产品Code
     */
    private String productCode;
    /**
     * 产品批次Code
     */
    private String productBatchCode;


    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        /**
         * Key names are sent as written; loginName starts in lower case while the other three
         * start in upper case.
         */
        public static final String LOGINNAME = "loginName";
        public static final String BILLCODE = "BillCode";
        public static final String PRODUCTCODE = "ProductCode";
        public static final String PRODUCTBATCHCODE = "ProductBatchCode";

    }

    @Override
    protected String getMethod() {
        return "BillStockInConfirm";
    }
    @Override
    public RequestParams getBody(RequestParams jsonObject) {
        // Called before adding fields so the base class's parts come first; removing it would lose
        // whatever the base class adds to the body.
        super.getBody(jsonObject);
        jsonObject.addFormDataPart(BodyParamKey.LOGINNAME, loginName);
        jsonObject.addFormDataPart(BodyParamKey.BILLCODE, billCode);
        jsonObject.addFormDataPart(BodyParamKey.PRODUCTCODE, productCode);
        jsonObject.addFormDataPart(BodyParamKey.PRODUCTBATCHCODE, productBatchCode);
        return jsonObject;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductBatchCode() {
        return productBatchCode;
    }

    public void setProductBatchCode(String productBatchCode) {
        this.productBatchCode = productBatchCode;
    }
}
