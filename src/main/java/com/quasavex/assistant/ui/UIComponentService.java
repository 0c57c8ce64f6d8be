package com.quasavex.assistant.ui;

import com.quasavex.app.fundation.services.IUIComponentService;

import s.a.e0.a;

import toast.Toaster;

import u.Lazy;

/**
 * The cast relies on ToasterFactory returning a Toaster.
 */
public final class UIComponentService implements IUIComponentService {
    private final Lazy toasterDelegate = a.R0(ToasterFactory.INSTANCE);

    @Override
    public Toaster getToaster() {
        // The toaster is built on the first call; later calls reuse the same instance.
        return (Toaster) toasterDelegate.getValue();
    }
}
