package com.bytedance.calidge;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class CalidgeCompat {
    /**
     * Always false, and setCalidgeEnabled does not change it.
     */
    public final boolean isCalidgeEnabled() {
        return false;
    }

    public final void setCalidgeEnabled(boolean z) {
    }

    public abstract String getAppId();

    public abstract String getDeviceId();

    /**
     * Passes the shared default block, which leaves the builder unchanged.
     */
    public final void init(Application application) {
        init(application, CalidgeCompat$init$1.INSTANCE);
    }

    public void init(Application application, Function1<? super CalidgeConfigBuilder, Unit> configBuilder) {
    }

    public void initOnce() {
    }

    public void disable() {
    }

    public void enable() {
    }

    public void onInitBegin() {
    }

    public void onPreInit() {
    }

    public void onInit() {
    }

    public void onEnabled() {
    }

    public void onDisabled() {
    }
}
