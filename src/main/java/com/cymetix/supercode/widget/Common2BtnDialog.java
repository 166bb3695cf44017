/*
 * Title-less dialog built from the dialog_common_2btn layout and filled in the constructor. The
 * title view is hidden when the title is empty or null. The left button falls back to dismissing
 * the dialog when no listener is given, while the right listener is set exactly as passed.
 */
package com.cymetix.supercode.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cymetix.supercode.R;

/**
 * 标题、内容和左右两个按钮的对话框
 */
public class Common2BtnDialog extends Dialog {

    public Common2BtnDialog(Context context, String title, String msg, String left, String right,
                            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_2btn);
        TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(msg);
        TextView btnLeft = (TextView) findViewById(R.id.btn_dialog_left);
        btnLeft.setText(left);
        btnLeft.setOnClickListener(leftListener != null ? leftListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView btnRight = (TextView) findViewById(R.id.btn_dialog_right);
        btnRight.setText(right);
        // The right button has no dismiss fallback, so the dialog stays open after a click unless
        // its listener dismisses it.
        btnRight.setOnClickListener(rightListener);
    }
}
