/*
 * Describes the UserLogin API call, which carries a login name and a password. Unlike the other
 * requests here, getBody does not call super.getBody. It writes its own "client" and "version"
 * parts first and then the two credentials.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetLoginRespons;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.IApplication;

public class GetLoginRequest<T extends GetLoginRespons> extends ApiRequest<GetLoginRespons> {
    /**
     * 登陆名称
     */
    private String loginName;
    /**
     * 登陆密码
     */
    private String password;

    /**
     * Body api信息参数Key值
     *
     */
    public static final class BodyParamKey {
        public static final String LOGINNAME = "loginName";
        public static final String PASSWORD = "password";
    }

    @Override
    protected String getMethod() {
        return "UserLogin";
    }

    @Override
    public RequestParams getBody(RequestParams jsonObject) {

        // The client type comes from AppTools using the application instance, so no Context has to
        // be passed in.
        jsonObject.addFormDataPart("client", AppTools.getClientType(IApplication.getInstance()));
        // getVersion is inherited from ApiRequest, since this class does not override it.
        jsonObject.addFormDataPart("version", getVersion());
        jsonObject.addFormDataPart(BodyParamKey.LOGINNAME, loginName);
        jsonObject.addFormDataPart(BodyParamKey.PASSWORD, password);
        return jsonObject;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
