/*
 * Decode worker. run prepares a Looper, creates the DecodeHandler with hints built from the decode
 * mode, opens a latch and loops until the handler quits it. getHandler blocks on that latch, so
 * callers on other threads wait until the handler exists. buildHints turns the mode bits into the
 * list of formats the reader may look for.
 */
package com.cymetix.supercode.zxing.utils;

import android.os.Handler;
import android.os.Looper;

import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：带有自己的 Looper，在其中用 DecodeHandler 解码预览帧
 */
public final class DecodeThread extends Thread {

    /** 只识别条形码 */
    public static final int BARCODE_MODE = 0X100;
    /** 只识别二维码 */
    public static final int QRCODE_MODE = 0X200;
    /** 条形码和二维码都识别 */
    public static final int ALL_MODE = 0X300;

    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints;
    /**
     * Counted down once the handler exists.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CaptureActivity activity, int decodeMode) {
        this.activity = activity;
        this.hints = buildHints(decodeMode);
    }

    /**
     * 按识别模式生成解码参数
     */
    public static Map<DecodeHintType, Object> buildHints(int decodeMode) {
        List<BarcodeFormat> formats = new ArrayList<>();
        // The modes are bit flags: ALL_MODE 0x300 is BARCODE_MODE 0x100 plus QRCODE_MODE 0x200, so
        // both tests pass and all eleven formats are listed.
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A mode with neither bit, such as 0, sets no format list and leaves the reader's default
        // set.
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    public Handler getHandler() {
        try {
            // If the thread is interrupted, the wait ends early and the handler may still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue?
        }
        return handler;
    }

    @Override
    public void run() {
        // Gives this thread its own message queue before the handler is created on it.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
