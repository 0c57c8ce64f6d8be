package com.bytedance.quasavex.design.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared no-op default for Snackbar.onDismiss; one stateless instance serves every Snackbar.
 */
public final class Snackbar$onDismiss$1 extends Lambda implements Function0 {
    public static final Snackbar$onDismiss$1 INSTANCE = new Snackbar$onDismiss$1();

    public Snackbar$onDismiss$1() {
        super(0);
    }

    @Override
    public Object invoke() {
        invokeUnit();
        // Function0 must return an object, so Unit stands in for no result.
        return Unit.INSTANCE;
    }

    public final void invokeUnit() {
    }
}
