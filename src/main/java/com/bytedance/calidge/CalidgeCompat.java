/*
 * Base class that subclasses extend by supplying an app id and a device id and by overriding
 * whichever empty lifecycle hooks they need. The one-argument init forwards to the two-argument
 * init with DefaultConfigBlock, a configuration function that changes nothing.
 */
package com.bytedance.calidge;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public abstract class CalidgeCompat {
    public final boolean isCalidgeEnabled() {
        return false;
    }

    public final void setCalidgeEnabled(boolean enabled) {
    }

    public abstract String getAppId();

    public abstract String getDeviceId();

    public final void init(Application application) {
        init(application, DefaultConfigBlock.INSTANCE);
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

    // Default configuration block used by CalidgeCompat.init(Application); leaves the builder unchanged.
    public static final class DefaultConfigBlock extends Lambda implements Function1 {
        public static final DefaultConfigBlock INSTANCE = new DefaultConfigBlock();

        public DefaultConfigBlock() {
            // Arity 1 tells the Kotlin Lambda base class that this function takes one argument.
            super(1);
        }

        /**
         * Bridges the erased Function1 signature. It casts the argument to CalidgeConfigBuilder,
         * so any other type throws ClassCastException, then returns Unit as Kotlin callers expect.
         */
        @Override
        public Object invoke(Object o) {
            invoke((CalidgeConfigBuilder) o);
            return Unit.INSTANCE;
        }

        public final void invoke(CalidgeConfigBuilder receiver) {
        }
    }
}
