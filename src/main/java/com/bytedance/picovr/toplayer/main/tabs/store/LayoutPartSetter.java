package com.bytedance.picovr.toplayer.main.tabs.store;

import com.lynx.tasm.LynxViewBuilder;
import com.lynx.tasm.ThreadStrategyForRendering;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Custom init for the store page's kit view: switches its rendering option to PART_ON_LAYOUT.
 */
public final class LayoutPartSetter extends Lambda implements Function1 {
    public static final LayoutPartSetter INSTANCE = new LayoutPartSetter();

    /**
     * Arity 1: this is a single-argument function whose result is Unit.
     */
    public LayoutPartSetter() {
        super(1);
    }

    public final void invoke(LynxViewBuilder config) {
        config.setThreadStrategyForRendering(ThreadStrategyForRendering.PART_ON_LAYOUT);
    }

    /**
     * Generic entry point called by the kit. It casts to LynxViewBuilder and returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        invoke((LynxViewBuilder) o);
        return Unit.INSTANCE;
    }
}
