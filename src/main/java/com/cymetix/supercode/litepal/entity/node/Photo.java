package com.cymetix.supercode.litepal.entity.node;

import java.io.Serializable;

/**
 * Picture picked for a picture field of a trace node (kept in memory, not a table).
 */
public class Photo implements Serializable {
    private int photoId;
    private String photoPath;//local file path or uploaded url
    private String photoTitle;
    private int width;
    private int height;
    private String fieldID;//server id of the picture field (FieldID)
    private int status;//1: local file, not uploaded yet

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setPhotoTitle(String photoTitle) {
        this.photoTitle = photoTitle;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFieldID(String fieldID) {
        this.fieldID = fieldID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
