package com.quasavex.assistantphone.pages.screencast.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function that does nothing and returns Unit. It is the default for
 * onDismissCallback.
 */
public final class CastGuideDirectionDialog$NoOpAction extends Lambda implements Function0 {
    public static final CastGuideDirectionDialog$NoOpAction INSTANCE = new CastGuideDirectionDialog$NoOpAction();

    public CastGuideDirectionDialog$NoOpAction() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
