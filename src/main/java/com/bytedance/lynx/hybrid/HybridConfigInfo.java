/*
 * Mutable holder of two container options: a cache-clean timing that starts as WHEN_MATCH_VIEW and
 * cannot be set to null, and a custom-layout flag that starts false.
 */
package com.bytedance.lynx.hybrid;

import kotlin.jvm.internal.Intrinsics;

public final class HybridConfigInfo {
    private CleanCacheTiming cleanCacheTiming = CleanCacheTiming.WHEN_MATCH_VIEW;
    private boolean useSparkViewCustomLayout;

    public final CleanCacheTiming getCleanCacheTiming() {
        return this.cleanCacheTiming;
    }

    public final boolean getUseSparkViewCustomLayout() {
        return this.useSparkViewCustomLayout;
    }

    public final void setCleanCacheTiming(CleanCacheTiming cleanCacheTiming) {
        // Passing null throws here, so getCleanCacheTiming never returns null.
        Intrinsics.checkNotNullParameter(cleanCacheTiming, "<set-?>");
        this.cleanCacheTiming = cleanCacheTiming;
    }

    public final void setUseSparkViewCustomLayout(boolean useSparkViewCustomLayout) {
        this.useSparkViewCustomLayout = useSparkViewCustomLayout;
    }
}
