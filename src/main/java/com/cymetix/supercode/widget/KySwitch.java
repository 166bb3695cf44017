/*
 * CompoundButton holding an ON or OFF value. setValue only calls setChecked, so the listener is
 * told only through performClick. performClick lets the toggle run first and then reports the new
 * state as ON or OFF.
 */
package com.cymetix.supercode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/** An on/off switch; a tap flips it and tells the listener, setting it from data does not. */
public class KySwitch extends CompoundButton {

    public static final int OFF = 0;
    public static final int ON = 1;

    public interface OnSwitchChangedListener {
        void onSwitchChanged(View view, int value);
    }

    private OnSwitchChangedListener listener;

    public KySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(int value) {
        // Any value other than ON turns the switch off.
        setChecked(value == ON);
    }

    @Override
    public boolean performClick() {
        // CompoundButton toggles inside performClick, so isChecked below already reads the new
        // state.
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onSwitchChanged(this, isChecked() ? ON : OFF);
        }
        return handled;
    }
}
