/*
 * Tracks whether the app is in the foreground by observing lifecycle events: ON_START stores true
 * and ON_STOP stores false in a shared LiveData. It only learns of changes once registered as an
 * observer on a lifecycle, and isForeground reads the stored value.
 */
package com.quasavex.assistant.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.android.standard.tools.logging.Logger;

public final class AppStateHolder implements LifecycleEventObserver {
    public static final AppStateHolder instance = new AppStateHolder();

    /**
     * Holds null until the first ON_START or ON_STOP arrives.
     */
    public static final MutableLiveData<Boolean> foregroundState = new MutableLiveData<>(null);

    private AppStateHolder() {
    }

    public final boolean isForeground() {
        Boolean value = foregroundState.getValue();
        // An unset state counts as background.
        if (value == null) {
            return false;
        }
        return value;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        Logger.i("AppStateHolder", "state = " + event);
        switch (event) {
            case ON_START:
                // setValue must run on the main thread, which is where lifecycle callbacks arrive.
                foregroundState.setValue(true);
                break;
            case ON_STOP:
                foregroundState.setValue(false);
                break;
        }
    }
}
