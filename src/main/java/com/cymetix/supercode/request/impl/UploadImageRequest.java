/*
 * Uploads one image file as a multipart POST with a fixed "function=upload" field, and hands the
 * outcome to a caller-supplied listener. Each instance owns its own OkHttpClient. uploadImg
 * returns at once because the call is queued asynchronously.
 */
package com.cymetix.supercode.request.impl;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadImageRequest {

    private static final MediaType MEDIA_TYPE = MediaType.parse("image/*");

    private final OkHttpClient client = new OkHttpClient();

    public void uploadImg(String url, File file, final UploadImageResponeInterface listener) {

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        multipartBodyBuilder.addFormDataPart("function","upload");

        multipartBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE, file));

        MultipartBody multipartBody = multipartBodyBuilder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();


        // enqueue runs the call on OkHttp's dispatcher threads, so both listener methods are
        // invoked off the calling thread. listener must be non-null or the callback will throw.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onMyFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The listener receives the open Response and must read or close its body, since
                // nothing here does.
                listener.onMyResponse(call, response);
            }
        });
    }

    public interface UploadImageResponeInterface {
        void onMyFailure(Call call, IOException e);

        void onMyResponse(Call call, Response response);
    }


}
