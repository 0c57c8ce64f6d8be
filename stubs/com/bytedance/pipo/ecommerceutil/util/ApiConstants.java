// Stand-in for the payment SDK utilities: the API host its request URLs are built on.
package com.bytedance.pipo.ecommerceutil.util;

public final class ApiConstants {
    private static volatile String sHost = "";

    public static void setHost(String host) {
        sHost = host;
    }

    public static String buildUrl(String path) {
        return sHost + path;
    }
}
