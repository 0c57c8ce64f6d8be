// Stand-in for the casting SDK's monitor: the discovery events it is given go to the log.
package com.byted.cast.common;

import android.util.Log;

import java.util.Map;

public class CastMonitor {
    private final SourceMonitor sourceMonitor = new SourceMonitor();

    public SourceMonitor getSourceMonitor() {
        return sourceMonitor;
    }

    public static class SourceMonitor {
        public void trackSsdpErrorEvent(String event, int code, String message) {
            Log.w("CastMonitor", event + " " + code + " " + message);
        }

        public void trackSsdpBrowseEvent(String event, Map<String, String> params) {
            Log.d("CastMonitor", event + " " + params);
        }
    }
}
