package com.cymetix.supercodecommonui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box that only holds a place: a magnifier and a hint text in a rounded box. It takes no input; a click on
 * it (the owner's OnClickListener) opens the real search.
 */
public class UIHoldSearchView extends FrameLayout {

    private final TextView holdTextView;

    public UIHoldSearchView(Context context) {
        this(context, null);
    }

    public UIHoldSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(dp(10), dp(8), dp(10), dp(8));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumHeight(dp(32));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF0F0F0);
        background.setCornerRadius(dp(16));
        box.setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        box.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));

        holdTextView = new TextView(context);
        holdTextView.setTextSize(14);
        holdTextView.setTextColor(0xFF999999);
        box.addView(holdTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A new view, for adding from code (e.g. as a list's header). */
    public static UIHoldSearchView create(Context context) {
        return new UIHoldSearchView(context);
    }

    public void setHoldText(int resId) {
        holdTextView.setText(resId);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
