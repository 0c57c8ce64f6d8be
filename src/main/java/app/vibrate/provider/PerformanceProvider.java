/*
 * Contract both providers implement. Results of start and stop are unchecked casts to the caller's
 * T.
 */
package app.vibrate.provider;

import android.ss.com.vboost.CapabilityType;

public interface PerformanceProvider {
    <T> T start(CapabilityRequest request);
    <T> T stop(CapabilityRequest request);
    boolean isSupported(CapabilityType capability);
}
