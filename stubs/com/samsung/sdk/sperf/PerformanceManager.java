// Stand-in for the Samsung SPerf SDK: keeps the boost parameters started until stop().
package com.samsung.sdk.sperf;

public class PerformanceManager {
    private static final PerformanceManager INSTANCE = new PerformanceManager();
    public CustomParams running;

    public static PerformanceManager getInstance() {
        return INSTANCE;
    }

    public int start(CustomParams params) {
        running = params;
        return 0;
    }

    public int stop() {
        running = null;
        return 0;
    }
}
