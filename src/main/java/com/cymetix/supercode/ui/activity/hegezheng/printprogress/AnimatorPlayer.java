/*
 * Loops a fixed group of animators. Each pass plays all of them together in a fresh AnimatorSet,
 * and the set's end callback starts the next pass until stop is called.
 */
package com.cymetix.supercode.ui.activity.hegezheng.printprogress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * 播放动画
 */
 class AnimatorPlayer extends AnimatorListenerAdapter {
    private boolean stopped = false;
    private Animator[] animators;

    public AnimatorPlayer(Animator[] animators) {
        this.animators = animators;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!stopped) {
            playAnimators();
        }
    }

     public void start() {
         playAnimators();
     }

     /**
      * Only sets a flag, so the running pass is not cancelled and finishes first, and no new pass
      * starts after it. The flag is never cleared.
      */
     public void stop() {
         stopped = true;
     }

    private void playAnimators() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(this);
        set.start();
    }
}
