/*
 * Plays a short beep when the ringer is in normal mode and vibrates when the VIBRATE permission is
 * granted. The tone generator is created on first use, reused for later beeps and freed by close.
 */
package com.cymetix.supercode.zxing.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * 扫码成功后的提示音和震动
 */
public final class BeepManager {

    private static final String TAG = BeepManager.class.getSimpleName();

    private static final int BEEP_DURATION_MS = 150;
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void playBeepSoundAndVibrate() {
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // 静音/震动模式下不响
        boolean playBeep = audioService == null || audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (playBeep) {
            try {
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
            } catch (RuntimeException e) {
                Log.w(TAG, "Unable to play beep", e);
            }
        }
        // Checked at runtime, so a missing permission skips vibration instead of raising a
        // SecurityException.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    /**
     * A beep after close creates a new generator.
     */
    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
