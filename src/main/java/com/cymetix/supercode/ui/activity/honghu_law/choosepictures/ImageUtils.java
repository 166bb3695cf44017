/*
 * Static helpers for the image flow: one returns a picture directory under the app's external
 * files area, and the other opens a viewer on one image of an ImageListDto.
 */
package com.cymetix.supercode.ui.activity.honghu_law.choosepictures;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.cymetix.supercode.ui.IApplication;
import com.cymetix.supercode.ui.activity.batch.ImageActivity;

import java.io.File;

/**
 * 执法空间图片：拍照存放的目录，查看图片
 */
public class ImageUtils {

    public static File getImageDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, and that null is
        // passed back to the caller unchanged.
        File dir = IApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    //查看点中的那张图片
    public static void showImages(Context context, ImageListDto images) {
        Intent intent = new Intent(context, ImageActivity.class);
        // Only the single path at index getId() is sent, so getId() must be a valid index into the
        // list.
        intent.putExtra(ImageActivity.EXTRA_IMAGE_PATH, images.getImageList().get(images.getId()));
        context.startActivity(intent);
    }
}
