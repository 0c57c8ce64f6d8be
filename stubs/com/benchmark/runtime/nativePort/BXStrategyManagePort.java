// Stand-in for the ByteBench native strategy manager port: remembers which app ids have a strategy.
package com.benchmark.runtime.nativePort;

import java.util.HashSet;
import java.util.Set;

public class BXStrategyManagePort {
    private final Set<Integer> created = new HashSet<>();

    public synchronized void createStrategy(int appId) {
        created.add(appId);
    }
}
