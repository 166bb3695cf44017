/*
 * Template for an HTTP request that is also its own response callback. Subclasses supply the
 * method name, URL, version and common body fields. The get, post and delete helpers pass this
 * object to okhttpfinal's HttpRequest, so results come back through the callback methods.
 */
package com.cymetix.supercode.api;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.env.ApiEnv;

public abstract class BaseRequest<T extends BaseApiResponse> extends MyBaseHttpRequestCallback<T> {

    public static final String TAG = BaseRequest.class.getSimpleName();

    protected abstract String getMethod() ;

    /**
     * 从RequestURL中获取url
     * @return
     */
    public abstract String getURL() ;

    protected abstract String getVersion() ;

    /**
     *
     * @param params
     * @return 根据需要在param增加公共请求参数
     */
    public abstract RequestParams getBody(RequestParams params);



    public final void get() {
        HttpRequest.get(getURL(), this);
    }

    /**
     * The method name goes into the query string as ?function=, and getBody adds the common fields
     * before sending; the overloads that take a URL send the given params unchanged.
     */
    public void post(RequestParams param) {
        post(ApiEnv.getBaseUrl() + "?function=" + getMethod(), getBody(param));
    }

    public void post(RequestParams param, long timeOut) {
        post(ApiEnv.getBaseUrl() + "?function=" + getMethod(), getBody(param), timeOut);
    }

    public void post(String url, RequestParams param) {
        HttpRequest.post(url, param, this);
    }

    public void post(String url, RequestParams param, long timeout) {
        HttpRequest.post(url, param, timeout, this);
    }

    public void delete(String url, RequestParams task) {
        HttpRequest.delete(url, task, this);
    }

    public void delete(String url, RequestParams task, long timeout) {
        HttpRequest.delete(url, task, timeout, this);
    }

}
