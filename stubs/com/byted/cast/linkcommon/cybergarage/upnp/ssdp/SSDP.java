// Stand-in for the casting SDK's UPnP stack: the SSDP IPv6 link-local group.
package com.byted.cast.linkcommon.cybergarage.upnp.ssdp;

public class SSDP {
    public static String getIPv6Address() {
        return "FF02::C";
    }
}
