// Stand-in for the maker's network library: its network config; the stand-in runs on OkHttp, never on Cronet.
package com.bytedance.ttnet.config;

import android.content.Context;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isChromiumOpen() {
        return false;
    }
}
