/*
 * Makes the utility library's weak container usable from several threads by synchronizing each
 * overridden operation on this instance.
 */
package com.bytedance.android.gaia.util;

import java.util.Iterator;

public final class WeakContainer<E> extends com.bytedance.common.utility.collection.WeakContainer<E> {
    @Override
    public synchronized void add(E object) {
        super.add(object);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    public synchronized boolean contains(E object) {
        return super.contains(object);
    }

    @Override
    public synchronized boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public synchronized Iterator<E> iterator() {
        // The lock is held only while the iterator is created, not while it is used, so callers
        // that iterate while other threads modify the container must synchronize on it themselves.
        Iterator<E> it;
        it = super.iterator();
        return it;
    }

    @Override
    public synchronized E peek() {
        return super.peek();
    }

    @Override
    public synchronized void remove(E object) {
        super.remove(object);
    }

    @Override
    public synchronized int size() {
        return super.size();
    }
}
