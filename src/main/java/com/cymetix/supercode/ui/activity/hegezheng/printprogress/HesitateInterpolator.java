/*
 * Square-root curve mirrored about the middle: 0 maps to 0, 0.125 to 0.25, 0.5 to 0.5, 0.875 to
 * 0.75 and 1 to 1, so the output stays within 0 to 1.
 */
package com.cymetix.supercode.ui.activity.hegezheng.printprogress;

import android.view.animation.Interpolator;

/**
 * 进度点的插值：快进、中间停顿、快出
 */
class HesitateInterpolator implements Interpolator {
    private static final double POW = 1.0 / 2.0;

    @Override
    public float getInterpolation(float input) {
        return input < 0.5
                ? (float) Math.pow(input * 2, POW) * 0.5f
                : (float) Math.pow((1 - input) * 2, POW) * -0.5f + 1;
    }
}
