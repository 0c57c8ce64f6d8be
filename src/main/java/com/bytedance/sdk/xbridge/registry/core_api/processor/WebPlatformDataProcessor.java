/*
 * Turns a web page's JSONObject call data into plain Java maps and lists, recursing through nested
 * objects and arrays so a method works only on Java collections. A method's result map is wrapped
 * back into a JSONObject. LinkedHashMap keeps the keys in the order the JSON object gives them.
 */
package com.bytedance.sdk.xbridge.registry.core_api.processor;

import com.bytedance.sdk.xbridge.registry.core.IBDXBridgeContext;
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod;
import com.bytedance.sdk.xbridge.registry.core.api.IPlatformDataProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Web pages call with JSON: nested objects and arrays become maps and lists, and back.
 */
public final class WebPlatformDataProcessor implements IPlatformDataProcessor<JSONObject> {
    private IBDXBridgeContext context;

    public void setContext(IBDXBridgeContext context) {
        this.context = context;
    }

    @Override
    public Map<String, Object> transformPlatformDataToMap(JSONObject data, Class<? extends IDLXBridgeMethod> clazz) {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt returns JSONObject.NULL for a JSON null, and fromJson turns that into Java null.
            map.put(key, fromJson(data.opt(key)));
        }
        return map;
    }

    @Override
    public JSONObject transformMapToPlatformData(Map<String, ? extends Object> data, Class<? extends IDLXBridgeMethod> clazz) {
        // JSONObject.wrap builds a JSONObject from a Map, wrapping nested maps and collections
        // too.
        return (JSONObject) JSONObject.wrap(data);
    }

    /**
     * Example: {"a":[1,{"b":null}]} becomes a map from a to a list holding 1 and a map from b to
     * null. Strings, numbers and booleans pass through unchanged.
     */
    private static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.opt(i)));
            }
            return list;
        }
        // JSONObject.NULL marks a JSON null; returning Java null in its place keeps that marker
        // out of the maps and lists handed to methods.
        return value == JSONObject.NULL ? null : value;
    }
}
