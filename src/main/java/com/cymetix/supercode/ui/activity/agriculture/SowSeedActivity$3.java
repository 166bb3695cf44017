package com.cymetix.supercode.ui.activity.agriculture;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class SowSeedActivity$3 implements android.view.View.OnClickListener {
    final SowSeedActivity activity;

    SowSeedActivity$3(final SowSeedActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 4);
        if (activity.actionDialog.isShowing()) {
            activity.actionDialog.dismiss();
        }
    }
}
