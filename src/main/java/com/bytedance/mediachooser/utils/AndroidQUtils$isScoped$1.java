package com.bytedance.mediachooser.utils;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AndroidQUtils$isScoped$1 extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AndroidQUtils$isScoped$1 INSTANCE = new AndroidQUtils$isScoped$1();

    @Override
    public final Boolean invoke() {
        // API level 29 is Android 10 (Q), where scoped storage applies.
        return Build.VERSION.SDK_INT >= 29;
    }

    public AndroidQUtils$isScoped$1() {
        super(0);
    }
}
