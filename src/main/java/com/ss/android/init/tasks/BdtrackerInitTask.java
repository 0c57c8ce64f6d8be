/*
 * Start-up task for the tracker, run only in the APP_ONCREATE2SUPER period. It looks up the
 * optional BdtrackerInitTaskHook and passes it, with the application, to BdTrackerLoader.init. The
 * hook's interface name is recorded with ModuleHookUpload only when a hook was found.
 */
package com.ss.android.init.tasks;

import com.bytedance.lego.init.annotation.InitTask;
import com.bytedance.lego.init.model.IInitTask;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.bdtracker.BdTrackerLoader;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.mpaas.monitor.ModuleHookUpload;
import com.bytedance.mpaas.utils.ApkUtilsKt;

/** Starts AppLog and registers IBdtrackerService, which the other start-up tasks wait for. */
@InitTask(id = "BdtrackerInitTask", desc = "bdtracker初始化", moduleName = "bdtracker",
        earliestPeriod = InitPeriod.APP_ONCREATE2SUPER, latestPeriod = InitPeriod.APP_ONCREATE2SUPER)
public final class BdtrackerInitTask extends IInitTask {

    @Override
    public void run() {
        ByteLog.d("mPaaSInit", "begin BdtrackerInitTask");
        // A null hook, when none is registered, still goes to init; only the upload step below
        // checks it.
        BdtrackerInitTaskHook hook = ApkUtilsKt.getServiceOnce(BdtrackerInitTaskHook.class);
        new BdTrackerLoader().init(LaunchApplication.sApplication, hook);
        if (hook != null) {
            ModuleHookUpload.addHook(BdtrackerInitTaskHook.class.getName());
        }
        ByteLog.d("mPaaSInit", "end BdtrackerInitTask");
    }
}
