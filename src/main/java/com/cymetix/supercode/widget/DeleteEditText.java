/*
 * EditText that uses the right compound drawable set in its layout as a clear button. The
 * constructor saves that drawable and then hides it. The TextWatcher on itself shows the drawable
 * only while there is text, and onTouchEvent empties the text when a touch is released over it.
 */
package com.cymetix.supercode.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有文字时右边显示清除图标，点击清空
 */
public class DeleteEditText extends EditText implements TextWatcher {

    private Drawable clear;

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable. If the layout sets none, clear is null and the button
        // never shows.
        clear = getCompoundDrawables()[2];
        addTextChangedListener(this);
        showClear(false);
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        // The event is still passed on so that normal cursor and focus handling run.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (clear != null) {
            showClear(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
