/*
 * Builds the anti-counterfeit lookup call: getMethod names AntiFakeQuery, and getBody adds the
 * scanned code as one form part. Call setAntiFakeCode before the body is built, because getBody
 * reads the field at that moment.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.AntiFakeQueryRespons;

/**
 * 防伪查询
 */
public class AntiFakeQueryRequest<T extends AntiFakeQueryRespons> extends ApiRequest<AntiFakeQueryRespons> {

    /**
     * 扫到的防伪码
     */
    private String antiFakeCode;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String ANTI_FAKE_CODE = "AntiFakeCode";
    }

    @Override
    protected String getMethod() {
        return "AntiFakeQuery";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        // The base parts go in first, and this class's own part is appended to the same params
        // object, which is then returned.
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.ANTI_FAKE_CODE, antiFakeCode);
        return params;
    }

    public void setAntiFakeCode(String antiFakeCode) {
        this.antiFakeCode = antiFakeCode;
    }
}
