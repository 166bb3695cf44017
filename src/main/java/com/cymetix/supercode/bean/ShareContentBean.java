/*
 * Holds a page's share title, description and image as plain strings, all null until set.
 */
package com.cymetix.supercode.bean;

/**
 * 网页的分享内容：标题、描述、图片
 */
public class ShareContentBean {
    private String title;
    private String description;
    /**
     * The image is kept as a string; whether it is a URL or a path is not checked.
     */
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
