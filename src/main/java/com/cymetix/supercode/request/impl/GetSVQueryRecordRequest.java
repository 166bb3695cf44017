/*
 * Requests a page of query records for a code recognized by SV. The setters fill three Strings,
 * and getBody appends them after the base parts.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetSVQueryRecordRespons;

/**
 * SV码的查询记录
 */
public class GetSVQueryRecordRequest<T extends GetSVQueryRecordRespons> extends ApiRequest<GetSVQueryRecordRespons> {

    /**
     * SV识别出的码
     */
    private String code;
    /**
     * Paging is sent as text, e.g. setPageNum("1").
     */
    private String pageNum;
    private String pageSize;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String SV_DATA = "svData";
        public static final String PAGE_NUM = "pageNum";
        public static final String PAGE_SIZE = "pageSize";
    }

    @Override
    protected String getMethod() {
        return "GetSVQueryRecord";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        // The code field goes out under the key svData, not code, so renaming the field does not
        // change what key is sent.
        params.addFormDataPart(BodyParamKey.SV_DATA, code);
        params.addFormDataPart(BodyParamKey.PAGE_NUM, pageNum);
        params.addFormDataPart(BodyParamKey.PAGE_SIZE, pageSize);
        return params;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
