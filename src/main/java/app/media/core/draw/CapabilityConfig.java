/*
 * A mutable holder that a provider fills through its setters; none of them copies or checks its
 * input.
 */
package app.media.core.draw;

import android.ss.com.vboost.CapabilityType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What a provider declares: its capability types, their stroke specs, rules and level.
 */
public class CapabilityConfig {
    private Set<CapabilityType> capabilities = new HashSet<>();
    public final Map<CapabilityType, List<StrokeSpec>> specs = new HashMap<>();
    public final Map<String, String> rules = new HashMap<>();
    public int level;

    public void setCapabilities(Set<CapabilityType> capabilities) {
        // Stores the caller's set by reference, so later changes to that set show here too.
        this.capabilities = capabilities;
    }

    public Set<CapabilityType> getCapabilities() {
        return capabilities;
    }

    public void setSpecs(CapabilityType type, List<StrokeSpec> specs) {
        // Specs are keyed by type; a second call for the same type replaces the earlier list.
        this.specs.put(type, specs);
    }

    public void putRule(String key, String rule) {
        // A repeated key overwrites the earlier rule.
        rules.put(key, rule);
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
