/*
 * Base activity that records the screen size, shows a cancelable loading dialog and ties HTTP
 * requests to its lifetime. onCreate copies the display width and height in pixels into Global's
 * static fields. onDestroy removes the tasks filed under HTTP_TASK_KEY from HttpTaskHandler, so
 * requests registered with getHttpTaskKey end with the activity.
 */
package com.cymetix.supercode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.toolsfinal.DeviceUtils;

import com.cymetix.supercode.api.MyHttpCycleContext;
import com.cymetix.supercode.env.Global;
import com.cymetix.supercode.widget.IStateView;

public class BaseActivity extends AppCompatActivity implements MyHttpCycleContext, IStateView {

    /**
     * Built from hashCode, so each instance usually gets its own key and removing tasks on destroy
     * leaves other screens' requests alone.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + this.hashCode();
    private Dialog progressDialog;

    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public Context getContext() {
        return this;
    }

    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = DeviceUtils.getScreenPix(this);
        Global.screenWidth = dm.widthPixels;
        Global.screenHeight = dm.heightPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    public void showLoading() {
        showLoading("正在加载");
    }

    public void showLoading(String tip) {
        // Each call makes a new Dialog and replaces the field, so dismissLoading closes only the
        // latest one.
        progressDialog = new Dialog(this, R.style.dialog_tran);
        progressDialog.setContentView(R.layout.layout_progress_dialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvTip = (TextView) progressDialog.findViewById(R.id.tv_tips);
        tvTip.setText(tip);
        progressDialog.show();
    }
}
