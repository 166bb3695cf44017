/*
 * Requests the details of one batch bill: getMethod names GetBatchBillDetail, and getBody appends
 * loginName, Succeed and BillCode after the base parts.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetBatchBillDetailsRespons;

/**
 * 单据详情
 */
public class GetBatchBillDetailRequest<T extends GetBatchBillDetailsRespons> extends ApiRequest<GetBatchBillDetailsRespons> {

    private String loginName;
    /**
     * 完成状态（1成功 0失败）
     */
    private int succeed;
    private String billCode;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        /**
         * Only loginName is camel case; the other two keys start with an upper-case letter.
         */
        public static final String LOGIN_NAME = "loginName";
        public static final String SUCCEED = "Succeed";
        public static final String BILL_CODE = "BillCode";
    }

    @Override
    protected String getMethod() {
        return "GetBatchBillDetail";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.LOGIN_NAME, loginName);
        params.addFormDataPart(BodyParamKey.SUCCEED, succeed);
        params.addFormDataPart(BodyParamKey.BILL_CODE, billCode);
        return params;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * If this is never called, succeed keeps Java's default 0, which is the failed state per the
     * field comment; pass 1 to ask for the successful case.
     */
    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }
}
