// Stand-in for the casting SDK's network helper: the kinds of network a monitor reports.
package com.byted.cast.common;

public class NetworkUtil {
    public enum NetworkType {
        NONE, WIFI, MOBILE
    }
}
