/*
 * Keeps a list of listeners, newest first, under the object's lock and runs an action over a copy
 * of it, dropping each listener the action flags.
 */
package com.bytedance.mpaas.common;

import java.util.Iterator;
import java.util.LinkedList;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ListenerManager<T> {
    private final LinkedList<T> container = new LinkedList();

    public final LinkedList<T> getContainer() {
        return this.container;
    }

    /**
     * Duplicates are kept, so registering one listener twice makes each loop call it twice.
     */
    public final synchronized void register(@NotNull T item) {
        this.container.addFirst(item);
    }

    /**
     * Removes only the first equal entry; an item that is not present is a no-op.
     */
    public final synchronized void unregister(@NotNull T item) {
        this.container.remove(item);
    }

    /**
     * Runs the action on a snapshot of the listeners; a listener for which it returns true is unregistered.
     */
    public final synchronized void loop(@NotNull Function1<? super T, Boolean> todo) {
        // Iterating a copy lets unregister change the real list mid-loop; the nested synchronized
        // call re-enters the lock this thread already holds.
        LinkedList toLoop = (LinkedList)this.container.clone();
        Iterator iterator = toLoop.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            if ((Boolean)todo.invoke((T) item)) {
                this.unregister((T) item);
            }
        }

    }
}
