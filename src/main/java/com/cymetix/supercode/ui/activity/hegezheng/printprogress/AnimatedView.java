/*
 * A View whose horizontal position is read and written as a fraction of a stored total width, so
 * an animator can move it by factor instead of pixels.
 */
package com.cymetix.supercode.ui.activity.hegezheng.printprogress;

import android.content.Context;
import android.view.View;

/**
 * 进度条动画
 */
class AnimatedView extends View {
    private int totalWidth;

    public AnimatedView(Context context) {
        super(context);
    }

    public  float getXFactor() {
        // Divides getX by totalWidth, so setXFactor(0.5) with a width of 200 puts x at 100 and
        // reads back 0.5.
        return getX() / totalWidth;
    }

    public  void setXFactor(float xFactor) {
        setX(totalWidth * xFactor);
    }

    public  void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }

    public  int getTotalWidth() {
        return totalWidth;
    }
}
