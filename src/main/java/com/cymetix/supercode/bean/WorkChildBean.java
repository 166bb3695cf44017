/*
 * Serializable holder for one item made of an int image value, a name and an image URL, exposed
 * through plain getters and setters.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

public class WorkChildBean implements Serializable {
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    private String imgUrl;

    /**
     * Leaves img at 0 and name and imgUrl at null.
     */
    public WorkChildBean(){}

    /**
     * Sets imgUrl to an empty string instead of leaving it null, so beans built this way return a
     * non-null URL until setImgUrl changes it.
     */
    public WorkChildBean(int img, String name){
        this.img = img;
        this.name = name;
        this.imgUrl = "";
    }
    public WorkChildBean(int img, String name, String imgUrl){
        this.name = name;
        this.img = img;
        this.imgUrl = imgUrl;
    }

    private int img;
    private String name;
    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
