/*
 * Static helpers with no shared state for converting, compositing, capturing and storing Bitmaps.
 */
package com.serenegiant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具：签名图片与 Base64 文本互转，给图片加底色，把 View 画成图片，存入相册
 */
public class BitmapUtil {

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored. NO_WRAP keeps the Base64 text on one
        // line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap fromBase64(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap withBackground(int color, Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        // The color fills first and the bitmap is drawn over it, so transparent pixels take the
        // color; a signature, for example, gains a white ground.
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    public static Bitmap fromView(View view) {
        // A view of zero size, not yet laid out, gives a 1x1 bitmap, since createBitmap refuses
        // zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String saveToGallery(Bitmap bitmap, Context context) {
        // Returns the stored image's content URI as text, or null if the insert failed.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "inspection", null);
    }
}
