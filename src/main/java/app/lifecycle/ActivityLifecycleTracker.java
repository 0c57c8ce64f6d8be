/*
 * Tracks how many activities are started to detect when the whole app moves between foreground and
 * background. When the count goes from 0 to 1, it records the start time, restarts a once-a-minute
 * reporting task held on the shared OnlineReporter, marks the current tab's enter time and
 * notifies StargateManager. When the count returns to 0, it reports total and per-tab stay time,
 * clears the start time, cancels the reporting task and notifies StargateManager of the background
 * state. Resume and pause are forwarded to AppLog on their own.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.applog.AppLog;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;
import com.bytedance.picovr.apilayer.store.IPicoStoreService;
import com.bytedance.picovr.stargate.StargateManager;

import app.forum.support.OnlineReportTask;
import app.forum.support.OnlineReporter;
import app.tracking.CategoryTracker;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Wall-clock milliseconds of the last switch to foreground, and the base for the app-wide
     * stay_time; it is reset to 0 on background.
     */
    public long foregroundStartTime = 0;
    /**
     * Count of activities between onStart and onStop. Work happens only on the 0-to-1 and 1-to-0
     * transitions, so moving from one activity to another, where the new one starts before the old
     * one stops, never reads as leaving the app.
     */
    public int started = 0;

    /**
     * The constructor is private, so the only instance is SingletonHolder.INSTANCE, created when
     * that holder class is first initialized.
     */
    private ActivityLifecycleTracker() {
    }

    public static class SingletonHolder {
        public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(@NonNull Activity activity) {
        int i = this.started + 1;
        this.started = i;
        // Only the first start after a background period counts as entering the foreground.
        if (i == 1) {
            Logger.i("PicoActivityLifecycle", "foreground");
            this.foregroundStartTime = System.currentTimeMillis();
            OnlineReporter onlineReporter = OnlineReporter.OnlineReporterHolder.INSTANCE;
            ThreadUtils.Task<Integer> task = onlineReporter.reportCount;
            // Any reporting task still running is cancelled before it is replaced, so two
            // fixed-rate tasks never run side by side.
            if (task != null && !task.isCanceled()) {
                onlineReporter.reportCount.cancel();
            }
            OnlineReportTask onlineReportTask = new OnlineReportTask(onlineReporter);
            onlineReporter.reportCount = onlineReportTask;
            // First run after one minute, then every minute on the IO pool, until
            // onActivityStopped cancels it.
            ThreadUtils.executeByIoAtFixRate(onlineReportTask, 1L, 1L, TimeUnit.MINUTES);
            CategoryTracker categoryTracker = CategoryTracker.INSTANCE;
            // Restarts the current tab's timer so its stay time excludes the time spent in the
            // background.
            CategoryTracker.markEnterTime(categoryTracker.currentTab);
            StargateManager.INSTANCE.onAppForeground();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(@NonNull Activity activity) {
        try {
            // Exceptions from AppLog are caught and printed, so a tracking failure cannot break
            // the activity's resume.
            AppLog.onResume(activity);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(@NonNull Activity activity) {
        try {
            AppLog.onPause(activity);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(@NonNull Activity activity) {
        int i = this.started - 1;
        this.started = i;
        // The last started activity has stopped, so the app is now in the background.
        if (i == 0) {
            Logger.i("PicoActivityLifecycle", "background");
            long currentTimeMillis = System.currentTimeMillis();
            ITracker iTracker = (ITracker) ServiceManager.getService(ITracker.class);
            Bundle bundle = new Bundle();
            bundle.putString("app_id", AppInfo.getInstatnce().getAid());
            // For example, foreground at 1,000,000 ms and background at 1,060,000 ms gives a
            // stay_time of 60,000.
            bundle.putLong("stay_time", currentTimeMillis - this.foregroundStartTime);
            iTracker.track("app_stay", bundle);
            CategoryTracker categoryTracker = CategoryTracker.INSTANCE;
            String currentTab = categoryTracker.currentTab;
            long tabStartTime = categoryTracker.getTabStartTime(currentTab);
            // report how long the current tab was shown before the app went to the background
            if (tabStartTime > 0L) {
                try {
                    CategoryTracker.lastExitTime = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(currentTab)) {
                        Bundle tabBundle = new Bundle();
                        if (currentTab.length() > 0) {
                            tabBundle.putString("tab_name", currentTab);
                        }
                        // Only the store tab's event also carries the device name from the store
                        // service.
                        if (Intrinsics.areEqual(currentTab, "store")) {
                            IPicoStoreService storeService = ServiceManager.getService(IPicoStoreService.class);
                            tabBundle.putString("pico_device_type", storeService.getDeviceNameForStoreTab());
                        }
                        // Tab stay time runs from the tab's recorded start to this exit, as the
                        // app-wide figure does.
                        tabBundle.putLong("stay_time", CategoryTracker.lastExitTime - tabStartTime);
                        CategoryTracker.tracker.track("stay_tab", tabBundle);
                        long exitTime = CategoryTracker.lastExitTime;
                        if (currentTab.length() > 0) {
                            // Stores this exit time per tab name for CategoryTracker to use later.
                            CategoryTracker.tabExitTimes.put(currentTab, exitTime);
                        }
                    }
                } catch (Throwable th) {
                    // Any failure in tab reporting is wrapped and dropped, so the timer
                    // cancellation and the StargateManager notification below still run.
                    kotlin.ResultKt.createFailure(th);
                }
            }
            this.foregroundStartTime = 0L;
            OnlineReporter onlineReporter = OnlineReporter.OnlineReporterHolder.INSTANCE;
            ThreadUtils.Task<Integer> task = onlineReporter.reportCount;
            if (task != null && !task.isCanceled()) {
                onlineReporter.reportCount.cancel();
            }
            // Cleared so the next foreground finds no task to cancel and creates a fresh one.
            onlineReporter.reportCount = null;
            StargateManager.INSTANCE.onAppBackground();
        }
    }
}
