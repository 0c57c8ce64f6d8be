// Stand-in for the maker's network library: the request context a request carries as its extra info.
package com.bytedance.ttnet.http;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;

public class RequestContext extends BaseRequestContext {
    public int cdn_request_num;
    public int https_to_http;
    public long protect_timeout;
}
