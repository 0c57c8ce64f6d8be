/*
 * Start-up task for APM, run after BdtrackerInitTask in the APP_SUPER2ONCREATEEND period. One
 * CommonMonitorInit is given the application and the optional CommonMonitorInitTaskHook,
 * initialised, then started. The hook's interface name is recorded with ModuleHookUpload only when
 * a hook exists.
 */
package com.ss.android.init.tasks;

import com.bytedance.commonmonitoradapter.CommonMonitorInit;
import com.bytedance.lego.init.annotation.InitTask;
import com.bytedance.lego.init.model.IInitTask;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.mpaas.monitor.ModuleHookUpload;
import com.bytedance.mpaas.utils.ApkUtilsKt;

/** Initialises APM, then starts it once the tracker knows the device id. */
@InitTask(id = "CommonMonitorInitTask", desc = "apm初始化", moduleName = "commonmonitor", dependon = "BdtrackerInitTask",
        earliestPeriod = InitPeriod.APP_SUPER2ONCREATEEND, latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND)
public final class CommonMonitorInitTask extends IInitTask {

    @Override
    public void run() {
        ByteLog.d("mPaaSInit", "begin CommonMonitorInitTask");
        CommonMonitorInitTaskHook hook = ApkUtilsKt.getServiceOnce(CommonMonitorInitTaskHook.class);
        CommonMonitorInit monitorInit = new CommonMonitorInit();
        // initApm comes before startApm on the same instance; the hook, which may be null, is
        // passed only here.
        monitorInit.initApm(LaunchApplication.sApplication, hook);
        monitorInit.startApm();
        // A null hook is not reported as used.
        if (hook != null) {
            ModuleHookUpload.addHook(CommonMonitorInitTaskHook.class.getName());
        }
        ByteLog.d("mPaaSInit", "end CommonMonitorInitTask");
    }
}
