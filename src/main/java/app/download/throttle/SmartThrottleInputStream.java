/*
 * Adaptive throttle used when bytesLimit is -1; any other value falls back to the parent's fixed
 * window throttling. On the adaptive path, at most once per window a read samples this stream's
 * speed and the device's total received bytes and smooths both with moving averages. Every adjust
 * interval it then moves throttleFactor between min and max, depending on how the speed of other
 * traffic changes. Each window then sleeps windowMs * (1 - throttleFactor), so a higher factor
 * means less sleeping. Oversleep is carried as debt that shortens later sleeps.
 */
package app.download.throttle;

import android.net.TrafficStats;

import app.download.net.MovingAverage;
import app.util.AppUtils2;

import java.io.IOException;
import java.io.InputStream;

public class SmartThrottleInputStream extends ThrottleInputStream {
    /**
     * Midpoint of the bounds: upward steps double below it, downward steps double above it.
     */
    public final float throttleFactorMiddle;
    /**
     * Milliseconds slept beyond the requested time, paid back by skipping later sleep.
     */
    public long sleepDebtMs;
    public long lastSampleTime;
    public long lastReadBytes;
    public long readBytes;
    public long lastTotalRxBytes;
    public long lastRxBytes;
    public double lastReadAvgSpeed;
    public double lastTotalAvgSpeed;
    /**
     * Holds the previous otherAvgSpeed, which the next adjustment subtracts from the new one.
     */
    public double lastOtherAvgSpeedDelta;
    public long lastAdjustTime;
    public float throttleFactorMax = 0.7f;
    public float throttleFactorMin = 0.1f;
    public float throttleFactor = 0.1f;
    public float throttleStep = 0.1f;
    public long sampleIntervalMs = 1000;//采样间隔1s
    public long adjustIntervalMs = 2000;//调整间隔2s

    public final MovingAverage readSampler = new MovingAverage(0.1);
    public final MovingAverage totalSampler = new MovingAverage(0.1);

    /**
     * Compared with the change in other-traffic speed, measured in bytes per millisecond (the log
     * labels it KB/s).
     */
    public int threshold = 60;
    /**
     * Carries small changes across adjustments, so a slow drift can still reach the threshold.
     */
    public double accumulatedDelta;//累计差值

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (bytesLimit == -1) {
            long now = System.currentTimeMillis();
            // windowStartTime starts at 0, so the first read always enters. Later reads within the
            // same window skip straight to readRaw.
            if ((now - windowStartTime) > windowMs) {
                //采样速度
                windowStartTime = now;
                long sampleDelta = now - lastSampleTime;
                if (sampleDelta >= sampleIntervalMs) {
                    // The first sample only records baselines, and speeds are computed from the
                    // next sample onward. For example, 50,000 bytes read over 1,000 ms gives a
                    // readSpeed of 50.
                    if (lastSampleTime > 0 && sampleDelta > 0) {
                        double timeDelta = sampleDelta / 1.0;
                        lastSampleTime = now;
                        long totalRxBytes = TrafficStats.getTotalRxBytes();//总流量
                        long readBytesDelta = readBytes - lastReadBytes;
                        long totalRxBytesDelta = totalRxBytes - lastRxBytes;
                        lastReadBytes = readBytes;
                        lastTotalRxBytes = totalRxBytes;
                        lastRxBytes = totalRxBytes;
                        //统计结果
                        double readSpeed = readBytesDelta / timeDelta;
                        double totalSpeed = totalRxBytesDelta / timeDelta;
                        readSampler.add(readSpeed);
                        totalSampler.add(totalSpeed);
                    } else {
                        //记录初始值
                        lastSampleTime = now;
                        lastRxBytes = TrafficStats.getTotalRxBytes();
                        lastReadBytes = readBytes;
                    }
                }
                //调整速度
                long previousAdjustTime = lastAdjustTime;
                // Adjusts at most once per adjustIntervalMs. The very first time, it only stamps
                // lastAdjustTime.
                if ((now - previousAdjustTime) >= adjustIntervalMs) {
                    lastAdjustTime = now;
                    if (previousAdjustTime != 0) {
                        final double readAvgSpeed = readSampler.average;
                        final double totalAvgSpeed = totalSampler.average;
                        // Total device traffic minus this stream is the traffic of everything
                        // else.
                        final double otherAvgSpeed = totalAvgSpeed - readAvgSpeed;
                        double readAvgSpeedDelta = readAvgSpeed - lastReadAvgSpeed;
                        final double totalAvgSpeedDelta = totalAvgSpeed - lastTotalAvgSpeed;
                        final double otherAvgSpeedDelta = otherAvgSpeed - lastOtherAvgSpeedDelta;
                        lastReadAvgSpeed = readAvgSpeed;
                        lastTotalAvgSpeed = totalAvgSpeed;
                        lastOtherAvgSpeedDelta = otherAvgSpeed;
                        String builder = "updateThrottleFactor: " +
                                "readAvgSpeed = " + readAvgSpeed + "KB/s, " +
                                "totalAvgSpeed = " + totalAvgSpeed + "KB/s, " +
                                "otherAvgSpeed = " + otherAvgSpeed + "KB/s, " +
                                "readAvgSpeedDelta = " + readAvgSpeedDelta + ", " +
                                "totalAvgSpeedDelta = " + totalAvgSpeedDelta + ", " +
                                "otherAvgSpeedDelta = " + otherAvgSpeedDelta + ", " +
                                "throttleFactor = " + throttleFactor;
                        AppUtils2.logDebug("SmartThrottle", builder);
                        // With threshold 60: a sum of 70 or -70 gives -1 and clears the carry. A
                        // sum of 10 gives +1 and carries 10. A sum of -40 gives 0 and carries -40.
                        double sumOtherAvgSpeedDelta = otherAvgSpeedDelta + accumulatedDelta;
                        int isSlowDown = 0;//是否需要限速
                        accumulatedDelta = 0;//清空累计值
                        if (sumOtherAvgSpeedDelta >= threshold) {//限速
                            isSlowDown = -1;
                        } else if (sumOtherAvgSpeedDelta < -threshold) {
                            isSlowDown = -1;
                        } else {
                            isSlowDown = 0;
                            accumulatedDelta = sumOtherAvgSpeedDelta;
                            if (accumulatedDelta > -threshold / 2f) {
                                isSlowDown = 1;
                            }
                        }
                        // With bounds 0.1 and 0.7 (middle 0.4), speeding up from 0.1 jumps to 0.3.
                        // The hold case moves one step toward the middle.
                        if (isSlowDown > 0) {
                            adjustThrottleFactor(throttleFactor < throttleFactorMiddle ? throttleStep * 2 : throttleStep);
                        } else if (isSlowDown < 0) {
                            adjustThrottleFactor(throttleFactor > throttleFactorMiddle ? -throttleStep * 2 : -throttleStep);
                        } else {
                            adjustThrottleFactor(throttleFactor < throttleFactorMiddle ? throttleStep : -throttleStep);
                        }
                    }
                }
                // This is the sleep length for the window: windowMs 1000 and factor 0.3 give 700
                // ms.
                final long allowTime = (long) ((double) windowMs * (1f - throttleFactor));

                long allowTimeFillDebt = allowTime;
                // Debt 50 against 30 means no sleep and leaves debt 20. Debt 20 against 700 means
                // a sleep of 680.
                if (sleepDebtMs >= allowTimeFillDebt) {//有足够的债务可以抵消
                    sleepDebtMs = sleepDebtMs - allowTimeFillDebt;
                } else {
                    if (sleepDebtMs > 0) {
                        //抵消部分债务
                        allowTimeFillDebt -= sleepDebtMs;
                        sleepDebtMs = 0;
                    }
                    if (allowTimeFillDebt > 0) {
                        final long startMs = System.currentTimeMillis();
                        try {
                            Thread.sleep(allowTimeFillDebt);
                        } catch (InterruptedException e) {
                            // An interrupt surfaces as an IOException with the
                            // InterruptedException as its cause.
                            throw new IOException(e);
                        }
                        final long endMs = System.currentTimeMillis();
                        long sleepDelta = endMs - startMs - allowTimeFillDebt;
                        if (sleepDelta > 0) {
                            // Replaces rather than adds, because the debt was already zeroed
                            // above.
                            sleepDebtMs = sleepDelta;//要还的债务
                        }
                    }
                }
            }
            // readRaw bypasses the parent's window accounting.
            final int readCount = readRaw(buffer, offset, length);
            // Only bytes delivered by this stream count toward readSpeed.
            if (readCount != -1) readBytes += readCount;
            return readCount;
        }
        return super.read(buffer, offset, length);
    }

    public SmartThrottleInputStream(InputStream inputStream, float minFactor, float maxFactor) {
        super(inputStream);
        // Bounds apply only when min < max and each value is in range; otherwise the defaults of
        // 0.1 and 0.7 stay. For example, (0.2, 0.9) gives a middle of 0.55, while (0.5, 0.3) is
        // ignored and gives 0.4.
        if (minFactor < maxFactor) {
            if (minFactor >= 0 && minFactor < 1) {
                this.throttleFactorMin = minFactor;
            }
            if (maxFactor > 0 && maxFactor <= 1) {
                this.throttleFactorMax = maxFactor;
            }
        }
        throttleFactorMiddle = (throttleFactorMin + throttleFactorMax) / 2;
        AppUtils2.logDebug("SmartThrottle", "SmartThrottleInputStream: throttleFactorMin = " + throttleFactorMin + ", throttleFactorMax = " + throttleFactorMax + ", throttleFactorMiddle = " + throttleFactorMiddle);
    }

    /**
     * A step that would push past a bound that has already been reached turns into one normal step
     * back, then the result is clamped. At max 0.7, +0.2 becomes -0.1, giving 0.6; from 0.6, +0.2
     * clamps to 0.7.
     */
    public final void adjustThrottleFactor(float throttleStep) {
        if (throttleStep > 0) {
            if (throttleFactor >= throttleFactorMax) {
                throttleStep = -this.throttleStep;
            }
        } else if (throttleStep < 0) {
            if (throttleFactor <= throttleFactorMin) {
                throttleStep = this.throttleStep;
            }
        }
        throttleFactor += throttleStep;
        if (throttleStep > 0) {
            throttleFactor = Math.min(throttleFactor, throttleFactorMax);
        } else {
            throttleFactor = Math.max(throttleFactorMin, throttleFactor);
        }
    }
}
