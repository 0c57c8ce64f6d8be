// Stand-in for the maker's network library: what a request's hooks learn of it.
package com.bytedance.frameworks.baselib.network.http;

public class BaseHttpRequestInfo {
    public String remoteIp;
    public BaseRequestContext reqContext;
}
