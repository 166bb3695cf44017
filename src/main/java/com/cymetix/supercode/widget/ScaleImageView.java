/*
 * Shows an image resource shrunk to 1/scale of the view's size by scaling the view itself.
 */
package com.cymetix.supercode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按比例缩小显示图标的 ImageView：setImageResource(res, scale) 以原图的 1/scale 显示
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResource(int resId, int scale) {
        setImageResource(resId);
        // For scale 2 the view is drawn at half size about its pivot, which is the center by
        // default; the layout size does not change, and scale must not be zero.
        setScaleX(1f / scale);
        setScaleY(1f / scale);
    }
}
