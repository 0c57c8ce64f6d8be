/*
 * A shared zero-argument function whose every invocation builds a fresh ToastImpl, serving as the
 * initializer for a lazy value.
 */
package com.quasavex.assistant.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import uikit.ToastImpl;

// Creates the toaster on first use of UIComponentService.getToaster()
public final class ToasterFactory extends Lambda<Object> implements Function0<Object> {
    public static final ToasterFactory INSTANCE = new ToasterFactory();

    public ToasterFactory() {
        // The arity passed to Lambda is 0, matching Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        return new ToastImpl();
    }
}
