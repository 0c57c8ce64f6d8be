// Stand-in for the maker's network library: takes the app's dependency and request hooks; requests go through OkHttp.
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

public class TTNetInit {
    private static ITTNetDepend sDepend;

    public static void setTTNetDepend(ITTNetDepend depend) {
        sDepend = depend;
    }

    public static ITTNetDepend getTTNetDepend() {
        return sDepend;
    }

    /** Cronet is not part of the stand-in: there is no kernel to load. */
    public static void preInitCronetKernel() {
    }

    public static void tryInitTTNet(Context context, Application application, NetworkParams.ApiProcessHook<?> apiHook,
            NetworkParams.MonitorProcessHook<?> monitorHook, Object commandListener, boolean isMainProcess) {
        NetworkParams.setApiProcessHook(apiHook);
        NetworkParams.setMonitorProcessHook(monitorHook);
    }
}
