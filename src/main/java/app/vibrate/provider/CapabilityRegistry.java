/*
 * A single shared pair of maps, reached through Holder.INSTANCE, that holds level tables for each
 * capability. SamsungProvider fills primaryLevels and VibratorProvider fills secondaryLevels.
 */
package app.vibrate.provider;

import android.ss.com.vboost.CapabilityType;

import java.util.HashMap;
import java.util.Map;

public class CapabilityRegistry {
    public Map<CapabilityType, Object> primaryLevels;
    public Map<CapabilityType, Object> secondaryLevels;

    public CapabilityRegistry() {
        primaryLevels = new HashMap<>();
        secondaryLevels = new HashMap<>();
    }

    public static class Holder {
        public static final CapabilityRegistry INSTANCE = new CapabilityRegistry();
    }

    /**
     * Priority 1 reads primaryLevels and any other value reads secondaryLevels. A type with no
     * entry returns null.
     */
    public Map getLevels(int priority, CapabilityType capabilityType) {
        Map<CapabilityType, Object> levels;
        if (1 == priority) {
            levels = primaryLevels;
        } else {
            levels = secondaryLevels;
        }
        return (Map) levels.get(capabilityType);
    }
}
