// Stand-in for the maker's event watcher: trace events go to the log.
package com.bytedance.ies.watcher;

import android.util.Log;

public final class Watcher {
    private Watcher() {
    }

    public static void onEvent(String tag, int type) {
        Log.d(tag, "event " + type);
    }
}
