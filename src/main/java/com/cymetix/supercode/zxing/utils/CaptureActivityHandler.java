/*
 * Main-thread message loop for scanning. The constructor starts the decode thread and the camera
 * preview and requests a first frame for decoding. decode_failed requests the next frame at once,
 * while decode_succeeded passes the result to the activity and requests nothing more until
 * restart_preview arrives. quitSynchronously stops the preview, ends the decode thread and removes
 * queued replies.
 */
package com.cymetix.supercode.zxing.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.zxing.camera.CameraManager;
import com.google.zxing.Result;

/**
 * 扫码页面的消息处理（主线程）：启动解码线程和预览，
 * 解码成功时交给 CaptureActivity.handleDecode，失败时再取一帧。
 */
public final class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    /**
     * SUCCESS means no frame is outstanding, PREVIEW that a frame is being decoded, and DONE that
     * scanning has ended.
     */
    private State state;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    /**
     * @param decodeMode 识别模式，见 DecodeThread.BARCODE_MODE / QRCODE_MODE / ALL_MODE
     */
    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeMode);
        decodeThread.start();
        // Starts as SUCCESS so that the first restartPreviewAndDecode passes its check.
        state = State.SUCCESS;

        // 开始预览并解码
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            // Frame requests stop here until a restart_preview message arrives.
            activity.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == R.id.decode_failed) {
            // 没有识别到，尽快再取一帧
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // Sent to the decode thread's handler, which quits that thread's looper.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        // An interrupt ends the wait early and is otherwise ignored.
        try {
            // 最多等待半秒
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // 确保不再有排队的消息
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.restart_preview);
    }

    private void restartPreviewAndDecode() {
        // The check keeps a second restart from requesting another frame while one is outstanding;
        // after quitSynchronously sets DONE, no frame is requested.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }
}
