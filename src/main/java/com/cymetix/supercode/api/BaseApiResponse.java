/*
 * Holds the common reply envelope of an API call as a Serializable bean: a result code, error text
 * and an untyped data payload.
 */
package com.cymetix.supercode.api;

import java.io.Serializable;

/**
 * 接口返回的公共结构 {"Result":"200","Error":"","Data":{...}}
 * 子类用自己的getData()给出具体的数据类型
 */
public class BaseApiResponse<T> implements Serializable {

    /**
     * 返回码，"200"为成功
     */
    private String result;

    /**
     * 错误信息
     */
    private String error;

    /**
     * 业务数据
     */
    private Object data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Typed as Object, so reading it as a specific bean needs a cast or a conversion.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
