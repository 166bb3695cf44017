/*
 * Forwards one preview frame per setHandler call as a message on the given handler, then forgets
 * the handler until it is set again.
 */
package com.cymetix.supercode.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 收到一帧预览数据后转给解码线程的 handler
 */
final class PreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewCallback.class.getSimpleName();

    private Handler previewHandler;
    private int previewMessage;

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler thePreviewHandler = previewHandler;
        if (thePreviewHandler != null && data != null) {
            // The size is read from the camera at delivery time, as landscape width and height.
            Camera.Size size = camera.getParameters().getPreviewSize();
            Message message = thePreviewHandler.obtainMessage(previewMessage, size.width, size.height, data);
            message.sendToTarget();
            // Clearing the handler makes delivery one-shot; a further frame only logs until
            // setHandler is called again.
            previewHandler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler or data available");
        }
    }
}
