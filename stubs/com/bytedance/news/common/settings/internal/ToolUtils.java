// Stand-in for the maker's settings SDK: whether this is the app's main process.
package com.bytedance.news.common.settings.internal;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

public class ToolUtils {
    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return TextUtils.isEmpty(name) || name.equals(context.getPackageName());
    }
}
