/*
 * Callbacks reporting a request's start, a typed success result, or error details.
 */
package com.cymetix.supercodeprovider;

public interface JgwCallback<T> {

    void onStart();//开始回调

    void onSuccess(T o);//成功

    void onError(String tip, int code, Throwable t);//失败回调
}
