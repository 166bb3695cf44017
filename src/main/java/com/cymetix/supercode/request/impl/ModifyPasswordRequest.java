/*
 * Builds the ChangePassword call from an old and a new password set by the caller. getBody lets
 * the base class fill params first and then adds newPwd and oldPwd as form fields, sending each
 * value as set with no check that they differ or are non-empty.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.ModifyPasswordRespons;

public class ModifyPasswordRequest<T extends ModifyPasswordRespons> extends ApiRequest<ModifyPasswordRespons> {


    @Override
    protected String getMethod() {
        return "ChangePassword";
    }

    /**
     * Both fields are read only in getBody, so set them before the body is built.
     */
    private String newPwd;
    private String oldPwd;


    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.NEWPWD, newPwd);
        params.addFormDataPart(BodyParamKey.OLDPWD, oldPwd);
        return params;
    }


    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public static final class BodyParamKey {
        public static final String NEWPWD = "newPwd";
        public static final String OLDPWD = "oldPwd";
    }

}
