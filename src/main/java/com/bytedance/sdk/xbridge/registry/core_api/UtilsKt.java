package com.bytedance.sdk.xbridge.registry.core_api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import u.x.b.l_2;
import u.x.c.n_2;

public final class UtilsKt {
    /**
     * Applies cb to each element in index order and collects the results. An empty array gives an
     * empty list.
     */
    public static final <T> List<T> map(JSONArray array, l_2<Object, ? extends T> cb) {
        n_2.f(array, "$this$map");
        n_2.f(cb, "cb");
        List<T> list = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            Object opt = array.opt(i);
            n_2.b(opt, "opt(i)");
            list.add(cb.invoke(opt));
        }
        return list;
    }
}
