/*
 * Builds the GetIntegralCodeInfo call from two caller-set values, a record id and a code. getBody
 * lets the base class fill params first, then appends both values under the keys in BodyParamKey.
 * There is no getVersion override here, so the version is whatever the base class gives.
 */
package com.cymetix.supercode.request.impl.Integral;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.Integral.IntegralRechargeCodeRespons;

/**
 * 积分充值编码
 */
public class IntegralRechargeCodeRequest<T extends IntegralRechargeCodeRespons> extends ApiRequest<IntegralRechargeCodeRespons> {


    private String integralRecordID;
    private String code;


    @Override
    protected String getMethod() {
        return "GetIntegralCodeInfo";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.INTEGRAL_RECORDID, integralRecordID);
        params.addFormDataPart(BodyParamKey.CODE, code);
        return params;
    }

    public String getIntegralRecordID() {
        return integralRecordID;
    }

    public void setIntegralRecordID(String integralRecordID) {
        this.integralRecordID = integralRecordID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    /**
     * Form field names used by getBody; changing one changes the key the server receives for that
     * value.
     */
    public static final class BodyParamKey {
        public static final String INTEGRAL_RECORDID = "integralRecordID";
        public static final String CODE = "code";

    }

}
