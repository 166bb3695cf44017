/*
 * LitePal model for one image in a node's image field. Extending DataSupport ties it to LitePal's
 * local storage, and it also implements Serializable.
 */
package com.cymetix.supercode.request.result.model;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 节点图片字段中的一张图片：{"url":..., "title":...}，未上传时url为本地路径
 */
public class FieldImage extends DataSupport implements Serializable {

    /**
     * 本地行id
     */
    private long id;
    private String url;
    private String title;

    /**
     * id has no setter, so this class never assigns it, and a new instance reads 0.
     */
    public long getId() {
        return id;
    }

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
