package com.bytedance.calidge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Default configuration block used by CalidgeCompat.init(Application); leaves the builder unchanged.
public final class CalidgeCompat$init$1 extends Lambda implements Function1 {
    /**
     * One shared stateless instance, reused by every default init call.
     */
    public static final CalidgeCompat$init$1 INSTANCE = new CalidgeCompat$init$1();

    public CalidgeCompat$init$1() {
        super(1);
    }

    /**
     * Generic bridge: a non-CalidgeConfigBuilder argument throws ClassCastException, and Unit is
     * always returned.
     */
    @Override
    public Object invoke(Object o) {
        invoke((CalidgeConfigBuilder) o);
        return Unit.INSTANCE;
    }

    public final void invoke(CalidgeConfigBuilder receiver) {
    }
}
