/*
 * Describes a BatchStockTransfer API call. It sends a list of codes together with an outgoing and
 * an incoming organisation code, a bill code and the login name. getBody appends the base class's
 * parts first, then loginName, the bill and organisation codes, and finally the code list as one
 * JSON string from JsonTools. getVersion reports AppTools.VERSION.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.BatchStockTransferRespons;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.JsonTools;

import java.util.List;

public class BatchStockTransferRequest<T extends BatchStockTransferRespons> extends ApiRequest<BatchStockTransferRespons> {
    /**
     * 单号
     */
    private String billCode;
    /**
     * 出库地（组织Code）
     */
    private String stockOutOrgCode;
    /**
     * 入库地（组织Code）
     */
    private String stockInOrgCode;
    /**
     * 码列表
     */
    private List<String> codeList;
    /**
     * 登陆名
     */
    private String loginName;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String BILL_CODE = "BillCode";
        public static final String STOCK_OUTORG_CODE = "StockOutOrgCode";
        public static final String STOCK_INORG_CODE = "StockInOrgCode";
        public static final String CODE_LIST = "CodeList";
        /**
         * Unlike the other keys here, this one starts in lower case; it is sent exactly as
         * written.
         */
        public static final String LOGINNAME = "loginName";
    }

    @Override
    protected String getMethod() {
        return "BatchStockTransfer";
    }

    @Override
    protected String getVersion() {
        // Version comes from AppTools.VERSION rather than from the base class.
        return AppTools.VERSION;
    }

    @Override
    public RequestParams getBody(RequestParams jsonObject) {
        super.getBody(jsonObject);
        // Any field left unset is null and goes straight to addFormDataPart; nothing here checks
        // it.
        jsonObject.addFormDataPart(BodyParamKey.LOGINNAME, loginName);
        jsonObject.addFormDataPart(BodyParamKey.BILL_CODE, billCode);
        jsonObject.addFormDataPart(BodyParamKey.STOCK_OUTORG_CODE, stockOutOrgCode);
        jsonObject.addFormDataPart(BodyParamKey.STOCK_INORG_CODE, stockInOrgCode);
        // The list is serialized into one string, so the request carries a single CodeList field
        // however many codes the list holds.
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

    public String getStockOutOrgCode() {
        return stockOutOrgCode;
    }

    public void setStockOutOrgCode(String stockOutOrgCode) {
        this.stockOutOrgCode = stockOutOrgCode;
    }

    public String getStockInOrgCode() {
        return stockInOrgCode;
    }

    public void setStockInOrgCode(String stockInOrgCode) {
        this.stockInOrgCode = stockInOrgCode;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
