/*
 * Serializable model for one failed code: the code, an end code and a failure message, all strings
 * with plain getters and setters.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 上传失败的码及原因
 */
public class ErrorCode implements Serializable {

    /**
     * Null until set. The nested ErrorCode in UploadCodeRespons is a different class that has no
     * endCode.
     */
    private String code;
    /**
     * 号段上传时的结束码
     */
    private String endCode;
    /**
     * 失败原因
     */
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEndCode() {
        return endCode;
    }

    public void setEndCode(String endCode) {
        this.endCode = endCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
