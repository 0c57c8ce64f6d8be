// Stand-in for the video editor SDK's memory monitor: holds the context only.
package com.ss.android.vesdk;

import android.content.Context;

public class TEMemMonitor {
    public final Context context;

    public TEMemMonitor(Context context) {
        this.context = context;
    }
}
