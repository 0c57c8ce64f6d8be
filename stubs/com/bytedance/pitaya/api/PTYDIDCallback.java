// Stand-in for the Pitaya on-device ML SDK: supplies the device id.
package com.bytedance.pitaya.api;

public interface PTYDIDCallback {
    String getDid();
}
