/*
 * Thin wrappers over fastjson's JSON.toJSONString and JSON.parseArray; no exception is caught
 * here.
 */
package com.cymetix.supercode.tools;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 与对象互转（fastjson）
 */
public class JsonTools {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
