// Stand-in for the casting SDK's option switches: SSDP goes by multicast only and searches once, the SDK defaults.
package com.byted.cast.common.utils;

import com.byted.cast.common.ContextManager;

public class DLNAOptionUtils {
    public static boolean isEnableSourceBDLinkSSDPBroadcast(ContextManager.CastContext context) {
        return false;
    }

    public static boolean isEnableSinkBDLinkSSDPBroadcast(ContextManager.CastContext context) {
        return false;
    }

    public static boolean isEnableSsdpCycleSearch(ContextManager.CastContext context) {
        return false;
    }
}
