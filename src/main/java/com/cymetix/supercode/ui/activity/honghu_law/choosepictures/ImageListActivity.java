/*
 * Runs the GalleryFinal multi-select gallery as soon as it is created and serves only as its
 * callback. onCreate sizes the selection limit from the extras and passes this object as the
 * handler. GalleryFinal then calls onHanlderSuccess or onHanlderFailure, and either one closes the
 * screen.
 */
package com.cymetix.supercode.ui.activity.honghu_law.choosepictures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.cymetix.supercode.ui.IApplication;

import java.util.List;

/**
 * 从相册选择图片："counts" 最多张数，"hadChoosed" 已有张数；选中的本地图片加入 IApplication.selectedImages，返回 RESULT_OK
 */
public class ImageListActivity extends Activity implements GalleryFinal.OnHanlderResultCallback {

    public static final int REQUEST_GALLERY = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        int counts = extras == null ? 9 : extras.getInt("counts", 9);
        int chosen = extras == null ? 0 : extras.getInt("hadChoosed", 0);
        // The limit is what is left of the allowance but never less than 1. For example, counts 9
        // with hadChoosed 7 allows 2, and hadChoosed 9 still allows 1.
        FunctionConfig config = new FunctionConfig.Builder().setMutiSelectMaxSize(Math.max(1, counts - chosen)).build();
        GalleryFinal.openGalleryMuti(REQUEST_GALLERY, config, this);
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> photos) {
        List<String> selected = IApplication.getInstance().selectedImages;
        for (PhotoInfo photo : photos) {
            // A path already in the shared list is skipped, so picking the same file twice stores
            // it only once.
            if (!selected.contains(photo.getPhotoPath())) {
                selected.add(photo.getPhotoPath());
            }
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        // No result is set here, so the caller receives the default RESULT_CANCELED.
        finish();
    }
}
