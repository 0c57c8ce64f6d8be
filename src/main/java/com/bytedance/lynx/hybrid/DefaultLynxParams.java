/*
 * Holds two shared string constants, an asset path for a core script and the default group name,
 * plus a companion object with nothing beyond its constructors.
 */
package com.bytedance.lynx.hybrid;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * default lynx params
 */
public final class DefaultLynxParams {
    public static final Companion Companion = new Companion(null);
    public static final String BDLYNX_CORE_JS = "assets://bdlynx_core.js";
    public static final String DEFAULT_LYNX_GROUP_NAME = "default";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
