/*
 * A FrameLayout that reads how many spots to show from its XML attributes once, in the
 * constructor, and gives that count to the dialog that fills it with spots.
 */
package com.cymetix.supercode.ui.activity.hegezheng.printprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cymetix.supercode.R;

/**
 * 进度条布局
 */
 class ProgressLayout extends FrameLayout {
    private static final int DEFAULT_SPOT_COUNT = 5;
    private int spotCount;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs, defStyleAttr, 0);
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.Dialog, defStyleAttr, defStyleRes);
        // Reads the integer at index 1 of the Dialog styleable array and uses 5 when the attribute
        // is absent. recycle releases the TypedArray once the value has been copied out.
        spotCount = array.getInt(1, DEFAULT_SPOT_COUNT);
        array.recycle();
    }

    public  int getSpotCount() {
        return spotCount;
    }
}
