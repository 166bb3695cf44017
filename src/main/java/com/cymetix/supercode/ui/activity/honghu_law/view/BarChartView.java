/*
 * Draws a simple bar chart from two parallel lists given to setData. Each index gets a bar scaled
 * against the largest value, with its name drawn below and its integer value drawn above.
 */
package com.cymetix.supercode.ui.activity.honghu_law.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计页的柱状图：每个名称一根柱，高度按数量
 */
public class BarChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> names = new ArrayList<>();
    private List<Float> values = new ArrayList<>();

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(28);
    }

    public void setData(List<String> names, List<Float> values) {
        this.names = names;
        this.values = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starting at 1 avoids dividing by zero when the values are empty or all zero, and values
        // below 1 are scaled as fractions of 1.
        float max = 1;
        for (Float v : values) {
            max = Math.max(max, v);
        }
        // Each index gets an equal slot and its bar fills the middle half. For example, width 400
        // with 2 values gives 200-pixel slots and a first bar from x 50 to 150.
        float width = getWidth() / (float) Math.max(1, values.size());
        float bottom = getHeight() - 40;
        for (int i = 0; i < values.size(); i++) {
            paint.setColor(Color.rgb(0x3F, 0x8C, 0xE8));
            // The bar top is bottom minus the usable height times value/max. For example, height
            // 240 gives bottom 200 and usable height 160, so value 2 with max 4 reaches y 120.
            canvas.drawRect(i * width + width / 4, bottom - (bottom - 40) * values.get(i) / max, i * width + width * 3 / 4, bottom, paint);
            paint.setColor(Color.DKGRAY);
            // names must hold at least as many entries as values, because it is read at every
            // index of values.
            canvas.drawText(names.get(i), i * width + width / 4, getHeight() - 8, paint);
            // intValue truncates, so 3.9 is labelled 3, and the label sits 8 pixels above the bar
            // top.
            canvas.drawText(String.valueOf(values.get(i).intValue()), i * width + width / 4, bottom - (bottom - 40) * values.get(i) / max - 8, paint);
        }
    }
}
