// Stand-in for the casting SDK's UPnP stack: address families and this host's non-loopback addresses.
package com.byted.cast.linkcommon.cybergarage.net;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists non-loopback IPv4 addresses afresh on each call; an index past the end gives an empty
 * string, and an enumeration error gives a partial list.
 */
public class HostInterface {
    public static boolean isIPv6Address(String host) {
        try {
            return InetAddress.getByName(host) instanceof Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isIPv4Address(String host) {
        try {
            return InetAddress.getByName(host) instanceof Inet4Address;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getNHostAddresses() {
        return getHostAddresses().size();
    }

    public static String getHostAddress(int n) {
        ArrayList<String> list = getHostAddresses();
        return n < list.size() ? list.get(n) : "";
    }

    public static ArrayList<String> getHostAddresses() {
        ArrayList<String> list = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        list.add(a.getHostAddress());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
