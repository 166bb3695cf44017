package com.cymetix.supercode.ui.activity.agriculture;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class SowSeedActivity$2 implements android.view.View.OnClickListener {
    final SowSeedActivity activity;

    SowSeedActivity$2(final SowSeedActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view1) {
        File file = new File(activity.imageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String s = (new StringBuilder()).append("").append(System.currentTimeMillis()).toString();
        activity.capturedImagePath = (new StringBuilder()).append(activity.imageDir).append("/").append(s).append(".jpg").toString();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", Uri.fromFile(new File(activity.imageDir, (new StringBuilder()).append(s).append(".jpg").toString())));
        activity.startActivityForResult(intent, 3);
        if (activity.actionDialog.isShowing()) {
            activity.actionDialog.dismiss();
        }
    }
}
