package com.cymetix.supercodecommonui.Cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Table cell: a title on the left, a content text on the right (typed into when editable) and an arrow telling that
 * a click on the cell picks the content; a separator line along the bottom.
 */
public class UILabelLabelCell extends LinearLayout {

    private final LinearLayout rowView;
    private final TextView titleView;
    private final EditText contentView;
    private final ImageView arrowView;
    private final View separatorLine;
    private boolean editable = true;
    private boolean readOnly;

    public UILabelLabelCell(Context context) {
        this(context, null);
    }

    public UILabelLabelCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setMinimumHeight(dp(44));

        rowView = new LinearLayout(context);
        rowView.setOrientation(HORIZONTAL);
        rowView.setGravity(Gravity.CENTER_VERTICAL);
        rowView.setPadding(dp(15), 0, dp(15), 0);

        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xFF333333);
        rowView.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new EditText(context);
        contentView.setTextSize(15);
        contentView.setTextColor(0xFF666666);
        contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        contentView.setBackground(null);
        contentView.setPadding(dp(10), 0, dp(5), 0);
        rowView.addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        arrowView = new ImageView(context);
        arrowView.setImageDrawable(new ArrowDrawable(0xFFAAAAAA, dp(1.5f)));
        rowView.addView(arrowView, new LayoutParams(dp(8), dp(14)));

        addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        separatorLine = new View(context);
        separatorLine.setBackgroundColor(0xFFE0E0E0);
        addView(separatorLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));

        updateState();
    }

    /** A new cell, for adding from code. */
    public static UILabelLabelCell inflate(Context context) {
        return new UILabelLabelCell(context);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    /** Editable: the content is typed in. Not editable: the content is picked by a click on the cell (arrow shown). */
    public void setEditable(boolean editable) {
        this.editable = editable;
        updateState();
    }

    /** Read only: the content is only shown, neither typed in nor picked (no arrow). */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        updateState();
    }

    /** Disabled: the content is not typed in, even when editable; a click on the cell still picks it. */
    public void setCellEnabled(boolean enabled) {
        contentView.setEnabled(enabled);
        updateState();
    }

    /** Shows the value as the content text (nothing for null). */
    public void setValue(Object value) {
        contentView.setText(value == null ? "" : String.valueOf(value));
    }

    public void setArrowIcon(int resId) {
        arrowView.setImageResource(resId);
    }

    public void setupMarginLeftRight(int margin) {
        rowView.setPadding(margin, rowView.getPaddingTop(), margin, rowView.getPaddingBottom());
    }

    public void setupSeparatorLineLeftMargin(int margin) {
        LayoutParams params = (LayoutParams) separatorLine.getLayoutParams();
        params.leftMargin = margin;
        separatorLine.setLayoutParams(params);
    }

    private void updateState() {
        boolean typing = editable && !readOnly && contentView.isEnabled();
        contentView.setFocusable(typing);
        contentView.setFocusableInTouchMode(typing);
        contentView.setCursorVisible(typing);
        // when not typed in, a touch on the content goes to the cell's click listener
        contentView.setClickable(typing);
        contentView.setLongClickable(typing);
        arrowView.setVisibility(!typing && !readOnly ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A right-pointing chevron filling its bounds. */
    private static class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ArrowDrawable(int color, float strokeWidth) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float inset = paint.getStrokeWidth();
            canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.exactCenterY(), paint);
            canvas.drawLine(b.right - inset, b.exactCenterY(), b.left + inset, b.bottom - inset, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
