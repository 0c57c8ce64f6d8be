// Stand-in for the Pitaya on-device ML SDK: loads a native library by name.
package com.bytedance.pitaya.api;

public interface PTYSoLoader {
    void loadSo(String name);
}
