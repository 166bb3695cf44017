// Stand-in for okhttpfinal (not served by the registry): only the members this app calls.
package cn.finalteam.okhttpfinal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the answer of a request on the main thread: onStart, then onSuccess(T) or onFailure(code, msg),
 * then onFinish. T is read from the subclass's type argument and parsed from the body with fastjson.
 */
public class BaseHttpRequestCallback<T> {

    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    /** errorCode: the HTTP status for an error answer, or 1001 empty body, 1002 unparsable, 1003 network, 1004 timeout. */
    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }

    @SuppressWarnings("unchecked")
    final void deliverSuccess(Object parsed) {
        onSuccess((T) parsed);
    }

    /** Parses the body into the type T stands for in the subclass chain. */
    final Object parse(String body) {
        Type type = responseType();
        if (type == String.class) {
            return body;
        }
        if (type == JSONObject.class) {
            return JSON.parseObject(body);
        }
        if (type == JSONArray.class) {
            return JSON.parseArray(body);
        }
        if (type == Object.class) {
            return JSON.parse(body);
        }
        return JSON.parseObject(body, type);
    }

    private Type responseType() {
        Map<TypeVariable<?>, Type> bindings = new HashMap<TypeVariable<?>, Type>();
        Class<?> current = getClass();
        while (current != null && current != BaseHttpRequestCallback.class) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                Class<?> raw = (Class<?>) parameterized.getRawType();
                TypeVariable<?>[] variables = raw.getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = arguments[i];
                    if (argument instanceof TypeVariable && bindings.containsKey(argument)) {
                        argument = bindings.get(argument);
                    }
                    bindings.put(variables[i], argument);
                }
                current = raw;
            } else {
                current = (Class<?>) superType;
            }
        }
        Type type = bindings.get(BaseHttpRequestCallback.class.getTypeParameters()[0]);
        while (type instanceof TypeVariable) {
            type = ((TypeVariable<?>) type).getBounds()[0];
        }
        return type != null ? type : Object.class;
    }
}
