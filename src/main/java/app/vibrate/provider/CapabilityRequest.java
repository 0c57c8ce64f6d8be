/*
 * Input for one start or stop call. Providers switch on the type's ordinal, and SamsungProvider's
 * clamping can rewrite value.
 */
package app.vibrate.provider;

import android.ss.com.vboost.CapabilityType;

public class CapabilityRequest {
    public CapabilityType type;
    public int value;
    public long duration;
    public ProviderHandle handle;
    public PerformanceProvider provider;

    public CapabilityRequest(CapabilityType type) {
        this.type = type;
    }
}
