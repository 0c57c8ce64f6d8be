// Stand-in for the Pitaya on-device ML SDK: no engine runs here; setup is kept and reported done.
package com.bytedance.pitaya.api;

import android.content.Context;

import com.bytedance.pitaya.api.bean.PTYSetupInfo;

public final class PitayaHostInstance {
    private static final Host HOST = new Host();

    private PitayaHostInstance() {
    }

    public static IPitayaHost getHost() {
        return HOST;
    }

    static final class Host implements IPitayaHost {
        PTYSetupInfo setupInfo;

        @Override
        public void hostSetup(Context context, PTYSetupInfo info, PTYSetupCallback callback, Object extra, boolean isMainProcess) {
            setupInfo = info;
            if (callback != null) {
                callback.onResult(true, null);
            }
        }

        @Override
        public void onAppLogEvent(String event, String params) {
        }
    }
}
