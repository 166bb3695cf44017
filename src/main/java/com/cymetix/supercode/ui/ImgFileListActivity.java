/*
 * Opens GalleryFinal's multi-select picker as soon as it is created and acts as the picker's
 * callback. On success it returns the chosen photo paths; on failure it just closes.
 */
package com.cymetix.supercode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * 从相册选择多张图片，返回所选图片的路径 files
 */
public class ImgFileListActivity extends Activity implements GalleryFinal.OnHanlderResultCallback {

    private static final int REQUEST_GALLERY = 601;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set, because the activity only hosts the picker. The picker allows up to 9
        // photos.
        GalleryFinal.openGalleryMuti(REQUEST_GALLERY, new FunctionConfig.Builder().setMutiSelectMaxSize(9).build(), this);
    }

    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        ArrayList<String> files = new ArrayList<>();
        for (PhotoInfo photo : resultList) {
            files.add(photo.getPhotoPath());
        }
        // Paths keep the order of the picker's result list and go back under the key files.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("files", files));
        finish();
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        // No result is set on failure, so the caller receives RESULT_CANCELED with no data.
        finish();
    }
}
