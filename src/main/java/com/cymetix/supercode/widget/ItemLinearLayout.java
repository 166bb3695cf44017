/*
 * LinearLayout made clickable on construction, so the whole row takes clicks and pressed states.
 */
package com.cymetix.supercode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 设置页的一行（图标、文字、箭头），整行可点击
 */
public class ItemLinearLayout extends LinearLayout {

    public ItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
