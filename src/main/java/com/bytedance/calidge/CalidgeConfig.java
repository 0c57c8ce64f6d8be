/*
 * Holds an immutable snapshot of twelve monitoring settings, copied once from a
 * CalidgeConfigBuilder when it is constructed. Later changes to that builder do not reach an
 * existing config. The sampling intervals, thresholds, counts and flags are exposed through plain
 * getters.
 */
package com.bytedance.calidge;

public final class CalidgeConfig {
    /**
     * Sampling intervals are in milliseconds, going by the field names. No check is applied, so
     * zero or negative values pass through exactly as the builder gave them.
     */
    private final long cpuSampleRateMillis;
    private final boolean memoryLeakManualGc;
    private final long memorySampleRateMillis;
    private final long networkSpeedSampleRateMillis;
    /**
     * The performance estimate count and threshold are ints, while every rate and thread monitor
     * threshold is a long. Nothing here enforces a range on either.
     */
    private final int performanceEstimateDataCount;
    private final int performanceEstimateThreshold;
    /**
     * The boolean flags take whatever the builder holds, because this class has no defaults of its
     * own.
     */
    private final boolean showInfoWindowByDefault;
    private final long threadCountSampleRateMillis;
    /**
     * The thread monitor thresholds carry no unit in their names and are copied without
     * conversion.
     */
    private final long threadMonitorContendThreshold;
    private final long threadMonitorLooperThreshold;
    private final boolean threadMonitorMainByDefault;
    private final long threadMonitorSampleRateMillis;

    /**
     * Reads each builder getter exactly once. A null builder makes the first getter call throw
     * NullPointerException.
     */
    public CalidgeConfig(CalidgeConfigBuilder builder) {
        this.networkSpeedSampleRateMillis = builder.getNetworkSpeedSampleRateMillis();
        this.memorySampleRateMillis = builder.getMemorySampleRateMillis();
        this.cpuSampleRateMillis = builder.getCpuSampleRateMillis();
        this.threadCountSampleRateMillis = builder.getThreadCountSampleRateMillis();
        this.performanceEstimateDataCount = builder.getPerformanceEstimateDataCount();
        this.performanceEstimateThreshold = builder.getPerformanceEstimateThreshold();
        this.threadMonitorSampleRateMillis = builder.getThreadMonitorSampleRateMillis();
        this.threadMonitorLooperThreshold = builder.getThreadMonitorLooperThreshold();
        this.threadMonitorContendThreshold = builder.getThreadMonitorContendThreshold();
        this.threadMonitorMainByDefault = builder.getThreadMonitorMainByDefault();
        this.memoryLeakManualGc = builder.getMemoryLeakManualGc();
        this.showInfoWindowByDefault = builder.getShowInfoWindowByDefault();
    }

    /**
     * Getters only read final primitive fields, so the returned values never change after
     * construction.
     */
    public final long getNetworkSpeedSampleRateMillis() {
        return this.networkSpeedSampleRateMillis;
    }

    public final long getMemorySampleRateMillis() {
        return this.memorySampleRateMillis;
    }

    public final long getCpuSampleRateMillis() {
        return this.cpuSampleRateMillis;
    }

    public final long getThreadCountSampleRateMillis() {
        return this.threadCountSampleRateMillis;
    }

    public final int getPerformanceEstimateDataCount() {
        return this.performanceEstimateDataCount;
    }

    public final int getPerformanceEstimateThreshold() {
        return this.performanceEstimateThreshold;
    }

    public final long getThreadMonitorSampleRateMillis() {
        return this.threadMonitorSampleRateMillis;
    }

    public final long getThreadMonitorLooperThreshold() {
        return this.threadMonitorLooperThreshold;
    }

    public final long getThreadMonitorContendThreshold() {
        return this.threadMonitorContendThreshold;
    }

    public final boolean getThreadMonitorMainByDefault() {
        return this.threadMonitorMainByDefault;
    }

    public final boolean getMemoryLeakManualGc() {
        return this.memoryLeakManualGc;
    }

    public final boolean getShowInfoWindowByDefault() {
        return this.showInfoWindowByDefault;
    }
}
