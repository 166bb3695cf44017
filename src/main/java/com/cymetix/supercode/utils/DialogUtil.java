package com.cymetix.supercode.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.cymetix.supercode.widget.Common2BtnDialog;
import com.cymetix.supercode.widget.MyDialog;

/**
 * 旧版的对话框
 */
public class DialogUtil {

    private static Dialog dialog;

    /** 加载中的对话框，msg 为提示文字 */
    public static Dialog getLoadDialog(Context context, String msg) {
        ProgressDialog load = new ProgressDialog(context);
        load.setMessage(msg == null || msg.isEmpty() ? "正在加载" : msg);
        load.setCancelable(true);
        return load;
    }

    /** 两个按钮的对话框：左按钮没有响应时关闭对话框 */
    public static Common2BtnDialog getCommon2BtnDialog(Context context, String title, String msg, String left, String right,
                                                       View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return new Common2BtnDialog(context, title, msg, left, right, leftListener, rightListener);
    }

    public static MyDialog createdialog(Context context, int theme) {
        return new MyDialog(context, theme);
    }

    /** 显示加载中的对话框 */
    public static void showDialog(Activity activity, boolean cancelable) {
        dimissDialog(false);
        dialog = getLoadDialog(activity, null);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dimissDialog(boolean cancelable) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
