/*
 * Requests one page of the codes inside a batch bill. Fields are set through setters, and getBody
 * appends them after the base parts as five form parts; the ints go through the numeric overload
 * of addFormDataPart.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetBatchBillCodeListRespons;

/**
 * 单据中的码列表
 */
public class GetBatchBillCodeListRequest<T extends GetBatchBillCodeListRespons> extends ApiRequest<GetBatchBillCodeListRespons> {

    private String loginName;
    /**
     * 完成状态（1成功 0失败）
     */
    private int succeed;
    private String billCode;
    /**
     * The paging ints also default to 0 when their setters are not called.
     */
    private int pageNumber;
    private int pageSize;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        /**
         * Key case is mixed: loginName is camel case, while the other keys start with an
         * upper-case letter.
         */
        public static final String LOGIN_NAME = "loginName";
        public static final String SUCCEED = "Succeed";
        public static final String BILL_CODE = "BillCode";
        public static final String PAGE_NUMBER = "PageNumber";
        public static final String PAGE_SIZE = "PageSize";
    }

    @Override
    protected String getMethod() {
        return "GetBatchBillCodeList";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.LOGIN_NAME, loginName);
        params.addFormDataPart(BodyParamKey.SUCCEED, succeed);
        params.addFormDataPart(BodyParamKey.BILL_CODE, billCode);
        params.addFormDataPart(BodyParamKey.PAGE_NUMBER, pageNumber);
        params.addFormDataPart(BodyParamKey.PAGE_SIZE, pageSize);
        return params;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Without this call, succeed stays 0, which by the field's own comment selects failed codes;
     * pass 1 for successful ones.
     */
    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
