// Stand-in for the Pitaya on-device ML SDK: supplies the user id.
package com.bytedance.pitaya.api;

public interface PTYUIDCallback {
    String getUid();
}
