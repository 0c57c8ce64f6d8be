/*
 * Holds shared, mutable static networking state: the API definitions, the interceptors handed to
 * every Retrofit that ApiServiceFactory creates, and a map from service class to definition.
 */
package app.network.api;

import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 放置各个模块，分散的接口信息
 */
public final class ApiRegistry {
    public static final List<ApiDefine> apiDefines = new ArrayList<>();
    public static final List<Interceptor> interceptors = new ArrayList<>();
    public static final Map<Class<?>, ApiDefine> apiDefineByClass = new LinkedHashMap<>();

    public static final ApiDefine findApiDefine(Class<?> clazz) {
        // Returns null for a class that is not in the map.
        return apiDefineByClass.get(clazz);
    }
}
