/*
 * Builds a themed dialog whose content is either a ready View or a layout resource that the dialog
 * inflates.
 */
package com.cymetix.supercode.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 提示对话框：内容为给定的布局或 View
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The view must not already have a parent, since the dialog adds it to its own window.
     */
    public static TipsDialog getDialog(Context context, View view, int theme) {
        TipsDialog dialog = new TipsDialog(context, theme);
        dialog.setContentView(view);
        return dialog;
    }

    public static TipsDialog getDialog(Context context, int layout, int theme) {
        TipsDialog dialog = new TipsDialog(context, theme);
        dialog.setContentView(layout);
        return dialog;
    }
}
