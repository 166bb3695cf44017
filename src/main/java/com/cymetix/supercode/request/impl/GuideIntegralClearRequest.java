/*
 * Builds the GuideIntegralClear call for one record chosen by id. The caller sets id before the
 * request is sent; getBody lets the base class fill params first and then adds id as the only
 * extra form field, with the version taken from AppTools.VERSION.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.guide.GuideIntegralClearRespons;
import com.cymetix.supercode.tools.AppTools;

/**
 * 积分清零
 */
public class GuideIntegralClearRequest<T extends GuideIntegralClearRespons> extends ApiRequest<GuideIntegralClearRespons> {

    private String id;

    @Override
    protected String getMethod() {
        return "GuideIntegralClear";
    }

    @Override
    protected String getVersion() {
        return AppTools.VERSION;
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.ID, id);
        return params;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static final class BodyParamKey {
        public static final String ID = "id";
    }

}
