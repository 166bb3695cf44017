/*
 * Holds a picture item's count limits, whether a note may be added, and the list of chosen
 * pictures, each with a path, a loaded Drawable and a note.
 */
package com.cymetix.Basic.Product;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TraceNodeItemPictureContent implements Serializable
{
    public static class PictureInfo implements Serializable
    {
        public String   strPath;
        public Drawable image;
        public String   strNote;
    }

    public int                nRequiredNum; // 需要的图片数量
    public int                nMinNum;
    public int                nMaxNum;
    public boolean            bRemarkEnable;
    public List<PictureInfo>     arrayPicturePath = new ArrayList<PictureInfo>();

    /**
     * The copy shares the same picture list, so pictures added through either object show up in
     * both.
     */
    public TraceNodeItemPictureContent copy()
    {
        TraceNodeItemPictureContent content = new TraceNodeItemPictureContent();
        content.nRequiredNum = nRequiredNum;
        content.nMinNum = nMinNum;
        content.nMaxNum = nMaxNum;
        content.bRemarkEnable = bRemarkEnable;
        content.arrayPicturePath = arrayPicturePath;
        return content;
    }
}
