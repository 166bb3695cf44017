/*
 * Describes one uploaded image by the form key it was sent under, plus its full and thumbnail
 * URLs. All three are Strings with plain accessors, and each is null until set.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 上传后的图片地址
 */
public class StoreImg implements Serializable {

    /**
     * 上传时的文件参数名
     */
    private String key;
    /**
     * 原图地址
     */
    private String url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 缩略图地址
     */
    private String tUrl;

    public String gettUrl() {
        return tUrl;
    }

    public void settUrl(String tUrl) {
        this.tUrl = tUrl;
    }
}
