package com.cymetix.supercode.utils;

import android.os.Handler;
import android.os.Looper;

import com.cymetix.supercode.bean.ShareContentBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版的网络请求：GET/POST 取 JSON，GET 取网页；结果回到主线程
 */
public class JsonUtils {

    public interface JsonCallBack {
        void onPreExecute();

        /** 返回的 JSON；不是 JSON 时为 null */
        void onSuccess(JSONObject t);

        void onFailure(IOException e);
    }

    public interface StringCallback {
        void onSuccess(ShareContentBean data);

        void onFailure(IOException e);
    }

    public interface OnImageAccessListener {
        void onImageAccess(boolean isSuccess);
    }

    private static JsonUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized JsonUtils getInstance() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    public void get(String url, JsonCallBack callBack) {
        request(new Request.Builder().url(url).build(), callBack);
    }

    public void post(String url, Map<String, String> params, JsonCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                body.add(e.getKey(), e.getValue());
            }
        }
        request(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void request(Request request, final JsonCallBack callBack) {
        callBack.onPreExecute();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json;
                try {
                    json = new JSONObject(response.body().string());
                } catch (JSONException e) {
                    json = null;
                }
                final JSONObject t = json;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(t);
                    }
                });
            }
        });
    }

    /** 取网页，从中读出分享的标题、描述和图片 */
    public void getString(String url, String tag, final StringCallback callBack) {
        client.newCall(new Request.Builder().url(url).tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String html = response.body().string();
                final ShareContentBean bean = new ShareContentBean();
                bean.setTitle(StringUtils.findNearestTitle(html));
                bean.setDescription(StringUtils.findNearestDesc(html));
                bean.setImage(StringUtils.findNearestImageUrl(html, "http"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(bean);
                    }
                });
            }
        });
    }

    /** 检查网络图片能否访问 */
    public void setOnImageAccessListener(String url, final OnImageAccessListener listener) {
        client.newCall(new Request.Builder().url(url).head().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                answer(response.isSuccessful());
                response.close();
            }

            private void answer(final boolean ok) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageAccess(ok);
                    }
                });
            }
        });
    }

    /** 取消带此标记的请求 */
    public void requestCancel(String tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
