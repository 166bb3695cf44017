/*
 * Runs a focus loop. start sets the active flag and calls camera.autoFocus, each completion
 * callback posts another attempt two seconds later on the main thread, and stop clears the flag,
 * drops the pending attempt and cancels focusing. The loop runs only when the camera's focus mode
 * at construction is auto or macro; in any other mode focus returns at once. The active flag is
 * read and written under the object's lock.
 */
package com.cymetix.supercode.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 自动对焦：start() 后每隔 AUTO_FOCUS_INTERVAL_MS 对焦一次，直到 stop()。
 * 也可只当作一次对焦的回调（如点击对焦），不调用 start() 时不会循环。
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final String TAG = AutoFocusManager.class.getSimpleName();

    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Camera camera;
    private final boolean useAutoFocus;
    /**
     * Posted attempts run on the main thread, whichever thread called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean active;

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            focus();
        }
    };

    public AutoFocusManager(Context context, Camera camera) {
        this.camera = camera;
        String focusMode = null;
        try {
            focusMode = camera.getParameters().getFocusMode();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unable to read focus mode", e);
        }
        // In continuous-picture mode, which CameraManager.configure falls back to, this is false
        // and no focus calls are made.
        useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
    }

    public synchronized void start() {
        active = true;
        focus();
    }

    public synchronized void stop() {
        active = false;
        handler.removeCallbacks(focusTask);
        if (useAutoFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                Log.w(TAG, "Unexpected exception while cancelling focusing", e);
            }
        }
    }

    private synchronized void focus() {
        if (!active || !useAutoFocus) {
            return;
        }
        try {
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected exception while focusing", e);
            // A failed call is retried after the same interval rather than ending the loop.
            handler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        // Rescheduled whether or not focusing succeeded; after stop the flag is false and the loop
        // ends.
        if (active) {
            handler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    }
}
