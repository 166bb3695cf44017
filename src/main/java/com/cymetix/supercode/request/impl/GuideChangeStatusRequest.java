/*
 * Builds the GuideChangeStatus call, which sets one record's status, picked by id, to enabled or
 * disabled. Callers set id and status, then getBody lets the base class fill params first and
 * appends both values as form fields. The version comes from AppTools.VERSION.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GuideChangeStatusReponse;
import com.cymetix.supercode.tools.AppTools;

/**
 * 更改地导购状态
 */
public class GuideChangeStatusRequest<T extends GuideChangeStatusReponse> extends ApiRequest<GuideChangeStatusReponse> {

    private String id;

    private String status;// 0 禁用 1启用

    /**
     * Values meant for setStatus; getBody sends status exactly as set, so nothing checks it
     * against these two.
     */
    public final static String DISABLE = "0";
    public final static String ENABLE = "1";

    @Override
    protected String getMethod() {
        return "GuideChangeStatus";
    }

    @Override
    protected String getVersion() {
        return AppTools.VERSION;
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.ID, id);
        params.addFormDataPart(BodyParamKey.STATUS, status);
        return params;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static final class BodyParamKey {
        public static final String ID = "id";
        public static final String STATUS = "status";
    }

}
