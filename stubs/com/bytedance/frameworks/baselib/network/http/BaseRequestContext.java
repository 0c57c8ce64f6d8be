// Stand-in for the maker's network library: per-request timeouts (ms) that the client applies when set.
package com.bytedance.frameworks.baselib.network.http;

public class BaseRequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    public long socket_connect_timeout;
    public long socket_read_timeout;
    public long socket_write_timeout;
}
