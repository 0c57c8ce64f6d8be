package com.quasavex.mrc.business.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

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
        Context context = Utils.getApp();
        File externalFilesDir = context.getExternalFilesDir(null);
        return String.valueOf(externalFilesDir != null ? externalFilesDir.getAbsolutePath() : context.getFilesDir().getAbsolutePath());
    }
}
