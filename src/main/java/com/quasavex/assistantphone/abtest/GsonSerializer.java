/*
 * Adapts the shared Gson instance to ExperimentManager's serialization interface; parsing returns
 * null for null or empty input instead of calling Gson.
 */
package com.quasavex.assistantphone.abtest;

import android.text.TextUtils;

import com.bytedance.dataplatform.ISerializationService;

import app.config.GsonHolder;

import java.lang.reflect.Type;

public final class GsonSerializer implements ISerializationService {

    @Override
    public String object2Json(Object instance) {
        return GsonHolder.gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return TextUtils.isEmpty(input) ? null : GsonHolder.gson.fromJson(input, clazz) ;
    }
}
