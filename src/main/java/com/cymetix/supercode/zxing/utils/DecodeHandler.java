/*
 * Runs on the decode thread. Each decode message carries a landscape NV21 preview frame, which is
 * rotated to portrait luminance, cropped to the activity's framing rectangle, binarized and read
 * with MultiFormatReader; success or failure is then posted back to the activity's handler. A quit
 * message stops the thread's looper. The static decodeFrame and decodeBitmap run the same reading
 * on one frame or one bitmap with a fresh reader each time.
 */
package com.cymetix.supercode.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 在解码线程中解码预览帧：把横屏的帧转成竖屏，截取扫描框区域，用 MultiFormatReader 识别，
 * 结果（decode_succeeded / decode_failed）发回 CaptureActivity 的 handler。
 * 静态方法 decodeFrame / decodeBitmap 是同一解码过程，可直接对一帧数据或一张图片调用。
 */
public final class DecodeHandler extends Handler {

    private final CaptureActivity activity;
    private final MultiFormatReader multiFormatReader;
    /**
     * Cleared by quit, so messages still queued after it are ignored.
     */
    private boolean running = true;

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        this.multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            // Ends Looper.loop in DecodeThread.run, which ends the thread.
            Looper.myLooper().quit();
        }
    }

    /**
     * 解码一帧预览数据
     *
     * @param data   YUV（NV21）预览数据，横屏方向
     * @param width  帧宽
     * @param height 帧高
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        try {
            // Any runtime failure, such as a data array that is too short, counts as no result.
            rawResult = decodeFrame(multiFormatReader, data, width, height, activity.getFramingRect());
        } catch (RuntimeException e) {
            // 帧数据不完整等
        }
        Handler handler = activity.getHandler();
        // Without an activity handler the result is dropped and no reply is sent.
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            Message.obtain(handler, R.id.decode_succeeded, rawResult).sendToTarget();
        } else {
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }

    /**
     * 解码一帧横屏 YUV 数据：旋转成竖屏后截取 crop（竖屏坐标，null 或越界时用整帧）
     *
     * @return 识别结果，未识别到时为 null
     */
    public static Result decodeFrame(byte[] data, int width, int height, Rect crop,
                                     Map<DecodeHintType, ?> hints) {
        MultiFormatReader reader = new MultiFormatReader();
        // Null hints mean every barcode and QR format of ALL_MODE.
        reader.setHints(hints != null ? hints : DecodeThread.buildHints(DecodeThread.ALL_MODE));
        return decodeFrame(reader, data, width, height, crop);
    }

    private static Result decodeFrame(MultiFormatReader reader, byte[] data, int width, int height, Rect crop) {
        // 预览帧是横屏的，竖屏显示时先顺时针旋转 90 度（只需亮度部分）
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int rotatedWidth = height;
        int rotatedHeight = width;
        Rect rect = crop;
        // A missing, empty or out-of-bounds crop falls back to the whole rotated frame. For a
        // 1920x1080 frame the rotated frame is 1080 wide and 1920 tall, so a crop whose right edge
        // is 1100 is replaced.
        if (rect == null || rect.width() <= 0 || rect.height() <= 0 || rect.left < 0 || rect.top < 0
                || rect.right > rotatedWidth || rect.bottom > rotatedHeight) {
            rect = new Rect(0, 0, rotatedWidth, rotatedHeight);
        }
        // The final false means no horizontal flip.
        LuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight,
                rect.left, rect.top, rect.width(), rect.height(), false);
        return decode(reader, source);
    }

    /**
     * 识别一张图片中的二维码/条形码
     *
     * @return 识别结果，未识别到时为 null
     */
    public static Result decodeBitmap(Bitmap bitmap, Map<DecodeHintType, ?> hints) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // ARGB pixels, row by row, with a stride equal to the width.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // A copy, so the caller's map is not changed when TRY_HARDER is added for a slower, more
        // thorough search of still images.
        Map<DecodeHintType, Object> bitmapHints = new EnumMap<>(DecodeHintType.class);
        bitmapHints.putAll(hints != null ? hints : DecodeThread.buildHints(DecodeThread.ALL_MODE));
        bitmapHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(bitmapHints);
        return decode(reader, new RGBLuminanceSource(width, height, pixels));
    }

    private static Result decode(MultiFormatReader reader, LuminanceSource source) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            return reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            return null;
        } finally {
            // Resets the reader in every case, so state from this image does not carry into the
            // next.
            reader.reset();
        }
    }
}
