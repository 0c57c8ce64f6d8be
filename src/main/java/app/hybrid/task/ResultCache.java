package app.hybrid.task;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import u.c0.i;
import u.x.c.e0;
import u.x.c.x_2;

/**
 * Process-wide store of JSON results by key. A result counts as available only once its ready flag
 * is TRUE.
 */
public final class ResultCache {
    // Property metadata for the lazily created executor
    public static final i[] delegatedProperties;

    static {
        i[] properties = new i[1];
        x_2 property = new x_2(e0.a(ResultCache.class), "executor", "getExecutor()Ljava/util/concurrent/ExecutorService;");
        Objects.requireNonNull(e0.a);
        properties[0] = property;
        delegatedProperties = properties;
    }

    public static final ResultCache instance = new ResultCache();
    public static ConcurrentHashMap<String, JSONObject> jsonCache = new ConcurrentHashMap<>();
    /**
     * Waiters read the JSON right after seeing TRUE, so the JSON must be stored before the flag is
     * set.
     */
    public static ConcurrentHashMap<String, Boolean> readyFlags = new ConcurrentHashMap<>();
    public static final u.e executor = s.a.e0.a.R0(CachedPoolFactory.instance);
}
