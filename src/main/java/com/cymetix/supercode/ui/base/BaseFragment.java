/*
 * Fragment counterpart of BaseActivity. Once its activity is created it stores the screen size
 * into Global, and it supplies a per-instance HTTP task key and the application context to the
 * HTTP layer. It removes that key's tasks when its view is destroyed. It can also start activities
 * with string extras, or with a "type" extra for a result.
 */
package com.cymetix.supercode.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.toolsfinal.DeviceUtils;

import com.cymetix.supercode.api.MyHttpCycleContext;
import com.cymetix.supercode.env.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 提供网络请求cycle
 */
public class BaseFragment extends Fragment implements MyHttpCycleContext {

    /**
     * Built from this fragment's hashCode. Tasks under it are removed in onDestroyView, so they
     * end with the view rather than with the fragment.
     */
    protected final String httpTaskKey = "HttpTaskKey_" + this.hashCode();
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds nothing here. The base Fragment returns no view, so subclasses override this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化屏幕宽高
        DisplayMetrics dm = DeviceUtils.getScreenPix(getActivity());
        // These are the same shared Global fields BaseActivity sets, so the latest writer wins.
        Global.screenWidth = dm.widthPixels;
        Global.screenHeight = dm.heightPixels;
    }

    @Override
    public String getHttpTaskKey() {
        return httpTaskKey;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity. Intents built in
        // startActivityWithExtras use it, while startActivity is still called through the
        // fragment.
        return this.getActivity().getApplicationContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpTaskHandler.getInstance().removeTask(httpTaskKey);
    }

    public void startActivityWithExtras(Class<?> cls, HashMap<String, String> extras) {
        Intent intent = new Intent(getContext(), cls);
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        startActivity(intent);
    }

    /**
     * The result comes back to this fragment's onActivityResult with requestCode. assetsType
     * travels as a String extra under the "type" key.
     */
    public void startActivityForResultWithType(Class<?> cls, int requestCode, String assetsType) {
        Intent intent = new Intent(getContext(), cls);
        intent.putExtra("type", assetsType);
        startActivityForResult(intent, requestCode);
    }
}
