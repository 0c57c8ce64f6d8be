// Stand-in for Forest request parameters: the Gecko channel and bundle a request reads.
package com.bytedance.forest.model;

public class RequestParams {
    private String channel;
    private String bundle;

    public RequestParams(Object scene, int flags, Object marker) {
    }

    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getBundle() { return bundle; }
    public void setBundle(String bundle) { this.bundle = bundle; }
}
