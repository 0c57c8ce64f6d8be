/*
 * Hands out one Strategy per app id from a process-wide singleton. The first request for an id
 * builds a ByteBenchStrategy, registers the id with the native manage port and caches the result.
 * Later requests are served from the cache.
 */
package bench.manage;

import com.benchmark.runtime.nativePort.BXStrategyManagePort;

import bench.core.ConfigCheck;
import bench.core.Strategy;
import bench.strategy.ByteBenchStrategy;

import java.util.concurrent.ConcurrentHashMap;

public class StrategyManager {
    public BXStrategyManagePort managePort = new BXStrategyManagePort();
    /**
     * The field is volatile, which lets the double-checked locking in getInstance publish a fully
     * built object to other threads.
     */
    public static volatile StrategyManager instance  = null;

    public synchronized Strategy getStrategy(int appId) {
        if (!ConfigCheck.isAvailable()) {
            return null;
        }
        // An id of zero or below is replaced by BenchConfig's default app id, so 0 and -1 share
        // one cached strategy.
        if (appId <= 0) {
            appId = BenchConfig.instance.defaultAppId;
        }
        Strategy strategy = null;
        // This is the fast path. The method already locks the instance, and the class lock below
        // also covers a StrategyManager built outside getInstance, since the constructor is
        // public.
        if (cache.containsKey(appId)) {
            return cache.get(appId);
        }
        synchronized (StrategyManager.class) {
            if (!cache.containsKey(appId)) {
                // When config is disabled, nothing is cached and null is returned, so a later call
                // tries creation again.
                if (!BenchConfig.instance.isEnabled()) {
                    return strategy;
                }
                strategy = new ByteBenchStrategy(appId);
                managePort.createStrategy(appId);
                cache.put(appId, strategy);
            } else {
                strategy = cache.get(appId);
            }
            return strategy;
        }
    }

    public static StrategyManager getInstance() {
        if (instance == null) {
            synchronized (StrategyManager.class) {
                if (instance == null) {
                    instance = new StrategyManager();
                }
            }
        }
        return instance;
    }

    public ConcurrentHashMap<Integer, Strategy> cache = new ConcurrentHashMap<>();
}
