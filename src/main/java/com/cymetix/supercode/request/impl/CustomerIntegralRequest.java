/*
 * Describes a CustomerCodeIntegral API call that sends a login name and an integral code as form
 * fields after the base class's own parts. The Java field names are all lower case, while the keys
 * sent are "loginName" and "integralCode".
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.CustomerIntegralRespons;

public class CustomerIntegralRequest<T extends CustomerIntegralRespons> extends ApiRequest<CustomerIntegralRespons> {
    /**
     * 登陆名
     */
    private String loginname;

    /**
     * 积分编码
     */
    private String integralcode;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String LOGINNAME = "loginName";
        public static final String INTEGRALCODE = "integralCode";

    }

    @Override
    protected String getMethod() {
        return "CustomerCodeIntegral";
    }

    @Override
    public RequestParams getBody(RequestParams jsonObject) {
        super.getBody(jsonObject);
        // Only the key text reaches the request, so the lower-case Java field names do not change
        // what is sent.
        jsonObject.addFormDataPart(BodyParamKey.LOGINNAME, loginname);
        jsonObject.addFormDataPart(BodyParamKey.INTEGRALCODE, integralcode);
        return jsonObject;
    }

    public void setIntegralcode(String integralcode) {
        this.integralcode = integralcode;
    }

    public String getIntegralcode() {
        return integralcode;
    }
    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getLoginname() {
        return loginname;
    }
}
