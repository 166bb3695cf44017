/*
 * Serializable description of one image cell with three possible sources. ImageCell checks them in
 * order: URL, then file path, then resource id.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**  执法检查图像单元对象 */

public class ImageCellObject implements Serializable {

    public String strUrl; //URL
    public String strFilePath; //FilePath
    public int nResourceID; //资源id
    public int nIndexPosition;

    /**
     * Splits a comma-separated string into one URL object per piece. For example, "" gives an
     * empty list and "a,b" gives two objects. String.split drops trailing empty pieces.
     */
    static public List<ImageCellObject> objectsWithUrls(String strUrls){
        List<ImageCellObject> objects = new ArrayList<ImageCellObject>();
        if(strUrls.length() > 0){
            String[] urls = strUrls.split(",");
            for(String url : urls){
                ImageCellObject object = new ImageCellObject();
                object.strUrl = url;
                objects.add(object);
            }
        }
        return objects;
    }
}
