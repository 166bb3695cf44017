/*
 * Assembles the GET URL for one API call. The constructor seeds the function name, client type,
 * version and token; addParam merges business fields parsed from a JSON object; toString joins
 * everything after the base URL and encodes each value. A LinkedHashMap keeps the parameters in
 * the order they were first added.
 */
package com.cymetix.supercode.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.cymetix.supercode.env.ApiEnv;
import com.cymetix.supercode.env.URLEncoder;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.IApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET请求的地址：接口地址?function=方法名&公共参数&业务参数
 */
public class RequestURL {

    private static final String CHARSET = "UTF-8";

    /**
     * A key added again replaces its value but keeps its first position, so a business field named
     * version overrides the constructor's value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestURL(String method, String version) {
        Context context = IApplication.getContext();
        params.put("function", method);
        params.put("client", AppTools.getClientType(context));
        params.put("version", version);
        params.put("Token", AppTools.getToken(context));
    }

    /**
     * 增加业务参数
     *
     * @param json 参数对象转成的json（见ObjectTool.toJson），每个键作为一个请求参数
     */
    public void addParam(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // OrderedField keeps the JSON's key order, so query parameters follow the order of
        // ObjectTool.toJson's output.
        JSONObject object = JSON.parseObject(json, Feature.OrderedField);
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            // Strings go in raw, while numbers and nested objects become JSON text: 1 becomes "1",
            // and {"a":1} stays as that text.
            if (value instanceof String) {
                params.put(entry.getKey(), (String) value);
            } else {
                params.put(entry.getKey(), JSON.toJSONString(value));
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder url = new StringBuilder(ApiEnv.getBaseUrl());
        // The first pair follows '?' and the rest follow '&', giving for example
        // base?function=GetX&client=…&version=1&Token=…&PageIndex=1.
        char separator = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is written as an empty parameter, such as key=.
            String value = entry.getValue() == null ? "" : entry.getValue();
            url.append(separator)
                    .append(entry.getKey())
                    .append('=')
                    .append(URLEncoder.encode(value, CHARSET));
            separator = '&';
        }
        return url.toString();
    }
}
