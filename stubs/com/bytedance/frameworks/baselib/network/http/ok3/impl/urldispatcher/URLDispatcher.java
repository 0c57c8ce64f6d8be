// Stand-in for the maker's network library: its URL dispatcher; the stand-in gets no dispatch rules from a server, so it delays nothing.
package com.bytedance.frameworks.baselib.network.http.ok3.impl.urldispatcher;

public final class URLDispatcher {
    private static final URLDispatcher INSTANCE = new URLDispatcher();

    public static URLDispatcher inst() {
        return INSTANCE;
    }

    public boolean isDispatchDelayEnabled() {
        return false;
    }

    public int getDelayResult(String host, String path) {
        return 0;
    }
}
