/*
 * Lists the preview sizes the default camera supports as one string of "width * height," entries
 * with a trailing comma. The camera is opened only for this query, and any failure, including no
 * camera to open, is printed and returns what was gathered so far.
 */
package com.serenegiant.vo.utils;

import android.hardware.Camera;

import java.util.List;

public class CameraSizeHelper {


    public static String getPreviewSizesString(){

        StringBuffer sb=new StringBuffer();
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters parameters=camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            for(int i=0;i<sizes.size();i++){
                sb.append(sizes.get(i).width+" * "+sizes.get(i).height+",");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released even after an exception so the camera is not left held.
            if (camera != null) {
                camera.release();
            }
        }

        return sb.toString();
    }


}
