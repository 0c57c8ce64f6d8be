/*
 * Exposes static upload and addHook methods that take no action when called.
 */
package com.bytedance.mpaas.monitor;

public class ModuleHookUpload {
    public static void upload() {
    }

    public static void addHook(String name) {
    }
}
