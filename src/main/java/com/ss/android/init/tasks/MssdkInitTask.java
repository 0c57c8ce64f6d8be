/*
 * Start-up task for the security SDK, run after BdtrackerInitTask. It fetches the optional hook
 * and the IMsSdkService, and lets the hook build an MSConfig builder that goes straight back to
 * hook.after. It then reports a cold start and registers an IidUpdateListener with the tracker
 * service. The listener is handed this task, whose public msSdkService field keeps the service
 * fetched here.
 */
package com.ss.android.init.tasks;

import com.bytedance.lego.init.annotation.InitTask;
import com.bytedance.lego.init.model.IInitTask;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.mobsec.metasec.ov.MSConfig;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.mpaas.monitor.ModuleHookUpload;
import com.bytedance.mpaas.mssdk.IMsSdkService;
import com.bytedance.mpaas.utils.ApkUtilsKt;
import com.bytedance.news.common.service.manager.ServiceManager;

import app.init.hooks.IidUpdateListener;

/**
 * Builds the security SDK's config through the hook, reports the cold start, and reports the
 * device and install ids once the tracker has them.
 */
@InitTask(id = "MssdkInitTask", desc = "mssdk初始化", moduleName = "mssdk", dependon = "BdtrackerInitTask",
        earliestPeriod = InitPeriod.APP_ONCREATE2SUPER, latestPeriod = InitPeriod.APP_ONCREATE2SUPER)
public final class MssdkInitTask extends IInitTask {
    /**
     * Null before run, or when the service manager has no IMsSdkService.
     */
    public IMsSdkService msSdkService;

    @Override
    public void run() {
        ByteLog.d("mPaaSInit", "begin MssdkInitTask");
        MssdkInitTaskHook hook = ApkUtilsKt.getServiceOnce(MssdkInitTaskHook.class);
        msSdkService = ServiceManager.getService(IMsSdkService.class);
        if (hook != null) {
            // The builder returned by before is passed to after unchanged.
            MSConfig.Builder builder = hook.before();
            hook.after(builder);
            ModuleHookUpload.addHook(MssdkInitTaskHook.class.getName());
        }
        if (msSdkService != null) {
            msSdkService.reportColdStart();
        }
        IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        // Without a tracker service, no listener is registered.
        if (bdtrackerService != null) {
            bdtrackerService.registerDataListener(new IidUpdateListener(this));
        }
        ByteLog.d("mPaaSInit", "end MssdkInitTask");
    }
}
