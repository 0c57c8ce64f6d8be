package com.bytedance.crash;

/** The kinds of crash the crash reporter tells its callbacks about; ALL stands for every kind. */
public enum CrashType {
    LAUNCH,
    JAVA,
    CUSTOM_JAVA,
    NATIVE,
    ANR,
    DART,
    ALL
}
