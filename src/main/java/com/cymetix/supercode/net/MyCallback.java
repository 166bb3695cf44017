/*
 * Turns Retrofit callbacks into a fixed sequence for subclasses. A missing body or a transport
 * failure goes to onError. A result of "200" with data goes to onSuccess, "200" without data goes
 * to onEmptyData, and any other result goes to onError with the body's error text. onFinish runs
 * last on every path of both methods, so subclasses can release waiting UI state there.
 */
package com.cymetix.supercode.net;

import cn.trinea.android.common.util.StringUtils;

import com.cymetix.supercode.tools.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallback<T extends BaseResponse> implements Callback<T> {

    /**
     * Codes passed to onError for failures that never produced a server reply; they are negative,
     * so they cannot clash with the HTTP status codes that onResponse passes.
     */
    public static final String TIMEOUT_ERROR_CODE = "-1";
    public static final String NETWORK_ERROR_CODE = "-2";

    //服务器连接成功
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        LogUtil.infoDefaultTag("" + response.raw().code());
        //返回码
        if (response.body() == null) {
            // Retrofit leaves the body null when it has nothing to convert, for example on an HTTP
            // 500. That case is reported with the HTTP status code and reason phrase, and the
            // method then returns early.
            onError(String.valueOf(response.code()), response.message());
            onFinish();
            return;
        }
        String result = response.body().result;
        if (!StringUtils.isEmpty(result)) {
            //请求成功
            if (result.equals("200")) {
                if (response.body().data !=null && response.body().data != "") {
                    onSuccess(response.body().data);
                } else {
                    LogUtil.infoDefaultTag("数据为空");
                    onEmptyData(result, response.body().error);
                }
            } else {
                //请求失败
                onError(result, response.body().error);
            }
        } else {
            // An empty or null result calls none of onSuccess, onError or onEmptyData; only
            // onFinish below fires.
            LogUtil.infoDefaultTag("result---为空");
        }

        //请求完成
        onFinish();
    }

    //服务器连接失败
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        //超时
        String message = t.getMessage();
        if (message != null) {
            LogUtil.infoDefaultTag(message);
            // Only a message exactly equal to "timeout" maps to TIMEOUT_ERROR_CODE; every other
            // non-null message becomes NETWORK_ERROR_CODE.
            if ("timeout".equals(message)) {
                onError(TIMEOUT_ERROR_CODE, "请求超时,请稍后再试");
            } else {
                //网络异常
                onError(NETWORK_ERROR_CODE, "网络异常");
            }
        } else {
            // 没有任何响应
            onError(NETWORK_ERROR_CODE, "服务器无响应");

        }
        //请求完成
        onFinish();
    }

    //请求成功
    public abstract void onSuccess(Object t);

    //请求失败
    public abstract void onError(String code, String errorMessage);

    /**
     * Optional hook with an empty default, so subclasses that do not handle a successful but empty
     * reply can leave it out.
     */
    public void onEmptyData(String code, String errorMessage) {

    }

    //请求完成
    public abstract void onFinish();
}
