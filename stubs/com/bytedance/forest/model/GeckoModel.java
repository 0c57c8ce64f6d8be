// Stand-in for Forest's parsed Gecko location of a url.
package com.bytedance.forest.model;

public class GeckoModel {
    private final String channel;
    private final String bundle;

    public GeckoModel(String channel, String bundle) {
        this.channel = channel;
        this.bundle = bundle;
    }

    public String getChannel() { return channel; }
    public String getBundle() { return bundle; }
}
