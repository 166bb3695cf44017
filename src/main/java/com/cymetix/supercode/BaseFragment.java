/*
 * Fragment counterpart of the base activity, with the same loading dialog and HTTP task key. Here
 * the screen size is copied into Global in onActivityCreated, and the tasks under HTTP_TASK_KEY
 * are removed from HttpTaskHandler in onDestroyView, so requests end with the fragment's view
 * rather than with the fragment itself.
 */
package com.cymetix.supercode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.toolsfinal.DeviceUtils;

import com.cymetix.supercode.api.MyHttpCycleContext;
import com.cymetix.supercode.env.Global;
import com.cymetix.supercode.widget.IStateView;

public class BaseFragment extends Fragment implements MyHttpCycleContext, IStateView {

    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + this.hashCode();
    private Dialog progressDialog;

    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public Context getContext() {
        // Returns the host's application context, not the activity. getActivity() must be
        // non-null, so calling this while detached throws.
        return getActivity().getApplicationContext();
    }

    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics dm = DeviceUtils.getScreenPix(this.getActivity());
        Global.screenWidth = dm.widthPixels;
        Global.screenHeight = dm.heightPixels;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    public void showLoading() {
        showLoading("正在加载");
    }

    public void showLoading(String tip) {
        // Needs the host activity for the dialog window; each call replaces the previous dialog
        // held in the field.
        progressDialog = new Dialog(getActivity(), R.style.dialog_tran);
        progressDialog.setContentView(R.layout.layout_progress_dialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvTip = (TextView) progressDialog.findViewById(R.id.tv_tips);
        tvTip.setText(tip);
        progressDialog.show();
    }
}
