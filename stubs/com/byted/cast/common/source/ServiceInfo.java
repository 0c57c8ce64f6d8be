// Stand-in for the casting SDK's description of a discovered cast service.
package com.byted.cast.common.source;

public class ServiceInfo {
    public String name;
    public String ip;
    public int port;
    public String protocols;
    public String data;
    public int portMirror;
    public int portInvite;
    public int width;
    public int height;
    public int fps;
    public int mediaSdkFirewall;
    public int features;
    public String deviceID;
    public boolean bytelinkEnabled = true;
    public boolean bdlinkEnabled = true;
    public final java.util.Map<String, String> deviceParams = new java.util.concurrent.ConcurrentHashMap<>();
    private boolean supportDetect;
    private boolean supportPing;
    private String privateChannel;

    public ServiceInfo() {
    }

    public ServiceInfo(String name, String ip, int port, String data, int portMirror, int portInvite, int width, int height, int fps, int mediaSdkFirewall) {
        this.name = name;
        this.ip = ip;
        this.port = port;
        this.data = data;
        this.portMirror = portMirror;
        this.portInvite = portInvite;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.mediaSdkFirewall = mediaSdkFirewall;
    }

    public boolean isSupportDetect() {
        return supportDetect;
    }

    public void setSupportDetect(boolean supportDetect) {
        this.supportDetect = supportDetect;
    }

    public boolean isSupportPing() {
        return supportPing;
    }

    public void setSupportPing(boolean supportPing) {
        this.supportPing = supportPing;
    }

    public String getPrivateChannel() {
        return privateChannel;
    }

    public void setPrivateChannel(String privateChannel) {
        this.privateChannel = privateChannel;
    }

    @Override
    public String toString() {
        return "ServiceInfo{name=" + name + ", ip=" + ip + ", port=" + port + ", data=" + data + ", deviceID=" + deviceID
                + ", bytelink=" + bytelinkEnabled + ", bdlink=" + bdlinkEnabled + ", params=" + deviceParams + "}";
    }
}
