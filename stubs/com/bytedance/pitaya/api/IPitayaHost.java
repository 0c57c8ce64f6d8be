// Stand-in for the Pitaya on-device ML SDK: the host side that is set up and fed app-log events.
package com.bytedance.pitaya.api;

import android.content.Context;

import com.bytedance.pitaya.api.bean.PTYSetupInfo;

public interface IPitayaHost {
    void hostSetup(Context context, PTYSetupInfo info, PTYSetupCallback callback, Object extra, boolean isMainProcess);

    void onAppLogEvent(String event, String params);
}
