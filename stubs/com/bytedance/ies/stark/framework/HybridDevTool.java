// Stand-in for the hybrid dev-tool SDK: the switch that turns page debugging on; no debugger attaches here.
package com.bytedance.ies.stark.framework;

public final class HybridDevTool {
    private static volatile boolean sEnabled;

    private HybridDevTool() {
    }

    public static boolean isEnable() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    /** An xdb debugging schema: no debugger attaches here, so none is handled. */
    public static boolean handleSchema(String schema) {
        return false;
    }

    /** The debugger's panel for a page's instance: no debugger attaches here, so none opens. */
    public static void openInstancePanel(android.view.View view) {
    }
}
