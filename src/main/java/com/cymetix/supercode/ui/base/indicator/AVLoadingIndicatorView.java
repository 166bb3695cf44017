/*
 * Draws three dots across its padded area and animates them by redrawing on every frame while
 * visible. Each draw reads the uptime clock, so every dot's size follows from time alone and no
 * animation state is kept between frames.
 */
package com.cymetix.supercode.ui.base.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: three dots that pulse one after another while the view is shown.
 */
public class AVLoadingIndicatorView extends View {

    private static final long PULSE_MILLIS = 750;
    private static final int DOT_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E88E5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 40dp each way. resolveSize uses it unless the parent gives an exact size
        // or a smaller limit.
        int defaultSize = Math.round(40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius limit divides width by 8 (twice the dot count plus 2) and caps it at half the
        // height. For 90 by 60 px the limit is min(11.25, 30) = 11.25, and the dots sit 30 px
        // apart at x 15, 45 and 75.
        float maxRadius = Math.min(width / (DOT_COUNT * 2 + 2), height / 2);
        float spacing = width / DOT_COUNT;
        float centerY = getPaddingTop() + height / 2;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < DOT_COUNT; i++) {
            // each dot grows and shrinks over one pulse, a third of a pulse after the one before it
            float phase = ((now + i * PULSE_MILLIS / DOT_COUNT) % PULSE_MILLIS) / (float) PULSE_MILLIS;
            // Scale rises linearly from 0.4 at phase 0 to 1.0 at phase 0.5 and falls back to 0.4
            // at phase 1. At uptime 1000 ms the first dot has phase 250/750 = 0.33 and scale 0.8.
            float scale = 0.4f + 0.6f * (1 - Math.abs(phase * 2 - 1));
            float centerX = getPaddingLeft() + spacing * (i + 0.5f);
            canvas.drawCircle(centerX, centerY, maxRadius * scale, paint);
        }
        // Each draw schedules the next only while the view's own visibility is VISIBLE, so setting
        // it INVISIBLE or GONE ends the loop.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
