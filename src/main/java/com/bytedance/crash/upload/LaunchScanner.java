/*
 * Runs on the default handler thread after an optional delay. In the main process it collects
 * crash files; in other processes it marks the native upload as finished. It then refreshes the
 * runtime context from the common params and, if the default handler has an underlying handler,
 * executes the scheduled tasks created from it.
 */
package com.bytedance.crash.upload;

import android.content.Context;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.nativecrash.NativeImpl;
import com.bytedance.crash.runtime.CrashFileCollector;
import com.bytedance.crash.runtime.NpthHandlerThread;
import com.bytedance.crash.runtime.RuntimeContext;
import com.bytedance.crash.task.ScheduleTaskManager;
import com.bytedance.crash.util.App;
import com.bytedance.crash.util.Net;
import com.bytedance.crash.util.NpthLog;

public final class LaunchScanner implements Runnable {
    private Context mContext;

    private LaunchScanner(Context context) {
        mContext = context;
    }

    /**
     * True once the collector reports the upload has finished, and always true outside the main
     * process.
     */
    public static boolean endLaunchScan() {
        return CrashFileCollector.getInst().isUploadEnd() || !App.isMainProcess(NpthBus.getApplicationContext());
    }

    public static void start(Context argApp) {
        start(argApp, 0);
    }

    public static void start(Context argApp, int delay) {
        NpthHandlerThread.getDefaultHandler().postDelayed(new LaunchScanner(argApp), delay);
    }

    @Override
    public void run() {
        try {
            if (App.isMainProcess(mContext)) {
                // The collector is told whether the network is currently available.
                CrashFileCollector.getInst().collect(Net.isNetworkAvailable(mContext));
            } else {
                NativeImpl.setUploadEnd();
            }
        } catch (Throwable e) {
            // The follow-up steps run here, followed by a rethrow, only if logging itself throws;
            // otherwise execution continues to the same steps below.
            try {
                NpthLog.w(e);
            } catch (Throwable throwable) {
                RuntimeContext.getInstance().update(NpthBus.getCommonParams().getParamsMapRaw());
                if (NpthHandlerThread.getDefaultHandler().getHandler() != null) {
                    ScheduleTaskManager.create(NpthHandlerThread.getDefaultHandler().getHandler(), mContext).execute();
                }
                throw throwable;
            }
        }

        RuntimeContext.getInstance().update(NpthBus.getCommonParams().getParamsMapRaw());

        // Without an underlying handler, the scheduled tasks are skipped.
        if (NpthHandlerThread.getDefaultHandler().getHandler() == null) {
            return;
        }

        ScheduleTaskManager.create(NpthHandlerThread.getDefaultHandler().getHandler(), mContext).execute();
    }
}
