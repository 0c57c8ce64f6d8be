// Stand-in for the APM SDK: a page-load trace that measures from start to end and logs the time taken.
package com.bytedance.apm.trace;

import android.os.SystemClock;
import android.util.Log;

public class PageLoadTrace {
    private final String page;
    private long startedAt = -1;

    public PageLoadTrace(String page) {
        this.page = page;
    }

    public void startTrace() {
        startedAt = SystemClock.elapsedRealtime();
    }

    /** Ends the trace once; status and extra value are logged with the time since start. */
    public void endTrace(int status, long extra) {
        if (startedAt < 0) {
            return;
        }
        Log.d("PageLoadTrace", page + " loaded in " + (SystemClock.elapsedRealtime() - startedAt) + " ms, status " + status);
        startedAt = -1;
    }
}
