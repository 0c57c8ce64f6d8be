/*
 * Maps a JSONArray to a new ArrayList by applying cb to each element in index order; an empty
 * array gives an empty list.
 */
package com.bytedance.sdk.xbridge.registry.core_api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UtilsKt {
    public static final <T> List<T> map(JSONArray array, Function1<Object, ? extends T> cb) {
        Intrinsics.checkNotNullParameter(array, "$this$map");
        Intrinsics.checkNotNullParameter(cb, "cb");
        List<T> list = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            Object opt = array.opt(i);
            // JSON null entries are JSONObject.NULL, so they pass this check and reach cb.
            Intrinsics.checkNotNullExpressionValue(opt, "opt(i)");
            list.add(cb.invoke(opt));
        }
        return list;
    }
}
