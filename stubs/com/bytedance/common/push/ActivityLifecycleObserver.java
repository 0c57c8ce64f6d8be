// Stand-in for the push SDK's activity observer: counts the started activities of the app and tells the app
// status observer when the app goes to the background or comes back.
package com.bytedance.common.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.push.appstatus.AppStatusObserverForChildProcess;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleObserver INS = new ActivityLifecycleObserver();
    private int started;

    public static ActivityLifecycleObserver getIns() {
        return INS;
    }

    @Override public void onActivityStarted(Activity activity) {
        if (started++ == 0) AppStatusObserverForChildProcess.getIns().onAppStatusChanged(false);
    }

    @Override public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) AppStatusObserverForChildProcess.getIns().onAppStatusChanged(true);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
