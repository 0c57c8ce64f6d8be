// Stand-in for the maker's APM agent: page-trace marks are not recorded.
package com.bytedance.apm.agent.v2.instrumentation;

public class ActivityAgent {
    public static void onTrace(String name, String method, boolean isStart) {
    }
}
