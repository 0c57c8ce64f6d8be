package com.quasavex.assistantphone.connect.features.uploadgallery.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Whether the app is in the foreground, for the connect features; follows the process lifecycle.
 */
public final class AppStateHolderForConnect implements DefaultLifecycleObserver {
    public static final AppStateHolderForConnect instance = new AppStateHolderForConnect();

    public volatile boolean isForeground;

    private AppStateHolderForConnect() {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        isForeground = true;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        isForeground = false;
    }
}
