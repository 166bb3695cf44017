/*
 * Describes a BatchStockIn API call. It sends a bill code, product, product batch, stock house and
 * spec identifiers, plus a list of codes. Callers fill the fields through setters, then getBody
 * adds them as form-data parts after the base class's own parts. The code list is turned into one
 * JSON string so it travels as a single form value. getVersion is overridden to report
 * AppTools.VERSION rather than whatever the base class gives.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.BatchStockInRespons;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.JsonTools;

import java.util.List;

public class BatchStockInRequest<T extends BatchStockInRespons> extends ApiRequest<BatchStockInRespons> {

    /**
     * 入库单号
     */
    private String billCode;
    /**
     * 产品code
     */
    private String productCode;
    /**
     * 产品批次码
     */
    private String productBatchCode;
    /**
     * 仓库Code
     */
    private String stockHouseCode;
    /**
     * 规格ID
     */
    private String specID;
    /**
     * 码列表
     */
    private List<String> codeList;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        /**
         * Each key is written into the form as-is, so changing the text changes the field name
         * that is sent.
         */
        public static final String BILL_CODE = "BillCode";
        public static final String PRODUCT_CODE = "ProductCode";
        public static final String PRODUCT_BATCH_CODE = "ProductBatchCode";
        public static final String STOCK_HOUSE_CODE = "StockHouseCode";
        public static final String SPECID = "SpecID";
        public static final String CODE_LIST = "CodeList";
    }

    @Override
    protected String getMethod() {
        return "BatchStockIn";
    }

    @Override
    protected String getVersion() {
        // Overrides the version sent for this call with the app-wide AppTools.VERSION constant.
        return AppTools.VERSION;
    }

    @Override
    public RequestParams getBody(RequestParams jsonObject) {
        super.getBody(jsonObject);
        // Unset string fields are still null here and are passed straight to addFormDataPart; no
        // check is made in this class.
        jsonObject.addFormDataPart(BodyParamKey.BILL_CODE, billCode);
        jsonObject.addFormDataPart(BodyParamKey.PRODUCT_CODE, productCode);
        jsonObject.addFormDataPart(BodyParamKey.PRODUCT_BATCH_CODE, productBatchCode);
        jsonObject.addFormDataPart(BodyParamKey.STOCK_HOUSE_CODE, stockHouseCode);
        jsonObject.addFormDataPart(BodyParamKey.SPECID, specID);
        // The list is sent as a single string field rather than one part per code. What a null or
        // empty list turns into is up to JsonTools.toJson.
        String codeListString = JsonTools.toJson(codeList);
        jsonObject.addFormDataPart(BodyParamKey.CODE_LIST, codeListString);
        return jsonObject;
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

    public String getStockHouseCode() {
        return stockHouseCode;
    }

    public void setStockHouseCode(String stockHouseCode) {
        this.stockHouseCode = stockHouseCode;
    }

    public String getSpecID() {
        return specID;
    }

    public void setSpecID(String specID) {
        this.specID = specID;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    /**
     * The list reference is stored, not copied, so changes the caller makes to the list before
     * getBody runs are included in the request.
     */
    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }


}
