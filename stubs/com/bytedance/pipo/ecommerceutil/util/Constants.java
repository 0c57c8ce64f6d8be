// Stand-in for the payment SDK utilities: the text-resource (starling) endpoint.
package com.bytedance.pipo.ecommerceutil.util;

public final class Constants {
    public static String getStarlingUrl(String serverUrlBase) {
        return (serverUrlBase == null ? "" : serverUrlBase) + "/pipo/starling/get";
    }
}
