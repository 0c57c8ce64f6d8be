package com.bytedance.mediachooser.image.utils;

import java.lang.ref.WeakReference;

/**
 * A listener that holds its owner weakly, so a pending callback does not keep a page alive.
 */
public abstract class AbsWeakListener<T> {
    private final WeakReference<T> weakReference;

    public AbsWeakListener(T object) {
        weakReference = new WeakReference<>(object);
    }

    public T getWeakObject() {
        return weakReference.get();
    }
}
