/*
 * Builds a plain dialog with two stacked buttons, one to take a photo and one to pick from the
 * gallery, each wired to a listener the caller supplies. The buttons do not close the dialog
 * themselves; the caller closes it through dismiss.
 */
package com.cymetix.supercode.ui.activity.honghu_law.choosepictures;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 添加图片的方式：拍照或从相册选择
 */
public class ImagePhotoDialog {

    private final Context context;
    private Dialog dialog;

    public ImagePhotoDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new Dialog and overwrites the field, so dismiss only closes the most
     * recent one.
     */
    public void show(View.OnClickListener takePhoto, View.OnClickListener pickPhotos) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(button("拍照", takePhoto));
        content.addView(button("从相册选择", pickPhotos));
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.show();
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void dismiss() {
        // Does nothing if show has never been called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
