/*
 * Uploads a photographed SV image with its GPS location for validation. getMethod names
 * SVValidate, and getBody adds the image as a File part and gps as text, after the base parts.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.SVValidateRespons;

import java.io.File;

/**
 * SV图片验证
 */
public class SVValidateRequest<T extends SVValidateRespons> extends ApiRequest<SVValidateRespons> {

    /**
     * 拍摄的SV图片
     */
    private File svImage;
    /**
     * 经度,纬度
     */
    private String gps;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String SV_IMAGE = "svImage";
        public static final String GPS = "gps";
    }

    @Override
    protected String getMethod() {
        return "SVValidate";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        // Uses the File overload of addFormDataPart, unlike the text parts used elsewhere.
        params.addFormDataPart(BodyParamKey.SV_IMAGE, svImage);
        params.addFormDataPart(BodyParamKey.GPS, gps);
        return params;
    }

    public void setSvImage(File svImage) {
        this.svImage = svImage;
    }

    /**
     * Expects longitude then latitude in one comma-separated string, e.g. "120.1,30.2".
     */
    public void setGps(String gps) {
        this.gps = gps;
    }
}
