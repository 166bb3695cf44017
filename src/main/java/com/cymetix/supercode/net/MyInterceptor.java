/*
 * Intercepts outgoing requests in OkHttp, parses the form body into a name-to-value map, joins the
 * pairs in ascending name order and logs that joined string. It then forwards the request,
 * re-posted with its original body under a form-urlencoded UTF-8 content type. The private helpers
 * compute a Base64 HMAC-SHA256 digest of a string, and intercept does not call them.
 */
package com.cymetix.supercode.net;

import android.util.Base64;
import android.util.Log;

import com.cymetix.supercode.tools.LogUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class MyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder requestBuilder = request.newBuilder();

        Buffer buffer = new Buffer();
        // Requires a request body; for a request without one, such as a GET, request.body() is
        // null and this line throws.
        request.body().writeTo(buffer);

        String body = buffer.readUtf8();
        String[] requests = body.split("&");
        HashMap<String, String> requestMap = new HashMap<>();
        for (int i = 0; i < requests.length; i++) {
            // Split on "=" keeps only the first two pieces, so for "a=b=c" the value stored is
            // "b". A pair with no "=" maps to an empty value, and a later duplicate name
            // overwrites the earlier one.
            String[] keyValue = requests[i].split("=");
            if (keyValue.length == 1) {
                requestMap.put(URLEncoder.encode(keyValue[0]), "");
            } else {
                requestMap.put(URLEncoder.encode(keyValue[0]), keyValue[1]);
            }
        }
        String[] keys = requestMap.keySet().toArray(new String[]{});
        // Sorting the encoded names fixes the join order below; a body "b=2&a=1" yields the joined
        // string "a=1&b=2".
        Arrays.sort(keys);

        // 按参数名排序后拼接参数
        String requestString = "";
        for (int i = 0; i < keys.length; i++) {
            if (i == keys.length - 1) {
                requestString = requestString + keys[i] + "=" + requestMap.get(keys[i]);
            } else {
                requestString = requestString + keys[i] + "=" + requestMap.get(keys[i]) + "&";
            }

        }

        LogUtil.infoDefaultTag(requestString);
        Log.d("TAG", requestString);

        // The body sent is the unmodified original string, not the sorted one. Only the content
        // type changes, and the request becomes a POST whatever its original method was.
        requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), body));

        return chain.proceed(requestBuilder.build());
    }

    private String sign(String request) {
        return hmacSha256(request, "YOUR_SIGN_KEY");
    }

    /**
     * Returns Base64 of HMAC-SHA256 over the default-charset bytes of value, keyed with the bytes
     * of key. It returns null if the algorithm or key is rejected. Base64.DEFAULT ends the output
     * with a line break.
     */
    private String hmacSha256(String value, String key) {
        try {
            // Get an hmac_sha256 key from the raw key bytes
            byte[] keyBytes = key.getBytes();
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA256");

            // Get an hmac_sha256 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);

            // Compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(value.getBytes());

            // Base64-encode the hmac by using the utility in the SDK
            return Base64.encodeToString(rawHmac, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }
}
