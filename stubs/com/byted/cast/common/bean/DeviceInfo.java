// Stand-in for the casting SDK's sink device description: what a sink reports about itself when asked.
package com.byted.cast.common.bean;

public class DeviceInfo {
    public String name;
    public String data;
    public String version;
    public boolean pingEnabled;

    public boolean supportPing() {
        return pingEnabled;
    }

    @Override
    public String toString() {
        return "DeviceInfo{name=" + name + ", data=" + data + ", version=" + version + ", ping=" + pingEnabled + "}";
    }
}
