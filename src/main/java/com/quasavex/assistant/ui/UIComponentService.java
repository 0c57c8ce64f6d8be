/*
 * Supplies the app's Toaster through a Kotlin lazy delegate, so the ToastImpl is built on the
 * first getToaster call and reused afterwards.
 */
package com.quasavex.assistant.ui;

import com.quasavex.app.fundation.services.IUIComponentService;

import app.pico.base.service.ui.Toaster;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class UIComponentService implements IUIComponentService {
    private final Lazy toasterDelegate = LazyKt.lazy(ToasterFactory.INSTANCE);

    @Override
    public Toaster getToaster() {
        return (Toaster) toasterDelegate.getValue();
    }
}
