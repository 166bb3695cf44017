/*
 * Hand-signature screen. A SignatureView fills the space above a clear button and a save button,
 * and the view's Path collects strokes as the finger moves. Saving renders the whole view to a
 * bitmap, encodes it with BitmapUtil.toBase64 and returns it under "picture" with RESULT_OK. The
 * activity reads the view's path field directly to detect an empty signature, so that path is
 * state shared by the two classes.
 */
package com.cymetix.supercode.ui.activity.honghu_law.sginature;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.ui.base.StateViewActivity;
import com.serenegiant.utils.BitmapUtil;

/**
 * 电子签名：在画板上手写，保存后返回 "picture"（签名图片的 Base64 文本）
 */
public class SignatureActivity extends StateViewActivity {

    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds false while the base class's
        // onCreate runs.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        signatureView = new SignatureView(this);
        // Height 0 with weight 1 makes the pad take all the vertical space left over after the
        // button row.
        content.addView(signatureView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(button("清除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        }));
        buttons.addView(button("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        }));
        content.addView(buttons);
        setContentView(content);
        setTitle("电子签名");
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void save() {
        // An empty path means nothing was drawn since creation or the last clear, so the user is
        // asked to sign and no result is set.
        if (signatureView.path.isEmpty()) {
            ToastUtils.show(this, "请签名");
            return;
        }
        Intent data = new Intent();
        // The encoded image includes the white background, because toBitmap draws the whole view
        // and not just the path.
        data.putExtra("picture", BitmapUtil.toBase64(signatureView.toBitmap()));
        setResult(RESULT_OK, data);
        finish();
    }

    /** 手写板：手指划过的笔迹 */
    static class SignatureView extends View {
        final Path path = new Path();
        /**
         * Black 6-pixel anti-aliased stroke, set up once in the constructor and reused for every
         * draw.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN starts a new stroke without a connecting line. Every other action,
            // including move, up and cancel, extends the current stroke to the touch point.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so the following move events are delivered to
            // this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        void clear() {
            // Resetting empties the path, which also makes save treat the pad as unsigned again.
            path.reset();
            invalidate();
        }

        Bitmap toBitmap() {
            // Bitmap.createBitmap rejects zero sizes, so a view that has not been laid out yet
            // still yields a 1x1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
