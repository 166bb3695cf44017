/*
 * EditText with its background cleared that draws a thin grey line along its bottom edge.
 */
package com.cymetix.supercode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 只有底线的输入框
 */
public class BottomLineEditText extends EditText {

    private final Paint paint = new Paint();

    public BottomLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0);
        paint.setColor(0xFFCCCCCC);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super, at one pixel above the bottom edge, so the line stays within the view
        // and on top of its content.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
