/*
 * Finishes the activity on the main thread after five minutes unless onActivity restarts the
 * countdown. onPause or shutdown cancels it, and onResume starts a fresh five minutes.
 */
package com.cymetix.supercode.zxing.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 一段时间（5 分钟）没有扫到码时结束扫码页面，以免相机一直开着
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        // The countdown starts as soon as the timer is built.
        onActivity();
    }

    /**
     * 有扫码动作时重新计时
     */
    public synchronized void onActivity() {
        // Removing first keeps at most one finish pending.
        cancel();
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public synchronized void onPause() {
        cancel();
    }

    public synchronized void onResume() {
        onActivity();
    }

    public void shutdown() {
        cancel();
    }

    private void cancel() {
        handler.removeCallbacks(finishTask);
    }
}
