// Stand-in for the casting SDK's description of a discovered cast service.
package com.byted.cast.common.source;

public class ServiceInfo {
    public String name;
    public String ip;
    public int port;
    public String protocols;
}
