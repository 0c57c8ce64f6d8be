// Stand-in for the casting SDK's monitor: the discovery events it is given go to the log.
package com.byted.cast.common;

import android.util.Log;

import java.util.Map;

public class CastMonitor {
    private final SourceMonitor sourceMonitor = new SourceMonitor();

    public SourceMonitor getSourceMonitor() {
        return sourceMonitor;
    }

    private final TeaEventTrack teaEventTrack = new TeaEventTrack();

    public TeaEventTrack getTeaEventTrack() {
        return teaEventTrack;
    }

    public static class TeaEventTrack {
        public void trackMdnsGetDeviceInfo(String result, boolean isSameIp, long rtt, boolean useAttrIp, boolean useIpv6, boolean ipv6Enabled) {
            Log.d("CastMonitor", "mdns_get_device_info " + result + " same_ip=" + isSameIp + " rtt=" + rtt
                    + " attr_ip=" + useAttrIp + " ipv6=" + useIpv6 + " ipv6_enabled=" + ipv6Enabled);
        }
    }

    public static class SourceMonitor {
        public void trackSsdpErrorEvent(String event, int code, String message) {
            Log.w("CastMonitor", event + " " + code + " " + message);
        }

        public void trackSsdpBrowseEvent(String event, Map<String, String> params) {
            Log.d("CastMonitor", event + " " + params);
        }

        public void sendSourceEvent(String event, Map<String, String> params, Map<String, String> extra, String category) {
            Log.d("CastMonitor", event + " " + params + " " + extra + (category == null ? "" : " " + category));
        }
    }
}
