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

    public static boolean isEnableBdlinkDiskCache(ContextManager.CastContext context) {
        return false;
    }

    // mDNS sources ask a found sink for its device info over IPv4 only by default.
    public static boolean isEnableMdnsGetDeviceInfo(ContextManager.CastContext context) {
        return true;
    }

    public static boolean isEnableIpv6(ContextManager.CastContext context) {
        return false;
    }

    // The source checks found BDLink sinks for going offline only when asked to.
    public static boolean isEnableDeviceOffline(ContextManager.CastContext context) {
        return false;
    }

    public static long getBdlinkDeviceOfflineDetectInterval(ContextManager.CastContext context) {
        return 10000L;
    }
}
