package com.bytedance.calidge

/**
 * The settings of the performance overlay, changed in the block given to CalidgeCompat.init and
 * frozen by build().
 */
class CalidgeConfigBuilder {
    var networkSpeedSampleRateMillis: Long = 1000L
    var memorySampleRateMillis: Long = 1000L
    var cpuSampleRateMillis: Long = 1000L
    var threadCountSampleRateMillis: Long = 1000L
    var performanceEstimateDataCount: Int = 10
    var performanceEstimateThreshold: Int = 60
    var threadMonitorSampleRateMillis: Long = 100L
    var threadMonitorLooperThreshold: Long = 500L
    var threadMonitorContendThreshold: Long = 100L
    var threadMonitorMainByDefault: Boolean = false
    var memoryLeakManualGc: Boolean = false
    var showInfoWindowByDefault: Boolean = false

    fun build(): CalidgeConfig = CalidgeConfig(this)
}
