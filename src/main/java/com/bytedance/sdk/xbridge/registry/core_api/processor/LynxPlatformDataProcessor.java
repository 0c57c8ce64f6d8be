/*
 * Turns the bridge map a Lynx page calls with into the Map a bridge method reads, and turns the
 * method's Map result back into a bridge map. Neither direction looks at the method class passed
 * as clazz.
 */
package com.bytedance.sdk.xbridge.registry.core_api.processor;

import com.bytedance.sdk.xbridge.registry.core.IBDXBridgeContext;
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod;
import com.bytedance.sdk.xbridge.registry.core.api.IPlatformDataProcessor;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.react.bridge.ReadableMap;

import java.util.Map;

/**
 * Lynx pages call with bridge maps: their values become the method's map, and its answer a bridge map.
 */
public final class LynxPlatformDataProcessor implements IPlatformDataProcessor<ReadableMap> {
    private IBDXBridgeContext context;

    public void setContext(IBDXBridgeContext context) {
        this.context = context;
    }

    @Override
    public Map<String, Object> transformPlatformDataToMap(ReadableMap data, Class<? extends IDLXBridgeMethod> clazz) {
        return data.toHashMap();
    }

    @Override
    public ReadableMap transformMapToPlatformData(Map<String, ? extends Object> data, Class<? extends IDLXBridgeMethod> clazz) {
        // The bridge map handed back to Lynx is built from the entries of the method's result map.
        return JavaOnlyMap.from(data);
    }
}
