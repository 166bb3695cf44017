/*
 * Callback layer that sorts a transport success into business success or failure by the response's
 * result code, and logs known network error codes. onSuccess reads getResult(): only "200" goes to
 * onLogicSuccess, and any other non-empty result goes to onLogicFailure.
 */
package com.cymetix.supercode.api;

import android.text.TextUtils;
import android.util.Log;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.cymetix.supercode.ui.IApplication;

public abstract class MyBaseHttpRequestCallback<T extends BaseApiResponse> extends BaseHttpRequestCallback<T> {

    private static final String TAG = "result_state_tag";

    @Override
    protected void onSuccess(T t) {
        String result = t.getResult();
        // A null or empty result calls neither hook, so nothing further happens with that
        // response.
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("200")) {
                onLogicSuccess(t);
            } else {
                onLogicFailure(t);
            }
        }
    }

    /**
     * 业务逻辑上的成功，标记为"200"
     *
     * @param var
     */
    public void onLogicSuccess(T var) {

    }

    /**
     * 业务逻辑上的失败
     *
     * @param var
     */
    public void onLogicFailure(T var) {

    }

    /**
     * 记录网络错误信息
     *
     * @param errorCode
     * @param msg
     */
    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        IApplication.getContext();
        // Codes not listed here produce no log, but the base onFailure has already run above.
        switch (errorCode) {
            case 1001:
                Log.w(TAG, "状态：接口数据返回为null");
                break;
            case 1002:
                Log.w(TAG, "状态：Json数据解析出错");
                break;
            case 1003:
                Log.w(TAG, "状态：网络异常");
                break;
            case 1004:
                Log.w(TAG, "状态：请求超时");
                break;
            case ERROR_SERVER:
                Log.w(TAG, "状态：请求超时,500");
                break;
        }
    }

    public static final int ERROR_SERVER = 500;
}
