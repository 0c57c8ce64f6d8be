// Stand-in for the maker's network library: the timings and sizes of one request, in ms and bytes.
package com.bytedance.ttnet.http;

import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;

import org.json.JSONObject;

public class HttpRequestInfo extends BaseHttpRequestInfo {
    public int httpClientType;
    public long appLevelRequestStart;
    public long beforeAllInterceptors;
    public long requestStart;
    public long responseBack;
    public long completeReadResponse;
    public long requestEnd;
    public int recycleCount;
    public long dnsTime;
    public long connectTime;
    public long sslTime;
    public long sendTime;
    public long ttfbMs;
    public long receiveTime;
    public long totalTime;
    public boolean isSocketReused;
    public long sentByteCount;
    public long receivedByteCount;
    public String requestLog;
    public JSONObject extraInfo;
    public boolean downloadFile;
}
