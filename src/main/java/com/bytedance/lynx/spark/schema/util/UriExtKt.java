package com.bytedance.lynx.spark.schema.util;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class UriExtKt {
    /**
     * Never throws: any parse failure, such as a null text, yields Uri.EMPTY instead.
     */
    public static final Uri safeToUri(String text) {
        Uri uri;
        try {
            uri = Uri.parse(text);
            Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(this)");
        } catch (Exception e) {
            uri = Uri.EMPTY;
            Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.EMPTY");
        }
        return uri;
    }
}
