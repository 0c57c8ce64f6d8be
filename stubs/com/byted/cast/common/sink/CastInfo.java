// Stand-in for the casting SDK's cast description a sink is told of.
package com.byted.cast.common.sink;

public class CastInfo {
    public int infoType;
    public int castType;
    public int mimeType;
    public String clientID;
    public Object startInfo;

    @Override
    public String toString() {
        return "CastInfo{infoType=" + infoType + ", castType=" + castType + ", mimeType=" + mimeType + ", clientID="
                + clientID + "}";
    }
}
