// Stand-in for the push SDK: the app's processes by name suffix.
package com.bytedance.common.model;

public enum ProcessEnum {
    MAIN("main"), SMP("smp"), PUSH("push"), OTHER("other");

    public final String processSuffix;

    ProcessEnum(String processSuffix) {
        this.processSuffix = processSuffix;
    }
}
