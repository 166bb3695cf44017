/*
 * Holds one uploaded image as its URL and title, both Strings with plain accessors. The class is
 * Serializable so it can be passed on whole.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 已上传的图片（节点图片字段的值）
 */
public class UploadImage implements Serializable {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
