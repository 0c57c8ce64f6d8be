/*
 * Zero-argument function that creates a new cached thread pool on each call. `ResultCache` hands
 * its single instance to a lazy delegate, so the pool is built only on first access.
 */
package app.hybrid.task;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CachedPoolFactory extends Lambda implements Function0 {
    public static final CachedPoolFactory instance = new CachedPoolFactory();

    @Override
    public Object invoke() {
        return Executors.newCachedThreadPool();
    }

    public CachedPoolFactory() {
        // The argument is the function's arity, zero here.
        super(0);
    }
}
