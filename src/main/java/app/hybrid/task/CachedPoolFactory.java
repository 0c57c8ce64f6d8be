package app.hybrid.task;

import java.util.concurrent.Executors;

import u.x.c.o_2;

/**
 * Supplies a cached thread pool, which creates threads on demand and reuses idle ones.
 */
public final class CachedPoolFactory extends o_2 implements u.x.b.a {
    public static final CachedPoolFactory instance = new CachedPoolFactory();

    @Override
    public Object invoke() {
        return Executors.newCachedThreadPool();
    }

    public CachedPoolFactory() {
        super(0);
    }
}
