/*
 * Creates one value lazily from an argument using double-checked locking. The volatile field gives
 * the lock-free fast path, and the initializer is dropped after its first use. The first caller's
 * argument decides the value; later arguments are ignored.
 */
package app.connect.device;

import kotlin.jvm.functions.Function1;

public class SynchronizedLazy<T, A> {
    public volatile T value;
    public Function1<? super A, ? extends T> initializer;

    public SynchronizedLazy(Function1<? super A, ? extends T> creator) {
        this.initializer = creator;
    }

    public final T get(A arg) {
        if (this.value != null) {
            return (T) this.value;
        }
        synchronized (this) {
            if (this.value == null) {
                Function1<? super A, ? extends T> initializer = this.initializer;
                this.value = initializer.invoke(arg);
                this.initializer = null;
            }
        }
        return (T) this.value;
    }
}
