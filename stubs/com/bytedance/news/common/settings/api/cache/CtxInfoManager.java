// Stand-in for the maker's settings SDK: the ctx_infos value the settings server gave last.
package com.bytedance.news.common.settings.api.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CtxInfoManager {
    private static CtxInfoManager sInstance;
    private final SharedPreferences prefs;

    private CtxInfoManager(Context context) {
        prefs = context.getSharedPreferences("__settings_ctx_info", Context.MODE_PRIVATE);
    }

    public static synchronized CtxInfoManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CtxInfoManager(context);
        }
        return sInstance;
    }

    public String getCtxInfo() {
        return prefs.getString("ctx_info", "");
    }

    public void setCtxInfo(String ctxInfo) {
        prefs.edit().putString("ctx_info", ctxInfo).apply();
    }
}
