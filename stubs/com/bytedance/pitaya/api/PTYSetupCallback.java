// Stand-in for the Pitaya on-device ML SDK: told whether setup succeeded.
package com.bytedance.pitaya.api;

import com.bytedance.pitaya.api.bean.PTYError;

public interface PTYSetupCallback {
    void onResult(boolean success, PTYError error);
}
