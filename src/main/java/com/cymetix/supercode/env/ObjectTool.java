/*
 * Turns a request-parameter object into a JSON string by reflection, taking each key from an
 * ObjectTag annotation or from the field name; RequestURL.addParam then splits that JSON into
 * query parameters.
 */
package com.cymetix.supercode.env;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 对象工具：把请求参数对象转成json
 */
public class ObjectTool {

    /**
     * 标记字段在请求中的参数名
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ObjectTag {
        String name();
    }

    /**
     * 把对象的字段转成json，键为字段上ObjectTag给出的参数名（没有标记时用字段名），值为null的字段不输出
     *
     * @param object 参数对象
     * @return json字符串，对象为null时返回空串
     */
    public static String toJson(Object object) {
        if (object == null) {
            return "";
        }
        Map<String, Object> values = new LinkedHashMap<>();
        // Walks from the concrete class up to, but not including, Object, so inherited fields are
        // read too.
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static and synthetic fields are skipped, so only instance state becomes
                // parameters.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                ObjectTag tag = field.getAnnotation(ObjectTag.class);
                String key = tag != null ? tag.name() : field.getName();
                // The first field seen for a key wins, and subclass fields are visited first, so
                // they hide a parent field with the same key.
                if (values.containsKey(key)) {
                    continue;
                }
                // Makes private fields readable.
                field.setAccessible(true);
                try {
                    Object value = field.get(object);
                    // Null fields are left out: a field page=1 tagged PageIndex plus a null name
                    // gives {"PageIndex":1}.
                    if (value != null) {
                        values.put(key, value);
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is printed and skipped, and the remaining fields
                    // are still serialized.
                    e.printStackTrace();
                }
            }
        }
        return JSON.toJSONString(values);
    }
}
