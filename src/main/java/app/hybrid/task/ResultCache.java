/*
 * Process-wide store shared through static fields. `jsonCache` holds JSON results by key, and
 * `readyFlags` marks keys whose result is ready; `ResultWaiter` polls that flag and then reads
 * `jsonCache`. Both maps are concurrent, so different threads can read and write them without
 * extra locking. The executor is created from `CachedPoolFactory` only when first accessed.
 */
package app.hybrid.task;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ResultCache {
    // Property metadata for the lazily created executor
    public static final KProperty[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultCache.class), "executor", "getExecutor()Ljava/util/concurrent/ExecutorService;");
        properties[0] = property;
        delegatedProperties = properties;
    }

    /**
     * Holds no state of its own; callers reach the static maps through it.
     */
    public static final ResultCache instance = new ResultCache();
    public static ConcurrentHashMap<String, JSONObject> jsonCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Boolean> readyFlags = new ConcurrentHashMap<>();
    public static final Lazy executor = LazyKt.lazy(CachedPoolFactory.instance);
}
