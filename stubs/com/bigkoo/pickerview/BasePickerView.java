// Stand-in for Android-PickerView's picker base (com.bigkoo.pickerview, not served by the registry): shared by the two pickers this app calls.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A panel laid over the activity (inside its decor view or a given parent): a bar with cancel and
 * confirm buttons above a row of wheels. A tap outside the panel, or cancel, takes it away.
 */
abstract class BasePickerView {

    protected final Context context;
    private final ViewGroup decorView;
    private final FrameLayout root;
    protected final LinearLayout wheelRow;
    private final View divider;

    BasePickerView(Context context, ViewGroup decorView) {
        this.context = context;
        this.decorView = decorView != null ? decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        panel.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        divider = new View(context);
        divider.setBackgroundColor(0xFFD5D5D5);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER_VERTICAL);
        panel.addView(wheelRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(panel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Called when the user confirms the wheels' current values. */
    protected abstract void onConfirm();

    protected void setOverlayColor(int color) {
        root.setBackgroundColor(color);
    }

    protected void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /** Adds a wheel (and, if given, a fixed label right of it) to the row. */
    protected NumberPicker addWheel(int textSizeSp, String sideLabel) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (textSizeSp > 0 && Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    context.getResources().getDisplayMetrics()));
        }
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (sideLabel != null) {
            TextView label = new TextView(context);
            label.setText(sideLabel);
            wheelRow.addView(label);
        }
        return wheel;
    }

    /** Sets a wheel's range, showing each value followed by the suffix (which may be empty). */
    protected static void setRange(NumberPicker wheel, int min, int max, String suffix) {
        String[] values = new String[max - min + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (min + i) + suffix;
        }
        setItems(wheel, min, values);
    }

    /** Sets a wheel's items: values min .. min + items.length - 1, shown as the given texts. */
    protected static void setItems(NumberPicker wheel, int min, String[] items) {
        int value = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(min + Math.max(items.length, 1) - 1);
        wheel.setDisplayedValues(items.length > 0 ? items : new String[]{""});
        wheel.setValue(Math.max(min, Math.min(value, wheel.getMaxValue())));
    }

    public void show() {
        if (!isShowing()) {
            decorView.addView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    boolean isShowing() {
        return root.getParent() != null;
    }

    void dismiss() {
        if (isShowing()) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
