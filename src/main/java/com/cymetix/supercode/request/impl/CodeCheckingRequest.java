/*
 * Describes a CodeChecking API call that sends one code, the login name, a type, a code type and a
 * code layer. getBody appends the base class's parts and then all five fields; any field never set
 * is passed as null. CODETYPE_PARENT and CODETYPE_CHILD are the two named values offered for the
 * code type.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.CodeCheckingRespons;

public class CodeCheckingRequest<T extends CodeCheckingRespons> extends ApiRequest<CodeCheckingRespons> {
    /**
     * 码标识
     */
    private String code;
    /**
     * 登陆名
     */
    private String loginName;

    /**
     * Body api信息参数Key值
     * 
     */
    public static final class BodyParamKey {
        public static final String CODE = "Code";
        public static final String LOGINNAME = "loginName";
        public static final String CODELAYER = "CodeLayer";
        public static final String CODETYPE = "CodeType";
        public static final String TYPE = "Type";
    }


    /**
     * Predefined values for setCodeType; the setter accepts any string, so nothing forces one of
     * these.
     */
    public static final String CODETYPE_PARENT = "parent";

    public static final String CODETYPE_CHILD = "child";

    private String codeType;
    /**
     * This field's name starts with a capital letter, so setCodeLayer assigns it without using
     * this.
     */
    private String CodeLayer;

    private String type;

    @Override
    protected String getMethod() {
        return "CodeChecking";
    }

    @Override
    public RequestParams getBody(RequestParams jsonObject) {
        super.getBody(jsonObject);
        jsonObject.addFormDataPart(BodyParamKey.CODE, code);
        jsonObject.addFormDataPart(BodyParamKey.LOGINNAME, loginName);
        jsonObject.addFormDataPart(BodyParamKey.TYPE, type);
        jsonObject.addFormDataPart(BodyParamKey.CODETYPE, codeType);
        // Keys come from BodyParamKey, so the names sent are "Code", "loginName", "Type",
        // "CodeType" and "CodeLayer".
        jsonObject.addFormDataPart(BodyParamKey.CODELAYER, CodeLayer);
        return jsonObject;
    }

    public String getCodeLayer() {
        return CodeLayer;
    }

    public void setCodeLayer(String codeLayer) {
        CodeLayer = codeLayer;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
