/*
 * Holds one global mapping from platform type to data converter. register stores or replaces the
 * converter for a platform, get returns it or null when none is registered, and unregister drops
 * it. All three share a plain LinkedHashMap with no locking, so callers on several threads must
 * coordinate themselves.
 */
package com.bytedance.sdk.xbridge.registry.core_api;

import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType;
import com.bytedance.sdk.xbridge.registry.core.api.IPlatformDataProcessor;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DalneLioPlatformDataProcessorHolder {
    public static final DalneLioPlatformDataProcessorHolder INSTANCE = new DalneLioPlatformDataProcessorHolder();
    private static final Map<XBridgePlatformType, IPlatformDataProcessor<?>> platformDataProcessorMap = new LinkedHashMap();

    private DalneLioPlatformDataProcessorHolder() {
    }

    public static final IPlatformDataProcessor<?> getPlatformDataProcessor(XBridgePlatformType platform) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        // The wildcard type means callers must cast the result to the input type they expect.
        return (IPlatformDataProcessor) platformDataProcessorMap.get(platform);
    }

    public static final void registerPlatformDataProcessor(XBridgePlatformType platform, IPlatformDataProcessor<?> platformDataProcessor) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(platformDataProcessor, "platformDataProcessor");
        platformDataProcessorMap.put(platform, platformDataProcessor);
    }

    public static final void unregisterPlatformDataProcessor(XBridgePlatformType platform) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        platformDataProcessorMap.remove(platform);
    }
}
