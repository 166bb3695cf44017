/*
 * Asks for authentication of a code read by SV or LC recognition. getMethod returns
 * CodeAuthenticate, and getBody appends the value set through setCode under the key Code, after
 * the base class fills the same params.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.CodeAuthenticateRespons;

/**
 * 码追溯鉴别：SV/LC识别出的码
 */
public class CodeAuthenticateRequest<T extends CodeAuthenticateRespons> extends ApiRequest<CodeAuthenticateRespons> {

    private String code;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String CODE = "Code";
    }

    @Override
    protected String getMethod() {
        return "CodeAuthenticate";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.CODE, code);
        return params;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
