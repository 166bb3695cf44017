// Stand-in for loadingviewfinal (not served by the registry): only the members this app calls.
package cn.finalteam.loadingviewfinal.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.PtrUIHandler;

/** Header that draws a short word (e.g. "LOADING"): dim while idle, full colour while refreshing. */
public class StoreHouseHeader extends View implements PtrUIHandler {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private boolean refreshing;

    public StoreHouseHeader(Context context) {
        this(context, null);
    }

    public StoreHouseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20 * getResources().getDisplayMetrics().density);
    }

    /** Shows the given word, drawn fontSize dp high. */
    public void initWithString(String str, int fontSize) {
        text = str == null ? "" : str;
        paint.setTextSize(fontSize * getResources().getDisplayMetrics().density);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        int height = getPaddingTop() + textHeight + getPaddingBottom();
        int width = getPaddingLeft() + (int) Math.ceil(paint.measureText(text)) + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = paint.getColor();
        paint.setAlpha(refreshing ? 255 : 100);
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float y = getPaddingTop() - paint.getFontMetrics().ascent;
        // This stub draws the word as plain text, at lower alpha while idle; the library's
        // StoreHouseHeader draws the word as line segments and animates them while refreshing.
        canvas.drawText(text, x, y, paint);
        paint.setColor(color);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshing = false;
        invalidate();
    }
}
