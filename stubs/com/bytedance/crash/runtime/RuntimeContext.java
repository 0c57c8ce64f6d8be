// Stand-in for the crash SDK: the latest common params, put in the header of each assembled report.
package com.bytedance.crash.runtime;

import java.util.HashMap;
import java.util.Map;

public final class RuntimeContext {
    private static final RuntimeContext INSTANCE = new RuntimeContext();
    private volatile Map<String, Object> params = new HashMap<>();

    public static RuntimeContext getInstance() {
        return INSTANCE;
    }

    public void update(Map<String, Object> params) {
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
