// Stand-in for the crash SDK: tells the app's main process (named as the package) from its others.
package com.bytedance.crash.util;

import android.app.Application;
import android.content.Context;

public final class App {
    private App() {
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }
}
