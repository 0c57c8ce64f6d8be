/*
 * Sets up Npth crash handling once during app startup, and lets an optional NpthInitTaskHook wrap
 * or replace the default setup. run fetches the hook and calls before(). It runs the default setup
 * unless hook() returns true, then calls after() and records the hook's class name with
 * ModuleHookUpload.
 */
package com.ss.android.init.tasks;

import android.app.Application;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.Npth;
import com.bytedance.lego.init.annotation.InitTask;
import com.bytedance.lego.init.model.IInitTask;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.mpaas.monitor.ModuleHookUpload;
import com.bytedance.mpaas.utils.ApkUtilsKt;
import com.bytedance.news.common.service.manager.ServiceManager;

import app.init.hooks.CommonParamsProvider;
import app.init.hooks.CrashLogger;

import kotlin.jvm.internal.Ref;

/**
 * Earliest and latest period are both APP_ATTACHBASE2SUPER, which pins the task to that single
 * phase; it may run off the main thread.
 */
@InitTask(
        id = "npth_init",
        desc = "npth初始化",
        moduleName = "npth",
        earliestPeriod = InitPeriod.APP_ATTACHBASE2SUPER,
        latestPeriod = InitPeriod.APP_ATTACHBASE2SUPER,
        mustRunInMainThread = false,
        getExecutePriority = 9
)
public final class NpthInitTask  extends IInitTask {

    @Override
    public void run() {
        ByteLog.d("mPaaSInit","begin NpthInitTask");

        NpthInitTaskHook hook = ApkUtilsKt.getServiceOnce(NpthInitTaskHook.class);

        if(hook != null){
            hook.before();
        }

        // A hook whose hook() returns true replaces the default setup entirely; before() and
        // after() still run around it.
        if(hook== null || !hook.hook()){

            // holder for the app info provider, handed to the common params provider
            Ref.ObjectRef<AppInfoProvider> appInfoProvider = new Ref.ObjectRef<>();
            appInfoProvider.element = ServiceManager.getService(AppInfoProvider.class);

            Npth.setCurProcessName(LaunchApplication.sProcessName);

            Application application = LaunchApplication.sApplication;
            CommonParamsProvider commonParamsService = new CommonParamsProvider(appInfoProvider);
            boolean mDefaultCatchEnable = true;
            boolean mDefaultLaunchCrash = true;
            // The third argument is true only in non-debug builds; the two local flags are both
            // fixed at true.
            Npth.init(application,commonParamsService,!ApkUtilsKt.isDebug(application),mDefaultLaunchCrash,mDefaultCatchEnable);
            // CrashLogger receives callbacks for every crash type through CrashType.ALL.
            Npth.registerCrashCallback(CrashLogger.INSTANCE, CrashType.ALL);

        }

        if(hook!=null){
            hook.after();
        }

        if(hook != null){
            ModuleHookUpload.addHook(NpthInitTaskHook.class.getName());
        }

        ByteLog.d("mPaaSInit","end NpthInitTask");
    }
}
