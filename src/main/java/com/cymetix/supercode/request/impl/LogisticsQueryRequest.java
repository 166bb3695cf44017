/*
 * Builds the LogisticsQuery call for a single code set by the caller. getBody adds Code from that
 * field and fixes the other two form fields, QueryBy to an empty string and QueryType to "1", so
 * callers cannot vary them. The version comes from AppTools.VERSION.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.LogisticsQueryRespons;
import com.cymetix.supercode.tools.AppTools;

public class LogisticsQueryRequest<T extends LogisticsQueryRespons> extends ApiRequest<LogisticsQueryRespons> {


    private String code;

    @Override
    protected String getMethod() {
        return "LogisticsQuery";
    }

    @Override
    protected String getVersion() {
        return AppTools.VERSION;
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.CODE, code);
        // Both values are constants here, sent on every query whatever the code is.
        params.addFormDataPart(BodyParamKey.QUERYBY, "");
        params.addFormDataPart(BodyParamKey.QUERYTYPE, "1");
        return params;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static final class BodyParamKey {
        public static final String CODE = "Code";
        public static final String QUERYBY = "QueryBy";
        public static final String QUERYTYPE = "QueryType";
    }


}
