package com.cymetix.supercode.net;

import java.io.Serializable;

/**
 * 接口返回的公共结构 {"Result":"200","Error":"","Data":{...}}
 */
public class BaseResponse<T> implements Serializable {

    /**
     * 返回码，"200"为成功
     */
    public String result;

    /**
     * 错误信息
     */
    public String error;

    /**
     * 业务数据
     */
    public T data;

}
