/*
 * Describes a BatchBoxingAdd API call that sends a parent code together with the list of child
 * codes under it and a work order code. getBody appends the base class's parts, then the work
 * order and parent code, then the child list serialized to one JSON string. The method name sent
 * differs from the class name, and getVersion reports AppTools.VERSION.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.BoxingAddResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.JsonTools;

import java.util.List;

public class BoxingAddRequest<T extends BoxingAddResponse> extends ApiRequest<BoxingAddResponse> {
    /**
     * 工单号
     */
    private String workOrderCode;

    /**
     * 父层码
     */
    private String parentCode;

    /**
     * 父层码下的子码列表
     */
    private List<String> codeList;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String WORK_ORDER_CODE = "WorkOrderCode";
        public static final String PARENT_CODE = "ParentCode";
        /**
         * This key is "codeList" in lower camel case, while the transfer and stock-in requests use
         * "CodeList".
         */
        public static final String CODE_LIST = "codeList";
    }

    @Override
    protected String getMethod() {
        return "BatchBoxingAdd";
    }

    @Override
    protected String getVersion() {
        return AppTools.VERSION;
    }

    @Override
    public RequestParams getBody(RequestParams jsonObject) {
        super.getBody(jsonObject);
        jsonObject.addFormDataPart(BodyParamKey.WORK_ORDER_CODE, workOrderCode);
        jsonObject.addFormDataPart(BodyParamKey.PARENT_CODE, parentCode);
        // Every child code travels inside this single string field.
        String codeListString = JsonTools.toJson(codeList);
        jsonObject.addFormDataPart(BodyParamKey.CODE_LIST, codeListString);
        return jsonObject;
    }

    public String getWorkOrderCode() {
        return workOrderCode;
    }

    public void setWorkOrderCode(String workOrderCode) {
        this.workOrderCode = workOrderCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    /**
     * Stored by reference; the caller's list is read only when getBody runs.
     */
    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }
}
