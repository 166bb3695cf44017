// Stand-in for okhttpfinal (not served by the registry): only the members this app calls.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Sends requests through OkHttp and hands the answers to the callbacks on the main thread. */
public class HttpRequest {

    private static final String TAG = "OkHttpFinal";
    private static final int ERROR_RESPONSE_NULL = 1001;
    private static final int ERROR_RESPONSE_JSON_EXCEPTION = 1002;
    private static final int ERROR_RESPONSE_UNKNOWN = 1003;
    private static final int ERROR_RESPONSE_TIMEOUT = 1004;

    /**
     * GET in this stub sends no parameters. okhttpfinal's HttpRequest.get also has overloads that
     * take RequestParams and add them to the URL.
     */
    public static void get(String url, BaseHttpRequestCallback<?> callback) {
        execute("GET", url, null, 0, callback);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        execute("POST", url, params, 0, callback);
    }

    public static void post(String url, RequestParams params, long timeout, BaseHttpRequestCallback<?> callback) {
        execute("POST", url, params, timeout, callback);
    }

    public static void delete(String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        execute("DELETE", url, params, 0, callback);
    }

    public static void delete(String url, RequestParams params, long timeout, BaseHttpRequestCallback<?> callback) {
        execute("DELETE", url, params, timeout, callback);
    }

    private static void execute(String method, String url, RequestParams params, long timeoutMillis,
                                final BaseHttpRequestCallback<?> callback) {
        if (params == null) {
            params = new RequestParams();
        }
        final String key = params.httpTaskKey;
        final boolean debug = OkHttpFinal.getInstance().isDebug();
        if (callback != null) {
            callback.onStart();
        }
        final Call call;
        try {
            Request.Builder request = new Request.Builder().url(url);
            if ("GET".equals(method)) {
                request.get();
            } else if ("POST".equals(method)) {
                request.post(params.toBody());
            } else {
                request.delete(params.toBody());
            }
            OkHttpClient client = OkHttpFinal.getInstance().client();
            if (timeoutMillis > 0) {
                client = client.newBuilder()
                        .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                        .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                        .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                        .build();
            }
            call = client.newCall(request.build());
        } catch (RuntimeException e) {
            Log.w(TAG, method + " " + url + " not sent", e);
            deliver(null, callback, ERROR_RESPONSE_UNKNOWN, "网络异常", null);
            return;
        }
        if (debug) {
            Log.d(TAG, method + " " + url + " " + params);
        }
        HttpTaskHandler.getInstance().addTask(key, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                HttpTaskHandler.getInstance().finishTask(key, c);
                if (e instanceof InterruptedIOException) {
                    deliver(c, callback, ERROR_RESPONSE_TIMEOUT, "连接超时", null);
                } else {
                    deliver(c, callback, ERROR_RESPONSE_UNKNOWN, "网络异常", null);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                HttpTaskHandler.getInstance().finishTask(key, c);
                String body;
                try {
                    body = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    deliver(c, callback, ERROR_RESPONSE_UNKNOWN, "网络异常", null);
                    return;
                } finally {
                    response.close();
                }
                if (debug) {
                    Log.d(TAG, response.code() + " " + body);
                }
                if (!response.isSuccessful()) {
                    deliver(c, callback, response.code(), response.message(), null);
                } else if (body == null || body.trim().length() == 0) {
                    deliver(c, callback, ERROR_RESPONSE_NULL, "服务器返回数据为空", null);
                } else if (callback != null) {
                    Object parsed;
                    try {
                        parsed = callback.parse(body);
                    } catch (RuntimeException e) {
                        Log.w(TAG, "unparsable answer: " + body, e);
                        deliver(c, callback, ERROR_RESPONSE_JSON_EXCEPTION, "数据解析失败", null);
                        return;
                    }
                    if (parsed == null) {
                        deliver(c, callback, ERROR_RESPONSE_NULL, "服务器返回数据为空", null);
                    } else {
                        deliver(c, callback, 0, null, parsed);
                    }
                }
            }
        });
    }

    /** On the main thread: onSuccess (parsed != null) or onFailure, then onFinish; nothing once cancelled. */
    private static void deliver(final Call call, final BaseHttpRequestCallback<?> callback, final int code,
                                final String msg, final Object parsed) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (parsed != null) {
                    callback.deliverSuccess(parsed);
                } else {
                    callback.onFailure(code, msg);
                }
                callback.onFinish();
            }
        });
    }
}
