package com.quasavex.mrc.business.utils;

import android.content.Context;

import app.recorder.control.n_2;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssetsHelper$targetDir$2 extends Lambda<String> implements Function0<String> {
    public static final AssetsHelper$targetDir$2 INSTANCE = new AssetsHelper$targetDir$2();

    public AssetsHelper$targetDir$2() {
        super(0);
    }

    @Override
    public final String invoke() {
        n_2 contextHolder = n_2.a_4;
        Context context = n_2.a();
        File externalFilesDir = context.getExternalFilesDir(null);
        return String.valueOf(externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null);
    }
}
