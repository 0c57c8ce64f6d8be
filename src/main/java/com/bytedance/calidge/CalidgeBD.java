/*
 * A single shared INSTANCE sits behind a private constructor and exposes init with an
 * AppInfoProvider, addSettingsFetchHostAndPath with a host and path pair, and deinit.
 */
package com.bytedance.calidge;

public final class CalidgeBD {
    public static final CalidgeBD INSTANCE = new CalidgeBD();
    private static final String TAG = "CalidgeBD";

    private CalidgeBD() {
    }

    public final void init(AppInfoProvider appInfoProvider) {
    }

    public final void addSettingsFetchHostAndPath(String host, String path) {
    }

    public final void deinit() {
    }
}
