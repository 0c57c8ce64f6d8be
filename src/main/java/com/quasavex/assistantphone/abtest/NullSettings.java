/*
 * Settings source for ExperimentManager that answers every key with null, ignoring the supplied
 * default.
 */
package com.quasavex.assistantphone.abtest;

import com.bytedance.dataplatform.ISettings;

import java.lang.reflect.Type;

public final class NullSettings implements ISettings {
    @Override
    public <T> T getValue(String key, Type tClass, T type) {
        return null;
    }
}
