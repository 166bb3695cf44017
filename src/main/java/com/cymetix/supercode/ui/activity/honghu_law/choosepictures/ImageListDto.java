/*
 * A plain holder read by ImageUtils.showImages, where id is used as the index into imageList of
 * the image to open.
 */
package com.cymetix.supercode.ui.activity.honghu_law.choosepictures;

import java.util.List;

/**
 * 要查看的一组图片（本地图片为 file:// 地址）与先显示的位置
 */
public class ImageListDto {

    private int id;
    private boolean show;
    private List<String> imageList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
