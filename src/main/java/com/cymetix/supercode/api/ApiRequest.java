/*
 * Base for API calls that build a GET URL from the method name, app version and a JSON form of a
 * stored parameter, and that add client type, version and token to POST form bodies.
 */
package com.cymetix.supercode.api;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.IApplication;

public abstract class ApiRequest<T extends BaseApiResponse> extends BaseRequest<T> {

    private Object mParam ;

    public Object getParam() {
        return mParam;
    }

    @Override
    protected String getVersion() {
        return AppTools.VERSION;
    }

    public void setParam(Object param) {
        this.mParam = param;
    }

    @Override
    public String getURL() {
        RequestURL requestURL = new RequestURL(getMethod(), getVersion());
        // The parameter is serialized when getURL runs, so setParam should come before get().
        requestURL.addParam(ObjectTool.toJson(getParam()));
        return requestURL.toString();
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        Context context = IApplication.getContext();
        // The three common fields are added to whatever the caller already put in params, and the
        // same object is returned.
        params.addFormDataPart("client", AppTools.getClientType(context)) ;
        params.addFormDataPart("version", getVersion());
        params.addFormDataPart("Token", AppTools.getToken(context));
        return params;
    }


}
