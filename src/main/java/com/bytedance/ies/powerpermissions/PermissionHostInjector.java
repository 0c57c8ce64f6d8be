/*
 * Process-wide on/off switch, true by default, that PermissionBPEAInterceptor reads to decide
 * whether to run the cert check; a host turns it off with setExecuteBPEALogic.
 */
package com.bytedance.ies.powerpermissions;

public final class PermissionHostInjector {

    public static final PermissionHostInjector INSTANCE = new PermissionHostInjector();

    private static boolean isExecuteBPEALogic = true;

    private PermissionHostInjector() {
    }

    public final boolean isExecuteBPEALogic() {
        return isExecuteBPEALogic;
    }

    public final void setExecuteBPEALogic(boolean executeBPEALogic) {
        isExecuteBPEALogic = executeBPEALogic;
    }
}
